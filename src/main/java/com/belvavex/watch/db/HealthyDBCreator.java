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
     * Runs only when the database file is new, and creates the tables that the db classes read
     * and write.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	db.execSQL(Ebelter_watch_Const.CREATE_USERNAME);
    	db.execSQL(Ebelter_watch_Const.CREATE_USER);
    	db.execSQL(Ebelter_watch_Const.CREATE_BODYCOMP);
    	db.execSQL(Ebelter_watch_Const.CREATE_BP);
    	db.execSQL(Ebelter_watch_Const.CREATE_GLUCOMETER);
    	db.execSQL(Ebelter_watch_Const.CREATE_OXIMETRY);
    	db.execSQL(Ebelter_watch_Const.CREATE_TEMP);
    	db.execSQL(Ebelter_watch_Const.CREATE_MESSAGECENTER);
    }

}
