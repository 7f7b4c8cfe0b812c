/*
 * Static wrappers that send RFID debug and error messages to android.util.Log under the caller's
 * tag; setContext keeps a process-wide Context in a static field.
 */
package com.dalrolio.android.emobile.rfid.util;

import android.content.Context;
import android.util.Log;

/**
 * Log output of the RFID reader code.
 */
public class LoggerUtil {

    public static Context context;

    public static void setContext(Context context) {
        LoggerUtil.context = context;
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
