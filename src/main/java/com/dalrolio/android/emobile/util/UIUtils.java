/*
 * Static helpers for display metrics, palette colors, relative time labels, color darkness and a
 * preference flag that marks UI settings as changed. Screen size and DPI come from the application
 * instance's resources, while dp conversion uses the system resources.
 */
package com.dalrolio.android.emobile.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class UIUtils {

    public static final int COLOR_INDIGO = Color.parseColor("#7986cb");
    public static final int COLOR_BLUE = Color.parseColor("#64b5f6");
    public static final int COLOR_ORANGE = Color.parseColor("#ffb74d");
    public static final int COLOR_VIOLET = Color.parseColor("#ba68c8");
    public static final int COLOR_YELLOW = Color.parseColor("#fff176");
    public static final int COLOR_GREEN = Color.parseColor("#aed581");
    public static final int COLOR_RED = Color.parseColor("#d32f2f");

    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;


    public static long ISO8601toLong(String iso8601string) throws ParseException {
        // Parses in the device's default time zone, and parse(String) stops after the seconds, so
        // fractions or a zone suffix are not read.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return utcFormat.parse(iso8601string).getTime();
    }

    public static int dpToPx(int dp) {
        // Truncates toward zero: 3 dp at density 1.5 gives 4.5, returned as 4.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * One fifth of the screen height; for example, 1920 px gives 384.
     */
    public static int getImageThumbHeight() { return getScreenHeight() / 5;}

    public static int getImageThumbWidth() { return getScreenWidth() / 5;}

    /**
     * Returns the device's screen DPI
     */
    public static int getScreenDpi() {
        Context ctx = CoreApplication.getsInstance();
        float density = ctx.getResources().getDisplayMetrics().density;

        // 160 is the baseline density in dpi, so a density of 2.0 gives 320.
        return (int) (160f * density);
    }

    public static int getScreenHeight() {
        Context ctx = CoreApplication.getsInstance();
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        Context ctx = CoreApplication.getsInstance();
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getTimeAgo(long time) {
        // A negative timestamp is used by its magnitude.
        if (time < 0){
            time = time * -1;
        }
        // Values below 10^12 are taken as seconds: 1,700,000,000 becomes 1,700,000,000,000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // A future or zero time is shifted back three hours and checked again; if it is still
        // ahead of now, the method returns null.
        if (time > now || time <= 0) {
            android.util.Log.e("UIUtils", "timeAgo: time mismatch! Current: " + now + " provided: " + time );
            time = time - 1000 * 60 * 60 * 3;
            if (time > now)
                return null;
        }
        // TODO: localize
        final long diff = now - time;
        // Buckets by elapsed time with integer division: 49 minutes gives "49 minutes ago", 75
        // minutes gives "an hour ago", 5 hours gives "5 hours ago", and 50 hours gives "2 days
        // ago".
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }

    public static boolean getUISettingsChanged(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The key must match the one setUISettingsChanged writes; an unset flag reads as false.
        return prefs.getBoolean("com.dalrolio.android.emobile.SettingsActivity.SETTINGS_CHANGED", false);
    }

    /**
     * Determine the luminance of a color value
     *
     * @param color an ARGB-format color int value
     * @return true if the color value luminance (0 is darkest, 255 is lightest) is <= 130
     */
    public static boolean isColorDark(int color) {
        // Weights red, green and blue at 30, 59 and 11 percent, and alpha is ignored. Pure red
        // gives 255*30/100 = 76 and counts as dark, while white gives 255.
        int luminance = ((Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100);
        return luminance <= 130;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setActivatedCompat(View view, boolean activated) {
        if (activated) {
            view.setBackgroundColor(view.getResources().getColor(R.color.list_item_selected_background));
        } else {
            view.setBackgroundColor(view.getResources().getColor(R.color.transparent));
        }
        view.setActivated(activated);
    }

    public static void setUISettingsChanged(Context context, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes synchronously and returns only after the preference is saved, unlike
        // apply().
        prefs.edit().putBoolean("com.dalrolio.android.emobile.SettingsActivity.SETTINGS_CHANGED", value).commit();
    }

    public static int pxToDp(int px) {
        // Also truncates: 100 px at density 3.0 gives 33.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

}
