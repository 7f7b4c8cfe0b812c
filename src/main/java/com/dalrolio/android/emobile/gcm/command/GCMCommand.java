package com.dalrolio.android.emobile.gcm.command;

import android.content.Context;
import android.content.Intent;

/**
 * A command sent by push message; FcmListenerService picks it by the message text and runs it.
 * The meaning of the third argument depends on the command.
 */
public abstract class GCMCommand {

    public abstract void execute(Context context, String message, String extra);

    /**
     * Sends the intent, which names TriggerSyncReceiver, as a broadcast.
     */
    protected void triggerSyncReceiver(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
