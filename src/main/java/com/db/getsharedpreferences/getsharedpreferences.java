package com.db.getsharedpreferences;

import android.content.Context;

public class getsharedpreferences {
    /**
     * mContext must not be null, or this constructor throws NullPointerException.
     */
    public getsharedpreferences(Context mContext, String ACTIVITY_NAME, int MODE) {
        // Opens the preferences file and reads a value that is not kept.
        mContext.getSharedPreferences(ACTIVITY_NAME, MODE).getInt("", 1);
    }
}
