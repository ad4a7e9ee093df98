package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvavex.watch.entity.BP;

import java.util.ArrayList;
import java.util.List;

/**
 * Static readers, a delete and save() for the bp table. Each call gets a new SQLiteHelper from
 * HealthyDBHelper and closes it before returning.
 */
public class BP_ extends BP {
	private static String TAG = "BP";

	public BP_() {
	}

	/**
	 * Returns one BP per bp row, in cursor order. An empty table or a caught exception gives an
	 * empty list, never null. The finally block closes the cursor and helper on every path,
	 * including the return inside the loop.
	 */
	public static List<BP> getAllDataPoints(Context paramContext) {
		ArrayList localArrayList = new ArrayList();
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		Cursor localCursor = null;
		try {
			SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
			localCursor = localSQLiteDatabase.rawQuery("SELECT  * FROM bp", null);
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
	 * Deletes the bp row whose id equals paramInt. An unmatched id deletes nothing.
	 */
	public static void delectUser(Context paramContext, int paramInt) {

		String sql = "DELETE FROM bp WHERE id = " + paramInt;
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
		localSQLiteDatabase.execSQL(sql);
		localNetHospitalDBHelper.close();
	}

	/**
	 * Maps the cursor's current row, so the caller must position the cursor first. create_date is
	 * not read.
	 */
	public static BP getBpFromCursor(Cursor paramCursor) {
		BP localBP = new BP();
		localBP.setId(paramCursor.getInt(paramCursor.getColumnIndex("id")));
		localBP.setUser_id(paramCursor.getInt(paramCursor.getColumnIndex("user_id")));
		localBP.setDiastolic(paramCursor.getInt(paramCursor.getColumnIndex("diastolic")));
		localBP.setSystolic(paramCursor.getInt(paramCursor.getColumnIndex("systolic")));
		localBP.setPulse(paramCursor.getInt(paramCursor.getColumnIndex("pulse")));
		return localBP;
	}

	/**
	 * The insert leaves out id, so SQLite assigns it through the INTEGER PRIMARY KEY column.
	 */
	public void save(Context paramContext) {
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("user_id", Integer.valueOf(getUser_id()));
		localContentValues.put("systolic", Integer.valueOf(getSystolic()));
		localContentValues.put("diastolic", Integer.valueOf(getDiastolic()));
		localContentValues.put("pulse", Integer.valueOf(getPulse()));
		localContentValues.put("create_date", getCreate_date());
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getWritableDatabase();
		localSQLiteDatabase.insert("bp", null, localContentValues);
		localNetHospitalDBHelper.close();
	}
}
