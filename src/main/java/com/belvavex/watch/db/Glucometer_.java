package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvavex.watch.entity.Glucometer;

import java.util.ArrayList;
import java.util.List;

/**
 * Instance-method access to the glucometer table, in the same pattern as BP_.
 */
public class Glucometer_ extends Glucometer {
	private static final long serialVersionUID = 1L;
	public Glucometer glucometer = new Glucometer();

	public Glucometer_(){
	}

	/**
	 * getAllTemp. <br/>
	 * Method Description: 获取血糖信息.
	 * 
	 * @param paramContext
	 * @return List
	 */
	public List<Glucometer> getAllTemp(Context paramContext) {
		// Returns one Glucometer per row, or an empty list for an empty table. This method has no
		// catch, so query exceptions reach the caller.
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		ArrayList localArrayList = new ArrayList();
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
		Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT  * FROM glucometer", null);
		if (localCursor != null) {
			int i = localCursor.getCount();
			if (i > 0) {
				localCursor.moveToFirst();
				while (true) {
					if (localCursor.isAfterLast()) {
						break;
					}
					localArrayList.add(getTempFromCursor(localCursor));
					localCursor.moveToNext();
				}
			}
			localCursor.close();
		}
		localNetHospitalDBHelper.close();
		return localArrayList;
	}

	/**
	 * Maps the cursor's current row, so the caller must position it. create_date is not read.
	 */
	public static Glucometer getTempFromCursor(Cursor paramCursor) {
		Glucometer localGlucometer = new Glucometer();
		localGlucometer.setId(paramCursor.getInt(paramCursor.getColumnIndex("id")));
		localGlucometer.setUser_id(paramCursor.getInt(paramCursor.getColumnIndex("user_id")));
		localGlucometer.setGlu(paramCursor.getInt(paramCursor.getColumnIndex("glu")));
		return localGlucometer;
	}

	/**
	 * Deletes the glucometer row whose id equals paramInt. An unmatched id deletes nothing.
	 */
	public void delete(Context paramContext, int paramInt) {
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
		localSQLiteDatabase.execSQL("DELETE FROM glucometer WHERE id = " + paramInt);
		localNetHospitalDBHelper.close();
	}

	/**
	 * Inserts a new row whose id is assigned by SQLite.
	 */
	public void save(Context paramContext) {
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("user_id", Integer.valueOf(getUser_id()));
		localContentValues.put("glu", getGlu());
		localContentValues.put("create_date", getCreate_date());
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getWritableDatabase();
		localSQLiteDatabase.insert("glucometer", null, localContentValues);
		localNetHospitalDBHelper.close();
	}
}
