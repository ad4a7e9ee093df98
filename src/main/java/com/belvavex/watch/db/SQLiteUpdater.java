/*
 * Chains version-upgrade steps: each updater handles one target version and links back to the
 * updater for the version before it. update runs the older steps first and returns the version
 * reached. downgrade runs this step first, then the older ones.
 */
package com.belvavex.watch.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public abstract class SQLiteUpdater {

    private SQLiteUpdater mPrevUpdater;

    public SQLiteUpdater() {
        mPrevUpdater = null;
    }

    public SQLiteUpdater(SQLiteUpdater prevUpdater) {
        mPrevUpdater = prevUpdater;
    }

    public void setPrevUpdater(SQLiteUpdater prevUpdater) {
        mPrevUpdater = prevUpdater;
    }


    public abstract int getVersion();
    public abstract int onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public int update(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion > newVersion) {
        	
            throw new IllegalArgumentException("'oldVersion' is greater than 'newVersion'.");
        }

        int currentVersion = oldVersion;
        if (oldVersion != newVersion) {
            // For example, with a version 2 updater linked behind a version 3 one, update(1, 3)
            // first lets the version 2 updater run onUpgrade(1, 3), which returns 2. It then calls
            // this onUpgrade(2, 3).
            if (mPrevUpdater != null && mPrevUpdater.getVersion() > oldVersion) {
                currentVersion = mPrevUpdater.update(db, oldVersion, newVersion);
            }

            currentVersion = onUpgrade(db, currentVersion, newVersion);
        }
        return currentVersion;
    }


    /**
     * By default every downgrade throws, so downgrading from a higher version fails unless a
     * subclass overrides this.
     */
    public int onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    public int downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
        	
            throw new IllegalArgumentException("'oldVersion' is less than 'newVersion'.");
        }

        int currentVersion = oldVersion;
        if (oldVersion != newVersion) {
            currentVersion = onDowngrade(db, oldVersion, newVersion);

            if (mPrevUpdater != null && mPrevUpdater.getVersion() < currentVersion) {
                currentVersion = mPrevUpdater.downgrade(db, currentVersion, newVersion);
            }
        }
        return currentVersion;
    }
}
