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
	 * @param context
	 * @return List
	 */
	public static List<BodyComp> getAllDataPoints(Context context) {
		// Returns one BodyComp per row. An empty table or a caught exception gives an empty list,
		// never null. The finally block closes the cursor and helper on every path, including the
		// early return.
		List<BodyComp> data = new ArrayList<BodyComp>();
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM bodycomp", null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (true) {
						if (cursor.isAfterLast())
							return data;
						data.add(getBodyCompFromCursor(cursor));
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to getAllDataPoints!", e);

			return data;
		} finally {
			if (cursor != null)
				cursor.close();
			helper.close();
		}
		return data;
	}

	public static void delete(Context context, int id) {
		// Deletes the bodycomp row with the given id. An unmatched id deletes nothing.
		String sql = "DELETE FROM bodycomp WHERE id = " + id;
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.execSQL(sql);
		helper.close();
	}

	/**
	 * Maps the cursor's current row, so the caller must position it. The FLOAT measures are read
	 * with getFloat, bmr and visceral with getInt. create_date is not read.
	 */
	public static BodyComp getBodyCompFromCursor(Cursor cursor) {
		BodyComp bodyComp = new BodyComp();
		bodyComp.setId(cursor.getInt(cursor.getColumnIndex("id")));
		bodyComp.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
		bodyComp.setWeight(cursor.getFloat(cursor.getColumnIndex("weight")));
		bodyComp.setWater(cursor.getFloat(cursor.getColumnIndex("water")));
		bodyComp.setBmi(cursor.getFloat(cursor.getColumnIndex("bmi")));
		bodyComp.setBmr(cursor.getInt(cursor.getColumnIndex("bmr")));
		bodyComp.setFat(cursor.getFloat(cursor.getColumnIndex("fat")));
		bodyComp.setVisceral(cursor.getInt(cursor.getColumnIndex("visceral")));
		bodyComp.setBone(cursor.getFloat(cursor.getColumnIndex("bone")));
		bodyComp.setMuscle(cursor.getFloat(cursor.getColumnIndex("muscle")));
		return bodyComp;
	}

	/**
	 * Inserts a new row whose id is assigned by SQLite. create_date is taken from getCreate_date.
	 */
	public void save(Context context) {
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		ContentValues values = new ContentValues();
		values.put("user_id", getUser_id());
		values.put("weight", getWeight());
		values.put("fat", getFat());
		values.put("bmi", getBmi());
		values.put("bmr", getBmr());
		values.put("water", getWater());
		values.put("bone", getBone());
		values.put("visceral", getVisceral());
		values.put("muscle", getMuscle());
		values.put("create_date", getCreate_date());
		SQLiteDatabase db = helper.getWritableDatabase();
		db.insert("bodycomp", null, values);
		helper.close();
	}
}
