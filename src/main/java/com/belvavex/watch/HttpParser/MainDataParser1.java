/*
 * Turns a server JSON reply into a UserInfo for one user, and separately reports whether an
 * add-member request succeeded. parserAddFamilyMember builds a fresh UserInfo and copies each
 * field present in the nested resultMessage object, keeping at most two emergency contacts, while
 * addFamilyMember only inspects resultCode. Both throw JSONException when the input is not valid
 * JSON.
 */
package com.belvavex.watch.HttpParser;

import com.belvavex.watch.entity.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDataParser1 {
	/**
	 * Reassigned to a new UserInfo at the start of every parserAddFamilyMember call, so an object
	 * returned earlier is not changed by later calls.
	 */
	private UserInfo userInfo;
	/**
	 * 自己的信息返回的数据
	 * 
	 * @param json
	 *            返回的json数据
	 * @throws JSONException
	 */
	public UserInfo parserAddFamilyMember(String json) throws JSONException {
		userInfo = new UserInfo();
		JSONObject jsonObject = new JSONObject(json);
		// A resultCode of 2 stops parsing early: the code is stored as the string "2" in the first
		// contact's name field, and every other field keeps its default.
		if (jsonObject.has("resultCode")) {
			int resultCode=jsonObject.getInt("resultCode");
			if (resultCode==2) {
				userInfo.setContact1_name(resultCode+"");
				return userInfo;
			}
		}
		if (jsonObject.has("resultMessage")) {
			// resultMessage is read with getString and parsed again as its own JSON object before
			// its fields are copied.
			JSONObject resultMessage = new JSONObject(
					jsonObject.getString("resultMessage"));
			if (resultMessage.has("picture"))
				userInfo.setUser_imageurl(resultMessage.getString("picture"));
			if (resultMessage.has("birthday"))
				userInfo.setUser_birthday(resultMessage.getString("birthday"));
			if (resultMessage.has("weight")) {
				// Blank weight or height strings are skipped, so the new UserInfo keeps its
				// default instead of holding an empty string.
				if (!resultMessage.getString("weight").equals(""))
					userInfo.setUser_weight(resultMessage.getString("weight"));
			}
			if (resultMessage.has("height")) {
				if (!resultMessage.getString("height").equals(""))
					userInfo.setUser_height(resultMessage.getString("height"));
			}
			if (resultMessage.has("email"))
				userInfo.setUser_email(resultMessage.getString("email"));
			if (resultMessage.has("userId"))
				userInfo.setUser_id(resultMessage.getString("userId"));
			if (resultMessage.has("imei"))
				userInfo.setWatch_imei(resultMessage.getString("imei"));
			if (resultMessage.has("userName"))
				userInfo.setUser_name(resultMessage.getString("userName"));
			if (resultMessage.has("familyRole"))
				userInfo.setFamily_roles(resultMessage.getString("familyRole"));
			if (resultMessage.has("mobile"))
				userInfo.setWatch_sim(resultMessage.getString("mobile"));
			if (resultMessage.has("emergencyContact")) {
				JSONArray array = new JSONArray(
						resultMessage.getString("emergencyContact"));
				String array1 = "";
				String array2 = "";
				// Only indexes 0 and 1 are kept: with three numbers the third is dropped, and a
				// one-element array leaves the second contact phone as "".
				for (int j = 0; j < array.length(); j++) {
					if (j == 0)
						array1 = array.get(0).toString();
					if (j == 1)
						array2 = array.get(1).toString();
				}
				userInfo.setContact1_phone(array1);
				userInfo.setContact2_phone(array2);
			}
		}
		return userInfo;
	}

	/**
	 * 判断是否添加成功
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public boolean addFamilyMember(String json) throws JSONException {
		// Success means resultCode is exactly 1; a missing resultCode or any other value, such as
		// {"resultCode":2}, returns false.
		boolean flag = true;
		JSONObject jsonObject = new JSONObject(json);
		if (jsonObject.has("resultCode")) {
			int resultCode=jsonObject.getInt("resultCode");
			if (resultCode!=1) {
				flag = false;
			}
			return flag;
		}else {
			flag = false;
			return flag;
		}
	}
}
