/*
 * Shows toasts through the application context, and shows alert dialogs only when the builder's
 * context passes an activity check. Failures are logged or swallowed rather than thrown, so
 * callers can use these helpers whatever state their screen is in.
 */
package com.dalrolio.android.emobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalrolio.android.emobile.CoreApplication;

public class Toaster {
    public static boolean isActivityAlive(Context context) {
        try {

            // A ContextThemeWrapper is replaced by its base context before the cast; if the result
            // is not an Activity, the cast throws and the catch returns false.
            Activity unwrapped_context = context instanceof ContextThemeWrapper ?
                    (Activity) ((ContextThemeWrapper)context).getBaseContext() : (Activity) context;

            return (!unwrapped_context.isFinishing());
        } catch (Exception ex) {
            return false;
        }
    }

    public static void showToast(String message, int length) {
        LogUtil.d("Toaster", message);
        try {
            // The application context keeps the toast independent of any activity; any exception
            // is swallowed, leaving only the debug log entry.
            Context ctx = CoreApplication.getsInstance().getApplicationContext();
            Toast.makeText(ctx, message, length).show();
        } catch (Exception ex) {
        }
    }

    public static void longToast(String message) {
        Toaster.showToast(message, Toast.LENGTH_LONG);
    }

    public static void shortToast(String message) {
        Toaster.showToast(message, Toast.LENGTH_SHORT);
    }


    public static void showAlert(AlertDialog.Builder builder) {
        // A null builder, or a context that fails the activity check, is only logged at info
        // level, and no dialog appears.
        if (builder == null || !isActivityAlive(builder.getContext())) {

            if (builder == null) {
                LogUtil.i("Toaster", "showAlert: builder is null");
            } else {
                LogUtil.i("Toaster", "showAlert: " + "Alert Dialog context is invalid. Builder: " + builder.toString());
            }
        } else {
            try {
                builder.create().show();
            } catch (WindowManager.BadTokenException ex) {
                LogUtil.e("Toaster","Dialog failed. Title: " + "Builder: " + builder.toString(), ex);
            }
        }
    }
}
