/*
 * Adapts SQLiteOpenHelper to a pluggable creator and updater. The file name and version come from
 * the creator, onCreate goes to the creator, and upgrades or downgrades go to the updater chain.
 */
package com.belvavex.watch.db;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SQLiteHelper extends SQLiteOpenHelper {
    private static final String TAG = "SQLiteHelper";
    private final SQLiteCreator mCreator;
    private final SQLiteUpdater mUpdater;

    public SQLiteHelper(Context context, SQLiteDatabase.CursorFactory factory, SQLiteCreator creator, SQLiteUpdater updater) {
        // creator is used before any field is set, so it must not be null. The framework opens the
        // file only on the first getReadableDatabase or getWritableDatabase call.
        super(context, creator.getName(), factory, creator.getVersion());
        mCreator = creator;
        mUpdater = updater;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SQLiteHelper(Context context, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, SQLiteCreator creator, SQLiteUpdater updater) {
        super(context, creator.getName(), factory, creator.getVersion(), errorHandler);
        mCreator = creator;
        mUpdater = updater;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        mCreator.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without an updater, a version change runs no steps. SQLiteOpenHelper still records the
        // new version afterwards.
        if (mUpdater == null) {
        	
        	return;
        }
        // The version that update returns is ignored here.
        mUpdater.update(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (mUpdater == null) {
        	
        	return;
        }
        mUpdater.downgrade(db, oldVersion, newVersion);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db;
        try {
            db = super.getReadableDatabase();
        } catch (SQLiteException e) {
            Log.d(TAG, "", e);
            db = super.getWritableDatabase();
        }
        return db;
    }
}
