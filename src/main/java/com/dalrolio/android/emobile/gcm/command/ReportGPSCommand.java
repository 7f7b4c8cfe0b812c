/*
 * Starts the location service when it is not already running. execute stores the context and
 * checks running services by class name. If no match is found, it sends a package-scoped service
 * Intent.
 */
package com.dalrolio.android.emobile.gcm.command;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dalrolio.android.emobile.service.LocationService;
import com.dalrolio.android.emobile.util.LogUtil;

public class ReportGPSCommand extends GCMCommand {
    public static final String ACTION_PROMPT_GPS_DISABLED = "com.emobile.dalrolio.android.emobile.gcm.command.ACTION_PROMPT_GPS_DISABLED";

    /**
     * Set by execute; isLocationServiceRunning reads it, so it must not be called before execute.
     */
    public Context context;

    @SuppressWarnings("deprecation")
    public final boolean isLocationServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // On newer Android versions getRunningServices returns only the caller's own services,
        // which is enough here because LocationService belongs to this app.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void execute(Context context, String message, String address) {
        this.context = context;
        if (!isLocationServiceRunning()) {
            try {
                Intent intent = new Intent("com.dalrolio.android.emobile.service.LOCATION_SERVICE_START");
                // Setting the package makes the implicit service Intent explicit enough for
                // startService to accept it.
                intent.setPackage("com.dalrolio.android.emobile");
                this.context.startService(intent);
            } catch (IllegalStateException e) {
                LogUtil.e("ReportGPSCommand", e);
            }
        }
    }
}
