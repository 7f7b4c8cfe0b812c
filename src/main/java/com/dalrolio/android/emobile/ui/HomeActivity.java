package com.dalrolio.android.emobile.ui;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.callback.LoadRecordedExtrasCallback;
import com.dalrolio.android.emobile.db.callback.LoadRequestCallback;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.entity.RecordedExtras;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.entity.WorkRequest;
import com.dalrolio.android.emobile.db.repository.RecordedExtrasRepository;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.event.WorkActionEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.home.HomeViewModel;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.location.MotionLockHandler;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.tablet.FilterDropdownFragment;
import com.dalrolio.android.emobile.ui.tablet.InventoryGridFragment;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment;
import com.dalrolio.android.emobile.usb.UsbRWSerialServiceHelper;
import com.dalrolio.android.emobile.util.ActuatorUtils;
import com.dalrolio.android.emobile.util.AssumptiveServiceUtils;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.DistanceUtils;
import com.dalrolio.android.emobile.util.ExtrasUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MenuItemUtils;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.SignOutHelper;
import com.dalrolio.android.emobile.util.SmartTruckSettingsUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.WordUtils;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.google.android.material.navigation.NavigationView;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements CoreDialogActivity,
        FilterDropdownFragment.Callbacks, WorkListFragment.Callbacks,
        WorkDetailsListFragment.Callbacks, ViewPager.OnPageChangeListener,
        WorkActionsFragment.WorkActionsCallbacks, TimerUtils.Callbacks, WorkRedoFragment.WorkRedoCallbacks,
        WorkHeaderDetailFragment.Callbacks, WorkHelper.Callbacks, ExtrasUtils.ExtrasDialogFragment.Callbacks,
        ImageUtils.PictureDialogFragment.Callbacks, RouteFinishedFragment.RouteFinishedCallbacks,
        WorkBeginFragment.WorkBeginCallbacks, WorkNotDoneFragment.WorkNotDoneCallbacks,
        NoteUtils.Callbacks, InventoryGridFragment.Callbacks, RouteMapFragment.Callbacks {

    /**
     * Request codes must stay distinct so results can be told apart when they return to this
     * activity.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9009;
    public static final int RESULT_PHOTO = 12374;
    public static final int RESULT_PHOTO_AUTO = 12380;
    public static final int RESULT_TIMER_DATA_ENTRY = 12377;
    public static final int RESULT_WORK_LOOKUP = 12378;
    /**
     * Static, so the value is shared by every HomeActivity instance and outlives any one of them.
     */
    public static RouteExtra routeExtra;
    public static final RecordedExtrasRepository recordedExtrasRepository;
    public static final RouteStopRepository routeStopRepository;
    public static final RouteDefaultsRepository routeDefaultsRepository;
    public static final VehicleRepository vehicleRepository;
    public List<Status> statuses;
    public String[] statusNames;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public CharSequence title;
    public NavigationView navigationView;
    public int customerId;
    public InventoryGridFragment inventoryGridFragment;
    public Status pendingStatus;
    public Event pendingEvent;
    public WorkHelper workHelper;
    public Location lastLocation;
    public boolean withinActuatorRange;
    public List<RecordedExtras> recordedExtras;
    public MenuItemUtils.MenuItemBadgeManager extrasBadge;
    public List<ImageState> imageStates;
    public MenuItemUtils.MenuItemBadgeManager badgeManager;
    public MenuItemUtils.MenuItemBadgeManager messageBadgeManager;
    public Menu optionsMenu;
    public ImageButton gpsButton;
    public WorkHeaderDetailFragment workHeaderDetailFragment;
    public ImageButton assumptiveButton;
    public String routeId;
    public ImageButton actuatorButton;
    public int currentSequence;
    public ImageButton extraButton;
    public String selectedWorkDetailId;
    public int dvrConnectAttempts;
    public IntentFilter mRoutesCheckFilter;
    public WorkTypes workType;
    public boolean initialized;
    public Activity activity;
    public String currentDetailId;
    public Context context;
    public HomeViewModel homeViewModel;
    public List<Code> codes;
    public Code selectedCode;
    /**
     * Created with no looper argument, so it is bound to the thread that constructs the activity,
     * which is the main thread.
     */
    public final Handler handler = new Handler();
    public WorkContract.WorkHeaders.WorkFilters workFilter = WorkContract.WorkHeaders.WorkFilters.NONE;
    public boolean preTripLaunched = false;
    public boolean dialogCancelled = false;
    public boolean detailListReady = false;
    public ProgressDialog progressDialog = null;
    public AlertDialog alertDialog = null;
    public WorkListItemClickEvent pendingClickEvent = null;
    public Intent pendingIntent = null;
    public boolean restoringState = false;
    public boolean drillDownActive = false;
    public String routeNumber = "";
    public String filterSuffix = "";
    public String sortSuffix = "";
    public boolean pendingPhotoSave = false;
    public List<Integer> dvrCameraIds = null;
    public boolean addAdditionalPhoto = false;
    public long lastSyncTime = 0L;
    public boolean customerInventoryEnabled = false;
    public ScaleReadoutFragment scaleFragment = null;
    public int pendingRequestCode = 0;
    public boolean mapVisible = false;
    public List<WorkRequest> workRequests = new ArrayList<>();
    public int gpsIconRes = -1;
    public Disposable refreshDisposable = null;

    /**
     * Updates the distance to the work location and flags when it is within actuator proximity.
     */
    public final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only acts when both the current and the last location exist and the fix accuracy is
            // within the motion lock limit. Less accurate fixes are ignored.
            Location location = LocationUtils.getLocation(HomeActivity.getActivityContext(HomeActivity.this));
            if (location != null && HomeActivity.getLastLocation(HomeActivity.this) != null
                    && location.getAccuracy() <= MotionLockHandler.getMotionLockAccuracyLimit()) {
                // distanceBetween yields meters and the proximity limit is compared in feet. For
                // example, 10 m is about 32.8 ft.
                double distanceFeet = DistanceUtils.convertMeterToFeet(LocationUtils.distanceBetween(location,
                        HomeActivity.getLastLocation(HomeActivity.this)));
                // Only ever sets the flag to true here; moving back out of range does not clear
                // it.
                if (distanceFeet < ActuatorUtils.getActuatorProximity(HomeActivity.getActivityContext(HomeActivity.this))) {
                    HomeActivity.setWithinActuatorRange(HomeActivity.this, true);
                }
                // Errors updating the header fragment are logged so they do not escape onReceive.
                try {
                    Fragment fragment = HomeActivity.this.getFragmentManager()
                            .findFragmentById(R.id.fragment_work_header_detail);
                    if (fragment instanceof WorkHeaderDetailFragment) {
                        ((WorkHeaderDetailFragment) fragment).setWorkDistance(distanceFeet);
                    }
                } catch (Exception e) {
                    LogUtil.e("HomeActivity", e);
                }
            }
        }
    };

    /**
     * Tries to auto connect to the DVR; after three failed attempts offers to turn auto connect off.
     */
    public final BroadcastReceiver dvrWifiConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Already connected, so no further auto-connect broadcasts are needed.
            if (CameraUtils.getDVREnabled() && CameraUtils.bExternalCameraConnected) {
                HomeActivity.this.cancelDvrConnect();
                return;
            }
            // At most three connection attempts are started (counts 0, 1, 2). Once the count
            // reaches 3, the next broadcast offers to turn auto connect off.
            if (HomeActivity.getDvrConnectAttempts(HomeActivity.this) < 3) {
                LogUtil.d("HomeActivity", "WifiConnectReceiver: attempt - " + HomeActivity.getDvrConnectAttempts(HomeActivity.this));
                // An attempt already in progress is not counted again. If auto connect was
                // switched off meanwhile, the pending connect is cancelled.
                if (CameraUtils.bDvrWifiConnecting) {
                    if (CameraUtils.getAutoConnectDvr()) {
                        LogUtil.ist("HomeActivity", "DVR connection attempt still in progress...");
                    } else {
                        HomeActivity.this.cancelDvrConnect();
                    }
                    return;
                }
                LogUtil.ilt("HomeActivity", "Attempting auto connection to the DVR...");
                HomeActivity.incrementDvrConnectAttempts(HomeActivity.this);
                CameraUtils.loadCameraController();
                CameraUtils.setDvrBus(HomeActivity.this.mBus);
                CameraUtils.checkExtCameraConnection(HomeActivity.getActivityContext(HomeActivity.this), false);
            } else {
                LogUtil.i("HomeActivity",
                        "requesting to disable DVR auto connect feature due to three failed attempts.");
                // Attempts are stopped before asking, so no new tries run while the dialog is
                // open.
                HomeActivity.this.cancelDvrConnect();
                new AlertDialog.Builder(HomeActivity.getActivityContext(HomeActivity.this)).setTitle("DVR | Disable Auto Connect")
                        .setMessage("Due to three failed attempts to automatically connect to the DVR, would you like to turn off the Auto Connect settings?")
                        .setPositiveButton("Turn Off", (dialog, which) -> {
                            CameraUtils.setAutoConnectDvr(false);
                            LogUtil.ilt("HomeActivity", "Turned off DVR auto connect settings.");
                            // Both buttons reset the count to 0, so a fresh round of three
                            // attempts can start later.
                            HomeActivity.setDvrConnectAttempts(HomeActivity.this, 0);
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            HomeActivity.setDvrConnectAttempts(HomeActivity.this, 0);
                            HomeActivity.this.refreshDvrState();
                        }).create().show();
            }
        }
    };

    /**
     * Order matters: the dialog's "which" index selects from this array, and each label, once
     * upper-cased, must name a TimerTypes constant.
     */
    public final String[] timerTypes = {"Material", "Fuel", "Break", "Lunch", "Traffic", "Repair", "Delay", "Other"};

    /**
     * Starts the chosen timer, asking whether it belongs to the route or the work order when both apply.
     */
    public final DialogInterface.OnClickListener timerTypeClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The label is upper-cased and passed to valueOf, so every entry in timerTypes must
            // match a TimerTypes constant name, or this throws IllegalArgumentException. For
            // example, "Lunch" becomes LUNCH.
            WorkContract.WorkHeaders.TimerTypes timerType = WorkContract.WorkHeaders.TimerTypes.valueOf(
                    HomeActivity.getTimerTypes(HomeActivity.this)[which].toUpperCase());
            boolean finishItemSelected;
            try {
                androidx.fragment.app.Fragment fragment = HomeActivity.this.getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_work_list);
                // Falls back to false when the work list fragment is absent, is another type, or
                // the lookup throws.
                finishItemSelected = fragment instanceof WorkListFragment
                        && ((WorkListFragment) fragment).isFinishItemSelected();
            } catch (Exception e) {
                LogUtil.e("HomeActivity", e);
                finishItemSelected = false;
            }
            boolean linked;
            boolean askRouteOrOrder;
            // With a route id, WO and WO_SINGLE ask whether the timer is for the Route or the Work
            // Order, and RR links without asking. Any other work type, or no route id, leaves the
            // timer unlinked.
            if (!TextUtils.isEmpty(HomeActivity.getCurrentRouteId(HomeActivity.this))) {
                linked = true;
                if (HomeActivity.getWorkType(HomeActivity.this) == WorkTypes.WO
                        || HomeActivity.getWorkType(HomeActivity.this) == WorkTypes.WO_SINGLE) {
                    askRouteOrOrder = true;
                } else if (HomeActivity.getWorkType(HomeActivity.this) == WorkTypes.RR) {
                    askRouteOrOrder = false;
                } else {
                    askRouteOrOrder = false;
                    linked = false;
                }
            } else {
                askRouteOrOrder = false;
                linked = false;
            }
            // Fuel timers with no current route id skip the link check. The event is still posted
            // and the timer is built with the empty route id.
            if (timerType == WorkContract.WorkHeaders.TimerTypes.FUEL
                    && TextUtils.isEmpty(HomeActivity.getCurrentRouteId(HomeActivity.this))) {
                HomeActivity.this.mBus.post(new TimerEvent(timerType, false));
                new TimerUtils(HomeActivity.getActivityContext(HomeActivity.this), HomeActivity.getCurrentRouteId(HomeActivity.this),
                        HomeActivity.getCurrentTab(HomeActivity.this), timerType, finishItemSelected).build();
                return;
            }
            // Unlinked timers are never started and no TimerEvent is posted. The driver only sees
            // the warning.
            if (!linked) {
                LogUtil.w("HomeActivity",
                        "This timer is not linked with a route item or service order. No selection on the work list was made");
                new AlertDialog.Builder(HomeActivity.getActivityContext(HomeActivity.this)).setTitle("Warning")
                        .setMessage("This timer is not linked with a route item or service order. Select an item from the work list and try again.")
                        .setPositiveButton("OK", (warningDialog, button) -> warningDialog.dismiss())
                        .setCancelable(false).create().show();
            } else {
                // The TimerEvent is posted before the Route/Order question, so it has already gone
                // out when the driver chooses Cancel there.
                HomeActivity.this.mBus.post(new TimerEvent(timerType, false));
                if (askRouteOrOrder) {
                    // Effectively final copy so the dialog lambdas can capture it.
                    final boolean finishSelected = finishItemSelected;
                    new AlertDialog.Builder(HomeActivity.getActivityContext(HomeActivity.this)).setTitle("Timer Alert")
                            .setMessage("Is this " + WordUtils.capitalize(String.valueOf(timerType))
                            + " timer associated with the Route or with the Work Order?")
                            .setPositiveButton("Route", (alert, button) -> {
                                new TimerUtils(HomeActivity.getActivityContext(HomeActivity.this),
                                        HomeActivity.getCurrentRouteId(HomeActivity.this),
                                        HomeActivity.getCurrentTab(HomeActivity.this), timerType, finishSelected).build();
                                alert.dismiss();
                            })
                            .setNegativeButton("Order", (alert, button) -> {
                                new TimerUtils(HomeActivity.getActivityContext(HomeActivity.this),
                                        HomeActivity.getCurrentRouteId(HomeActivity.this),
                                        HomeActivity.getCurrentTab(HomeActivity.this), timerType, finishSelected).build();
                                alert.dismiss();
                            })
                            .setNeutralButton("Cancel", (alert, button) -> alert.dismiss())
                            .setCancelable(false).create().show();
                } else {
                    new TimerUtils(HomeActivity.getActivityContext(HomeActivity.this), HomeActivity.getCurrentRouteId(HomeActivity.this),
                            HomeActivity.getCurrentTab(HomeActivity.this), timerType, finishItemSelected).build();
                }
            }
        }
    };

    public BroadcastReceiver routesCheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.ilt("HomeActivity", "Checking if routes have been assigned...");
            new SignOutHelper(HomeActivity.getActivityContext(HomeActivity.this), HomeActivity.this.mBus,
                    HomeActivity.this.mWorkContainer, HomeActivity.this.mApi)
                    .switchRouteSignOut(HomeActivity.getCurrentRouteId(HomeActivity.this),
                    HomeActivity.getHandler(HomeActivity.this), true, false,
                    (WorkListFragment) HomeActivity.this.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_work_list));
        }
    };

    public LoadRecordedExtrasCallback loadRecordedExtrasCallback = new LoadRecordedExtrasCallback() {
        @Override
        public void onDataNotAvailable() {
            // No data leaves recordedExtras null rather than empty, so readers must null-check it.
            HomeActivity.setRecordedExtras(HomeActivity.this, null);
            HomeActivity.getRecordedExtrasBadge(HomeActivity.this).setCount(0);
        }

        @Override
        public void onExtrasLoaded(List<RecordedExtras> list) {
            HomeActivity.setRecordedExtras(HomeActivity.this, list);
            HomeActivity.getRecordedExtrasBadge(HomeActivity.this).setCount(list.size());
        }
    };

    public LoadRequestCallback loadRequestCallback = new LoadRequestCallback() {
        @Override
        public void onDataNotAvailable() {
            // Requests are cleared in place, which keeps the field non-null, unlike
            // recordedExtras.
            HomeActivity.getWorkRequests(HomeActivity.this).clear();
            HomeActivity.getMessageBadgeManager(HomeActivity.this).setCount(0);
        }

        @Override
        public void onRequestsLoaded(List<WorkRequest> list) {
            HomeActivity.setWorkRequests(HomeActivity.this, list);
            HomeActivity.getMessageBadgeManager(HomeActivity.this).setCount(list.size());
        }
    };

    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Loads the route for the selected header only when isHeaderSelected returns false. It
            // then removes any further queued posts of this runnable.
            if (!HomeActivity.isHeaderSelected(HomeActivity.this)) {
                String header = String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID);
                HomeActivity.loadRouteFor(HomeActivity.this, header);
                HomeActivity.getHandler(HomeActivity.this).removeCallbacks(HomeActivity.getRefreshRunnable(HomeActivity.this));
            }
        }
    };

    static {
        // Runs once when the class is loaded. The CoreApplication instance must already exist by
        // then, and all activity instances share these repositories.
        CoreApplication app = CoreApplication.getsInstance();
        recordedExtrasRepository = new RecordedExtrasRepository(app.getExecutors(), app.getDatabase());
        routeStopRepository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
        routeDefaultsRepository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
        vehicleRepository = new VehicleRepository(app.getExecutors(), app.getDatabase());
    }

    private void subscribeToSmartTruckSettings(DialogInterface dialog, int which) {
        // The disposable is kept in refreshDisposable. send runs on a new thread and the result is
        // delivered on the main thread. The parameters match DialogInterface.OnClickListener so
        // this can serve as a button handler.
        refreshDisposable = SmartTruckSettingsUtils.send()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean result) -> onSmartTruckSettingsSent(result));
    }

    private void onStatusOptionsLoaded(Status status, int userSelection, List dvrStatuses) {
        Event event = buildStatusEvent(status);
        handleStatusRequirements(dvrStatuses, status, event, userSelection);
    }

    private void onPhotoRetryClicked(DialogInterface dialog, int which) {
        LogUtil.i("HomeActivity", "Attempting to capture the photo again");
        capturePhoto();
    }

    private void setImageStates(List<ImageState> imageStates) {
        this.imageStates = imageStates;
        // imageStates must not be null, since the badge shows its size.
        badgeManager.setCount(imageStates.size());
    }

    /**
     * Static so it can be used as a dialog button handler without an instance.
     */
    public static void onPhotoSkipClicked(DialogInterface dialog, int which) {
        LogUtil.i("HomeActivity", "Photo capture was required but the driver chose not to capture it!");
        ImageUtils.removeImageToRoom(routeStopRepository, false);
    }

    private void onActuatorConnected() {
        try {
            // The status is set before the button is refreshed so setActuatorButton sees the
            // connected state. Failures are logged, not rethrown.
            UsbRWSerialServiceHelper.iActuatorStatus = 1;
            setActuatorButton();
        } catch (Exception ex) {
            LogUtil.e("HomeActivity", ex);
        }
    }

    private void onActuatorSetupConfirmed(DialogInterface dialog, int which) {
        LogUtil.i("HomeActivity", "user is setting up actuator channels");
        setupActuatorChannels();
        dialog.dismiss();
    }

    private void onActuatorWiresLoaded(List wires) {
        // With no wires, the button stays clickable and shows the not-set-up icon so channels can
        // be configured. Otherwise clicks are disabled.
        if (wires.size() == 0) {
            actuatorButton.setClickable(true);
            actuatorButton.setImageResource(R.drawable.ic_actuator_mode_not_setup);
        } else {
            actuatorButton.setClickable(false);
        }
    }

    public static void onActuatorSetupDeclined(DialogInterface dialog, int which) {
        LogUtil.i("HomeActivity", "user is not setting up actuator channels");
        dialog.dismiss();
    }

    private void refreshUi() {
        if(AssumptiveServiceUtils.getAssumptiveServiceEnabled()) {
            int iconResId = AssumptiveServiceUtils.getAssumptiveIcon();
            // A negative id keeps the current icon. INVISIBLE, unlike GONE, keeps the button's
            // layout space when assumptive service is off.
            if (iconResId >= 0) {
                assumptiveButton.setImageResource(iconResId);
            }
            assumptiveButton.setVisibility(View.VISIBLE);
        } else {
            assumptiveButton.setVisibility(View.INVISIBLE);
        }
    }

    private void onActuatorDisableConfirmed(DialogInterface dialog, int which) {
        LogUtil.i("HomeActivity", "user is turning off actuator connection");
        ActuatorUtils.setActuatorEnabled(context, false);
        dialog.dismiss();
    }

    private void onStatusesLoaded(int userSelection, List<Status> statuses) {
        // An empty list triggers a sync and a toast, and no status is applied. The driver has to
        // make the selection again after the sync.
        if (statuses.size() == 0) {
            LogUtil.w("HomeActivity", "statuses not found in room, refreshing...");
            CoreApplication.sSyncHelper.loadFromCore(2, this.context);
            Toaster.longToast("More options not found, syncing with EnCORE...");
        } else {
            this.statuses = statuses;
            // statusNames is index-parallel to statuses, so position i in a name list maps back to
            // statuses.get(i).
            this.statusNames = new String[statuses.size()];
            for (int i = 0; i < statuses.size(); ++i) {
                this.statusNames[i] = statuses.get(i).name;
            }
            applyStatusById(userSelection);
        }
    }

    private void handleActions(WorkActionEvent.Action action, List<Status> statuses) {
        // With statuses present, only the first is applied, with -1 as the selection. With none,
        // the action is posted for the selected work detail instead.
        if (statuses != null && statuses.size() != 0) {
            try {
                Status status = statuses.get(0);
                applyStatus(status, -1);
            } catch (NullPointerException e) {
                LogUtil.e("HomeActivity", e);
            }
        } else {
            mBus.post(new WorkActionEvent(action, selectedWorkDetailId));
        }
    }
}
