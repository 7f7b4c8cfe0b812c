/*
 * Shows a motion-lock screen while the device moves fast and removes it when the device slows
 * down. processPosition hands each fix to a background executor, which goes through checkLocation
 * and checkMotionLockingFor (substituting the current location for null) into checkMotionLocking.
 * The accuracy limit and the lock and unlock speeds live in the default shared preferences: the
 * constructor and getInstance write the speeds, and the static getters read them on every check.
 * Locking posts a LOCK event on the bus and starts GpsMotionActivity once, guarded by
 * startedIntent. Unlocking broadcasts UNLOCK_ACTION on the main thread and clears that guard.
 */
package com.dalrolio.android.emobile.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.event.LocationMotionEvent;
import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.ui.GpsMotionActivity;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.squareup.otto.Bus;

import java.util.ArrayList;

public class MotionLockHandler implements PositionHandler {
    /**
     * Minimum speed when Motion Lock is initiated
     */
    public static final float MIN_MOTION_LOCK_SPEED = 10f;
    /**
     * Minimum speed when Motion Lock is removed
     */
    public static final float MIN_MOTION_UNLOCK_SPEED = 5f;
    /**
     * Minimum duration that the speed must be above the Minimum motion lock speed
     */
    public static final int MIN_MOTION_LOCK_DURATION = 0;
    /**
     * The action of the Unlock broadcast
     */
    public static final String UNLOCK_ACTION = "com.dalrolio.android.emobile.gpsmotion.UNLOCK_ACTION";
    /**
     * Static guard that keeps repeated fast fixes from relaunching the lock activity; only
     * removeMotionLock clears it.
     */
    public static boolean startedIntent;
    public static MotionLockHandler instance;
    /**
     * Holds the application context, so the singleton does not keep a passed-in activity alive.
     */
    public final Context context;
    public final Bus bus;
    public final AppExecutors executors = CoreApplication.getsInstance().getExecutors();

    /**
     * The speeds are committed to preferences, overwriting whatever was stored before.
     */
    public MotionLockHandler(Context context, Bus bus, final float activateAt, final float deactivateAt) {
        this.context = context.getApplicationContext();
        this.bus = bus;
        setMotionLockLockSpeed(activateAt);
        setMotionLockUnlockSpeed(deactivateAt);
    }

    private void sendUnlockBroadcast() {
        Intent in = new Intent(UNLOCK_ACTION);
        context.sendBroadcast(in);
    }

    /**
     * Later calls ignore context and bus but still overwrite the stored lock and unlock speeds.
     */
    public static MotionLockHandler getInstance(Context context, Bus bus, float activateAt, float deactivateAt) {
        if (instance == null) {
            instance = new MotionLockHandler(context, bus, activateAt, deactivateAt);
        } else {
            setMotionLockLockSpeed(activateAt);
            setMotionLockUnlockSpeed(deactivateAt);
        }
        return instance;
    }

    /**
     * The stored value is in feet, so setMotionLockAccuracyLimit takes feet. If the stored entry
     * is not a float, getFloat throws and the default of 50 is used.
     */
    public static float getMotionLockAccuracyLimit() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getsInstance().getApplicationContext());
        float accuracyLimit = 50;
        try {
            accuracyLimit = prefs.getFloat("pref_key_motionlock_accuracy_limit", 50);
        } catch (Exception ignored) {
        }
        // feet to meters
        return accuracyLimit * 0.3048f;
    }

    /**
     * Defaults to 40 when the key is missing or not a float.
     */
    public static float getMotionLockLockSpeed() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getsInstance().getApplicationContext());
        float autoCheckMinutes = 40;
        try {
            autoCheckMinutes = prefs.getFloat("pref_key_motionlock_lock_speed", 40);
        } catch (Exception ignored) {
        }
        return autoCheckMinutes;
    }

    /**
     * Defaults to 35 when the key is missing or not a float.
     */
    public static float getMotionLockUnlockSpeed() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getsInstance().getApplicationContext());
        float activateLessThan = 35;
        try {
            activateLessThan = prefs.getFloat("pref_key_motionlock_unlock_speed", 35);
        } catch (Exception ignored) {
        }
        return activateLessThan;
    }

    public static void setMotionLockAccuracyLimit(final float limit) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getsInstance().getApplicationContext());
        // commit writes synchronously on the calling thread; its result is ignored.
        prefs.edit().putFloat("pref_key_motionlock_accuracy_limit", limit).commit();
    }

    public static void setMotionLockLockSpeed(final float minutes) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getsInstance().getApplicationContext());
        prefs.edit().putFloat("pref_key_motionlock_lock_speed", minutes).commit();
    }

    public static void setMotionLockUnlockSpeed(final float minutes) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CoreApplication.getsInstance().getApplicationContext());
        prefs.edit().putFloat("pref_key_motionlock_unlock_speed", minutes).commit();
    }

    /**
     * Speeds are compared directly with Location.getSpeed(), which Android reports in meters per
     * second.
     */
    public void checkMotionLocking(Location location) {
        float speed = location.getSpeed();
        float accuracy = location.getAccuracy();
        float minAccuracy = getMotionLockAccuracyLimit();
        float minSpeed = getMotionLockLockSpeed();
        float triggerSpeed = getMotionLockUnlockSpeed();
        // A fix worse than the limit neither locks nor unlocks, so inaccurate fixes leave the
        // current state alone.
        if (accuracy > minAccuracy) {
            LogUtil.d("MotionLockHandler", "GPS Accuracy is:" + accuracy + ". Settings accuracy is:" + minAccuracy);
            return;
        }
        // Between the two speeds nothing happens. With the defaults, a speed of 38 is not above 40
        // and not below 35, so the lock stays as it is.
        if (speed > minSpeed) {
            // Locking applies only while the app's activity is visible and motion lock is enabled.
            // Unlocking below has no such check.
            if (CoreApplication.sActivityVisible && CoreApplication.sMotionLockEnabled) {
                if (isNavigationOrCameraRunning()) {
                    LogUtil.d("MotionLockHandler", "Unlock due to Navigation or Internal Camera running");
                    removeMotionLock();
                    return;
                }
                if (!CoreApplication.sMotionLockVisible) {
                    // This is posted on every qualifying fix while the lock screen is not visible.
                    // The activity is launched only once until startedIntent is cleared.
                    bus.post(new LocationMotionEvent(location, MotionAction.LOCK));
                    if (!startedIntent) {
                        LogUtil.i("MotionLockHandler", "Start MotionLock Activity");
                        Intent intent = new Intent(context, GpsMotionActivity.class);
                        // Required because the context is the application context, not an
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        startedIntent = true;
                    }
                }
            }
        } else {
            if (speed < triggerSpeed) removeMotionLock();
        }
    }

    public final void checkMotionLockingFor(Location location) {
        if (location == null)
            location = LocationUtils.getLocation(context);
        checkMotionLocking(location);
    }

    /**
     * Does nothing unless the lock screen is marked visible. The broadcast is sent on the main
     * thread, while the guard is cleared at once on the calling thread.
     */
    public final void removeMotionLock() {
        if (CoreApplication.sMotionLockVisible) {
            LogUtil.i("MotionLockHandler", "Removing motion lock.");
            executors.mainThread().execute(() -> {
                sendUnlockBroadcast();
            });
            startedIntent = false;
        }
    }

    @Override
    public void onTimerEvent(TimerEvent event) {
    }

    private void checkLocation(Location location) {
        checkMotionLockingFor(location);
    }

    @Override
    public boolean processPosition(Location location) {
        // The check runs on the networkIO executor, so preference reads and the package check stay
        // off the caller's thread. The fix is never rejected.
        executors.networkIO().execute(() -> {
            checkLocation(location);
        });
        return true;
    }

    public final boolean isNavigationOrCameraRunning() {

        // Any of these packages running removes the lock instead of showing it.
        final ArrayList<String> apps = new ArrayList<String>() {{
            add(ApplicationActivities.getPackageName(ApplicationActivities.NAVIGATION));
            add(ApplicationActivities.getPackageName(ApplicationActivities.CAMERA));
            add("com.google.android.apps.maps");
        }};

        return CoreUtils.isPackageRunning(context, apps);
    }

    public enum MotionAction {
        LOCK, UNLOCK
    }

    public enum ApplicationActivities {
        EMOBILE("com.dalrolio.android.emobile"),
        NAVIGATION("com.google.android.apps.maps"),
        CAMERA("com.sec.android.app.camera"),
        ZELLO("com.loudtalks"),
        GMAIL("com.google.android.gm"),
        TALK("com.google.android.talk"),
        SETTINGS("com.android.settings");

        public String packageName;

        ApplicationActivities(String value) {
            packageName = value;
        }

        /**
         * Linear scan over all entries. A null or unlisted package gives false.
         */
        public static boolean isAllowed(String packageName) {
            boolean isAllowed = false;

            for (ApplicationActivities app : ApplicationActivities.values()) {
                if (app.packageName.equals(packageName)) {
                    isAllowed = true;
                    break;
                }
            }
            return isAllowed;
        }

        public static String getPackageName(ApplicationActivities value) {
            return value.packageName;
        }

        public static boolean isEMobile(String packageName) {
            return EMOBILE.packageName.equals(packageName);
        }

        public static boolean isNavigation(String packageName) {
            return NAVIGATION.packageName.equals(packageName);
        }
    }
}
