/*
 * Builds and posts the app's notifications. The three createNotificationBuider overloads all
 * funnel into the eight-argument version, which ties each builder to notificationChannelId and
 * GROUP_KEY and applies only the options that are non-empty, non-zero or non-null.
 * showNotification then registers that same channel id on Android O and later before posting, so
 * the builder and the channel must keep using one shared id. NotificationReceiver matches clicked
 * actions against the action constants here and reads inline reply text under REPLY_TEXT_KEY.
 */
package com.dalrolio.android.emobile.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.Toaster;

public class NotificationHelper {

    /**
     * The action strings must stay final compile-time constants, because NotificationReceiver uses
     * them as switch case labels against the broadcast Intent's action.
     */
    static public final String REPLY_CLICK = "REPLY";
    static public final String ACKNOWLEDGE_CLICK = "ACKNOWLEDGE";
    static public final String SNOOZE_CLICK = "SNOOZE";
    /**
     * Every builder is placed in this group, so the system can bundle the app's notifications
     * together.
     */
    static public String GROUP_KEY = "GROUP_KEY";
    /**
     * Key under which NotificationReceiver.getReplyText reads the RemoteInput reply from the
     * results bundle.
     */
    static public String REPLY_TEXT_KEY = "REPLY_TEXT_KEY";
    /**
     * The builder and the channel registration in showNotification both read this id, so they
     * always agree.
     */
    static public String notificationChannelId = "ChatMessageChannelId01";

    /**
     * Shorthand overload with no large icon, no accent color, auto-cancel on and no tap intent.
     */
    public static NotificationCompat.Builder createNotificationBuider(@NonNull Context context, String contentTitle, String contentText, @DrawableRes int smallIcon) {
        return createNotificationBuider(context, contentTitle, contentText, smallIcon, null, 0, true, null);
    }

    /**
     * On O and later the channel is registered on every call before notify, so a first
     * notification never targets a channel that does not exist yet.
     */
    public static void showNotification(@NonNull Context context, int notificationID, Notification notification) {
        NotificationManager notificationService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name01 = "all_notifications";
            // IMPORTANCE_HIGH lets these notifications make sound and appear as heads-up alerts.
            int importance01 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel01 = new NotificationChannel(notificationChannelId, name01, importance01);
            if (notificationService != null) {
                notificationService.createNotificationChannel(mChannel01);
            }
        }
        // When no NotificationManager is available, the notification is dropped; the user only
        // gets a toast and a warning is logged.
        if (notificationService != null) {
            notificationService.notify(notificationID, notification);
        } else {
            Toaster.longToast("eMobile received a notification. Please open the app to view it.");
            LogUtil.w("NotificationHelper", "message no load as notification manager is null!");
        }
    }


    /**
     * Same defaults as the short overload, but the given PendingIntent fires when the notification
     * body is tapped.
     */
    public static NotificationCompat.Builder createNotificationBuider(@NonNull Context context, String contentTitle, String contentText,
                                                                      @DrawableRes int smallIcon, PendingIntent click) {
        return createNotificationBuider(context, contentTitle, contentText, smallIcon, null, 0, true, click);
    }

    /**
     * Returns null if any builder call throws, so callers must check for null before building or
     * posting.
     */
    public static NotificationCompat.Builder createNotificationBuider(@NonNull Context context, String contentTitle, String contentText,
                                                                      @DrawableRes int smallIcon, Bitmap largeIconBmp,
                                                                      @ColorRes int color, boolean autoPrompt, PendingIntent contentIntent) {

        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The Ringtone is looked up only to test whether the default notification sound resolves;
        // it is never played here, and a null result skips setSound.
        Ringtone r = RingtoneManager.getRingtone(CoreApplication.getsInstance().getApplicationContext(), alert);

        NotificationCompat.Builder builder;
        try {
            builder = new NotificationCompat.Builder(context, notificationChannelId);
            // autoPrompt feeds setAutoCancel, so true dismisses the notification when the user
            // taps it.
            builder.setAutoCancel(autoPrompt);
            builder.setGroup(GROUP_KEY);
            builder.setWhen(System.currentTimeMillis());

            // A null or empty title is skipped, and a set title is reused as the ticker text.
            if (!TextUtils.isEmpty(contentTitle)) {
                builder.setContentTitle(contentTitle);
                builder.setTicker(contentTitle);
            }
            if (!TextUtils.isEmpty(contentText)) {
                builder.setContentText(contentText);
            }
            // Zero means no resource, so the small icon is left unset.
            if (smallIcon != 0) {
                builder.setSmallIcon(smallIcon);
            }
            if (largeIconBmp != null) {
                builder.setLargeIcon(largeIconBmp);
            }
            if (color != 0) {
                // color is a color resource id, not an ARGB value, so it is resolved through
                // ContextCompat first.
                builder.setColor(ContextCompat.getColor(context, color)); // Accent color
            }
            if (contentIntent != null) {
                builder.setContentIntent(contentIntent);
            }
            if (r != null) {
                builder.setSound(alert);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // The stack trace is printed and null is returned instead of a half-built builder.
            return null;
        }

        return builder;
    }

}// end class
