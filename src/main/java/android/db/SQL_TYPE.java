/*
 * Opens a SQLite database through SQLiteOpenHelper and, when the database file is first created,
 * builds a single TYPE table. The table has an autoincrement _id and text columns named for
 * readings such as temperature, so2, bloodsugar, diastolic, systolic, heartRateValue, bmi, fat,
 * address with o_lat and o_lng, and power, most of them paired with a matching testTime column.
 */
package android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQL_TYPE extends SQLiteOpenHelper {
	/**
	 * Every column except _id is declared varchar2, which SQLite gives text affinity, so readings
	 * are stored as strings; the lengths in parentheses are not enforced by SQLite.
	 */
	private final String SQL_TYPE = "CREATE TABLE TYPE (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "dataType varchar2(1),"
			+ "temperature varchar2(10),"
			+ "testTime varchar2(20),"
			+ "so2 varchar2(20),"
			+ "so2_testTime varchar2(20),"
			+ "bloodsugar varchar2(20),"
			+ "bloodsugar_testTime varchar2(20),"
			+ "diastolic varchar2(20),"
			+ "systolic varchar2(20),"
			+ "heartRateValue varchar2(20),"
			+ "systolic_testTime varchar2(20),"
			+ "bmi varchar2(20),"
			+ "fat varchar2(20),"
			+ "fat_testTime varchar2(20),"
			+ "address varchar2(20),"
			+ "o_lat varchar2(20),"
			+ "o_lng varchar2(20),"
			+ "address_testTime varchar2(20),"
			+ "power varchar2(20),"
			+ "power_testTime varchar2(20))";
	public SQL_TYPE(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls onCreate only when no database file exists yet, so editing the
		// CREATE statement does not change a table already on a device.
		db.execSQL(SQL_TYPE);

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}	
}
