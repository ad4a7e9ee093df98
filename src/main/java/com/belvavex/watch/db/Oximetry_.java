package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvavex.watch.entity.Oximetry;

import java.util.ArrayList;
import java.util.List;

/**
 * Static readers, a delete and save() for the oximeiry table, in the same pattern as BP_.
 */
public class Oximetry_ extends Oximetry {
	private static String TAG = "Oximetry";

	public Oximetry_() {
	}

	/**
	 * Returns one Oximetry per row. An empty table or a caught exception gives an empty list. The
	 * finally block closes the cursor and helper on every path.
	 */
	public static List<Oximetry> getAllDataPoints(Context paramContext) {
		ArrayList localArrayList = new ArrayList();
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		Cursor localCursor = null;
		try {
			SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
			localCursor = localSQLiteDatabase.rawQuery("SELECT  * FROM oximeiry", null);
			if (localCursor != null) {
				int i = localCursor.getCount();
				if (i > 0) {
					localCursor.moveToFirst();
					while (true) {
						if (localCursor.isAfterLast())
							return localArrayList;
						localArrayList.add(getBpFromCursor(localCursor));
						localCursor.moveToNext();
					}
				}
			}
		} catch (Exception localException) {
			Log.e(TAG, "Failed to getAllDataPoints!", localException);
			return localArrayList;
		} finally {
			if (localCursor != null)
				localCursor.close();
			localNetHospitalDBHelper.close();
		}
		return localArrayList;
	}

	/**
	 * Deletes the oximeiry row whose id equals paramInt. An unmatched id deletes nothing.
	 */
	public static void delectUser(Context paramContext, int paramInt) {
		String sql = "DELETE FROM oximeiry WHERE id = " + paramInt;
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
		localSQLiteDatabase.execSQL(sql);
		localNetHospitalDBHelper.close();
	}

	/**
	 * Maps the cursor's current row, so the caller must position it. create_date is not read.
	 */
	public static Oximetry getBpFromCursor(Cursor paramCursor) {
		Oximetry localOximetry = new Oximetry();
		localOximetry.setId(paramCursor.getInt(paramCursor.getColumnIndex("id")));
		localOximetry.setUser_id(paramCursor.getInt(paramCursor.getColumnIndex("user_id")));
		localOximetry.setSpO(paramCursor.getInt(paramCursor.getColumnIndex("SpO")));
		localOximetry.setPulse(paramCursor.getInt(paramCursor.getColumnIndex("pulse")));
		return localOximetry;
	}

	/**
	 * Inserts a new row whose id is assigned by SQLite. The table name must match CREATE_OXIMETRY.
	 */
	public void save(Context paramContext) {
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("user_id", Integer.valueOf(getUser_id()));
		localContentValues.put("SpO", Integer.valueOf(getSpO()));
		localContentValues.put("pulse", Integer.valueOf(getPulse()));
		localContentValues.put("create_date", getCreate_date());
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getWritableDatabase();
		localSQLiteDatabase.insert("oximeiry", null, localContentValues);
		localNetHospitalDBHelper.close();
	}
}
