/*
 * Chooses, detects, starts and stops the app's scale service. The configured interface type picks
 * the service: "SCALE_CORE_BT" selects IOIOScaleService, and every other value, unknown ones
 * included, selects BluetoothScaleService. startService first stops any running scale service, so
 * calling it after a settings change restarts with the matching one.
 */
package com.dalrolio.android.emobile.scale;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.ScaleUtils;

public class ScaleServiceHelper {
    public static final String TAG = "ScaleServiceHelper";
    public static final String SCALE_SERVICE_GENERIC =
            "com.dalrolio.android.emobile.scale.BluetoothScaleService";
    public static final String SCALE_SERVICE_IOIO =
            "com.dalrolio.android.emobile.scale.IOIOScaleService";

    public static String getServiceClassName(Context pContext) {
        String scaleType = ScaleUtils.getScaleIntefaceType(pContext);
        switch (scaleType) {
            case "SCALE_CORE_BT":
                return SCALE_SERVICE_IOIO;
            case "SCALE_SANITARY_RSBT2":
            case "SCALE_GENERIC_BT":
            default:
                return SCALE_SERVICE_GENERIC;
        }
    }

    public static boolean isServiceRunning(Context pContext) {
        ActivityManager manager = (ActivityManager)
                pContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Matching either class name means true says that one of the two scale services runs, not
        // which.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SCALE_SERVICE_IOIO.equals(service.service.getClassName()) ||
                    SCALE_SERVICE_GENERIC.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void startService(Context pContext) {
        if (isServiceRunning(pContext)) {
            stopService(pContext);
        }
        String serviceClass = getServiceClassName(pContext);
        switch (serviceClass) {
            case SCALE_SERVICE_IOIO:
                LogUtil.d(TAG, "Starting IOIO service");
                pContext.startService(new Intent(pContext, IOIOScaleService.class));
                break;
            case SCALE_SERVICE_GENERIC:
                LogUtil.d(TAG, "Starting bluetooth service");
                pContext.startService(new Intent(pContext, BluetoothScaleService.class));
                break;
            default:
                break;
        }
    }

    public static void stopService(Context pContext) {
        LogUtil.d(TAG, "stopService");
        // Both services are stopped whichever one runs; exceptions from either call are ignored so
        // one failure does not skip the other.
        try {
            pContext.stopService(new Intent(pContext, IOIOScaleService.class));
        } catch (Exception ignored) {
        }
        try {
            pContext.stopService(new Intent(pContext, BluetoothScaleService.class));
        } catch (Exception ignored) {
        }
    }
}
