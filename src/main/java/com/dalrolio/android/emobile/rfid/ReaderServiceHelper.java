/*
 * Static helpers that start and stop ReaderService through explicit intents and check whether it
 * is running by comparing the class name of each running service the ActivityManager lists.
 */
package com.dalrolio.android.emobile.rfid;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public class ReaderServiceHelper {

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String serviceName = ReaderService.class.getName();
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, ReaderService.class));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, ReaderService.class));
    }

}
