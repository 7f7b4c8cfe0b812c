/*
 * Points the app at a new host address, but only after a format check.
 */
package com.dalrolio.android.emobile.gcm.command;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrolio.android.emobile.Config;

public class ChangeHostCommand extends GCMCommand {
    @Override
    public void execute(Context context, String message, String newAddress) {
        // perform format check
        if (newAddress != null && newAddress.startsWith("https://") && newAddress.endsWith("/")
                && !TextUtils.isEmpty(Uri.parse(newAddress).getHost())) {
            Config.setHostAddress(context, newAddress);
        }
    }
}
