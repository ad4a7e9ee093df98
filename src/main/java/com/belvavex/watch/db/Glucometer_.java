/*
 * Lists, inserts and deletes rows of the glucometer table, and getGlucometerFromCursor maps one
 * cursor row to a Glucometer. Only that mapper is static, so the other methods need a Glucometer_
 * instance, and save writes that instance's own fields. Every call opens a helper through
 * HealthyDBHelper and closes it at the end.
 */
package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvavex.watch.entity.Glucometer;

import java.util.ArrayList;
import java.util.List;

public class Glucometer_ extends Glucometer {
	private static final long serialVersionUID = 1L;
	public Glucometer glucometer = new Glucometer();

	public Glucometer_(){
	}

	/**
	 * getAllGlucometer. <br/>
	 * Method Description: 获取血糖信息.
	 * 
	 * @param context
	 * @return List
	 */
	public List<Glucometer> getAllGlucometer(Context context) {
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		List<Glucometer> data = new ArrayList<Glucometer>();
		// No try block guards the open or the query, so any exception they raise reaches the
		// caller.
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT  * FROM glucometer", null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (true) {
					if (cursor.isAfterLast()) {
						break;
					}
					data.add(getGlucometerFromCursor(cursor));
					cursor.moveToNext();
				}
			}
			// The cursor is closed after the loop, whether or not any rows were found.
			cursor.close();
		}
		helper.close();
		return data;
	}

	/**
	 * Reads only id, user_id and glu from the current row. create_date is not copied.
	 */
	public static Glucometer getGlucometerFromCursor(Cursor cursor) {
		Glucometer glucometer = new Glucometer();
		glucometer.setId(cursor.getInt(cursor.getColumnIndex("id")));
		glucometer.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
		glucometer.setGlu(cursor.getInt(cursor.getColumnIndex("glu")));
		return glucometer;
	}

	/**
	 * Deletes the glucometer row with the given id. An unmatched id deletes nothing.
	 */
	public void delete(Context context, int id) {
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.execSQL("DELETE FROM glucometer WHERE id = " + id);
		helper.close();
	}

	public void save(Context context) {
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		ContentValues values = new ContentValues();
		values.put("user_id", getUser_id());
		values.put("glu", getGlu());
		values.put("create_date", getCreate_date());
		// id is not put, so SQLite assigns the new primary key.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert("glucometer", null, values);
		helper.close();
	}
}
