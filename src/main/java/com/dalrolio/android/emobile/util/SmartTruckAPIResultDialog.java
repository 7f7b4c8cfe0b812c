/*
 * Shows a blocking dialog after a failed Smart Truck settings send, letting the user retry, ignore
 * or go back. Retry calls SmartTruckSettingsUtils.send on a new thread and handles the Boolean
 * result on the main thread: success shows a toast and runs the onIgnore continuation, and failure
 * reopens the dialog. The static subscription holds the latest retry so it can be disposed.
 */
package com.dalrolio.android.emobile.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SmartTruckAPIResultDialog extends AlertDialog {
    /**
     * Static, so it holds only the most recent retry, and each new retry overwrites it.
     */
    public static Disposable subscription;

    @Override
    public void dismiss() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.dismiss();
    }

    public SmartTruckAPIResultDialog(Context context) {
        super(context);
    }

    /**
     * isServiceDown chooses between the "service down" and "could not be saved" messages.
     */
    public static void showRetryIgnoreDialog(Context context, Runnable onIgnore, Boolean isServiceDown) {

        AlertDialog.Builder builder = new Builder(context);
        builder.setTitle("Smart-Truck Failed");
        if (isServiceDown) {
            builder.setMessage("User should verify that existing settings are applicable to the selected vehicle because the Smart Truck configuration service is down and local settings could not be updated.");
        } else {
            builder.setMessage("Smart Truck configuration changes could not be saved - they will need to be re-configured when the service is available. Settings will remain local to the tablet.");
        }
        builder.setPositiveButton("Retry", (dialog, which) -> retrySend(context, onIgnore, dialog, which));
        builder.setNeutralButton("Ignore", (dialog, which) -> runOnIgnore(onIgnore, dialog, which));
        // Go Back has no action beyond closing the dialog.
        builder.setNegativeButton("Go Back", (dialog, which) -> {
        });
        // The dialog cannot be cancelled, so the user must pick one of the three buttons.
        builder.setCancelable(false);
        builder.show();
    }

    public static void runOnIgnore(Runnable onIgnore, DialogInterface dialog, int which) {
        if (onIgnore != null) {
            onIgnore.run();
        }
    }

    public static void retrySend(Context context, Runnable onIgnore, DialogInterface dialog, int which) {
        subscription = SmartTruckSettingsUtils.send()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onRetryResult(context, onIgnore, response);
                });
    }

    /**
     * A failed retry always reopens the dialog with isServiceDown false; for example, a first
     * dialog showing the service-down text is followed by the "could not be saved" text after one
     * failed retry.
     */
    public static void onRetryResult(Context context, Runnable onIgnore, Boolean response) {
        if (response) {
            Toast.makeText(context, "Retry Success!", Toast.LENGTH_SHORT).show();
            if (onIgnore != null) {
                onIgnore.run();
            }
        } else {
            showRetryIgnoreDialog(context, onIgnore, false);
        }
    }
}
