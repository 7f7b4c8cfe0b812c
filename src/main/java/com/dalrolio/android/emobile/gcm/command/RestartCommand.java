/*
 * A GCMCommand whose execute override performs no action.
 */
package com.dalrolio.android.emobile.gcm.command;

import android.content.Context;

public class RestartCommand extends GCMCommand {
    @Override
    public void execute(Context context, String message, String code) {
    }

}
