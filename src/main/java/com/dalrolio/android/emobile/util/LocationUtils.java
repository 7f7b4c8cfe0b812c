/*
 * Gathers location helpers: reading the last known fix, checking and requesting fine, coarse and
 * background location permissions, and rounding distances. getLocation tries the GPS provider's
 * last fix first, falls back to the most accurate fix among enabled providers, and converts the
 * speed to MPH. Without permission it asks the user when the context is an Activity. On Android Q
 * and later, a background request first shows a rationale dialog whose Yes asks the system and
 * whose No sends an event. All methods are static; the activity field is only set by the
 * constructor.
 */
package com.dalrolio.android.emobile.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.location.EmobileLocation;

import java.math.BigDecimal;
import java.math.RoundingMode;

import pub.devrel.easypermissions.EasyPermissions;

public class LocationUtils {

    /**
     * Shared flag that starts as true; volatile, so a write from one thread is seen by others.
     */
    public static volatile boolean isLocationDisrupted = true;

    /**
     * Request code the host activity receives with the background permission result.
     */
    public static final int BACKGROUND_LOCATION_PERMISSION_CODE = 1994;
    /**
     * DLO interval bounds: the default of 35 lies inside the range 15 to 45.
     */
    public static final int DEFAULT_DLO_UPDATE_INTERVAL = 35;
    public static final int MIN_DLO_UPDATE_INTERVAL = 15;
    public static final int MAX_DLO_UPDATE_INTERVAL = 45;

    public final Activity activity;

    public LocationUtils(Activity activity) {
        this.activity = activity;
    }

    public static Location getLocation(@NonNull Context context) {
        Location bestLocation = null;

        // Without permission no lookup runs, so null is returned.
        if (hasLocationPermission()) {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            try {
                bestLocation = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                // Get the best location if the gps isn't working and/or was disabled
                if (bestLocation == null) {
                    bestLocation = LocationUtils.getLastKnownLocation(locationManager, context);
                }
                // Converts the speed in place on the Location object that is returned.
                if (bestLocation != null) {
                    // Convert the speed to MPH
                    bestLocation.setSpeed(
                            EmobileLocation.metersPerSecondToMPH(bestLocation.getSpeed()));
                }
            } catch (SecurityException ex) {
                LogUtil.e("LocationUtils", "missing location permission " + ex);
            } catch (NullPointerException ex) {
                // Catches the case where getSystemService returned no LocationManager.
                LogUtil.e("LocationUtils", "location manager is null " + ex);
            }
        } else if (context instanceof Activity) {
            String[] params = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };

            EasyPermissions
                    .requestPermissions((Activity) context, "We need to know your location for eMobile to work correctly.", 0, params);
        }

        return bestLocation;
    }

    public static Location getLastKnownLocation(LocationManager locationManager, Context context) {
        Location bestLocation = null;

        // getProviders(true) lists only enabled providers, and an empty list yields null. Holding
        // neither fine nor coarse permission returns null at once.
        for (String provider : locationManager.getProviders(true)) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            Location location = locationManager.getLastKnownLocation(provider);

            // If the location isn't null, and is more accurate, or bestLocation is uninitialized, use
            // the newer location, otherwise ignore it
            if (location != null && (bestLocation == null || location.getAccuracy()
                    < bestLocation.getAccuracy())) {
                bestLocation = location;
            }
        }

        return bestLocation;

    }

    public static boolean hasLocationPermission() {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // True only if both fine and coarse permissions are granted; checks through the
        // application context.
        return EasyPermissions.hasPermissions(
                CoreApplication.getsInstance().getApplicationContext(),
                permissions);
    }

    public static boolean isBackgroundAndFineLocationPermissionAlreadyGranted() {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        };
        // True only if all three permissions are granted.
        return EasyPermissions.hasPermissions(
                CoreApplication.getsInstance().getApplicationContext(),
                permissions);
    }

    public static boolean isLocationEnabled(@NonNull Context c) {
        LocationManager manager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so a device with only network location enabled returns
        // false.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    public static void requestBackgroundLocationPermission(Activity activity) {
        String[] permissions = {
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        };

        // Below Android Q this method does nothing; from Q on it asks only if background
        // permission is missing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(activity, permissions[0])
                    != PackageManager.PERMISSION_GRANTED) {
                showBackgroundLocationNotification(activity, permissions);
            }
        }
    }

    public static void requestFineLocationPermission(Activity activity) {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // Below Android M this method asks for nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, permissions[0])
                    != PackageManager.PERMISSION_GRANTED) {
                // Show request permission dialog
                EasyPermissions.requestPermissions(activity,
                        activity.getString(R.string.get_location_rationale), 0, permissions);
            }
        }
    }

    public static void showBackgroundLocationNotification(
            Activity activity, String[] permissions) {
        int padding = activity.getResources()
                .getDimensionPixelSize(R.dimen.content_padding_normal);
        TextView tv = new TextView(activity);
        // Html.fromHtml renders the rationale string, and LinkMovementMethod makes its links
        // tappable.
        tv.setText(Html.fromHtml(activity.getString(R.string.get_background_location_rationale)));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setPadding(padding, padding, padding, padding);
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Background Location Permission")
                .setView(tv)
                .setPositiveButton("Yes", (dialogInterface, i)
                        -> LocationUtils.requestPermissionsOnConfirm(activity,
                        permissions,
                        dialogInterface, i))
                .setNegativeButton("No", (dialogInterface, i) ->
                        LocationUtils.onBackgroundPermissionDeclined(dialogInterface,
                                i)).create();
        dialog.show();
        // Set after show(); back presses and outside taps then do not dismiss the dialog.
        dialog.setCancelable(false);
    }

    public static void requestPermissionsOnConfirm(Activity activity,
            String[] permissions, DialogInterface dialogInterface, int i) {
        // User agreed, ask the system for the background location permission
        ActivityCompat.requestPermissions(activity, permissions,
                BACKGROUND_LOCATION_PERMISSION_CODE);
        dialogInterface.dismiss();

    }

    public static void onBackgroundPermissionDeclined(
            DialogInterface dialogInterface, int i) {
        EventUtils.sendBackgroundLocationPermissionEvent();
        dialogInterface.dismiss();
    }

    public static double distanceBetween(Location location1, Location location2) {
        // distanceTo gives metres, rounded here to two decimals; for example, 12.3467 becomes
        // 12.35.
        return roundToScale(location1.distanceTo(location2), 2);
    }

    public static double roundToScale(double unscaled, int scale) {
        // A negative scale is rejected with IllegalArgumentException.
        if (scale < 0) {
            throw new IllegalArgumentException();
        }
        // new BigDecimal(double) takes the exact binary value of the double, so HALF_UP rounds
        // that expansion, not the decimal text.
        BigDecimal bigDecimal = new BigDecimal(unscaled);
        return bigDecimal.setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

}
