/*
 * Reads and writes the RFID reader settings kept in the default shared preferences: mode,
 * Bluetooth MAC address, interface type and two on/off flags.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class RFIDUtils {
    /**
     * Public preference key for the diagnostics flag, used by both diagnostics accessors.
     */
    public final static String RFID_DIAGNOSTICS_ENABLED_TOKEN = "com.dalrolio.android.emobile.rfid.RFID_DIAGNOSTICS_ENABLED";

    public static String getRFIDMode(Context context) {
        // Defaults to "RFID_READONLY" when no mode is stored.
        String mode = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_rfid_mode", "RFID_READONLY");

        return mode;
    }
    public static String getRFIDBluetoothDevice(Context context) {
        // Null when no device address has been saved.
        String mac = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_rfid_bluetooth_mac", null);

        return mac;
    }

    public static boolean getRFIDEnabled(Context context) {
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_rfid_enabled", false);
        return enabled;
    }

    public static void setRFIDEnabled(Context context, boolean enabled) {
        // commit() writes synchronously, so the value is stored when this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_key_rfid_enabled", enabled).commit();
    }

    public static boolean getRFIDBluetoothEnabled(Context context) {

        // An unset interface counts as Bluetooth, so this is true by default.
        String rfid_interface = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_rfid_interface", "RFID_GENERIC_BT");
        return rfid_interface.equals("RFID_GENERIC_BT");
    }

    public static boolean getRFIDUSBSerialEnabled(Context context){

        String rfid_interface = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_rfid_interface", "RFID_GENERIC_BT");

        // Reads the same key with the same default as getRFIDBluetoothEnabled, so at most one of
        // the two is true, and this one is false when the key is unset.
        return rfid_interface.equals("RFID_USB_SERIAL");
    }

    public static boolean getDiagnosticsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(RFID_DIAGNOSTICS_ENABLED_TOKEN, false);
    }

    public static void setDiagnosticsEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(RFID_DIAGNOSTICS_ENABLED_TOKEN, enabled).commit();
    }
}
