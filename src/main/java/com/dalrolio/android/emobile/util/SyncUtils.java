/*
 * Stores, reads and ages a last-initialization timestamp in milliseconds, kept in the default
 * SharedPreferences under KEY_LAST_INIT.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SyncUtils {
    public static final String KEY_LAST_INIT = "com.dalrolio.android.sync.init";

    public static long getDurationSinceLastInit(Context context) {
        long lastInit = getLastInit(context);
        long now = System.currentTimeMillis();

        // If no value was ever stored, lastInit is 0 and the result equals the current epoch time
        // in milliseconds.
        return now - lastInit;
    }

    public static long getLastInit(Context context) {
        SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);

        return prefManager.getLong(KEY_LAST_INIT, 0);
    }

    public static void setLastInit(Context context, long input) {
        SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously, so the value is persisted before this method returns.
        prefManager.edit().putLong(KEY_LAST_INIT, input).commit();
    }
}
