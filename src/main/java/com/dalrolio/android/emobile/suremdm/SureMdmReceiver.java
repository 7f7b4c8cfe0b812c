/*
 * Handles command broadcasts from outside the app. The command is chosen by the "activity" string
 * extra. Only SET_SURELOCK_PASSWORD is acted on: its "password" extra is passed to
 * CameraUtils.setSureMdmPassword. Any other command is only logged.
 */
package com.dalrolio.android.emobile.suremdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.LogUtil;

public class SureMdmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("SureMdmReceiver", "SureMdm broadcast received.");

        String activity = intent.getStringExtra("activity");

        // A missing or empty command is logged as an error and the broadcast is ignored.
        if(activity == null || activity.isEmpty()) {
            LogUtil.e("SureMdmReceiver", "Could not retrieve type of suremdm command. ");
            return;
        } else {
            switch (activity) {
                case "SET_SURELOCK_PASSWORD":
                    LogUtil.d("SureMdmReceiver", "Updating sureMdm password");
                    String password = intent.getStringExtra("password");
                    // Only a missing extra is rejected here. An empty password string is still
                    // passed on.
                    if(password == null) {
                        LogUtil.e("SureMdmReceiver", "Missing required parameter");
                    } else {
                        CameraUtils.setSureMdmPassword(password);
                    }
                    break;
                // Unrecognised commands are logged and cause no change.
                default:
                    LogUtil.e("SureMdmReceiver", "Unknown key received");
            }
        }

    }

}
