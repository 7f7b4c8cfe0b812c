/*
 * Handles broadcasts fired by notification action buttons. onReceive stores the context, reads the
 * notification id (as a string), the content, the sender and the message id from extras, then
 * dispatches on the Intent action. An acknowledge action logs and raises an event, cancels the
 * notification and informs ChatUtils. A reply action pulls inline text through RemoteInput, sends
 * it, stores a local copy and cancels the notification. cancelNotification reads the context
 * field, so it only works after onReceive has set it.
 */
package com.dalrolio.android.emobile.gcm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.RemoteInput;

import com.dalrolio.android.emobile.io.model.ChatMessage;
import com.dalrolio.android.emobile.io.model.User;
import com.dalrolio.android.emobile.util.ChatUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.Toaster;

/**
 * Receives clicks on notifications to dismiss or acknowledge
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Overwritten on each broadcast; cancelNotification depends on it being set.
     */
    public Context context;
    /**
     * A fresh ChatUtils is created for every broadcast.
     */
    public ChatUtils chatUtils;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        chatUtils = new ChatUtils();

        String notificationID = intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_NOTIFICATION_ID");
        String messageContent = intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_CONTENT");
        String messageFrom = intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_FROM");
        String messageId = intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_ID");
        String intentType = intent.getAction();

        // Without an action there is nothing to dispatch on, so no extras are used.
        if (intentType == null) {
            LogUtil.e("NotificationReceiver", "Could not retrieve type of notification button action clicked. ");
            return;
        }

        switch (intentType) {
            case NotificationHelper.ACKNOWLEDGE_CLICK:
                LogUtil.i("NotificationReceiver", "User acknowledged the message");
                // acknowledgeNotification catches its own exceptions, so acknowledgeMessage still
                // runs even when the local acknowledgement fails.
                acknowledgeNotification(notificationID, messageContent, messageFrom);
                chatUtils.acknowledgeMessage(messageId);
                break;
            case NotificationHelper.REPLY_CLICK:
                CharSequence reply = getReplyText(intent);
                // A missing RemoteInput result becomes "", so a single emptiness check covers both
                // no input and blank input.
                String replyText = reply != null ? reply.toString() : "";
                if (!TextUtils.isEmpty(replyText)) {
                    LogUtil.d("NotificationReceiver", "User replied to message with " + replyText);
                    chatUtils.sendReplyMessage(messageId, replyText);

                    // Build the local copy of the reply
                    ChatMessage newMessage = new ChatMessage();
                    // The local copy addresses the sender; for example, messageFrom "ops" and
                    // reply "ok" give "@ops ok".
                    newMessage.Content = "@" + messageFrom + " " + replyText;
                    // The local copy takes the original message's id, not a new one.
                    newMessage.Id = messageId;
                    newMessage.When = NetworkUtils.getFormattedDate(null);
                    newMessage.User = new User("Me");

                    chatUtils.insRoomGetChatState("0", newMessage, true, true);

                    // Cancel the notification
                    cancelNotification(notificationID);

                    Toaster.shortToast("Reply sent.");

                } else {
                    // The notification is not cancelled here, so the user can type a reply and
                    // send again.
                    Toaster.longToast("Please enter some text before clicking send.");
                }
                break;
            default:
                LogUtil.i("NotificationReceiver", "Unknown option selected.");
                break;
        }
    }

    /**
     * Returns null when the Intent carries no RemoteInput results.
     */
    public final CharSequence getReplyText(Intent intent) {
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            return remoteInput.getCharSequence(NotificationHelper.REPLY_TEXT_KEY);
        }
        return null;
    }

    /**
     * The id arrives as a string extra; for example, "42" cancels notification 42. A null or
     * non-numeric id makes Integer.parseInt throw NumberFormatException, which is logged and
     * nothing is cancelled.
     */
    public final void cancelNotification(String notificationID) {

        int notifID = 0;

        try {
            notifID = Integer.parseInt(notificationID);

            NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (nMgr != null) {
                nMgr.cancel(notifID);
            }
        } catch (NumberFormatException e) {
            LogUtil.e("NotificationReceiver", "could not convert the notification ID", e);
        }
    }

    /**
     * For example, content "Hi" from "ops" yields "Message: Hi. From: ops. Acknowledged.". If
     * EventUtils throws, the cancel and the success toast are skipped and a failure toast is shown
     * instead.
     */
    public final void acknowledgeNotification(String notificationID, String messageContent, String messageFrom) {
        try {
            String messageBody = "Message: " + messageContent + ". From: " + messageFrom + ". Acknowledged.";
            LogUtil.i("NotificationReceiver", messageBody);

            EventUtils.eventAcknowledge(messageBody);

            // Cancel the notification
            cancelNotification(notificationID);

            Toaster.shortToast("Message acknowledged.");

        } catch (Exception e) {
            LogUtil.e("NotificationReceiver", "acknowledgement of notification failed.", e);
            Toaster.longToast("Something went wrong. Message acknowledgement failed.");
        }
    }


}
