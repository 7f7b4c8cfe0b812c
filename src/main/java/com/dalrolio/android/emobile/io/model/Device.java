package com.dalrolio.android.emobile.io.model;

import android.provider.Settings;

import com.dalrolio.android.emobile.CoreApplication;

/**
 * This device as the server knows it.
 */
public class Device {

    private static volatile boolean googleBypass = false;

    /**
     * The identifier the device registers and signs requests with: its ANDROID_ID.
     */
    public static String getDeviceIdentifier() {
        return Settings.Secure.getString(CoreApplication.getsInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static boolean isGoogleBypassEnabled() {
        return googleBypass;
    }

    public static void setGoogleBypass(boolean enabled) {
        googleBypass = enabled;
    }
}
