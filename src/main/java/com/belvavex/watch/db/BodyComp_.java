package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvavex.watch.entity.BodyComp;

import java.util.ArrayList;
import java.util.List;

/**
 * Same pattern as BP_, but for the bodycomp table.
 */
public class BodyComp_ extends BodyComp {
	private static String TAG = "BodyComp";
	public BodyComp bodycomp = new BodyComp();

	public BodyComp_() {
	}

	/**
	 * getAllDataPoints. <br/>
	 * Method Description: 获取身体成分信息.
	 * 
	 * @param paramContext
	 * @return List
	 */
	public static List<BodyComp> getAllDataPoints(Context paramContext) {
		// Returns one BodyComp per row. An empty table or a caught exception gives an empty list,
		// never null. The finally block closes the cursor and helper on every path, including the
		// early return.
		ArrayList localArrayList = new ArrayList();
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		Cursor localCursor = null;
		try {
			SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
			localCursor = localSQLiteDatabase.rawQuery("SELECT * FROM bodycomp", null);
			if (localCursor != null) {
				int i = localCursor.getCount();
				if (i > 0) {
					localCursor.moveToFirst();
					while (true) {
						if (localCursor.isAfterLast())
							return localArrayList;
						// The mapper is named getBpFromCursor here too, but it builds BodyComp
						// objects.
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

	public static void delectUser(Context paramContext, int paramInt) {
		// Deletes the bodycomp row whose id equals paramInt. An unmatched id deletes nothing.
		String sql = "DELETE FROM bodycomp WHERE id = " + paramInt;
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getReadableDatabase();
		localSQLiteDatabase.execSQL(sql);
		localNetHospitalDBHelper.close();
	}

	/**
	 * Maps the cursor's current row, so the caller must position it. The FLOAT measures are read
	 * with getFloat, bmr and visceral with getInt. create_date is not read.
	 */
	public static BodyComp getBpFromCursor(Cursor paramCursor) {
		BodyComp localBodyComp = new BodyComp();
		localBodyComp.setId(paramCursor.getInt(paramCursor.getColumnIndex("id")));
		localBodyComp.setUser_id(paramCursor.getInt(paramCursor.getColumnIndex("user_id")));
		localBodyComp.setWeight(paramCursor.getFloat(paramCursor.getColumnIndex("weight")));
		localBodyComp.setWater(paramCursor.getFloat(paramCursor.getColumnIndex("water")));
		localBodyComp.setBmi(paramCursor.getFloat(paramCursor.getColumnIndex("bmi")));
		localBodyComp.setBmr(paramCursor.getInt(paramCursor.getColumnIndex("bmr")));
		localBodyComp.setFat(paramCursor.getFloat(paramCursor.getColumnIndex("fat")));
		localBodyComp.setVisceral(paramCursor.getInt(paramCursor.getColumnIndex("visceral")));
		localBodyComp.setBone(paramCursor.getFloat(paramCursor.getColumnIndex("bone")));
		localBodyComp.setMuscle(paramCursor.getFloat(paramCursor.getColumnIndex("muscle")));
		return localBodyComp;
	}

	/**
	 * Inserts a new row whose id is assigned by SQLite. create_date is taken from getCreat_date.
	 */
	public void save(Context paramContext) {
		SQLiteHelper localNetHospitalDBHelper = HealthyDBHelper.getNetHospitalDBHelper(paramContext);
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("user_id", Integer.valueOf(getUser_id()));
		localContentValues.put("weight", getWeight());
		localContentValues.put("fat", getFat());
		localContentValues.put("bmi", getBmi());
		localContentValues.put("bmr", Integer.valueOf(getBmr()));
		localContentValues.put("water", getWater());
		localContentValues.put("bone", getBone());
		localContentValues.put("visceral", Integer.valueOf(getVisceral()));
		localContentValues.put("muscle", getMuscle());
		localContentValues.put("create_date", getCreat_date());
		SQLiteDatabase localSQLiteDatabase = localNetHospitalDBHelper.getWritableDatabase();
		localSQLiteDatabase.insert("bodycomp", null, localContentValues);
		localNetHospitalDBHelper.close();
	}
}
