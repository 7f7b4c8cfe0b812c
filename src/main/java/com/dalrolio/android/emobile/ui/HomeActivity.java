package com.dalrolio.android.emobile.ui;
import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.os.HandlerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import com.belberix.serial.ActuatorEvent;
import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.api.ApiServiceInterceptor;
import com.dalrolio.android.emobile.db.callback.LoadRecordedExtrasCallback;
import com.dalrolio.android.emobile.db.callback.LoadRequestCallback;
import com.dalrolio.android.emobile.db.callback.LoadRouteExtraCallback;
import com.dalrolio.android.emobile.db.entity.ActuatorWire;
import com.dalrolio.android.emobile.db.entity.DvrCamConfig;
import com.dalrolio.android.emobile.db.entity.DvrStatus;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.entity.RecordedExtras;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.entity.WorkRequest;
import com.dalrolio.android.emobile.db.repository.RecordedExtrasRepository;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.event.ActuatorListenerEvent;
import com.dalrolio.android.emobile.event.AddEquipment;
import com.dalrolio.android.emobile.event.AutoNearestEvent;
import com.dalrolio.android.emobile.event.DvrListenerEvent;
import com.dalrolio.android.emobile.event.DvrPhotoEvent;
import com.dalrolio.android.emobile.event.InspectionHeaderEvent;
import com.dalrolio.android.emobile.event.LocationListenerEvent;
import com.dalrolio.android.emobile.event.MapEvent;
import com.dalrolio.android.emobile.event.RFIDEvent;
import com.dalrolio.android.emobile.event.RFIDReadEvent;
import com.dalrolio.android.emobile.event.SettingsChangedEvent;
import com.dalrolio.android.emobile.event.TimerAddedEvent;
import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.event.WorkActionEvent;
import com.dalrolio.android.emobile.event.WorkHeaderSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.CompletedTimerSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.EmbeddedTimerInsertedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.MoveToNextIfCurrentCompletedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.NeedWorkListInitializeEvent;
import com.dalrolio.android.emobile.event.WorkListActions.ReadyForWorkListMonitoringEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListFilterChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListSortChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListSummaryEvent;
import com.dalrolio.android.emobile.event.scale.ScaleWeightEvent;
import com.dalrolio.android.emobile.gcm.ServerUtilities;
import com.dalrolio.android.emobile.gcm.command.SyncCommand;
import com.dalrolio.android.emobile.home.HomeViewModel;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.launchdarkly.LaunchDarklyManager;
import com.dalrolio.android.emobile.location.BreadcrumbHandler;
import com.dalrolio.android.emobile.location.EmobileLocation;
import com.dalrolio.android.emobile.location.MotionLockHandler;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.rfid.ReaderServiceHelper;
import com.dalrolio.android.emobile.scale.ScaleServiceHelper;
import com.dalrolio.android.emobile.tracker.Tracker;
import com.dalrolio.android.emobile.ui.cameraxbasic.CameraActivity;
import com.dalrolio.android.emobile.ui.tablet.FilterDropdownFragment;
import com.dalrolio.android.emobile.ui.tablet.InventoryGridFragment;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment;
import com.dalrolio.android.emobile.usb.UsbRWSerialServiceHelper;
import com.dalrolio.android.emobile.util.ActuatorUtils;
import com.dalrolio.android.emobile.util.AssumptiveServiceUtils;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.DelagateUtil;
import com.dalrolio.android.emobile.util.DistanceUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ExternalDVIRUtil;
import com.dalrolio.android.emobile.util.ExtrasUtils;
import com.dalrolio.android.emobile.util.GreetingUtils;
import com.dalrolio.android.emobile.util.HelpUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MenuItemUtils;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.PendoUtils;
import com.dalrolio.android.emobile.util.PermissionsUtils;
import com.dalrolio.android.emobile.util.ProvisioningUtils;
import com.dalrolio.android.emobile.util.RFIDUtils;
import com.dalrolio.android.emobile.util.RequestUtils;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.dalrolio.android.emobile.util.SignOutHelper;
import com.dalrolio.android.emobile.util.SignatureUtils;
import com.dalrolio.android.emobile.util.SmartTruckAPIResultDialog;
import com.dalrolio.android.emobile.util.SmartTruckSettingsUtils;
import com.dalrolio.android.emobile.util.SystemUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.UIUtils;
import com.dalrolio.android.emobile.util.UpdateUtils;
import com.dalrolio.android.emobile.util.VehicleInspectionUtils;
import com.dalrolio.android.emobile.util.WordUtils;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.util.WorkUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.otto.Subscribe;
import org.apache.commons.io.FileUtils;
import pub.devrel.easypermissions.EasyPermissions;
import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements CoreDialogActivity,
        FilterDropdownFragment.Callbacks, WorkListFragment.Callbacks,
        WorkDetailsListFragment.Callbacks, ViewPager.OnPageChangeListener,
        WorkActionsFragment.ActionsListener, TimerUtils.Callbacks, WorkRedoFragment.ButtonCallbacks,
        WorkHeaderDetailFragment.Callbacks, WorkHelper.Callbacks, ExtrasUtils.ExtrasDialogFragment.Callbacks,
        ImageUtils.PictureDialogFragment.Callbacks, RouteFinishedFragment.OnButtonClickListener,
        WorkBeginFragment.BeginListener, WorkNotDoneFragment.ButtonCallbacks,
        NoteUtils.Callbacks, InventoryGridFragment.Callbacks, RouteMapFragment.Callbacks {

    /**
     * Request code given to the Google Play services error dialog that showHeaderDetail shows when
     * the map is turned on and the services report a user-resolvable problem.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9009;
    /**
     * RESULT_PHOTO has the same value as REQUEST_TAKE_PHOTO and RESULT_PHOTO_AUTO the same as
     * ITEM_PICTURE_REQUEST, so results started with either name arrive in the matching case of
     * onActivityResult.
     */
    public static final int RESULT_PHOTO = 12374;
    public static final int RESULT_PHOTO_AUTO = 12380;
    /**
     * Used as the request code by both openTimerDataEntry and loadWork; onActivityResult only sets
     * drillDownActive for it, so the following onResume posts MoveToNextIfCurrentCompletedEvent
     * instead of reselecting the current header.
     */
    public static final int RESULT_TIMER_DATA_ENTRY = 12377;
    /**
     * The lookup screen's result is kept in pendingIntent when it carries work_header_id, and
     * onResume selects that header and clears the filter 250 ms later.
     */
    public static final int RESULT_WORK_LOOKUP = 12378;
    /**
     * Static, so one cached route extra is shared by every instance of this activity. onResume
     * refreshes it; the skip paths load it from the repository when it is still null and otherwise
     * read its skip status directly.
     */
    public static RouteExtra routeExtra;
    /**
     * The four repositories are static final and built once in the static block below, so all
     * instances and the static helpers insertEvent and onPhotoSkipClicked write through the same
     * objects.
     */
    public static final RecordedExtrasRepository recordedExtrasRepository;
    public static final RouteStopRepository routeStopRepository;
    public static final RouteDefaultsRepository routeDefaultsRepository;
    public static final VehicleRepository vehicleRepository;
    /**
     * statuses and statusNames are kept as parallel lists: statusNames[i] is statuses.get(i).name,
     * and onStatusSelected uses the dialog row index to pick from statuses. Both are filled
     * together in onStatusesLoaded and onMoreOptionsStatusesLoaded; the drawer refresh sets
     * statuses to null so the next request reloads them.
     */
    public List<Status> statuses;
    public String[] statusNames;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public CharSequence title;
    public NavigationView navigationView;
    /**
     * Account number of the selected header, parsed from its accountNumber. onRFIDRead compares it
     * with the customer of a scanned container to decide whether the container belongs to the
     * current stop.
     */
    public int customerId;
    public InventoryGridFragment inventoryGridFragment;
    /**
     * The status chosen in the More dialog (or by an actuator) and the WD_MORE event built for it,
     * held while a note or photo is collected. advanceRouteStop and postEventAndClear post them as
     * a MORE action and reset both to null.
     */
    public Status pendingStatus;
    public Event pendingEvent;
    public WorkHelper workHelper;
    /**
     * Set to true by locationReceiver once the distance to headerLocation falls below the actuator
     * proximity setting.
     */
    public boolean withinActuatorRange;
    /**
     * Extras recorded for the selected header: null when no header is selected, emptied by
     * reloadRecordedData, and replaced by loadRecordedExtrasCallback with the list the repository
     * returns.
     */
    public List<RecordedExtras> recordedExtras;
    /**
     * extrasBadge, badgeManager (photos) and messageBadgeManager (requests) are created in
     * onCreate and drawn onto the menu in onPrepareOptionsMenu; the load callbacks set their
     * counts from list sizes.
     */
    public MenuItemUtils.MenuItemBadgeManager extrasBadge;
    public List<ImageState> imageStates;
    public MenuItemUtils.MenuItemBadgeManager badgeManager;
    public MenuItemUtils.MenuItemBadgeManager messageBadgeManager;
    public Menu optionsMenu;
    /**
     * Toolbar GPS indicator; updateGpsIcon decides the drawable and setStatusIcon applies it on
     * the UI thread.
     */
    public ImageButton gpsButton;
    public WorkHeaderDetailFragment workHeaderDetailFragment;
    public ImageButton assumptiveButton;
    /**
     * Holds the selected work header id as text (it is set from workHeaderID), or an empty string
     * when nothing is selected. Many paths call Long.parseLong on it, so it must be either empty
     * or numeric; paths that can see an empty value check TextUtils.isEmpty first or fill it from
     * mWorkContainer.
     */
    public String routeId;
    public ImageButton actuatorButton;
    /**
     * Sequence number of the selected header. Comparing it with another header's sequence gives
     * the animation direction flag passed to onWorkHeaderSelected, for example 4 < 7 gives true.
     */
    public int currentSequence;
    public ImageButton extraButton;
    /**
     * Id of the detail row chosen in the details list (set by onWorkDetailSelected); most
     * WorkActionEvents and photo, note and signature records are tied to it.
     */
    public String selectedWorkDetailId;
    /**
     * Count of automatic DVR connection attempts made by dvrWifiConnectReceiver; after three it
     * offers to turn auto connect off. Manual connect sets it to 1 and the drawer refresh sets it
     * to 0.
     */
    public int dvrConnectAttempts;
    /**
     * TIME_TICK filter built in onCreate and used by onResume to register routesCheckReceiver
     * while no route is assigned.
     */
    public IntentFilter mRoutesCheckFilter;
    public WorkTypes workType;
    public boolean initialized;
    public Activity activity;
    public String currentDetailId;
    public Context context;
    public UpdateUtils updateUtils;
    public HomeViewModel homeViewModel;
    public List<Code> codes;
    public Code selectedCode;
    public final Handler handler = new Handler();
    /**
     * Active work list filter. It is saved by its enum name in onSaveInstanceState and rebuilt
     * with valueOf in onCreate, so the saved name must match an enum constant.
     */
    public WorkContract.WorkHeaders.WorkFilters workFilter = WorkContract.WorkHeaders.WorkFilters.NONE;
    /**
     * Keeps startInspection from launching the pre-trip inspection more than once during the life
     * of this activity instance.
     */
    public boolean preTripLaunched = false;
    /**
     * Set when the user cancels the logout confirmation. startInspection then starts the post-trip
     * inspection directly instead of first checking the work list, and clears the flag when it
     * starts it for a result.
     */
    public boolean dialogCancelled = false;
    /**
     * Becomes true once the details list reports in through onDetailListReady; before that
     * onButtonClick handles only the route-finished and begin buttons.
     */
    public boolean detailListReady = false;
    public ProgressDialog progressDialog = null;
    public AlertDialog alertDialog = null;
    /**
     * Click event built by onSequenceUpdated after a reorder; it is posted at once and posted
     * again by onWorkHeaderSequenceChanged, which then clears it.
     */
    public WorkListItemClickEvent pendingClickEvent = null;
    public Intent pendingIntent = null;
    /**
     * Set true in onSaveInstanceState and back to false at the end of the restore branch in
     * onCreate.
     */
    public boolean restoringState = false;
    /**
     * Set whenever a WorkDetailDrillDownActivity is launched. onResume consumes it: it posts
     * MoveToNextIfCurrentCompletedEvent and clears the flag instead of reselecting the current
     * header.
     */
    public boolean drillDownActive = false;
    public String routeNumber = "";
    public String filterSuffix = "";
    public String sortSuffix = "";
    /**
     * Set when a photo came back but must be saved through the save dialog; onResume clears it and
     * shows ImageUtils.showPhotoSaveDialog, after the activity is in front again.
     */
    public boolean pendingPhotoSave = false;
    /**
     * DVR camera ids to capture for the pending status. null means no DVR capture, so takePicture
     * falls back to captureWorkPhoto; handleStatusRequirements fills it and saveMultiCamPhoto sets
     * it back to null after the last image.
     */
    public List<Integer> dvrCameraIds = null;
    /**
     * Set when the DVR status camera list contains -1; after the last multi-camera photo the user
     * is offered the grid dialog for one more photo before the stop advances.
     */
    public boolean addAdditionalPhoto = false;
    /**
     * Time in ms of the previous isDoubleTap call; despite its name it only feeds the double tap
     * check.
     */
    public long lastSyncTime = 0L;
    public boolean customerInventoryEnabled = false;
    /**
     * The scale readout fragment, or null when it is not shown. onRfidRead triggers Done
     * automatically only while it is null.
     */
    public ScaleReadoutFragment scaleFragment = null;
    /**
     * Header status applied by advanceRouteStop when it is above zero. It comes from the
     * optionIndex of applyStatus: 3 from the More dialog, WorkStatus OTHER from applyStatusById
     * and -1 from handleActions, which therefore sets no header status.
     */
    public int pendingRequestCode = 0;
    public boolean mapVisible = false;
    public List<WorkRequest> workRequests = new ArrayList<>();
    /**
     * Starts at -1, which matches no drawable id, so the first updateGpsIcon call always sets the
     * icon.
     */
    public int gpsIconRes = -1;
    /**
     * Subscription to the settings send started by the logout confirmation; onDestroy disposes it
     * so the result callback does not run after the activity is gone.
     */
    public Disposable refreshDisposable = null;

    /**
     * Updates the distance to the work location and flags when it is within actuator proximity.
     */
    public final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs once a minute on TIME_TICK (registered in onCreate). getLastLocation returns
            // headerLocation, the selected stop's position, so the distance measured is device to
            // stop.
            Location location = LocationUtils.getLocation(HomeActivity.getActivityContext(HomeActivity.this));
            // Fixes whose accuracy radius exceeds the motion lock limit are ignored, which keeps a
            // coarse fix from both setting the range flag and updating the distance shown.
            if (location != null && HomeActivity.getLastLocation(HomeActivity.this) != null
                    && location.getAccuracy() <= MotionLockHandler.getMotionLockAccuracyLimit()) {
                // distanceBetween gives meters and the proximity setting is in feet, so it is
                // converted first; for example 30 m becomes about 98.4 ft.
                double distanceFeet = DistanceUtils.convertMeterToFeet(LocationUtils.distanceBetween(location,
                        HomeActivity.getLastLocation(HomeActivity.this)));
                // Only the entry into range is recorded here; the flag is not set back to false by
                // this receiver.
                if (distanceFeet < ActuatorUtils.getActuatorProximity(HomeActivity.getActivityContext(HomeActivity.this))) {
                    HomeActivity.setWithinActuatorRange(HomeActivity.this, true);
                }
                try {
                    // The header detail lives in the framework FragmentManager, not the support
                    // one, so it is looked up there; any lookup failure is logged and the tick
                    // ends.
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
            // Once the DVR is enabled and the external camera is connected, the receiver
            // unregisters itself and no further ticks arrive.
            if (CameraUtils.getDVREnabled() && CameraUtils.bExternalCameraConnected) {
                HomeActivity.this.cancelDvrConnect();
                return;
            }
            // One attempt per tick, so the three attempts are spread about a minute apart; the
            // fourth tick goes to the dialog branch.
            if (HomeActivity.getDvrConnectAttempts(HomeActivity.this) < 3) {
                LogUtil.d("HomeActivity", "WifiConnectReceiver: attempt - " + HomeActivity.getDvrConnectAttempts(HomeActivity.this));
                // While a connection is still in progress the tick is not counted. With auto
                // connect on it waits for the next tick; with auto connect off it stops listening.
                if (CameraUtils.bDvrWifiConnecting) {
                    if (CameraUtils.getAutoConnectDvr()) {
                        LogUtil.ist("HomeActivity", "DVR connection attempt still in progress...");
                    } else {
                        HomeActivity.this.cancelDvrConnect();
                    }
                    return;
                }
                LogUtil.ilt("HomeActivity", "Attempting auto connection to the DVR...");
                // The counter is raised before the attempt starts, so the third call to
                // checkExtCameraConnection is followed by the dialog on the next tick if it did
                // not connect.
                HomeActivity.incrementDvrConnectAttempts(HomeActivity.this);
                CameraUtils.loadCameraController();
                CameraUtils.setDvrBus(HomeActivity.this.mBus);
                CameraUtils.checkExtCameraConnection(HomeActivity.getActivityContext(HomeActivity.this), false);
            } else {
                LogUtil.i("HomeActivity",
                        "requesting to disable DVR auto connect feature due to three failed attempts.");
                // Unregistering before the dialog is shown keeps later ticks from stacking more
                // dialogs. Both buttons reset the counter; Cancel also calls refreshDvrState,
                // which registers this receiver again for three more attempts.
                HomeActivity.this.cancelDvrConnect();
                new AlertDialog.Builder(HomeActivity.getActivityContext(HomeActivity.this)).setTitle("DVR | Disable Auto Connect")
                        .setMessage("Due to three failed attempts to automatically connect to the DVR, would you like to turn off the Auto Connect settings?")
                        .setPositiveButton("Turn Off", (dialog, which) -> {
                            CameraUtils.setAutoConnectDvr(false);
                            LogUtil.ilt("HomeActivity", "Turned off DVR auto connect settings.");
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
     * Order matters: the dialog row index selects the entry, and its upper-cased text must equal a
     * TimerTypes constant, so "Lunch" becomes LUNCH. An entry with no matching constant would make
     * valueOf throw IllegalArgumentException.
     */
    public final String[] timerTypes = {"Material", "Fuel", "Break", "Lunch", "Traffic", "Repair", "Delay", "Other"};

    /**
     * Starts the chosen timer, asking whether it belongs to the route or the work order when both apply.
     */
    public final DialogInterface.OnClickListener timerTypeClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            WorkContract.WorkHeaders.TimerTypes timerType = WorkContract.WorkHeaders.TimerTypes.valueOf(
                    HomeActivity.getTimerTypes(HomeActivity.this)[which].toUpperCase());
            boolean finishItemSelected;
            try {
                // The finish flag is read from the work list fragment in the support
                // FragmentManager; if the lookup throws, the timer is built as if no finish item
                // were selected.
                androidx.fragment.app.Fragment fragment = HomeActivity.this.getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_work_list);
                finishItemSelected = fragment instanceof WorkListFragment
                        && ((WorkListFragment) fragment).isFinishItemSelected();
            } catch (Exception e) {
                LogUtil.e("HomeActivity", e);
                finishItemSelected = false;
            }
            boolean linked;
            boolean askRouteOrOrder;
            // Decision table: no selected header id means unlinked; WO and WO_SINGLE are linked
            // and ask Route or Order; RR is linked and goes straight to the route timer; any other
            // work type is unlinked.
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
            // A fuel timer with no selected header starts at once, so it skips the linked check
            // and its warning below.
            if (timerType == WorkContract.WorkHeaders.TimerTypes.FUEL
                    && TextUtils.isEmpty(HomeActivity.getCurrentRouteId(HomeActivity.this))) {
                // The TimerEvent is posted before TimerUtils builds the timer, and is posted only
                // on the paths that actually create a timer.
                HomeActivity.this.mBus.post(new TimerEvent(timerType, false));
                new TimerUtils(HomeActivity.getActivityContext(HomeActivity.this), HomeActivity.getCurrentRouteId(HomeActivity.this),
                        HomeActivity.getCurrentTab(HomeActivity.this), timerType, finishItemSelected).build();
                return;
            }
            // The warning dialog is the only result for an unlinked timer; no TimerEvent is posted
            // and no timer is built.
            if (!linked) {
                LogUtil.w("HomeActivity",
                        "This timer is not linked with a route item or service order. No selection on the work list was made");
                new AlertDialog.Builder(HomeActivity.getActivityContext(HomeActivity.this)).setTitle("Warning")
                        .setMessage("This timer is not linked with a route item or service order. Select an item from the work list and try again.")
                        .setPositiveButton("OK", (warningDialog, button) -> warningDialog.dismiss())
                        .setCancelable(false).create().show();
            } else {
                HomeActivity.this.mBus.post(new TimerEvent(timerType, false));
                if (askRouteOrOrder) {
                    // Copied into a final local so the dialog lambdas can use it after onClick
                    // returns.
                    final boolean finishSelected = finishItemSelected;
                    new AlertDialog.Builder(HomeActivity.getActivityContext(HomeActivity.this)).setTitle("Timer Alert")
                            .setMessage("Is this " + WordUtils.capitalize(String.valueOf(timerType))
                            + " timer associated with the Route or with the Work Order?")
                            .setPositiveButton("Route", (alert, button) -> {
                                // Route builds the timer with build(); Order builds it with
                                // buildForServiceOrder for the detail currently selected in
                                // selectedWorkDetailId.
                                new TimerUtils(HomeActivity.getActivityContext(HomeActivity.this),
                                        HomeActivity.getCurrentRouteId(HomeActivity.this),
                                        HomeActivity.getCurrentTab(HomeActivity.this), timerType, finishSelected).build();
                                alert.dismiss();
                            })
                            .setNegativeButton("Order", (alert, button) -> {
                                new TimerUtils(HomeActivity.getActivityContext(HomeActivity.this),
                                        HomeActivity.getCurrentRouteId(HomeActivity.this),
                                        HomeActivity.getCurrentTab(HomeActivity.this), timerType, finishSelected)
                                        .buildForServiceOrder(HomeActivity.this.selectedWorkDetailId);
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

    /**
     * Registered in onResume only while CoreUtils.getRouteId is -1 and removed in onPause. Each
     * minute it runs the route sign-out helper with the first flag true and the second false,
     * using the current work list fragment.
     */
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

    /**
     * Receives the extras for the selected header: none sets the list to null and the badge to 0,
     * otherwise the list is kept and the badge shows its size, for example 3 extras shows 3.
     */
    public LoadRecordedExtrasCallback loadRecordedExtrasCallback = new LoadRecordedExtrasCallback() {
        @Override
        public void onDataNotAvailable() {
            HomeActivity.setRecordedExtras(HomeActivity.this, null);
            HomeActivity.getRecordedExtrasBadge(HomeActivity.this).setCount(0);
        }

        @Override
        public void onExtrasLoaded(List<RecordedExtras> list) {
            HomeActivity.setRecordedExtras(HomeActivity.this, list);
            HomeActivity.getRecordedExtrasBadge(HomeActivity.this).setCount(list.size());
        }
    };

    /**
     * Receives the service requests for the selected header. onDataNotAvailable clears the list
     * held at that moment, which after a load is the repository's own list, and sets the requests
     * badge to 0.
     */
    public LoadRequestCallback loadRequestCallback = new LoadRequestCallback() {
        @Override
        public void onDataNotAvailable() {
            HomeActivity.getWorkRequests(HomeActivity.this).clear();
            HomeActivity.getMessageBadgeManager(HomeActivity.this).setCount(0);
        }

        @Override
        public void onRequestsLoaded(List<WorkRequest> list) {
            HomeActivity.setWorkRequests(HomeActivity.this, list);
            HomeActivity.getMessageBadgeManager(HomeActivity.this).setCount(list.size());
        }
    };

    /**
     * Posted by refreshScreen, delayed by onCreate and onResume under its own token, and removed
     * by onPause, onDestroy and onWorkListReady. When no header is selected it does nothing.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Loads the route for the header selected in the work container, when there is one. It
            // then removes any further queued posts of this runnable.
            if (HomeActivity.isHeaderSelected(HomeActivity.this)) {
                // The header id becomes the selection that loadRoute passes to a fresh
                // WorkListFragment.
                String header = String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID);
                HomeActivity.loadRouteFor(HomeActivity.this, header);
                HomeActivity.getHandler(HomeActivity.this).removeCallbacks(HomeActivity.getRefreshRunnable(HomeActivity.this));
            }
        }
    };

    static {
        // Runs once when the class is first loaded, so the CoreApplication instance and its
        // database and executors must already exist by then.
        CoreApplication app = CoreApplication.getsInstance();
        recordedExtrasRepository = new RecordedExtrasRepository(app.getExecutors(), app.getDatabase());
        routeStopRepository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
        routeDefaultsRepository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
        vehicleRepository = new VehicleRepository(app.getExecutors(), app.getDatabase());
    }

    /**
     * Positive button of the logout confirmation: the settings are sent on a new thread and
     * handleDvirResult runs on the main thread with the Boolean result.
     */
    private void subscribeToSmartTruckSettings(DialogInterface dialog, int which) {
        refreshDisposable = SmartTruckSettingsUtils.send()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean result) -> handleDvirResult(result));
    }

    /**
     * Callback of getDvrStatus in applyStatus: it builds the WD_MORE event for the status and
     * passes userSelection on as the request code that later becomes the header status.
     */
    private void onStatusOptionsLoaded(Status status, int userSelection, List dvrStatuses) {
        Event event = buildStatusEvent(status);
        handleStatusRequirements(dvrStatuses, status, event, userSelection);
    }

    /**
     * Retry button of the photo-required dialog: it relaunches the camera for the same temporary
     * image, so the result arrives again under REQUEST_TAKE_PHOTO.
     */
    private void onPhotoRetryClicked(DialogInterface dialog, int which) {
        LogUtil.i("HomeActivity", "Attempting to capture the photo again");
        capturePhoto();
    }

    /**
     * Repository callback from refreshPhotos; the photo badge always equals the size of the list
     * just loaded.
     */
    private void setImageStates(List<ImageState> imageStates) {
        this.imageStates = imageStates;
        badgeManager.setCount(imageStates.size());
    }

    /**
     * Skip button of the photo-required dialog: the placeholder image row created before capture
     * is removed with the flag false.
     */
    public static void onPhotoSkipClicked(DialogInterface dialog, int which) {
        LogUtil.i("HomeActivity", "Photo capture was required but the driver chose not to capture it!");
        ImageUtils.removeImageToRoom(routeStopRepository, false);
    }

    /**
     * Runs 3 s after an actuator trigger; it sets status 1 so setActuatorButton swaps the channel
     * icon back to the on icon.
     */
    private void onActuatorConnected() {
        try {
            UsbRWSerialServiceHelper.iActuatorStatus = 1;
            setActuatorButton();
        } catch (Exception ex) {
            LogUtil.e("HomeActivity", ex);
        }
    }

    /**
     * Yes button of the channel setup prompt: it opens the channel setup and closes the prompt.
     */
    private void onActuatorSetupConfirmed(DialogInterface dialog, int which) {
        LogUtil.i("HomeActivity", "user is setting up actuator channels");
        setupActuatorChannels();
        dialog.dismiss();
    }

    /**
     * Without any wire configured the button stays clickable and shows the not-setup icon, so a
     * tap opens channel setup; with wires it is made unclickable.
     */
    private void onActuatorWiresLoaded(List wires) {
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
        // The assumptive service button is shown only when the service is enabled; a negative icon
        // id keeps the current image.
        if(AssumptiveServiceUtils.getAssumptiveServiceEnabled()) {
            int iconResId = AssumptiveServiceUtils.getAssumptiveIcon();
            if (iconResId >= 0) {
                assumptiveButton.setImageResource(iconResId);
            }
            assumptiveButton.setVisibility(View.VISIBLE);
        } else {
            assumptiveButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turn Off button of the channel setup prompt: the actuator setting is disabled, so later
     * setActuatorButton calls hide the button.
     */
    private void onActuatorDisableConfirmed(DialogInterface dialog, int which) {
        LogUtil.i("HomeActivity", "user is turning off actuator connection");
        ActuatorUtils.setActuatorEnabled(context, false);
        dialog.dismiss();
    }

    /**
     * Used by the actuator path when no statuses were cached. An empty result starts a server load
     * and a toast, and the actuator's status is not applied; otherwise both status lists are
     * filled and the status is applied by id.
     */
    private void onStatusesLoaded(int userSelection, List<Status> statuses) {
        if (statuses.size() == 0) {
            LogUtil.w("HomeActivity", "statuses not found in room, refreshing...");
            CoreApplication.sSyncHelper.loadFromCore(2, this.context);
            Toaster.longToast("More options not found, syncing with EnCORE...");
        } else {
            this.statuses = statuses;
            this.statusNames = new String[statuses.size()];
            for (int i = 0; i < statuses.size(); ++i) {
                this.statusNames[i] = statuses.get(i).name;
            }
            applyStatusById(userSelection);
        }
    }

    /**
     * Callback of loadStatuses: the first status returned is applied with optionIndex -1, so no
     * header status is written later. An empty or null list posts the plain action for the
     * selected detail instead.
     */
    private void handleActions(WorkActionEvent.Action action, List<Status> statuses) {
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
  /**
   * Position of the selected header, refreshed on every header selection. Both the actuator
   * proximity check and locationReceiver measure the device's distance to it.
   */
  public Location headerLocation;
  /**
   * When true the actuator distance check is skipped; header selection sets it to false.
   */
  public boolean isLocationStale;
  public ImageButton dvrButton;
  /**
   * Holds the completed flag of the selected header (it is set from isComplete), and gates
   * handleActionButtons and the automatic Done of onRfidRead.
   */
  public boolean actionButtonsEnabled;
  /**
   * Sort order string of the work list, ASC at start; reverseSort flips it and it is saved with
   * the instance state.
   */
  public String selectedWorkSort;

  /**
   * Callback of getActuatorWire for the channel that fired; it records the trigger and runs the
   * configured action for the selected header.
   */
  private void handleActuatorEvent(ActuatorListenerEvent event, List<ActuatorWire> actuatorWires){
    WorkHeader currentWorkHeader = mWorkContainer.getSelectedHeader();
    Location currentLocation = LocationUtils.getLocation(context);

    //no actuator actions yet established!
    if(actuatorWires.size() <= 0){
      if (actuatorButton != null) {
        actuatorButton.setClickable(true);
        UsbRWSerialServiceHelper.iActuatorStatus = 2;
        setActuatorButton();
      }

      //log just a message about the event, nothing more
      LogUtil.e("HomeActivity", "Actuator wiring has not been setup!");

      //ask user if they wish to setup actuation now
      new AlertDialog.Builder(context)
          .setTitle("Actuator Channels Not Setup")
          .setMessage("Actions have not been setup for the actuator channels. "
              + "Would you like to set the actions now?")
          .setPositiveButton("Yes", this::onActuatorSetupConfirmed)
          .setNegativeButton("No", HomeActivity::onActuatorSetupDeclined)
          .setNeutralButton("Turn Off", this::onActuatorDisableConfirmed)
          .create().show();

      return;
    }

    // The distance rule applies only when the proximity check setting is on; otherwise the action
    // runs wherever the vehicle is.
    if(ActuatorUtils.getActuatorProximityCheck(context)){
      // headerLocation is filled from the selected header when it is still null; with no selected
      // header the getLocation call throws NullPointerException and the trigger is dropped after
      // logging.
      if (headerLocation == null) {
        try {
          headerLocation = mWorkContainer.getSelectedHeader().getLocation();
        } catch (NullPointerException e) {
          LogUtil.e("HomeActivity", "onActuatorListenerEvent: no work has been selected: " + e);
          return;
        }
      }

      //if either location was not available, then do not continue...
      if(currentLocation == null){
        LogUtil.ilt("HomeActivity", "Distance from work could not be determined, "
            + "please check if all location permissions are provided.");

        return;
      }

      if(headerLocation == null){
        LogUtil.ilt("HomeActivity", "Distance from work could not be determined, "
            + "please check if all location permissions are provided.");

        return;
      }


      // Example: 100 m to the stop is about 328 ft, which fails a 250 ft proximity setting and is
      // recorded below.
      double distance = LocationUtils.distanceBetween(
          currentLocation, headerLocation);
      distance = DistanceUtils.convertMeterToFeet(distance);

      //location is not stale and is too far away
      if(!isLocationStale && distance > ActuatorUtils.getActuatorProximity(context)){
        Event proximityEvent = EventUtils.generateProximityEvent(currentLocation,
            currentWorkHeader, routeId,true);
        proximityEvent.dataAlpha = proximityEvent.dataAlpha + " | " + event.getChannel();
        routeDefaultsRepository.insertEvents(proximityEvent);

        if(ActuatorUtils.getActuatorShowProximityAlert(context)){
          LogUtil.ilt("HomeActivity", "Actuator action failed as we are "
                  + DistanceUtils.formatDistanceFeet(distance)
                  + " from the route stop. Required proximity is "
                  + ActuatorUtils.getActuatorProximity(context)
                  + "ft");
        }

        return;
      }
    }

    //always take the first actuator result
    ActuatorWire actuatorWire = actuatorWires.get(0);
    int destType = actuatorWire.getStatusId();
    String destTypeString = actuatorWire.getAction();
    Event actuatorEvent = EventUtils.generateProximityEvent(currentLocation,
        currentWorkHeader, routeId,false);
    actuatorEvent.dataAlpha = actuatorEvent.dataAlpha + " | " + event.getChannel();

    // status id 0 only logs the event
    if (destType == 0) {
      actuatorEvent.dataAlpha = actuatorEvent.dataAlpha + " | log only";
    }

    // The trigger event is stored for every action, including log-only, before the action runs.
    routeDefaultsRepository.insertEvents(actuatorEvent);

    // Status id 3 runs Skip, 1 runs Done, 0 only shows a toast; any other id is a status id
    // applied through applyStatusById, loading the status list first when none is cached.
    switch (destType) {
      case 3:
        LogUtil.i("HomeActivity", "Actuator Channel " + event.getChannel() + " action: "
            + destTypeString);

        performSkip();
        break;

      case 1:
        LogUtil.i("HomeActivity", "Actuator Channel " + event.getChannel() + " action: "
            + destTypeString);

        performDoneAction();
        break;

      case 0:
        LogUtil.i("HomeActivity", "Actuator Channel " + event.getChannel() + " action: "
            + "logging");

        Toaster.shortToast("Successfully logged the serial actuator event.");
        break;

      default:
        LogUtil.i("HomeActivity", "Actuator Channel " + event.getChannel() + " action: "
            + destTypeString);

        if (statuses == null || statuses.size() == 0) {
          // The lambda parameter named statuses is the loaded list; onStatusesLoaded copies it
          // into the field before applying the status.
          routeDefaultsRepository.getStatuses(statuses -> this.onStatusesLoaded(destType, statuses));
        } else {
          this.applyStatusById(destType);
        }
        break;
    }
  }

  /**
   * Toggles between ASC and DESC and rebuilds the title from its three parts, for example
   * "eMobile" + " | " + filter name + " | Reverse Sort"; loadRoute then recreates the work list
   * for the current header.
   */
  private void reverseSort(DialogInterface dialog, int position) {
    if (selectedWorkSort.equals(WorkContract.WorkHeaders.WorkSort.ASC.getSort())) {
      selectedWorkSort = WorkContract.WorkHeaders.WorkSort.DESC.getSort();
      mBus.post(new WorkListSortChangedEvent(WorkContract.WorkHeaders.WorkSort.DESC));
      sortSuffix = " | " + "Reverse Sort";
    } else {
      sortSuffix = "";
      selectedWorkSort = WorkContract.WorkHeaders.WorkSort.ASC.getSort();
      mBus.post(new WorkListSortChangedEvent(WorkContract.WorkHeaders.WorkSort.ASC));
    }
    title = routeNumber + filterSuffix + sortSuffix;
    toolbar.setTitle(title);
    loadRoute(routeId);
  }

  /**
   * Keys and values of the same map are read in iteration order, so row item picks the list
   * position and the header that belong together.
   */
  private void selectNearestWork(AutoNearestEvent event, List<WorkHeader> tempHeaders,
                                 DialogInterface dialogInterface, int item) {
    Integer position = (Integer) event.nearestHeadersMap.keySet().toArray()[item];

    mBus.post(new WorkListItemClickEvent(position.intValue(), tempHeaders.get(item).workHeaderID));
    dialogInterface.dismiss();
  }

  public static void dismissCancelDialog(DialogInterface dialog, int which) {
    LogUtil.i("HomeActivity", "filter selection canceled");
  }

  /**
   * Turn Off button of the nearest dialog: auto nearest is disabled and the next work the event
   * suggested is selected.
   */
  private void onAutoNearestDeclined(AutoNearestEvent event, DialogInterface dialog, int which) {
    WorkUtils.setAutoNearestEnabled(false, context);
    LogUtil.ilt("HomeActivity", "Auto select nearest work : OFF");
    mBus.post(new WorkListItemClickEvent(event.nextWorkPosition, event.nextWorkId));
    dialog.dismiss();
  }

  /**
   * The title keeps any sort suffix while the filter suffix is replaced; NONE removes the filter
   * suffix. The chosen filter is then posted to the work list.
   */
  private void applyFilter(String[] filterNames, DialogInterface dialog, int position) {
    if (position < 0 || position > filterNames.length) {
      return;
    }

    LogUtil.i("HomeActivity", "filter selected : " + filterNames[position]);
    workFilter = WorkContract.WorkHeaders.WorkFilters.getFilterFromName(filterNames[position]);
    if (workFilter != WorkContract.WorkHeaders.WorkFilters.NONE) {
      filterSuffix = " | " + workFilter.getFilterName();
    } else {
      filterSuffix = "";
    }


    title = routeNumber + filterSuffix + sortSuffix;
    toolbar.setTitle(title);

    mBus.post(new WorkListFilterChangedEvent(workFilter));
  }

  /**
   * Callback of getWorkHeader in onButtonClick; position receives the button id. With a header
   * found the action runs on it, otherwise a full sync is started.
   */
  private void openWorkHeaderOrSync(int position,
                                    List<WorkHeader> tempHeaders) {
    if (tempHeaders.size() > 0) {
      performWorkAction(position, tempHeaders.get(0));
    } else {
      CoreApplication.sSyncHelper.triggerWaterfallSync(true, context);
    }
  }

  /**
   * Yes button of the finished-timer dialog: it goes through checkActiveTimer, so a still running
   * timer is offered to be ended first.
   */
  private void onTimerRestart(DialogInterface dialogInterface, int item) {
    checkActiveTimer();
    dialogInterface.dismiss();
  }

  private void onCompletedTimer() {
    new AlertDialog.Builder(this)
        .setTitle("Timer Already Finished")
        .setMessage("The timer you selected was already finished. " +
            "Would you like to start a new timer?")
        .setPositiveButton("Yes", this::onTimerRestart)
        .setNegativeButton("Cancel", null)
        .create().show();
  }

  /**
   * Callback of the status load for the More button: empty starts a sync and a toast, otherwise
   * both status lists are filled and the dialog is shown.
   */
  private void onMoreOptionsStatusesLoaded(List<Status> statuses) {
    if (statuses.size() == 0) {
      LogUtil.w("HomeActivity", "statuses not found in room, refreshing...");
      CoreApplication.sSyncHelper.triggerWaterfallSync(true, context);
      Toaster.longToast("More options not found, syncing with EnCORE...");
    } else {
      this.statuses = statuses;
      statusNames = new String[statuses.size()];

      for (int i = 0; i < statuses.size(); i++) {
        statusNames[i] = statuses.get(i).name;
      }

      this.showMoreOptionsDialog();
    }
  }

  /**
   * Manual connect resets the DVR state and starts the attempt count at 1 before checking the
   * connection with the manual flag true; the TIME_TICK receiver is unregistered first so both
   * paths do not run at once.
   */
  private void connectDvrManually(View view) {
    LogUtil.ilt("HomeActivity", "Attempting manual connection to DVR....");

    cancelDvrConnect();

    dvrConnectAttempts = 1;
    CameraUtils.bDvrWifiConnecting = false;
    CameraUtils.iDvrState = CameraUtils.DvrState.NOT_SETUP;
    CameraUtils.setDvrBus(mBus);
    CameraUtils.loadCameraController();

    // Try to establish a connection to the external camera
    CameraUtils.checkExtCameraConnection(context, true);
  }

  /**
   * The log shows the new state: a setting that was on is reported as OFF.
   */
  private void toggleAutoNearest(boolean autoNearestEnabled, DialogInterface dialogInterface,
                                 int item) {
    WorkUtils.setAutoNearestEnabled(!autoNearestEnabled, context);
    LogUtil.ilt("HomeActivity", "Auto select nearest work : " +
        (autoNearestEnabled ? "OFF" : "ON"));
    dialogInterface.dismiss();
  }

  /**
   * Returning true marks the long click as consumed.
   */
  private boolean showAutoNearestDialog(View view) {
    boolean autoNearestEnabled = WorkUtils.getAutoNearestEnabled(context);

    new AlertDialog.Builder(context)
        .setTitle(R.string.pref_key_auto_nearest)
        .setMessage(R.string.pref_key_auto_nearest_summary)
        .setPositiveButton(autoNearestEnabled ? "Turn Off" : "Turn On",
            (dialogInterface, item) -> this.toggleAutoNearest(autoNearestEnabled, dialogInterface,
                item))
        .setNegativeButton("Cancel", HomeActivity::dismissOnCancel)
        .create().show();

    return true;
  }

  /**
   * Posted from onCreateOptionsMenu so the menu item view exists when looked up; when the item is
   * not shown as its own view the lookup returns null and no listener is set.
   */
  private void setupAutoNearestLongClick() {
    View button = findViewById(R.id.menu_jump_to_nearest);

    if (button != null) {
      button.setOnLongClickListener(view -> this.showAutoNearestDialog(view));
    }
  }

  /**
   * With a connection the icon follows CameraUtils.iDvrState; NOT_SETUP and CANCELLED share one
   * icon and other states keep the current image. Without one the button is hidden and
   * unclickable.
   */
  private void updateDvrButton(boolean bConnected){
    if (bConnected) {
      dvrButton.setClickable(true);

      switch (CameraUtils.iDvrState) {
        case ON:
          dvrButton.setImageResource(R.drawable.ic_dvr_mode_on);
          break;
        case ERROR:
          dvrButton.setImageResource(R.drawable.ic_dvr_mode_error);
          break;
        case ACTIVE:
          dvrButton.setImageResource(R.drawable.ic_dvr_mode_active);
          break;
        case NOT_SETUP:
        case CANCELLED:
          dvrButton.setImageResource(R.drawable.ic_dvr_mode_not_setup);
          break;

        default:
          break;
      }
      dvrButton.setVisibility(View.VISIBLE);

    } else {
      dvrButton.setClickable(false);
      dvrButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Chooses the row to select after a reorder. When the header moved forward (its old sequence is
   * below the target's), the row after the moved header is selected; for example with the moved
   * header at index 3 of 6, the header at index 4 is selected. Otherwise the moved header itself
   * is selected at position + 1.
   */
  private void onSequenceUpdated(int previousSequence, ArrayList<WorkHeader> tempHeaders,
                                 int position, long workHeaderID, List headerIds) {
    if (previousSequence < tempHeaders.get(position).workHeaderSequence) {
      int dragPosition = 0;
      for (; dragPosition < tempHeaders.size(); dragPosition++) {
        if (tempHeaders.get(dragPosition).workHeaderID == workHeaderID) {
          break;
        }
      }
      if (dragPosition + 1 < tempHeaders.size()) {
        pendingClickEvent = new WorkListItemClickEvent(dragPosition,
            tempHeaders.get(dragPosition + 1).workHeaderID);
      } else {
        LogUtil.e("HomeActivity", "out of bounds when rearranging the work list");
        Toaster.shortToast("Something went wrong, please try again.");
        return;
      }
    } else {
      pendingClickEvent = new WorkListItemClickEvent(position + 1, workHeaderID);
    }
    mBus.post(pendingClickEvent);
  }

  /**
   * item is the index of the header chosen in the Position After dialog. resequenceHeaders shifts
   * the consecutive headers after it and returns the sequence given to the moved header; the
   * reselect runs once the update completes.
   */
  private void onSequenceChosen(long workHeaderID, ArrayList<WorkHeader> tempHeaders,
                                int previousSequence,
                                DialogInterface dialogInterface, int item) {
    routeStopRepository.updateHeaderSequence(workHeaderID,
        resequenceHeaders(item, tempHeaders),
        headerIds -> this.onSequenceUpdated(previousSequence, tempHeaders,
            item, workHeaderID, headerIds));

    WorkHeader workHeader = tempHeaders.get(item);
    Event sequenceEvent = EventUtils.getLoadedEvent();
    sequenceEvent.eventType = EventType.SEQUENCE;
    EventUtils.setItemId(sequenceEvent, String.valueOf(workHeaderID));
    // itemId names the moved header while dataNumber holds the id of the header it was placed
    // after.
    sequenceEvent.dataNumber = String.valueOf(workHeader.workHeaderID);
    routeDefaultsRepository.insertEvents(sequenceEvent);

    dialogInterface.dismiss();
  }

  /**
   * A request row opens its edit options, built with the work container's current filter and sort.
   */
  private void onRequestEntryChosen(String[] requestNames, DialogInterface dialogInterface,
                                    int item) {
    LogUtil.d("HomeActivity", requestNames[item]);

    AlertDialog.Builder dialog = RequestUtils.showRequestEditOptions(context, mBus,
        workRequests.get(item), mWorkContainer.getWorkFilter(), mWorkContainer.getWorkSort());
    dialog.create().show();
  }

  /**
   * New Request opens the request options for the selected header's work type.
   */
  private void onRequestOptionChosen(WorkHeader workHeader, DialogInterface dialogInterface,
                                     int item) {
    RequestUtils.showRequestOptions(context, routeId, workHeader.getWorkTypeEnum());
    dialogInterface.dismiss();
  }

  /**
   * The typed serial becomes the cart serial on the event, is posted as new equipment and is
   * stored as an inventory item with the customer and RFID tag.
   */
  private void saveInventoryItem(EditText input, RFIDEvent event,
                                 DialogInterface dialogInterface, int item) {
    String text = input.getText().toString();
    event.setCartSerial(text);
    mBus.post(new AddEquipment(event.getCustomer(), event.getSerial(), event.getTag()));
    InventoryItem inventoryItem = new InventoryItem();
    inventoryItem.accountNumber = event.getCustomer();
    inventoryItem.serialNumber = text;
    inventoryItem.rfidCode = event.getTag();
    routeStopRepository.insertInventoryItem(inventoryItem);
  }

  /**
   * If the scale fragment has not been opened:
   * Creates a {@link RFIDEvent} on the current work detail
   * and triggers the Done action automatically.
   *
   * @param event contains the information that was read by the RFID reader
   */
  private void onRfidRead(RFIDEvent event) {
    // The automatic Done is only run while the scale readout is not shown and the selected header
    // is not completed; otherwise the read is not stored.
    if (scaleFragment == null && !actionButtonsEnabled) {
      Event rfidEvent = event.createWorkEvent(routeId);
      routeDefaultsRepository.insertEvents(rfidEvent);
      LogUtil.i("HomeActivity", "onRFIDRead() trigger done");
      onButtonClick(R.id.button_work_done);
    }
  }

  /**
   * Collects the id of each configured camera of the vehicle and captures one photo per camera for
   * the selected detail.
   */
  private void captureFromAllCameras(List<DvrCamConfig> camConfigs) {
    List<Integer> cameraNumbers = new ArrayList<>();
    for (DvrCamConfig camConfig : camConfigs) {
      cameraNumbers.add(camConfig.getCameraId());
    }

    CameraUtils.dvrMultiCapturePhotos(context,
        cameraNumbers, routeId, selectedWorkDetailId, workType, routeStopRepository);
  }

  /**
   * accountNumber is parsed as an int; a non-numeric value throws, and the failure is logged and
   * the selection skipped.
   */
  private void selectWorkHeader(WorkHeader workHeader, boolean isOpenedAutomatically) {
    try {
      onWorkHeaderSelected(String.valueOf(workHeader.workHeaderID),
          workHeader.workHeaderSequence, workHeader.getWorkTypeEnum(),
          Integer.parseInt(workHeader.accountNumber), workHeader.isCompleted(),
          isOpenedAutomatically);
    } catch (Exception e) {
      LogUtil.e("HomeActivity", e);
    }
  }

  /**
   * Rows follow the camera_selection_menu array: 0 uses the device camera, 1 auto captures from
   * the external camera, 2 captures from it manually, 3 captures from every configured camera of
   * the vehicle. Rows 1 and 2 first create the placeholder image the capture will fill.
   */
  private void onCaptureOptionSelected(DialogInterface dialogInterface, int item) {
    switch (item) {
      case 0:
        takePhoto();
        break;

      case 1:
        LogUtil.ilt("HomeActivity", "Auto capturing photo from primary camera...");

        CameraUtils.mTempImage = ImageUtils.insertImageToRoom(
            routeId, selectedWorkDetailId, CameraUtils.mTempImageNote,
            workType, routeStopRepository);

        CameraUtils.autoCaptureExternalPhoto(context);
        break;

      case 2:
        CameraUtils.mTempImage = ImageUtils.insertImageToRoom(
            routeId, selectedWorkDetailId, CameraUtils.mTempImageNote,
            workType, routeStopRepository);

        CameraUtils.manualCaptureExternalPhoto(context);
        break;

      case 3:
        LogUtil.ilt("HomeActivity", "Capturing photo from all cameras...");

        routeDefaultsRepository.getDvrCamConfigs(
            String.valueOf(CoreUtils.getVehicle(context)),
            this::captureFromAllCameras);
        break;
    }
  }

  /**
   * Selecting an entry passes true for the animation flag when the entry comes later in the route
   * than the current stop.
   */
  private void onWorkEntryChosen(List<WorkHeader> tempHeaders, DialogInterface dialogInterface,
                                 int item) {
    dialogInterface.dismiss();

    WorkHeader selectedWorkHeader = tempHeaders.get(item);
    boolean animateToLeft = (currentSequence < selectedWorkHeader.workHeaderSequence);

    onWorkHeaderSelected(
        String.valueOf(selectedWorkHeader.workHeaderID),
        selectedWorkHeader.workHeaderSequence,
        selectedWorkHeader.getWorkTypeEnum(),
        Integer.parseInt(selectedWorkHeader.accountNumber),
        selectedWorkHeader.isCompleted(),
        animateToLeft);
  }

  /**
   * Without channels a tap on the button opens setup and status 2 is set; with channels their
   * count is stored and an unset status (-1) becomes 0. Either way the USB serial controller is
   * then loaded.
   */
  private void onActuatorChannelsLoaded(List channels) {
    if (channels.size() == 0) {
      actuatorButton.setOnClickListener(view -> this.onActuatorChannelsClick(view));
      UsbRWSerialServiceHelper.iActuatorStatus = 2;

    } else {
      ActuatorUtils.setActuatorChannels(context, channels.size());

      if (UsbRWSerialServiceHelper.iActuatorStatus == -1) {
        UsbRWSerialServiceHelper.iActuatorStatus = 0;
      }
    }

    loadUSBSerialController(false);
  }

  /**
   * Rows are site names in the same order as tempHeaders, so the chosen index selects its header.
   */
  private void showEntryChooser(String[] workNames, List<WorkHeader> tempHeaders) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

    builder.setTitle("Choose Entry")
        .setItems(workNames, (dialog, which) -> this.onWorkEntryChosen(tempHeaders, dialog, which))
        .setCancelable(true)
        .setNegativeButton("Cancel", HomeActivity::dismissOnCancel);

    AlertDialog dialog = builder.create();

    dialog.show();
  }

  /**
   * The NONE timer event with true is posted first. The loop stores end events while
   * hasActiveTimer reports a running timer and exits only once it returns false; then the timer
   * options are shown.
   */
  private void onTimerConfirmed(DialogInterface dialogInterface, int item) {
    mBus.post(new TimerEvent(WorkContract.WorkHeaders.TimerTypes.NONE, true));

    while (TimerUtils.hasActiveTimer(context)) {
      Event endEvent = TimerUtils.getActiveTimerEndEvent(context);
      routeDefaultsRepository.insertEvents(endEvent);
    }

    showTimerOptions();
  }

  /**
   * Yes button of the not-on-route dialog: the current customer is stamped on the event and it is
   * handled again by onRFIDRead, now as a read for this customer.
   */
  private void onContainerConfirmed(RFIDEvent event, DialogInterface dialogInterface, int item) {
    dialogInterface.dismiss();
    event.setCustomerId(customerId);
    onRFIDRead(event);
  }

  /**
   * The exceptions caught are those a fragment transaction throws when the activity can no longer
   * change its fragments; the view is then left as it was.
   */
  private void showWorkNotDone() {
    try {
      FragmentManager fragmentManager = this.getFragmentManager();
      WorkNotDoneFragment fragment = new WorkNotDoneFragment();

      fragmentManager.beginTransaction()
          .setCustomAnimations(R.animator.fade_in, R.animator.fade_out)
          .replace(R.id.fragment_work_actions, fragment)
          .commit();

      findViewById(R.id.layout_container_work).setVisibility(View.VISIBLE);
    } catch (IllegalArgumentException | IllegalStateException e) {
      // the transaction cannot be done in the current state; ignored
    }
  }

  /**
   * Offers to treat a container from an unknown stop as the current customer's, through
   * onContainerConfirmed.
   */
  private void showContainerNotOnRoute(RFIDEvent event) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

    builder.setTitle("Container Not On Route")
        .setMessage("The container that was just scanned via RFID is not on your route. " +
            "Does it belong to the current customer?")
        .setCancelable(true)
        .setPositiveButton("Yes", (dialogInterface, item) ->
            onContainerConfirmed(event, dialogInterface, item))
        .setNegativeButton("No", null);

    AlertDialog dialog = builder.create();

    dialog.show();
  }

  /**
   * Puts the action buttons back in place of whatever the action slot holds.
   */
  private void showWorkActions() {
    try {
      WorkActionsFragment fragment = new WorkActionsFragment();

      getFragmentManager().beginTransaction()
          .setCustomAnimations(R.animator.fade_in, R.animator.fade_out)
          .replace(R.id.fragment_work_actions, fragment)
          .commit();
    } catch (IllegalArgumentException | IllegalStateException e) {
      // the transaction cannot be done in the current state; ignored
    }
  }

    /**
     * Repository callback: UI work is posted to handler so it runs on the main looper. One
     * matching entry is selected directly; several are offered by site name; none leads to the
     * not-on-route prompt.
     */
    private void handleRfidRead(RFIDEvent event, List<WorkHeader> workHeaders) {
        if (workHeaders.size() > 0) {
            LogUtil.i("HomeActivity", "onRFIDRead()customer has " + workHeaders.size() + " route entries");

            switch (workHeaders.size()) {
                case 1:
                    final WorkHeader h = workHeaders.get(0);
                    final boolean skippedStops = (currentSequence < h.workHeaderSequence);
                    handler.post(() -> selectWorkHeader(h, skippedStops));
                    break;
                default:
                    LogUtil.i("HomeActivity", "onRFIDRead() switch() => default");
                    final String[] routes = new String[workHeaders.size()];
                    for (int i = 0; i < workHeaders.size(); i++) {
                        routes[i] = workHeaders.get(i).siteName;
                    }
                    handler.post(() -> showEntryChooser(routes, workHeaders));
                    break;
            }
        } else {
            LogUtil.i("HomeActivity", "Customer and container not found!");
            handler.post(() -> showContainerNotOnRoute(event));
        }
    }

    /**
     * The override action is posted, then the override event is stored when the details list
     * fragment builds one. The action buttons are then restored.
     */
    private void overrideWork(final WorkDetailsListFragment workFragmentTablet, DialogInterface dialog, int id) {
        mBus.post(new WorkActionEvent(WorkActionEvent.Action.OVERRIDE, selectedWorkDetailId));
        final Event wdOverrideEvent = workFragmentTablet.getEvent(
                EventType.WH_OVERRIDE, // eventType,
                0, // triggerId
                selectedWorkDetailId
        );
        if (wdOverrideEvent != null) {
            routeDefaultsRepository.insertEvents(wdOverrideEvent);
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction;
        final WorkActionsFragment workActionsFragmentTablet = new WorkActionsFragment();

        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.fragment_work_actions, workActionsFragmentTablet)
                    .commit();
        } catch (IllegalArgumentException e) {
            // intentionally not handled
        }
    }

    private void assignCustomerToEvent(final RFIDEvent event, final DialogInterface dialog, int id) {
        dialog.dismiss();
        // The current customer is stamped on the event and the event is run through onRFIDRead
        // again, so it is reprocessed with that customer.
        event.setCustomerId(customerId);
        onRFIDRead(event);
    }

    /**
     * id is the row index into serials. The AddEquipment posted is marked not new, so
     * onEquipmentAdd records an RFID_UPDATE event.
     */
    private void addEquipmentFromCart(final RFIDEvent event, final String[] serials, final DialogInterface dialog, int id) {
        dialog.dismiss();
        event.setCartSerial(serials[id]);
        final AddEquipment addEquipmentEvent = new AddEquipment(
                event.getCustomer(),
                event.getSerial(),
                event.getTag());
        addEquipmentEvent.setIsNew(false);
        mBus.post(addEquipmentEvent);
    }

    /**
     * Clears the filter back to NONE and tells the work list; run 250 ms after a lookup selection.
     */
    private void resetWorkFilters() {
        workFilter = WorkContract.WorkHeaders.WorkFilters.NONE;
        mBus.post(new WorkListFilterChangedEvent(workFilter));
    }

    /**
     * Add New Equipment button: asks for a serial number for the scanned tag.
     */
    private void addNewEquipment(final RFIDEvent event, final DialogInterface dialog, int id) {
        dialog.dismiss();
        showAddEquipmentDialog(event);
    }

    /**
     * Callback of getSelectedHeader in onResume. The first header becomes the selection and is
     * clicked at position 0; an empty result clears the recorded extras, photos and badges.
     */
    private void selectFirstWorkHeader(List<WorkHeader> workHeaders) {
        if (workHeaders.size() > 0) {
            routeId = String.valueOf(workHeaders.get(0).workHeaderID);
            LogUtil.i("HomeActivity", "Selected work header: " + routeId);
            mBus.post(new WorkListItemClickEvent(0, Long.parseLong(routeId)));
        } else {
            reloadRecordedData(-1);
        }
    }

    /**
     * Sorts the headers by work type into notice lists: "WO..." adds "reference - address -
     * description" to the added orders, "REMOVE..." adds the display header to removed orders and
     * "ACK" adds it to dispatch notes. Each non-empty list produces one notification call.
     */
    public static void notifyWorkHeaderChanges(List<WorkHeader> workHeaders) {
        if (workHeaders.size() > 0) {
            ArrayList<String> ordersAdd = new ArrayList<>();
            ArrayList<String> ordersRemove = new ArrayList<>();
            ArrayList<String> dispatchNotes = new ArrayList<>();
            int batchId = 0;
            for (WorkHeader header : workHeaders) {
                try {
                    if (TextUtils.isEmpty(header.workType)) {
                        LogUtil.w("HomeActivity", "Empty workType for: " + header.workHeaderID);
                    } else if (header.workType.startsWith("WO")) {
                        //order
                        ordersAdd.add(header.workReferenceNumber + " - " + header.siteAddress + " - " + header.workDescription);
                    } else if (header.workType.startsWith("REMOVE")) {
                        //order
                        ordersRemove.add(header.siteDisplayHeader);
                    } else if (header.workType.equals("ACK")) {
                        //dispatch note
                        dispatchNotes.add(header.siteDisplayHeader);
                    } else {
                        LogUtil.w("HomeActivity", "Unhandled work type : " + header.workType);
                    }
                } catch (NullPointerException npe) {
                    // intentionally not handled
                } catch (Exception e) {
                    LogUtil.e("HomeActivity", e);
                }
                // batchId stays 0 until a header's msgBatchID parses, so the first parseable value
                // is used for the dispatch notice; parse failures move on to the next header.
                if (batchId == 0) {
                    try {
                        batchId = Integer.parseInt(header.msgBatchID);
                    } catch (Exception ex) {
                        // intentionally not handled
                    }
                }
            }
            try {
                if (!ordersAdd.isEmpty() || !ordersRemove.isEmpty()) {
                    SyncCommand.notifyOrdersChanged(ordersAdd, ordersRemove);
                }
            } catch (Exception e) {
                LogUtil.e("HomeActivity", e);
            }
            try {
                if (!dispatchNotes.isEmpty()) {
                    SyncCommand.notifyDispatchNotice(
                            dispatchNotes, batchId);
                }
            } catch (Exception e) {
                LogUtil.e("HomeActivity", e);
            }
        }
    }

    /**
     * Serials of the customer's inventory are listed for reuse; with none the user goes straight
     * to entering a new serial.
     */
    private void handleRfidInventory(RFIDEvent event, List<InventoryItem> items) {
        if (items.size() > 0) {
            final String[] serials = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                serials[i] = items.get(i).serialNumber;
            }
            new AlertDialog.Builder(context)
                    .setTitle("Select Equipment")
                    .setItems(serials, (dialog, id) -> addEquipmentFromCart(event, serials, dialog, id))
                    .setCancelable(true)
                    .setPositiveButton("Add New Equipment", (dialog, id) -> addNewEquipment(event, dialog, id))
                    .setNegativeButton("Cancel", (dialog, id) -> dismissOnCancel(dialog, id)).create().show();
        } else {
            showAddEquipmentDialog(event);
        }
    }

    /**
     * Observer of the code list: the record extra menu item is shown only while at least one code
     * exists; nothing happens before the menu is created.
     */
    private void updateRecordExtraMenu(List<Code> codes) {
        this.codes = codes;
        if (optionsMenu != null && optionsMenu.findItem(R.id.menu_record_extra) != null) {
            if (this.codes != null && this.codes.size() >= 1) {
                optionsMenu.findItem(R.id.menu_record_extra).setVisible(true);
            } else {
                optionsMenu.findItem(R.id.menu_record_extra).setVisible(false);
            }
        }
    }

    /**
     * With no work headers the inspection is started for a result under 12376, which
     * onActivityResult answers with logoutPurgeWork(true); otherwise it is started without a
     * result.
     */
    private void startWorkIntent(Intent intent, List<WorkHeader> workHeaders) {
        if (workHeaders.size() == 0) {
            startActivityForResult(intent, 12376);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Callback of getImages in onSavePicture. No row for the file shows a load failure. Otherwise
     * the note is stored, the row is marked ready for upload and an image event is inserted;
     * takePhoto (the requirePicture argument) decides whether the stop then advances.
     */
    private void saveImageState(final String note, Uri uri, boolean takePhoto, List<ImageState> ImageStates) {
        if (ImageStates.size() == 0) {
            ImageUtils.showImageLoadFailedDialog(
                    this,
                    "image state not found in room"
            );
            return;
        }

        ImageState imageState = ImageStates.get(0);
        imageState.setNote(note);
        imageState.setUploadReady(true);
        HomeActivity.routeStopRepository.insertImageState(imageState);
        // A save can arrive before a header id is known; it is then taken from the work container,
        // and the save stops after logging if none is selected.
        if (TextUtils.isEmpty(routeId)) {

            try {
                routeId = String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID);
            } catch (Exception e) {
                LogUtil.e("HomeActivity", e);
                return;
            }
        }

        // The image is added to the detail fragment's box only when it belongs to the header now
        // shown and no image already shown has the same URI, compared ignoring case.
        if (!TextUtils.isEmpty(String.valueOf(imageState.getWorkHeaderId())) &&
                Long.parseLong(routeId) == imageState.getWorkHeaderId() && imageStates != null) {
            // only add the image to the box when it isn't shown yet
            boolean isAdd = true;
            for (ImageState img : imageStates) {
                if (img.getImageUri().equalsIgnoreCase(imageState.getImageUri())) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd && workHeaderDetailFragment != null) {
                workHeaderDetailFragment.addImageToBox(uri, note);
            }
        }

        Location location = LocationUtils.getLocation(context);

        // The event is built from the stored file path, the current route id and the device
        // location at save time.
        ImageEvent imageEvent = getWorkHelper().createImageEvent(
                Uri.parse(imageState.getFilePath()),
                note,
                CoreUtils.getRouteId(context),
                location
        );

        routeDefaultsRepository.insertImageEvents(imageEvent);

        // The temporary image is cleared before refreshing, so the next capture creates a new
        // placeholder.
        CameraUtils.mTempImage = null;
        refreshPhotos(routeId);
        if (takePhoto) {
            advanceRouteStop();
        }
    }

    /**
     * Callback of getInspectionHeader. An open inspection with an incomplete detail is started;
     * one whose details are all complete is marked COMPLETE. A completed post-trip is still passed
     * to startInspection, which finishes the logout.
     */
    private void checkInspectionHeader(boolean isPostTrip, boolean startIntent, List<WorkHeader> workHeaders) {
        if (workHeaders.size() > 0) {
            final WorkHeader h = workHeaders.get(0);
            if (!h.isCompleted()) {
                // the inspection is still open while any of its details is incomplete
                boolean inspectionNotDone = false;
                // Example: details [complete, incomplete, complete] give true at the second entry
                // and the inspection is started.
                if (h.details.size() > 0) {
                    for (WorkDetail d : h.details) {
                        if (!d.isComplete) {
                            inspectionNotDone = true;
                            break;
                        }
                    }
                }
                if (inspectionNotDone) {
                    startInspection(h, isPostTrip, startIntent);
                    routeStopRepository.setPostTripHeaderInComplete();
                } else {
                    LogUtil.ilt("HomeActivity", "Post-Trip for the route has already been completed.");
                    routeStopRepository.setHeaderStatus(
                            h.workHeaderID,
                            WorkContract.WorkHeaders.WorkStatus.COMPLETE.getStatusId()
                    );
                }
            } else if (isPostTrip) {
                startInspection(h, isPostTrip, startIntent);
            } else {
                LogUtil.d("HomeActivity", "inspection header is completed");
            }
        } else {
            // A missing pre-trip header is only logged; a missing post-trip header goes straight
            // to the logout confirmation.
            String msg = "postTrip inspection header not found in room";
            if (!isPostTrip) {
                msg = "preTrip inspection header not found in room";
            }
            LogUtil.e("HomeActivity", msg);
            if (isPostTrip) {

                logoutPurgeWork(true);
            }
        }
    }

    /**
     * Long click toggles the pause setting: resuming shows status 1, pausing shows status 0 and a
     * toast. Returning false marks the long click as not consumed.
     */
    private boolean toggleActuatorPause(View view) {
        if (ActuatorUtils.getActuatorPauseEnabled(context)) {
            UsbRWSerialServiceHelper.iActuatorStatus = 1;
            ActuatorUtils.setActuatorPauseEnabled(context, false);
        } else {
            LogUtil.i("HomeActivity", "pausing serial actuator...");
            Toast.makeText(context, "Pausing serial actuators...", Toast.LENGTH_LONG).show();
            UsbRWSerialServiceHelper.iActuatorStatus = 0;
            ActuatorUtils.setActuatorPauseEnabled(context, true);
        }
        setActuatorButton();
        return false;
    }

    /**
     * Flips the suspended setting and refreshes the button on the UI thread.
     */
    private void toggleAssumptiveService(View view) {
        AssumptiveServiceUtils.setAssumptiveServiceSuspended(!AssumptiveServiceUtils.getAssumptiveServiceSuspended());
        refreshOnUiThread();
    }

    /**
     * Result of sending the settings at logout. On success the external inspection app is started
     * with user, vehicle id and number when it is installed, otherwise logout runs directly; on
     * failure a retry or ignore dialog is shown, whose action calls resetProgress.
     */
    private void handleDvirResult(Boolean isSuccess) throws Throwable {
        if (isSuccess) {
            if (ExternalDVIRUtil.isExternalDVIRInstalled(context)) {
                ExternalDVIRUtil.startDvirInspectActivity(
                        this,
                        CoreUtils.getUsername(false),
                        CoreUtils.getVehicle(context),
                        CoreUtils.getVehicleNumber(context),
                        "PostTrip"
                );
            } else {
                performLogout(false);
            }
        } else {
            SmartTruckAPIResultDialog.showRetryIgnoreDialog(this, () -> resetProgress(), Boolean.FALSE);
        }
    }

    /**
     * Reapplies the stored selection fields to the screen; the event's below flag is passed as the
     * animation flag.
     */
    private void showSelectedWorkHeader(final WorkHeaderSelectedEvent event) {
        onWorkHeaderSelected(
                routeId,
                currentSequence,
                workType,
                customerId,
                actionButtonsEnabled,
                event.getIsBelow()
        );
    }

    /**
     * Positive button hands the typed text to saveInventoryItem; the EditText is kept in a final
     * local so the lambda can read it.
     */
    public final void showAddEquipmentDialog(final RFIDEvent event) {
        AlertDialog alertDialog;
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        final EditText serialNumber = new EditText(context);
        alertDialogBuilder.setTitle("Enter Serial Number")
                .setView(serialNumber)
                .setCancelable(true)
                .setPositiveButton("Add", (dialog, id) -> saveInventoryItem(serialNumber, event, dialog, id))
                .setNegativeButton("Cancel", (dialog, id) -> dismissOnCancel(dialog, id));
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * promptId is the string resource shown as the rationale; the request uses request code 99.
     */
    public final void requestPermissionsFor(String[] perms, int promptId) {
        // Do nothing if the application already has the required permissions.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(promptId),
                    99,
                    perms);
        }
    }

    /**
     * Channels are loaded only when an external device is attached and the actuator is enabled;
     * attached but disabled still loads the USB serial controller. The button is refreshed in
     * every case.
     */
    public final void initActuators() {
        if (SystemUtils.isExternalDeviceConnected(context)) {
            if (ActuatorUtils.getActuatorEnabled(context)) {
                vehicleRepository.getActuatorWires(list -> onActuatorChannelsLoaded(list));
            } else {
                loadUSBSerialController(false);
            }
        }
        setActuatorButton();
    }

    /**
     * Only acts while inventory is enabled. The header, detail, customer and mode are passed as
     * arguments; if the commit throws IllegalArgumentException the fragment reference is cleared,
     * and the container is shown anyway.
     */
    public final void showInventory(boolean isRecallAndReturn) {
        if (customerInventoryEnabled) {
            inventoryGridFragment = new InventoryGridFragment();
            Bundle args = com.dalrolio.android.emobile.ui.BaseActivity
                    .intentToFragmentArguments(new Intent(Intent.ACTION_VIEW));
            args.putString("com.dalrolio.android.emobile.ui.inventoryGridFragment.EXTRA_WORK_HEADER", routeId);
            args.putString("com.dalrolio.android.emobile.ui.inventoryGridFragment.EXTRA_WORK_DETAIL", selectedWorkDetailId);
            args.putString("com.dalrolio.android.emobile.ui.inventoryGridFragment.EXTRA_CUSTOMER_ID", String.valueOf(customerId));
            args.putBoolean("com.dalrolio.android.emobile.ui.inventoryGridFragment.EXTRA_IS_RR", isRecallAndReturn);
            inventoryGridFragment.setArguments(args);
            try {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_inventory_grid, inventoryGridFragment)
                        .commit();
            } catch (IllegalArgumentException e) {
                inventoryGridFragment = null;
            }

            View invContainer = findViewById(R.id.layout_customer_inventory_container);
            if (invContainer != null) {
                invContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts NeedWorkListInitializeEvent when the work list fragment is missing or not initialized,
     * or when the header detail fragment is not initialized; lookup failures post it too.
     */
    public final void checkFragmentsInitialized() {
        try {
            WorkListFragment workListFragment = (WorkListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_work_list);
            if (workListFragment == null || !workListFragment.hasInitialized()) {
                mBus.post(new NeedWorkListInitializeEvent());
                return;
            }
        } catch (Exception ex) {
            mBus.post(new NeedWorkListInitializeEvent());
            return;
        }

        try {
            Fragment oldFragment = getFragmentManager().findFragmentById(R.id.fragment_work_header_detail);
            if (oldFragment instanceof WorkHeaderDetailFragment) {
                WorkHeaderDetailFragment workHeaderDetailFragment = (WorkHeaderDetailFragment) oldFragment;

                if (workHeaderDetailFragment == null || !workHeaderDetailFragment.hasInitialized())
                    mBus.post(new NeedWorkListInitializeEvent());
            }
        } catch (Exception ex) {
            mBus.post(new NeedWorkListInitializeEvent());
        }
    }

    /**
     * Online, the report is requested from the server; offline the stored report is shown.
     */
    public final void showDvirReport() {
        VehicleInspectionUtils vehicleInspectionUtils = new VehicleInspectionUtils();
        if (NetworkUtils.isOnline(true)) {
            vehicleInspectionUtils.requestDVIRUpdate(context, mWorkContainer, null, true);
        } else {
            vehicleInspectionUtils.showDailyVehicleInspectionReport((FragmentActivity) context);
        }
    }

    /**
     * Must run after setContentView, since it looks up the toolbar, drawer and navigation views;
     * the history entry is shown only when the external inspection app is installed.
     */
    public final void initToolbarAndDrawer() {
        toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle(getResources().getString(R.string.title_appbar));
        setSupportActionBar(toolbar);
        navigationView = findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(new NavigationItemClickListener());
        if (ExternalDVIRUtil.isExternalDVIRInstalled(context)) {
            navigationView.getMenu().findItem(R.id.menu_dvir_history).setVisible(true);
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * The observer is bound to this activity's lifecycle, so menu updates stop when it is
     * destroyed.
     */
    public final void observeCodes() {
        CoreApplication.getsInstance()
                .getDatabase()
                .codeDao()
                .getLiveCodes()
                .observe(HomeActivity.this, this::updateRecordExtraMenu);
    }

    /**
     * The event carries the status id and its name; dataNumber starts empty and a required note
     * fills it later.
     */
    public final Event buildStatusEvent(Status status) {
        Event wdEvent = EventUtils.getLoadedEvent();
        wdEvent.eventType = EventType.WD_MORE;
        wdEvent.statusId = status.id;
        wdEvent.dataAlpha = status.name;
        wdEvent.dataNumber = "";
        return wdEvent;
    }

    /**
     * A completed and successful inspection is not shown again; when reached from logout with
     * startIntent it continues to the logout confirmation. Otherwise the header is selected and
     * the inspection activity is launched.
     */
    public final void startInspection(WorkHeader h, boolean fromLogout, boolean startIntent) {
        if (h.isCompleted() && h.isSuccessful()) {
            if (fromLogout && startIntent) {
                logoutPurgeWork(true);
            }
            return;
        }
        final String headerId = String.valueOf(h.workHeaderID);

        drillDownActive = true;
        mWorkContainer.setSelectedHeader(h);
        final Intent intent = new Intent(HomeActivity.this, WorkDetailDrillDownActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, fromLogout ? "Post-Trip Vehicle Inspection" : "Pre-Trip Vehicle Inspection");
        intent.putExtra(WorkDetailDrillDownActivity.EXTRA_HEADER_ID, headerId);

        // Pre-trip is launched once per activity instance, guarded by preTripLaunched.
        if (!fromLogout) {
            if (!preTripLaunched) {
                preTripLaunched = true;
                startActivity(intent);
            }
        } else {
            // After the logout dialog was cancelled, startIntent decides between waiting for a
            // result under 12376 and a plain start.
            if (dialogCancelled) {
                if (startIntent) {
                    startActivityForResult(intent, 12376);
                    dialogCancelled = false;
                } else {
                    startActivity(intent);
                }
            } else {
                // Otherwise startWorkIntent decides from the unfiltered work list whether a result
                // is needed.
                routeStopRepository.getWorkHeaders(
                        WorkContract.WorkHeaders.WorkFilters.NONE,
                        mWorkContainer.getWorkSort(),
                        list -> startWorkIntent(intent, list));
            }
        }
    }

    /**
     * Initialized to -1.
     */
    public int selectedPosition = -1;

    /**
     * Asks the user to end an already running timer before a new one is started;
     * starts the new timer directly if none is running.
     */
    public final void checkActiveTimer() {
        // An already running timer must be ended before another starts; the dialog offers to end
        // it through onTimerConfirmed.
        if (TimerUtils.hasActiveTimer(context)) {
            WorkContract.WorkHeaders.TimerTypes activeTimerType = TimerUtils.getActiveTimerType(context);
            new AlertDialog.Builder(this).setTitle("Timer Already Started")
                    .setMessage("There is already a running " + activeTimerType.getTimerName()
                            + " timer. End it and try again.")
                    .setCancelable(true)
                    .setPositiveButton("End It & Start New", (dialog, which) -> onTimerConfirmed(dialog, which))
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show();
        } else {
            showTimerOptions();
        }
    }

    /**
     * Starts or stops the RFID reader service to match the current settings.
     */
    public final void updateReaderService() {
        // The service runs only when RFID and its Bluetooth option are both on; RFID off stops a
        // running service, while RFID on with Bluetooth off leaves the current state alone.
        if (RFIDUtils.getRFIDEnabled(this)) {
            if (RFIDUtils.getRFIDBluetoothEnabled(this) && !ReaderServiceHelper.isServiceRunning(this)) {
                ReaderServiceHelper.startService(this);
            }
        } else if (ReaderServiceHelper.isServiceRunning(this)) {
            ReaderServiceHelper.stopService(this);
        }
    }

    /**
     * Performs the tasks related to getting the done button pushed
     */
    public final void performDoneAction() {
        LogUtil.d("HomeActivity", "doneButtonClicked() called");

        final WorkHeader selectedHeader = mWorkContainer.getSelectedHeader();
        if (selectedHeader == null) {
            LogUtil.ilt("HomeActivity", "Action could not be performed as no work header has been selected!");
            return;
        }

        // request a geocode update for headers without coordinates while the vehicle is nearly stationary
        if (selectedHeader.latitude == 0 && selectedHeader.longitude == 0) {
            final Location loca = LocationUtils.getLocation(context);
            // Location.getSpeed is in meters per second, so the request is stored only below 10
            // m/s and needs a fix.
            if (loca != null && loca.getSpeed() < 10) {
                RequestUtils.storeRequestEvent(context, routeId, EventType.SRV_REQ_SRV_GEO, 100, "Update Geocode");
            }
        }

        // With several details the header is completed only when the last detail is selected and
        // every detail before it is complete.
        if (selectedHeader.details.size() > 1) {
            WorkDetailsListFragment detailsListFragment;
            try {
                detailsListFragment = (WorkDetailsListFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_work_details_list);
            } catch (Exception ex) {
                LogUtil.e("HomeActivity", ex);
                return;
            }

            // when the last detail is selected, the header is complete if all prior details are
            int selDetailIndex = detailsListFragment != null ? detailsListFragment.mSelectedWorkDetailPosition : -1;
            // Example: 3 details with index 2 selected and details 0 and 1 complete keeps
            // lastCompleted at 1, so the header is marked COMPLETE.
            if (selDetailIndex == selectedHeader.details.size() - 1) {
                int lastCompleted = 1;
                for (int i = 0; i < selectedHeader.details.size() - 1; i++) {
                    if (!selectedHeader.details.get(i).isComplete) {
                        lastCompleted = 0;
                    }
                }

                if (lastCompleted != 0) {
                    routeStopRepository.setHeaderStatus(getSelectedHeaderId(),
                            WorkContract.WorkHeaders.WorkStatus.COMPLETE.getStatusId());
                }
            }
        }

        int doneOverride = selectedHeader.doneOverride;
        // With an override status the scale check and the COMPLETE status below are both skipped,
        // and loadStatuses handles the action.
        if (doneOverride > 0) {
            loadStatuses(doneOverride, WorkActionEvent.Action.DONE);
        } else {
            routeStopRepository.setHeaderStatus(getSelectedHeaderId(),
                    WorkContract.WorkHeaders.WorkStatus.COMPLETE.getStatusId());

            // With scales on, the Done event carries the current weight and whether it was typed
            // in manually.
            if (ScaleUtils.getScaleEnabled(this)) {
                Event e = new Event();
                e.weightEvent = new ScaleWeightEvent(ScaleUtils.currentScaleWeight, ScaleUtils.isManualEntry);

                // a zero weight or one above the warning limit needs the user's confirmation
                int currentScaleWeight = ScaleUtils.currentScaleWeight;
                // Example: with a 1000 warning limit, 500 posts Done at once, while 0 or 1500
                // first asks the user, and Done is posted only on Continue.
                if (currentScaleWeight != 0 && currentScaleWeight <= ScaleUtils.getScaleWarningLimit(context)) {
                    mBus.post(new WorkActionEvent(WorkActionEvent.Action.DONE, selectedWorkDetailId, null, e));
                } else {
                    ScaleUtils.promptUserForWeightConfirmation(
                            this,
                            ScaleUtils.currentScaleWeight,
                            new WorkUtils.WeightWarningDelegate() {
                                @Override
                                public void Abort(Object... args) {
                                    // Do nothing.  User will re-attempt the action OR there was no action, anyway.
                                }

                                @Override
                                public void Continue(Object... args) {
                                    mBus.post(new WorkActionEvent(WorkActionEvent.Action.DONE,
                                            getWorkId(HomeActivity.this), null, e));
                                }
                            }
                    );
                }
            } else {
                mBus.post(new WorkActionEvent(WorkActionEvent.Action.DONE, selectedWorkDetailId));
            }
        }

        // isDoubleTap also records this tap's time, so every Done counts as the start of the next
        // window.
        if (isDoubleTap()) {
            insertRapidEvent("Done Button");
        }
    }

    /**
     * Shows the scale readout and starts the scale service when scales are enabled;
     * otherwise removes the readout, resets the scale state and stops the service.
     */
    public final void loadScaleReadout() {
        // Scales on: a missing write settings permission is reported, the Bluetooth service is
        // restarted when chosen, and the readout is added once. Scales off: the readout is
        // removed, the weight state reset and the service stopped.
        if (ScaleUtils.getScaleEnabled(this)) {
            if (!PermissionsUtils.checkWriteSettings(this, getString(R.string.emobile_needs_permissions_for_scales))) {
                LogUtil.ist("HomeActivity", "Please enable manage settings permission for scales");
            }
            if (ScaleUtils.getScaleBluetoothEnabled(this)) {
                LogUtil.i("HomeActivity", "(re)start scale service...");
                ScaleServiceHelper.startService(this);
            }
            if (scaleFragment == null) {
                scaleFragment = new ScaleReadoutFragment();
                try {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_scale_readout, scaleFragment).commit();
                    // A zero weight event is posted right after the readout is added so it starts
                    // from 0.
                    mBus.post(new ScaleWeightEvent(0, false));
                    LogUtil.i("HomeActivity", "loadScaleReadout() :: now visible");
                    if (!customerInventoryEnabled) {
                        findViewById(R.id.layout_customer_inventory_container).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    LogUtil.e("HomeActivity", e);
                }
            }
        } else {
            if (scaleFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(scaleFragment).commit();
                scaleFragment = null;
            }
            ScaleUtils.isManualEntry = false;
            ScaleUtils.currentScaleWeight = 0;
            ScaleWeightEvent.setAutoReadFromScale();
            ScaleServiceHelper.stopService(CoreApplication.getsInstance().getApplicationContext());
        }
    }

    /**
     * The date is formatted on each call, so a refresh after midnight shows the new date.
     */
    public final void refreshSummary() {
        final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        ((TextView) findViewById(R.id.work_summary_vehicle)).setText(CoreUtils.getVehicleNumber(context));
        ((TextView) findViewById(R.id.work_summary_date)).setText(sdf.format(new Date()));
    }

    /**
     * The timer item opens in the drill-down screen with the selected header id as a second extra,
     * and drillDownActive makes onResume advance afterwards.
     */
    public final void openTimerDataEntry(String selectedItemId) {
        drillDownActive = true;
        final Intent drillDownIntent = new Intent(this, WorkDetailDrillDownActivity.class);
        drillDownIntent.putExtra(Intent.EXTRA_TITLE, "Timer Data Entry");
        drillDownIntent.putExtra(WorkDetailDrillDownActivity.EXTRA_HEADER_ID, selectedItemId);
        drillDownIntent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_HEADER_ID_TIMER", routeId);
        drillDownIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(drillDownIntent, RESULT_TIMER_DATA_ENTRY);
    }

    /**
     * Captures a work photo with the external camera when one is enabled and connected,
     * otherwise with the camera activity.
     */
    public final Boolean captureWorkPhoto() {
        // The placeholder image row is created before either capture starts. The DVR path returns
        // true right away; the camera path returns false only when no activity can take the
        // intent.
        CameraUtils.mTempImage = ImageUtils
                .insertImageToRoom(routeId, selectedWorkDetailId, CameraUtils.mTempImageNote, workType, routeStopRepository);
        if (CameraUtils.getDVREnabled() && CameraUtils.bExternalCameraConnected) {
            CameraUtils.autoCaptureExternalPhoto(context);
        } else {
            final Intent cameraIntent = new Intent(context, CameraActivity.class);
            cameraIntent.putExtra("filePhoto", CameraUtils.mTempImage);
            try {
                startActivityForResult(cameraIntent, ITEM_PICTURE_REQUEST);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Helper method to show the details of a order in a fragment.
     *
     * @param selectedWorkDetailId CCS Object Id for a WorkDetail
     */
    public final void showWorkDetailsList(final String selectedWorkDetailId) {
        // Replaces the details list with one set to the current header and the given detail; a
        // commit failure is swallowed.
        final androidx.fragment.app.Fragment workDetailsList = new WorkDetailsListFragment();

        final Bundle arguments = BaseActivity
                .intentToFragmentArguments(new Intent(Intent.ACTION_VIEW));
        arguments.putString("state_selected_work_header_id", routeId);
        arguments.putString("state_selected_work_detail_id", selectedWorkDetailId);
        workDetailsList.setArguments(arguments);

        final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        final androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out);
        transaction.replace(R.id.fragment_work_details_list, workDetailsList);
        try {
            transaction.commit();
        } catch (IllegalArgumentException e) {
            // No need to toast here -- the ordering is not dependent on a user action.
        }
    }

    /**
     * Shifts the sequence of the headers that directly follow the given one, as long as
     * their sequences are consecutive.
     */
    public final int resequenceHeaders(int currHeaderSeq, final ArrayList<WorkHeader> headers) {

        // currHeaderSeq is a list index. Example with sequences [5,6,7,9] and index 0: index 1
        // becomes 7, index 2 becomes 8, index 3 breaks the run, so 6 is returned for the moved
        // header. With no gap up to the end of the list, the last value written is returned.
        int expectedSeq, origSeq;
        final WorkHeader currHeader = headers.get(currHeaderSeq);
        origSeq = currHeader.workHeaderSequence;
        expectedSeq = origSeq + 1;
        for (int nextHeadNum = currHeaderSeq + 1; nextHeadNum < headers.size(); nextHeadNum++) {
            final WorkHeader nextNextHead = headers.get(nextHeadNum);
            if (expectedSeq != nextNextHead.workHeaderSequence) {
                expectedSeq = origSeq + 1;
                break;
            }
            expectedSeq++;
            routeStopRepository.updateHeaderSequence(nextNextHead.workHeaderID, expectedSeq, null);
        }
        return expectedSeq;
    }

    /**
     * Helper method to show the details of a work header (or the route map) in a fragment.
     *
     * @param fragmentTransaction transaction that receives the replacement
     */
    public final void showHeaderDetail(final android.app.FragmentTransaction fragmentTransaction) {
        // A new header detail fragment is created on every call, so workHeaderDetailFragment
        // always points at the newest one even when the map is shown instead.
        workHeaderDetailFragment = new WorkHeaderDetailFragment();
        if (mapVisible) {
            try {
                final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                final int statusCode = googleApiAvailability.isGooglePlayServicesAvailable(this.getApplicationContext());
                // The Play services check runs only for the map; a problem the user can resolve
                // shows the services' own dialog.
                if (statusCode != ConnectionResult.SUCCESS && googleApiAvailability.isUserResolvableError(statusCode)) {
                    googleApiAvailability.getErrorDialog(this, statusCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                }
            } catch (Exception e) {
                LogUtil.e("HomeActivity", e);
            }
            // The map fragment is not replaced again when it is already shown.
            if (!(getFragmentManager().findFragmentById(R.id.fragment_work_header_detail) instanceof RouteMapFragment)) {
                fragmentTransaction.replace(R.id.fragment_work_header_detail,
                        RouteMapFragment.newInstance(mBus, mWorkContainer));
            }
        } else if (CoreUtils.getRouteId(context) == -1) {
            // With no route the summary is shown with zero counts and the transaction receives
            // nothing.
            onSummarySelected("No Route", 0, 0, 0, 0);
        } else {
            fragmentTransaction.replace(R.id.fragment_work_header_detail, workHeaderDetailFragment);
        }
        ScaleUtils.isManualEntry = false;
    }

    /**
     * Empty routeId is filled from the selected header, or "-1" when none; the value is then
     * parsed, so -1 is returned without a selection.
     */
    public final long getSelectedHeaderId() {
        if (TextUtils.isEmpty(routeId)) {
            try {
                routeId = String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID);
            } catch (Exception ex) {
                LogUtil.e("HomeActivity", ex);
                routeId = "-1";
            }
        }

        return Long.parseLong(routeId);
    }

    /**
     * Helper method to show the work headers in a fragment.
     *
     * @param routeId id of the work header to select
     */
    public final void loadRoute(String routeId) {

        final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();

        // A null id or the text "null" becomes "0".
        if (routeId == null || routeId.equals("null")) {
            routeId = "0";
        }

        final WorkListFragment workList = new WorkListFragment();
        workList.setSelectedWorkHeaderId(routeId);

        final Bundle arguments = BaseActivity
                .intentToFragmentArguments(new Intent(Intent.ACTION_VIEW));
        workList.setArguments(arguments);
        try {
            fm.beginTransaction().replace(R.id.fragment_work_list, workList).commit();
        } catch (IllegalArgumentException e) {
            // No need to toast here -- the ordering is not dependent on a user action.
        }
    }

    /**
     * Runs the work action that belongs to the clicked button for the given header.
     */
    public final void performWorkAction(int actionItemId, final WorkHeader thisHeader) {
        // Creates the work helper on first use.
        getWorkHelper();
        final WorkDetailsListFragment detailListFrag;
        try {
            detailListFrag = (WorkDetailsListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_work_details_list);
        } catch (Exception ex) {
            LogUtil.e("HomeActivity", ex);
            Toaster.longToast("FragmentManagerException");
            return;
        }
        switch (actionItemId) {
            case R.id.button_work_begin:
                loadWork(routeId);
                break;
            case R.id.button_work_done:
                // Done here repeats performDoneAction, except that completion is tested with
                // isPreviousDetailComplete on the selected position.
                if (thisHeader.latitude == 0 && thisHeader.longitude == 0) {
                    final Location loca = LocationUtils
                            .getLocation(context);
                    if (loca != null && loca.getSpeed() < 10) {
                        RequestUtils.storeRequestEvent(context, routeId,
                                EventType.SRV_REQ_SRV_GEO, 100, "Update Geocode");
                    }
                }

                if (thisHeader.doneOverride > 0) {
                    loadStatuses(thisHeader.doneOverride, WorkActionEvent.Action.DONE);
                } else {
                    if (thisHeader.details.size() > 1) {
                        // With several details the status changes only when the list is present
                        // and every other detail is complete.
                        if (detailListFrag != null && isPreviousDetailComplete(detailListFrag.mSelectedWorkDetailPosition)) {
                            routeStopRepository
                                    .setHeaderStatus(getSelectedHeaderId(),
                                            WorkContract.WorkHeaders.WorkStatus.COMPLETE.getStatusId());
                        }
                    }
                    if (ScaleUtils.getScaleEnabled(this)) {
                        Event e = new Event();
                        e.weightEvent = new ScaleWeightEvent(ScaleUtils.currentScaleWeight, ScaleUtils.isManualEntry);

                        // a zero weight or one above the warning limit needs the user's confirmation
                        int currentScaleWeight = ScaleUtils.currentScaleWeight;
                        if (currentScaleWeight != 0 && currentScaleWeight <= ScaleUtils.getScaleWarningLimit(context)) {
                            mBus.post(new WorkActionEvent(WorkActionEvent.Action.DONE, selectedWorkDetailId, null, e));

                        } else {
                            ScaleUtils.promptUserForWeightConfirmation(
                                    this,
                                    ScaleUtils.currentScaleWeight,
                                    new WorkUtils.WeightWarningDelegate() {
                                        @Override
                                        public void Abort(Object... args) {
                                            // Do nothing.  User will re-attempt the action OR there was no action, anyway.
                                        }

                                        @Override
                                        public void Continue(Object... args) {
                                            mBus.post(new WorkActionEvent(WorkActionEvent.Action.DONE,
                                                    getWorkId(HomeActivity.this), null, e));
                                        }
                                    }
                            );
                        }
                    } else {
                        mBus.post(new WorkActionEvent(WorkActionEvent.Action.DONE, selectedWorkDetailId));
                    }
                }
                if (isDoubleTap()) {
                    insertRapidEvent("Done Button");
                }
                break;
            case R.id.button_work_skip:
                // Skip marks the header SKIP under the same rule as Done: the list must be present
                // and every other detail complete.
                if (thisHeader.details.size() > 1) {
                    if (detailListFrag != null && isPreviousDetailComplete(detailListFrag.mSelectedWorkDetailPosition)) {
                        routeStopRepository
                                .setHeaderStatus(getSelectedHeaderId(),
                                        WorkContract.WorkHeaders.WorkStatus.SKIP.getStatusId());
                    }
                }
                // A null route extra is loaded first; when none exists a server load starts and
                // the plain SKIP action is posted, so Skip still happens.
                if (routeExtra == null) {
                    routeDefaultsRepository.getRouteExtra(
                            CoreUtils.getRouteId(context),
                            new LoadRouteExtraCallback() {
                                @Override
                                public void onRouteExtraLoaded(final RouteExtra extra) {
                                    setRouteExtra(extra);
                                    runWorkAction(HomeActivity.this, getRouteExtra().getSkipStatus(),
                                            WorkActionEvent.Action.SKIP);
                                    if (checkWorkInProgress(HomeActivity.this)) {
                                        pushDataAlpha(HomeActivity.this, "Skip Button");
                                    }
                                }

                                @Override
                                public void onDataNotAvailable() {
                                    LogUtil.w("HomeActivity", "skip action : route extra not found");
                                    // reload the route data from the server
                                    CoreApplication.sSyncHelper.loadFromCore(
                                            8, getActivityContext(HomeActivity.this));
                                    mBus.post(new WorkActionEvent(WorkActionEvent.Action.SKIP,
                                            getWorkId(HomeActivity.this)));
                                    if (checkWorkInProgress(HomeActivity.this)) {
                                        pushDataAlpha(HomeActivity.this, "Skip Button");
                                    }
                                }
                            });
                } else {
                    loadStatuses(routeExtra.getSkipStatus(), WorkActionEvent.Action.SKIP);
                    if (isDoubleTap()) {
                        insertRapidEvent("Skip Button");
                    }
                }
                break;
            case R.id.button_work_not_done:
                mBus.post(new WorkActionEvent(WorkActionEvent.Action.NOT_DONE, selectedWorkDetailId));
                break;
            // Redo sets the header to MISSED, posts REDO, restores the action buttons and asks the
            // work list to reload.
            case R.id.button_work_redo:
                routeStopRepository.setHeaderStatus(getSelectedHeaderId(),
                        WorkContract.WorkHeaders.WorkStatus.MISSED.getStatusId());
                mBus.post(new WorkActionEvent(WorkActionEvent.Action.REDO, selectedWorkDetailId));

                final FragmentManager fm = getFragmentManager();
                final WorkActionsFragment wa = new WorkActionsFragment();
                try {
                    fm.beginTransaction()
                            .setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.fragment_work_actions, wa).commit();
                } catch (IllegalArgumentException e) {
                    // No need to toast here -- the ordering is not dependent on a user action.
                }

                mBus.post(new WorkListChangedEvent());
                break;
            // Override needs confirmation; Yes posts the override and stores its event through the
            // details list fragment.
            case R.id.button_work_override:
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final Resources res = getResources();
                builder.setTitle(res.getString(R.string.label_warning))
                        .setMessage(res.getString(R.string.override_warning))
                        .setCancelable(true)
                        .setPositiveButton(res.getString(R.string.option_yes),
                                (dialog, id) -> overrideWork(detailListFrag, dialog, id)
                        )
                        .setNegativeButton(res.getString(R.string.option_cancel),
                                (dialog, id) -> dismissOnCancel(dialog, id));

                builder.create().show();
                break;
            case R.id.button_work_more:
                requestMoreOptions();
                break;
            // Route finished runs the sign-out helper with the first flag false and the second
            // true.
            case R.id.button_route_finished:
                final SignOutHelper signOutHelper = new SignOutHelper(
                        this,
                        mBus,
                        mWorkContainer,
                        mApi);

                signOutHelper.switchRouteSignOut(
                        routeId,
                        handler,
                        false,
                        true,
                        (WorkListFragment)
                                getSupportFragmentManager().findFragmentById(R.id.fragment_work_list));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the work order drill-down with the customer id; drillDownActive makes onResume advance
     * afterwards.
     */
    public final void loadWork(final String workHeaderId) {
        drillDownActive = true;
        final Intent drillDownIntent = new Intent(this, WorkDetailDrillDownActivity.class);
        drillDownIntent.putExtra(Intent.EXTRA_TITLE, "Work Order");
        drillDownIntent.putExtra(WorkDetailDrillDownActivity.EXTRA_HEADER_ID, workHeaderId);
        drillDownIntent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_CUSTOMER_ID", customerId);
        startActivityForResult(drillDownIntent, RESULT_TIMER_DATA_ENTRY);
    }

    private static final String TAG = "HomeActivity";

    private static final int RESULT_SIGNATURE = 12379;

    /**
     * The request code given to the external camera app; its result comes back with a file path
     * extra.
     */
    private static final int EXTERNAL_CAM_REQUEST = 1;
    private static final int REQUEST_TAKE_PHOTO = 12374;
    private static final int ITEM_PICTURE_REQUEST = 12380;

    /**
     * These drawables are the three GPS states compared in updateGpsIcon.
     */
    private static final int GPS_ACTIVE = R.drawable.ic_gps_active;
    private static final int GPS_INACTIVE = R.drawable.ic_gps_inactive;
    private static final int GPS_ACCURACY_LIMIT = R.drawable.ic_gps_accuracy_limit;


    /**
     * A DVR status row overrides the picture requirement. Example: camera ids [-1, 2] set
     * addAdditionalPhoto and capture camera 2; [-1] alone captures the primary camera plus the
     * extra photo.
     */
    public final void handleStatusRequirements(List<DvrStatus> dvrStatusList, Status selectedStatus,
                                               Event event, int requestCode) {
        if (CameraUtils.getDVREnabled() && CameraUtils.bExternalCameraConnected && dvrStatusList.size() > 0) {
            // Setup taking a photo now
            selectedStatus.requirePicture = true;
            addAdditionalPhoto = false;
            int[] camIds = dvrStatusList.get(0).getCamIds();
            dvrCameraIds = new ArrayList<>();
            for (int camId : camIds) {
                if (camId == -1) {
                    addAdditionalPhoto = true;
                } else {
                    dvrCameraIds.add(camId);
                }
            }
            if (dvrCameraIds.size() == 0) {
                dvrCameraIds.add(CameraUtils.getDvrPrimaryCamId());
            }
        } else {
            dvrCameraIds = null;
        }

        // These three values stay set until advanceRouteStop or postEventAndClear, which is what
        // lets the note and photo steps finish the status.
        pendingStatus = selectedStatus;
        pendingEvent = event;
        pendingRequestCode = requestCode;
        // The status name becomes the note of any photo taken for it.
        CameraUtils.mTempImageNote = selectedStatus.name;
        // A required note is asked first; onNoteEntry then takes a required picture.
        if (selectedStatus.requireNum || selectedStatus.requireAlpha) {
            NoteUtils.startAddNoteFragment(this, selectedStatus.getName(), true, selectedStatus.requireNum);

        }else if (selectedStatus.requirePicture) {
            takePicture();
        } else {
            // With neither a note nor a picture required, the status is posted at once.
            postEventAndClear(selectedStatus, event);
        }
    }

    /**
     * Stores a RAPID_EVENT naming the button that was tapped twice quickly, tied to the selected
     * header id.
     */
    public final void insertRapidEvent(String eventName) {
        Event rapidEvent = EventUtils.getLoadedEvent();

        rapidEvent.dataAlpha = eventName;
        rapidEvent.eventType = EventType.RAPID_EVENT;
        EventUtils.setItemId(rapidEvent, this.routeId);

        routeDefaultsRepository.insertEvents(rapidEvent);
    }

    /**
     * Posts the pending status only when both the status and its event are set; the note is
     * cleared in every case. The header status is written first when the request code is above
     * zero.
     */
    public void advanceRouteStop() {
        if (this.pendingStatus != null && this.pendingEvent != null) {
            if (this.pendingRequestCode > 0) {
                routeStopRepository.setHeaderStatus(this.getSelectedHeaderId(), this.pendingRequestCode);
            }

            mBus.post(new WorkActionEvent(WorkActionEvent.Action.MORE, this.selectedWorkDetailId, this.pendingStatus, this.pendingEvent));
            this.pendingStatus = null;
            this.pendingEvent = null;
            this.pendingRequestCode = 0;
        }

        CameraUtils.mTempImageNote = "";
    }

    /**
     * Order matters: work is purged and the logoff, distance and state events are stored while
     * user, vehicle and route are still set; only then are they cleared and the activity restarted
     * in a fresh task.
     */
    public final void performLogout(boolean attemptReprovision) {
        LogUtil.d(TAG, "logout()");
        Toaster.longToast("Signing out. " + GreetingUtils.getGreetings());

        this.getWorkHelper().purgeAllWork();
        EventUtils.sendRoutePauseCompleteEvent(this.context, true);
        Event logoffEvent = new Event();
        logoffEvent.eventType = EventType.SYS_LOGOFF;
        logoffEvent.workerId = CoreUtils.getUsername(false);
        logoffEvent.vehicle = String.valueOf(CoreUtils.getVehicle(this.context));
        logoffEvent.eventDateString = NetworkUtils.getFormattedDate(null);

        if (this.routeId != null) {
            EventUtils.setItemId(logoffEvent, this.routeId);
        } else if (this.selectedWorkDetailId != null) {
            EventUtils.setItemId(logoffEvent, this.selectedWorkDetailId);
        }
        logoffEvent.dataAlpha = attemptReprovision ? "Auto" : "Manual logoff, post trip is complete";
        routeDefaultsRepository.insertEvents(logoffEvent);

        // Both GPS events use the route id read here, before setRouteId clears it.
        String apiToken = CoreUtils.getApiToken(this.context);
        int itemId = CoreUtils.getRouteId(this.context);
        Event gpsEvent = EventUtils.getLoadedEvent();
        gpsEvent.itemId = itemId;
        gpsEvent.routeId = Integer.toString(itemId);
        gpsEvent.deviceId = apiToken;
        gpsEvent.eventType = EventType.GPS_DISTANCE;
        gpsEvent.eventDateString = NetworkUtils.getFormattedDateLocalTz(null);
        gpsEvent.dataAlpha = "Distance Traveled";
        gpsEvent.dataNumber = EmobileLocation.formatDouble(BreadcrumbHandler.getTotalDistance());
        gpsEvent.gpsDistance = BreadcrumbHandler.getTotalDistance();
        routeDefaultsRepository.insertEvents(gpsEvent);

        Event breadcrumbEvent = EventUtils.getLoadedEvent();
        breadcrumbEvent.itemId = itemId;
        breadcrumbEvent.routeId = Integer.toString(itemId);
        breadcrumbEvent.deviceId = apiToken;
        breadcrumbEvent.eventType = EventType.GPS_BOUNDARY;
        breadcrumbEvent.eventDateString = NetworkUtils.getFormattedDateLocalTz(null);
        breadcrumbEvent.dataAlpha = BreadcrumbHandler.getCurrentState();
        breadcrumbEvent.dataNumber = EmobileLocation.formatDouble(BreadcrumbHandler.getTotalStateDistance());
        breadcrumbEvent.gpsDistance = BreadcrumbHandler.getTotalDistance();
        routeDefaultsRepository.insertEvents(breadcrumbEvent);

        // Clear breadcrumb data cached for next route
        BreadcrumbHandler.clearTotalDistance();
        BreadcrumbHandler.clearStateDistance();

        // The stored user, vehicle and route are cleared, so the restarted activity finds no
        // route.
        CoreUtils.setUsername(this, "");
        CoreUtils.setVehicle(this, 0);
        CoreUtils.setVehicleNumber(this.context, "");
        CoreUtils.setRouteId(this, 0);

        PendoUtils.setSession(mWorkContainer, null);
        homeViewModel.logout();

        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Example: with a 5000 ms delay, a trigger 3000 ms after the last accepted one returns true
     * and is ignored; the time is not updated, so the window counts from the last accepted
     * trigger.
     */
    public final boolean isActuatorRecentlyTriggered() {
        Date now = new Date();
        long diff = now.getTime() - UsbRWSerialServiceHelper.lLastActuatorOnReadTime;
        LogUtil.d(TAG, "time since last actuator: " + diff);

        if (diff > ActuatorUtils.getActuatorTriggerDelay(this.context)) {
            // Record this trigger time
            UsbRWSerialServiceHelper.lLastActuatorOnReadTime = now.getTime();
            return false;
        }
        return true;
    }

    public final AlertDialog.Builder buildAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context)
                .setTitle(title)
                .setMessage(message);
        return alertDialog;
    }

    /**
     * Without a connected DVR the device camera is used; with one the user picks the camera
     * through onCaptureOptionSelected. It always returns true.
     */
    public boolean capturePhotoIntent() {
        LogUtil.d(TAG, "capturePhotoIntent");
        if (!CameraUtils.getDVREnabled() || !CameraUtils.bExternalCameraConnected) {
            takePhoto();
        } else {
            String[] cameraOptions = this.getResources().getStringArray(R.array.camera_selection_menu);
            new AlertDialog.Builder(this)
                    .setTitle("Select Camera")
                    .setItems(cameraOptions, this::onCaptureOptionSelected)
                    .create()
                    .show();
        }
        return true;
    }
    // Returns true when called again within 1250 ms of the previous call
    public final boolean isDoubleTap() {
        long lastTime = lastSyncTime;
        long currentTime = new Date().getTime();
        // Example: taps at 0, 1000 and 2100 ms give true for the second and true for the third,
        // since each call restarts the window from its own time.
        lastSyncTime = currentTime;
        if (currentTime - lastTime < 1250L) {
            return true;
        }
        return false;
    }

    /**
     * Zero or a negative id clears the extras and both badges. Otherwise the lists are emptied and
     * photos, extras and requests are loaded for the current routeId, while the photo query uses
     * the id passed in.
     */
    public final void reloadRecordedData(long workHeaderId) {
        if (workHeaderId <= 0) {
            recordedExtras = null;
            try {
                extrasBadge.setCount(0);
                badgeManager.setCount(0);
            } catch (NullPointerException ignored) {}
            return;
        }

        if (recordedExtras != null) {
            recordedExtras.clear();
        } else {
            recordedExtras = new ArrayList<>();
        }

        if (imageStates != null) {
            imageStates.clear();
        } else {
            imageStates = new ArrayList<>();
        }

        // The photo badge is zeroed before reloading so an old count is not shown while the load
        // runs.
        badgeManager.setCount(0);

        refreshPhotos(String.valueOf(workHeaderId));

        refreshExtras();

        refreshRequests();
    }

    @Override
    public void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * selectPosition counts from zero. A value of 2 skips index 2. Returns
     * true when there are no details.
     */
    public final boolean isPreviousDetailComplete(int selectPosition) {
        // Check every detail item except the one at selectPosition
        WorkHeader workHeader = mWorkContainer.getSelectedHeader();
        // The selected header must not be null. Example: with details [complete, incomplete] and
        // position 1, the incomplete one is skipped and true is returned.
        for (int i = 0; i < workHeader.details.size(); i++) {
            if (i != selectPosition && !workHeader.details.get(i).isComplete) {
                return false;
            }
        }
        return true;
    }

    public final void applyStatus(Status status, int optionIndex) {
        // Any open extras dialog is removed first, then the DVR status for the vehicle is loaded
        // asynchronously.
        removeExtraDialog();

        routeDefaultsRepository.getDvrStatus(status.id, String.valueOf(CoreUtils.getVehicle(this.context)),
                dvrStatusList -> {
                    this.onStatusOptionsLoaded(status, optionIndex, dvrStatusList);
                });
    }

    /**
     * The header gets WorkStatus OTHER, as from the More dialog: its status holds a WorkStatus
     * code, never a server status id. statuses must not be null.
     */
    public final void applyStatusById(int statusId) {
        for (Status status : statuses) {
            if (status.id == statusId) {
                applyStatus(status, WorkContract.WorkHeaders.WorkStatus.OTHER.getStatusId());
                return;
            }
        }
        // With no matching status the header is only marked OTHER; no event is posted.
        routeStopRepository.setHeaderStatus(this.getSelectedHeaderId(), WorkContract.WorkHeaders.WorkStatus.OTHER.getStatusId());
    }
    public final void updateGpsIcon() {
        int newIconRes;
        final int iconRef;

        // Example: a fix with 50 m accuracy against a 20 m limit shows the accuracy icon; no fix
        // or disrupted location shows inactive.
        if (LocationUtils.isLocationDisrupted || !EmobileLocation.hasLastLocation()) {
            newIconRes = GPS_INACTIVE;
        } else if (EmobileLocation.getLastLocation().hasAccuracy() &&
                EmobileLocation.getLastLocation().getAccuracy() > MotionLockHandler.getMotionLockAccuracyLimit()) {
            newIconRes = GPS_ACCURACY_LIMIT;
        } else {
            newIconRes = GPS_ACTIVE;
        }

        // Only changes are applied, and on the UI thread, so this can be called from bus events
        // off that thread.
        if (gpsIconRes != newIconRes) {
            iconRef = newIconRes;
            this.runOnUiThread(() -> setStatusIcon(iconRef));
            gpsIconRes = newIconRes;
        }
    }

    public final void addRecordedExtra(Code extraType, float amount) {
        if (recordedExtras == null) {
            recordedExtras = new ArrayList<>();
        }

        // routeId must be numeric here, since Long.valueOf throws on other text.
        recordedExtrasRepository.insertExtra(Long.valueOf(this.routeId), extraType, amount);
        refreshExtras();
    }

    /**
     * ACTION_TIME_TICK arrives once a minute and can only be received by a receiver registered at
     * runtime. Each call registers dvrWifiConnectReceiver again.
     */
    public void refreshDvrState() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(dvrWifiConnectReceiver, intentFilter);
    }

    /**
     * Created on first use with the activity context.
     */
    public WorkHelper getWorkHelper() {
        if (this.workHelper == null) {
            this.workHelper = new WorkHelper(context);
        }

        return this.workHelper;
    }

    public final void fetchPushToken() {
        // A token is only fetched when no registration id is stored; the token is sent when
        // present.
        if (TextUtils.isEmpty(ServerUtilities.getRegistrationId(this))) {
            try {
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::sendRegistrationIfPresent);

            } catch (Exception exception) {
                LogUtil.e(TAG, exception);
            }
        }
    }

    /**
     * Disabling always shows the not-done view. Enabling switches views only when the action
     * buttons are not already on. Both are posted to handler and run after the current call
     * returns.
     */
    @Override
    public void handleActionButtons(boolean enabled) {
        if (!enabled) {
            this.handler.post(this::showWorkNotDone);
        } else if (!this.actionButtonsEnabled) {
            this.handler.post(this::showWorkActions);
        }
    }

    /**
     * The transaction commits and adds a back stack entry even when no extras dialog was found.
     */
    public final void removeExtraDialog() {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        androidx.fragment.app.Fragment prev = fm.findFragmentByTag("dialog_extra");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null).commit();
    }

    /**
     * The inspection header is loaded asynchronously; logoutWhenFinished is passed on as
     * startIntent.
     */
    public void loadInspectionItems(boolean postTrip, boolean logoutWhenFinished) {
        LogUtil.i(TAG, "loadInspectionItems(boolean postTrip): " + postTrip);
        routeStopRepository.getInspectionHeader(postTrip, header -> {
            this.checkInspectionHeader(postTrip, logoutWhenFinished, header);
        });
    }

    /**
     * The lookup result is handled under RESULT_WORK_LOOKUP.
     */
    public void loadLookupView(View view) {
        this.startActivityForResult(new Intent(this, WorkLookupActivity.class), RESULT_WORK_LOOKUP);
    }

    public void logoutPurgeWork(boolean forcefully) {
        // Any pending sync is cancelled and an upload is started before logout is offered.
        LogUtil.d(TAG, "logoutPurgeWork()");
        Account account = ProvisioningUtils.getAccount();
        if (account != null) {
            ContentResolver.cancelSync(account, "com.dalrolio.android.emobile");
            CoreApplication.sSyncHelper.performUpload(null, false, this.context);

            ContentResolver.isSyncActive(account, "com.dalrolio.android.emobile");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // forcefully shows a logout confirmation, or when the activity is finishing purges and
        // logs out at once; otherwise the post-trip inspection is checked first.
        if (forcefully) {
            builder.setTitle("Confirm Log Out")
                    .setMessage("Are you ready to log out of eMobile?")
                    .setCancelable(false)
                    .setNegativeButton("Cancel", this::onCancelDialogClick)
                    .setPositiveButton("Ok", this::subscribeToSmartTruckSettings);
            if (!this.isFinishing()) {
                builder.create().show();
            } else {
                this.getWorkHelper().purgeAllWork();
                this.performLogout(true);
            }

        } else {
            this.loadInspectionItems(true, true);
        }
    }

    /**
     * Rows come from statusNames and a choice applies the status with option index 3, which
     * becomes the header status later; the positive button starts signature capture.
     */
    public final void showMoreOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("More Options")
                .setCancelable(true)
                .setPositiveButton("Get Signature", this::startSignature)
                .setNegativeButton("Cancel", HomeActivity::dismissOnCancel)
                .setItems(this.statusNames, this::onStatusSelected);
        builder.create().show();
    }

    public final void requestMoreOptions() {
        // Cached statuses are reused; otherwise they are loaded and the dialog opens once they
        // arrive.
        if (this.statuses != null && this.statuses.size() != 0) {
            this.showMoreOptionsDialog();
        } else {
            routeDefaultsRepository.getStatuses(this::onMoreOptionsStatusesLoaded);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Each branch is chosen by the request code the launch used.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            // External camera capture result
            case (EXTERNAL_CAM_REQUEST):
                if (resultCode == Activity.RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        if (imageReturnedIntent.hasExtra("result_filepath")) {
                            try {
                                String filename = imageReturnedIntent.getStringExtra("result_filepath");
                                // An empty multi-photo list means a single capture; otherwise the
                                // file is one of a multi-camera series.
                                if (CameraUtils.mTempImages.size() == 0) {
                                    saveExternalCamPhoto(filename);
                                } else {
                                    saveMultiCamPhoto(filename);
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "Error retrieving captured filepath extra from intent: " + e + ", " + e.getMessage());
                            }
                        } else if (imageReturnedIntent.hasExtra("result_cameraconfig")) {
                            LogUtil.e(TAG, "Camera test view closed");
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    LogUtil.e(TAG, "Capture canceled");
                    // User canceled the image capture
                    ImageUtils.removeImageToRoom(routeStopRepository, false);
                }
                break;

            //Handle DVIR requestCode
            case 1993:
                // RESULT_OK logs out with attemptReprovision true; the other listed codes only
                // show their messages.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        //Proceed to log out
                        performLogout(true);
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(context, context.getString(R.string.dvir_request_cancelled), Toast.LENGTH_SHORT).show();
                        break;
                    case 99:
                        Toast.makeText(context, context.getString(R.string.vehicle_failed_dvir_select_a_different_vehicle), Toast.LENGTH_LONG).show();
                        break;
                    case 408:
                        Toast.makeText(context, context.getString(R.string.dvir_request_timed_out), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case REQUEST_TAKE_PHOTO: // Device photo capture
                // Success is saved through the save dialog on resume, when the activity is in
                // front again.
                if (resultCode == Activity.RESULT_OK) {
                    pendingPhotoSave = true;

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (CameraUtils.mTempImage != null) {
                        // A status that needed the photo offers a retry; declining removes the
                        // placeholder. Other cancels remove it with the flag true.
                        if (pendingStatus != null && pendingStatus.requirePicture) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                    .setTitle("Photo is Required : " + CameraUtils.mTempImageNote)
                                    .setMessage("A photo is required for the previous operation but the capture failed. Would you like to try again?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", this::onPhotoRetryClicked)
                                    .setNegativeButton("No", HomeActivity::onPhotoSkipClicked);
                            if (!this.isFinishing()) {
                                builder.create().show();
                            }
                        } else {
                            ImageUtils.removeImageToRoom(routeStopRepository, true);
                        }
                    }
                } else {
                    ImageUtils.showImageLoadFailedDialog(this, "result_photo result code: " + resultCode);
                    ImageUtils.removeImageToRoom(routeStopRepository, true);
                }
                break;

            case RESULT_WORK_LOOKUP: // Work lookup
                // The lookup result is acted on in onResume, after this activity is back in front.
                if (imageReturnedIntent != null && imageReturnedIntent.hasExtra("work_header_id")) {
                    this.pendingIntent = imageReturnedIntent;
                }
                break;

            case RESULT_TIMER_DATA_ENTRY:
                this.drillDownActive = true;
                break;

            // Started by startWorkIntent and startInspection; any result returns to the logout
            // confirmation.
            case 12376:
                this.logoutPurgeWork(true);
                break;

            case (ITEM_PICTURE_REQUEST):
                if (resultCode == Activity.RESULT_OK) {
                    File imageFile = CameraUtils.mTempImage;
                    // A status that also needs a note is saved through the dialog on resume;
                    // otherwise the photo is saved at once and the stop advances.
                    if (imageFile != null) {
                        // When the status also needed note text, the photo is saved through the
                        // save dialog shown on resume.
                        if (this.pendingStatus != null && (this.pendingStatus.requireAlpha
                                || this.pendingStatus.requireNum)) {
                            pendingPhotoSave = true;
                        } else {
                            onSavePicture(ImageUtils.getFileUri(this.context, imageFile), CameraUtils.mTempImageNote, true);
                        }

                    } else {
                        ImageUtils.showImageLoadFailedDialog(this, "imageUri is null");
                    }
                } else {
                    // Any result other than OK removes the placeholder image row.
                    ImageUtils.removeImageToRoom(routeStopRepository, false);
                }
                break;
            case (RESULT_SIGNATURE):
                // Only reports the outcome; nothing is stored here.
                if (resultCode == RESULT_OK) {
                    LogUtil.i(TAG, "signature captured successfully");
                    Toaster.shortToast("Signature was captured successfully.");
                } else {
                    LogUtil.i(TAG, "signature captured failed. result code : " + resultCode);
                    Toaster.longToast("Signature failed to upload. Please try again.");
                }
                break;
        }
    }

    @Subscribe
    public void onActuatorListenerEvent(final ActuatorListenerEvent event) {
        // Channel 99 only reports a status change and refreshes the button.
        if (event.getChannel() == 99) {
            LogUtil.d("HomeActivity", "onActuatorListenerEvent: event type: " + event.getActuatorEvent().name());
            setActuatorButton();
            return;
        }
        LogUtil.d("HomeActivity", "onActuatorListenerEvent: event type: " + event.getActuatorEvent().name() + ", channel : " + event.getChannel());
        // OFF events are ignored; only the ON edge triggers an action.
        if (event.getActuatorEvent() == ActuatorEvent.OFF) {
            LogUtil.i("HomeActivity", "actuator event OFF is called!");
            return;
        }
        // Repeated triggers within the delay are ignored.
        if (isActuatorRecentlyTriggered()) {
            return;
        }
        // The channel icon is shown for 3 s, then restored to the on icon.
        if (actuatorButton != null) {
            switch (event.getChannel()) {
                case 2:
                    actuatorButton.setImageResource(R.drawable.ic_actuator_mode_channel2);
                    break;
                case 3:
                    actuatorButton.setImageResource(R.drawable.ic_actuator_mode_channel3);
                    break;
                default:
                    actuatorButton.setImageResource(R.drawable.ic_actuator_mode_channel1);
            }
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(this::onActuatorConnected, 3000L);
        }

        // The wire for the channel is looked up and handled in handleActuatorEvent.
        vehicleRepository.getActuatorWire(event.getChannel(), (wires) -> handleActuatorEvent(event, wires));
    }

    @Subscribe
    public void onAutoNearestEvent(final AutoNearestEvent event) {
        List<WorkHeader> headers = new ArrayList<>(event.nearestHeadersMap.values());
        String[] headersString = new String[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            WorkHeader h = headers.get(i);
            // Example: a 30-character display header keeps its first 20 characters, then " | " and
            // the address, with the whole label cut at 55 characters.
            String headerName = h.siteDisplayHeader.substring(0, Math.min(h.siteDisplayHeader.length(), 20));
            headerName = headerName + " | " + h.siteAddress;
            headerName = headerName.substring(0, Math.min(headerName.length(), 55));
            headersString[i] = headerName;
        }

        LogUtil.ilt("HomeActivity", "Please select the nearest work since " + headers.size() + " stops were found closer than " + WorkUtils.getNearestProximity(context) + " feet.");
        // Only one nearest dialog is shown at a time; events that arrive while it is open are
        // dropped.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new AlertDialog.Builder(context)
                    .setTitle("Auto Nearest | Work Options")
                    .setItems(headersString, (dialog1, id) -> selectNearestWork(event, headers, dialog1, id))
                    .setPositiveButton("Turn Off Auto Nearest", (dialog, id) -> onAutoNearestDeclined(event, dialog, id))
                    .setNegativeButton("Cancel", (dialog, id) -> dismissOnCancel(dialog, id))
                    .create();
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling, so back always closes this activity.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onButtonClick(int buttonId) {
        // Until the detail list is ready, only the route-finished and work-begin buttons act; any
        // other button shows a toast and nothing else happens.
        if (!detailListReady) {
            if (buttonId == R.id.button_route_finished) {
                loadInspectionItems(true, true);
            } else if (buttonId == R.id.button_work_begin) {
                loadWork(routeId);
            } else {
                Toaster.longToast("Android isn't ready, please try again.");
            }
            return;
        }

        WorkHeader workHeader = mWorkContainer.getSelectedHeader();
        if (workHeader == null) {
            LogUtil.ilt("HomeActivity", "Action could not be performed as no work header has been selected!");
            return;
        }
        if (TextUtils.isEmpty(routeId)) {
            routeId = String.valueOf(workHeader.workHeaderID);
        }
        // routeId must be numeric here; a different header in the container triggers a lookup of
        // the stored one.
        if (workHeader.workHeaderID == Long.parseLong(routeId)) {
            performWorkAction(buttonId, workHeader);
        } else {
            // The selected header differs from the stored id, so fetch the stored one
            routeStopRepository.getWorkHeader(Long.parseLong(routeId), (workHeaderWD) -> openWorkHeaderOrSync(buttonId, workHeaderWD));
        }
    }

    @Override
    public void onButtonLongPress(int buttonId) {
        // Long presses post their own actions with the header id, not the detail id.
        if (buttonId == R.id.button_work_done) {
            mBus.post(new WorkActionEvent(WorkActionEvent.Action.DONE_LONG_PRESS, routeId));
        } else if (buttonId == R.id.button_work_not_done) {
            LogUtil.i("HomeActivity", "ButtonLongPress_not_done: " + routeId);
            mBus.post(new WorkActionEvent(WorkActionEvent.Action.NOT_DONE_LONG_PRESS, routeId));
        } else if (buttonId == R.id.button_work_skip) {
            mBus.post(new WorkActionEvent(WorkActionEvent.Action.SKIP_LONG_PRESS, routeId));
        } else {
            LogUtil.w("HomeActivity", "unsupported long press of button, button id: " + buttonId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The drawer toggle is refreshed after a configuration change.
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Set up initial state of the home activity.
     *
     * @param savedInstanceState The SavedInstanceState bundle.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing is set up when the activity is already finishing.
        if (isFinishing()) {
            return;
        }

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // The API interceptor is switched to eBridge when the feature check for that key returns
        // true; it defaults to false.
        if (LaunchDarklyManager.isFeatureEnabled("eMobile.UseEBridge", false)) {
            ApiServiceInterceptor.INSTANCE.setEBridgeEnabled(true);
        }

        Tracker.getTracker().setContext(this);
        // context and activity both hold this activity and are used by the receivers and
        // listeners.
        context = this;
        activity = this;

        setContentView(R.layout.activity_home);
        initToolbarAndDrawer();

        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        selectedWorkSort = WorkContract.WorkHeaders.WorkSort.ASC.getSort();

        // Badge managers for extras, photos and requests
        extrasBadge = new MenuItemUtils().getExtrasBadgeManager(this);
        badgeManager = new MenuItemUtils().getPhotosBadgeManager(this);
        messageBadgeManager = new MenuItemUtils().getRequestBadgeManager(this);
        // Request permissions for the application
        String[] permissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? Config.PERMISSIONS12 : Config.PERMISSIONS;
        requestPermissionsFor(permissions, R.string.get_accounts_rationale);

        ViewPager viewPager = findViewById(R.id.pager);

        // The pager layout has no title text; the tablet layout registers on the bus, places the
        // work list and titles the screen.
        if (null != viewPager) {
            // HANDHELD VERSION
            routeNumber = "";

            HomePagerAdapter viewPagerAdapter = new HomePagerAdapter(fm);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.addOnPageChangeListener(this);
        } else {
            // TABLET VERSION
            mBus.register(this);
            mBusHasRegistered = true;
            try {
                fm.beginTransaction().replace(R.id.fragment_work_list, new WorkListFragment()).commit();
            } catch (IllegalArgumentException e) {
                // This is fine
            }
            routeNumber = "eMobile";
            setTitle(routeNumber);
        }

        View customerInventoryContainer = findViewById(R.id.layout_customer_inventory_container);
        // The inventory container starts hidden until inventory is turned on.
        customerInventoryContainer.setVisibility(View.GONE);

        try {
            View titleContainer = findViewById(R.id.layout_route_title_container);
            titleContainer.setOnClickListener(this::onSummaryClick);
        } catch (Exception e) {
            LogUtil.e("HomeActivity", e);
        }

        Tracker.getTracker().trackView(routeNumber);

        observeCodes();

        // Restore state
        if (null != savedInstanceState) {
            // The saved header id, detail, sort and filter are restored, and the list, details and
            // header detail are rebuilt from them.
            LogUtil.i("HomeActivity", "savedInstanceState is set");
            routeId = "";
            if (!TextUtils.isEmpty(savedInstanceState.getString("state_selected_work_header_id"))) {
                routeId = savedInstanceState.getString("state_selected_work_header_id");
            }

            selectedWorkDetailId = savedInstanceState.getString("state_selected_work_detail_id");
            selectedWorkSort = savedInstanceState.getString("state_selected_work_sort");
            workFilter = WorkContract.WorkHeaders.WorkFilters.valueOf(
                    savedInstanceState.getString("state_selected_filter"));

            loadRoute(routeId);

            // The header detail transaction is committed only after the recorded data is reloaded.
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();

            setFragmentAnimations(transaction, true);

            showWorkDetailsList(selectedWorkDetailId);

            showHeaderDetail(transaction);

            if (TextUtils.isEmpty(routeId)) {
                reloadRecordedData(-1L);
            } else {
                reloadRecordedData(Long.parseLong(routeId));
            }
            try {
                transaction.commit();
            } catch (IllegalArgumentException e) {
                // This is fine
            }
            restoringState = false;
        }

        // Check for pending GCM messages
        final Intent intent = getIntent();
        // A push message carried in the start intent is handled now.
        if (intent.hasExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON")) {
            final String messageJson = intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON");
            handleGCMMessage(messageJson);
        }

        // The same TIME_TICK filter is later used by onResume for routesCheckReceiver.
        mRoutesCheckFilter = new IntentFilter();
        mRoutesCheckFilter.addAction(Intent.ACTION_TIME_TICK);

        // The first reload runs one second after onCreate, through handler, which is bound to the
        // main looper because it is created on the main thread. It is posted under refreshRunnable,
        // so onPause and onDestroy cancel it.
        HandlerCompat.postDelayed(handler, this::onScreenRefreshRequested, refreshRunnable, 1000L);

        final IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is sent once a minute and only reaches receivers registered at runtime,
        // so locationReceiver is registered here and unregistered in onDestroy.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(locationReceiver, intentFilter);

        gpsButton = findViewById(R.id.icon_gps);

        dvrButton = findViewById(R.id.btn_dvr);
        // Tapping the DVR button starts a manual connection.
        dvrButton.setOnClickListener(this::connectDvrManually);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Save this menu instance for later GUI updates
        optionsMenu = menu;
        // Inflate the menu
        int screenWidthDp = UIUtils.pxToDp(UIUtils.getScreenWidth());
        LogUtil.d("HomeActivity", "Screen width dp : " + screenWidthDp);
        // Screens narrower than 800 dp use the phone menu.
        if (screenWidthDp < 800) {
            getMenuInflater().inflate(R.menu.home_phone, menu);
        } else {
            getMenuInflater().inflate(R.menu.home, menu);
        }

        // Increase menu font like this
        MenuItemUtils.increaseMenuFontSize(menu);

        final Handler handler = new Handler();
        // Posted so the menu views exist when the long click is attached.
        handler.post(this::setupAutoNearestLongClick);

        return true;
    }

    /**
     * Perform cleanup of this Activity before it's destroyed.
     */
    @Override
    public void onDestroy() {
        LogUtil.d("HomeActivity", "onDestroy");
        // Each service is stopped only when running.
        if (ScaleServiceHelper.isServiceRunning(this)) {
            ScaleServiceHelper.stopService(this);
        }

        if (ReaderServiceHelper.isServiceRunning(this)) {
            ReaderServiceHelper.stopService(this);
        }

        if (UsbRWSerialServiceHelper.isServiceRunning(this)) {
            UsbRWSerialServiceHelper.stopService(this);
        }

        // Remove any callbacks for the Handlers
        handler.removeCallbacks(refreshRunnable);
        // Both removals target the refresh runnable, whether it was posted directly or under its
        // token.
        handler.removeCallbacksAndMessages(refreshRunnable);

        try {
            // Each receiver is unregistered in its own try, so one that was never registered does
            // not block the others.
            unregisterReceiver(locationReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.e("HomeActivity", e);
        }

        try {
            unregisterReceiver(routesCheckReceiver);
        } catch (Exception e) {
            LogUtil.e("HomeActivity", e);
        }

        // Stop the DVR connection attempts
        cancelDvrConnect();

        try {
            CameraUtils.closeCameraController();
        } catch (NullPointerException ne) {
            // Ignored
        }

        // The settings request and update listener are released before the activity goes.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        if (updateUtils != null) updateUtils.appUpdateManager.unregisterListener(updateUtils.installStateListener);

        super.onDestroy();
    }

    @Subscribe
    public void onDvrListenerEvent(final DvrListenerEvent event) {
        LogUtil.d("HomeActivity", "onDvrListenerEvent: ");

        final boolean dvrEnabled = CameraUtils.getDVREnabled();
        // NOT_SETUP, ON and CANCELLED end the automatic attempts and reset the count; ERROR with
        // auto connect starts them again.
        switch (CameraUtils.iDvrState) {
            case NOT_SETUP:
            case ON:
            case CANCELLED:
                dvrConnectAttempts = 0;
                cancelDvrConnect();
                break;
            case ERROR:
                if (dvrEnabled && CameraUtils.getAutoConnectDvr())
                    refreshDvrState();
            default:
                break;
        }

        // Nothing to update without the DVR button
        if (null == dvrButton)
            return;

        // Update button
        runOnUiThread(() -> updateDvrButton(dvrEnabled));
    }

    @Subscribe
    public void onDvrPhotoEvent(final DvrPhotoEvent event) {
        // A multi-photo result is saved as part of the series; otherwise as a single external
        // capture.
        if (event.isMultiPhoto) {
            saveMultiCamPhoto(event.imageFilePath);
        } else {
            saveExternalCamPhoto(event.imageFilePath);
        }
    }

    /**
     * Callback from {@link WorkListFragment.Callbacks} that indicates
     * that there are no valid work headers in the current work list.
     */
    @Override
    public void onEmptyWorkResults() {
        // Only when a filter is active: it is reset to NONE, the title reset and the user offered
        // to reload the route.
        if (workFilter != WorkContract.WorkHeaders.WorkFilters.NONE) {
            workFilter = WorkContract.WorkHeaders.WorkFilters.NONE;
            mBus.post(new WorkListFilterChangedEvent(workFilter));
            setTitle("eMobile");
            AlertDialog.Builder builder = buildAlertDialog("Invalid Filter", "The filter that you selected removed all visible.");
            builder.setCancelable(true).setPositiveButton("OK", (dialog, which) -> {
                onReloadRouteClick(dialog, which);
            });
            builder.create().show();
        }
    }

    @Subscribe
    public void onEquipmentAdd(final AddEquipment addEquipment) {

        Event event = EventUtils.getLoadedEvent();
        // New equipment is recorded as RFID_ADD, known equipment as RFID_UPDATE; serial and tag
        // are joined with "::".
        event.eventType = addEquipment.getIsNew() ? EventType.RFID_ADD : EventType.RFID_UPDATE;
        EventUtils.setItemId(event, selectedWorkDetailId);
        event.dataNumber = String.valueOf(addEquipment.getCustomer());
        event.dataAlpha = addEquipment.getSerialNumber() + "::" + addEquipment.getRFID();

        // The insert is posted to handler, so it runs on the main looper after this event
        // delivery returns.
        handler.post(() -> {
            insertEvent(event);
        });
    }

    @Override
    public void onExtraUpdated(final RecordedExtras extra, float quantity) {
        LogUtil.i("HomeActivity", "Extra Updated: " + extra.getWorkHeaderId() + " - " + quantity);
        // The quantity is stored, the badge refreshed, a WD_EXTRA event recorded and the user
        // offered a photo.
        extra.setQuantity(quantity);
        recordedExtrasRepository.updateExtra(extra);
        // ensure extras badge updated
        refreshExtras();

        final Code code = extra.getExtraCode();
        LogUtil.ilt("HomeActivity", "Updated " + code.description + " to " + quantity);

        Event event = EventUtils.getLoadedEvent();
        event.eventType = EventType.WD_EXTRA;
        EventUtils.setItemId(event, routeId);
        event.dataNumber = String.valueOf(quantity);
        event.dataAlpha = "";
        event.codeId = code.id;

        routeDefaultsRepository.insertEvents(event);

        ExtrasUtils.getPictureOptionDialog(this, new DelagateUtil() {
            @Override
            public void onSuccess(Object... args) {
                // The extra's description becomes the note of the next photo
                CameraUtils.mTempImageNote = (code.description);
                LogUtil.i("HomeActivity", "Capture Photo successful: " + capturePhotoIntent());
            }

            @Override
            public void onError(Object... args) {
            }

        }).show();
    }

    /**
     * Applies the selected work filter and posts it to the work list.
     *
     * @param filterName The name of the filter.
     */
    @Override
    public void onFilterSelected(final String filterName) {
        // Unlike applyFilter, the title is left as it is.
        workFilter = WorkContract.WorkHeaders.WorkFilters.getFilterFromName(filterName);
        mBus.post(new WorkListFilterChangedEvent(workFilter));
    }

    /**
     * Shows the route finished summary in place of the work header detail.
     *
     * @param routeName       The route name.
     * @param stopsComplete   The total number of completed stops.
     * @param stopsNotDone    The total number of not done stops.
     * @param serviceComplete The total number of complete service orders.
     * @param serviceNotDone  The total number of not done service orders.
     */
    @Override
    public void onFinishedSelected(String routeName, int stopsComplete, int stopsNotDone, int serviceComplete, int serviceNotDone) {
        // The finished summary replaces the header detail, the details list and action buttons are
        // removed, and recorded data and menu items are cleared.
        final RouteFinishedFragment fragment = new RouteFinishedFragment();
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_ROUTE_NAME", routeName);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_STOP_MISSED_COUNT", stopsNotDone);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_STOP_COMPLETE_COUNT", stopsComplete);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_SERVICE_ORDER_MISSED_COUNT", serviceNotDone);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_SERVICE_ORDER_COMPLETE_COUNT", serviceComplete);

        fragment.setArguments(BaseActivity.intentToFragmentArguments(intent));
        try {
            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.Fragment workFragment = fm.findFragmentById(R.id.fragment_work_details_list);
            fm.beginTransaction().replace(R.id.fragment_work_details_list, workFragment).commit();
            // The details list fragment is removed; when none exists the resulting
            // NullPointerException is caught.
            fm.beginTransaction().remove(workFragment).commit();
        } catch (NullPointerException e) {
            // This is fine
        } catch (Exception e) {
            LogUtil.e("HomeActivity", e);
        }

        final FragmentManager fm = getFragmentManager();
        final FragmentTransaction t = fm.beginTransaction();
        final Fragment actionsFragment = fm.findFragmentById(R.id.fragment_work_actions);

        // The action buttons are removed so no action can run on the finished route.
        if (null != actionsFragment) {
            t.remove(actionsFragment);
        }

        t.replace(R.id.fragment_work_header_detail, fragment).commit();

        final RelativeLayout containerWork = findViewById(R.id.layout_container_work);

        if (null != containerWork) {
            containerWork.setVisibility(View.VISIBLE);
            containerWork.setBackgroundColor(ContextCompat.getColor(context, R.color.Nova_Black));
        }

        // The finished summary has no header, so extras, photos and badges are cleared.
        reloadRecordedData(-1L);

        updateMenuVisibility(true);
    }

    /**
     * FragmentPagerAdapter for the page views.
     */
    public static class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        /**
         * Gets page views, based on <code>position</code> index: the
         * {@link WorkListFragment} at 0, the {@link WorkDetailsListFragment} at 1 and the
         * {@link WorkDetailFragment} at 2.
         */
        @Override
        public androidx.fragment.app.Fragment getItem(final int position) {
            // Positions 0 to 2 map to the three pages; any other position returns null.
            switch(position) {
                case 0:
                    return new WorkListFragment();
                case 1:
                    return new WorkDetailsListFragment();
                case 2:
                    return new WorkDetailFragment();
            }
            return null;
        }

        /**
         * Gets page count.
         */
        @Override
        public int getCount() {
            return 3;
        }
    }

    @Subscribe
    public void onRFIDReadEvent(RFIDReadEvent event) {
        // Each read is only logged, with the read count after the first.
        if (event.readCount == 1) {
            LogUtil.i("HomeActivity", "onRFIDReadEvent() first read: " + event.tag.getEpcString());
        } else {
            LogUtil.i("HomeActivity", "onRFIDReadEvent() " + event.tag.getEpcString() + " readCount: " + event.readCount);
        }

    }

    @Subscribe
    public void onRFIDRead(RFIDEvent event) {
        int custId = event.getCustomer();
        LogUtil.i("HomeActivity", "onRFIDRead() started");

        // A container of the current customer is handled at once; another customer's is matched to
        // route entries; an unknown one prompts the user.
        if (custId != 0 && customerId == custId) {
            // same customer...
            LogUtil.i("HomeActivity", "onRFIDRead() container belongs to this customer");
            handler.post(() -> onRfidRead(event));
        } else if (custId > 0) {
            // belongs to another customer
            LogUtil.i("HomeActivity", "onRFIDRead() container belongs to another customer");
            // Another customer's entries are loaded and handled in handleRfidRead.
            routeStopRepository.getWorkHeaders(custId, workHeaders -> handleRfidRead(event, workHeaders));
        } else {
            LogUtil.i("HomeActivity", "onRFIDRead() container is unknown.");
            // we don't know which customer this container belongs to
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Unknown Container")
                    .setMessage("The container that was just scanned via RFID is not on your route. Does it belong to the current customer?")
                    .setCancelable(true)
                    .setPositiveButton("Yes", (di, which) -> assignCustomerToEvent(event, di, which))
                    .setNegativeButton("No", null);

            // The dialog is shown through handler so it runs on the main looper.
            handler.post(() -> showDialog(dialog));
        }
    }

    @Override
    public void onListItemLongPress(long id, int position, ArrayList<WorkHeader> list) {
        // Labels are built like the nearest dialog's: up to 20 characters of the display header,
        // then the address, capped at 55.
        String[] entries = new String[list.size()];
        int i = 0;

        for (WorkHeader item : list) {

            String itemName = item.siteDisplayHeader;

            itemName = itemName.substring(0, Math.min(itemName.length(), 20));

            itemName += " | " + item.siteAddress;

            entries[i++] = itemName.substring(0, Math.min(itemName.length(), 55));
        }


        AlertDialog.Builder sequenceDialog = new AlertDialog.Builder(this);
        sequenceDialog
                .setTitle("Position After")
                .setCancelable(true)
                .setNegativeButton("Cancel", null)
                .setItems(entries, (dialog, which) -> onSequenceChosen(id, list, position, dialog, which));
        AlertDialog entrySelector = sequenceDialog.create();

        entrySelector.show();
    }


    @Subscribe
    public void onLocationListenerEvent(LocationListenerEvent event) {
        // The GPS icon and the assumptive button are refreshed on each location update.
        updateGpsIcon();
        refreshOnUiThread();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set the new intent as the current intent.
        setIntent(intent);

        // handle search intents
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            handleSearchIntent(intent);
        }

    }


    @Override
    public void onNoteEntry(String note) {
        // An empty note records nothing but still continues to the photo or advance step.
        if (!note.isEmpty()) {
            LogUtil.i("HomeActivity", "onNoteEntry(): " + note);

            try {
                Event sendEvent = EventUtils.getLoadedEvent();
                sendEvent.eventType = EventType.STOP_NOTE;
                sendEvent.dataNumber = String.valueOf(customerId);


                sendEvent.dataAlpha = note;

                // RR notes are tied to the header, other notes to the selected detail.
                if (workType == WorkTypes.RR) {
                    EventUtils.setItemId(sendEvent, routeId);
                } else {
                    EventUtils.setItemId(sendEvent, selectedWorkDetailId);
                }
                routeDefaultsRepository.insertEvents(sendEvent);

                Toaster.shortToast("Note saved");
            } catch (IllegalArgumentException ex) {
                Toaster.longToast("Failed saving note. Try again.");
                LogUtil.e("HomeActivity", ex);
            }
        }
        // The note a pending status asked for goes with its event, a number as its number.
        if (!note.isEmpty() && pendingStatus != null && pendingEvent != null) {
            if (pendingStatus.requireNum) pendingEvent.dataNumber = note; else pendingEvent.dataAlpha = note;
        }
        // based on status value requirePicture Status
        if (pendingStatus != null && pendingStatus.requirePicture) {
            // A required photo is taken next; otherwise the pending status is posted.
            takePicture();
        } else {
            advanceRouteStop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first.
        if (drawerToggle.onOptionsItemSelected(item))

            return true;

        switch (item.getItemId()) {
            case R.id.menu_about:
                HelpUtils.showAbout(getSupportFragmentManager());
                return true;
            case R.id.menu_assumptive_service:
                // Toggles the suspended setting and refreshes the button.
                boolean isServiceSuspended = AssumptiveServiceUtils.getAssumptiveServiceSuspended();
                AssumptiveServiceUtils.setAssumptiveServiceSuspended(!isServiceSuspended);
                refreshOnUiThread();
                return true;
            case R.id.menu_jump_to_nearest:
                // The nearest item is chosen from the current location, which may be null.
                Location currentLocation = LocationUtils.getLocation(this);
                androidx.fragment.app.Fragment list = getSupportFragmentManager().findFragmentById(R.id.fragment_work_list);
                if (list instanceof WorkListFragment) {
                    ((WorkListFragment) list).jumpToNearestItem(currentLocation);
                }
                return true;
            case R.id.menu_record_extra:
                WorkHeader header = mWorkContainer.getSelectedHeader();
                if (header != null) {
                    String workHeaderId = selectedWorkDetailId;
                    ExtrasUtils.existingExtrasPicker(this, mBus, mWorkContainer, header, workHeaderId, recordedExtras, this.codes, false, new DelagateUtil() {
                        @Override
                        public void onSuccess(Object... results) {
                            // The selected code is matched by description; the first match is kept
                            // and the value entry later adds it.
                            setSelectedCode(HomeActivity.this, null);
                            if (results[0] instanceof String) {
                                String selItem = (String) results[0];
                                for (Object codeItem : getCodes(HomeActivity.this)) {
                                    Code code = (Code) codeItem;
                                    if (code.description.equals(selItem)) {
                                        setSelectedCode(HomeActivity.this, code);
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Object... errors) {

                            // On error the codes are reloaded from the server.
                            CoreApplication.sSyncHelper.loadFromCore(4, getActivityContext(HomeActivity.this));
                        }
                    }).create().show();
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("Error Loading Extras")
                            .setMessage("Something went wrong when trying to receive the work order information. " +
                                    "Please select the correct work order from the list on the left and try again.")
                            .setPositiveButton("OK", (di, which) -> dismissOnOk(di, which));
                    dialog.create().show();
                }
                return true;
            case R.id.menu_record_note:

                NoteUtils.startAddNoteFragment(this, "Enter Note", false, false);
                return true;
            case R.id.menu_request:
                WorkHeader workHeader = mWorkContainer.getSelectedHeader();

                // With existing requests the user can edit one or create a new one; with none the
                // new request options open directly when a header is selected.
                if (workRequests != null && workRequests.size() > 0) {
                    String[] entries = new String[workRequests.size()];

                    for (int i = 0; i < workRequests.size(); i++) {
                        entries[i] = workRequests.get(i).getMessage();
                    }

                    AlertDialog.Builder requestSelectionDialog = new AlertDialog.Builder(context);
                    requestSelectionDialog
                            .setTitle("Requests | " + workHeader.siteName)
                            .setItems(entries, (dialog, which) -> onRequestEntryChosen(entries, dialog, which))
                            .setPositiveButton("New Request", (dialog, which) -> onRequestOptionChosen(workHeader, dialog, which))
                            .setNegativeButton("Cancel", (dialog, which) -> dismissOnCancel(dialog, which));

                    AlertDialog entrySelector = requestSelectionDialog.create();
                    entrySelector.show();
                } else if (!TextUtils.isEmpty(routeId)) {
                    RequestUtils.showRequestOptions(context, routeId, workHeader.getWorkTypeEnum());
                } else {
                    LogUtil.w("HomeActivity", "Service request not completed as work header id is null");
                    Toaster.longToast("Please select the work before posting a request.");
                }

                return true;
            case R.id.menu_settings:
                Intent settingsIntent = new Intent(context, SettingsActivity.class);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(settingsIntent);
                return true;
            case R.id.menu_show_map:
                // Toggling rebuilds the header detail as map or detail, then updates the toolbar
                // icon.
                mapVisible = !mapVisible;
                android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();

                showHeaderDetail(transaction);

                try {
                    transaction.commit();
                } catch (IllegalArgumentException e) {
                    // ignored
                }

                // Update the map toggle icon
                if (mapVisible) {
                    optionsMenu.findItem(R.id.menu_show_map).setIcon(R.drawable.ic_action_navigate);
                } else {
                    optionsMenu.findItem(R.id.menu_show_map).setIcon(R.drawable.ic_action_navigate_white);
                }
                return true;
            case R.id.menu_sign_out:
                // Sign-out uses the same flags as the route finished button.
                new SignOutHelper(context, mBus, mWorkContainer, mApi).switchRouteSignOut(routeId, handler, false, true, (WorkListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_work_list));
                return true;
            case R.id.menu_take_picture:
                // With existing photos the grid opens; otherwise a capture starts.
                if (imageStates != null && imageStates.size() != 0) {
                    ImageUtils.showImageGridDialog(context, mBus, routeId, mWorkContainer, "Take Photo", "Cancel", null);
                } else {
                    LogUtil.i("HomeActivity", "Capture Photo successful : " + capturePhotoIntent());
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh and the route check while paused.
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacksAndMessages(refreshRunnable);
        unregisterRouteCheckReceiver();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer icon after the restore.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Badges are drawn on the new menu; items are hidden while no header is selected.
        optionsMenu = menu;

        extrasBadge.updateItemBadge(menu);

        badgeManager.updateItemBadge(menu);

        messageBadgeManager.updateItemBadge(menu);

        updateMenuVisibility(TextUtils.isEmpty(routeId));

        return true;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Scale, reader, menu, GPS and actuator state are refreshed first, since the settings may
        // have changed while away.
        loadScaleReadout();

        updateReaderService();

        updateMenuVisibility(TextUtils.isEmpty(routeId));

        updateGpsIcon();

        refreshOnUiThread();

        setActuatorButton();

        initActuators();

        // decide whether to show/hide our scale
        if (ScaleUtils.getScaleEnabled(this)) {
            findViewById(R.id.fragment_scale_readout).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_scale_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fragment_scale_readout).setVisibility(View.GONE);
            findViewById(R.id.layout_scale_container).setVisibility(View.GONE);
        }

        // The route extra is refreshed; when missing, a server load starts.
        routeDefaultsRepository.getRouteExtra(CoreUtils.getRouteId(context), new LoadRouteExtraCallback() {
            @Override
            public void onDataNotAvailable() {
                CoreApplication.sSyncHelper.loadFromCore(8, getActivityContext(HomeActivity.this));
            }

            @Override
            public void onRouteExtraLoaded(RouteExtra routeExtras) {
                setRouteExtra(routeExtras);
            }

        });

        // A lookup result selects its header, or the current one when it has no id, and clears the
        // filter 250 ms later.
        if (pendingIntent != null) {
            String workHeaderId = pendingIntent.getStringExtra("work_header_id");
            if (workHeaderId == null) {
                try {
                    workHeaderId = String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID);
                } catch (NullPointerException ex) {
                    LogUtil.e("HomeActivity", ex);
                }
            }
            mBus.post(new WorkListItemClickEvent(0, Long.parseLong(workHeaderId)));
            pendingIntent = null;
            handler.postDelayed(this::resetWorkFilters, 250);
        }
        // notify listeners when the UI settings changed
        boolean uiSettingsChanged = UIUtils.getUISettingsChanged(this);

        if (uiSettingsChanged) {
            UIUtils.setUISettingsChanged(this, false);
            mBus.post(new SettingsChangedEvent());
        }

        // After a drill-down the list moves on when the current item is completed; otherwise the
        // current or first header is selected again.
        if (drillDownActive) {
            LogUtil.i("HomeActivity", "onResume() running maybeMoveOnResume");
            drillDownActive = false;
            mBus.post(new MoveToNextIfCurrentCompletedEvent());
        } else {
            try {
                routeId = String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID);
            } catch (Exception ex) {
                // keep the previous selection
            }
            if (TextUtils.isEmpty(routeId)) {
                routeStopRepository.getSelectedHeader(workHeaders -> selectFirstWorkHeader(workHeaders));
            } else {
                mBus.post(new WorkListItemClickEvent(0, Long.parseLong(routeId)));
            }
        }

        // Changes to work headers are announced as order and dispatch notices.
        routeStopRepository.getWorkHeaders(false, workHeaders -> notifyWorkHeaderChanges(workHeaders));

        // A photo waiting for its save dialog is handled now.
        if (pendingPhotoSave) {
            pendingPhotoSave = false;
            ImageUtils.showPhotoSaveDialog(HomeActivity.this, routeId);
        }

        fetchPushToken();
        // Register for the messages that will tell us that routes have been checked...
        if (CoreUtils.getRouteId(context) == -1) {
            registerReceiver(routesCheckReceiver, mRoutesCheckFilter);
        } else {
            unregisterRouteCheckReceiver();
        }

        // The screen refresh runs 1 s after resuming.
        HandlerCompat.postDelayed(handler, this::onScreenRefreshPosted, refreshRunnable, 1000);

        if (CameraUtils.getDVREnabled()) {

            LogUtil.d("HomeActivity", "DVR is enabled");

            // make sure we have an assigned vehicleId.
            if (CoreUtils.getVehicle(context) != 0 && !isFinishing()) {

                // Save a reference to this bus...
                CameraUtils.setDvrBus(mBus);

                // refresh the DVR wifi status
                CameraUtils.updateDvrWifiStatus(context);
            }
        } else {
            // notify listeners that the DVR is disabled
            mBus.post(new DvrListenerEvent());
        }

        // The map refreshes 1 s after resume when shown.
        if (mapVisible && getFragmentManager().findFragmentById(R.id.fragment_work_header_detail) instanceof RouteMapFragment) {
            handler.postDelayed(this::postMapEvent, 1000);
        }

        // The update manager is created once and checks for app updates each resume.
        if (updateUtils == null) updateUtils = new UpdateUtils(context);
        updateUtils.checkForAppUpdates();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        restoringState = true;
        // These keys are read back in onCreate when the activity is restored.
        outState.putString("state_selected_work_header_id", routeId);
        outState.putString("state_selected_work_detail_id", selectedWorkDetailId);
        outState.putString("state_selected_work_sort", selectedWorkSort);
        outState.putString("state_selected_filter", workFilter.name());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSavePicture(@NonNull Uri uri, String pictureNote, boolean requirePicture) {
        LogUtil.i("HomeActivity", "onSavePicture(). image note: " + pictureNote);

        // The save runs when the image row loads; the toast is shown right away.
        routeStopRepository.getImages(uri, imageStates -> saveImageState(pictureNote, uri, requirePicture, imageStates));


        Toaster.longToast("Photo has been successfully saved");
        LogUtil.i("HomeActivity", CameraUtils.mTempImageNote + " : image file saved successfully");
    }


    @Override
    public void onStart() {
        super.onStart();

        // ask the work list to initialize when no work header is selected
        if (routeId == null || TextUtils.isEmpty(routeId)) {
            mBus.post(new NeedWorkListInitializeEvent());
        }

        mBus.post(new ReadyForWorkListMonitoringEvent());

        try {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::onRegistrationTokenReceived);
        } catch (Exception e) {
            LogUtil.e("HomeActivity", e);
        }

        FirebaseCrashlytics.getInstance().setCustomKey("api_address", Config.getHostAddress(this));
        FirebaseCrashlytics.getInstance().setCustomKey("device_id", Device.getDeviceIdentifier());

        // Actuator pause is cleared on every start.
        ActuatorUtils.setActuatorPauseEnabled(context, false);

        // The buttons get their listeners here, after the views exist.
        actuatorButton = (ImageButton) findViewById(R.id.btn_actuator_wire);
        actuatorButton.setOnLongClickListener(view -> toggleActuatorPause(view));

        assumptiveButton = (ImageButton) findViewById(R.id.btn_assumptive);
        assumptiveButton.setOnClickListener(view -> toggleAssumptiveService(view));

        // With no route the pre-trip inspection is checked.
        if (CoreUtils.getRouteId(context) == -1) {
            // no route is selected
            loadInspectionItems(false, false);
        }
    }
    /**
     * Set by onWorkListReady; the first ready call checks the pre-trip inspection.
     */
    public boolean workListReady = false;

    @Override
    public void onSummarySelected(String routeName, int stopCount, int serviceOrderCount, int unsequencedCount, int doNotServiceCount) {
        // The route summary replaces the header detail, the details list and action buttons are
        // removed, and the selection is cleared.
        RouteSummaryFragment fragment = new RouteSummaryFragment();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_ROUTE_NAME", routeName);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_STOP_COUNT", stopCount);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_SERVICE_ORDER_COUNT", serviceOrderCount);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_UNSEQUENCED_COUNT", unsequencedCount);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_DO_NOT_SERVICE_COUNT", doNotServiceCount);
        fragment.setArguments(BaseActivity.intentToFragmentArguments(intent));

        // Remove the WorkDetailsListFragment so that WorkDetailList doesn't show
        try {
            androidx.fragment.app.FragmentManager supportFM = getSupportFragmentManager();
            androidx.fragment.app.Fragment workDetails = supportFM.findFragmentById(R.id.fragment_work_details_list);
            supportFM.beginTransaction().replace(R.id.fragment_work_details_list, workDetails).commit();
            supportFM.beginTransaction().remove(workDetails).commit();
        } catch (Exception ignored) {}

        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment currentFragment = fm.findFragmentById(R.id.fragment_work_actions);
        if (currentFragment != null)
            ft.remove(currentFragment);
        if (!isFinishing()) {
            try {
                ft.replace(R.id.fragment_work_header_detail, fragment).commit();
                RelativeLayout container = findViewById(R.id.layout_container_work);
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                    container.setBackgroundColor(ContextCompat.getColor(context, R.color.Nova_Black));
                }
            } catch (IllegalArgumentException | IllegalStateException ignored) {}
        }

        routeId = "";
        reloadRecordedData(-1L);

        updateMenuVisibility(true);
    }

    @Override
    public void onValueSelected(float floatExtra) {
        // Nothing is recorded without a selected code.
        if (selectedCode == null)
            return;
        // The extra is added, a WD_EXTRA event stored and a photo offered with the code
        // description as its note.
        addRecordedExtra(selectedCode, floatExtra);

        final String description = selectedCode.description;
        Event event = EventUtils.getLoadedEvent();
        event.eventType = EventType.WD_EXTRA;
        EventUtils.setItemId(event, routeId);
        event.dataNumber = String.valueOf(floatExtra);
        event.dataAlpha = "";
        event.codeId = selectedCode.id;
        routeDefaultsRepository.insertEvents(event);

        ExtrasUtils.getPictureOptionDialog(this, new DelagateUtil() {
            @Override
            public void onSuccess(Object... object) {
                CameraUtils.mTempImageNote = description;
                boolean success = capturePhotoIntent();
                LogUtil.i(TAG, "Capture Photo successful: " + success);
            }

            @Override
            public void onError(Object... object) {

            }
        }).show();
    }

    @Override
    public boolean onWorkDetailSelected(String id) {
        LogUtil.d(TAG, "onWorkDetailSelected(): " + id);
        // Stores the detail chosen in the list; later actions and photos use it.
        selectedWorkDetailId = id;
        return true;
    }

    public boolean onWorkHeaderSelected(final String headerId, int sequence, WorkTypes workType, int customerId, boolean isComplete, boolean isAnimated) {
        LogUtil.i(TAG, "onWorkHeaderSelected(" + headerId + ")");

        // Selection fields are stored before the fragments change, so actions see the new header.
        currentSequence = sequence;
        this.workType = workType;
        this.customerId = customerId;
        actionButtonsEnabled = isComplete;
        if (TextUtils.isEmpty(headerId)) {
            routeId = "";
            reloadRecordedData(-1L);
        } else {
            routeId = headerId;
            reloadRecordedData(Long.valueOf(headerId));
        }
        // If scale fragment is shown and service isn't running, start service
        if (scaleFragment != null && !ScaleServiceHelper.isServiceRunning(this)) {
            ScaleServiceHelper.startService(this);
        }

        boolean shouldContinue = true;
        int ms = 0;
        // maxMs counts retries, not milliseconds.
        final int maxMs = 10;

        // For IllegalStateExceptions, try again up to maxMs times
        while (shouldContinue) {
            try {
                // WO shows header detail, inventory and the begin button; TIMER opens data entry
                // or reports completion; others show the details list and a redo button when
                // completed.
                switch (workType) {
                    case WO:
                        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                        setFragmentAnimations(ft, isAnimated);
                        showHeaderDetail(ft);
                        try {
                            ft.commit();
                        } catch (IllegalArgumentException ex) {
                            // Do nothing
                        }
                        showInventory(false);
                        // Clear the work details list
                        try {
                            WorkDetailsListFragment workDetails = new WorkDetailsListFragment();
                            androidx.fragment.app.FragmentManager supportFM = getSupportFragmentManager();
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_work_details_list, workDetails).commit();
                            supportFM.beginTransaction().remove(workDetails).commit();
                        } catch (Exception ex) {
                            LogUtil.e(TAG, ex);
                        }
                        WorkBeginFragment workBegin = new WorkBeginFragment();
                        try {
                            getFragmentManager().beginTransaction()
                                    .setTransition(android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                    .replace(R.id.fragment_work_actions, workBegin)
                                    .commit();
                        } catch (IllegalArgumentException ex) {
                            // Do nothing
                        }
                        findViewById(R.id.layout_container_work).setVisibility(View.VISIBLE);
                        updateMenuVisibility(true);
                        if (customerInventoryEnabled) {
                            showInventory(false);
                        }
                        break;
                    // A completed timer posts an event that offers to start a new one.
                    case TIMER:
                        if (isComplete) {
                            mBus.post(new CompletedTimerSelectedEvent());
                            break;
                        }
                        openTimerDataEntry(headerId);
                        break;
                    default:
                        ft = getFragmentManager().beginTransaction();
                        setFragmentAnimations(ft, isAnimated);
                        showHeaderDetail(ft);
                        showWorkDetailsList(null);
                        try {
                            ft.commit();
                        } catch (IllegalArgumentException ex) {
                            // Do nothing
                        }
                        showInventory(true);
                        if (isComplete) {
                            try {
                                WorkRedoFragment workRedo = new WorkRedoFragment();
                                getFragmentManager().
                                        beginTransaction()
                                        .setCustomAnimations(R.animator.fade_in, R.animator.fade_out)
                                        .replace(R.id.fragment_work_actions, workRedo)
                                        .commit();
                            } catch (IllegalArgumentException ex) {
                                // Do nothing
                            }
                        }
                        // Show the work container
                        findViewById(R.id.layout_container_work).setVisibility(View.VISIBLE);
                        updateMenuVisibility(false);
                        break;
                }
                shouldContinue = false;
            } catch (IllegalStateException ignored) {
                ms++;
                shouldContinue = ms <= maxMs;
            }
        }
        // ms passes maxMs only when the last retry also failed, and that is reported as false.
        if (ms > maxMs)
            return false;
        else
            return true;
    }

    @Subscribe
    public void onWorkHeaderSelectedEvent(WorkHeaderSelectedEvent workHeaderSelectedEvent) {
        // The header's id, reference, location and summary are stored; a missing header clears the
        // selection.
        final WorkHeader workHeader = workHeaderSelectedEvent.getWorkHeader();
        if (workHeader != null) {
            routeId = String.valueOf(workHeader.workHeaderID);
            try {
                TextView routeNumber = (TextView)findViewById(R.id.work_summary_route);
                if(workHeader.workType.startsWith("WO")){
                    routeNumber.setText("On Call");
                } else {
                    routeNumber.setText(workHeader.workReferenceNumber);
                }
                refreshSummary();
            } catch (Exception ex) {
                LogUtil.e(TAG, ex);
            }
            headerLocation = workHeader.getLocation();
            isLocationStale = false;
            updateSummaryBlock(workHeader);
        } else {
            routeId = "";
        }
        currentSequence = workHeaderSelectedEvent.getSequence();
        workType = workHeaderSelectedEvent.getWorkType();
        try {
            // A non-numeric customer id keeps the previous one after logging.
            customerId = Integer.parseInt(workHeaderSelectedEvent.getCustomerId());
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
        }
        actionButtonsEnabled = workHeaderSelectedEvent.getIsComplete();

        // The screen is updated on the UI thread while a work type is known; otherwise recorded
        // data is cleared.
        if (!isFinishing() && workType != null) {
            runOnUiThread(() -> showSelectedWorkHeader(workHeaderSelectedEvent));
        } else {
            reloadRecordedData(-1L);
        }
    }

    @Override
    public void onWorkHeaderSequenceChanged() {
        // The stored click event is posted once more after the sequence change, then cleared.
        if (pendingClickEvent != null) {
            mBus.post(pendingClickEvent);
            pendingClickEvent = null;
        }
    }

    @Override
    public void onWorkListReady() {
        // The first ready call checks the pre-trip inspection; each call stops the refresh and
        // closes the progress and photo dialogs.
        if (!workListReady)
            loadInspectionItems(false, false);
        workListReady = true;
        // Cancel the pending callback
        handler.removeCallbacks(refreshRunnable);
        // Dismiss the progress dialog if it is showing
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Dismiss the photos viewer dialog if it exists on list refresh
        if (ImageUtils.mPhotosViewerDialog != null) {
            ImageUtils.mPhotosViewerDialog.dismiss();
            ImageUtils.mPhotosViewerDialog = null;
        }
    }

    /**
     * Displays dialog with timer options when timer work type is selected by user.
     */
    public final void showTimerOptions() {
        // Timer options are shown only while the activity is not finishing.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle("Timer Options")
                    .setCancelable(true)
                    .setNegativeButton("Cancel", null)
                    .setItems(timerTypes, timerTypeClickListener).create().show();
        } else {
            LogUtil.elt(TAG, "Timer options could not be loaded. Please try again.");
        }
    }

    /**
     * Sends out work action event with stored parameters and clears all temporary variables.
     */
    public void postEventAndClear(Status status, Event event) {
        // Posts the MORE action with the status and clears the pending state and note.
        if (mBus != null) {
            mBus.post(new WorkActionEvent(WorkActionEvent.Action.MORE, selectedWorkDetailId, status, event));
            CameraUtils.mTempImageNote = "";
            pendingStatus = null;
            pendingEvent = null;
            pendingRequestCode = 0;
        } else
            LogUtil.e(TAG, "postEventAndClear: mBus unexpectedly null");
    }

    /**
     * Performs the skip work action.
     */
    public final void performSkip() {
        // Skip mirrors Done: the header is marked SKIP only when the last detail is selected and
        // every earlier one is complete.
        WorkHeader selectedHeader = mWorkContainer.getSelectedHeader();
        if (selectedHeader == null) {
            LogUtil.ilt(TAG, "Action could not be performed as no work header has been selected!");
            return;
        }
        if (selectedHeader.details.size() > 1) {
            try {
                WorkDetailsListFragment detailsFragment = (WorkDetailsListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_work_details_list);
                if (detailsFragment.mSelectedWorkDetailPosition == selectedHeader.details.size() - 1) {
                    boolean completeAll = true;
                    for (int i = 0; i < selectedHeader.details.size() - 1; i++) {
                        if (!selectedHeader.details.get(i).isComplete) {
                            completeAll = false;
                        }
                    }
                    if (completeAll)
                        routeStopRepository.setHeaderStatus(getSelectedHeaderId(), WorkContract.WorkHeaders.WorkStatus.SKIP.getStatusId());
                }
            } catch (Exception ex) {
                LogUtil.e(TAG, ex);
            }
        }

        // If the route extra isn't cached, load it from the DB first
        if (routeExtra == null) {
            routeDefaultsRepository.getRouteExtra(CoreUtils.getRouteId(context), new LoadRouteExtraCallback() {
                @Override
                public void onDataNotAvailable() {
                    // Start a sync to pick up new data
                    CoreApplication.sSyncHelper.loadFromCore(8, getActivityContext(HomeActivity.this));
                    // If route extra is still null, just go with default action
                    LogUtil.w(TAG, "Route extra not found");
                    mBus.post(new WorkActionEvent(WorkActionEvent.Action.SKIP, getWorkId(HomeActivity.this)));

                    // push DataAlpha if double click
                    if (checkWorkInProgress(HomeActivity.this)) {
                        pushDataAlpha(HomeActivity.this, "Skip Button");
                    }
                }

                @Override
                public void onRouteExtraLoaded(RouteExtra re) {
                    setRouteExtra(re);
                    runWorkAction(HomeActivity.this, getRouteExtra().getSkipStatus(), WorkActionEvent.Action.SKIP);

                    // push DataAlpha if double click
                    if (checkWorkInProgress(HomeActivity.this)) {
                        pushDataAlpha(HomeActivity.this, "Skip Button");
                    }
                }
            });
        } else {
            loadStatuses(routeExtra.getSkipStatus(), WorkActionEvent.Action.SKIP);

            // push DataAlpha if double click
            if (HomeActivity.this.isDoubleTap()) {
                insertRapidEvent("Skip Button");
            }
        }
    }

    /**
     * Checks for camera permission and takes a photo using the device's camera
     */
    public final void takePhoto() {
        // check for permissions
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.w(TAG, "camera permission is missing. requesting user...");

            // request permissions
            EasyPermissions.requestPermissions(
                    HomeActivity.this,
                    "In order to take the photo, eMobile needs permission to use the camera.",
                    0,
                    Manifest.permission.CAMERA);
            return;
        }
        // The placeholder image row is created before the camera starts.
        CameraUtils.mTempImage = ImageUtils.insertImageToRoom(routeId, selectedWorkDetailId, CameraUtils.mTempImageNote, workType, routeStopRepository);
        capturePhoto();
    }

    public void refreshExtras() {
        // Extras for the current routeId are loaded asynchronously.
        LogUtil.d(TAG, "refreshing extras");
        recordedExtrasRepository.getExistingExtras(routeId, loadRecordedExtrasCallback);
    }

    public void refreshRequests() {
        // Requests for the current routeId are loaded asynchronously.
        LogUtil.d(TAG, "refreshing requests");
        routeStopRepository.getRequests(routeId, loadRequestCallback);
    }

    /**
     * Starts the internal camera activity to take a photo
     */
    public final void capturePhoto() {
        // The camera writes into the temporary image; its result comes back under
        // REQUEST_TAKE_PHOTO.
        final Intent addPhotoIntent = new Intent(context, com.dalrolio.android.emobile.ui.cameraxbasic.CameraActivity.class);
        addPhotoIntent.putExtra("filePhoto", CameraUtils.mTempImage);
        try {
            startActivityForResult(addPhotoIntent, REQUEST_TAKE_PHOTO);
        } catch (android.content.ActivityNotFoundException anfe) {
            LogUtil.w(TAG, "Internal Camera not found");
        }
    }

    /**
     * Called when a photo is taken using an external camera
     *
     * @param filePath Image file path
     */
    public void saveExternalCamPhoto(String filePath) {
        File existingFile = FileUtils.getFile(filePath.replace("file://", ""));
        try {
            com.dalrolio.android.emobile.util.FileUtils.moveFile(existingFile, CameraUtils.mTempImage);
            // Auto captures are saved at once; manual ones through the save dialog.
            if (CameraUtils.mIsAutoCapturePhoto) {
                Uri imgUri = ImageUtils.getFileUri(context, CameraUtils.mTempImage);
                onSavePicture(imgUri, CameraUtils.mTempImageNote, true);
                CameraUtils.mIsAutoCapturePhoto = false;
            } else {
                ImageUtils.showPhotoSaveDialog(HomeActivity.this, routeId);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Called when a picture is taken with a multi-camera or external camera setup
     *
     * @param imgFilePath Image file path
     */
    public void saveMultiCamPhoto(String imgFilePath) {
        // Example: with two images, the first call saves index 0 and the count becomes 1; the
        // second saves index 1 and the count reaches 2, so the series is reset.
        LogUtil.d(TAG, "saveMultiCamPhoto() called with: imgFilePath = [" + imgFilePath + "]");
        File existingFile = FileUtils.getFile(imgFilePath.replace("file://", ""));
        CameraUtils.mTempImage = CameraUtils.mTempImages.get(CameraUtils.iPhotoSaveCount);
        CameraUtils.mTempImages.set(CameraUtils.iPhotoSaveCount, CameraUtils.mTempImage);
        CameraUtils.iPhotoSaveCount++;
        try {
            com.dalrolio.android.emobile.util.FileUtils.moveFile(existingFile, CameraUtils.mTempImage);
            onSavePicture(ImageUtils.getFileUri(context, CameraUtils.mTempImage), CameraUtils.mTempImageNote, false);
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        }
        // After the last image the series is reset and the stop advances, after an optional
        // additional photo.
        if (CameraUtils.iPhotoSaveCount == CameraUtils.mTempImages.size()) {
            CameraUtils.iPhotoSaveCount = 0;
            CameraUtils.mTempImages.clear();
            CameraUtils.mIsAutoCapturePhoto = false;
            dvrCameraIds = null;

            if (addAdditionalPhoto) {
                addAdditionalPhoto = false;
                ImageUtils.showImageGridDialog(context, mBus, routeId, mWorkContainer, "Take Additional Photo", "Save & Exit", new Callable<Void>() {
                    public Void call() {
                        advanceRouteStop();
                        return null;
                    }
                });
            } else
                advanceRouteStop();

        }
    }

    private void onActuatorButtonClick(View view) {
        // Display Actuator channel modes
        setupActuatorChannels();
    }

    private void onActuatorChannelsClick(View view) {
        // Display Actuator channel modes
        setupActuatorChannels();
    }

    /**
     * Status -1 loads the wire setup; 0 off, 1 on, 2 not set up, 3 error (clickable) and 9 invalid
     * each show their icon.
     */
    public void setActuatorButton() {
        if (actuatorButton == null) return;

        if (!ActuatorUtils.getActuatorEnabled(context)) {
            actuatorButton.setVisibility(View.INVISIBLE);
            return;
        }
        actuatorButton.setVisibility(View.VISIBLE);

        // Set actuator icon up
        switch (UsbRWSerialServiceHelper.iActuatorStatus) {
            case -1:
                actuatorButton.setOnClickListener(view -> onActuatorButtonClick(view));

                // Load the actuator wire setup
                vehicleRepository.getActuatorWires(this::onActuatorWiresLoaded);
                break;
            case 0:
                // Off
                actuatorButton.setImageResource(R.drawable.ic_actuator_mode_off);
                break;
            case 1:
                // On
                actuatorButton.setImageResource(R.drawable.ic_actuator_mode_on);
                break;
            case 2:
                // Not Setup
                actuatorButton.setImageResource(R.drawable.ic_actuator_mode_not_setup);
                break;
            case 3:
                // Error
                actuatorButton.setImageResource(R.drawable.ic_actuator_mode_error);
                actuatorButton.setClickable(true);
                break;
            case 9:
                // Invalid
                actuatorButton.setImageResource(R.drawable.ic_actuator_mode_error);
                break;
        }
    }

    @Override
    public void setProgressDialog(ProgressDialog progress) {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = progress;
    }

    /**
     * A filter choice applies it; Reverse Sort flips the order.
     */
    public void showFilterOptions(View view) {
        String[] filterNames = WorkContract
                .WorkHeaders
                .WorkFilters
                .getAllNames();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Filters")
                .setCancelable(true)
                .setPositiveButton("Reverse Sort", (dialog, id) -> reverseSort(dialog, id))
                .setNegativeButton("Cancel", (dialog, id) -> dismissCancelDialog(dialog, id))
                .setItems(filterNames, (dialog, position) -> applyFilter(filterNames, dialog, position));

        builder.create().show();
    }

    /**
     * DVR cameras are used when set for the status and connected; otherwise the device capture,
     * with a failure dialog when it cannot start.
     */
    public final void takePicture() {
        if (CameraUtils.getDVREnabled() &&
                CameraUtils.bExternalCameraConnected &&
                dvrCameraIds != null && dvrCameraIds.size() > 0) {
            CameraUtils.dvrMultiCapturePhotos(context, dvrCameraIds, routeId, selectedWorkDetailId, workType, routeStopRepository);
        } else if (!captureWorkPhoto()) {
            ImageUtils.showImageLoadFailedDialog(this, "picture failed");
        }
    }

    /**
     * Menu items follow hide; before the menu exists the lookup throws and is logged.
     */
    public final void updateMenuVisibility(boolean hide) {
        try {
            optionsMenu.findItem(R.id.menu_take_picture).setVisible(!hide);
            optionsMenu.findItem(R.id.menu_request).setVisible(!hide);
            optionsMenu.findItem(R.id.menu_record_extra).setVisible(!hide);
            optionsMenu.findItem(R.id.menu_record_note).setVisible(!hide);

            MenuItem assumptiveMenuItem = optionsMenu.findItem(R.id.menu_assumptive_service);
            if (AssumptiveServiceUtils.getAssumptiveServiceEnabled())
                assumptiveMenuItem.setVisible(!hide);
            else assumptiveMenuItem.setVisible(false);

            // Nav drawer menu items
            Menu navDrawerMenu = navigationView.getMenu();
            navDrawerMenu.findItem(R.id.menu_manage_equip).setVisible(!hide);
            navDrawerMenu.findItem(R.id.menu_map_lookup).setVisible(!hide);

            // When showing items without codes, the record extra item is hidden and codes are
            // reloaded.
            if (!hide) {
                // Are we set to record extras?
                if (codes == null || codes.size() < 1) {
                    // None found, hide record extra option
                    navDrawerMenu.findItem(R.id.menu_record_extra).setVisible(false);

                    // Retrieve extras now
                    CoreApplication.sSyncHelper.loadFromCore(4, context);
                }
            }
        } catch (Exception e) {
            LogUtil.e("HomeActivity", "toggleAvailableMenuItems:" + e);
        }
    }

    /**
     * A receiver that was never registered is ignored.
     */
    public void unregisterRouteCheckReceiver() {
        try {
            unregisterReceiver(routesCheckReceiver);
        } catch (IllegalArgumentException ignored) {
            // Receiver not registered
        } catch (Exception e) {
            LogUtil.e("HomeActivity", e);
        }
    }

    /**
     * WO headers show "On Call"; others show their reference number.
     */
    public void updateSummaryBlock(WorkHeader currentWorkHeader) {
        try {
            TextView workSummaryRoute = findViewById(R.id.work_summary_route);

            if (currentWorkHeader == null)
                workSummaryRoute.setText("");
            else {
                if (currentWorkHeader.workType.startsWith("WO"))
                    workSummaryRoute.setText("On Call");
                else
                    workSummaryRoute.setText(currentWorkHeader.workReferenceNumber);
            }

            refreshSummary();
        } catch (Exception e) {
            LogUtil.e("HomeActivity", e);
        }
    }

    /**
     * Turning inventory on shows it in return mode for RR and WO_SINGLE headers.
     */
    public final void toggleCustomerInventory() {
        if (customerInventoryEnabled) {
            customerInventoryEnabled = false;
            View child = findViewById(R.id.layout_customer_inventory_container);
            if (child != null)
                child.setVisibility(View.GONE);
            inventoryGridFragment = null;
        } else {
            customerInventoryEnabled = true;
            showInventory(workType == WorkTypes.RR || workType == WorkTypes.WO_SINGLE);
        }
    }

    /**
     * A non-null token is sent to the server.
     */
    private void sendRegistrationIfPresent(String token) {
        if (token != null) {
            ServerUtilities.SendRegistration(mApi, token);
        }
    }

    private void onRegistrationTokenReceived(String token) {
        if (token != null) {
            ServerUtilities.SendRegistration(mApi, token);
        }
    }

    private void setStatusIcon(int drawableRes) {
        gpsButton.setImageResource(drawableRes);
    }

    /**
     * Each of these handlers only dismisses its dialog.
     */
    public static void dismissOnOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissOnClose(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissOnNo(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissOnDone(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissOnNeutral(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissOnNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissOnBack(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissOnIgnore(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void startSignature(DialogInterface dialog, int which) {
        SignatureUtils.startSignatureActivity(context, routeId, selectedWorkDetailId);
    }

    /**
     * The chosen row's status is applied with option index 3.
     */
    private void onStatusSelected(DialogInterface dialog, int which) {
        applyStatus(statuses.get(which), 3);
    }

    private void onSummaryClick(View view) {
        mBus.post(new WorkListSummaryEvent());
    }

    private void onScreenRefreshRequested() {
        refreshScreen();
    }

    private void onScreenRefreshPosted() {
        refreshScreen();
    }

    /**
     * The route is reloaded to show the inserted timer.
     */
    private void onEmbeddedTimerInserted(EmbeddedTimerInsertedEvent event) {
        loadRoute(String.valueOf(event.getWorkHeaderId()));
    }

    private void onReloadRouteClick(DialogInterface dialog, int which) {
        loadRoute(routeId);
    }

    /**
     * Static so lambdas and callbacks can store an event through the shared repository.
     */
    public static void insertEvent(Event event) {
        routeDefaultsRepository.insertEvents(event);
    }

    public static void showDialog(AlertDialog.Builder builder) {
        builder.create().show();
    }

    private void postMapEvent() {
        mBus.post(new MapEvent());
    }

    /**
     * Marks the logout dialog as cancelled for startInspection.
     */
    private void onCancelDialogClick(DialogInterface dialog, int which) {
        dialogCancelled = true;
    }

    private void clearBusy() {
        setBusy(false);
    }

    public final void loadInventory(RFIDEvent event) {
        // The customer's inventory is loaded and handled in handleRfidInventory.
        routeStopRepository.getInventory(event.getCustomer(), list -> handleRfidInventory(event, list));
    }

    public final void refreshOnUiThread() {
        runOnUiThread(() -> refreshUi());
    }

    public final void setFragmentAnimations(android.app.FragmentTransaction transaction, boolean animate) {
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out);
    }

    public final void loadStatuses(int statusType, WorkActionEvent.Action action) {
        // The status for the given id is loaded and handed to handleActions.
        routeDefaultsRepository.getStatus(statusType, list -> handleActions(action, list));
    }

    @Subscribe
    public void onCompletedTimerSelectedEvent(CompletedTimerSelectedEvent event) {
        // The dialog is shown on the UI thread.
        runOnUiThread(() -> onCompletedTimer());
    }

    @Override
    public void onDetailListReady(boolean ready) {
        // Marks the details list as ready, unblocking the action buttons.
        detailListReady = true;
    }

    @Subscribe
    public void onEmbeddedTimerInsertedEvent(EmbeddedTimerInsertedEvent event) {
        runOnUiThread(() -> onEmbeddedTimerInserted(event));
    }

    @Override
    public boolean onEquipmentAdded(InventoryItem item) {
        return true;
    }

    @Override
    public boolean onEquipmentRemoved() {
        return true;
    }

    @Override
    public void onFilterNameAvailable(String filterName, String filterValue) {}

    @Subscribe
    public void onInspectionHeaderEvent(InspectionHeaderEvent event) {
        // The inspection is loaded without starting logout.
        loadInspectionItems(event.isRunPosttrip, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onTimerCreated(int timerId) {}

    @Override
    public void onTimerCreated(String timerId) {
        // The timer id text must be numeric.
        mBus.post(new TimerAddedEvent(Long.parseLong(timerId), -1L, false));
    }

    @Override
    public void onWorkDetailComplete() {}

    @Override
    public void onWorkHeaderComplete() {}

    public void refreshPhotos(String workDetailId) {
        // Photos for the given id are loaded and the badge updated.
        routeStopRepository.getImages(workDetailId, list -> setImageStates(list));
    }

    @Override
    public void showProgressDialog() {
        try {
            // Shown only when a progress dialog is set; a failure is ignored.
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    public void showTimerOptions(View view) {
        showTimerOptions();
    }

    public void unregisterDvrReceiver() {
        try {
            // A receiver that was never registered is ignored.
            unregisterReceiver(dvrWifiConnectReceiver);
        } catch (IllegalArgumentException ignored) {
            // Receiver not registered
        }
    }

    @Override
    public void workIsForPriorDate(Date date) {}

    public class NavigationItemClickListener implements NavigationView.OnNavigationItemSelectedListener {
        private NavigationItemClickListener() {}

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each handled item closes the drawer; unknown items return false.
            switch (item.getItemId()) {
                case R.id.menu_map_lookup:
                    // Map / Lookup
                    Intent mapLookupIntent = new Intent(getApplication(), WorkLookupActivity.class);
                    mapLookupIntent.putExtra("com.dalrolio.android.emobile.ui.WorkListLookupActivity.EXTRA_SHOW_MAP", true);
                    startActivityForResult(mapLookupIntent, RESULT_WORK_LOOKUP);

                    // close the drawer on clicking one of its items.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.menu_refresh:
                    // A sync and refresh start, the DVR count resets and cached statuses are
                    // cleared.
                    CoreApplication.sSyncHelper.triggerWaterfallSync(true, context);

                    triggerRefresh(true);
                    dvrConnectAttempts = 0;

                    // Clear cached statuses
                    statuses = null;

                    // close the drawer on clicking one of its items.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.menu_switch_route:
                    // "Change Route" clicked
                    new SignOutHelper(context, mBus,
                            mWorkContainer, mApi)
                            .switchRouteSignOut(routeId, handler, false, false,
                                    (WorkListFragment) getSupportFragmentManager()
                                            .findFragmentById(R.id.fragment_work_list));

                    // close the drawer on clicking one of its items.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.menu_dvir_history:
                    // Inspection History
                    try {
                        ExternalDVIRUtil.startDvirHistoryActivity(activity,
                                CoreUtils.getUsername(false),
                                CoreUtils.getVehicle(context),
                                CoreUtils.getVehicleNumber(context));

                        // close the drawer on clicking one of its items.
                        drawerLayout.closeDrawer(GravityCompat.START);
                        return true;
                    } catch (Throwable e) {
                        return false;
                    }

                case R.id.menu_vehicle_inspection:
                    // Vehicle Inspection
                    showDvirReport();

                    // close the drawer on clicking one of its items.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.menu_messages:
                    // Messages
                    Intent chatIntent = new Intent(context, ChatActivity.class);
                    startActivity(chatIntent);
                    // close the drawer on clicking one of its items.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.menu_search:
                    // Opens the search interface; results arrive through onNewIntent.
                    HomeActivity.this.startSearch(null, false, Bundle.EMPTY, false);
                    // close the drawer on clicking one of its items.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.menu_manage_equip:
                    // Toggles the customer inventory panel.
                    toggleCustomerInventory();
                    // close the drawer on clicking one of its items.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Stops the automatic DVR connection attempts: no more TIME_TICK broadcasts reach
     * dvrWifiConnectReceiver until refreshDvrState registers it again.
     */
    public void cancelDvrConnect() {
        unregisterDvrReceiver();
    }

    /**
     * Posts the refresh check; onWorkListReady removes it again once the list has loaded.
     */
    public void refreshScreen() {
        handler.post(refreshRunnable);
    }

    /**
     * Shows the progress dialog while busy and dismisses it afterwards.
     */
    public void setBusy(boolean busy) {
        if (busy) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Run on Ignore, or after a successful retry, of the Smart-Truck failure dialog: the sign-out
     * carries on as if the settings had been sent.
     */
    private void resetProgress() {
        try {
            handleDvirResult(true);
        } catch (Throwable e) {
            LogUtil.e("HomeActivity", e);
        }
    }

    /**
     * Accessors used by the listeners and callbacks declared in this class.
     */
    public static Context getActivityContext(HomeActivity activity) {
        // These accessors let the listeners and callbacks in this class read and change activity
        // state.
        return activity.context;
    }

    public static Location getLastLocation(HomeActivity activity) {
        return activity.headerLocation;
    }

    public static void setWithinActuatorRange(HomeActivity activity, boolean withinActuatorRange) {
        activity.withinActuatorRange = withinActuatorRange;
    }

    public static int getDvrConnectAttempts(HomeActivity activity) {
        return activity.dvrConnectAttempts;
    }

    public static void setDvrConnectAttempts(HomeActivity activity, int dvrConnectAttempts) {
        activity.dvrConnectAttempts = dvrConnectAttempts;
    }

    public static void incrementDvrConnectAttempts(HomeActivity activity) {
        activity.dvrConnectAttempts++;
    }

    public static String[] getTimerTypes(HomeActivity activity) {
        return activity.timerTypes;
    }

    public static String getCurrentRouteId(HomeActivity activity) {
        return activity.routeId;
    }

    public static WorkTypes getWorkType(HomeActivity activity) {
        return activity.workType;
    }

    public static int getCurrentTab(HomeActivity activity) {
        return activity.currentSequence;
    }

    public static Handler getHandler(HomeActivity activity) {
        return activity.handler;
    }

    public static Runnable getRefreshRunnable(HomeActivity activity) {
        return activity.refreshRunnable;
    }

    public static void setRecordedExtras(HomeActivity activity, List<RecordedExtras> recordedExtras) {
        activity.recordedExtras = recordedExtras;
    }

    public static MenuItemUtils.MenuItemBadgeManager getRecordedExtrasBadge(HomeActivity activity) {
        return activity.extrasBadge;
    }

    public static List<WorkRequest> getWorkRequests(HomeActivity activity) {
        return activity.workRequests;
    }

    public static void setWorkRequests(HomeActivity activity, List<WorkRequest> workRequests) {
        activity.workRequests = workRequests;
    }

    public static MenuItemUtils.MenuItemBadgeManager getMessageBadgeManager(HomeActivity activity) {
        return activity.messageBadgeManager;
    }

    public static boolean isHeaderSelected(HomeActivity activity) {
        // Reads the container field directly.
        return activity.mWorkContainer.selectedHeader != null;
    }

    public static void loadRouteFor(HomeActivity activity, String routeId) {
        activity.loadRoute(routeId);
    }

    public static String getWorkId(HomeActivity activity) {
        return activity.selectedWorkDetailId;
    }

    public static void runWorkAction(HomeActivity activity, int statusType, WorkActionEvent.Action action) {
        activity.loadStatuses(statusType, action);
    }

    public static boolean checkWorkInProgress(HomeActivity activity) {
        // Also records the tap time, like isDoubleTap.
        return activity.isDoubleTap();
    }

    public static void pushDataAlpha(HomeActivity activity, String eventName) {
        activity.insertRapidEvent(eventName);
    }

    public static RouteExtra getRouteExtra() {
        return routeExtra;
    }

    public static void setRouteExtra(RouteExtra extra) {
        routeExtra = extra;
    }

    public static List<Code> getCodes(HomeActivity activity) {
        return activity.codes;
    }

    public static void setSelectedCode(HomeActivity activity, Code code) {
        activity.selectedCode = code;
    }
}
