/*
 * Runs the sign-on screen: it takes a user id and pin, then a vehicle choice, an inspection or
 * conditions confirmation and a route choice, then stores the downloaded work and finishes,
 * optionally launching the intent passed in EXTRA_FINISH_INTENT. Each step hands work to
 * SignOnActivityViewModel, and each result comes back through a LiveData observer registered in
 * onCreate, which then starts the next step. Authentication results and vehicle choices arrive
 * instead as Otto bus events, which are received only between onResume and onPause on a
 * provisioned device. One shared ProgressDialog is reused by every step through
 * updateProgressDialog and dismissProgressDialog, and a progressDialogLocked flag stops it from
 * being closed. Broadcast receivers show download counts in that dialog, and a minute-tick
 * receiver starts periodic uploads; handler-posted runnables give 30 second timeouts for the
 * no-work and upload-error messages.
 */
package com.dalrolio.android.emobile.ui;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.SyncStatusObserver;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.lock.AuthenticationCallback;
import com.auth0.android.lock.Lock;
import com.auth0.android.result.Credentials;
import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.api.ApiServiceInterceptor;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.auth.AuthViewModel;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.callback.LoadConfigurationOrErrorCallback;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.AuthenticationEvent;
import com.dalrolio.android.emobile.event.VehicleSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.ReadyForWorkListMonitoringEvent;
import com.dalrolio.android.emobile.event.WorkListActions.StopWorkListMonitoringEvent;
import com.dalrolio.android.emobile.gcm.ServerUtilities;
import com.dalrolio.android.emobile.io.AuthenticationHandler;
import com.dalrolio.android.emobile.io.WorkDetailHandler;
import com.dalrolio.android.emobile.io.model.Authentication;
import com.dalrolio.android.emobile.io.model.Configuration;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkOptionList;
import com.dalrolio.android.emobile.launchdarkly.LaunchDarklyManager;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.tracker.Tracker;
import com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel;
import com.dalrolio.android.emobile.util.AlertDialogUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ExternalDVIRUtil;
import com.dalrolio.android.emobile.util.HealthUtils;
import com.dalrolio.android.emobile.util.HelpUtils;
import com.dalrolio.android.emobile.util.KeyEventUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MenuItemUtils;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.NumberUtils;
import com.dalrolio.android.emobile.util.ProvisioningUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.VehicleInspectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.EasyPermissions;

import sdk.pendo.io.Pendo;

@AndroidEntryPoint
public class SignOnActivity extends Hilt_SignOnActivity implements View.OnClickListener, CoreDialogActivity {

    /**
     * Key of a parcelable Intent read in onCreate; finish() starts that intent as a new launcher
     * task once sign-in completes.
     */
    public static final String EXTRA_FINISH_INTENT = "com.dalrolio.android.emobile.FINISH_INTENT";
    private static final String TAG = "SignOnActivity";
    /**
     * The one progress dialog shared by every step. updateProgressDialog creates it lazily against
     * hostContext and reuses it, setProgressDialog swaps it, and onEventsUploaded and onDestroy
     * drop it to null so the next update builds a fresh one.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Created with the thread that constructs the activity; used to post dialog work and the 30
     * second timeouts, which removeCallbacks cancels in onPause and onEventsUploaded.
     */
    public final Handler handler = new Handler();
    public Intent finishIntent;
    /**
     * While true, dismissProgressDialog returns without closing anything, so updateProgressDialog
     * rewrites the text of the dialog already showing. retryVehicleRefresh and onEventsUploaded
     * set it back to false.
     */
    public boolean progressDialogLocked = false;
    public AuthViewModel authViewModel;
    /**
     * Raised each time noWorkLoadedRunnable runs. A value of 1 triggers a sync cancel and a health
     * check; 2 or more triggers a token request instead.
     */
    public int connectionFailureCount = 0;
    public SignOnActivityViewModel signOnViewModel;
    /**
     * Fragment tracked for onBackPressed. It is set in onCreate and onBackPressed; onClick and
     * onNetworkErrorAcknowledged look the fragment up again from the FragmentManager instead of
     * using this field.
     */
    public Fragment currentFragment;
    /**
     * True when the layout has a view pager (portrait phone layout); false for the landscape
     * layout with the on-screen keypad.
     */
    public boolean mIsPhone = false;
    /**
     * Field that keypad digits go to. onClick picks it again from the current fragment on every
     * press, so it follows the focused field.
     */
    public EditText focusedEditText;
    /**
     * Set from the entered id in signOn and again from the view model when a route arrives;
     * storeDownloadedWork writes it into the saved username, the log-on event, the crash reporting
     * user and the analytics session.
     */
    public String userId;
    /**
     * The route being downloaded; -1 is sent when the server offers no routes.
     */
    public int routeId;
    /**
     * Set to this activity in onCreate. Several dialogs cast it to Activity to test isFinishing,
     * so none of them may run before onCreate assigns it.
     */
    public Context hostContext;
    /**
     * Built in the constructor because it is final and needs the activity's runOnUiThread.
     */
    public final SyncStatusObserver syncStatusObserver;
    /**
     * Handle returned by addStatusChangeListener in onResume; onPause and onDestroy each remove it
     * and null it, so the listener is removed once.
     */
    public Object statusChangeHandle;

    /**
     * Receives the downloaded headers in storeDownloadedWork and is passed to the configuration
     * reload and the DVIR update.
     */
    @Inject
    public WorkContainer mWorkContainer;

    @Inject
    public WebCoreApi mApi;

    /**
     * Otto bus: this activity subscribes only while resumed on a provisioned device, and posts
     * monitoring and vehicle selection events.
     */
    @Inject
    public Bus mBus;


    /**
     * Set by onVehicleSelectedEvent and cleared by retryVehicleRefresh and
     * onNetworkErrorAcknowledged. storeDownloadedWork reads its id and number directly, so a
     * vehicle must be chosen before work is stored.
     */
    public Vehicle selectedVehicle;

    /**
     * Filters for the four download progress broadcasts; the header count action is also the one
     * storeDownloadedWork sends for each header.
     */
    public final IntentFilter headerCountFilter = new IntentFilter("com.dalrolio.android.emobile.action.ACTION_INCREMENT_WORK_HEADER_COUNT");
    public final IntentFilter headerParseCompleteFilter = new IntentFilter("com.dalrolio.android.emobile.action.ACTION_WORK_HEADER_PARSE_COMPLETE");
    public final IntentFilter detailCountFilter = new IntentFilter("com.dalrolio.android.emobile.action.ACTION_INCREMENT_WORK_DETAIL_COUNT");
    public final IntentFilter detailParseCompleteFilter = new IntentFilter("com.dalrolio.android.emobile.action.ACTION_WORK_DETAIL_PARSE_COMPLETE");

    /**
     * Minute ticks counted since the last periodic upload.
     */
    public int syncCycleCount;
    /**
     * Minute-tick filter from EventUtils, set in onCreate and used to register syncReceiver in
     * onResume.
     */
    public IntentFilter minuteFilter;

    /**
     * Shows a running header count. storeDownloadedWork broadcasts a 1-based index per header, so
     * for three headers the message reads 1, then 2, then 3 items; a missing extra reads as 0.
     */
    public BroadcastReceiver headerCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int headerCount = intent.getIntExtra("com.dalrolio.android.emobile.extra.EXTRA_HEADER_COUNT", 0);
            if (progressDialog != null) {
                progressDialog.setMessage("Downloading route data. Received " + headerCount + " items.");
            }
        }
    };

    /**
     * On parse completion the dialog is closed and reopened through updateProgressDialog with the
     * total, not cancelable.
     */
    public BroadcastReceiver headerParseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int headerCount = intent.getIntExtra("com.dalrolio.android.emobile.extra.EXTRA_HEADER_COUNT", 0);
            dismissProgressDialog();
            updateProgressDialog("", "Overview received for " + headerCount + " items. Requesting details.", false);
        }
    };

    /**
     * Each broadcast adds 50 to the dialog's progress and replaces the message with the latest
     * detail count.
     */
    public BroadcastReceiver detailCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int detailCount = intent.getIntExtra("com.dalrolio.android.emobile.extra.EXTRA_DETAIL_COUNT", 0);
            if (progressDialog != null) {
                progressDialog.incrementProgressBy(50);
                progressDialog.setMessage("Downloading route details. Received " + detailCount + " items.");
            }
        }
    };

    /**
     * Same close-and-reopen pattern as headerParseReceiver, now reporting the detail total.
     */
    public BroadcastReceiver detailParseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int detailCount = intent.getIntExtra("com.dalrolio.android.emobile.extra.EXTRA_DETAIL_COUNT", 0);
            dismissProgressDialog();
            updateProgressDialog("", "Received " + detailCount + " items. Preparing route...", false);
        }
    };

    // counts minute ticks and uploads once the data sync cycle is reached
    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncCycleCount++;
            // With a cycle of 5, the fifth tick uploads and resets the count to 0. Because the
            // test is >=, a cycle lowered below the current count uploads on the next tick.
            if (syncCycleCount >= KeyEventUtils.getDataSyncCycle(hostContext)) {
                CoreApplication.sSyncHelper.performUpload(null, false, hostContext);
                syncCycleCount = 0;
            }
        }
    };

    /**
     * Used once work is stored, to request fresh DVIR restrictions.
     */
    public final VehicleInspectionUtils inspectionUtils = new VehicleInspectionUtils();
    /**
     * Callback for the Auth0 Lock started in onCreate: a success hands the access token to
     * AuthViewModel, and an error is only logged.
     */
    public final AuthenticationCallback authCallback = new AuthenticationCallback() {
        @Override
        public void onAuthentication(@NonNull Credentials credentials) {
            LogUtil.d(TAG, "Sign in success!");
            authViewModel.saveAccessToken(credentials.getAccessToken());
        }

        @Override
        public void onError(@NonNull AuthenticationException error) {
            LogUtil.e(TAG, error.getDescription());
        }
    };
    /**
     * Built only when the eBridge feature flag is on; onDestroy releases it when set.
     */
    public Lock auth0Lock;

    /**
     * Shown by onEventsUploaded when the upload reports success.
     */
    private void showUploadCompleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Upload Complete")
                .setMessage("All route data has been saved. If you are done, it is now safe to turn off tablet.")
                .setCancelable(true)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Repository callback after a failed upload: if any unsent images remain the message mentions
     * photos, otherwise only route data. Both go through showUploadError, which offers a retry.
     */
    private void showRouteSaveError(final List<?> unsentImages) {
        if (unsentImages.size() > 0) {
            showUploadError("Unable to upload photos and save route data. Please check your internet connection and try again. If this issue continues, notify your supervisor.");
        } else {
            showUploadError("Unable to save route data. Please check your internet connection and try again. If this issue continues, notify your supervisor.");
        }
    }

    /**
     * Runs after a failed upload to choose the error wording; the repository reads the stored
     * images and hands them to showRouteSaveError.
     */
    private void fetchImagesForUpload() {
        CoreApplication app = CoreApplication.getsInstance();
        RouteStopRepository repository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
        repository.getImages(this::showRouteSaveError);
    }

    /**
     * Asks for fine location first, then background location; called from the OK button of the
     * location notice.
     */
    public static void requestLocationPermissions(Activity activity) {
        LocationUtils.requestFineLocationPermission(activity);
        LocationUtils.requestBackgroundLocationPermission(activity);
    }

    /**
     * Shows the first-use message and arms the no-work timeout; onPause removes both this runnable
     * and the timeout.
     */
    public final Runnable preparationRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgressDialog("Please Wait", "Preparing for first use.", false);
            // Unless onPause removes it first, the "No Work Loaded" handling runs 30,000 ms after
            // this message.
            handler.postDelayed(noWorkLoadedRunnable, 30000L);
        }

    };

    /**
     * Posted together with the 30 second uploadErrorRunnable whenever an upload starts, in
     * retryUpload and onUploadUrgent.
     */
    public final Runnable uploadingRunnable = this::showUploadingProgress;

    /**
     * Timeout handler: closes the progress dialog, takes recovery steps that depend on how many
     * times it has run, and then tells the user no work arrived.
     */
    public final Runnable noWorkLoadedRunnable = new Runnable() {
        @Override
        public void run() {
            dismissProgressDialog();
            connectionFailureCount++;
            // Only on the first run: the pending sync for the provisioned account is cancelled if
            // an account exists, and a health check is sent with the device id.
            if (connectionFailureCount == 1) {
                Account account = ProvisioningUtils.getAccount();
                if (account != null) {
                    ContentResolver.cancelSync(account, "com.dalrolio.android.emobile");
                }

                HealthUtils.doHealthCheck(Device.getDeviceIdentifier());
            }

            // From the second run on, a new token is requested; the first run never takes this
            // branch.
            if (connectionFailureCount > 1) {
                new ProvisioningUtils.AsyncTokenRequest().execute(CoreApplication.sNetworkUtils);
                LogUtil.i(TAG, "Sign-in Connectivity exception");
            }

            AlertDialog dialog = new AlertDialog.Builder(hostContext)
                    .setTitle("No Work Loaded")
                    .setMessage("Unable to retrieve work. Please wait a moment and then try again.")
                    .setCancelable(true)
                    .setPositiveButton("OK", (dialog1, which) -> dialog1.dismiss())
                    .create();
            // Shown only while the activity is not finishing, so no dialog is attached to a
            // closing window.
            if (!((Activity) hostContext).isFinishing()) {
                dialog.show();
            }
        }
    };
    /**
     * Upload timeout: onEventsUploaded removes it, so it runs only when no upload result arrives
     * within 30 seconds.
     */
    public final Runnable uploadErrorRunnable = this::showUploadErrorDialog;

    /**
     * hostContext is still null here; the observer reads it only when a status change arrives,
     * after onCreate.
     */
    public SignOnActivity() {
        syncStatusObserver = new SyncStatusObserver() {
            private WeakReference<Context> contextRef;

            @Override
            public void onStatusChanged(int which) {
                // The context is captured weakly on each change, and the check is moved to the UI
                // thread whichever thread delivers the change.
                contextRef = new WeakReference<>(hostContext);
                runOnUiThread(this::checkAccount);
            }

            // Looks up the provisioned account; any Throwable is logged so a failed lookup cannot
            // propagate out of the UI-thread task.
            private void checkAccount() {
                try {
                    Context context = contextRef.get();
                    ProvisioningUtils.getAccount();
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                }
            }
        };
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFragment = fm.findFragmentById(R.id.fragment_main);
        // Assumes the fragment in fragment_main has a view; the keypad is only wired up in the
        // landscape layout.
        View parent = currentFragment.getView();

        if (currentFragment instanceof LoginFragment) {
            EditText tempUser = parent.findViewById(R.id.input_userId);

            if (tempUser.hasFocus()) {
                focusedEditText = tempUser;
            } else {
                focusedEditText = parent.findViewById(R.id.input_user_pin);
            }
        } else if (currentFragment instanceof LoginVehicleFragment) {
            focusedEditText = parent.findViewById(R.id.input_item_filter);
        }

        // On any other fragment type focusedEditText keeps whatever the last press chose.
        int id = view.getId();
        switch (id) {
            case R.id.button0:
                focusedEditText.append("0");
                break;
            case R.id.button1:
                focusedEditText.append("1");
                break;
            case R.id.button2:
                focusedEditText.append("2");
                break;
            case R.id.button3:
                focusedEditText.append("3");
                break;
            case R.id.button4:
                focusedEditText.append("4");
                break;
            case R.id.button5:
                focusedEditText.append("5");
                break;
            case R.id.button6:
                focusedEditText.append("6");
                break;
            case R.id.button7:
                focusedEditText.append("7");
                break;
            case R.id.button8:
                focusedEditText.append("8");
                break;
            case R.id.button9:
                focusedEditText.append("9");
                break;
            case R.id.button_del_char:
                deleteLastChar(focusedEditText);
                break;
            case R.id.button_next:
                startVehicleInspection();
                break;
            case R.id.button_sign_on:
                signOn();
                break;
            case R.id.button_move_next:
                // Move-next toggles between the two login fields: from user id it goes to pin,
                // from pin back to user id. On the vehicle screen it starts the inspection
                // instead.
                if (currentFragment instanceof LoginFragment) {
                    EditText tempUser = parent.findViewById(R.id.input_userId);

                    if (tempUser.hasFocus()) {
                        focusedEditText = parent.findViewById(R.id.input_user_pin);
                    } else {
                        focusedEditText = tempUser;
                    }
                    focusedEditText.requestFocus();
                } else if (currentFragment instanceof LoginVehicleFragment) {
                    startVehicleInspection();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called with the tapped index. The loop looks for the label built in onWorkOptionsLoaded, for
     * example "North Route Entries: 12", and stops at the first match, so with duplicate labels
     * the earliest matching entry supplies the route id. The route download result comes back
     * through onSelectedRouteLoaded.
     */
    private void onRouteChosen(int routeCount, CharSequence[] items, WorkOptionList workOptionList, DialogInterface dialog, int item) {
        dialog.dismiss();
        for (int j = 0; j < routeCount; j++) {
            if (items[j].equals(workOptionList.Items[item].routeName + " Route Entries: " + workOptionList.Items[item].countEntries)) {
                dismissProgressDialog();
                updateProgressDialog("", "Downloading route...", true);
                routeId = workOptionList.Items[j].routeId;
                signOnViewModel.downloadSelectedRoute(routeId);
                break;
            }
        }
    }

    /**
     * Drops one character and moves the cursor to the end so the next digit appends: "1234"
     * becomes "123", while an empty field stays empty because substring(0, 0) is used.
     */
    public final void deleteLastChar(EditText editText) {
        String s = editText.getText().toString();
        String newString = s.substring(0, s.length() > 0 ? s.length() - 1 : 0);
        editText.setText(newString);
        editText.setSelection(newString.length());

    }

    /**
     * Not cancelable: "Try Again" clears the choice and reloads the vehicle list, "Acknowledge"
     * only closes. The {vehicleName} placeholder in the message is replaced with the vehicle
     * number.
     */
    public final void showVehicleLockedOut(final Vehicle vehicle) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.vehicle_locked_out_title))
                .setMessage(getString(R.string.vehicle_locked_out_message).replace("{vehicleName}", vehicle.number))
                .setCancelable(false)
                .setNegativeButton("Try Again", this::retryVehicleRefresh)
                .setPositiveButton("Acknowledge", (dialog1, which) -> dialog1.dismiss())
                .create();

        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Resets the vehicle step: clears the filter text and the chosen vehicle, unlocks the progress
     * dialog so the wait message can replace it, and asks for a fresh list; onVehiclesLoaded
     * closes the dialog when the list arrives.
     */
    private void retryVehicleRefresh(DialogInterface dialog, int which) {
        if (focusedEditText != null) {
            focusedEditText.getText().clear();
        }
        selectedVehicle = null;
        progressDialogLocked = false;
        updateProgressDialog("Please Wait",
                "The vehicle list is being refreshed. If this does not go away check your internet connection and try again!",
                true);
        signOnViewModel.refreshVehiclesList();
    }

    /**
     * Positive button of the conditions dialog. The progress message is shown first; without a
     * chosen vehicle an input error is shown and the conditions dialog stays open, otherwise an
     * inspection is requested and its outcome arrives in onVehicleInspected.
     */
    private void onConditionsAccepted(DialogInterface dialog, int which) {
        updateProgressDialog("", "Checking for available work...", false);
        if (selectedVehicle == null) {
            showInputError("Vehicle Required", "Please choose a vehicle and try again.", null);
            return;
        }
        signOnViewModel.requestVehicleInspection(selectedVehicle.id);
        dialog.dismiss();
    }

    /**
     * Not cancelable; "Try Again" runs retryUpload and "Cancel" only closes.
     */
    public final void showUploadError(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Upload Error")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Try Again", this::retryUpload)
                .setNegativeButton("Cancel", (dialog1, which) -> dialog1.dismiss())
                .create();
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Restarts an upload: shows the uploading message, arms the 30 second error timeout, then
     * triggers the upload, whose result reaches onEventsUploaded and cancels that timeout. Any
     * Throwable is swallowed so the dialog is still dismissed.
     */
    private void retryUpload(DialogInterface dialog, int which) {

        dismissProgressDialog();
        updateProgressDialog("", "Uploading route data...", false);
        try {
            handler.post(uploadingRunnable);
            handler.postDelayed(uploadErrorRunnable, 30000L);
            signOnViewModel.triggerEventsUpload();
        } catch (Throwable t) {
            // ignored
        }

        dialog.dismiss();
    }

    private void showUploadingProgress() {
        updateProgressDialog("Please Wait", "Uploading route data...", false);
    }

    /**
     * Runs from uploadErrorRunnable when no upload result arrived in time; the progress dialog is
     * closed before the error is shown.
     */
    private void showUploadErrorDialog() {
        dismissProgressDialog();
        AlertDialog dialog = new AlertDialog.Builder(hostContext)
                .setTitle("Upload Error")
                .setMessage("Unable to upload route data, notify your supervisor.")
                .setCancelable(false)
                .setPositiveButton("OK", (dialog1, which) -> dialog1.dismiss())
                .create();
        if (!((Activity) hostContext).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * OK button of the detailed network error: logs the details and clears the vehicle choice,
     * both in the vehicle fragment and in selectedVehicle, so the user must pick again.
     */
    private void onNetworkErrorAcknowledged(String finalDetails, DialogInterface dialog, int which) {

        LogUtil.i(TAG, "Network Error. " + finalDetails);
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFragment = fm.findFragmentById(R.id.fragment_main);
        if (currentFragment instanceof LoginVehicleFragment) {
            ((LoginVehicleFragment) currentFragment).clearVehicleSelection();
        }
        selectedVehicle = null;
        dialog.dismiss();
    }

    /**
     * Does nothing when there is no dialog or it is locked. Dismissing a dialog whose window is no
     * longer attached can throw IllegalArgumentException, which is ignored here.
     */
    @Override
    public void dismissProgressDialog() {
        if (progressDialog == null || progressDialogLocked)
            return;
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignore) {
                // ignore
            }
        }
    }

    /**
     * Stores a downloaded route and completes sign-in. It counts headers by broadcast, collects
     * parsed details, records the user, vehicle and route, reloads configuration, logs a log-on
     * event, applies authentication data to the provider, and only if that batch succeeds confirms
     * the message batch, whose result reaches onMessageBatchConfirmed and finishes the activity.
     * Requires selectedVehicle to be set.
     */
    public final void storeDownloadedWork(Authentication authData, List<WorkHeader> headers) {
        ContentResolver resolver = hostContext.getContentResolver();
        int i = 0;
        int batchId = 0;
        List<WorkDetail> tempWorkDetails = new ArrayList<>();
        Intent countIntent = new Intent("com.dalrolio.android.emobile.action.ACTION_INCREMENT_WORK_HEADER_COUNT");
        for (WorkHeader wh : headers) {
            // One broadcast per header with a 1-based count; the same intent is reused and its
            // extra overwritten each time.
            i += 1;
            countIntent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_HEADER_COUNT", i);
            hostContext.sendBroadcast(countIntent);
            // Headers without a positive id add no details but are still counted and can still
            // supply the batch id.
            if (wh.workHeaderID > 0) {
                for (WorkDetail wd : wh.details) {
                    // Embedded timer details use their own parser; other details that parse to
                    // null are dropped.
                    if (WorkDetailHandler.isDetailEmbeddedTimer(wd)) {
                        tempWorkDetails.add(WorkDetailHandler.parseEmbededTimer(wd));
                    } else {
                        WorkDetail detail = WorkDetailHandler.parseDetail(wd);
                        if(detail != null) tempWorkDetails.add(detail);
                    }
                }
            }

            // only take the first batch id that parses
            if (batchId == 0) {
                try {
                    // For msgBatchID values "abc", "17", "20" the result is 17. If none parse,
                    // batchId stays 0 and 0 is what gets confirmed; a value that parses to 0 also
                    // leaves the search open.
                    batchId = Integer.parseInt(wh.msgBatchID);
                } catch (Exception ignore) {
                    // ignore exceptions
                }
            }
        }

        CoreApplication app = CoreApplication.getsInstance();
        RouteStopRepository repository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
        // All parsed details are written in one insert after the loop.
        repository.insertWorkDetails(tempWorkDetails.toArray(new WorkDetail[0]));

        dismissProgressDialog();
        Toaster.longToast("Finishing up and storing downloaded work...");

        // The "Finishing Up" dialog is cancelable while the server confirmation is pending.
        updateProgressDialog("Finishing Up", "Confirming with server...", true);
        mWorkContainer.setWorkHeaders(headers);
        CoreUtils.setUsername(hostContext, userId);
        CoreUtils.setVehicle(hostContext, selectedVehicle.id);
        CoreUtils.setVehicleNumber(hostContext, selectedVehicle.number);
        CoreUtils.setRouteId(hostContext, routeId);

        RouteDefaultsRepository init = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
        // Only the first configuration is read; its client id and company name start the analytics
        // session and update the feature flag context. If no data is available the failure is only
        // logged.
        init.getConfigurationWithReload(mWorkContainer, new LoadConfigurationOrErrorCallback() {
            @Override
            public void onConfigurationLoaded(List<Configuration> configurations) {
                Configuration config = configurations.get(0);
                Pendo.startSession(userId, String.valueOf(config.clientId), null, null);
                LaunchDarklyManager.getInstance().updateContext(String.valueOf(config.clientId), config.companyName);
                LogUtil.d(TAG,"Initialized Pendo session for " + userId + " under " + config.clientId);
            }

            @Override
            public void onDataNotAvailable() {
                LogUtil.e(TAG, "Unable to resolve clientID, can't initialize Pendo session");
            }
        });

        // The same millisecond timestamp is saved as the authentication time and, formatted, as
        // the auth_time crash key.
        Long authTime = System.currentTimeMillis();
        CoreUtils.setAuthenticateTime(hostContext, authTime);
        // Log-on event built from the loaded-event template with worker id, vehicle id, the
        // current formatted date and an empty dataAlpha.
        Event routeStartedEvent = EventUtils.getLoadedEvent();
        routeStartedEvent.eventType = EventType.SYS_LOGON;
        routeStartedEvent.workerId = userId;
        routeStartedEvent.vehicle = String.valueOf(selectedVehicle.id);
        routeStartedEvent.eventDateString = NetworkUtils.getFormattedDate(null);
        routeStartedEvent.dataAlpha = "";

        // Saves Events
        init.insertEvents(routeStartedEvent);

        // Set Firebase keys for crash reporting.
        FirebaseCrashlytics.getInstance().setUserId(userId);
        FirebaseCrashlytics.getInstance().setCustomKey("vehicle", String.valueOf(selectedVehicle.number));
        FirebaseCrashlytics.getInstance().setCustomKey("route_id", routeId);
        FirebaseCrashlytics.getInstance().setCustomKey("auth_time", NumberUtils.convertLongToDate(authTime));

        // AuthenticationHandler turns the authentication data into provider operations, applied in
        // one batch. Either failure shows an internal error and returns before the batch
        // confirmation, so the activity stays open.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        AuthenticationHandler.parseAuth(authData, operations);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        try {
            resolver.applyBatch("com.dalrolio.android.emobile", operations);
        } catch (RemoteException e) {
            LogUtil.e(TAG, e);
            builder.setTitle("Internal Error")
                    .setMessage("Unable to store login data. Remote Exception: " + e.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                    .create();
            if (!isFinishing()) {
                builder.show();
            }
            return;
        } catch (OperationApplicationException e) {
            LogUtil.e(TAG, e);
            builder.setTitle("Internal Error")
                    .setMessage("Unable to store login data. Operation Application Exception: " + e.getMessage())
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                    .create();
            if (!isFinishing()) {
                builder.show();
            }
            return;
        }

        // let the server know the batch has been handled
        signOnViewModel.confirmMessageBatch(batchId);

        //Update DVIR restrictions right after sign-in
        inspectionUtils.requestDVIRUpdate(hostContext, mWorkContainer, null, false);
   }

    /**
     * The OK button refocuses focusTarget when one is given, which lets the caller send the user
     * back to the field in error.
     */
    public final void showInputError(String title, String msg, final EditText focusTarget) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton("OK",
                        (dialog14, which1) -> refocusEditText(focusTarget, dialog14, which1))
                .create();

        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * When a finish intent was supplied, it restarts work list monitoring and launches that intent
     * as a new task that clears the old one. In every case it clears the sign-in flag and disposes
     * the view model's pending API calls before the normal finish.
     */
    @Override
    public void finish() {
        if (finishIntent != null) {
            mBus.post(new ReadyForWorkListMonitoringEvent());
            finishIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            finishIntent.setAction(Intent.ACTION_MAIN);
            finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(finishIntent);
        }
        CoreUtils.setSignInActive(this, false);
        signOnViewModel.compositeDisposableApiCalls.dispose();
        super.finish();
    }

    private void dismissNoInternetDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Called from onCreate only when fine and background location are not both granted; the OK
     * button requests them.
     */
    public void showLocationCollectionNotice()
    {
        LogUtil.i(TAG, "showLocationCollectionNotice()");
        Spanned message = Html.fromHtml(getString(R.string.location_notice_dialog_message));
        AlertDialogUtils.INSTANCE.showCustomAlertDialog(getString(R.string.location_notice_dialog_title), this, getString(R.string.ok), message, AlertDialogUtils.INSTANCE.toKotlinFunction(() -> requestLocationPermissions(this)));
    }

    /**
     * This and the static handlers below serve the OK buttons of handleAuthenticationEvent's
     * dialogs; each logs its own failure reason and closes the dialog.
     */
    public static void onStorageError(DialogInterface dialog, int which) {
        LogUtil.i(TAG, "Storage error. Unable to store authentication data.");
        dialog.dismiss();
    }

    public static void onEncodingUnsupported(DialogInterface dialog, int which) {
        LogUtil.i(TAG, "Login failed. Device does not support the required encoding.");
        dialog.dismiss();
    }

    public static void onAuthenticationDenied(DialogInterface dialog, int which) {
        LogUtil.i(TAG, "Authentication Error. Login denied. User ID/pin is incorrect.");
        dialog.dismiss();
    }

    public static void onTokenCreationFailed(DialogInterface dialog, int which) {
        LogUtil.i(TAG, "Login Failure. Unable to create security token.");
        dialog.dismiss();
    }

    public static void onNetworkFailure(DialogInterface dialog, int which) {
        LogUtil.i(TAG, "Login Failure. Network error due to internet connectivity issues.");
        dialog.dismiss();
    }

    /**
     * AlertDialog closes itself on a button press, so only focus is handled here; a null target
     * leaves focus as it is.
     */
    public static void refocusEditText(EditText focusTarget, DialogInterface dialog, int which) {
        if (focusTarget != null) {
            focusTarget.requestFocus();
        }
    }

    /**
     * Reads the id and pin from the login fragment; on any other fragment both are empty, so the
     * user id check fails first. After validation it stores the id and sends the credentials, and
     * the result returns later as an AuthenticationEvent on the bus.
     */
    public final void signOn() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_main);
        View parent = fragment.getView();
        EditText tempUser = parent.findViewById(R.id.input_userId);
        EditText tempPin = parent.findViewById(R.id.input_user_pin);

        String currentUserId;
        String currentUserPin;
        if (fragment instanceof LoginFragment) {
            currentUserId = tempUser.getText().toString();
            currentUserPin = tempPin.getText().toString();
        } else {
            currentUserId = "";
            currentUserPin = "";
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden before any error dialog so it does not cover it.
        imm.hideSoftInputFromWindow(parent.getApplicationWindowToken(), 0);

        // The id is checked before the pin: with both empty only the user id error appears, with
        // focus sent to that field.
        if (TextUtils.isEmpty(currentUserId)) {
            showInputError("Invalid Entry", "A user id is required.", tempUser);
            return;

        }

        if (TextUtils.isEmpty(currentUserPin)) {
            showInputError("Invalid Entry", "A valid pin is required.", tempPin);
            return;
        }

        userId = currentUserId;

        // When offline a notice is shown, and the authentication request below is sent in either
        // case.
        if (!NetworkUtils.isOnline(true)) {
            LogUtil.i(TAG, "tablet does not have internet connection");
            dismissProgressDialog();
            new AlertDialog.Builder(SignOnActivity.this)
                   .setTitle("No Internet Connectivity")
                   .setMessage(getString(R.string.auth_network_fail))
                   .setPositiveButton("OK", (dialog, which) -> dismissNoInternetDialog(dialog, which))
                   .create()
                   .show();
        }
        signOnViewModel.authenticateWithServer(currentUserId, currentUserPin, hostContext);
        updateProgressDialog("", "Logging in....", false);
    }

    /**
     * With no vehicle or an id of 0 or less, an error is shown only while the vehicle fragment is
     * up. With the external DVIR app installed a PreTrip inspection is started there, and its
     * result arrives in onActivityResult; otherwise the conditions dialog opens directly.
     */
    public final void startVehicleInspection() {
        if (selectedVehicle == null || selectedVehicle.id <= 0) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.fragment_main);
            View parent = fragment.getView();
            EditText focusTarget = null;
            if (fragment instanceof LoginVehicleFragment) {
                focusTarget = parent.findViewById(R.id.input_item_filter);
                showInputError("Vehicle Required", "Please choose a vehicle.", focusTarget);
            }
        } else if (ExternalDVIRUtil.isExternalDVIRInstalled(hostContext)) {
            ExternalDVIRUtil.startDvirInspectActivity(this, CoreUtils.getUsername(false), selectedVehicle.id, selectedVehicle.number, "PreTrip");
        } else {
            showConditionsDialog();
        }
    }

    private void dismissConditionsDeclinedDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Not cancelable: "No" only closes, "Yes" goes to onConditionsAccepted.
     */
    public final void showConditionsDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.conditions_dialog_title))
                .setMessage(getString(R.string.conditions_dialog_message))
                .setCancelable(false)
                .setNegativeButton("No", (dialog, which) -> dismissConditionsDeclinedDialog(dialog, which))
                .setPositiveButton("Yes", this::onConditionsAccepted)
                .create();

        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * subscribe to authentication results and show a dialog for failures
     *
     * @param event an instance of AuthenticationEvent with the authentication result
     */
    @Subscribe
    public void onAuthenticationEvent(final AuthenticationEvent event) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        handler.post(() -> handleAuthenticationEvent(event));
    }

    /**
     * The list itself is not read here; its arrival only closes the progress dialog, such as the
     * refresh wait message.
     */
    private void onVehiclesLoaded(List<Vehicle> vehicles)
    {
        try {
            dismissProgressDialog();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }
    /**
     * Only the exact value "Failure" shows the inspection error dialog; any other value does
     * nothing here.
     */
    private void onVehicleInspected(String error){
        if(error.equals("Failure")){
            AlertDialogUtils.INSTANCE.showErrorCodeDialog(AlertDialogUtils.ErrorCode.INSPECTION_ERROR, getString(R.string.inspection_error), hostContext, getString(R.string.ok), null);
        }
    }

    /**
     * Cancels the upload timeout, closes and discards the progress dialog and unlocks it. If the
     * activity is not finishing, success shows the completion dialog and failure looks up unsent
     * images to word the error.
     */
    private void onEventsUploaded(Boolean uploaded)
    {
        handler.removeCallbacks(uploadErrorRunnable);
        dismissProgressDialog();
        progressDialog = null;
        progressDialogLocked = false;

        if (!isFinishing()) {
            if(uploaded){
                handler.post(this::showUploadCompleteDialog);
            }else {
                handler.post(this::fetchImagesForUpload);
            }
        }
    }
    /**
     * The flag's value is not read: the uploading message and the 30 second timeout start at once,
     * and the upload itself starts 1,000 ms later.
     */
    private void onUploadUrgent(Boolean urgent){
        handler.post(uploadingRunnable);
        handler.postDelayed(uploadErrorRunnable, 30000L);
        Runnable task = () -> uploadEvents();
        handler.postDelayed(task, 1000L);
    }

    /**
     * Zero routes sends -1 to load the home screen, one route downloads directly, and more routes
     * open a list; for example, three options give three labels of the form "name Route Entries:
     * count".
     */
    private void onWorkOptionsLoaded(WorkOptionList workOptions){
        dismissProgressDialog();

        int availableRoutesCount = workOptions.Items.length;
        if (availableRoutesCount == 0) {
            routeId = -1;
            dismissProgressDialog();
            updateProgressDialog("", "No routes assigned, loading home...", true);
            signOnViewModel.downloadSelectedRoute(routeId);
        } else if (availableRoutesCount == 1) {
            dismissProgressDialog();
            updateProgressDialog("", "Downloading route...", true);
            routeId = workOptions.Items[0].routeId;
            signOnViewModel.downloadSelectedRoute(routeId);
        } else {
            CharSequence[] items = new CharSequence[availableRoutesCount];
            for (int i = 0; i < availableRoutesCount; i++) {
                items[i] = workOptions.Items[i].routeName + " Route Entries: " + workOptions.Items[i].countEntries;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(hostContext).setTitle("Available Routes").setItems(items, (dialog, item) -> onRouteChosen(availableRoutesCount, items, workOptions, dialog, item));
            if (!((Activity) hostContext).isFinishing()) {
                builder.create().show();
            }
        }
    }

    /**
     * A non-empty header list takes the user id from the view model and is stored; a null or empty
     * list starts a waterfall sync and shows the download error.
     */
    private void onSelectedRouteLoaded(List<WorkHeader> headers)
    {
        dismissProgressDialog();
        if (headers != null && headers.size() > 0) {
            userId = signOnViewModel.mUserId;
            storeDownloadedWork(signOnViewModel.mAuthentication, headers);
        } else {
            CoreApplication.sSyncHelper.triggerWaterfallSync(false, hostContext);
            AlertDialogUtils.INSTANCE.showErrorCodeDialog(AlertDialogUtils.ErrorCode.DOWNLOAD_ERROR, getString(R.string.download_error), hostContext, getString(R.string.ok), null);
        }
    }

    /**
     * Only a true confirmation starts a sync and finishes, which launches any finish intent; false
     * leaves the screen open.
     */
    private void onMessageBatchConfirmed(Boolean confirmed)
    {
        if (confirmed) {
            CoreApplication.sSyncHelper.triggerWaterfallSync(false, hostContext);

            finish();
        }
    }

    /**
     * Null tokens are not sent to the server.
     */
    private void registerPushToken(String token) {
        if (token != null) {
            ServerUtilities.SendRegistration(mApi, token);
        }
    }

    /**
     * Records the API host and device id as crash keys, then fetches the messaging token
     * asynchronously; only the success path registers it. onCreate calls this only when there is
     * no saved state.
     */
    @SuppressLint("HardwareIds")
    public final void registerPushClient() {
        LogUtil.i(TAG, "registerGCMClient");
        FirebaseCrashlytics.getInstance().setCustomKey("api_address", Config.getHostAddress(this));
        FirebaseCrashlytics.getInstance().setCustomKey("device_id", Settings.Secure.getString(hostContext.getContentResolver(), Settings.Secure.ANDROID_ID));

        try {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::registerPushToken);
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
        }
    }

    /**
     * Turns an authentication result code into a dialog. Code 0 shows nothing and leaves the
     * progress dialog open; codes 2 to 5 each have a fixed message; every other code, 1 included,
     * falls to the network error branch.
     */
    private void handleAuthenticationEvent(final AuthenticationEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
        switch (event.getEvent()) {
            case 0:
                break;
            case 2:
                dismissProgressDialog();
                builder.setTitle("Authentication Error")
                        .setMessage("Login denied. Please confirm your user id and pin are correct, then try again.")
                        .setCancelable(true)
                        .setPositiveButton("OK", (dialog, which) -> onAuthenticationDenied(dialog, which))
                        .create();
                if (!isFinishing()) {
                    builder.show();
                }
                break;
            case 3:
                dismissProgressDialog();
                builder.setTitle("Storage Error")
                        .setMessage("Unable to store authentication data.")
                        .setCancelable(true)
                        .setPositiveButton("OK", (dialog, which) -> onStorageError(dialog, which))
                        .create();
                builder.show();
                break;
            case 4:
                dismissProgressDialog();
                builder.setTitle("Login Failure")
                        .setMessage("This device does not support the required encoding.")
                        .setCancelable(true)
                        .setPositiveButton("OK", (dialog, which) -> onEncodingUnsupported(dialog, which))
                        .create();
                if (!((Activity) hostContext).isFinishing()) {
                    builder.show();
                }
                break;
            case 5:
                dismissProgressDialog();
                builder.setTitle("Login Failure")
                        .setMessage("Unable to create security token.")
                        .setCancelable(true)
                        .setPositiveButton("OK", (dialog, which) -> onTokenCreationFailed(dialog, which))
                        .create();
                if (!isFinishing()) {
                    builder.show();
                }
                break;
            default:
                dismissProgressDialog();
                String details = event.getDetails();

                // With details the dialog shows them, and acknowledging clears the vehicle choice;
                // without details a generic connection message is shown.
                if (details != null) {
                    String finalDetails = details;
                    builder.setTitle("Network Error")
                            .setMessage(finalDetails)
                            .setCancelable(true)
                            .setPositiveButton("OK", (dialog, which) -> onNetworkErrorAcknowledged(finalDetails, dialog, which))
                            .create();
                } else {
                    builder.setTitle("Login Failure")
                            .setMessage("Network error. Please check your internet connection and try again.")
                            .setCancelable(true)
                            .setPositiveButton("OK", (dialog, which) -> onNetworkFailure(dialog, which))
                            .create();
                }
                if (!isFinishing()) {
                    builder.show();
                }
                break;
        }
    }

    /**
     * Prompts only when at least one of the permissions is missing, using request code 99 and the
     * given rationale string.
     */
    public final void requestAppPermissions(final String[] requestedPermissions, final int stringId) {
        if (!EasyPermissions.hasPermissions(this, requestedPermissions)) {
            EasyPermissions.requestPermissions(
                    this, getString(stringId),
                    99, requestedPermissions);
        }
    }

    /**
     * Looks the fields up in the activity's whole view tree, clears both and puts focus back on
     * the user id.
     */
    public void clearTextFields() {
        EditText tempUser, tempPin;
        tempUser = findViewById(R.id.input_userId);
        tempPin = findViewById(R.id.input_user_pin);
        tempPin.setText("");
        tempUser.setText("");
        tempUser.requestFocus();
    }

    /**
     * handles vehicle selection events
     *
     * @param evt event object containing the selected vehicle
     */
    @Subscribe
    public void onVehicleSelectedEvent(final VehicleSelectedEvent evt) {
        Vehicle currentVehicle = evt.vehicle;
        if (currentVehicle.lockedOut) {
            showVehicleLockedOut(currentVehicle);
        } else {
            selectedVehicle = currentVehicle;
            LogUtil.i(TAG, "vehicle selected : " + selectedVehicle);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Code 98 stores a chosen logging folder when one was returned. Code 1993 handles the DVIR
        // app: success or the timed-out result open the conditions dialog, while result 99 and
        // cancellation show a message and reload the vehicle list. Other codes are only passed to
        // super.
        switch (requestCode) {
            // logging folder selection
            case 98:
                if (resultCode == RESULT_OK && data != null) {
                    LogUtil.setLoggingFolder(data.getData());
                }
                break;
            // external DVIR inspection result
            case 1993:
                switch (resultCode) {
                    case RESULT_OK:
                        showConditionsDialog();
                        break;
                    case 99:
                        Context refreshContext = hostContext;
                        Toast.makeText(refreshContext, refreshContext.getString(R.string.vehicle_failed_dvir_select_a_different_vehicle), Toast.LENGTH_LONG).show();
                        signOnViewModel.refreshVehiclesList();
                        break;
                    case RESULT_CANCELED:
                        Context cancelContext = hostContext;
                        Toast.makeText(cancelContext, cancelContext.getString(R.string.dvir_request_cancelled), Toast.LENGTH_SHORT).show();
                        signOnViewModel.refreshVehiclesList();
                        break;
                    case 408:
                        Context timeoutContext = hostContext;
                        Toast.makeText(timeoutContext, timeoutContext.getString(R.string.dvir_request_timed_out), Toast.LENGTH_SHORT).show();
                        showConditionsDialog();
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back only acts on the vehicle screen; on any other screen the press is consumed without
        // calling super.
        if (currentFragment instanceof LoginVehicleFragment) {
            // The login fragment would take the last sign-in and token again and move straight on.
            signOnViewModel.authenticationResult.setValue("");
            signOnViewModel.obcToken.setValue(null);
            // After the default back handling, a blank vehicle is posted on the bus and a fresh
            // login fragment replaces the current one on the back stack.
            super.onBackPressed();
            mBus.post(new VehicleSelectedEvent(new Vehicle()));
            LoginFragment loginFragment = new LoginFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_main, loginFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            currentFragment = loginFragment;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is skipped when the activity is already finishing.
        if (isFinishing()){
            return;
        }
        //check for left over timers here
        TimerUtils.clearActiveTimer(this);

        authViewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        try {
            // startService can throw IllegalStateException when the app may not start a service;
            // it is logged and setup continues.
            Intent i = new Intent(getApplicationContext(), WorkListService.class);
            getApplicationContext().startService(i);
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, e);
        }

        final Tracker t = Tracker.getTracker();
        t.setContext(this);

        setContentView(R.layout.activity_sign_in);
        if (getIntent().hasExtra(SignOnActivity.EXTRA_FINISH_INTENT)) {
            finishIntent = getIntent().getParcelableExtra(SignOnActivity.EXTRA_FINISH_INTENT);
        }

        ViewPager viewPager = findViewById(R.id.pager);
        // hostContext is assigned here, before any dialog can use it.
        hostContext = this;
        currentFragment = new LoginFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_main, currentFragment);
        transaction.commit();
        // The pager's presence chooses the layout: portrait phone, or landscape tablet with the
        // keypad whose presses go to onClick.
        if (viewPager != null) {
            mIsPhone = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mIsPhone = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // tablet layout with the on-screen keypad
            KeypadFragment keyPadFragment = (KeypadFragment) fm.findFragmentById(R.id.fragment_keypad);
            getWindow().setSoftInputMode(3);
            keyPadFragment.registerClickListener(this, this);
            TextView appNameVersion = findViewById(R.id.tv_app_name_version);
            appNameVersion.setText(new StringBuilder().append("eMobile ").append("3.0.9.1").toString());
            TextView copyrightView = findViewById(R.id.copyright);
            copyrightView.setText("Copyright 2015-" +
                    new SimpleDateFormat("yyyy").format(System.currentTimeMillis()));
        }

        t.trackView("login");

        if (savedInstanceState == null) {
            registerPushClient();
        }

        // Work list monitoring stops while signing in; finish posts the event that restarts it.
        mBus.post(new StopWorkListMonitoringEvent());

        Toolbar toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle(getResources().getString(R.string.title_appbar) + "  |  Login");
        setSupportActionBar(toolbar);
        minuteFilter = EventUtils.getMinuteFilter();

        // On SDK 31 and later the PERMISSIONS12 list is requested instead of PERMISSIONS.
        requestAppPermissions((Build.VERSION.SDK_INT >= 31) ? Config.PERMISSIONS12 : Config.PERMISSIONS, R.string.get_accounts_rationale);

        if(!LocationUtils.isBackgroundAndFineLocationPermissionAlreadyGranted()) showLocationCollectionNotice();

        // Each observer below drives one step of the flow and runs only while this activity's
        // lifecycle is active.
        signOnViewModel = new ViewModelProvider(this).get(SignOnActivityViewModel.class);

        signOnViewModel.getVehiclesLiveData().observe(this, this::onVehiclesLoaded);
        signOnViewModel.getVehicleInspectedLiveData().observe(this, this::onVehicleInspected);
        signOnViewModel.getWorkOptionsLiveData().observe(this, this::onWorkOptionsLoaded);
        signOnViewModel.getSelectedRouteLiveData().observe(this, this::onSelectedRouteLoaded);
        signOnViewModel.getMessageBatchConfirmationLiveData().observe(this, this::onMessageBatchConfirmed);
        signOnViewModel.getEventsUploadedLiveData().observe(this, this::onEventsUploaded);
        signOnViewModel.getUploadIsUrgentLiveData().observe(this, this::onUploadUrgent);

        // When the eBridge flag is on, the interceptor is switched over and an Auth0 Lock screen
        // without sign-up is launched; a successful login reaches authCallback.
        if(LaunchDarklyManager.isFeatureEnabled("eMobile.UseEBridge", false)) {
            ApiServiceInterceptor.INSTANCE.setEBridgeEnabled(true);
            auth0Lock = Lock.newBuilder(new Auth0(this), authCallback)
                    .allowSignUp(false)
                    .build(this);

            startActivity(auth0Lock.newIntent(this));
        }
    }

    /**
     * Kept so updateOptionsMenuDVIR can swap the menu contents.
     */
    public Menu signOnActivityMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sign_on, menu);
        signOnActivityMenu = menu;
        MenuItemUtils.increaseMenuFontSize(menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the Lock, closes the dialog, removes the sync listener if onPause has not, and
        // unregisters syncReceiver, which onPause leaves registered so minute uploads continue
        // while paused.
        super.onDestroy();
        if (auth0Lock != null) {
            auth0Lock.onDestroy(this);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (statusChangeHandle != null) {
            ContentResolver.removeStatusChangeListener(statusChangeHandle);
            statusChangeHandle = null;
        }
        try {
            hostContext.unregisterReceiver(syncReceiver);
        }
        catch (IllegalArgumentException ignored) {
            // receiver was not registered
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                CoreApplication.sSyncHelper.triggerWaterfallSync(true, hostContext);
                return true;
            case R.id.menu_dvir_mechanic:
                ExternalDVIRUtil.startDvirMechanicActivity(this, userId);
                return true;
            case R.id.menu_about:
                HelpUtils.showAbout(getSupportFragmentManager());
                return true;
            case R.id.menu_settings:
                if(!CoreUtils.isLoggedIn()) {
                    LogUtil.i(TAG, "cannot open Settings as user has not logged in.");
                    Toast.makeText(hostContext, "Please log in to access Settings.", Toast.LENGTH_LONG).show();
                }else {
                    Intent intent = new Intent(this, SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Undoes onResume: leaves the bus, removes the sync listener and the four download
        // receivers, and cancels the no-work and preparation runnables. Each step tolerates not
        // being registered, because onResume registers only on a provisioned device.
        super.onPause();
        try {
            mBus.unregister(this);
        } catch (Exception ignored) {
            // not registered. no action needed.
        }

        if (statusChangeHandle != null) {
            ContentResolver.removeStatusChangeListener(statusChangeHandle);
            statusChangeHandle = null;
        }

        try {
            unregisterReceiver(headerCountReceiver);
        } catch (IllegalArgumentException ignore) {
            // ignore
        }
        try {
            unregisterReceiver(headerParseReceiver);
        } catch (IllegalArgumentException ignore) {
            // ignore
        }
        try {
            unregisterReceiver(detailCountReceiver);
        } catch (IllegalArgumentException ignore) {
            // ignore
        }
        try {
            unregisterReceiver(detailParseReceiver);
        } catch (IllegalArgumentException ignore) {
            // ignore
        }

        handler.removeCallbacks(noWorkLoadedRunnable);
        handler.removeCallbacks(preparationRunnable);

    }

    @Override
    public void onResume() {
        // On a provisioned device this joins the bus, checks the last upload and arms sync and
        // download listeners; otherwise it starts provisioning and closes this screen.
        super.onResume();

        if (ProvisioningUtils.isAuthenticated()) {
                try {
                    mBus.register(this);
                } catch (IllegalArgumentException ignore) {
                    // already registered. no action needed.
                }

            signOnViewModel.validateUploadSuccess();

            // One immediate account check; the listener added next handles later pending or active
            // sync changes.
            syncStatusObserver.onStatusChanged(0);
            statusChangeHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_PENDING | ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, syncStatusObserver);

            registerReceiver(headerCountReceiver, headerCountFilter);
            registerReceiver(headerParseReceiver, headerParseCompleteFilter);
            registerReceiver(detailCountReceiver, detailCountFilter);
            registerReceiver(detailParseReceiver, detailParseCompleteFilter);
            registerReceiver(syncReceiver, minuteFilter);
            // On SDK 30 and later a notification asks for a logging folder when none is set.
            if(LogUtil.getLoggingFolder().isEmpty() && Build.VERSION.SDK_INT >= 30)
            {
                LogUtil.showLoggingFolderNotification(this);
            }
        } else {
            LogUtil.e(TAG, "device not authenticated. starting provisioning.");
            startActivity(ProvisioningUtils.startProvisioningFlow(this, getIntent()));
            // Provisioning comes back to this screen, so finish() relaunches nothing.
            finishIntent = null;
            finish();
        }
    }

    @Override
    public void setProgressDialog(ProgressDialog dialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        this.progressDialog = dialog;
    }

    @Override
    public void showProgressDialog() {
        try {
            if (!((Activity) this.progressDialog.getContext()).isFinishing()) {
                this.progressDialog.show();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Closes the current dialog unless locked, creates one if none exists, then sets an
     * indeterminate spinner with the given text and cancel flag and shows it unless finishing.
     * When locked the showing dialog is simply rewritten in place.
     */
    public final void updateProgressDialog(String title, String message, boolean cancelable) {
        dismissProgressDialog();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(hostContext);

        }
        if (progressDialog.isShowing()) {
            dismissProgressDialog();
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
        if (!((Activity) hostContext).isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Replaces the menu with the DVIR variant; it needs onCreateOptionsMenu to have run first.
     */
    public void updateOptionsMenuDVIR() {
        signOnActivityMenu.clear();
        getMenuInflater().inflate(R.menu.sign_on_dvir, signOnActivityMenu);
    }

    /**
     * Delayed task used by onUploadUrgent to start the upload.
     */
    private void uploadEvents() {
        signOnViewModel.triggerEventsUpload();
    }
}
