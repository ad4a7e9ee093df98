/*
 * Keeps user name and password pairs in the username table. getAllDataPoints reads every row the
 * same way UserInfo_ does, closing the cursor and helper in finally and logging any exception.
 * Save acts as an upsert: it queries by name, then either updates the password of the existing
 * rows or inserts a new row. It passes the password through Utils.stringToMD5 in both branches.
 */
package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvavex.watch.Utils.Utils;
import com.belvavex.watch.entity.UserName;

import java.util.ArrayList;
import java.util.List;

public class UserName_ extends UserName {

	public static List<UserName> getAllDataPoints(Context context) {

		List<UserName> data = new ArrayList<UserName>();

		SQLiteHelper helper = HealthyDBHelper
				.getHealthyDBHelper(context);
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			String queryString = "SELECT * FROM username";

			db = helper.getReadableDatabase();
			cursor = db.rawQuery(queryString, null);

			if (cursor != null && cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					data.add(getUserNameFromCursor(cursor));

				}
				return data;
			}
		} catch (Exception e) {
			Log.e("aa", "Failed to getAllDataPoints!", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			helper.close();
		}

		return data;
	}

	public static UserName getUserNameFromCursor(Cursor cursor) {
		UserName username = new UserName();
		username.setId(cursor.getInt(cursor.getColumnIndex("id")));
		username.setUserName(cursor.getString(cursor
				.getColumnIndex("user_name")));
		username.setUserPwd(cursor.getString(cursor.getColumnIndex("user_pwd")));
		return username;
	}

	/**
	 * Updates the password of an existing user name or inserts a new entry.
	 * @return false if the database operation failed
	 */
	public static boolean Save(Context context,String userName,String userPwd) {
		SQLiteDatabase writableDB = null;
		SQLiteHelper mHelper=null;
		// Starts true and turns false only when an exception reaches the catch below.
		boolean flag=true;
		mHelper = HealthyDBHelper.getHealthyDBHelper(context);
		try {
			writableDB = mHelper.getWritableDatabase();

			String sql = "SELECT * FROM username where user_name=?";

			// The name is bound as a query argument, so quotes in it need no escaping.
			Cursor cursor = writableDB.rawQuery(sql,new String[] { userName });
			ContentValues cValue = new ContentValues();
			// A fresh cursor sits before the first row, so moveToNext is true exactly when at
			// least one row has this name.
			if(cursor.moveToNext()){
				cValue.put("user_pwd", Utils.stringToMD5(userPwd));
				// Updates every row with this name, not only the first one found.
				writableDB.update("username", cValue, "user_name=?",
						new String[] { userName });
			}else {
				cValue.put("user_name", userName);
				cValue.put("user_pwd", Utils.stringToMD5(userPwd));
				writableDB.insert("username", null, cValue);
			}
			cursor.close();
		} catch (Exception e) {
			flag=false;
			e.printStackTrace();
		}finally{
			mHelper.close();
		}
		return flag;
	}
}
