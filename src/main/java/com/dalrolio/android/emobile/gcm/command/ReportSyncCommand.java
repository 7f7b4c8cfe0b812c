/*
 * A GCMCommand whose execute override takes no action for any input.
 */
package com.dalrolio.android.emobile.gcm.command;

import android.content.Context;

public class ReportSyncCommand extends GCMCommand {
    @Override
    public void execute(Context context, String message, String messageId) {
    }

}
