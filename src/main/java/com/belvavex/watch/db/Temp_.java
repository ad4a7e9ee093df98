/*
 * Maps rows of the temp table to Temp objects and writes a Temp's inherited fields back as a new
 * row. getAllTemp walks a cursor over every row and converts each one through getTempFromCursor.
 * delete removes one row by id, and save inserts user_id, temp and create_date, leaving id to the
 * table.
 */
package com.belvavex.watch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvavex.watch.entity.Temp;

import java.util.ArrayList;
import java.util.List;

public class Temp_ extends Temp{
	/**
	 * A second Temp built in the constructor; save reads the fields this object inherits, not the
	 * fields of this one.
	 */
	public Temp temp;

	public Temp_() {
		super();
		this.temp = new Temp();
	}
	
    public List<Temp> getAllTemp(Context context) {
		SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
		List<Temp> data = new ArrayList<Temp>();
		String queryString = "SELECT  * FROM temp";
        SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(queryString, null);
		// A null or empty cursor makes the method return an empty list, never null.
		if (cursor != null && cursor.getCount() > 0) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				data.add(getTempFromCursor(cursor));
			}
			cursor.close();
			return data;
		}
		if (cursor != null) {
			cursor.close();
		}
		return data;
	}

    public static Temp getTempFromCursor(Cursor cursor) {
        Temp data = new Temp();
        // Columns are looked up by name, so their order in the table does not matter.
        data.setId(cursor.getInt(cursor.getColumnIndex("id")));
        data.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
        // stored as a float by save(), so read it back without truncation
        data.setTemp(cursor.getFloat(cursor.getColumnIndex("temp")));
		return data;
    }

    public void delete(Context context, int id) {
		SQLiteHelper helper = HealthyDBHelper
				.getHealthyDBHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql="DELETE FROM temp WHERE id = "+id;
		db.execSQL(sql);
		helper.close();
	}
    public void save(Context context){
        SQLiteHelper helper = HealthyDBHelper.getHealthyDBHelper(context);
        ContentValues values = new ContentValues();
        values.put("user_id", getUser_id());
        values.put("temp", getTemp());
        values.put("create_date", getCreate_date());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert("temp", null, values);
        helper.close();
    }
}
