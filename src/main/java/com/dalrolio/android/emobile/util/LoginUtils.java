/*
 * Reads and writes one boolean, the login keyboard flag, in default shared preferences; it reads
 * false when never set.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class LoginUtils {

    public static final String LOGIN_KEYBOARD_ENABLED = "com.dalrolio.android.emobile.login_keyboard";

    public static boolean getKeyboardEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                LOGIN_KEYBOARD_ENABLED, false);
    }

    public static void setKeyboardEnabled(final Context context, final boolean setState) {
        // commit() writes synchronously; its success result is ignored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(
                LOGIN_KEYBOARD_ENABLED, setState).commit();
    }

}
