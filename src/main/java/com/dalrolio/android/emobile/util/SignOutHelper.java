/*
 * Uploads pending work data on a background worker and then moves on to route selection, or shows
 * an error, back on the main thread. switchRouteSignOut shows a progress dialog when this is not
 * the first route. It posts the sync to a worker thread named by a random UUID. On the first sync
 * result it dismisses that dialog, posts either handleRouteSelection or showRouteCheckError to the
 * main handler, and quits the worker. The context must be a HomeActivity; callbacks reach it only
 * through a WeakReference. The progressDialog field is shared between the start of the call and
 * its completion callback.
 */
package com.dalrolio.android.emobile.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.ui.WorkListFragment;
import com.squareup.otto.Bus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class SignOutHelper {

    private static final String TAG = "SignOutHelper";

    public ProgressDialog progressDialog;
    public Context context;
    public Bus bus;
    public WorkContainer mWorkContainer;
    public WebCoreApi mWebCoreApi;

    public SignOutHelper(Context context, Bus bus, WorkContainer mWorkContainer, WebCoreApi mWebCoreApi) {
        this.context = context;
        this.bus = bus;
        this.mWorkContainer = mWorkContainer;
        this.mWebCoreApi = mWebCoreApi;
    }

    /**
     * Shows nothing for the first route; otherwise shows an alert whose OK button reloads
     * inspection items, and returns quietly if the activity has already been collected.
     */
    public static void showRouteCheckError(boolean isFirstRoute, WeakReference weakContext){
        if(!isFirstRoute) {
            HomeActivity context = (HomeActivity) weakContext.get();
            if(context == null) return;
            // Errors while building or showing the alert are logged rather than passed to the
            // caller.
            try {
                // Failed to upload work data.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Error")
                        .setMessage("Unable to check for additional routes.").setCancelable(true)
                        .setPositiveButton("OK", (dialog, which) -> reloadInspectionItemsOnOk(context, dialog, which));
                AlertDialog errorAlert = builder.create();
                errorAlert.show();
            } catch (Exception ex) {
                LogUtil.e(TAG, ex);
            }
        }
    }

    /**
     * Has the shape of a dialog click listener so the alert's OK button can delegate to it; it
     * forces a reload of inspection items on the activity.
     */
    public static void reloadInspectionItemsOnOk(HomeActivity context, DialogInterface dialog, int which) {
        context.loadInspectionItems(true, true);
    }

    /**
     * Starts the upload-then-route flow; isFirstRoute controls whether progress and error UI
     * appear, and isSignOut controls which delegate callbacks act later.
     */
    public void switchRouteSignOut(String selectedWorkHeaderId, Handler mainThreadHandler, boolean isFirstRoute, boolean isSignOut, WorkListFragment workListFragment) {
        LogUtil.d(TAG, "beginSignOut(): selectedWorkHeaderId = [" + selectedWorkHeaderId + "], isFirstRoute = [" + isFirstRoute + "], isSignOut = [" + isSignOut + "]");
        // The first route runs with no progress dialog, so each later dismiss checks the same flag
        // before touching progressDialog.
        if (!isFirstRoute) {
            progressDialog = ProgressDialog.show(context, "Please Wait", "Uploading...", true, true);
            progressDialog.show();
        }

        // Create initial utils.
        final WorkUtils oWorkUtils = new WorkUtils(context, mainThreadHandler, bus, mWorkContainer, mWebCoreApi);
        // The cast needs context to be a HomeActivity, and the weak reference keeps the posted
        // callbacks from holding the activity.
        WeakReference<HomeActivity> weakContext = new WeakReference<>((HomeActivity) context);

        // The random id names this worker so the completion callback can quit exactly this thread.
        UUID nestedWorkerThread = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("beginSignOut", nestedWorkerThread, () -> {
            // Synchronously upload data.
            mWorkContainer.syncEvents().onErrorReturnItem(false).observeOn(AndroidSchedulers.mainThread()).take(1).subscribe(workDataUploaded -> {
                if (workDataUploaded) {
                    // Success
                    LogUtil.i(TAG, "checkRoutesOrSignOut: sync upload data success");
                    if (!isFirstRoute) {
                        progressDialog.dismiss();
                    }
                    mainThreadHandler.post(() -> handleRouteSelection(isSignOut, weakContext, mainThreadHandler, isFirstRoute, workListFragment, oWorkUtils));
                } else {
                    // Failure
                    LogUtil.e(TAG, "checkRoutesOrSignOut: onError: sync data upload failed!");
                    if (!isFirstRoute) {
                        progressDialog.dismiss();
                    }
                    mainThreadHandler.post(() -> showRouteCheckError(isFirstRoute, weakContext));
                }
                // Runs after either branch, so the worker thread is released whether the upload
                // succeeded or failed.
                AppExecutors.weakThreadHandler.quitSafely(nestedWorkerThread);
            });
        });
    }

    /**
     * Asks WorkUtils to prompt for a route and reacts to the outcome through the delegate, posting
     * each UI change to the main handler.
     */
    private void handleRouteSelection(boolean isSignOut, WeakReference weakContext, Handler mainThreadHandler, boolean isFirstRoute, WorkListFragment workListFragment, WorkUtils oWorkUtils) {
        oWorkUtils.promptUserForRouteSelection(new WorkUtils.WorkListDelegate() {
            @Override
            public void SelectSummaryItem(Object... data){
                // Looks the activity up afresh at callback time; the fragment reset below still
                // runs when the activity is gone, and only the summary block update is skipped.
                HomeActivity context = (HomeActivity)weakContext.get();
                // Only the first route's flow unregisters the route-check receiver.
                if (isFirstRoute && context!=null) {
                    mainThreadHandler.post(() -> {
                        context.unregisterRouteCheckReceiver();
                    });
                }
                mainThreadHandler.post(()->
                        {
                            if(workListFragment!=null){
                                workListFragment.setSummarySelected();
                                workListFragment.resetSelectedWorkHeader();
                                if (context != null) {
                                    context.updateSummaryBlock(null);
                                }
                            }
                        }
                );
            }

            @Override
            public void SignOut(Object... data) {
                // Only the sign-out flow logs out here; in the route-switch flow this outcome does
                // nothing.
                if(isSignOut){
                    HomeActivity context = (HomeActivity)weakContext.get();
                    if (context!=null){
                        mainThreadHandler.post(() ->
                                context.logoutPurgeWork(false));
                    }
                }
            }

            @Override
            public void ApiError(Object... data) {
                if(isSignOut){
                    HomeActivity context = (HomeActivity)weakContext.get();
                    if (context!=null){
                        mainThreadHandler.post(() ->
                                context.loadInspectionItems(true, true));
                    }
                }
            }

            @Override
            public void DisplayPostTrip(Object... data) {
                if(isSignOut){
                    HomeActivity context = (HomeActivity)weakContext.get();
                    if (context!=null){
                        mainThreadHandler.post(() -> {
                            context.loadInspectionItems(true, true);
                        });
                    }
                }
            }
        }, isFirstRoute, isSignOut);
    }
}
