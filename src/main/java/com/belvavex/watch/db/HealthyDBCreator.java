package com.belvavex.watch.db;

import android.database.sqlite.SQLiteDatabase;

public class HealthyDBCreator extends SQLiteCreator {

    @Override
    public String getName() {
        return Ebelter_watch_Const.HEALTHY_DB_NAME;
    }

    @Override
    public int getVersion() {
        return Ebelter_watch_Const.HEALTHY_DB_VERSION;
    }

    /**
     * Runs only when the database file is new, and creates just the username table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	db.execSQL(Ebelter_watch_Const.CREATE_USERNAME);
    }

}
