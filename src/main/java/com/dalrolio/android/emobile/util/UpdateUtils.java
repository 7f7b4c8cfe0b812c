/*
 * Drives Play in-app updates for an activity. checkForAppUpdates asks the update manager for
 * availability and registers the install listener. handleAppUpdateInfo resumes a running
 * developer-triggered update, or starts an immediate flow and falls back to a flexible one. Once a
 * flexible download is reported, a restart snackbar lets the user call completeUpdate, and on
 * success the home activity is relaunched through a pending intent. The context is cast to
 * Activity for the flow, the snackbar and the listeners, so it must be one.
 */
package com.dalrolio.android.emobile.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import com.dalrolio.android.emobile.ui.HomeActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class UpdateUtils {
    public final Context context;
    public final AppUpdateManager appUpdateManager;

    public UpdateUtils(Context context) {
        this.context = context;
        appUpdateManager = AppUpdateManagerFactory.create(context);
    }


    private void handleAppUpdateInfo(AppUpdateInfo appUpdateInfo) {

        LogUtil.i("UpdateUtils","App Update Status from Google" + appUpdateInfo.updateAvailability());


        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // If an in-app update is already running, resume the update.
            LogUtil.i("UpdateUtils","Update ready for install!");
            startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE);
        }
       else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // If neither type is allowed, or availability has any other value, nothing is started.
            LogUtil.i("UpdateUtils", "Update Found!");

           // Immediate is preferred; the flexible flow is requested only when immediate is not
           // allowed.
           if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
               startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE);

           else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
               startUpdateFlow(appUpdateInfo, AppUpdateType.FLEXIBLE);
        }
    }



    // Create listener
    public final InstallStateUpdatedListener installStateListener =  installState -> {
        handleInstallState(installState);
    };


    private void handleInstallState(InstallState installState) {
        // Only DOWNLOADED leads to the snackbar; downloading, installing and failed states are
        // ignored here.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showRestartSnackbar();
        }
    }




    public static void onUpdateFailed(Exception ex) {
        // Only a fixed message is logged; the exception itself is not included.
        LogUtil.e("UpdateUtils","Update Failure!");
    }

    private void onRestartClicked(View view) {


        // completeUpdate installs the downloaded flexible update and restarts the app; the
        // listeners are tied to the activity's lifecycle.
        appUpdateManager.completeUpdate()
                .addOnSuccessListener((Activity) context, unit -> onUpdateCompleted(unit))
                .addOnFailureListener((Activity) context, ex -> onUpdateFailed(ex));


    }


    /**
     * Keeps the restart snackbar to one showing per instance, even if the download is reported
     * more than once.
     */
    public boolean updateSnackbarShown = false;

    public void checkForAppUpdates() {
        LogUtil.i("UpdateUtils","Checking for Update");

        // The success listener runs asynchronously, so handleAppUpdateInfo may run after the
        // listener registration below.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> handleAppUpdateInfo(appUpdateInfo));


        // The same listener instance is registered each time, so repeated checks add no callbacks.
        appUpdateManager.registerListener(installStateListener);
    }


    public final void showRestartSnackbar() {
        //This does not check for an active context however seems like the best way
        // to ensure that it does not show twice
        try {
            // The flag is set only after show() returns, so if anything fails before then it stays
            // false, and a later DOWNLOADED state tries again.
            if (updateSnackbarShown == false) {
                // findViewById needs the context to be an Activity; any other context throws
                // ClassCastException, which is caught below along with any other Throwable.
                Snackbar snackbar = Snackbar.make(
                        ((Activity) context).findViewById(android.R.id.content),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Restart", view -> onRestartClicked(view));
                snackbar.setActionTextColor(context.getResources().getColor(android.R.color.white));
                snackbar.show();
                updateSnackbarShown = true;

            }
        }
        catch (Throwable ex) {
            LogUtil.e("UpdateUtils", ex);
        }
    }



    public final void startUpdateFlow(AppUpdateInfo appUpdateInfo, int updateType) {
        // The hosting activity receives the flow's result under this request code in
        // onActivityResult.
        final int updateRequestCode = 987656789;
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,updateType,(Activity) context, updateRequestCode );

            LogUtil.i("UpdateUtils", "Starting Update - Type: " + updateType);

            // A flexible update downloads in the background, so the listener is needed to learn
            // when to offer a restart; an immediate flow runs in Play's own full-screen UI.
            if (updateType == AppUpdateType.FLEXIBLE) appUpdateManager.registerListener(installStateListener);

        } catch (IntentSender.SendIntentException e) {
            LogUtil.e("UpdateUtils", e);

        }
    }
    private void onUpdateCompleted(Void aVoid) {
        LogUtil.i("UpdateUtils", "Update Success!");
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP with NEW_TASK brings the home activity to the top of its task and closes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with UPDATE_CURRENT reuses and refreshes any matching earlier pending
        // intent; newer Android releases require the mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            LogUtil.e("UpdateUtils", "PendingIntent was canceled: " + e.getMessage());
        }
    }

}
