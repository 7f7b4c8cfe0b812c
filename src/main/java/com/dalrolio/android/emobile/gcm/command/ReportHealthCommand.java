/*
 * Gathers device health into a DeviceInfo. execute copies Build fields and the global auto-sync
 * flag. CheckActiveNetwork then labels the active network type, and collectTrafficStats fills the
 * app's received and sent megabytes. All three steps write into the same DeviceInfo, so each later
 * step adds to what earlier steps set.
 */
package com.dalrolio.android.emobile.gcm.command;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dalrolio.android.emobile.webcore.models.DeviceInfo;

import java.util.List;

public class ReportHealthCommand extends GCMCommand {
    @Override
    public void execute(Context context, String message, String packageName) {
        DeviceInfo di = new DeviceInfo();
        di.serialNumber = android.os.Build.SERIAL;
        di.androidModel = android.os.Build.MODEL;
        di.androidBuild = android.os.Build.ID;
        di.manufacturer = android.os.Build.MANUFACTURER;
        di.brand = android.os.Build.BRAND;
        di.apiLevel = android.os.Build.VERSION.SDK_INT;
        di.deviceBoard = android.os.Build.BOARD;
        di.fingerprint = android.os.Build.FINGERPRINT;
        di.androidVersion = Build.VERSION.RELEASE;

        // Reads the device-wide auto-sync switch, not a per-account setting.
        di.masterSyncEnabled = ContentResolver.getMasterSyncAutomatically();

        CheckActiveNetwork(context, di);

        collectTrafficStats(context, di);
    }

    /**
     * Record the type of the active network in DeviceInfo.
     *
     * @param context app context
     * @param di      DeviceInfo object to collect data into dataset
     */
    public static void CheckActiveNetwork(final Context context, final @NonNull DeviceInfo di) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // On Q and later, transports are checked in order, so a network reporting both cellular
        // and Wi-Fi is labelled "Mobile". A network with none of the three checked transports
        // becomes "Connected", and no capabilities (no active network) becomes "Disconnected".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network activeNetwork = cm.getActiveNetwork();
            NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
            if (null != caps) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    di.networkType = "Mobile";
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    di.networkType = "Wifi";
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    di.networkType = "Ethernet";
                } else {
                    di.networkType = "Connected";
                }
            } else {
                di.networkType = "Disconnected";
            }

        } else {
            try {
                NetworkInfo info1 = cm.getActiveNetworkInfo();
                if (null != info1) {
                    // Legacy path: network types other than mobile and Wi-Fi leave networkType
                    // unchanged, and any exception sets "not found".
                    switch (info1.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            di.networkType = "Mobile";
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            di.networkType = "Wifi";
                            break;
                    }
                } else {
                    di.networkType = "Disconnected";
                }
            } catch (Exception ex) {
                di.networkType = "not found";
            }
        }
    }

    /**
     * Gather traffic statistics from running processes to report to server
     *
     * @param context receiver/service context
     * @param di      DeviceInfo object in which we are collecting data
     */
    public final void collectTrafficStats(Context context, DeviceInfo di) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

        //get this application
        int uid = 0;
        PackageManager packageManager = context.getPackageManager();
        // Only this package's uid is looked up. If the lookup fails, uid stays 0 and only
        // processes running as uid 0 would match.
        String packageName = "com.dalrolio.android.emobile";
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Traffic counters are per uid, so every matching process writes the same totals; the last
        // match simply repeats them.
        for (final ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (procInfo.uid == uid) {
                // Bytes are converted to megabytes and rounded to two decimals. For example,
                // 1,000,000 bytes / 1,048,576 = 0.9537, times 100 rounds to 95, giving 0.95. An
                // unsupported result of -1 rounds to 0.0.
                float mbReceived = Math.round(android.net.TrafficStats.getUidRxBytes(procInfo.uid) / (1024f * 1024f) * 100f) / 100f;
                float mbSent = Math.round(android.net.TrafficStats.getUidTxBytes(procInfo.uid) / (1024f * 1024f) * 100f) / 100f;
                di.mbSent = mbSent;
                di.mbReceived = mbReceived;
            }
        }
    }
}
