package com.belvavex.watch.db;

import android.content.Context;

/**
 * Holds the creator and updater shared by every helper it hands out.
 */
public class HealthyDBHelper {
    private static final String TAG = "HealthyDBHelper";
    private static SQLiteCreator mCreator;
    private static SQLiteUpdater mUpdater;



    /**
     * Must run before getHealthyDBHelper. A null creator makes the SQLiteHelper constructor
     * throw on creator.getName().
     */
    public static void setHealthyDBHelper(SQLiteCreator creator, SQLiteUpdater updater) {
        mCreator = creator;
        mUpdater = updater;
    }

    /**
     * Returns a new helper on every call, and the caller closes it.
     */
    public static SQLiteHelper getHealthyDBHelper(Context context) {
        return new SQLiteHelper(context, null, mCreator, mUpdater);
    }
}
