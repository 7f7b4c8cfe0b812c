package com.dalrolio.android.emobile.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.ProvisioningUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Random;
import java.util.UUID;

/**
 * Helper class for storing the FCM registration and sending it to the server.
 */
public class ServerUtilities {

    /**
     * Property for storing registration_id.
     */
    public static final String PROPERTY_REG_ID = "registration_id";

    public static final Random random = new Random();

    /**
     * Queues the FCM token send on a background handler; an empty token, a logged-out user or a
     * null api skips it.
     */
    public static void SendRegistration(final WebCoreApi api,
                                        final String registrationId) {

        if (null == registrationId || TextUtils.isEmpty(registrationId)) {
            return;
        }

        // prevent registrations after logout and errors
        if (!ProvisioningUtils.isAuthenticated() || null == api) {
            // App not registered anymore, abort task
            return;
        }

        // This UUID ties the posted task to the quitSafely call in onRegistrationSent.
        UUID uuid = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("SendRegistration", uuid, () -> sendRegistrationAsync(api, registrationId, uuid));
    }

    /***
     * Get the Application Version Code number
     * @param context
     * @return
     */
    public static int getAppVersionCode(@NonNull Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Quits the handler for uuid whether or not the send succeeded.
     */
    public static void onRegistrationSent(@NonNull UUID uuid, Boolean success) throws Throwable {
        if (!success) {
            LogUtil.e("GCMServerUtilities", "GCM SendRegistration failed for newest FCM token");
        } else {
            LogUtil.i("GCMServerUtilities", "GCM SendRegistration complete");
        }

        AppExecutors.weakThreadHandler.quitSafely(uuid);
    }

    public static void sendRegistrationAsync(@NonNull WebCoreApi api, @NonNull String registrationId, @NonNull UUID uuid) {
        // take(1) handles only the first result, so onRegistrationSent runs at most once per send.
        WebCoreApi.makeFlowable(api.sendGcmRegistration(registrationId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .take(1)
                .subscribe(b -> onRegistrationSent(uuid, b));
    }

    /***
     * Store registration ids and app version info to prevent
     * unnecessary requests to server
     * @param context
     * @param regId
     */
    public static void storeRegistrationId(@NonNull Context context, @NonNull String regId) {
        // Token, version and time are stored together so getRegistrationId can reject a token from
        // another build or one older than a week.
        final SharedPreferences prefs = getPreferences(context);
        int appVersion = getAppVersionCode(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt("appVersion", appVersion);
        // When the last registration was done.
        editor.putLong("appRegistrationTime", System.currentTimeMillis());
        // apply writes to disk in the background; reads right after it already see the new values
        // in memory.
        editor.apply();
    }

    /**
     * Gets the current registration id for application on Android service.
     * If result is empty, the registration has failed.
     *
     * @return registration id, or empty string if the registration is not
     *         complete.
     */
    public static String getRegistrationId(Context context) {

        if (null != context) {

            SharedPreferences prefs = getPreferences(context);
            String registrationId = prefs.getString(PROPERTY_REG_ID, "");
            // Check if registration_id exists
            if (registrationId.isEmpty()) {
                LogUtil.i("GCMServerUtilities", "Registration not found.");
                return "";
            }

            // Check if app was updated; if so, it must clear registration id to
            // avoid a race condition if GCM sends a message
            int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
            // A missing version defaults to Integer.MIN_VALUE, so an unset value counts as
            // changed.
            int currentVersion = getAppVersionCode(context);
            if (registeredVersion != currentVersion) {
                LogUtil.i("GCMServerUtilities", "App version changed.");

                return "";
            }

            // Check if registration id is still valid (one week)
            long registrationDate = prefs.getLong("appRegistrationTime", Long.MIN_VALUE);
            // 604800000 ms is 7 × 24 × 3600 × 1000, one week.
            if (System.currentTimeMillis() - registrationDate >= 604800000L) //milliseconds in a week
            {
                LogUtil.i("GCMServerUtilities", "Registration expired. Refresh.");
                return "";
            }

            return registrationId;
        } else {

            return "Context Null";

        }
    }

    public static SharedPreferences getPreferences(Context context) {
        // The preferences file is named after this class, "ServerUtilities".
        return context.getSharedPreferences(ServerUtilities.class.getSimpleName(), Context.MODE_PRIVATE);
    }

}
