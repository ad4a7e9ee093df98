/*
 * Reads, inserts and deletes rows of the bp table, mapping each row to a BP. Each method gets a
 * new SQLiteHelper from HealthyDBHelper, so setHealthyDBHelper must have run first, and each
 * closes that helper before returning.
 */
package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvavex.watch.entity.BP;

import java.util.ArrayList;
import java.util.List;

public class BP_ extends BP {
	private static String TAG = "BP";

	public BP_() {
	}

	public static List<BP> getAllDataPoints(Context context) {
		List<BP> data = new ArrayList<BP>();
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.rawQuery("SELECT  * FROM bp", null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// Walks from the first row until the cursor is past the last. Returning from
					// inside the try still runs the finally block, which closes both cursor and
					// helper.
					while (true) {
						if (cursor.isAfterLast())
							return data;
						data.add(getBpFromCursor(cursor));
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a failed open, returns the rows collected so far instead of
			// throwing.
			Log.e(TAG, "Failed to getAllDataPoints!", e);
			return data;
		} finally {
			if (cursor != null)
				cursor.close();
			helper.close();
		}
		return data;
	}

	/**
	 * Deletes the bp row with the given id. An unmatched id deletes nothing.
	 */
	public static void delete(Context context, int id) {

		String sql = "DELETE FROM bp WHERE id = " + id;
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.execSQL(sql);
		helper.close();
	}

	/**
	 * Maps only the cursor's current row, so the caller must position it first. create_date is
	 * never read.
	 */
	public static BP getBpFromCursor(Cursor cursor) {
		BP bp = new BP();
		bp.setId(cursor.getInt(cursor.getColumnIndex("id")));
		bp.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
		bp.setDiastolic(cursor.getInt(cursor.getColumnIndex("diastolic")));
		bp.setSystolic(cursor.getInt(cursor.getColumnIndex("systolic")));
		bp.setPulse(cursor.getInt(cursor.getColumnIndex("pulse")));
		return bp;
	}

	/**
	 * Inserts this object's fields as a new row. id is not put, so SQLite assigns the next primary
	 * key.
	 */
	public void save(Context context) {
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		ContentValues values = new ContentValues();
		values.put("user_id", getUser_id());
		values.put("systolic", getSystolic());
		values.put("diastolic", getDiastolic());
		values.put("pulse", getPulse());
		values.put("create_date", getCreate_date());
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert("bp", null, values);
		helper.close();
	}
}
