/*
 * Holds the static state shared by UsbRWSerialService and the rest of the app: the serial
 * controller, the attached and permission flags for each device, and the latest actuator status,
 * GPS fix, scale weight and RFID tag. It also starts, stops and detects the service through
 * intents and ActivityManager.
 */
package com.dalrolio.android.emobile.usb;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.belberix.serial.RWSerialController;

public class UsbRWSerialServiceHelper {
    static public RWSerialController mSerialController;
    /**
     * Stays -1 until an actuator callback sets it to 0, 1, 2, 3 or 9.
     */
    static public int iActuatorStatus = -1;
    static public boolean bActuatorChannelsChanged;
    static public boolean bActuatorPermissionGranted;
    static public boolean bActuatorStarted;
    static public long lLastActuatorOnReadTime;
    static public boolean bExternalGPSAttached;
    static public boolean bExternalGPSPermissionGranted;
    static public Location stLastExternalGPSLocation;
    /**
     * Stays -99 until the first scale reading is stored.
     */
    static public int iLastScaleWeight = -99;
    static public boolean bScaleAttached;
    static public boolean bScalePermissionGranted;
    static public long lLastScaleTime;
    static public String sLastRFIDTag = "";
    static public boolean bRFIDAttached;
    static public boolean bRFIDPermissionGranted;
    static public long lLastRFIDTime;

    /**
     * Compares this service's class name with each running service that ActivityManager reports
     * and stops at the first match; returns false if none matches.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String className = UsbRWSerialService.class.getName();

        boolean bResult = false;
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(runningServiceInfo.service.getClassName())) {
                bResult = true;
                break;
            }
        }

        return bResult;
    }

    /**
     * Puts the extras that onStartCommand reads when it first builds the controller; calling this
     * while the service runs re-applies settings without rebuilding it.
     */
    public static void startService(Context context, int iLogLevel, String sLogFilePath) {
        Intent service = new Intent(context, UsbRWSerialService.class);
        service.putExtra("LogLevel", iLogLevel);
        service.putExtra("LogFilePath", sLogFilePath);

        context.startService(service);
    }

    public static void stopService(Context context) {
        Intent service = new Intent(context, UsbRWSerialService.class);

        context.stopService(service);
    }
}
