/*
 * Helpers for the map screen pick marker icons for work stops, draw drawable resources into map
 * bitmaps, build geo and navigation URI strings, compute a bearing and read one preference.
 * getMarkerIcon chooses an icon from the header's status. For missed or unmatched stops it also
 * uses the work type, the completion flags and the siteDisplayDetail prefix read by
 * getStopIconResId. The URI builders log failures and return an empty string.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.text.MessageFormat;
import java.util.HashMap;

public class MapUtils {
    private static final String TAG = "MapUtils";

    /**
     * Math.sin and Math.cos take radians, so the arguments are used as radians as passed. Adding
     * 360 and taking the remainder moves the degree result into [0,360), and subtracting from 360
     * reverses the direction. Example: -90° becomes 270, then 90; 0° comes back as 360.
     */
    public static float calculateBearing(double lat1,double lng1,double lat2,double lng2) {

        double dLon = (lng2 - lng1);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1)*Math.sin(lat2) -
                Math.sin(lat1)*Math.cos(lat2)*Math.cos(dLon);
        double bearing = Math.atan2(y, x);
        bearing = Math.toDegrees(bearing);
        bearing = (bearing + 360) % 360;

        bearing = 360 - bearing;
        return (float)bearing;
    }

    /**
     * Only text starting with "$" can change the icon, and null or any other text gets the
     * missed-stop icon. "$R" is tested first and gives do-not-service. "$G", "$I", "$Y", "$O",
     * "$V" or "$B" give the more icon. Example: "$G7" gives more, while "$X" and "G7" give missed.
     */
    public static int getStopIconResId(String siteDisplayDetail) {
        if (siteDisplayDetail != null && siteDisplayDetail.startsWith("$")) {
            if (siteDisplayDetail.startsWith("$R")) {
                return R.drawable.map_icon_stop_do_not_service;
            } else if (siteDisplayDetail.startsWith("$R") || siteDisplayDetail.startsWith("$G") ||
                    siteDisplayDetail.startsWith("$I") || siteDisplayDetail.startsWith("$Y") ||
                    siteDisplayDetail.startsWith("$O") || siteDisplayDetail.startsWith("$V") ||
                    siteDisplayDetail.startsWith("$B")) {
                return R.drawable.map_icon_stop_more;
            }
        }
        return R.drawable.map_icon_stop_missed;
    }

    public static BitmapDescriptor getBitmapDescriptor(Context c, @DrawableRes int vectorDrawableResourceId) {
        if (c == null) {
            // Without a context the resource cannot be loaded, so a stock marker at hue 300 is
            // returned.
            return BitmapDescriptorFactory.defaultMarker(300.0F);
        }
        Drawable vectorDrawable = ContextCompat.getDrawable(c, vectorDrawableResourceId);
        int h = vectorDrawable.getIntrinsicHeight();
        int w = vectorDrawable.getIntrinsicWidth();
        // Drawable bounds start empty and nothing is drawn outside them, so the bounds are set to
        // the intrinsic size, which the bitmap also uses.
        vectorDrawable.setBounds( 0, 0, w, h );
        Bitmap bm = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( bm );
        vectorDrawable.draw( canvas );
        return BitmapDescriptorFactory.fromBitmap(bm);
    }

    /**
     * @param context the context to use to check
     * @return returns {@code true} unless the user has disabled the map marker prompt
     */
    public static boolean getMapMarkerPromptEnabled(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("pref_key_map_marker_prompt_enabled", true);
    }

    /**
     * The pattern repeats {0} and {1}, so the map centre and the pin share the coordinates.
     * Passing strings keeps MessageFormat from grouping or rounding the numbers. A null or empty
     * label becomes "Location" before URI-encoding. Example: (1.5, 2.0, "A B") gives
     * "geo:1.5,2.0?q=1.5,2.0(A%20B)".
     */
    public static String getMapString(double lat, double lon, String label) {
        String mapString = "";
        try {
            mapString = MessageFormat.format("geo:{0},{1}?q={0},{1}({2})",
                    String.valueOf(lat), String.valueOf(lon), Uri.encode(TextUtils.isEmpty(label) ? "Location" : label));
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
        }
        return mapString;
    }

    /**
     * Example: (1.5, 2.0) gives "google.navigation:q=1.5,2.0".
     */
    public static String getMapString(double lat, double lon) {
        String mapString = "";
        try {
            mapString = MessageFormat.format("google.navigation:q={0},{1}",
                    String.valueOf(lat), String.valueOf(lon));
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
        }
        return mapString;
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }

    public static BitmapDescriptor getMarkerIcon(WorkHeader workHeader, boolean isCurrentStop) {
        BitmapDescriptor drawableId;
        // statusId is used as a WorkStatus ordinal, so it must be between zero and the constant
        // count minus one, or the lookup throws.
        switch (WorkContract.WorkHeaders.WorkStatus.values()[workHeader.statusId]) {
            case COMPLETE:
            case ASSUMPTIVE_COMPLETE:
                drawableId = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_stop_complete);
                break;
            case SKIP:
            case ASSUMPTIVE_SKIP:
                drawableId = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_stop_skipped);
                break;
            case OTHER:
                drawableId = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_stop_more);
                break;
            // The first matching test wins, in this order: timer, completed and successful,
            // completed, work order, current stop, and then the prefix. Example: a completed,
            // unsuccessful timer still gets the timer icon.
            case MISSED:
                if (workHeader.getWorkTypeEnum() == WorkTypes.TIMER) {
                    drawableId = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_timer);
                } else if (workHeader.completed && workHeader.successful) {
                    drawableId = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_stop_complete);
                } else if (workHeader.completed) {
                    drawableId = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_stop_more);
                } else if (workHeader.getWorkTypeEnum() == WorkTypes.WO) {
                    drawableId = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_service_order);
                } else {
                    if (isCurrentStop) {
                        drawableId = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_stop_selected);
                    } else {
                        drawableId = BitmapDescriptorFactory.fromResource(getStopIconResId(workHeader.siteDisplayDetail));
                    }
                }
                break;
            case WO_CANCELED:
                drawableId = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_stop_do_not_service);
                break;
            default:
                drawableId = BitmapDescriptorFactory.fromResource(getStopIconResId(workHeader.siteDisplayDetail));
                break;
        }
        if (drawableId == null) {
            LogUtil.e(TAG, "No icon found for workHeaderId:" + workHeader.workHeaderID);
        }
        return drawableId;
    }

}
