/*
 * Reads and writes the actuator settings kept in the app's default SharedPreferences, with one
 * getter/setter pair per key and each getter supplying its own default when the key is absent.
 * Proximity distance and trigger delay are held as strings and parsed on every read, falling back
 * to their defaults when parsing fails; the other settings are stored as booleans or an int. Every
 * setter uses commit(), so it writes synchronously on the calling thread, and its success result
 * is ignored.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ActuatorUtils {

    /**
     * Public so other code can refer to these keys; the other keys appear only as literals in this
     * class.
     */
    public static final String ACTUATOR_CHANNELS = "actuator.channels";
    public static final String ACTUATOR_PAUSE_ENABLED = "actuator.pause.enabled";

    public static boolean getActuatorEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_key_actuator_enabled", false);
    }

    public static void setActuatorEnabled(Context context, boolean checked) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_key_actuator_enabled", checked).commit();
    }

    /**
     * Any exception during parsing, not just a bad number, yields 50; e.g. a stored "12.5" gives
     * 12.5f and "abc" gives 50.
     */
    public static float getActuatorProximity(Context context) {
        SharedPreferences prefsShared = PreferenceManager.getDefaultSharedPreferences(context);
        String pref = prefsShared.getString("pref_key_actuator_proximity_distance", "50");

        try {
            return Float.parseFloat(pref);
        } catch (Exception e) {
            return 50;
        }

    }

    public static void setActuatorProximity(Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_key_actuator_proximity_distance", NumberUtils.FormatFloat(value))
                .commit();
    }

    /**
     * Stored as an int rather than a string; when unset the count is 3.
     */
    public static int getActuatorChannels(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(ACTUATOR_CHANNELS, 3);
    }

    public static void setActuatorChannels(Context context, int channels) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(ACTUATOR_CHANNELS, channels).commit();
    }

    public static boolean getActuatorProximityCheck(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_key_actuator_proximity_check", true);
    }

    public static void setActuatorProximityCheck(Context context, boolean checked) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_key_actuator_proximity_check", checked).commit();
    }

    public static boolean getActuatorShowProximityAlert(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_key_actuator_proximity_alert", false);
    }

    public static void setActuatorShowProximityAlert(Context context, boolean checked) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_key_actuator_proximity_alert", checked).commit();
    }

    public static boolean getActuatorPauseEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(ACTUATOR_PAUSE_ENABLED, false);
    }

    public static void setActuatorPauseEnabled(Context context, boolean checked) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(ACTUATOR_PAUSE_ENABLED, checked).commit();
    }

    /**
     * Only NumberFormatException is caught, and the text must be a whole number: "3000" gives
     * 3000, while "2.5" or "abc" gives 5000.
     */
    public static int getActuatorTriggerDelay(Context context) {
        SharedPreferences prefsShared = PreferenceManager.getDefaultSharedPreferences(context);
        String pref = prefsShared.getString("pref_key_actuator_delay", "5000");

        try {
            return Integer.parseInt(pref);
        } catch (NumberFormatException nex) {
            return 5000;
        }
    }

    /**
     * The float is written as text through NumberUtils.FormatFloat, and getActuatorTriggerDelay
     * reads it back with Integer.parseInt, so what comes back depends on that text being a plain
     * integer.
     */
    public static void setActuatorTriggerDelay(Context context, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_key_actuator_delay", NumberUtils.FormatFloat(value)).commit();
    }
}
