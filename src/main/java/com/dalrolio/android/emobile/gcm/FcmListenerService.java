/*
 * Receives Firebase Cloud Messaging pushes and routes each one either to a remote-control command
 * or to chat handling. onMessageReceived makes sure the thread has a Looper and then passes the
 * data map to handleMessageData. That method takes a key from message, command or action,
 * upper-cases it, and runs the matching GCMCommand from a map that createCommandMap builds fresh
 * on each call; any key stops processing there. Without such a key, a ChatMessage JSON payload
 * wakes the screen and is delivered either by an in-package broadcast or by launching
 * ChatActivity, depending on which activity getTopActivityClassName reports. The message is then
 * parsed, handed to ChatUtils, and shown as a notification when the app is not visible; onNewToken
 * registers and stores refreshed tokens.
 */
package com.dalrolio.android.emobile.gcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.gcm.command.BatteryCommand;
import com.dalrolio.android.emobile.gcm.command.ChangeHostCommand;
import com.dalrolio.android.emobile.gcm.command.GCMCommand;
import com.dalrolio.android.emobile.gcm.command.ReplaceTokenCommand;
import com.dalrolio.android.emobile.gcm.command.ReportGPSCommand;
import com.dalrolio.android.emobile.gcm.command.ReportHealthCommand;
import com.dalrolio.android.emobile.gcm.command.ReportSyncCommand;
import com.dalrolio.android.emobile.gcm.command.RestartCommand;
import com.dalrolio.android.emobile.gcm.command.ScaleCommand;
import com.dalrolio.android.emobile.gcm.command.SpecialSyncCommand;
import com.dalrolio.android.emobile.gcm.command.SyncCommand;
import com.dalrolio.android.emobile.gcm.command.UploadCommand;
import com.dalrolio.android.emobile.io.model.ChatMessage;
import com.dalrolio.android.emobile.ui.ChatActivity;
import com.dalrolio.android.emobile.ui.GpsMotionActivity;
import com.dalrolio.android.emobile.util.ChatUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;


@AndroidEntryPoint
public class FcmListenerService extends Hilt_FcmListenerService {

    private final static String TAG = "FcmListenerService";

    /**
     * ACTION_SHOW_NEW_MESSAGE_RECEIVED is used both as the action that launches ChatActivity and
     * as the action of the in-package broadcast; MESSAGE_FILTER matches that broadcast.
     */
    public final static String ACTION_SHOW_NEW_MESSAGE_RECEIVED = "com.dalrolio.android.emobile.action.ACTION_SHOW_NEW_MESSAGE_RECEIVED";
    public final static String ACTION_SHOW_DISPATCH_NOTICE = "com.dalrolio.android.emobile.action.ACTION_SHOW_DISPATCH_NOTICE";
    public static final String ACTION_SHOW_ORDERS_CHANGED = "com.dalrolio.android.emobile.action.ACTION_SHOW_ORDERS_CHANGED";

    /**
     * EXTRA_MESSAGE_JSON carries the raw chat JSON to ChatActivity and to broadcast receivers; the
     * next four keys carry the notification id, content, sender and message id to
     * NotificationReceiver.
     */
    public static final String EXTRA_MESSAGE_JSON = "com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON";
    public static final String EXTRA_MESSAGE_NOTIFICATION_ID = "com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_NOTIFICATION_ID";
    public static final String EXTRA_MESSAGE_CONTENT = "com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_CONTENT";
    public static final String EXTRA_MESSAGE_FROM = "com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_FROM";
    public static final String EXTRA_MESSAGE_ID = "com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_ID";

    public static final IntentFilter MESSAGE_FILTER = new IntentFilter(ACTION_SHOW_NEW_MESSAGE_RECEIVED);

    public static final String EXTRA_NEW_ORDER_ARRAY =
            "com.dalrolio.android.emobile.extra.EXTRA_NEW_ORDER_ARRAY";

    public static final String EXTRA_REMOVED_ORDER_ARRAY =
            "com.dalrolio.android.emobile.extra.EXTRA_REMOVED_ORDER_ARRAY";

    public static final String EXTRA_DISPATCH_MESSAGE_ARRAY =
            "com.dalrolio.android.emobile.extra.EXTRA_DISPATCH_MESSAGE_ARRAY";

    public static final String EXTRA_DISPATCH_MESSAGE_BATCH_ID =
            "com.dalrolio.android.emobile.extra.EXTRA_DISPATCH_MESSAGE_BATCH_ID";

    /**
     * The injector fills these three fields before they are used; createCommandMap hands mBus,
     * mApi and mWorkContainer to SyncCommand and UploadCommand, and onNewToken sends the token
     * through mApi.
     */
    @Inject
    public WebCoreApi mApi;
    @Inject
    public Bus mBus;
    @Inject
    public WorkContainer mWorkContainer;

    /**
     * Posts a high-priority chat notification with three actions: tapping opens ChatActivity,
     * Reply takes inline text, and Acknowledge sends a broadcast to NotificationReceiver.
     */
    public final void showChatNotification(final ChatMessage chatMessage, String messageJson) {
        Random random = new Random();

        // m falls in 0..9999 and serves both as the notification id and as the request code of all
        // three PendingIntents; for example, m = 42 gives notification 42, so a later message that
        // also draws 42 replaces it.
        int m = random.nextInt(10000);

        NotificationCompat.Builder builder = NotificationHelper.createNotificationBuider(this, "New eMobile Alert", chatMessage.Content, R.drawable.ic_action_core_logo);
        builder.setGroupSummary(true);
        builder.setGroup("KEY_NOTIFICATION_GROUP1");
        builder.setSubText("Chat Message  |  " + chatMessage.User.Name)
                .setPriority(Notification.PRIORITY_HIGH);

        Intent resultIntent = new Intent(this, ChatActivity.class);
        resultIntent.setAction(ACTION_SHOW_NEW_MESSAGE_RECEIVED);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.putExtra(EXTRA_MESSAGE_JSON, messageJson);
        // FLAG_IMMUTABLE is added only from API 23, where the flag exists; FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing PendingIntent that has the same request code and
        // intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                m,
                resultIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );
        builder.setContentIntent(resultPendingIntent);
        // Acknowledge Intent
        Intent acknowledgeIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
        acknowledgeIntent.putExtra(EXTRA_MESSAGE_NOTIFICATION_ID, String.valueOf(m));
        acknowledgeIntent.putExtra(EXTRA_MESSAGE_CONTENT, chatMessage.Content);
        acknowledgeIntent.putExtra(EXTRA_MESSAGE_FROM, chatMessage.User.Name);
        acknowledgeIntent.putExtra(EXTRA_MESSAGE_ID, chatMessage.Id);
        // The acknowledge and reply intents share the receiver class and the request code m, but
        // their actions differ, so they make two separate PendingIntents instead of one
        // overwriting the other.
        acknowledgeIntent.setAction("ACKNOWLEDGE");
        PendingIntent acknowledgePendingIntent = PendingIntent.getBroadcast(this,
                m,
                acknowledgeIntent,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        //Reply Intent
        Intent replyIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
        replyIntent.putExtra(EXTRA_MESSAGE_NOTIFICATION_ID, String.valueOf(m));
        replyIntent.putExtra(EXTRA_MESSAGE_CONTENT, chatMessage.Content);
        replyIntent.putExtra(EXTRA_MESSAGE_FROM, chatMessage.User.Name);
        replyIntent.putExtra(EXTRA_MESSAGE_ID, chatMessage.Id);
        replyIntent.setAction("REPLY");
        // From API 31 the reply PendingIntent must be explicitly mutable so that the system can
        // add the typed RemoteInput text to it; the acknowledge intent needs no such input and
        // stays immutable.
        PendingIntent replyPendingIntent = PendingIntent.getBroadcast(this,
                m,
                replyIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT
        );
        //Reply action
        RemoteInput remoteInput =
                new RemoteInput.Builder(NotificationHelper.REPLY_TEXT_KEY).setLabel("Type Something").build();
        // Attaching the RemoteInput keyed by NotificationHelper.REPLY_TEXT_KEY lets the user type
        // a reply in the notification; the text is delivered with the reply broadcast under that
        // key.
        NotificationCompat.Action replyAction = new NotificationCompat.Action.Builder(R.drawable.ic_reply, "Reply", replyPendingIntent)
                .addRemoteInput(remoteInput)
                .build();
        builder.addAction(replyAction);
        //Acknowledge  action
        NotificationCompat.Action acknowledgeAction = new NotificationCompat.Action(R.drawable.ic_acknowledge,
                "Acknowledge", acknowledgePendingIntent);
        builder.addAction(acknowledgeAction);

        builder.setColor(ContextCompat.getColor(this, R.color.highlight_orange));

        // Posts the notification under m, the same id that was copied as a string into both
        // receiver intents.
        NotificationHelper.showNotification(this, m, builder.build());
    }

    /**
     * Returns the class name of the top activity in this app's first listed task, or null when
     * there is no task, no top activity, or the top activity belongs to another package. From API
     * 23 it reads getAppTasks, which lists only this app's tasks; before that it reads
     * getRunningTasks(1).
     */
    public final String getTopActivityClassName() {
        // Activity Manager
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Task
            List<ActivityManager.AppTask> services = activityManager.getAppTasks();
            if (!services.isEmpty()) {
                // Top Task
                ComponentName topActivity = services.get(0).getTaskInfo().topActivity;
                if (topActivity != null && topActivity.getPackageName().equals("com.dalrolio.android.emobile")) {
                    // Top Activity Class Name
                    return topActivity.getClassName();
                }
            }
        } else {
            // Task
            List<ActivityManager.RunningTaskInfo> services = activityManager.getRunningTasks(1);
            if (!services.isEmpty()) {
                // Top Task
                ComponentName topActivity = services.get(0).topActivity;
                if (topActivity.getPackageName().equals("com.dalrolio.android.emobile")) {
                    // Top Activity Class Name
                    return topActivity.getClassName();
                }
            }
        }
        return null;
    }

    /**
     * Prepares a Looper on the calling thread when it has none, so code reached from
     * handleMessageData that needs one on this thread can run. Any exception, including malformed
     * chat JSON, is logged and swallowed, so one bad payload does not end the callback with an
     * error.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        try {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            handleMessageData(message.getData());
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
        }
    }

    /**
     * Sends the refreshed token through ServerUtilities.SendRegistration; if that throws, the
     * error is logged and the token is still stored locally on the following line.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        LogUtil.i(TAG, "Refreshed token: " + s);
        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        try {
            ServerUtilities.SendRegistration(mApi, s);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
        }

        ServerUtilities.storeRegistrationId(this.getApplicationContext(), s);
    }

    /**
     * Maps upper-case push keys to command objects, building a new map on each call and returning
     * it read-only. handleMessageData upper-cases the key before the lookup, so any new key must
     * be added here in upper case or it will never match.
     */
    public final Map<String, GCMCommand> createCommandMap() {
        Map<String, GCMCommand> map = new HashMap<>();
        map.put("SYNC_NOW", new SyncCommand(mBus, mApi, mWorkContainer));
        map.put("UPLOAD_ALL_EVENTS", new UploadCommand(mWorkContainer));
        map.put("UPDATE_CONFIG_NOW", new SpecialSyncCommand());
        map.put("RESTART_NOW", new RestartCommand());
        map.put("REPORT_BATTERY_STATUS", new BatteryCommand());
        map.put("REPLACE_TOKEN_NOW", new ReplaceTokenCommand());
        map.put("CHECK_GPS", new ReportGPSCommand());
        map.put("CHECK_SYNC", new ReportSyncCommand());
        map.put("CHECK_HEALTH", new ReportHealthCommand());
        map.put("UPDATE_HOST", new ChangeHostCommand());
        map.put("SCALE_CMD", new ScaleCommand());
        return Collections.unmodifiableMap(map);
    }

    /**
     * Dispatches one push payload. The key is taken from message first, then command, then action:
     * for example, {command: "check_gps", action: "X"} gives "CHECK_GPS" and runs ReportGPSCommand
     * with extraData. Any non-null key returns after the lookup, even an unknown one, so only
     * payloads without all three keys reach chat handling.
     */
    public final void handleMessageData(Map<String, String> data) {
        Map<String, GCMCommand> commandMap = createCommandMap();
        String message = null;
        String command = null;
        String action = null;
        String extraData = null;

// Extract the message
        if (data.containsKey("message")) {
            message = data.get("message");
        }

// Extract the command
        if (data.containsKey("command")) {
            command = data.get("command");
        }

// Extract the action
        if (data.containsKey("action")) {
            action = data.get("action");
        }

// Extract any extra data
        if (data.containsKey("extraData")) {
            extraData = data.get("extraData");
        }

// Prefer the message, then the command, then the action
        message = message == null ? command : message;
        message = message == null ? action : message;

// Run the matching command
        if (message != null) {
            message = message.toUpperCase();
            GCMCommand gcmCommand = commandMap.get(message);
            if (gcmCommand != null) {
                // Only SyncCommand gets onPreExecute before execute; every matched command then
                // receives the application context, the upper-cased key, and extraData, which is
                // null when absent.
                if (gcmCommand instanceof SyncCommand) {
                    ((SyncCommand) gcmCommand).onPreExecute();
                }
                gcmCommand.execute(getApplicationContext(), message, extraData);
            }

// Don't do anything else, it's a command not a real message.
            return;
        }

        // A missing or null ChatMessage value ends the method without any chat handling.
        final String extracted = data.containsKey("ChatMessage") ? data.get("ChatMessage") : null;
        if (extracted != null) {
            LogUtil.i(TAG, "GCM Chat message received: " + extracted);
            CoreApplication.sMotionLockEnabled = false;
            try {
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
                // released at once and ON_AFTER_RELEASE keeps the screen lit briefly after that;
                // the 600000 ms timeout (10 × 60 × 1000) would only matter if the release were
                // skipped. A NullPointerException here is logged, and chat handling continues.
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                        "FcmListenerService:turnScreenOn");
                wakeLock.acquire(10 * 60 * 1000L);
                wakeLock.release();
            } catch (NullPointerException npe) {
                LogUtil.e(TAG, npe);
            }

            String topActivityClassName = getTopActivityClassName();
            // The name is matched by substring, so any top activity whose class name contains
            // WorkDetailDrillDown or ChatActivity gets the in-package broadcast instead of a new
            // ChatActivity launch.
            if (!TextUtils.isEmpty(topActivityClassName) &&
                    (topActivityClassName.contains("WorkDetailDrillDown") || topActivityClassName.contains("ChatActivity"))) {
                Intent updateIntent = new Intent(ACTION_SHOW_NEW_MESSAGE_RECEIVED);
                updateIntent.putExtra(EXTRA_MESSAGE_JSON, extracted);
                updateIntent.setPackage(getPackageName());
                sendBroadcast(updateIntent);
            } else {
                Intent resultIntent = new Intent(this, ChatActivity.class);
                resultIntent.setAction(ACTION_SHOW_NEW_MESSAGE_RECEIVED);
                resultIntent.putExtra(EXTRA_MESSAGE_JSON, extracted);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context;
                // when GpsMotionActivity is on top, no activity is started and the same broadcast
                // is sent instead.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (!isGpsMotionActivityOnTop()) {
                    startActivity(resultIntent);
                } else {
                    Intent updateIntent = new Intent(ACTION_SHOW_NEW_MESSAGE_RECEIVED);
                    updateIntent.putExtra(EXTRA_MESSAGE_JSON, extracted);
                    updateIntent.setPackage(getPackageName());
                    sendBroadcast(updateIntent);
                }
            }

            // The JSON is parsed only after delivery. Gson returns null for empty input, which
            // skips ChatUtils and the notification, while malformed JSON throws and is logged by
            // onMessageReceived.
            ChatMessage chatMessage = new Gson().fromJson(extracted, ChatMessage.class);
            if (chatMessage != null) {
                ChatUtils util = new ChatUtils();
                util.notifyServerMessageReceived(chatMessage.Id);
                util.insRoomGetChatState("0", chatMessage, false, false);
                // The notification is shown only while CoreApplication reports no visible
                // activity; the broadcast or launch above happens either way.
                if (!CoreApplication.sActivityVisible) {
                    showChatNotification(chatMessage, extracted);
                }
            }
        }
    }

    /**
     * True only when the top activity is exactly GpsMotionActivity; a null name from
     * getTopActivityClassName gives false, because equals is called on the constant name.
     */
    public final boolean isGpsMotionActivityOnTop() {
        return GpsMotionActivity.class.getName().equals(getTopActivityClassName());
    }
}
