/*
 * Checks and requests runtime permissions: the Bluetooth pair used on Android S and later, single
 * permissions, and write-settings access. requestPermissionsWithRationale records each request in
 * private preferences. From the second request on, a permanently denied set shows a dialog whose
 * OK button runs openAppSettings. The check methods return true only when nothing is missing and
 * return false once a request or settings screen has been started.
 */
package com.dalrolio.android.emobile.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.R;

import java.util.Arrays;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionsUtils {
    /**
     * Its parameters match DialogInterface.OnClickListener, so it can serve as a button handler.
     * It opens this app's system details page and closes the dialog.
     */
    public static void openAppSettings(Context context, DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
        dialog.dismiss();
    }

    public static boolean requestPermissionsWithRationale(Context context, String[] permissions){

        // Without an Activity, no request is made and nothing is recorded.
        if (context instanceof Activity) {
            final int requestCode = 99;
            SharedPreferences prefs = context.getSharedPreferences("PermissionsUtils", Context.MODE_PRIVATE);
            // The key depends on the array's order: "requested_[a, b]" and "requested_[b, a]" are
            // tracked separately.
            String requestedKey = "requested_" + Arrays.toString(permissions);
            // This flag is read before the request is recorded, so a first request never shows the
            // settings dialog; only a repeat after a permanent denial does.
            boolean requestedBefore = prefs.getBoolean(requestedKey, false);
            EasyPermissions.requestPermissions((Activity)context, context.getString(R.string.emobile_needs_permission_for_bluetooth), requestCode, permissions);
            prefs.edit().putBoolean(requestedKey, true).apply();

            if (requestedBefore && EasyPermissions.somePermissionPermanentlyDenied((Activity)context, Arrays.asList(permissions))){
                AlertDialog dialog = new AlertDialog.Builder(context).setMessage(context.getString(R.string.emobile_needs_permission_for_bluetooth))
                        .setCancelable(true)
                        .setPositiveButton("OK", (dialog1, which) -> PermissionsUtils.openAppSettings(context, dialog1, which))
                        .create();
                dialog.show();
            }
        }

        // Always false, because the outcome of the request is only known later.
        return false;
    }

    public static boolean checkBluetoothPermission(Context context){
        boolean result = true;

        // Below S these runtime permissions do not exist, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] permissions = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
            boolean hasPermissions = EasyPermissions.hasPermissions(context, permissions);
            if (!hasPermissions) {
                result = requestPermissionsWithRationale(context, permissions);
            }
        }

        return result;
    }

    public static boolean checkPermission(Context context, String permission) {
        boolean result = true;

        // Runtime checks start at M; on earlier versions true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        return result;
    }

    public static boolean checkWriteSettings(Context context, String writeSettingsRationaleText){
        boolean needsPermission = false;

        // From M onward, write-settings access is granted on a system screen, which is opened here
        // for the package. The rationale text is used only on older versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)){
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:com.dalrolio.android.emobile"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            needsPermission = true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Pre-Marshmallow
            int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS);
            if (!(permissionCheck == PackageManager.PERMISSION_GRANTED)) {
                LogUtil.w("PermissionsUtils", "write settings permission is missing. requesting user...");

                if (context instanceof Activity) {
                    EasyPermissions.requestPermissions((Activity)context, writeSettingsRationaleText, 0, Manifest.permission.WRITE_SETTINGS);
                }
                needsPermission = true;
            }
        }

        // True only when access is already present; false whenever a settings screen or request
        // was launched.
        return !needsPermission;
    }
}
