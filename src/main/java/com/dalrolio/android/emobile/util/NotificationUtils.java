/*
 * Builds and posts the device notification that reports how many service orders were added and
 * removed. The posting method turns the two order-ID arrays into a tap intent that reopens
 * HomeActivity with both arrays attached. It then plays the default notification sound itself and
 * posts a notification whose text comes from generateWorkOrderMessage. On Android O and later it
 * first registers a channel with its sound cleared, so playNotificationSound provides the only
 * sound heard.
 */
package com.dalrolio.android.emobile.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ui.HomeActivity;

public class NotificationUtils {
    private static final String ORDERS_CHANNEL_ID = "service_orders";
    /**
     * Builds text such as "Service orders changed: 2 added and 1 removed" for (2, 1), or "Service
     * orders changed: 3 removed" for (0, 3). " and " is added only when both counts are positive.
     * When both counts are zero or negative, only the prefix remains.
     */
    public static String generateWorkOrderMessage(int added, int removed) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("Service orders changed: ");
        if (added > 0) {
            messageBuilder.append(added).append(" added");
            messageBuilder.append(removed > 0 ? " and " : "");
        }
        if (removed > 0) {
            messageBuilder.append(removed).append(" removed");
        }
        return messageBuilder.toString();
    }

    /**
     * Sends device notification if HomeActivity is not active.
     *
     * @param addedWorkOrders array of new service orders
     * @param removedWorkOrders array of removed service orders
     */
    public static void notificationHomeActivityNotActive(String[] addedWorkOrders, String[] removedWorkOrders) {

        Context appContext = CoreApplication.getsInstance().getApplicationContext();

        Intent notificationIntent = new Intent(appContext, HomeActivity.class);
        notificationIntent.setAction("com.dalrolio.android.emobile.action.ACTION_SHOW_ORDERS_CHANGED");
        // NEW_TASK lets the application context start the activity. CLEAR_TOP reuses an existing
        // HomeActivity in the task by clearing the activities above it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_NEW_ORDER_ARRAY", addedWorkOrders);
        notificationIntent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_REMOVED_ORDER_ARRAY", removedWorkOrders);

        // Both arrays must be non-null; their lengths are the counts shown in the text.
        int numAddedItems = addedWorkOrders.length;
        int numRemovedItems = removedWorkOrders.length;

        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        int flags;
        // FLAG_IMMUTABLE is only available from M onward. FLAG_UPDATE_CURRENT replaces the extras
        // of an already existing matching PendingIntent, so a tap delivers the latest arrays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent contentIntent =
                PendingIntent.getActivity(appContext, 0, notificationIntent, flags);

        playNotificationSound(appContext);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(ORDERS_CHANNEL_ID,
                    appContext.getText(R.string.notification_new_alert), NotificationManager.IMPORTANCE_DEFAULT);
            // Clearing the channel sound avoids a second sound alongside the ringtone played
            // above.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(appContext, ORDERS_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }

        Notification notification = builder
                .setContentTitle(appContext.getText(R.string.notification_new_alert))
                .setContentText(generateWorkOrderMessage(numAddedItems, numRemovedItems))
                .setSmallIcon(R.drawable.ic_action_core_logo)
                .setAutoCancel(false)
                .setContentIntent(contentIntent)
                .build();

        // The string resource ID doubles as a fixed notification ID, so each call replaces the
        // previous notification instead of adding another.
        notificationManager.notify(R.string.notification_new_alert, notification);
    }

    /**
     * Plays the user's default notification ringtone directly. Any failure, including getRingtone
     * returning null when no ringtone is available, is only logged and never reaches the caller.
     */
    public static void playNotificationSound(Context context) {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            LogUtil.e("Notification: ", "Cant play notification sound");
        }
    }
}
