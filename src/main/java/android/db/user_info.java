/*
 * SQLite helper whose onCreate builds the user_info table the first time the database file is
 * opened: an autoincrement _id plus username and password text columns. onUpgrade leaves existing
 * tables untouched when the version number changes.
 */
package android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class user_info extends SQLiteOpenHelper {
	private final String USER_INFO = "CREATE TABLE user_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "username varchar2(20),"
			+ "password varchar2(20))";
	public user_info(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(USER_INFO);

	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}	
}
