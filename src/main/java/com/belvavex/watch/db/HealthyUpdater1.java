/*
 * A single step of the updater chain at the current schema version. onUpgrade changes nothing and
 * reports that version.
 */
package com.belvavex.watch.db;

import android.database.sqlite.SQLiteDatabase;

public class HealthyUpdater1 extends SQLiteUpdater {

    @Override
    public int getVersion() {
        return Ebelter_watch_Const.HEALTHY_DB_VERSION;
    }

    @Override
    public int onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
        return getVersion();
    }
}
