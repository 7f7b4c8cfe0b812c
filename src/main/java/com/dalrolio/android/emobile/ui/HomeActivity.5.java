package com.dalrolio.android.emobile.ui;

import android.accounts.Account;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.DvrStatus;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.entity.RecordedExtras;
import com.dalrolio.android.emobile.db.entity.WorkRequest;
import com.dalrolio.android.emobile.db.repository.RecordedExtrasRepository;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.WorkActionEvent;
import com.dalrolio.android.emobile.gcm.ServerUtilities;
import com.dalrolio.android.emobile.home.HomeViewModel;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.location.BreadcrumbHandler;
import com.dalrolio.android.emobile.location.EmobileLocation;
import com.dalrolio.android.emobile.location.MotionLockHandler;
import com.dalrolio.android.emobile.ui.tablet.FilterDropdownFragment;
import com.dalrolio.android.emobile.ui.tablet.InventoryGridFragment;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment;
import com.dalrolio.android.emobile.usb.UsbRWSerialServiceHelper;
import com.dalrolio.android.emobile.util.ActuatorUtils;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ExtrasUtils;
import com.dalrolio.android.emobile.util.GreetingUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MenuItemUtils;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.PendoUtils;
import com.dalrolio.android.emobile.util.ProvisioningUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosts the home screen and receives the callbacks of its fragments and helpers. A status that
 * needs a note or photo is held in pendingStatus, pendingEvent and pendingRequestCode until
 * advanceRouteStop posts it.
 */
@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements CoreDialogActivity,
        FilterDropdownFragment.Callbacks,
        WorkListFragment.Callbacks, WorkDetailsListFragment.Callbacks,
        ViewPager.OnPageChangeListener, WorkActionsFragment.WorkActionsCallbacks,
        TimerUtils.Callbacks, WorkRedoFragment.WorkRedoCallbacks,
        WorkHeaderDetailFragment.Callbacks, WorkHelper.Callbacks,
        ExtrasUtils.ExtrasDialogFragment.Callbacks,
        ImageUtils.PictureDialogFragment.Callbacks, RouteFinishedFragment.RouteFinishedCallbacks,
        WorkBeginFragment.WorkBeginCallbacks,
        WorkNotDoneFragment.WorkNotDoneCallbacks, NoteUtils.Callbacks,
        InventoryGridFragment.Callbacks, RouteMapFragment.Callbacks{

    private static final String TAG = "HomeActivity";
    public static RecordedExtrasRepository recordedExtrasRepository;
    public static RouteStopRepository routeStopRepository3;
    public static RouteDefaultsRepository routeDefaultsRepository2;
    public final Handler handler2 = new Handler();
    public boolean actionButtonsEnabled;
    public Context context;
    public String[] statusNames;
    public List<Status> statuses;

    private static final int RESULT_SIGNATURE = 12379;

    private static final int EXTERNAL_CAM_REQUEST = 1;
    private static final int REQUEST_TAKE_PHOTO = 12374;
    private static final int ITEM_PICTURE_REQUEST = 12380;

    public MenuItemUtils.MenuItemBadgeManager badgeManager;
    public MenuItemUtils.MenuItemBadgeManager extrasBadge;
    public ProgressDialog progressDialog = null;
    public List<WorkRequest> workRequests = new ArrayList<>();
    public Intent pendingIntent = null;
    public boolean drillDownActive = false;
    public Status pendingStatus;
    public Event pendingEvent;
    public String routeId;
    public HomeViewModel homeViewModel;
    public boolean pendingPhotoSave = false;
    public List<Integer> dvrCameraIds = null;
    public boolean addAdditionalPhoto = false;
    public ImageButton imageButton;

    public WorkHelper workHelper;
    public List<RecordedExtras> recordedExtras;
    public List<ImageState> imageStates;
    public int pendingRequestCode = 0;
    public Menu optionsMenu;
    public String selectedWorkDetailId;

    private static final int GPS_ACTIVE = R.drawable.ic_gps_active;
    private static final int GPS_INACTIVE = R.drawable.ic_gps_inactive;
    private static final int GPS_ACCURACY_LIMIT = R.drawable.ic_gps_accuracy_limit;


    /**
     * Decides what a chosen status still needs before it is posted: a note, a picture, or nothing.
     * Only the first DvrStatus entry is read, and dvrStatusList must not be null.
     */
    public final void handleStatusRequirements(List<DvrStatus> dvrStatusList, Status selectedStatus,
                                               Event event, int requestCode) {
        // With DVR capture active and a DVR row present, a picture is forced even if the status
        // does not ask for one.
        if (CameraUtils.getDVREnabled() && CameraUtils.bExternalCameraConnected && dvrStatusList.size() > 0) {
            // Setup taking a photo now
            selectedStatus.requirePicture = true;
            addAdditionalPhoto = false;
            int[] camIds = dvrStatusList.get(0).getCamIds();
            dvrCameraIds = new ArrayList<>();
            for (int camId : camIds) {
                // A camera id of -1 asks for an extra photo and is not a camera. For example {3,
                // -1} gives dvrCameraIds [3] with addAdditionalPhoto true, and {-1} falls back to
                // the primary camera with addAdditionalPhoto true.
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
            // A null list means this capture does not use DVR cameras.
            dvrCameraIds = null;
        }

        pendingStatus = selectedStatus;
        pendingEvent = event;
        pendingRequestCode = requestCode;
        // This note becomes the title of the photo retry dialog when a required capture is
        // canceled.
        CameraUtils.mTempImageNote = selectedStatus.name;
        // The note screen opens only when no picture is needed. When both are needed the picture
        // is taken first, and ITEM_PICTURE_REQUEST holds the save back for the note.
        if ((selectedStatus.requireNum || selectedStatus.requireAlpha)
                && !selectedStatus.requirePicture) {
            NoteUtils.startAddNoteFragment(this, selectedStatus.getName(), true, selectedStatus.requireNum);

        }else if (selectedStatus.requirePicture) {
            takePicture();
        } else {
            postEventAndClear(selectedStatus, event);
        }
    }

    public final void insertRapidEvent(String eventName) {
        Event rapidEvent = EventUtils.getLoadedEvent();

        rapidEvent.dataAlpha = eventName;
        rapidEvent.eventType = EventType.RAPID_EVENT;
        EventUtils.setItemId(rapidEvent, this.routeId);

        routeDefaultsRepository2.insertEvents(rapidEvent);
    }

    /**
     * Posts the held status and event once, then clears them, so a second call posts nothing. The
     * temp image note is reset even when nothing was pending.
     */
    public void advanceRouteStop() {
        if (this.pendingStatus != null && this.pendingEvent != null) {
            // A positive request code is also written as the header status. Zero means none.
            if (this.pendingRequestCode > 0) {
                routeStopRepository3.setHeaderStatus(this.getSelectedHeaderId(), this.pendingRequestCode);
            }

            mBus.post(new WorkActionEvent(WorkActionEvent.Action.MORE, this.selectedWorkDetailId, this.pendingStatus, this.pendingEvent));
            this.pendingStatus = null;
            this.pendingEvent = null;
            this.pendingRequestCode = 0;
        }

        CameraUtils.mTempImageNote = "";
    }

    /**
     * Order matters. The GPS distance and boundary events read the breadcrumb totals before they
     * are cleared. The route id is read before setRouteId resets it to 0.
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
        // "Auto" marks a logout that tries to reprovision. Any other logout is recorded as manual
        // after post trip.
        logoffEvent.dataAlpha = attemptReprovision ? "Auto" : "Manual logoff, post trip is complete";
        routeDefaultsRepository2.insertEvents(logoffEvent);

        String apiToken = CoreUtils.getApiToken(this.context);
        int itemId = CoreUtils.getRouteId(this.context);
        Event gpsEvent = EventUtils.getLoadedEvent();
        gpsEvent.itemId = itemId;
        gpsEvent.routeId = Integer.toString(itemId);
        gpsEvent.deviceId = apiToken;
        gpsEvent.eventType = EventType.GPS_DISTANCE;
        gpsEvent.eventDateString = NetworkUtils.getFormattedDateLocalTz(null);
        gpsEvent.dataAlpha = "Distance Traveled";
        // dataNumber holds the formatted total while gpsDistance keeps the raw value.
        gpsEvent.dataNumber = EmobileLocation.formatDouble(BreadcrumbHandler.getTotalDistance());
        gpsEvent.gpsDistance = BreadcrumbHandler.getTotalDistance();
        routeDefaultsRepository2.insertEvents(gpsEvent);

        Event breadcrumbEvent = EventUtils.getLoadedEvent();
        breadcrumbEvent.itemId = itemId;
        breadcrumbEvent.routeId = Integer.toString(itemId);
        breadcrumbEvent.deviceId = apiToken;
        breadcrumbEvent.eventType = EventType.GPS_BOUNDARY;
        breadcrumbEvent.eventDateString = NetworkUtils.getFormattedDateLocalTz(null);
        breadcrumbEvent.dataAlpha = BreadcrumbHandler.getCurrentState();
        breadcrumbEvent.dataNumber = EmobileLocation.formatDouble(BreadcrumbHandler.getTotalStateDistance());
        // gpsDistance carries the route total here, and dataNumber carries the distance for the
        // current state.
        breadcrumbEvent.gpsDistance = BreadcrumbHandler.getTotalDistance();
        routeDefaultsRepository2.insertEvents(breadcrumbEvent);

        // Clear breadcrumb data cached for next route
        BreadcrumbHandler.clearTotalDistance();
        BreadcrumbHandler.clearStateDistance();

        CoreUtils.setUsername(this, "");
        CoreUtils.setVehicle(this, 0);
        CoreUtils.setVehicleNumber(this.context, "");
        CoreUtils.setRouteId(this, 0);

        PendoUtils.setSession(mWorkContainer, null);
        homeViewModel.logout();

        // Restarts this activity in a new, cleared task so back navigation cannot return to
        // logged-in screens.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Returns true while the previous trigger is still within the delay. The stored time moves
     * only when false is returned, so repeated triggers do not extend the window. With a 5000 ms
     * delay and a last trigger at 0, a call at 3000 returns true and keeps 0, and a call at 6000
     * returns false and stores 6000.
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

    public long lastSyncTime = 0L;
    // Returns true when called again within 1250 ms of the previous call
    public final boolean isDoubleTap() {
        long lastTime = lastSyncTime;
        long currentTime = new Date().getTime();
        // The time is stored on every call, so each tap is measured from the tap just before it.
        // The first call after start compares against 0 and returns false.
        lastSyncTime = currentTime;
        if (currentTime - lastTime < 1250L) {
            return true;
        }
        return false;
    }

    /**
     * An id of 0 or less means no header: extras are dropped and the badges reset. Otherwise the
     * existing lists are cleared in place and refilled.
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
     * selectPosition counts from one. A value of 2 skips index 1, and 0 checks every item. Returns
     * true when there are no details.
     */
    public final boolean isPreviousDetailComplete(int selectPosition) {
        // Check every detail item except the one at selectPosition - 1
        WorkHeader workHeader = mWorkContainer.getSelectedHeader();
        for (int i = 0; i < workHeader.details.size(); i++) {
            if (i != selectPosition - 1 && !workHeader.details.get(i).isComplete) {
                return false;
            }
        }
        return true;
    }

    /**
     * Closes any open extras dialog, then loads DVR rows for the status and the current vehicle.
     * Work continues in onStatusOptionsLoaded when they arrive.
     */
    public final void applyStatus(Status status, int optionIndex) {
        removeExtraDialog();

        routeDefaultsRepository2.getDvrStatus(status.id, String.valueOf(CoreUtils.getVehicle(this.context)),
                dvrStatusList -> {
                    this.onStatusOptionsLoaded(status, optionIndex, dvrStatusList);
                });
    }

    /**
     * An id missing from the loaded statuses is written straight to the header. statuses must not
     * be null.
     */
    public final void applyStatusById(int statusId) {
        for (Status status : statuses) {
            if (status.id == statusId) {
                applyStatus(status, statusId);
                return;
            }
        }
        routeStopRepository3.setHeaderStatus(this.getSelectedHeaderId(), statusId);
    }

    /**
     * -1 matches no drawable, so the first update always sets the icon.
     */
    public int gpsIconRes = -1;
    public final void updateGpsIcon() {
        int newIconRes;
        final int iconRef;

        // A disrupted location or no fix outranks the accuracy check.
        if (LocationUtils.isLocationDisrupted || !EmobileLocation.hasLastLocation()) {
            newIconRes = GPS_INACTIVE;
        } else if (EmobileLocation.getLastLocation().hasAccuracy() &&
                EmobileLocation.getLastLocation().getAccuracy() > MotionLockHandler.getMotionLockAccuracyLimit()) {
            newIconRes = GPS_ACCURACY_LIMIT;
        } else {
            newIconRes = GPS_ACTIVE;
        }

        // The UI is touched only when the icon changes. gpsIconRes is updated on the calling
        // thread, so calls repeated before the UI runs do not post again.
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

        // routeId must hold a number. Long.valueOf throws on null or other text.
        recordedExtrasRepository.insertExtra(Long.valueOf(this.routeId), extraType, amount);
        refreshExtras();
    }

    /**
     * ACTION_TIME_TICK arrives once a minute and can only be received by a receiver registered at
     * runtime. Each call registers dvrReceiver again.
     */
    public void refreshDvrState() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(dvrReceiver, intentFilter);
    }

    /**
     * Built lazily from the context field, which must already be set.
     */
    public WorkHelper getWorkHelper() {
        if (this.workHelper == null) {
            this.workHelper = new WorkHelper(context);
        }

        return this.workHelper;
    }

    /**
     * A token is requested only when no registration id is stored. Errors thrown while starting
     * the request are logged and not rethrown.
     */
    public final void fetchPushToken() {
        if (TextUtils.isEmpty(ServerUtilities.getRegistrationId(this))) {
            try {
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::registerDevice);

            } catch (Exception exception) {
                LogUtil.e(TAG, exception);
            }
        }
    }

    /**
     * Disabling always shows the not-done view. Enabling switches views only when the action
     * buttons are not already on. Both are posted to handler2 and run after the current call
     * returns.
     */
    @Override
    public void handleActionButtons(boolean enabled) {
        if (!enabled) {
            this.handler2.post(this::showWorkNotDone);
        } else if (!this.actionButtonsEnabled) {
            this.handler2.post(this::showWorkActions);
        }
    }

    /**
     * Removes the "dialog_extra" fragment if present. The transaction is always committed and
     * added to the back stack.
     */
    public final void removeExtraDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog_extra");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null).commit();
    }

    public void loadInspectionItems(boolean postTrip, boolean logoutWhenFinished) {
        LogUtil.i(TAG, "loadInspectionItems(boolean postTrip): " + postTrip);
        routeStopRepository3.getInspectionHeader(postTrip, header -> {
            this.checkInspectionHeader(postTrip, logoutWhenFinished, header);
        });
    }

    public void loadLookupView(View view) {
        this.startActivityForResult(new Intent(this, WorkLookupActivity.class), 12378);
    }

    /**
     * Cancels pending sync and starts an upload so queued data is sent before logout. A forced
     * logout asks for confirmation. If the activity is finishing no dialog can show, so work is
     * purged and logout runs at once. Otherwise the post-trip inspection runs and logs out when it
     * finishes.
     */
    public void logoutPurgeWork(boolean forcefully) {
        LogUtil.d(TAG, "logoutPurgeWork()");
        Account account = ProvisioningUtils.getAccount();
        if (account != null) {
            ContentResolver.cancelSync(account, "com.dalrolio.android.emobile");
            CoreApplication.sSyncHelper.performUpload(null, false, this.context);

            ContentResolver.isSyncActive(account, "com.dalrolio.android.emobile");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (forcefully) {
            builder.setTitle("Confirm Log Out")
                    .setMessage("Are you ready to log out of eMobile?")
                    .setCancelable(false)
                    .setNegativeButton("Cancel", this::onCancelDialog)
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

    public final void showMoreOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("More Options")
                .setCancelable(true)
                .setPositiveButton("Get Signature", this::startSignature)
                .setNegativeButton("Cancel", HomeActivity::dismissProgressDialog2)
                .setItems(this.statusNames, this::selectStatus);
        builder.create().show();
    }

    /**
     * An empty list counts as not loaded and triggers a load.
     */
    public final void requestMoreOptions() {
        if (this.statuses != null && this.statuses.size() != 0) {
            this.showMoreOptionsDialog();
        } else {
            routeDefaultsRepository2.getStatuses(this::onStatusesLoaded);
        }
    }

    /**
     * Request codes: 1 external camera, 1993 DVIR, 12374 device photo, 12378 work lookup (sent by
     * loadLookupView), 12377 drill-down, 12376 logout, 12380 item picture, 12379 signature.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            // External camera capture result
            case (EXTERNAL_CAM_REQUEST):
                if (resultCode == Activity.RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        if (imageReturnedIntent.hasExtra("result_filepath")) {
                            try {
                                String filename = imageReturnedIntent.getStringExtra("result_filepath");
                                // No queued temp images means a single capture. Otherwise the file
                                // joins a multi-camera set.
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
                    ImageUtils.removeImageToRoom(routeStopRepository3, false);
                }
                break;

            //Handle DVIR requestCode
            case 1993:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        //Proceed to log out
                        performLogout(true);
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(context, context.getString(R.string.dvir_request_cancelled), Toast.LENGTH_SHORT).show();
                        break;
                    // 99 means the vehicle failed DVIR, and 408 means the request timed out.
                    case 99:
                        Toast.makeText(context, context.getString(R.string.vehicle_failed_dvir_select_a_different_vehicle), Toast.LENGTH_LONG).show();
                        break;
                    case 408:
                        Toast.makeText(context, context.getString(R.string.dvir_request_timed_out), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case REQUEST_TAKE_PHOTO: // Device photo capture
                if (resultCode == Activity.RESULT_OK) {
                    // The save is deferred and only flagged here.
                    pendingPhotoSave = true;

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (CameraUtils.mTempImage != null) {
                        // A required picture offers a retry instead of dropping the image.
                        if (pendingStatus != null && pendingStatus.requirePicture) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                    .setTitle("Photo is Required : " + CameraUtils.mTempImageNote)
                                    .setMessage("A photo is required for the previous operation but the capture failed. Would you like to try again?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", this::onPhotoRetryClicked)
                                    .setNegativeButton("No", HomeActivity::onPhotoSkipClicked);
                            // No dialog is shown while finishing, and the temp image is then left
                            // in place.
                            if (!this.isFinishing()) {
                                builder.create().show();
                            }
                        } else {
                            ImageUtils.removeImageToRoom(routeStopRepository3, true);
                        }
                    }
                } else {
                    ImageUtils.showImageLoadFailedDialog(this, "result_photo result code: " + resultCode);
                    ImageUtils.removeImageToRoom(routeStopRepository3, true);
                }
                break;

            case 12378: // Work lookup
                if (imageReturnedIntent != null && imageReturnedIntent.hasExtra("work_header_id")) {
                    // Kept for later handling only when it names a work header.
                    this.pendingIntent = imageReturnedIntent;
                }
                break;

            case 12377:
                this.drillDownActive = true;
                break;

            case 12376:
                this.logoutPurgeWork(true);
                break;

            case (ITEM_PICTURE_REQUEST):
                if (resultCode == Activity.RESULT_OK) {
                    File imageFile = CameraUtils.mTempImage;
                    if (imageFile != null) {
                        // When the status also needs note text, saving waits until the note is
                        // entered.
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
                    ImageUtils.removeImageToRoom(routeStopRepository3, false);
                }
                break;
            case (RESULT_SIGNATURE):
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
}
