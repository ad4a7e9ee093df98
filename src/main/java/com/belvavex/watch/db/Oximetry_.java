/*
 * Reads, inserts and deletes rows of the oximeiry table, mapping each row to an Oximetry. Each
 * method takes a new SQLiteHelper from HealthyDBHelper, which needs setHealthyDBHelper to have run
 * first, and closes it before returning.
 */
package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvavex.watch.entity.Oximetry;

import java.util.ArrayList;
import java.util.List;

public class Oximetry_ extends Oximetry {
	private static String TAG = "Oximetry";

	public Oximetry_() {
	}

	public static List<Oximetry> getAllDataPoints(Context context) {
		List<Oximetry> data = new ArrayList<Oximetry>();
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// The query uses the same table name, oximeiry, that CREATE_OXIMETRY defines.
			cursor = db.rawQuery("SELECT  * FROM oximeiry", null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// Steps from the first row to past the last. The early return still runs
					// finally, which closes cursor and helper.
					while (true) {
						if (cursor.isAfterLast())
							return data;
						data.add(getOximetryFromCursor(cursor));
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to getAllDataPoints!", e);
			// On any error, including a failed open, the rows read so far are returned.
			return data;
		} finally {
			if (cursor != null)
				cursor.close();
			helper.close();
		}
		return data;
	}

	/**
	 * Deletes the oximeiry row with the given id. An unmatched id deletes nothing.
	 */
	public static void delete(Context context, int id) {
		String sql = "DELETE FROM oximeiry WHERE id = " + id;
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.execSQL(sql);
		helper.close();
	}

	/**
	 * Maps only the current row, which the caller must position. create_date is not read.
	 */
	public static Oximetry getOximetryFromCursor(Cursor cursor) {
		Oximetry oximetry = new Oximetry();
		oximetry.setId(cursor.getInt(cursor.getColumnIndex("id")));
		oximetry.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
		oximetry.setSpO(cursor.getInt(cursor.getColumnIndex("SpO")));
		oximetry.setPulse(cursor.getInt(cursor.getColumnIndex("pulse")));
		return oximetry;
	}

	/**
	 * Inserts this object's fields as a new row and leaves id for SQLite to assign as the next
	 * primary key.
	 */
	public void save(Context context) {
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		ContentValues values = new ContentValues();
		values.put("user_id", getUser_id());
		values.put("SpO", getSpO());
		values.put("pulse", getPulse());
		values.put("create_date", getCreate_date());
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert("oximeiry", null, values);
		helper.close();
	}
}
