/*
 * Reads and writes external GPS settings in the app's default shared preferences: an enabled flag,
 * a receiver type string and a diagnostics flag. The setters use commit(), so each write finishes
 * before the method returns.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class ExternalGPSUtils {

  public static final String EXTERNAL_GPS_DIAGNOSTICS_ENABLED_TOKEN =
      "com.dalrolio.android.emobile.external_gps.EXTERNAL_GPS_DIAGNOSTICS_ENABLED" ;

  public static boolean getExternalGPSEnabled(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
        "pref_key_external_gps_enabled", false);
  }

  /**
   * Only a stored type of exactly "GPS_PROLIFIC" yields true; an unset key falls back to
   * "GPS_NORMAL" and yields false.
   */
  public static boolean getExternalGPSProlificEnabled(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("pref_key_external_gps_type", "GPS_NORMAL").equals("GPS_PROLIFIC");
  }

  public static void setExternalGPSEnabled(final Context context, boolean enabled) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(
        "pref_key_external_gps_enabled", enabled).commit();
  }

  public static boolean getDiagnosticsEnabled(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
        EXTERNAL_GPS_DIAGNOSTICS_ENABLED_TOKEN, false);
  }

  public static void setDiagnosticsEnabled(final Context context, boolean enabled) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(
        EXTERNAL_GPS_DIAGNOSTICS_ENABLED_TOKEN, enabled).commit();
  }
}
