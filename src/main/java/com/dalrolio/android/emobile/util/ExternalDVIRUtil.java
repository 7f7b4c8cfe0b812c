/*
 * Launches screens of a separate inspection package for inspection, vehicle history and mechanic
 * history. Each launch uses startActivityForResult with its own request code, so the caller's
 * onActivityResult can tell the replies apart. isExternalDVIRInstalled returns true only when a
 * feature flag is on and the package can be resolved. Each launcher builds an explicit intent
 * (action plus component) carrying the OBC token from CoreUtils, the user name and a user mode;
 * the inspection and vehicle-history launches also pass the vehicle.
 */
package com.dalrolio.android.emobile.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.dalrolio.android.emobile.launchdarkly.LaunchDarklyManager;

public class ExternalDVIRUtil {

  /**
   * Request codes passed to startActivityForResult below; onActivityResult matches on them to know
   * which screen replied.
   */
  public static final int EXTERNAL_DVIR_CALLBACK_INSPECT  = 1993;
  public static final int EXTERNAL_DVIR_REQUEST_HISTORY   = 1994;
  public static final int EXTERNAL_DVIR_CALLBACK_MECHANIC = 1995;

  public static final int RESULT_OK                 = Activity.RESULT_OK;
  public static final int RESULT_CANCELED           = Activity.RESULT_CANCELED;
  public static final int RESULT_FIRST_USER         = Activity.RESULT_FIRST_USER;
  /**
   * Offsets from RESULT_FIRST_USER (1 on Android) give 99 and 408, above RESULT_OK (-1) and
   * RESULT_CANCELED (0), so they cannot collide with the standard results.
   */
  public static final int RESULT_SAFETY_IMPACT      = RESULT_FIRST_USER + 98;
  public static final int RESULT_ERROR_TIMEOUT      = RESULT_FIRST_USER + 407;

  // Check for influencing feature flag and if the package is installed
  public static boolean isExternalDVIRInstalled( Context context ) {
    // The flag defaults to false, so when no flag value is available the feature counts as off and
    // the package is not even looked up.
    if (!LaunchDarklyManager.isFeatureEnabled("eMobile.UseExternalDvir", false)) return false;

    boolean installed = false;
    try {
      // getPackageInfo throws NameNotFoundException when the package is absent; the empty catch
      // turns that into a false result.
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo( "belberix.mobile.modules.dvir", PackageManager.GET_ACTIVITIES );
      if ( packageInfo != null ) installed = true;
    } catch ( PackageManager.NameNotFoundException ignored ) { }
    return installed;
  }

  public static void startDvirHistoryActivity( Activity source, String driverName, int vehicleId, String vehicleName ) {
    Intent dvirIntent = new Intent();
    dvirIntent.setAction( "belberix.mobile.modules.dvir.HISTORY" );
    dvirIntent.setComponent( new ComponentName( "belberix.mobile.modules.dvir", "belberix.mobile.modules.dvir.ui.HistoryActivity" ) );
    dvirIntent.putExtra( "Token", CoreUtils.getObcToken( source ) );
    dvirIntent.putExtra( "InspectionMode", "History" );
    dvirIntent.putExtra( "UserName", driverName );
    // The vehicle ID travels as a string extra, not an int.
    dvirIntent.putExtra( "VehicleID", String.valueOf( vehicleId ) );
    dvirIntent.putExtra( "VehicleName", vehicleName );
    dvirIntent.putExtra( "UserMode", "Driver" );
    // Passes no options bundle; the result comes back to source under
    // EXTERNAL_DVIR_REQUEST_HISTORY.
    ActivityCompat.startActivityForResult( source, dvirIntent, EXTERNAL_DVIR_REQUEST_HISTORY, null );
  }

  public static void startDvirInspectActivity( Activity source, String driverName, int vehicleId, String vehicleName,
      String inspectionMode ) {
    Intent dvirIntent = new Intent();
    dvirIntent.setAction( "belberix.mobile.modules.dvir.INSPECT" );
    dvirIntent.setComponent( new ComponentName( "belberix.mobile.modules.dvir", "belberix.mobile.modules.dvir.ui.InspectionActivity" ) );
    dvirIntent.putExtra( "Token", CoreUtils.getObcToken( source ) );
    dvirIntent.putExtra( "InspectionMode", inspectionMode );
    dvirIntent.putExtra( "UserName", driverName );
    dvirIntent.putExtra( "VehicleID", String.valueOf( vehicleId ) );
    dvirIntent.putExtra( "VehicleName", vehicleName );
    dvirIntent.putExtra( "UserMode", "Driver" );
    ActivityCompat.startActivityForResult( source, dvirIntent, EXTERNAL_DVIR_CALLBACK_INSPECT, null );
  }

  /**
   * Opens the same history component as startDvirHistoryActivity, but with UserMode "Mechanic", no
   * vehicle extras and its own request code.
   */
  public static void startDvirMechanicActivity( Activity source, String driverName ) {
    Intent dvirIntent = new Intent();
    dvirIntent.setAction( "belberix.mobile.modules.dvir.HISTORY" );
    dvirIntent.setComponent( new ComponentName( "belberix.mobile.modules.dvir", "belberix.mobile.modules.dvir.ui.HistoryActivity" ) );
    dvirIntent.putExtra( "Token", CoreUtils.getObcToken( source ) );
    dvirIntent.putExtra( "InspectionMode", "History" );
    dvirIntent.putExtra( "UserName", driverName );
    dvirIntent.putExtra( "UserMode", "Mechanic" );
    ActivityCompat.startActivityForResult( source, dvirIntent, EXTERNAL_DVIR_CALLBACK_MECHANIC, null );
  }
}
