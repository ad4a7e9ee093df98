/*
 * Supplies the database name, the version and the step that builds a new schema. create only
 * forwards to onCreate.
 */
package com.belvavex.watch.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class SQLiteCreator {

    public abstract String getName();
    public abstract int getVersion();

    public final void create(SQLiteDatabase db) {
        onCreate(db);
    }

    public abstract void onCreate(SQLiteDatabase db);
}
