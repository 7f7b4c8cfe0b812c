/*
 * Reads and writes scale settings kept in the default SharedPreferences and holds scale state in
 * public static fields shared across the process. Getters return a fixed default whenever a key is
 * missing. getScaleEnabled also moves values from the two token keys into the pref_key_ keys. The
 * vendor preference is a string code that getScaleParser maps to a ScaleType and setScaleParser
 * maps back. The weight dialog forwards Continue/Cancel to a WorkUtils.WeightWarningDelegate.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.dalrolio.android.emobile.scale.ScaleType;

public class ScaleUtils {
    //region Fields
    public static int currentScaleWeight = 0;
    public static long lastScaleWeightEventTime = 0;
    public static boolean isScaleConnectionDisrupted = true;
    public static boolean isScaleWeightEventDisrupted = true;
    public static boolean isManualEntry = false;
    /**
     * Checked by getScaleEnabled; when set, their values are copied into pref_key_scale_enabled
     * and pref_key_scale_vendor and the tokens are removed.
     */
    public static final String SCALE_ENABLED_TOKEN = "com.dalrolio.android.emobile.scale.enabled";
    public static final String SCALE_PARSER_TOKEN = "com.dalrolio.android.emobile.scale.SCALE_PARSER_TOKEN";
    //endregion

    /**
     * Load saved Bluetooth device.  Settings > Scale or null.
     */
    public static String getScaleBluetoothDevice(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Null when no device has been saved, so callers must handle a missing address.
        return prefs.getString("pref_key_scale_bluetooth_mac", null);
    }

    public static boolean getScaleBluetoothEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing interface key counts as Bluetooth because the default equals the compared
        // value; any other stored value gives false.
        return prefs.getString("pref_key_scale_interface", "SCALE_GENERIC_BT").equals("SCALE_GENERIC_BT");
    }

    /**
     * Settings > Scale > Scale Enabled
     */
    public static boolean getScaleEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // When the token is true, the call sets the pref key to true and removes the token. It
        // copies a non-null parser token into the vendor key, removes it, and returns true, so
        // later calls fall through to the pref key. A token stored as false is left in place and
        // ignored.
        if (prefs.getBoolean(SCALE_ENABLED_TOKEN, false)) {
            prefs.edit().putBoolean("pref_key_scale_enabled", true).commit();
            prefs.edit().remove(SCALE_ENABLED_TOKEN).commit();
            String parser = prefs.getString(SCALE_PARSER_TOKEN, null);
            if (parser != null) {
                prefs.edit().putString("pref_key_scale_vendor", parser).commit();
                prefs.edit().remove(SCALE_PARSER_TOKEN).commit();
            }
            return true;
        }
        return prefs.getBoolean("pref_key_scale_enabled", false);
    }

    public static String getScaleIntefaceType(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("pref_key_scale_interface", "SCALE_GENERIC_BT");
    }

    /**
     * Scale Settings > Scale Mode
     */
    public static String getScaleMode(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("pref_key_scale_mode", "Net");
    }

    public static ScaleType getScaleParser(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String parser = prefs.getString("pref_key_scale_vendor", "SCALE_NONE");
        LogUtil.i("ScaleUtils", "Scale parser value: " + parser);
        // Matching is exact and case-sensitive; a missing or unrecognised code yields
        // ScaleType.None.
        if (parser.equals("SCALE_AIRWEIGH_BINMAXX"))
            return ScaleType.AirWeigh;
        if (parser.equals("SCALE_LABRIE_DIGILOAD"))
            return ScaleType.Labrie;
        if (parser.equals("SCALE_LOADMAN_LM200"))
            return ScaleType.Loadman;
        if (parser.equals("SCALE_VULCAN_V320"))
            return ScaleType.Vulcan;
        if (parser.equals("SCALE_DIGISENS_ELEIRO"))
            return ScaleType.DigiSens;

        return ScaleType.None;
    }

    public static boolean getScaleUSBSerialEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // False when the key is missing, since the default is the Bluetooth value; this and
        // getScaleBluetoothEnabled are never both true.
        return prefs.getString("pref_key_scale_interface", "SCALE_GENERIC_BT").equals("SCALE_USB_SERIAL");
    }

    /**
     * Scale Settings > Scale Units
     */
    public static String getScaleUnit(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("pref_key_scale_unit", "LB");
    }

    /**
     * Scale Settings > Warning Limit
     */
    public static int getScaleWarningLimit(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int warningLimit = 2000;
        // The limit is kept as a string, so it is parsed here; unparsable text such as "abc"
        // leaves 2000, while "1500" gives 1500.
        String limit = prefs.getString("pref_key_scale_warning_limit", String.valueOf(warningLimit));

        try {
            warningLimit = Integer.parseInt(limit);
        } catch (NumberFormatException ignored) {
        }

        return warningLimit;
    }

    public static void promptUserForWeightConfirmation(Context context, int weight, final WorkUtils.WeightWarningDelegate delegate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The wording depends only on the limit: with the default 2000, a weight of 2500 gets the
        // limit text, while 0 or 1500 gets the zero-weight text.
        if (weight > getScaleWarningLimit(context))
            builder.setTitle("Warning - Limit")
                    .setMessage("Weight warning limit exceeded! Please verify the weight and press continue if it is correct.").setCancelable(true);
        else
            builder.setTitle("Warning - Zero Weight")
                    .setMessage("No weight was captured for this lift. Tap scale readout to enter weight or continue to record zero weight.").setCancelable(true);

        // Continue calls delegate.Continue() and Cancel calls delegate.Abort(). Closing by back
        // press or outside tap calls neither, because no cancel listener is set.
        builder.setPositiveButton("Continue", (dialog, which) -> onWeightContinue(delegate, dialog, which))
                .setNegativeButton("Cancel", (dialog, which) -> onWeightAbort(delegate, dialog, which));
        AlertDialog weightConfirmation = builder.create();
        weightConfirmation.show();
    }

    public static void setScaleEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("pref_key_scale_enabled", enabled).commit();
    }

    public static void setScaleMode(Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("pref_key_scale_mode", value).commit();
    }

    public static void setScaleParser(Context context, ScaleType value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyValue = "SCALE_NONE";
        // None keeps the default "SCALE_NONE", which getScaleParser maps back to None. A null
        // value throws NullPointerException at the switch.
        switch (value) {
            case AirWeigh:
                keyValue = "SCALE_AIRWEIGH_BINMAXX";
                break;
            case Labrie:
                keyValue = "SCALE_LABRIE_DIGILOAD";
                break;
            case Loadman:
                keyValue = "SCALE_LOADMAN_LM200";
                break;
            case Vulcan:
                keyValue = "SCALE_VULCAN_V320";
                break;
            case DigiSens:
                keyValue = "SCALE_DIGISENS_ELEIRO";
                break;
        }
        LogUtil.i("ScaleUtils", "Set the parser to: " + keyValue);
        prefs.edit().putString("pref_key_scale_vendor", keyValue).commit();
    }

    public static void setScaleUnit(Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("pref_key_scale_unit", value).commit();
    }

    public static void setScaleWarningLimit(Context context, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Written as a string to match the string read and parse done in getScaleWarningLimit.
        prefs.edit().putString("pref_key_scale_warning_limit", String.valueOf(value)).commit();
    }

    public static void onWeightContinue(WorkUtils.WeightWarningDelegate delegate, DialogInterface dialog, int which) {
        delegate.Continue();
    }

    public static void onWeightAbort(WorkUtils.WeightWarningDelegate delegate, DialogInterface dialog, int which) {
        delegate.Abort();
    }
}
