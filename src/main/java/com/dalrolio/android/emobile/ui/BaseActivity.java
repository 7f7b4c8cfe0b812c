/*
 * Abstract base activity that holds the startup, lifecycle, broadcast and dialog behaviour its
 * subclasses share. onCreate locks landscape, sets up remote config and a thermal listener, then
 * calls FinishOnCreate. FinishOnCreate sends an unprovisioned device to provisioning, or checks
 * the 12-hour session and starts the location service. onResume re-checks login, starts the
 * location and work list services, registers system and app broadcast receivers, and schedules a
 * self-repeating refresh and sync. onPause undoes all of that, and onStart/onStop register and
 * unregister the event bus. Most receivers and dialog buttons write audit Events through the
 * static repositories, and dialog chains cover order changes, dispatch notices, chat replies and
 * actuator wire setup.
 */
package com.dalrolio.android.emobile.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.entity.ActuatorWire;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.gcm.command.SyncCommand;
import com.dalrolio.android.emobile.io.model.ChatMessage;
import com.dalrolio.android.emobile.io.model.ChatMessageResponse;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.User;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.service.LocationService;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.suremdm.SureMdmBroadcasts;
import com.dalrolio.android.emobile.suremdm.SureMdmReceiver;
import com.dalrolio.android.emobile.tracker.Tracker;
import com.dalrolio.android.emobile.usb.UsbRWSerialServiceHelper;
import com.dalrolio.android.emobile.util.ActuatorUtils;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.ChatUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ExternalGPSUtils;
import com.dalrolio.android.emobile.util.KeyEventUtils;
import com.dalrolio.android.emobile.util.Lists;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.NotificationUtils;
import com.dalrolio.android.emobile.util.PendoUtils;
import com.dalrolio.android.emobile.util.ProvisioningUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.webcore.Api;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("Registered")
@AndroidEntryPoint
public abstract class BaseActivity extends Hilt_BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "BaseActivity";

    /**
     * handleWorkCommand turns these two codes into onButtonClick calls with the done and skip
     * button ids; it ignores any other value.
     */
    public static final int WORK_DONE_COMMAND = 131;
    public static final int WORK_SKIP_COMMAND = 132;
    /**
     * onPermissionsGranted acts only on FULL_PERMISSION_REQUEST, running FinishOnCreate again once
     * those permissions arrive.
     */
    public static final int FULL_PERMISSION_REQUEST = 99;
    public static final int STORAGE_PERMISSION_REQUEST = 98;

    /**
     * Static, so one set of repositories serves every instance and also the static dialog
     * callbacks such as acknowledgeDispatch and logThermalStatus, which have no activity to reach
     * through.
     */
    public static final RouteStopRepository routeStopRepository;
    public static final RouteDefaultsRepository routeDefaultsRepository;
    public static final VehicleRepository vehicleRepository;

    static {
        // Runs once, the first time the class is initialized, so the application's instance,
        // executors and database must already be available; all three repositories share them.
        CoreApplication coreApplication = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(coreApplication.getExecutors(), coreApplication.getDatabase());
        routeDefaultsRepository = new RouteDefaultsRepository(coreApplication.getExecutors(), coreApplication.getDatabase());
        vehicleRepository = new VehicleRepository(coreApplication.getExecutors(), coreApplication.getDatabase());
    }

    /**
     * Set to this in onCreate, and again in onPause if still null; dialogs, receivers and utility
     * calls use it as their context.
     */
    protected Context mContext;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity, the
     * main thread; refreshRunnable and mRunSync are posted on it, and onPause removes them.
     */
    public final Handler handler = new Handler();

    /**
     * True between a successful mBus.register in onStart and the unregister in onStop, so each
     * start/stop pass registers and unregisters the bus at most once.
     */
    protected boolean mBusHasRegistered;

    /**
     * Assigned only on the authenticated path of FinishOnCreate that did not log out; onResume
     * passes it when registering syncReceiver.
     */
    public IntentFilter minuteFilter;

    /**
     * Filled by Hilt inside super.onCreate; mRunSync builds its SyncCommand from these three
     * fields, and onStart and onStop register this activity on mBus.
     */
    @Inject
    public WorkContainer mWorkContainer;

    @Inject
    public Bus mBus;

    @Inject
    public WebCoreApi mApi;


    /**
     * Keeps LocationService in step with the external GPS setting. With external GPS off, the
     * service is started if it is not running; with it on, a running service is stopped.
     * FinishOnCreate, onResume and gpsDisabledReceiver all call this, and the running check means
     * a repeated call starts the service only when it is absent.
     */
    public final void updateLocationService() {
        if (!ExternalGPSUtils.getExternalGPSEnabled(mContext)) {
            if (!isLocationServiceRunning()) {
                try {
                    Intent locationIntent = new Intent(BaseActivity.this, LocationService.class);
                    // From API 26 the platform refuses background service starts, so
                    // startForegroundService is used; the platform then requires the service to
                    // call startForeground promptly.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(locationIntent);
                    }
                    else{
                        startService(locationIntent);
                    }
                } catch (IllegalStateException e) {
                    // The platform throws IllegalStateException when it refuses the start; the
                    // exception is logged and the activity carries on without the service.
                    LogUtil.e(TAG, e);
                }
            }
        } else {
            if (isLocationServiceRunning()) {
                stopService(new Intent(BaseActivity.this, LocationService.class));
            }
        }
    }

    /**
     * Called at the end of onCreate and again when FULL_PERMISSION_REQUEST is granted. An
     * unauthenticated device is sent to provisioning and this activity is finished. An
     * authenticated device has its sync account checked, its location service updated and its
     * session aged. Only if the session survives does it get minuteFilter and the keep-screen-on
     * flag.
     */
    public void FinishOnCreate() {
        if (ProvisioningUtils.isAuthenticated()) {
            syncAccountIfNeeded();

            updateLocationService();

            // The 12-hour check runs only on this path and only inside the uptime window below;
            // once the device has been up longer than ten minutes it is skipped.
            if (CoreUtils.isLoggedIn()) {
                // Only within the first 10 minutes of device uptime
                if (SystemClock.uptimeMillis() <= 600000L) {
                    // Logout when the user has been logged in for 12 hours
                    long authenticateTime = CoreUtils.getAuthenticateTime(mContext);
                    // Casting before the division keeps fractional hours, with 3,600,000 ms to the
                    // hour. Example: signed in 45,000,000 ms ago gives 12.5 hours, which logs out;
                    // 43,000,000 ms gives about 11.94 hours, which keeps the session.
                    double elapsedHours = (double)(System.currentTimeMillis() - authenticateTime) / (1000.0 * 60 * 60);
                    // At 12 hours or more, username, vehicle id and vehicle number are cleared
                    // before sign-on starts, so the next session begins empty. finish and return
                    // then skip minuteFilter and the keep-screen-on flag, because this activity is
                    // closing.
                    if (elapsedHours >= 12) {
                        // logout
                        CoreUtils.setUsername(mContext, "");
                        CoreUtils.setVehicle(mContext,0);
                        CoreUtils.setVehicleNumber(mContext,"");
                        CoreUtils.startSignOn(BaseActivity.this,getIntent());
                        // When the session expires and it logs out to the sign-on screen, end the Pendo session
                        PendoUtils.endSession();
                        finish();
                        return;
                    }
                }
            }

            // onResume registers syncReceiver with this filter; each broadcast it matches advances
            // syncCounter.
            minuteFilter = EventUtils.getMinuteFilter();

            // Keep the screen alive
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            LogUtil.i(TAG, "not authenticated, start provisioning");
            // The provisioning intent is built from the current intent, and finish removes this
            // activity so it does not stay under the provisioning flow.
            Intent intent = ProvisioningUtils.startProvisioningFlow(BaseActivity.this,getIntent());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Scans the running services for LocationService by class name. From API 26,
     * getRunningServices lists only the caller's own services, which is all this check needs;
     * Integer.MAX_VALUE removes the size limit.
     */
    public final boolean isLocationServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isLocationServiceRunning, for WorkListService; onResume uses it to start that
     * service only when it is absent.
     */
    public final boolean isWorkListServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (WorkListService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for a null or empty array. Otherwise it plays the notification sound, starts a
     * background load of service orders and shows a non-cancelable list of the orders. Example:
     * orders A12 and B7 give a title ending in Service Orders, and acknowledging saves "user
     * acknowledged: A12, B7".
     */
    public final void showNewOrdersDialog(String[] newOrders) {

        if (newOrders != null && newOrders.length > 0) {
            NotificationUtils.playNotificationSound(mContext);
            // One order gives a title ending in Order; two or more add the s.
            String addendum = (newOrders.length > 1) ? "s" : "";
            final String newOrderList = TextUtils.join(", ", newOrders);
            // Load work data

            final UUID requestId = UUID.randomUUID();
            // The random requestId tags this job on weakThreadHandler, so onServiceOrdersLoaded
            // can quit exactly this job when the orders arrive.
            AppExecutors.weakThreadHandler.post("displayNewOrderNotice", requestId, () -> awaitServiceOrders(requestId));

            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(mContext);
            // setCancelable(false) leaves the acknowledge button as the only way to close the
            // dialog, so every closed dialog writes its audit event; tapping a list item runs
            // onNewItemClick, which does nothing.
            builder.setTitle("Dispatch - Added or Changed - Service Order" + addendum)
                    .setItems(newOrders, (dialog, position) -> onNewItemClick(dialog, position))
                    .setPositiveButton("Acknowledge & Dismiss", (dialog, which) -> acknowledgeDispatch(newOrderList, dialog, which))
                    .setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Subscribes to the work container's service orders and handles them on the main thread.
     * take(1) keeps only the first emission, so onServiceOrdersLoaded runs once per request.
     */
    private void awaitServiceOrders(UUID requestId) {
        mWorkContainer.loadServiceOrders()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(serviceOrders -> onServiceOrdersLoaded(requestId, serviceOrders));
    }

    /**
     * Logs how many orders arrived, counting null as 0, then quits the weakThreadHandler job
     * tagged with requestId. The throws Throwable clause is allowed because it is called from an
     * RxJava 3 Consumer lambda, whose accept may throw Throwable.
     */
    public static void  onServiceOrdersLoaded(UUID requestId, List<?> serviceOrders) throws Throwable {
        LogUtil.i(TAG, "Service orders loaded: "+(serviceOrders != null ? serviceOrders.size(): 0));
        AppExecutors.weakThreadHandler.quitSafely(requestId);
    }

    /**
     * Static, so it needs no activity. It dismisses the dialog, marks all route stop headers
     * acknowledged through the shared repository, and stores a SYS_ALERT_VIEWED event naming the
     * listed orders.
     */
    public static void acknowledgeDispatch(String orderList, DialogInterface dialog, int which) {
        dialog.dismiss();

        routeStopRepository.setAllHeadersAcknowledged();

        // The event comes pre-filled from EventUtils; only its text and type are overridden here.
        Event auditEvent = EventUtils.getLoadedEvent();
        auditEvent.dataAlpha = "user acknowledged: " + orderList;
        auditEvent.eventType = EventType.SYS_ALERT_VIEWED;
        routeDefaultsRepository.insertEvents(auditEvent);
    }

    /**
     * Request code used by both search launches; onActivityResult in this class does not branch on
     * it.
     */
    private static final int WORK_LOOKUP_REQUEST = 12378;
    /**
     * Handles only ACTION_SEARCH intents. A query containing an apostrophe is not run as it is:
     * the user is offered the text before the first apostrophe instead, so Smith's becomes Smith.
     * Any other query goes straight to WorkLookupActivity, launched for a result.
     */
    public void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

            final String query = intent.getStringExtra(SearchManager.QUERY);
            if (query.contains("'")) {
                final String safeQuery = query.substring(0, query.indexOf("'"));

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Warning : Illegal Character in Search")
                        .setMessage("The character ' is not allowed in the search box. Search for '" + safeQuery + "' instead?")
                        .setPositiveButton("Search", (dialogInterface, i) -> startSearch(safeQuery, dialogInterface, i))
                        .setNegativeButton("Cancel", null);
                builder.create().show();

            } else {
                // The query is forwarded as SearchManager.QUERY with ACTION_SEARCH, so
                // WorkLookupActivity receives the same shape of intent as a system search.
                Intent api23SearchIntent = new Intent(getApplicationContext(), WorkLookupActivity.class);
                api23SearchIntent.putExtra(SearchManager.QUERY, query);
                api23SearchIntent.setAction(Intent.ACTION_SEARCH);
                startActivityForResult(api23SearchIntent, WORK_LOOKUP_REQUEST);
            }
        }
    }
    /**
     * Launches WorkLookupActivity the same way as the direct branch of handleSearchIntent, but
     * with the trimmed query; the dialog arguments only match the button listener signature.
     */
    private void startSearch(String query, DialogInterface dialogInterface, int i) {
        Intent fixedSearchIntent = new Intent(getApplicationContext(), WorkLookupActivity.class);
        fixedSearchIntent.putExtra(SearchManager.QUERY, query);
        fixedSearchIntent.setAction(Intent.ACTION_SEARCH);
        startActivityForResult(fixedSearchIntent, WORK_LOOKUP_REQUEST);
    }

    /**
     * KeyEventUtils.HandleKeyEvent is given lastKeyEventTime so it can spot repeated events. A
     * non-null result passes the event on to normal dispatch. A null result returns true, which
     * consumes the event so no view sees it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Check for duplicate events as some of these methods will handle.
        if (KeyEventUtils.HandleKeyEvent(this, lastKeyEventTime, event) != null) {

            // event handler returned a value, so let the default dispatch handle it
            return super.dispatchKeyEvent(event);
        }

        return true;
    }

    /**
     * Subclasses map button ids to actions; handleWorkCommand calls this with
     * R.id.button_work_done or R.id.button_work_skip.
     */
    public abstract void onButtonClick(int buttonNumber);

    /**
     * Public, with setLastKeyEvent, so other code can record when a key was last handled;
     * dispatchKeyEvent passes the stored value with each event.
     */
    public long lastKeyEventTime;
    public void setLastKeyEvent(long lastKeyEventTime) {
        this.lastKeyEventTime = lastKeyEventTime;
    }

    public void handleWorkCommand(int workCommand) {
        if (WORK_DONE_COMMAND == workCommand) {
            onButtonClick(R.id.button_work_done);
        } else if (WORK_SKIP_COMMAND == workCommand) {
            onButtonClick(R.id.button_work_skip);
        }
    }

    /**
     * Order matters here. The debug StrictMode policy is set before super.onCreate, and
     * super.onCreate lets Hilt inject the fields. webApi and chatUtils are created before
     * FinishOnCreate, which may finish the activity straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.i(TAG,"onCreate()");
        if (Config.isDebug(this)) {

            // StrictMode VM violations are only logged, never fatal, and only when Config.isDebug
            // is true.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyLog().build());
        }
        super.onCreate(savedInstanceState);
        // A context assigned earlier is kept; otherwise the activity itself is used.
        if (mContext == null) {
            mContext = this;
        }

        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // webApi and chatUtils are created per activity. chatUtils sends acknowledgements and
        // replies from the chat dialogs, so it exists before onResume registers
        // gcmMessageReceiver.
        webApi = new Api(mContext);
        chatUtils = new ChatUtils();

        // Lock the screen to landscape
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                && (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
            // A landscape request already in place, sensor or reverse, is kept, so a screen set to
            // reverse landscape is not flipped; anything else becomes sensor landscape, which
            // follows the device between both landscape sides.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // Enable default settings
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Remote values are fetched at most once per 12 hours, or 43,200 seconds, and the XML
        // defaults cover keys until a fetch succeeds. fetch() only downloads values; it does not
        // activate them.
        config.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(12))
                .build());
        config.setDefaultsAsync(R.xml.firebase_remote_defaults);
        config.fetch();

        // start the thermal status monitor only available in android api level 29+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The thermal listener API exists from API 29. Older devices only log that monitoring
            // is unavailable, and powerManager and thermalStatusListener stay null.
            powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            registerThermalListener();
        } else{
            LogUtil.i(TAG, getString(R.string.thermal_status_monitoring_is_not_available_on_this_device));
        }
        // Runs last, so the session checks and provisioning happen after the rest of onCreate has
        // set the activity up.
        FinishOnCreate();
    }

    /**
     * Registers logThermalStatus on a new single-thread executor, so thermal callbacks run off the
     * main thread. The listener is kept in thermalStatusListener so onDestroy can remove it.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final void registerThermalListener() {
        // The version is checked again at run time because @RequiresApi is only a lint annotation.
        if ((powerManager != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            thermalStatusListener = BaseActivity::logThermalStatus;
            // Each call creates a new executor, and a second call replaces the stored listener
            // reference.
            powerManager.addThermalStatusListener(Executors.newSingleThreadExecutor(), thermalStatusListener);
        }
    }

    /**
     * Turns a PowerManager thermal status into a readable line and saves it as a SYS_INFO event; a
     * status not listed keeps the text Unknown. It runs on the listener's executor thread and
     * touches only the static repository.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void logThermalStatus(int status) {
        String severity = "Unknown";

        switch (status) {
            case PowerManager.THERMAL_STATUS_NONE:
                severity = "Thermal status: NONE - No throttling";
                break;
            case PowerManager.THERMAL_STATUS_LIGHT:
                severity = "Thermal status: LIGHT - Light throttling";
                break;
            case PowerManager.THERMAL_STATUS_MODERATE:
                severity = "Thermal status: MODERATE - Moderate throttling";
                break;
            case PowerManager.THERMAL_STATUS_SEVERE:
                severity = "Thermal status: SEVERE - Severe throttling";
                break;
            case PowerManager.THERMAL_STATUS_CRITICAL:
                severity = "Thermal status: CRITICAL - Critical throttling";
                break;
            case PowerManager.THERMAL_STATUS_EMERGENCY:
                severity = "Thermal status: EMERGENCY - Emergency throttling";
                break;
            case PowerManager.THERMAL_STATUS_SHUTDOWN:
                severity = "Thermal status: SHUTDOWN - Shutting Down";
                break;
        }

        final Event event = new Event();
        event.dataAlpha = severity;
        event.eventType = EventType.SYS_INFO;
        event.eventDateString = NetworkUtils.getFormattedDate(null);
        routeDefaultsRepository.insertEvents(event);
    }

    /**
     * Both are set only on API 29 and later, in onCreate; onDestroy reads them under the same
     * version check.
     */
    public android.os.PowerManager.OnThermalStatusChangedListener thermalStatusListener;
    public PowerManager powerManager;

    /**
     * The listener is removed before super.onDestroy so no thermal callback reaches a destroyed
     * activity. thermalStatusListener is non-null only if registration ran, which also means
     * powerManager was set.
     */
    @Override
    public void onDestroy() {
        // remove the thermal listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (thermalStatusListener != null) {
                powerManager.removeThermalStatusListener(thermalStatusListener);
            }
        }
        super.onDestroy();
    }

    /**
     * Inverse of intentToFragmentArguments: the Uri stored under _uri becomes the intent data, and
     * every other entry becomes an extra. A null bundle yields an empty intent. Example: a bundle
     * holding a Uri under _uri and an int under id gives an intent with that Uri as data and only
     * id as an extra.
     */
    public static Intent fragmentArgumentsToIntent(Bundle arguments) {
        Intent intent = new Intent();
        if (arguments == null) {
            return intent;
        }

        final Uri data = (Uri) arguments.getParcelable("_uri");
        if (data != null) {
            intent.setData(data);
        }

        intent.putExtras(arguments);
        // putExtras also copied _uri, so it is removed again to leave the Uri only as data.
        intent.removeExtra("_uri");
        return intent;
    }

    /**
     * Packs an intent for a fragment. Its data Uri goes under _uri and its extras are copied
     * alongside, so fragmentArgumentsToIntent can rebuild the intent. A null intent gives an empty
     * bundle.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }

        final Uri data = intent.getData();
        if (data != null) {
            arguments.putParcelable("_uri", data);
        }

        if (intent.getExtras() != null) {
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }

    /**
     * Items other than home go to the superclass. The home button returns false on HomeActivity,
     * leaving it unhandled there. Elsewhere it navigates up to the parent activity, which NavUtils
     * reads from the manifest's parent declaration.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (this instanceof HomeActivity) {
            return false;
        }
        NavUtils.navigateUpFromSameTask(this);
        return true;
    }

    /**
     * On each start it registers this activity on the event bus once and shows any orders-changed
     * dialog carried by the launching intent. When the installed check passes, it also sends the
     * device identifier as a custom column value.
     */
    @Override
    public void onStart() {
        super.onStart();
        Tracker.getTracker().trackActivityStart(this);

        if (mBus != null && !mBusHasRegistered) {
            // A failed registration is logged and leaves mBusHasRegistered false, so the next
            // onStart tries again.
            try {
                mBus.register(this);
                mBusHasRegistered = true;
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }

        Intent intent = getIntent();
        // The launching intent's action is cleared once its orders-changed dialog is shown, so the
        // dialog does not show again when this activity restarts.
        if ("com.dalrolio.android.emobile.action.ACTION_SHOW_ORDERS_CHANGED".equals(intent.getAction())) {
            intent.setAction(null);
            // Unlike the receiver path, this reads the order arrays from the launching intent's
            // extras.
            alertBoxDialogOrdersChanged(intent);
        }

        if (SureMdmBroadcasts.isSureMmdInstalled(mContext)) {
            SureMdmBroadcasts.sendCustomColumnInfo(mContext, "EMobile DeviceID", Device.getDeviceIdentifier());
        }
    }

    /**
     * Mirrors onStart: tracking stops, and the bus is unregistered only if onStart registered it.
     * An IllegalArgumentException from the bus is swallowed and leaves the flag true.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG, "onStop(): Unregistering Otto.");
        Tracker.getTracker().trackActivityStop(this);

        if (mBus != null && mBusHasRegistered) {
            try {
                mBus.unregister(this);
                mBusHasRegistered = false;
            } catch (IllegalArgumentException e) {
                // the bus was not registered
            }
        }
    }

    /**
     * Undoes every registration made in onResume. Each call has its own try because
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * That happens when onResume returned early or its registrations stopped partway.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mContext == null) {
            mContext = this;
        }

        // Each receiver may not have been registered; ignore those failures
        try {
            mContext.unregisterReceiver(airplaneModeReceiver);
        } catch (IllegalArgumentException e) {}
        try {
            mContext.unregisterReceiver(headsetReceiver);
        } catch (IllegalArgumentException e) {}
        try {
            mContext.unregisterReceiver(shutdownReceiver);
        } catch (IllegalArgumentException e) {}
        try {
            mContext.unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException e) {}
        try {
            mContext.unregisterReceiver(gcmMessageReceiver);
        } catch (IllegalArgumentException e) {}
        try {
            mContext.unregisterReceiver(gpsDisabledReceiver);
        } catch (IllegalArgumentException e) {}
        try {
            mContext.unregisterReceiver(ordersChangedReceiver);
        } catch (IllegalArgumentException e) {}
        try {
            mContext.unregisterReceiver(dispatchNoticeReceiver);
        } catch (IllegalArgumentException e) {}
        try {
            mContext.unregisterReceiver(wifiScanReceiver);
        } catch (IllegalArgumentException e) {}
        try {
            mContext.unregisterReceiver(sureMdmReceiver);
        } catch (IllegalArgumentException e) {}
        try {
            mContext.unregisterReceiver(syncReceiver);
        } catch (IllegalArgumentException e) {}

        // Tells the application the activity has paused, matching activityResumed in onResume.
        // Removing both runnables stops refreshes and syncs while paused.
        CoreApplication.activityPaused();
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(mRunSync);
    }

    /**
     * Results go to the superclass first and then to EasyPermissions, which calls
     * onPermissionsGranted or onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only FULL_PERMISSION_REQUEST has an action; a grant under any other code, such as 0 from
     * syncAccountIfNeeded or 19 from onPermissionsDenied, does nothing here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case FULL_PERMISSION_REQUEST:
                FinishOnCreate();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A toast is shown for each denied permission. The map holds a single key, overwritten on
        // each pass, so it only carries the current name into the message.
        HashMap<String,String> item = new HashMap<>();
        for (String perm : perms) {
            item.put("permission", perm);
            Toaster.shortToast("Permission denied: "+item.get("permission"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, GET_ACCOUNTS is asked for again with code 19 if it is still
            // denied. This is skipped when the denial was itself for code 19, so a second refusal
            // does not prompt in a loop.
            if (requestCode != 19 && ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
                    == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        19);
            }
        }

        EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    /**
     * If not logged in, sign-in is marked inactive, sign-on starts with the current intent, and
     * the activity finishes before any service or receiver is set up. Otherwise the services are
     * ensured, the receivers registered and the first refresh scheduled.
     */
    @Override
    public void onResume() {
        super.onResume();

        CoreApplication.activityResumed();

        if(!CoreUtils.isLoggedIn()) {
            LogUtil.i(TAG, "not logged in; startSignOn()");
            CoreUtils.setSignInActive(this, false);
            CoreUtils.startSignOn(BaseActivity.this,BaseActivity.this.getIntent());
            finish();
            return;
        }
        updateLocationService();

        // WorkListService is started only when absent; a refused start is logged and resume
        // continues.
        if (!isWorkListServiceRunning()) {
            try {
                // Prep work list
                Intent workListIntent = new Intent(BaseActivity.this, WorkListService.class);
                startService(workListIntent);
            } catch (IllegalStateException e) {
                LogUtil.e(TAG,e);
            }
        }

        //Determine the airplane mode's current state
        airplaneModeOn = (Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);

        // airplaneModeOn, just read from settings, is the starting state that airplaneModeReceiver
        // flips. System broadcasts use plain registerReceiver. The app's own actions go through
        // ContextCompat with RECEIVER_NOT_EXPORTED, so other apps cannot send them here. A
        // NullPointerException skips the remaining registrations, and onPause's per-receiver
        // catches cover those.
        try {
            registerReceiver(airplaneModeReceiver, airplaneModeFilter);
            registerReceiver(headsetReceiver, headsetPlugFilter);
            registerReceiver(shutdownReceiver, shutdownFilter);
            // The same shutdownReceiver also listens for reboots, so both broadcasts write the
            // same Shutdown Initiated event.
            registerReceiver(shutdownReceiver, rebootFilter);
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // at once and batteryReceiver runs right away.
            registerReceiver(batteryReceiver, batteryChangedFilter);
            ContextCompat.registerReceiver(this, gpsDisabledReceiver, gpsDisabledFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, gcmMessageReceiver, newMessageFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, ordersChangedReceiver, ordersChangedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, dispatchNoticeReceiver, dispatchNoticeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            registerReceiver(syncReceiver, minuteFilter);
            registerReceiver(wifiScanReceiver, wifiScanFilter);
            registerReceiver(sureMdmReceiver, broadcastFilter);
        } catch (NullPointerException e) {
            LogUtil.e(TAG,e);
        }

        // Trigger a check / update for the screen
        handler.removeCallbacks(refreshRunnable);
        // Pending posts of both runnables are removed first, so resuming never stacks a second
        // refresh cycle. The first refresh runs 500 ms after resume and then schedules itself and
        // mRunSync.
        handler.removeCallbacks(mRunSync);
        handler.postAtTime(refreshRunnable, SystemClock.uptimeMillis() + 500);

        // Register the Dvr Bus if it's enabled
        if(CameraUtils.getDVREnabled()) {
            // When DVR support is on, the camera helper gets this activity's bus.
            CameraUtils.setDvrBus(mBus);
        }
    }

    /**
     * Cancels any running sync for the account and requests a new one, adding force=true only when
     * force is true. With no account nothing happens.
     */
    public void triggerRefresh(boolean force) {
        Bundle settingsBundle = new Bundle();
        if (force) {
            settingsBundle.putBoolean("force", force);
        }

        Account account = ProvisioningUtils.getAccount();
        if (account != null) {
            ContentResolver.cancelSync(account, "com.dalrolio.android.emobile");
            ContentResolver.requestSync(account, "com.dalrolio.android.emobile", settingsBundle);
        }
    }

    /**
     * One refresh cancels and requests a sync, reposts itself 20 minutes ahead and posts mRunSync
     * 5 minutes ahead. Example: resumed at uptime T, refreshes run at T+0.5 s and T+20 min 0.5 s,
     * with the first mRunSync at T+5 min 0.5 s. With no account the cycle ends until the next
     * onResume.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {

            Account account = ProvisioningUtils.getAccount();
            if (account == null) return;

            // Call the content resolver
            ContentResolver.cancelSync(account, "com.dalrolio.android.emobile");
            // mRunSync is posted here without removing earlier posts, but mRunSync removes all its
            // pending posts when it runs, so the extra posts collapse into one 5-minute chain.
            ContentResolver.requestSync(account, "com.dalrolio.android.emobile", new Bundle());

            // Postpone normal refresh for 20 minutes
            handler.postAtTime(refreshRunnable, SystemClock.uptimeMillis() + 1200000L);

            // Run the sync command in 5 minutes
            handler.postAtTime(mRunSync, SystemClock.uptimeMillis() + 300000L);
        }
    };

    /**
     * Runs one SyncCommand with the injected bus, API and work container, passing empty id and
     * message strings. It then reposts itself every 5 minutes, or 300,000 ms. Any exception is
     * logged so the reschedule below still happens.
     */
    protected final Runnable mRunSync = new Runnable() {
        @Override
        public void run() {

            try {
                SyncCommand syncCommand = new SyncCommand(mBus, mApi, mWorkContainer);
                syncCommand.onPreExecute();
                String id = "";
                String unitMessage = "";
                syncCommand.execute(mContext, id, unitMessage);
            } catch (Exception ex) {
                LogUtil.e(TAG,ex);
            }

            // Removing pending posts before reposting keeps one mRunSync queued even when
            // refreshRunnable posted more.
            handler.removeCallbacks(mRunSync);
            handler.postAtTime(mRunSync, SystemClock.uptimeMillis() + 300000L);
        }
    };

    /**
     * Cancelable prompt: Ignore just closes it, and Enable GPS opens the system location settings
     * through openLocationSettings.
     */
    public final void showGpsDisabledDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("GPS is disabled on your device. Please enable it.")
                .setCancelable(true)
                .setNegativeButton("Ignore", null)
                .setPositiveButton("Enable GPS", this::openLocationSettings);

        builder.create().show();
    }

    /**
     * Uses startActivity, not startActivityForResult, so returning from settings does not pass
     * through onActivityResult.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Makes sure the app's sync account exists in AccountManager, and does nothing when no account
     * is provisioned. Without GET_ACCOUNTS it asks with request code 0 and stops, so the account
     * is checked again only on a later call. An account missing by name is added with the API
     * credentials and set up to sync.
     */
    public final void syncAccountIfNeeded () {
        Account account = ProvisioningUtils.getAccount();
        if (account == null) return;

        // Request the GET_ACCOUNTS permission if it has not been granted yet
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.GET_ACCOUNTS },
                    0);
            return;
        }

        // Get an instance of the Android account manager
        AccountManager accountManager = AccountManager.get(this);

        // Run through all the accounts and determine if the account exists
        final String accountName = account.name;
        // Matching is by name only; the account type is not compared.
        Account[] acListAccounts = accountManager.getAccounts();
        boolean foundAccount = false;
        for (Account acListAccount : acListAccounts) {
            if (acListAccount.name.equals(accountName)) {
                foundAccount = true;
                break;
            }
        }

        // Add a new account
        if (!foundAccount) {

            // The key from the API credentials is stored as the account password, and the device
            // identifier and token as user data.
            NetworkUtils.ApiCredentials creds = Config.getApiCredentials();
            Bundle userData = new Bundle();
            userData.putString("com.dalrolio.android.device", Device.getDeviceIdentifier());
            userData.putString("com.dalrolio.android.token", creds.token);

            accountManager.addAccountExplicitly(account, creds.pKey, userData);
            // Set the account up as "syncable" and turn on autosync
            Bundle params = new Bundle();
            params.putBoolean("upload", true);
            // Marks the account syncable for the app's content authority, turns on automatic sync,
            // and adds a periodic sync every 60 seconds with upload=true.
            ContentResolver.setIsSyncable(account, "com.dalrolio.android.emobile", 1);
            ContentResolver.setSyncAutomatically(account, "com.dalrolio.android.emobile", true);
            ContentResolver.addPeriodicSync(account, "com.dalrolio.android.emobile", params, 60L);
        }
    }


	/**
	 * Starts from the value onResume reads from settings; airplaneModeReceiver flips it on each
	 * change broadcast rather than reading the broadcast's extra.
	 */
	public boolean airplaneModeOn;

	public final IntentFilter airplaneModeFilter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
    public BroadcastReceiver airplaneModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each broadcast counts as one toggle. Example: read as false, one broadcast makes it
            // true and logs "Airplane Mode changed: on".
            airplaneModeOn = !airplaneModeOn;

            Event event = new Event();
            event.dataAlpha = "Airplane Mode changed: " + ((airplaneModeOn) ? "on" : "off");
            event.eventType = EventType.SYS_INFO_CONNECTIVITY;
            event.eventDateString = NetworkUtils.getFormattedDate(null);
            routeDefaultsRepository.insertEvents(event);

            // After the event is saved, the GPS prompt appears if location is off.
            if (!LocationUtils.isLocationEnabled(mContext)) {
                showGpsDisabledDialog();
            }
        }
    };

    public final IntentFilter batteryChangedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    /**
     * Logs the temperature on every battery broadcast and saves an event when it reaches 115 F. It
     * also tracks power connect and disconnect, and saves battery health when it changes. The last
     * temperature and health are kept in static CoreApplication fields, so the de-duplication
     * spans activities.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Display temperature with each battery change
            final int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so it is divided by 10 before
            // converting to Fahrenheit. Example: 470 gives 47.0 C, and 47 * 9 / 5 + 32 = 116.6 F,
            // which is logged; 460 gives 114.8 F, which is not.
            final double tempF = ((double) temp / 10) * 9 / 5 + 32;

            // A missing status or health extra falls back to the UNKNOWN constant, which the
            // matching cases below handle.
            final int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

            final int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);

            LogUtil.i("Battery_Temperature", String.valueOf(tempF));

            // Keep battery below a certain threshold
            if ((tempF >= 115) && tempF != CoreApplication.lastRecordedTemp) {
                // Record the last temp so the same reading is only logged once
                CoreApplication.lastRecordedTemp = tempF;

                // Exact equality with lastRecordedTemp means a repeated reading is saved once. Any
                // different reading at or above 115 F is saved again, so 116.6 followed by 117.5
                // saves both.
                final Event event = new Event();
                event.dataAlpha = "Battery Temp: " + tempF + " F";
                event.eventType = EventType.SYS_INFO;
                event.eventDateString = NetworkUtils.getFormattedDate(null);
                routeDefaultsRepository.insertEvents(event);
            }

            // handle different battery status conditions
            switch (batteryStatus) {
                // Charging and full both count as power connected. The stored status string makes
                // the connect and disconnect events fire only when the state changes. The
                // keep-screen-on flag follows, set while connected and cleared when discharging.
                // Not charging clears the flag on every broadcast without an event.
                case BatteryManager.BATTERY_STATUS_CHARGING:
                case BatteryManager.BATTERY_STATUS_FULL:
                    if (!Objects.equals(CoreUtils.getBatteryManagerStatus(mContext), getString(R.string.power_connected))) {
                        CoreUtils.setBatteryManagerStatus(mContext, getString(R.string.power_connected));

                        final Event connectEvent = new Event();
                        connectEvent.dataAlpha = getString(R.string.power_connected);
                        connectEvent.eventType = EventType.SYS_INFO;
                        connectEvent.eventDateString = NetworkUtils.getFormattedDate(null);
                        routeDefaultsRepository.insertEvents(connectEvent);

                        // keep the screen on here since the battery is charging
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        LogUtil.i(TAG, "Power connected, don't allow screen to sleep");
                    }
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    if (!Objects.equals(CoreUtils.getBatteryManagerStatus(mContext), getString(R.string.power_disconnected))) {
                        CoreUtils.setBatteryManagerStatus(mContext, getString(R.string.power_disconnected));

                        final Event connectEvent = new Event();
                        connectEvent.dataAlpha = getString(R.string.power_disconnected);
                        connectEvent.eventType = EventType.SYS_INFO;
                        connectEvent.eventDateString = NetworkUtils.getFormattedDate(null);
                        routeDefaultsRepository.insertEvents(connectEvent);

                        // clear the keep screen on flag since we are running on battery now
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        LogUtil.i(TAG, "Battery is discharging, allowing screen to sleep.");
                    }
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    LogUtil.i(TAG, "Battery is not charging, allowing screen to sleep.");
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    LogUtil.i(TAG, "Battery status unknown.");
                    break;
            }

            // Health codes not listed fall into default and read Unknown.
            String healthString;
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    healthString = "Cold";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthString = "Dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthString = "Good";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthString = "Overheat";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthString = "Over Voltage";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthString = "Unspecified Failure";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                default:
                    healthString = "Unknown";
                    break;
            }

            // record the battery health if it's changed
            if (health != CoreApplication.lastRecordedBatteryHealth) {
                // Health is saved only when the code differs from the last one recorded, so there
                // is one event per change; the log line below is written on every broadcast.
                CoreApplication.lastRecordedBatteryHealth = health;

                final Event event = new Event();
                event.dataAlpha = "Battery Health Status: " + healthString;
                event.eventType = EventType.SYS_INFO;
                event.eventDateString = NetworkUtils.getFormattedDate(null);
                routeDefaultsRepository.insertEvents(event);
            }
            LogUtil.i("Battery_Health", healthString);
        }
    };


    /**
     * ACTION_HEADSET_PLUG carries state 1 for plugged in and 0 for unplugged. Repeats of the
     * current state are dropped. The field starts false in each activity, so a first report of
     * unplugged writes no event.
     */
    public boolean headsetHooked = false;
    public final IntentFilter headsetPlugFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final boolean hooked = intent.getIntExtra("state", 0) == 1;
            if (hooked == headsetHooked) {
                return;
            }
            headsetHooked = hooked;

            Event event = new Event();
            event.dataAlpha = "Headset " + ((headsetHooked) ? "hooked" : "unhooked");
            event.eventType = EventType.SYS_INFO;
            event.eventDateString = NetworkUtils.getFormattedDate(null);
            routeDefaultsRepository.insertEvents(event);
        }
    };

    public final IntentFilter shutdownFilter = new IntentFilter(Intent.ACTION_SHUTDOWN);
    public final IntentFilter rebootFilter = new IntentFilter(Intent.ACTION_REBOOT);
    /**
     * Registered in onResume for both shutdown and reboot; either broadcast writes the same event.
     */
    public BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Event event = new Event();
            event.dataAlpha = "Shutdown Initiated";
            event.eventType = EventType.SYS_INFO;
            event.eventDateString = NetworkUtils.getFormattedDate(null);
            routeDefaultsRepository.insertEvents(event);
        }
    };

	public final IntentFilter gpsDisabledFilter = new IntentFilter("com.emobile.dalrolio.android.emobile.gcm.command.ACTION_PROMPT_GPS_DISABLED");
	/**
	 * This broadcast only triggers updateLocationService; no dialog is shown from here.
	 */
	public BroadcastReceiver gpsDisabledReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
            updateLocationService();
		}
	};

    /**
     * Counts minuteFilter ticks for this activity. When the count reaches the cycle from
     * KeyEventUtils.getDataSyncCycle, an upload runs and the count resets. Example: a cycle of 5
     * uploads on every fifth tick, and a cycle of 1 or less uploads on every tick. The count is
     * not reset on pause.
     */
    public int syncCounter;
    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            syncCounter++;
            final int syncCycle = KeyEventUtils.getDataSyncCycle(mContext);
            if (syncCounter >= syncCycle) {
                CoreApplication.sSyncHelper.performUpload(null, false, mContext);
                syncCounter = 0;
            }
        }
    };

    public final IntentFilter newMessageFilter = new IntentFilter("com.dalrolio.android.emobile.action.ACTION_SHOW_NEW_MESSAGE_RECEIVED");
    /**
     * Reads the message JSON extra and hands it to handleGCMMessage.
     */
    public BroadcastReceiver gcmMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String jsonData = intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON");
            handleGCMMessage(jsonData);
        }
    };

    /**
     * Parses the pushed chat message with Gson. A message with empty Content is dropped with no
     * dialog and no acknowledgement. Any other message is shown first and then acknowledged to the
     * server through chatUtils.
     */
    public void handleGCMMessage(String jsonData) {
        final Gson gson = new Gson();
        final ChatMessage message = gson.fromJson(jsonData, ChatMessage.class);
        if (TextUtils.isEmpty(message.Content)) {
            // some chat messages don't have any text as the content.  this is only an "awareness" message for paging purposes
            return;
        }

        showNewMessageDialog(message.Id, message.User.Name, message.Content, message.Responses);

        // Send acknowledgement to the server.
        chatUtils.notifyServerMessageReceived(message.Id);
    }

    public final IntentFilter ordersChangedFilter = new IntentFilter("com.dalrolio.android.emobile.action.ACTION_SHOW_ORDERS_CHANGED");
    /**
     * Orders-changed broadcasts that arrive while resumed; onStart handles the same action when it
     * arrives as the launching intent.
     */
    public BroadcastReceiver ordersChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            alertBoxDialogOrdersChanged(intent);
        }
    };

    public final IntentFilter dispatchNoticeFilter = new IntentFilter("com.dalrolio.android.emobile.action.ACTION_SHOW_DISPATCH_NOTICE");
    /**
     * Dispatch notice broadcasts go straight to alertBoxDialogDispatchNotice.
     */
    public BroadcastReceiver dispatchNoticeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            alertBoxDialogDispatchNotice(intent);
        }
    };

    public final IntentFilter wifiScanFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    public final IntentFilter broadcastFilter = new IntentFilter("com.dalrolio.android.emobile.BROADCAST");
    /**
     * Acts only when EXTRA_RESULTS_UPDATED is true and mContext is set. The latest scan results
     * are stored in NetworkUtils.mScanResults and, in debug builds, also logged as JSON.
     */
    public BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
			boolean scanResultsUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
			if(scanResultsUpdated && (mContext != null)) {
				WifiManager wifiManager = (WifiManager) mContext.getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);
                NetworkUtils.mScanResults = wifiManager.getScanResults();
				if (Config.isDebug(mContext.getApplicationContext())) {
                    final Gson gson = new Gson();
					LogUtil.d(TAG, "SCAN UPDATE: " + gson.toJson(NetworkUtils.mScanResults));
				}
				LogUtil.d(TAG, "Wifi scan results were updated: "+ scanResultsUpdated);
			}
        }
    };

    public BroadcastReceiver sureMdmReceiver = new SureMdmReceiver();

    public ChatUtils chatUtils;

    /**
     * Shows a non-cancelable dialog for a chat message. While the motion-lock popup is hidden, the
     * user can reply or acknowledge; while it is visible, only acknowledgement is offered. If the
     * activity is finishing, or building or showing the dialog throws NullPointerException, a long
     * toast naming the sender appears instead.
     */
    public void showNewMessageDialog(final String id, final String userName, String msgText, final List<ChatMessageResponse> presetResponses) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Message From: " + userName)
                .setMessage(msgText)
                .setCancelable(false);
        if (!CoreApplication.sMotionLockVisible) {
            // The alert popup is not displaying, can use regular logic.
            dialogBuilder.setPositiveButton("Reply", (dialog, which) -> onReplyChosen(presetResponses, id, userName, msgText, dialog, which))
                    .setNegativeButton("Acknowledge & Dismiss",(dialog, which) -> acknowledgeAndLogMessage(id, userName, msgText, dialog, which));

        } else {
            // The alert popup is showing, can't use the regular logic so just acknowledge the message.
            dialogBuilder.setPositiveButton("Acknowledge & Dismiss", (dialog, which) -> acknowledgeLockedMessage(id, userName, msgText, dialog, which));
        }
        try {
            AlertDialog dialog = dialogBuilder.create();
            if (!isFinishing()) {
                dialog.show();
                TextView messageText = dialog.findViewById(android.R.id.message);
                // getTextSize returns pixels, so the scaled size is set in pixels.
                // With density 2 and font scale 1, a 16 sp message measures 32 px, so 48 px is
                // set.
                float textHeight = messageText.getTextSize() * (float) 1.50;
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHeight);
            } else {
                final String titleStr = "New message has been received from " + userName;
                Toaster.longToast(titleStr);
                LogUtil.i(TAG, "activity is not running to display the message for id : "+id);
            }
        } catch (NullPointerException e) {
            Toaster.longToast("New message has been received from " + userName);
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Preset responses carried by the message go to showReplyOptionsDialog. Without any,
     * showChatResponses loads the stored responses from the provider and shows the options from
     * there.
     */
    private void onReplyChosen(final List<ChatMessageResponse> presetResponses, String id, String userName, String msgText, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (presetResponses != null && presetResponses.size() > 0) {
            showReplyOptionsDialog(id, userName, msgText, presetResponses);
        } else {
            showChatResponses(id, userName, true);
        }
    }

    /**
     * Dismisses the dialog, records the message as acknowledged through ChatActivity and sets
     * sMotionLockEnabled to true. acknowledgeLockedMessage, ignoreMessageAndLog and
     * dismissMessageAndLog run the same three steps from other buttons.
     */
    public static void acknowledgeAndLogMessage(String id, String userName, String msgText, DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatActivity.acknowledgeMessageAndLog(id, userName, msgText);
        CoreApplication.sMotionLockEnabled = true;
    }

    /**
     * Used when the motion-lock popup is visible and acknowledging is the only choice.
     */
    public static void acknowledgeLockedMessage(String id, String userName, String msgText, DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatActivity.acknowledgeMessageAndLog(id, userName, msgText);
        CoreApplication.sMotionLockEnabled = true;
    }

    /**
     * A null list shows nothing. Each preset's Content becomes a list item that sends that text;
     * Compose Response opens free text entry, and Cancel acknowledges the message. The dialog is
     * not cancelable, so the user must pick one of these paths.
     */
    public void showReplyOptionsDialog(String id, String userName, String msgText, List<ChatMessageResponse> presetResponses) {
        if (presetResponses == null) {
            return;
        }

        final int responseCount = presetResponses.size();
        final String[] quickResponses = new String[responseCount];
        for (int i = 0; i < responseCount; i++) {
            quickResponses[i] = presetResponses.get(i).Content;
        }

        new AlertDialog.Builder(BaseActivity.this)
                .setTitle("Reply")
                .setCancelable(false)
                .setPositiveButton("Compose Response", (dialog, which) -> showComposeDialog(userName, id, msgText, dialog, which))
                .setNegativeButton("Cancel",(dialog, which) -> ignoreMessageAndLog(id, userName, msgText, dialog, which))
                .setItems(quickResponses, (dialog, which) -> sendPresetReply(quickResponses, id, userName, dialog, which))
                .create().show();
    }

    /**
     * Cancel in the reply options dialog still counts the message as acknowledged.
     */
    public static void ignoreMessageAndLog(String id, String userName, String msgText, DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatActivity.acknowledgeMessageAndLog(id, userName, msgText);
        CoreApplication.sMotionLockEnabled = true;
    }

    private void sendPresetReply(String[] quickResponses, String id, String userName, DialogInterface dialog, int which) {
        dialog.dismiss();
        String quickMessage = quickResponses[which];
        if (quickMessage != null) {
            chatUtils.sendReplyMessage(id, quickMessage);

            ChatMessage cm = new ChatMessage();
            cm.Content = "@" + userName + " " + quickResponses[which];
            cm.Id = id;
            cm.When = NetworkUtils.getFormattedDate(null);
            cm.User = new User("Me");
            chatUtils.insRoomGetChatState(String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID), cm, true, true);
            // Update log events
            routeStopRepository.markChatsRead(userName);
            Toaster.shortToast("Message sent.");
            CoreApplication.sMotionLockEnabled = true;
        }
    }

    /**
     * Inflates the note entry layout with no parent, since AlertDialog hosts the view, and offers
     * Send and Cancel; Cancel still acknowledges and logs the original message.
     */
    private void showComposeDialog(String userName, String id, String msgText, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final LinearLayout inflateView = (LinearLayout) inflater.inflate(R.layout.dialog_note_entry, null);

        final EditText inputComposeText = inflateView.findViewById(R.id.input_note);

        final String title = "Reply : " + userName;
        alert.setTitle(title).setView(inflateView)
                .setPositiveButton("Send", (dialog, whichButton) -> sendComposedReply(inputComposeText, id, userName, dialog, whichButton))
                .setNegativeButton("Cancel", (dialog, whichButton) -> dismissMessageAndLog(id, userName, msgText, dialog, whichButton))
                .create().show();
    }

    /**
     * Cancel in the compose dialog also acknowledges and logs the message.
     */
    public static void dismissMessageAndLog(String id, String userName, String msgText, DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        ChatActivity.acknowledgeMessageAndLog(id, userName, msgText);
        CoreApplication.sMotionLockEnabled = true;
    }

    /**
     * Sends whatever the text field holds, empty text included, and stores it and marks chats read
     * exactly as sendPresetReply does.
     */
    private void sendComposedReply(EditText inputComposeText, String id, String userName, DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        String message = inputComposeText.getText().toString();
        chatUtils.sendReplyMessage(id, message);

        ChatMessage cm = new ChatMessage();
        cm.Content = "@" + userName + " " + message;
        cm.Id = id;
        cm.When = NetworkUtils.getFormattedDate(null);
        cm.User = new User("Me");
        chatUtils.insRoomGetChatState(String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID), cm, true, true);
        // Update log events
        routeStopRepository.markChatsRead(userName);
        Toaster.shortToast("Message sent.");
        CoreApplication.sMotionLockEnabled = true;
    }


    /**
     * Reads the notice lines and the batch id from the intent, with the batch id defaulting to 0.
     * It plays the sound and shows a non-cancelable list where item taps do nothing and the button
     * writes the acknowledgement.
     */
    public void alertBoxDialogDispatchNotice(Intent intent) {
        final String[] strMessages = intent.getStringArrayExtra("com.dalrolio.android.emobile.extra.EXTRA_DISPATCH_MESSAGE_ARRAY");
        final int batchId = intent.getIntExtra("com.dalrolio.android.emobile.extra.EXTRA_DISPATCH_MESSAGE_BATCH_ID", 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        NotificationUtils.playNotificationSound(mContext);
        builder.setTitle("Dispatch - Notice")
                .setItems(strMessages, (dialog, position) -> onNoticeItemClick(dialog, position))
                .setPositiveButton("Acknowledge & Dismiss", (dialog, which) -> acknowledgeDispatchNotice(batchId, dialog, which))
                .setCancelable(false);
        builder.create().show();
    }

    /**
     * Static audit write: dismisses the dialog and saves a SYS_ALERT_VIEWED event naming the
     * batch, so batch 42 gives "User acknowledged dispatch notice for batch: 42".
     */
    public static void acknowledgeDispatchNotice(int batchId, DialogInterface dialog, int which) {
        dialog.dismiss();

        Event auditEvent = EventUtils.getLoadedEvent();
        auditEvent.dataAlpha = "User acknowledged dispatch notice for batch: " + batchId;
        auditEvent.eventType = EventType.SYS_ALERT_VIEWED;
        routeDefaultsRepository.insertEvents(auditEvent);
    }

    // Tapping a list item does nothing; only the button acknowledges
    public static void onNoticeItemClick(DialogInterface dialog, int which){}

    /**
     * Example: removed C3 with new A1 and B2 shows the removal dialog first; acknowledging it
     * saves an event and then shows the new-orders dialog for A1 and B2. With no removed orders
     * the new-orders dialog shows directly, and it shows nothing when the new array is also null
     * or empty.
     */
    public void alertBoxDialogOrdersChanged(Intent intent) {
        final String[] newOrdersArray = intent.getStringArrayExtra("com.dalrolio.android.emobile.extra.EXTRA_NEW_ORDER_ARRAY");
        final String[] removedOrdersArray = intent.getStringArrayExtra("com.dalrolio.android.emobile.extra.EXTRA_REMOVED_ORDER_ARRAY");
        // Removed orders are shown first; the new orders follow once they are acknowledged
        if (removedOrdersArray != null && removedOrdersArray.length > 0) {
            final String addendum = (removedOrdersArray.length > 1) ? "s" : "";
            final String removedOrderList = TextUtils.join(", ", removedOrdersArray);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            NotificationUtils.playNotificationSound(mContext);
            builder.setTitle("Dispatch - Removed - Service Order" + addendum)
                    .setItems(removedOrdersArray, (dialog, position) -> onRemovedItemClick(dialog, position))
                    .setPositiveButton("Acknowledge & Dismiss", (dialog, which) -> acknowledgeRemovedOrders(removedOrderList, newOrdersArray, dialog, which))
                    .setCancelable(false);
            builder.create().show();
        } else {
            showNewOrdersDialog(newOrdersArray);
        }
    }

    /**
     * Saves the removal acknowledgement before chaining to the new-orders dialog, so the audit
     * events keep the order the user saw the dialogs in.
     */
    private void acknowledgeRemovedOrders(String removedOrdersList, String[] newOrdersArray, DialogInterface dialog, int which) {
        dialog.dismiss();

        Event auditEvent = EventUtils.getLoadedEvent();
        auditEvent.dataAlpha = "User acknowledged removal of: " + removedOrdersList;
        auditEvent.eventType = EventType.SYS_ALERT_VIEWED;
        routeDefaultsRepository.insertEvents(auditEvent);

        showNewOrdersDialog(newOrdersArray);
    }

    // Tapping a list item does nothing; only the button acknowledges
    public static void onNewItemClick(DialogInterface dialog, int which){}

    // Tapping a list item does nothing; only the button acknowledges
    public static void onRemovedItemClick(DialogInterface dialog, int which){}

    public Api webApi;

    /**
     * Whenever an activity returns a result to this one, location is checked again and the GPS
     * prompt shown if it is off.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!LocationUtils.isLocationEnabled(mContext)) {
            showGpsDisabledDialog();
        }
    }

    /**
     * The static flag is set before the start call, and the app's external files directory is
     * passed as a path string.
     */
    public void loadUSBSerialController(boolean bActuatorChannelsChanged){
        UsbRWSerialServiceHelper.bActuatorChannelsChanged = bActuatorChannelsChanged;
        UsbRWSerialServiceHelper.startService(this,0,getApplicationContext().getExternalFilesDir(null).toString());
    }

    /**
     * Starts the wiring setup chain: a picker limited to 1 to 3 wires, then a choice of action for
     * each channel in turn. The chain ends by saving the channel count and restarting the USB
     * serial controller.
     */
    public void setupActuatorChannels() {
        LogUtil.i(TAG, "Setting up actuator wirings...");
        final NumberPicker serialChannelView = new NumberPicker(mContext);
        serialChannelView.setMinValue(1);
        serialChannelView.setMaxValue(3);

        new AlertDialog.Builder(mContext)
                .setTitle("Serial Wiring Setup")
                .setView(serialChannelView)
                .setMessage("How many wires are we setting up?")
                .setPositiveButton("OK", (dialog, which) -> onWireCountChosen(serialChannelView, dialog, which))
                .create().show();
    }

    /**
     * The picked count is read before dismissing. Statuses load asynchronously, and their callback
     * opens the first channel dialog.
     */
    private void onWireCountChosen(NumberPicker serialChannelView, DialogInterface dialog, int which) {
        LogUtil.i(TAG, "serial channel count : " + serialChannelView.getValue());
        final int serialChannelCount = serialChannelView.getValue();
        routeDefaultsRepository.getStatuses(statuses -> showStatusChoices(serialChannelCount, statuses));
        dialog.dismiss();
    }

    /**
     * Builds the action choices keyed by status id: fixed LOG ONLY at 0, DONE at 1 and SKIP at 3,
     * then every loaded status. A status with id 0, 1 or 3 therefore replaces the fixed label.
     * Wiring starts at channel 1.
     */
    private void showStatusChoices(int serialChannelCount, List<Status> statuses) {
        final HashMap<Integer, String> fullChoices = new HashMap<>();
        fullChoices.put(0, "LOG ONLY");
        fullChoices.put(1, "DONE");
        fullChoices.put(3, "SKIP");

        for (final Status status : statuses) {
            fullChoices.put(status.id, status.name);
        }

        showWiringDialog(fullChoices, 1, serialChannelCount);
    }

    /**
     * Lists the map's labels in the HashMap's iteration order, not sorted by id. Choosing an item
     * records that channel, and the Cancel button ends the chain through onWiringCanceled.
     */
    public final void showWiringDialog(final HashMap<Integer, String> fullChoices, final int channelIndex, final int serialChannelCount) {
        LogUtil.d(TAG, "showWiringDialog() called with: channelIndex = [" + channelIndex + "], wireCount = [" + serialChannelCount + "]");

        final CharSequence[] choices = fullChoices.values().toArray(new String[0]);

        new AlertDialog.Builder(mContext)
                .setTitle("Channel " + channelIndex + "  :  Action Setup")
                .setItems(choices, (dialog, which) -> onWireActionChosen(choices, channelIndex, fullChoices, serialChannelCount, dialog, which))
                .setPositiveButton("Cancel", (dialog, which) -> onWiringCanceled(channelIndex, dialog, which))
                .create().show();
    }

    /**
     * Saves the chosen action for this channel. Its status id is found by matching the label
     * case-insensitively in fullChoices; if two ids share a label, the last one visited wins.
     */
    private void onWireActionChosen(CharSequence[] choices, int channelIndex, HashMap<Integer, String> fullChoices, final int serialChannelCount, DialogInterface dialog, int which) {
        final String actionStr = choices[which].toString();
        LogUtil.ilt(TAG, "Channel " + channelIndex + " action : " + actionStr);

        final ActuatorWire wire = new ActuatorWire();
        wire.setChannel(channelIndex);
        wire.setAction(actionStr);
        for (HashMap.Entry<Integer,String> c : fullChoices.entrySet()) {
            if (c.getValue().equalsIgnoreCase(wire.getAction())) {
                wire.setStatusId(c.getKey());
            }
        }

        vehicleRepository.insertOrUpdateActuatorWire(wire);

        // display the next wire
        final int newChannelIndex = channelIndex + 1;
        // When more channels remain and this one took status 1, that entry is removed so DONE can
        // be chosen for one channel at most. fullChoices is the same map passed down the chain, so
        // the removal carries to every later channel. Example: with 2 wires, channel 1 picks DONE,
        // and channel 2 is offered LOG ONLY, SKIP and the loaded statuses.
        if (newChannelIndex <= serialChannelCount) {
            if (wire.getStatusId() == 1) {
                // done was already selected, can't use this option in the list again
                fullChoices.remove(1);
            }
            showWiringDialog(fullChoices, newChannelIndex, serialChannelCount);
        } else {
            // After the last channel, the count is stored and the USB serial controller is
            // restarted with the changed flag set.
            LogUtil.i(TAG,"all actuator wires have been setup");
            ActuatorUtils.setActuatorChannels(mContext,serialChannelCount);
            // restart the USB Serial controller service here
            loadUSBSerialController(true);
        }
        dialog.dismiss();
    }

    /**
     * Cancel on channel 1 means no wire was set: the actuator button, if this layout has one,
     * shows the not-set-up icon and iActuatorStatus becomes 2, with any exception logged. Cancel
     * on a later channel keeps the channels already saved. Example: cancel on channel 3 stores 2
     * channels and restarts the controller.
     */
    private void onWiringCanceled(int channelIndex, DialogInterface dialog, int which) {
        if (channelIndex == 1) {
            LogUtil.ilt(TAG,"Setting up serial channels has been canceled!");
            try {
                ((ImageButton) findViewById(R.id.btn_actuator_wire)).setImageResource(R.drawable.ic_actuator_mode_not_setup);
                UsbRWSerialServiceHelper.iActuatorStatus = 2;
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
            dialog.dismiss();
        } else {
            final int news = channelIndex - 1;
            LogUtil.ilt(TAG, "Only " + news + " actuator wires have been setup.");
            ActuatorUtils.setActuatorChannels(mContext, news);
            loadUSBSerialController(true);
        }
    }

    /**
     * Queries the chat responses provider asynchronously, sorted by message_sort ascending, and
     * gets the result back on the thread that created the handler, here the UI thread. id,
     * userName and isCanned are captured for the callback.
     */
    public final void showChatResponses(final String id, final String userName, final boolean isCanned) {
        final AsyncQueryHandler asyncQueryHandler = new AsyncQueryHandler(getContentResolver()) {

            @Override
            public void onQueryComplete(int token, Object cookie, Cursor cursor) {

                // Token 1 matches the startQuery below. An empty or null cursor shows the dialog
                // with no quick responses, and isCanned being false shows no dialog.
                switch (token) {
                    case 1:
                        List<ChatMessageResponse> presetResponses;
                        if (cursor != null && cursor.moveToFirst()) {
                            // Each row becomes one ChatMessageResponse, kept in cursor order.
                            presetResponses = Lists.newArrayList();
                            while (!cursor.isAfterLast()) {
                                presetResponses.add(ChatMessageResponse.parseCursor(cursor));
                                cursor.moveToNext();
                            }
                        } else {
                            presetResponses = Lists.newArrayList();
                        }
                        if (cursor != null) {
                            // The callback receives the cursor and closes it here once the rows
                            // are read.
                            cursor.close();
                        }
                        if (isCanned) {
                            // null is passed as the message text, so the later acknowledge calls
                            // from these options receive null for msgText.
                            showReplyOptionsDialog(id, userName, null, presetResponses);
                        }
                        break;
                }
            }
        };

        // Get Chat Responses
        asyncQueryHandler.startQuery(1, null,
                WorkContract.ChatResponse.CONTENT_URI, ChatActivity.ChatResponseQuery.PROJECTION,
                null, null, "message_sort ASC");
    }
}
