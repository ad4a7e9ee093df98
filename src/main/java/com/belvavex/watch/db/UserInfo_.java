/*
 * Reads, deletes and inserts rows of the user_info table as UserInfo objects. getAllDataPoints
 * converts each row with getUserInfoFromCursor. Its finally block closes the cursor and the helper
 * on every exit, including the early return and any exception. Exceptions are logged, not thrown,
 * so the caller gets whatever rows were collected before the failure. save writes the instance's
 * inherited fields and leaves id to the table.
 */
package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvavex.watch.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfo_ extends UserInfo {
	private static String TAG = "UserInfo";

	public UserInfo_() {
		super();
	}

    public static List<UserInfo> getAllDataPoints(Context context) {

		List<UserInfo> data = new ArrayList<UserInfo>();

		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			String queryString = "SELECT  * FROM user_info";

			db = helper.getReadableDatabase();
			cursor = db.rawQuery(queryString, null);

			if (cursor != null && cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					data.add(getUserInfoFromCursor(cursor));
				}
				// Returning inside try still runs the finally block, so the cursor is closed
				// before the list reaches the caller.
				return data;
			}
		} catch (Exception e) {
			// If the third row fails to convert, the list returned below holds the first two.
			Log.e(TAG, "Failed to getAllDataPoints!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close();
		}

		return data;
	}

	public static void deleteUser(Context context,int id) {
		SQLiteHelper helper = HealthyDBHelper
				.getHealthyDBHelper(context);
		// An id with no matching row deletes nothing and raises no error.
		String sql="DELETE FROM user_info WHERE id = "+id;
		SQLiteDatabase db = helper.getReadableDatabase();
		db.execSQL(sql);
		helper.close();
	}

	public static UserInfo getUserInfoFromCursor(Cursor cursor) {
		UserInfo userInfo = new UserInfo();
		// The table's id column fills user_id and is read as text; save never writes id or
		// user_id, so this is where user_id comes from for rows read back.
		userInfo.setUser_id(cursor.getString(cursor.getColumnIndex("id")));
		userInfo.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
		userInfo.setUser_password(cursor.getString(cursor.getColumnIndex("user_password")));
		userInfo.setUser_imageurl(cursor.getString(cursor.getColumnIndex("user_imageurl")));
		userInfo.setFamily_roles(cursor.getString(cursor.getColumnIndex("family_roles")));
		userInfo.setUser_email(cursor.getString(cursor.getColumnIndex("user_email")));
		userInfo.setWatch_imei(cursor.getString(cursor.getColumnIndex("watch_imei")));
		userInfo.setWatch_sim(cursor.getString(cursor.getColumnIndex("watch_sim")));
		userInfo.setUser_weight(cursor.getString(cursor.getColumnIndex("user_weight")));
		userInfo.setUser_height(cursor.getString(cursor.getColumnIndex("user_height")));
		// The column name Grades is capitalized and must match the key save uses.
		userInfo.setGrades(cursor.getInt(cursor.getColumnIndex("Grades")));
		// stored as a long by save(); phone numbers exceed the int range
		userInfo.setUser_phone(cursor.getLong(cursor.getColumnIndex("user_phone")));
		return userInfo;
	}

	// ==== Save datapoint in the database
	
	public void save(Context context) {
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		ContentValues values = new ContentValues();
		values.put("user_name", getUser_name());
		values.put("user_password", getUser_password());
		values.put("user_imageurl", getUser_imageurl());
		values.put("family_roles", getFamily_roles());
		values.put("user_email", getUser_email());
		values.put("watch_imei", getWatch_imei());
		values.put("watch_sim", getWatch_sim());
		values.put("user_height", getUser_height());
		values.put("user_weight", getUser_weight());
		values.put("Grades", getGrades());
		values.put("user_phone", getUser_phone());
		values.put("create_date", getCreate_date());
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert("user_info", null, values);
		helper.close();

	}

}
