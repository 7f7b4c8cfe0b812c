/*
 * Talks to the external package com.nix. One method checks whether that package is installed. The
 * other sends it a broadcast carrying a setCustomField command with a field name and a value.
 */
package com.dalrolio.android.emobile.suremdm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalrolio.android.emobile.util.LogUtil;

public class SureMdmBroadcasts {

    public static boolean isSureMmdInstalled(Context context) {
        String packageName = "com.nix";

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only path to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            LogUtil.i("SureMdmBroadcasts", "SureMDM is installed");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.i("SureMdmBroadcasts", "SureMDM not installed");
            return false;
        }
    }

    public static void sendCustomColumnInfo(Context context, String key, String value) {
        LogUtil.d("SureMdmBroadcasts", "Sending SureMDM column: " + key);
        Intent intent = new Intent();
        // setPackage limits delivery of this broadcast to the com.nix package.
        intent.setPackage("com.nix");
        intent.setAction("com.nix.COMMUNICATOR");
        intent.putExtra("command","setCustomField");
        // The caller's key travels as custom_field_name and its value as custom_info_key.
        intent.putExtra("custom_field_name", key);
        intent.putExtra("custom_info_key", value);
        context.sendBroadcast(intent);
    }

}
