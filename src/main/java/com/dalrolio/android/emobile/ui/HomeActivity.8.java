package com.dalrolio.android.emobile.ui;
import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.callback.LoadRouteExtraCallback;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.entity.WorkRequest;
import com.dalrolio.android.emobile.db.repository.RecordedExtrasRepository;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.event.WorkActionEvent;
import com.dalrolio.android.emobile.event.WorkHeaderSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.CompletedTimerSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.scale.ScaleServiceHelper;
import com.dalrolio.android.emobile.ui.tablet.FilterDropdownFragment;
import com.dalrolio.android.emobile.ui.tablet.InventoryGridFragment;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.DelagateUtil;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ExtrasUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MenuItemUtils;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;

import pub.devrel.easypermissions.EasyPermissions;

/*
 * Handles all interactions within the parent layout
 */
@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements CoreDialogActivity,
        FilterDropdownFragment.Callbacks,
        WorkListFragment.Callbacks,
        WorkDetailsListFragment.Callbacks,
        ViewPager.OnPageChangeListener,
        WorkActionsFragment.WorkActionsCallbacks,
        TimerUtils.Callbacks,
        WorkRedoFragment.WorkRedoCallbacks,
        WorkHeaderDetailFragment.Callbacks,
        WorkHelper.Callbacks,
        ExtrasUtils.ExtrasDialogFragment.Callbacks,
        ImageUtils.PictureDialogFragment.Callbacks,
        RouteFinishedFragment.RouteFinishedCallbacks,
        WorkBeginFragment.WorkBeginCallbacks,
        WorkNotDoneFragment.WorkNotDoneCallbacks,
        NoteUtils.Callbacks,
        InventoryGridFragment.Callbacks,
        RouteMapFragment.Callbacks {

    // Tag for logging from this class
    private static final String TAG = "HomeActivity";

    public final Handler handler = new Handler();
    public boolean workListReady = false;
    public ProgressDialog progressDialog = null;
    public WorkListItemClickEvent pendingClickEvent = null;
    public List<Integer> dvrCameraIds = null;
    public boolean addAdditionalPhoto = false;
    public Menu optionsMenu;
    public MenuItemUtils.MenuItemBadgeManager badgeManager;
    public boolean customerInventoryEnabled = false;
    // Scale members
    public ScaleReadoutFragment scaleFragment = null;

    /**
     * 0 means no request is pending, and postEventAndClear resets it to 0.
     */
    public int pendingRequestCode = 0;
    public Status pendingStatus;
    public Event pendingEvent;
    public String routeId;
    public String selectedWorkDetailId;
    public boolean actionButtonsEnabled;
    public WorkTypes workType;
    public int customerId;
    public Location headerLocation;
    public boolean isLocationStale;
    public int currentSequence;
    public Context context;
    /**
     * Static, so it is shared by every instance and outlives activity recreation. performSkip
     * reloads it only while it is null.
     */
    public static RouteExtra routeExtra;
    public List<WorkRequest> workRequests = new ArrayList<>();
    public ImageButton dvrButton;
    public ImageButton actuatorButton;
    public ImageButton assumptiveButton;
    public Code selectedCode;
    public int gpsIconRes = -1;
    /**
     * Dialog clicks report the item index, so reordering this array changes which timer each index
     * selects.
     */
    public final String[] timerOptions = {"Material", "Fuel", "Break", "Lunch", "Traffic", "Repair", "Delay", "Other"};

    // Repositories
    public static RouteStopRepository routeStopRepository3;
    public static RecordedExtrasRepository recordedExtrasRepository;
    public static VehicleRepository vehicleRepository2;
    public static RouteDefaultsRepository routeDefaultsRepository2;

    @Override
    public void onSummarySelected(String routeName, int stopCount, int serviceOrderCount, int unsequencedCount, int doNotServiceCount) {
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
            // If the container holds no fragment, workDetails is null and the first transaction
            // throws. The catch swallows that, and there is then nothing to remove.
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
        // Commits are skipped while finishing. Replace or commit failures are ignored, and in that
        // case the container is left as it was.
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

        // This clears the selection the same way an empty header id does in onWorkHeaderSelected:
        // an empty routeId and a -1L reload.
        routeId = "";
        reloadRecordedData(-1L);

        updateMenuVisibility(true);
    }

    @Override
    public void onValueSelected(float floatExtra) {
        if (selectedCode == null)
            return;
        addRecordedExtra(selectedCode, floatExtra);

        // Copied to a final local so the photo callback keeps this code's description even if
        // selectedCode changes before the dialog is answered.
        final String description = selectedCode.description;
        Event event = EventUtils.getLoadedEvent();
        event.eventType = EventType.WD_EXTRA;
        EventUtils.setItemId(event, routeId);
        // The float is stored as text, for example 2.5f becomes "2.5".
        event.dataNumber = String.valueOf(floatExtra);
        event.dataAlpha = "";
        event.codeId = selectedCode.id;
        routeDefaultsRepository2.insertEvents(event);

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
        selectedWorkDetailId = id;
        return true;
    }

    public boolean onWorkHeaderSelected(final String headerId, int sequence, WorkTypes workType, int customerId, boolean isComplete, boolean isAnimated) {
        LogUtil.i(TAG, "onWorkHeaderSelected(" + headerId + ")");

        currentSequence = sequence;
        this.workType = workType;
        this.customerId = customerId;
        actionButtonsEnabled = isComplete;
        // An empty headerId maps to routeId "" and the -1L sentinel. Otherwise headerId must be
        // numeric, because Long.valueOf throws NumberFormatException and nothing here catches it.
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
        // maxMs counts retries, not milliseconds. Each retry sleeps 300 ms on the calling thread,
        // so ten retries can block for about three seconds.
        final int maxMs = 10;

        // For IllegalStateExceptions, try again up to maxMs times
        while (shouldContinue) {
            try {
                // workType must not be null here. A NullPointerException from the switch is
                // outside the IllegalStateException retry and propagates to the caller.
                switch (workType) {
                    case WO:
                        android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                        applyFadeAnimation(ft, isAnimated);
                        showHeaderDetail(ft);
                        try {
                            ft.commit();
                        } catch (IllegalArgumentException ex) {
                            // Do nothing
                        }
                        showInventory(false);
                        // Clear the work details list
                        try {
                            // This replace and remove go through two separate commits in queue
                            // order, so the details container ends up empty.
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
                            showCustomerInventory();
                        }
                        break;
                    case TIMER:
                        // A completed timer only posts CompletedTimerSelectedEvent. Data entry
                        // opens only for timers that are not complete.
                        if (isComplete) {
                            mBus.post(new CompletedTimerSelectedEvent());
                            break;
                        }
                        openTimerDataEntry(headerId);
                        break;
                    default:
                        ft = getFragmentManager().beginTransaction();
                        applyFadeAnimation(ft, isAnimated);
                        showHeaderDetail(ft);
                        showWorkDetailsList(null);
                        try {
                            ft.commit();
                        } catch (IllegalArgumentException ex) {
                            // Do nothing
                        }
                        showInventory(true);
                        // Completed non-WO work swaps the actions pane to the redo fragment.
                        // Otherwise whatever is already in that pane stays.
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
                if (ms < maxMs) {
                    ms++;
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException iex) {
                        LogUtil.e(TAG, iex);
                    }
                } else
                    shouldContinue = false;
            }
        }
        // ms equals maxMs once the retry budget is used up, and that is reported as false.
        if (ms == maxMs)
            return false;
        else
            return true;
    }

    @Subscribe
    public void onWorkHeaderSelectedEvent(WorkHeaderSelectedEvent workHeaderSelectedEvent) {
        final WorkHeader workHeader = workHeaderSelectedEvent.getWorkHeader();
        if (workHeader != null) {
            routeId = String.valueOf(workHeader.workHeaderID);
            try {
                TextView routeNumber = (TextView)findViewById(R.id.work_summary_route);
                // Headers whose workType starts with "WO" show "On Call" in place of the reference
                // number.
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
            // A missing or non-numeric customer id is logged and leaves the previous customerId in
            // place.
            customerId = Integer.parseInt(workHeaderSelectedEvent.getCustomerId());
        } catch (Exception ex) {
            LogUtil.e(TAG, ex);
        }
        actionButtonsEnabled = workHeaderSelectedEvent.getIsComplete();

        if (!isFinishing() && workType != null) {
            // This runs the view update on the UI thread whichever thread posted the event.
            // runOnUiThread runs it at once if already there.
            runOnUiThread(() -> showSelectedWorkHeader(workHeaderSelectedEvent));
        } else {
            // With no work type or while finishing, only the recorded data is reset. The header
            // view is not updated.
            reloadRecordedData(-1L);
        }
    }

    @Override
    public void onWorkHeaderSequenceChanged() {
        // The deferred click is replayed once and then cleared, so a later sequence change does
        // not post it again.
        if (pendingClickEvent != null) {
            mBus.post(pendingClickEvent);
            pendingClickEvent = null;
        }
    }

    @Override
    public void onWorkListReady() {
        // Inspection items load only on the first ready call. The flag is set afterwards, so later
        // refreshes skip the load.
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
        // A dialog is not shown while the activity is finishing, and the user is told to retry.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle("Timer Options")
                    .setCancelable(true)
                    .setNegativeButton("Cancel", null)
                    .setItems(timerOptions, timerTypeClickListener).create().show();
        } else {
            LogUtil.elt(TAG, "Timer options could not be loaded. Please try again.");
        }
    }

    /**
     * Sends out work action event with stored parameters and clears all temporary variables.
     */
    public void postEventAndClear(Status status, Event event) {
        // The pending state is cleared only after a successful post. With no bus, the pending
        // status, event and request code are kept.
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
        WorkHeader selectedHeader = mWorkContainer.getSelectedHeader();
        if (selectedHeader == null) {
            LogUtil.ilt(TAG, "Action could not be performed as no work header has been selected!");
            return;
        }
        if (selectedHeader.details.size() > 1) {
            try {
                WorkDetailsListFragment detailsFragment = (WorkDetailsListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_work_details_list);
                // The skip status is written only when skipping the last detail and every earlier
                // detail is complete. For example, with 3 details the selected position must be 2
                // and details 0 and 1 must be complete. A missing details fragment throws here and
                // is logged.
                if (detailsFragment.mSelectedWorkDetailPosition == selectedHeader.details.size() - 1) {
                    boolean completeAll = true;
                    for (int i = 0; i < selectedHeader.details.size() - 1; i++) {
                        if (!selectedHeader.details.get(i).isComplete) {
                            completeAll = false;
                        }
                    }
                    if (completeAll)
                        routeStopRepository3.setHeaderStatus(getSelectedHeaderId(), WorkContract.WorkHeaders.WorkStatus.SKIP.getStatusId());
                }
            } catch (Exception ex) {
                LogUtil.e(TAG, ex);
            }
        }

        // If the route extra isn't cached, load it from the DB first
        if (routeExtra == null) {
            // When routeExtra is not cached it loads asynchronously, so the skip happens in the
            // callback, not before performSkip returns.
            routeDefaultsRepository2.getRouteExtra(CoreUtils.getRouteId(context), new LoadRouteExtraCallback() {
                @Override
                public void onDataNotAvailable() {
                    // Start a sync to pick up new data
                    CoreApplication.sSyncHelper.loadFromCore(8, getActivityContext(HomeActivity.this));
                    // If route extra is still null, just go with default action
                    LogUtil.w(TAG, "Route extra not found");
                    // With no route extra available, a plain SKIP is posted without a
                    // route-specific status, and a sync is started to fetch the data.
                    mBus.post(new WorkActionEvent(WorkActionEvent.Action.SKIP, getWorkId(HomeActivity.this)));

                    // push DataAlpha if double click
                    if (checkWorkInProgress(HomeActivity.this)) {
                        pushDataAlpha(HomeActivity.this, "Skip Button");
                    }
                }

                @Override
                public void onRouteExtraLoaded(RouteExtra re) {
                    // The loaded extra is cached in the static field, so later skips take the
                    // synchronous branch below.
                    setRouteExtra(re);
                    runWorkAction(HomeActivity.this, getRouteExtra().getSkipStatus(), WorkActionEvent.Action.SKIP);

                    // push DataAlpha if double click
                    if (checkWorkInProgress(HomeActivity.this)) {
                        pushDataAlpha(HomeActivity.this, "Skip Button");
                    }
                }
            });
        } else {
            fetchStatusForAction(routeExtra.getSkipStatus(), WorkActionEvent.Action.SKIP);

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
        // The image record is created before the camera starts, so mTempImage already names the
        // target file when the result arrives.
        CameraUtils.mTempImage = ImageUtils.insertImageToRoom(routeId, selectedWorkDetailId, CameraUtils.mTempImageNote, workType, routeStopRepository3);
        capturePhoto();
    }

    public void refreshExtras() {
        LogUtil.d(TAG, "refreshing extras");
        recordedExtrasRepository.getExistingExtras(routeId, loadRecordedExtrasCallback);
    }

    public void refreshRequests() {
        LogUtil.d(TAG, "refreshing requests");
        routeStopRepository3.getRequests(routeId, loadRequestCallback);
    }

    /**
     * Starts the internal camera activity to take a photo
     */
    public final void capturePhoto() {
        final Intent addPhotoIntent = new Intent(context, com.dalrolio.android.emobile.ui.cameraxbasic.CameraActivity.class);
        addPhotoIntent.putExtra("filePhoto", CameraUtils.mTempImage);
        try {
            // The camera result returns with request code 12374, and the result handler must check
            // that same value.
            startActivityForResult(addPhotoIntent, 12374);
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
            // Auto-capture saves without asking and then resets the flag. If the move throws, the
            // flag stays set.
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
        LogUtil.d(TAG, "saveMultiCamPhoto() called with: imgFilePath = [" + imgFilePath + "]");
        File existingFile = FileUtils.getFile(imgFilePath.replace("file://", ""));
        // iPhotoSaveCount must be below mTempImages.size(), otherwise get throws
        // IndexOutOfBoundsException.
        CameraUtils.mTempImage = CameraUtils.mTempImages.get(CameraUtils.iPhotoSaveCount);
        CameraUtils.mTempImages.set(CameraUtils.iPhotoSaveCount, CameraUtils.mTempImage);
        // The counter advances before the move, so a failed move still counts toward finishing the
        // batch.
        CameraUtils.iPhotoSaveCount++;
        try {
            com.dalrolio.android.emobile.util.FileUtils.moveFile(existingFile, CameraUtils.mTempImage);
            onSavePicture(ImageUtils.getFileUri(context, CameraUtils.mTempImage), CameraUtils.mTempImageNote, false);
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        }
        // The batch ends when every temp image has had a call. For example, with 3 images the
        // third call resets the counter, list, auto-capture flag and DVR ids, then advances the
        // stop.
        if (CameraUtils.iPhotoSaveCount == CameraUtils.mTempImages.size()) {
            CameraUtils.iPhotoSaveCount = 0;
            CameraUtils.mTempImages.clear();
            CameraUtils.mIsAutoCapturePhoto = false;
            dvrCameraIds = null;

            // addAdditionalPhoto is consumed here. The stop advances only after the grid dialog's
            // callback runs.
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
}
