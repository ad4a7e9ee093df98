/*
 * Turns JSON responses from the watch service into entity objects, maps, short status strings and
 * booleans. Each method takes one response string, and most check resultCode and unwrap
 * resultMessage before reading fields. Several also write into static fields of MainActivity and
 * EbelterWatchConstants and into the static strings list, so code that reads those statics depends
 * on which parser ran last. Instance fields keep the most recently built entities between calls.
 * Most methods let JSONException escape on malformed input; show and parserRemindData catch it
 * instead.
 */
package com.belvavex.watch.HttpParser;

import android.util.Log;

import com.belvavex.watch.Utils.EbelterWatchConstants;
import com.belvavex.watch.activity.MainActivity;
import com.belvavex.watch.entity.BP;
import com.belvavex.watch.entity.BodyComp;
import com.belvavex.watch.entity.FamilyMember;
import com.belvavex.watch.entity.Glucometer;
import com.belvavex.watch.entity.Oximetry;
import com.belvavex.watch.entity.Remind_info;
import com.belvavex.watch.entity.Temp;
import com.belvavex.watch.entity.Track_info;
import com.belvavex.watch.entity.UserInfo;
import com.belvavex.watch.entity.WatchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainDataParser {
	/**
	 * Replaced with a new UserInfo by updateSusParser, member_info_parser and jiexi_date, so it
	 * holds the result of the latest of those calls.
	 */
	UserInfo userinfo;
	WatchInfo watchInfo;

	BP bp;
	BodyComp bc;
	Glucometer gc;
	Oximetry ox;
	Temp tp;
	/**
	 * Static and never cleared here: jiexi_date appends every emergency contact it sees, so
	 * repeated calls keep adding to the same list for the whole process.
	 */
	public static List<String> strings = new ArrayList<String>();
	FamilyMember member;
	Track_info track;
	Remind_info remind;
	/**
	 * Shared across calls; family_member_parser appends to it, while userInfoParser and
	 * updateSusParser declare a local list of the same name and leave this one alone.
	 */
	List<Object> userlist = new ArrayList<Object>();


	/**
	 * Builds one entity per section present in resultMessage, in the order watch info,
	 * temperature, blood pressure, blood sugar, body composition, blood oxygen. A missing section
	 * is skipped, so list positions are not fixed. The result is null when resultMessage is
	 * absent. A top-level value that is not an object fails the cast with ClassCastException.
	 */
	public List<Object> LastDataParser(String json) throws JSONException {
		// Fresh entities each call, so the returned objects are not shared with an earlier result.
		bp = new BP();
		bc = new BodyComp();
		gc = new Glucometer();
		ox = new Oximetry();
		tp = new Temp();
		watchInfo = new WatchInfo();


		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject mJSONObject = (JSONObject) jsonParser.nextValue();
		JSONObject mJsonObject;
		JSONObject mJSONObject1;
		List<Object> lastData = new ArrayList<Object>();

		if (mJSONObject.has("resultMessage")) {
			mJSONObject1 = (JSONObject) mJSONObject.get("resultMessage");
			// getString on a nested object returns its JSON text, which is never empty, so this
			// test only skips a section the server sent as an empty string.
			if (mJSONObject1.has("watchInfo")&&!mJSONObject1.getString("watchInfo").equals("")) {	

				mJsonObject= mJSONObject1.getJSONObject("watchInfo");				

				if (mJsonObject.has("address")) {
					watchInfo.setAddress(mJsonObject.getString("address"));
					MainActivity.addres=mJsonObject.getString("address");	
				}else{
					MainActivity.addres="";

				}if (mJsonObject.has("high")) {
					watchInfo.setHigh(mJsonObject.getInt("high") + "");

				}
				if (mJsonObject.has("power")) {
					watchInfo.setPower(mJsonObject.getInt("power") + "");
				}
				if (mJsonObject.has("o_lat")) {
					// An empty string maps to 0 instead of reaching Double.valueOf, which would
					// throw NumberFormatException on it.
					if(mJsonObject.getString("o_lat").equals("")){
						MainActivity.jd=0;
					}else{
						MainActivity.jd=Double.valueOf(mJsonObject.getString("o_lat"));
					}

				}
				if (mJsonObject.has("o_lng")) {
					if(mJsonObject.getString("o_lng").equals("")){
						MainActivity.wd=0;
					}else{
						MainActivity.wd=Double.valueOf(mJsonObject.getString("o_lng"));
					}

				}
				if (mJsonObject.has("sendtime")) {
					// Only overwritten when present, so an absent sendtime leaves the previous
					// value in MainActivity.
					MainActivity.sendtime = mJsonObject.getString("sendtime");

				}
				lastData.add(watchInfo);

			}
			if (mJSONObject1.has("temperature")) {
				Log.i("aa", mJSONObject1.getString("temperature"));
				// The empty-string check sits inside the has test here, so an empty temperature
				// adds nothing to the list.
				if(!mJSONObject1.getString("temperature").equals("")){
					mJsonObject = mJSONObject1.getJSONObject("temperature");
					if (mJsonObject.has("testTime")) {
						tp.setCreate_date(mJsonObject.getString("testTime"));
					}
					if (mJsonObject.has("temperatureValue")) {
						// The value is read as text and parsed, so a non-numeric string throws
						// NumberFormatException, which this method does not catch.
						tp.setTemp(Float.parseFloat(mJsonObject
								.getString("temperatureValue")));
					}
					lastData.add(tp);
				}

			}

			if (mJSONObject1.has("bloodpressure")&&!mJSONObject1.getString("bloodpressure").equals("")) {
				JSONObject object = mJSONObject1.getJSONObject("bloodpressure");
				if (object.has("systolicValue")) {
					// Readings arrive as strings and are parsed with Integer.parseInt; a decimal
					// such as "120.0" would throw.
					bp.setSystolic(Integer.parseInt(object
							.getString("systolicValue")));
				}
				if (object.has("diastolicPressureValue")) {
					bp.setDiastolic(Integer.parseInt(object
							.getString("diastolicPressureValue")));
				}
				if (object.has("heartRateValue")) {
					bp.setPulse(Integer.parseInt(object
							.getString("heartRateValue")));
				}
				if (object.has("testTime")) {
					bp.setCreate_date(object.getString("testTime"));
				}
				lastData.add(bp);
			}
			if (mJSONObject1.has("bloodsugar")&&!mJSONObject1.getString("bloodsugar").equals("")) {
				mJsonObject = mJSONObject1.getJSONObject("bloodsugar");					
				// Unlike the sections above, these keys are read without has checks, so a blood
				// sugar object lacking testTime or bloodSugerValue makes the whole call throw
				// JSONException.
				gc.setCreate_date(mJsonObject.getString("testTime"));
				gc.setGlu(Float.parseFloat(mJsonObject
						.getString("bloodSugerValue")));
				lastData.add(gc);
			}
			if (mJSONObject1.has("bodycomposition")) {
				if(!mJSONObject1.getString("bodycomposition").equals("")){
					mJsonObject = mJSONObject1.getJSONObject("bodycomposition");
					// Every body composition key is required; one missing key throws and discards
					// all sections parsed so far.
					bc.setBmi((float) mJsonObject.getDouble("bmiValue"));
					bc.setBmr(mJsonObject.getInt("bmrValue"));
					System.out.println("BMR" + mJsonObject.getInt("bmrValue"));
					bc.setBone((float) mJsonObject.getDouble("boneMassValue"));
					bc.setCreate_date(mJsonObject.getString("testTime"));
					bc.setFat((float) mJsonObject.getDouble("adiposeRateValue"));
					bc.setMuscle((float) mJsonObject.getDouble("muscleQuantityValue"));
					bc.setVisceral(mJsonObject.getInt("visceralFatValue"));
					bc.setWater((float) mJsonObject.getDouble("moistureValue"));
					bc.setWeight((float) mJsonObject.getDouble("weightValue"));
					lastData.add(bc);
				}else {
					bc.setBmi(0.0f);
					bc.setBmr(0);
					bc.setBone(0.0f);
					bc.setCreate_date("");
					bc.setFat(0.0f);
					bc.setMuscle(0.0f);
					bc.setVisceral(0);
					bc.setWater(0.0f);
					bc.setWeight(0.0f);
					lastData.add(bc);
				}

			}
			if (mJSONObject1.has("bloodoxygen")&&!mJSONObject1.getString("bloodoxygen").equals("")) {
				mJsonObject = mJSONObject1.getJSONObject("bloodoxygen");

				ox.setCreate_date(mJsonObject.getString("testTime"));
				ox.setSpO(mJsonObject.getInt("so2Value"));
				lastData.add(ox);
			}
		}else{
			// Requests a collection, then signals the missing resultMessage to the caller as a
			// null list.
			Runtime.getRuntime().gc();
			lastData=null;
		}
		return lastData;

	}

	/**
	 * Reads the userInfo array inside resultMessage into FamilyMember objects with picture, user
	 * id, IMEI and family role, each set only when present. Returns null when either resultMessage
	 * or userInfo is missing; an empty array gives an empty list.
	 */
	public List<Object> userInfoParser(String json) throws JSONException {
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject userObject = (JSONObject) jsonParser.nextValue();
		List<Object> userlist = new ArrayList<Object>();

		if (userObject.has("resultMessage")) {

			// Re-parsing the text of resultMessage works whether the server sent it as a nested
			// object or as a JSON string.
			userObject = new JSONObject(userObject.getString("resultMessage"));
			if (userObject.has("userInfo")) {
				JSONArray array = userObject.getJSONArray("userInfo");
				for (int i = 0; i < array.length(); i++) {
					JSONObject tempObject = array.getJSONObject(i);
					member = new FamilyMember();
					if (tempObject.has("picture")) {

						member.setFamily_picture(tempObject.getString("picture"));

					}

					if (tempObject.has("userId")) {

						member.setFamily_userid(tempObject.getString("userId"));

					}
					if (tempObject.has("imei")) {

						member.setFamily_imei(tempObject.getString("imei"));

					}
					if (tempObject.has("familyRole")) {

						member.setFamily_Role(tempObject.getString("familyRole"));

					}
					userlist.add(member);
				}
			}else{
				return null;
			}
		}else{
			return null;
		}
		return userlist;

	}

	/**
	 * Reports a login-style result as a short string. resultCode 1 with an authkey stores it in
	 * EbelterWatchConstants and returns "1". resultCode 1 without an authkey returns "0,null",
	 * because msg is still null. resultCode 0 with a message returns "0," plus that message, and
	 * every other case returns "0null".
	 */
	public String updateSusParser(String json) throws JSONException{
		userinfo = new UserInfo();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject userObject = (JSONObject) jsonParser.nextValue();
		String msg = null;
		List<Object> userlist = new ArrayList<Object>();
		if(userObject.has("resultCode")){
			int resultCode = userObject.getInt("resultCode");
			if (resultCode == 1) {
				if (userObject.has("resultMessage")) {
					JSONObject messageObject = new JSONObject(userObject.getString("resultMessage"));
					if(messageObject.has("authkey")){
						EbelterWatchConstants.authkey = messageObject.getString("authkey");
						msg = "1";
						return msg;
					}else{
						// This branch re-reads the same resultMessage already known to lack
						// authkey, so the inner authkey test does not pass here.
						if (userObject.has("resultMessage")) {

							userObject = new JSONObject(userObject.getString("resultMessage"));
							if (userObject.has("authkey")) {
								userinfo.setAuthkey(userObject.getString("authkey"));
								EbelterWatchConstants.authkey = userObject.getString("authkey");
							}
						}
						msg = "0"+","+msg;
						return msg;
					}
				}
			}else if (resultCode == 0){
				if (userObject.has("resultMessage")) {
	
					msg = userObject.getString("resultMessage");
					msg = "0"+","+msg;
					return msg;
				}
			}
		}
		
		return "0"+msg;

	}
	
	/**
	 * Like userInfoParser, but resultMessage itself must be the array, and mobile is read too.
	 * Members go into the shared userlist field, so on a reused instance the returned list also
	 * holds members from earlier calls. Returns null when resultMessage is absent.
	 */
	public List<Object> family_member_parser(String json) throws JSONException {
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject userObject = (JSONObject) jsonParser.nextValue();
			if (userObject.has("resultMessage")) {
				// getJSONArray throws JSONException if resultMessage is an object or string rather
				// than an array.
				JSONArray array = userObject.getJSONArray("resultMessage");
				for (int i = 0; i < array.length(); i++) {
					JSONObject tempObject = array.getJSONObject(i);
					member = new FamilyMember();
					if (tempObject.has("picture")) {

						member.setFamily_picture(tempObject.getString("picture"));

					}

					if (tempObject.has("userId")) {

						member.setFamily_userid(tempObject.getString("userId"));

					}
					if (tempObject.has("imei")) {

						member.setFamily_imei(tempObject.getString("imei"));

					}
					if (tempObject.has("familyRole")) {

						member.setFamily_Role(tempObject.getString("familyRole"));

					}
					if (tempObject.has("mobile")) {

						member.setFamily_mobile(tempObject.getString("mobile"));

					}
					userlist.add(member);
				}
				return userlist;
			}else{
				return null;

			}

	}

	/**
	 * Returns null only when resultCode is present and not 1; a missing resultCode is treated as
	 * success. With no resultMessage it returns an empty UserInfo. Otherwise each optional key
	 * fills the matching field.
	 */
	public UserInfo member_info_parser(String json) throws JSONException {
		userinfo = new UserInfo();
		UserInfo info;
		JSONObject object = new JSONObject(json);
		if (object.has("resultCode") && object.getInt("resultCode") != 1) {
			info = null;
		} else {
			if (object.has("resultMessage")) {
				object = new JSONObject(object.getString("resultMessage"));
				if (object.has("picture")) {
					userinfo.setUser_imageurl(object.getString("picture"));

				}
				if (object.has("birthday")) {
					userinfo.setUser_birthday(object.getString("birthday"));

				}

				if (object.has("weight")) {
					// Weight and height are read as doubles and turned into text, so 70 becomes
					// "70.0".
					userinfo.setUser_weight(object.getDouble("weight") + "");

				}
				if (object.has("height")) {
					userinfo.setUser_height(object.getDouble("height") + "");

				}
				if (object.has("email")) {
					userinfo.setUser_email(object.getString("email"));

				}
				if (object.has("userId")) {
					userinfo.setUser_id(object.getString("userId"));

				}
				if (object.has("imei")) {
					userinfo.setWatch_imei(object.getString("imei"));

				}
				if (object.has("userName")) {
					userinfo.setUser_name(object.getString("userName"));

				}
				if (object.has("familyRole")) {
					userinfo.setFamily_roles(object
							.getString("familyRole"));

				}
				if (object.has("mobile")) {
					userinfo.setWatch_sim(object.getString("mobile"));

				}
				if (object.has("mobile")) {
					userinfo.setWatch_sim(object.getString("mobile"));

				}

				if (object.has("profession")) {
					// Profession codes 1, 2 and 3 each map to a fixed label; any other code leaves
					// the sports level unset.
					if (object.getInt("profession") == 1) {
						userinfo.setSports_level("普通工作者");
					}else if(object.getInt("profession") == 2){
						userinfo.setSports_level("专业运动员");
						
					}else if(object.getInt("profession") == 3){
						userinfo.setSports_level("体力劳动者");
					}
				}
				if (object.has("emergencyContact")) {
					JSONArray mjsonarray = object.getJSONArray("emergencyContact");
					// Contacts fill slots in array order, only for lengths 1 to 4. For example,
					// with three numbers the first goes to contact 1, the second to contact 2 and
					// the third to phone 3. An empty array or one with five or more entries sets
					// no contact.
					if (mjsonarray.length() == 1) {
						userinfo.setContact1_phone(mjsonarray.get(0).toString());

					} else if (mjsonarray.length() == 2) {
						userinfo.setContact1_phone(mjsonarray.get(0).toString());

						userinfo.setContact2_phone(mjsonarray.get(1).toString());

					} else if (mjsonarray.length() == 3) {
						userinfo.setContact1_phone(mjsonarray.get(0).toString());

						userinfo.setContact2_phone(mjsonarray.get(1).toString());

						userinfo.setPhone_3(mjsonarray.get(2).toString()+"");

					} else if (mjsonarray.length() == 4) {
						userinfo.setContact1_phone(mjsonarray.get(0).toString());

						userinfo.setContact2_phone(mjsonarray.get(1).toString());

						userinfo.setPhone_3(mjsonarray.get(2).toString()+"");

						userinfo.setPhone_4(mjsonarray.get(3).toString()+"");
					}
				}
				info = userinfo;
			}else{
				info = userinfo;
			}
		}

		return info;

	}

	/**
	 * Maps resultCode 0, 1, 2 or 3 to itself and any other code to -1. A parse failure or a
	 * missing resultCode is caught and also gives -1, but a null argument fails at toString before
	 * the try can help.
	 */
	public int show(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json.toString());
			int status = jsonObject.getInt("resultCode");
			if (status == 0) {
				return 0;
			}
			else if (status == 1) {
				return 1;
			}
			else if (status == 2) {
				return 2;
			}
			else if (status == 3) {
				return 3;
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * For resultCode 1 every listed key is required, so one missing key throws JSONException. Any
	 * other code returns an empty UserInfo. A missing resultCode throws as well.
	 */
	public UserInfo jiexi_date(String json) throws JSONException {
		userinfo = new UserInfo();
		JSONObject jsonObject = new JSONObject(json.toString());
		JSONObject childJsonObject;
		int success_number = jsonObject.getInt("resultCode");
		switch (success_number) {
		case 1: {
			childJsonObject = jsonObject.getJSONObject("resultMessage");

			userinfo.setUser_birthday(childJsonObject.getString("birthday"));
			userinfo.setUser_email(childJsonObject.getString("email"));
			userinfo.setFamily_roles(childJsonObject.getString("familyRole"));
			userinfo.setUser_height(childJsonObject.getString("height"));
			userinfo.setWatch_imei(childJsonObject.getString("imei"));
			userinfo.setWatch_sim(childJsonObject.getString("mobile"));
			userinfo.setUser_imageurl(childJsonObject.getString("picture"));
			userinfo.setProfession(childJsonObject.getString("profession"));
			userinfo.setUser_id(childJsonObject.getString("userId"));
			// Stores the user id globally as a side effect, so later requests that read
			// EbelterWatchConstants.userId see this user.
			EbelterWatchConstants.userId = childJsonObject.getString("userId");
			userinfo.setUser_name(childJsonObject.getString("userName"));
			userinfo.setUser_weight(childJsonObject.getString("weight"));
			JSONArray jsonArray = childJsonObject
					.getJSONArray("emergencyContact");
			System.out.println("length \t" + jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				// Contacts are appended to the static list rather than stored on the returned
				// UserInfo.
				strings.add(jsonArray.get(i) + "");
			}
			return userinfo;

		}
		default:
			return userinfo;

		}

	}

	/**
	 * Reads a history list whose entity type is chosen by dataType: 1 oximetry, 2 blood pressure,
	 * 3 body composition, 4 blood sugar, 5 temperature. Returns null when resultCode is present
	 * and not "1". An unknown dataType, a missing resultMessage or a missing data array gives an
	 * empty list.
	 */
	public List<Object> history_parser(String json) throws JSONException {
		List<Object> listdata = new ArrayList<Object>();

		JSONObject mJSONObject = new JSONObject(json);
		// resultCode is compared as text; Android's getString turns a number 1 into "1", so
		// numeric and string codes both match.
		if (mJSONObject.has("resultCode") && !mJSONObject.getString("resultCode").equals("1")) {
			return null;
		} else {
			if (mJSONObject.has("resultMessage")) {
				mJSONObject = new JSONObject(
						mJSONObject.getString("resultMessage"));
				if (mJSONObject.has("dataType")) {
					String datatype = mJSONObject.getString("dataType");
					// A dataType that is not an integer string throws NumberFormatException here.
					switch (Integer.parseInt(datatype)) {
					case 1:
						if (mJSONObject.has("data")) {
							JSONArray array = mJSONObject
									.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								// A new object per row, since each one is added to the list; the
								// field keeps only the last row afterwards.
								ox = new Oximetry();

								if (object.has("testTime")) {
									ox.setCreate_date(object
											.getString("testTime"));
								}
								if (object.has("so2")) {
									ox.setSpO(object.getInt("so2"));
								}
								if (object.has("pulse")) {
									ox.setPulse(object.getInt("pulse"));
								}
								listdata.add(ox);
							}

						}
						break;
					case 2:

						if (mJSONObject.has("data")) {
							JSONArray array = mJSONObject
									.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								bp = new BP();

								if (object.has("testTime")) {
									bp.setCreate_date(object
											.getString("testTime"));
								}
								if (object.has("systolic")) {
									bp.setSystolic(object
											.getInt("systolic"));
								}
								if (object.has("diastolicPressure")) {
									bp.setDiastolic(object
											.getInt("diastolicPressure"));
								}
								if (object.has("heartRate")) {
									bp.setPulse(object
											.getInt("heartRate"));
								}
								listdata.add(bp);
							}

						}
						break;

					case 3: {
						if (mJSONObject.has("data")) {
							JSONArray array = mJSONObject
									.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								bc = new BodyComp();

								if (object.has("testTime")) {
									bc.setCreate_date(object
											.getString("testTime"));
									System.out.println("create date"
											+ object.getString("testTime"));
								}
								if (object.has("muscle")) {
									bc.setMuscle((float) object
											.getDouble("muscle"));
								}
								if (object.has("adiposerate")) {
									bc.setFat((float) object
											.getDouble("adiposerate"));
								}
								if (object.has("visceralfat")) {
									bc.setVisceral(object
											.getInt("visceralfat"));
								}
								if (object.has("moisture")) {
									bc.setWater((float) object
											.getDouble("moisture"));
								}
								if (object.has("bone")) {
									bc.setBone((float) object
											.getDouble("bone"));
								}
								if (object.has("basalMetabolism")) {
									bc.setBmr(object
											.getInt("basalMetabolism"));
								}
								if (object.has("bmi")) {
									bc.setBmi((float) object
											.getDouble("bmi"));
								}
								if (object.has("weight")) {
									// Weight goes through getString and Float.valueOf, unlike the
									// other body fields, so numeric and quoted values both parse.
									bc.setWeight(Float.valueOf(object
											.getString("weight")));
								}
								listdata.add(bc);
							}

						}
						break;
					}
					case 4: {
						if (mJSONObject.has("data")) {
							JSONArray array = mJSONObject
									.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								gc = new Glucometer();

								if (object.has("testTime")) {
									gc.setCreate_date(object
											.getString("testTime"));
								}
								if (object.has("bloodsugar")) {
									// Blood sugar and temperature values are parsed from text, so
									// non-numeric strings throw NumberFormatException.
									gc.setGlu(Float.parseFloat(object
											.getString("bloodsugar")));
								}
								listdata.add(gc);
							}

						}
						break;
					}
					case 5: {
						if (mJSONObject.has("data")) {
							JSONArray array = mJSONObject
									.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								tp = new Temp();

								if (object.has("testTime")) {
									tp.setCreate_date(object
											.getString("testTime"));
								}
								if (object.has("temperature")) {
									tp.setTemp(Float.parseFloat(object
											.getString("temperature")));
								}
								listdata.add(tp);
							}

						}
						break;
					}
					default:
						break;
					}
				}
			}
		}

		return listdata;
	}

	/**
	 * Returns null when resultCode is present and not "1"; otherwise a map with whichever of
	 * o_lat, o_lng, address and date resultMessage contains, all as strings. The map is empty when
	 * resultMessage is absent.
	 */
	public Map<String, String> parserLocationData(String json) throws JSONException{
		Map<String,String> list = new HashMap<String,String>();

		JSONObject mJSONObject = new JSONObject(json);
		if(mJSONObject.has("resultCode") && !mJSONObject.getString("resultCode").equals("1")){
			list = null;
		}else{
			if(mJSONObject.has("resultMessage")){
				mJSONObject = new JSONObject(mJSONObject.getString("resultMessage"));
				if (mJSONObject.has("o_lat")) {
					list.put("o_lat", mJSONObject.getString("o_lat"));
				}
				if (mJSONObject.has("o_lng")) {									
					list.put("o_lng", mJSONObject.getString("o_lng"));
				}
				if (mJSONObject.has("address")) {									
					list.put("address", mJSONObject.getString("address"));
				}
				if (mJSONObject.has("date")) {
					list.put("date", mJSONObject.getString("date"));
				}
			}

		}


		return list;


	}

	/**
	 * Builds one Track_info per entry of the resultMessage array. Returns null when resultCode is
	 * present and not "1", and an empty list when resultMessage is absent.
	 */
	public List<Track_info> parserTrackData(String json) throws JSONException{
		JSONObject jsonobject;
		List<Track_info> list = new ArrayList<Track_info>();

		JSONObject mJSONObject = new JSONObject(json);
		if(mJSONObject.has("resultCode") && !mJSONObject.getString("resultCode").equals("1")){
			list = null;
		}else{
			if(mJSONObject.has("resultMessage")){
				JSONArray jsonarray = mJSONObject.getJSONArray("resultMessage");
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);

					track = new Track_info();
					if (jsonobject.has("o_lat")) {								
						track.setO_lat(Double.parseDouble(jsonobject.getString("o_lat")));	
						// Written on every row, so after the loop MainActivity.jd and wd hold the
						// values from the last entry that has each key.
						MainActivity.jd = Double.parseDouble(jsonobject.getString("o_lat"));
					}
					if (jsonobject.has("o_lng")) {																
						track.setO_lng(Double.parseDouble(jsonobject.getString("o_lng")));
						MainActivity.wd = Double.parseDouble(jsonobject.getString("o_lng"));
					}
					if (jsonobject.has("address")) {															
						track.setAddress(jsonobject.getString("address"));
					}
					if(jsonobject.has("testDate")){
						track.setTestDate(jsonobject.getString("testDate"));
					}

					list.add(track);
				}
			}

		}

		return list;


	}

	/**
	 * Builds one Remind_info per entry of the resultMessage array, each field set only when
	 * present. A JSONException is caught and printed, and the list built up to that point is
	 * returned, so a bad entry truncates the result instead of failing the call. A non-1
	 * resultCode gives null.
	 */
	public List<Remind_info> parserRemindData(String json){
		JSONObject jsonobject;
		List<Remind_info> list = new ArrayList<Remind_info>();
		try {
			JSONObject mJSONObject = new JSONObject(json);
			if(mJSONObject.has("resultCode") && !mJSONObject.getString("resultCode").equals("1")){
				list = null;
			}else{
				if(mJSONObject.has("resultMessage")){
					JSONArray jsonarray = mJSONObject.getJSONArray("resultMessage");
					for (int i = 0; i < jsonarray.length(); i++) {
						jsonobject = jsonarray.getJSONObject(i);

						remind = new Remind_info();
						if (jsonobject.has("remindId")) {								
							remind.setRemindId(jsonobject.getString("remindId"));	
						}

						if (jsonobject.has("unitName")) {								
							remind.setDrugUnit(jsonobject.getString("unitName"));	
						}

						if (jsonobject.has("remindCycle")) {								
							remind.setRemindRepeat(jsonobject.getString("remindCycle"));	
						}
						if (jsonobject.has("remindTime")) {
							remind.setRemindTime(jsonobject.getString("remindTime"));										
						}

						if (jsonobject.has("remindTypeId")) {
							// remindTypeId and on_off must be numeric or numeric strings; they are
							// read as ints and stored as text, so 1 becomes "1".
							remind.setRemindTypeId(jsonobject.getInt("remindTypeId")+"");										
						}
						if (jsonobject.has("on_off")) {
							remind.setOnOff(jsonobject.getInt("on_off")+"");										
						}
						if (jsonobject.has("remindTypeName")) {
							remind.setRemindType(jsonobject.getString("remindTypeName"));										
						}

						list.add(remind);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;


	}

	/**
	 * Reports success unless resultCode is exactly 0. A missing resultCode also counts as success,
	 * and a non-numeric one throws JSONException.
	 */
	public boolean parserAddRemindData(String json) throws JSONException{
		boolean flag = false;
		JSONObject mJSONObject = new JSONObject(json);
		if(mJSONObject.has("resultCode")){
			int resultCode = mJSONObject.getInt("resultCode");
			if(resultCode==0){
				flag = false;
			}else{
				flag = true;
			}
		}else{
			flag = true;
		}

		return flag;
	}
	
	/**
	 * Same rule as parserAddRemindData: only resultCode 0 gives false.
	 */
	public boolean parserUpdateRemindData(String json) throws JSONException{
		boolean flag = false;
		JSONObject mJSONObject = new JSONObject(json);
		if(mJSONObject.has("resultCode")){
			int resultCode = mJSONObject.getInt("resultCode");
			if(resultCode==0){
				flag = false;
			}else{
				flag = true;
			}
		}else{
			flag = true;
		}

		return flag;
	}



	/**
	 * Same rule again: false only for resultCode 0, true when resultCode is absent or has any
	 * other number.
	 */
	public boolean parserDeleteRemindData(String json) throws JSONException{
		boolean flag = false;
		JSONObject mJSONObject = new JSONObject(json);
		if(mJSONObject.has("resultCode")){
			int resultCode = mJSONObject.getInt("resultCode");
			if(resultCode==0){
				flag = false;
			}else{
				flag = true;
			}
		}else{
			flag = true;
		}

		return flag;
	}

	/**
	 * Same resultCode rule applied to a family-member deletion: false only for 0, true otherwise.
	 */
	public boolean parserDeleteFamilyMemberData(String json) throws JSONException{
		boolean flag = false;
		JSONObject mJSONObject = new JSONObject(json);
		if(mJSONObject.has("resultCode")){
			int resultCode = mJSONObject.getInt("resultCode");
			if(resultCode==0){
				flag = false;
			}else{
				flag = true;
			}
		}else{
			flag = true;
		}

		return flag;
	}
}
