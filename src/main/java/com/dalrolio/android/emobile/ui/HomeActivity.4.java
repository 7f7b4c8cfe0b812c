package com.dalrolio.android.emobile.ui;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.callback.LoadRouteExtraCallback;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.event.WorkActionEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListChangedEvent;
import com.dalrolio.android.emobile.event.scale.ScaleWeightEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.rfid.ReaderServiceHelper;
import com.dalrolio.android.emobile.scale.ScaleServiceHelper;
import com.dalrolio.android.emobile.ui.cameraxbasic.CameraActivity;
import com.dalrolio.android.emobile.ui.tablet.FilterDropdownFragment;
import com.dalrolio.android.emobile.ui.tablet.InventoryGridFragment;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.ExtrasUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.PermissionsUtils;
import com.dalrolio.android.emobile.util.RFIDUtils;
import com.dalrolio.android.emobile.util.RequestUtils;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.dalrolio.android.emobile.util.SignOutHelper;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.util.WorkUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import dagger.hilt.android.AndroidEntryPoint;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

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
        RouteMapFragment.Callbacks
{
    /**
     * Shared by all instances. The repositories must be assigned before any action method runs,
     * because they are used without a null check.
     */
    public static RouteExtra routeExtra;
    public static RouteStopRepository routeStopRepository;
    public static RouteDefaultsRepository routeDefaultsRepository;
    public static VehicleRepository vehicleRepository;

    public int customerId;
    public Menu optionsMenu;
    public WorkHeaderDetailFragment workHeaderDetailFragment;
    public ImageButton assumptiveButton;
    public String routeId;
    public ImageButton actuatorButton;
    public String selectedWorkDetailId;
    public WorkTypes workType;
    public Context context;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    public final Handler handler = new Handler();

    public boolean drillDownActive = false;

    public boolean customerInventoryEnabled = false;

    public ScaleReadoutFragment scaleFragment = null;

    public boolean mapVisible = false;

    public int selectedPosition = -1;

    /**
     * Asks the user to end an already running timer before a new one is started;
     * starts the new timer directly if none is running.
     */
    public final void checkActiveTimer() {
        // Only one timer may run at a time. The positive button ends the running timer and then
        // starts the new one.
        if (TimerUtils.hasActiveTimer(context)) {
            WorkContract.WorkHeaders.TimerTypes activeTimerType = TimerUtils.getActiveTimerType(context);
            new AlertDialog.Builder(this).setTitle("Timer Already Started")
                    .setMessage("There is already a running " + activeTimerType.getTimerName()
                            + " timer. End it and try again.")
                    .setCancelable(true)
                    .setPositiveButton("End It & Start New", (dialog, which) -> endTimerAndStartNew(dialog, which))
                    .setNegativeButton("Cancel", null)
                    .create()
                    .show();
        } else {
            startNewTimer();
        }
    }

    /**
     * Starts or stops the RFID reader service to match the current settings.
     */
    public final void updateReaderService() {
        if (RFIDUtils.getRFIDEnabled(this)) {
            // The service is started only if it is not already running, so repeated calls do not
            // start it twice. With RFID enabled but Bluetooth off, a running service is left as
            // is.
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
            if (loca != null && loca.getSpeed() < 10) {
                RequestUtils.storeRequestEvent(context, routeId, EventType.SRV_REQ_SRV_GEO, 100, "Update Geocode");
            }
        }

        // A header with a single detail skips this check. Its status is set from the override or
        // COMPLETE branch below.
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
            int selDetailIndex = detailsListFragment.mSelectedWorkDetailPosition;
            if (selDetailIndex == selectedHeader.details.size() - 1) {
                // Only the details before the last are checked. The selected last one counts as
                // the one being finished now.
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
        // and fetchStatusForAction handles the action.
        if (doneOverride > 0) {
            fetchStatusForAction(doneOverride, WorkActionEvent.Action.DONE);
        } else {
            routeStopRepository.setHeaderStatus(getSelectedHeaderId(),
                    WorkContract.WorkHeaders.WorkStatus.COMPLETE.getStatusId());

            if (ScaleUtils.getScaleEnabled(this)) {
                Event e = new Event();
                // The weight and manual flag are copied now. The confirmed action posts these
                // values, not the scale reading at the moment the user answers.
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
                                    // After confirmation the event is keyed by getWorkId rather
                                    // than selectedWorkDetailId. Abort posts nothing and leaves
                                    // the header status already set above.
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

        // Checked after the action on every path, including the override path.
        if (isDoubleTap()) {
            insertRapidEvent("Done Button");
        }
    }

    /**
     * Shows the scale readout and starts the scale service when scales are enabled;
     * otherwise removes the readout, resets the scale state and stops the service.
     */
    public final void loadScaleReadout() {
        if (ScaleUtils.getScaleEnabled(this)) {
            // A missing write-settings permission is only logged; the scale service and readout
            // still load.
            if (!PermissionsUtils.checkWriteSettings(this, getString(R.string.emobile_needs_permissions_for_scales))) {
                LogUtil.ist("HomeActivity", "Please enable manage settings permission for scales");
            }
            if (ScaleUtils.getScaleBluetoothEnabled(this)) {
                LogUtil.i("HomeActivity", "(re)start scale service...");
                ScaleServiceHelper.startService(this);
            }
            // The readout fragment is added once. A later call with scales enabled only restarts
            // the service.
            if (scaleFragment == null) {
                scaleFragment = new ScaleReadoutFragment();
                try {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_scale_readout, scaleFragment).commit();
                    // A zero weight event resets the new readout so it shows no stale value.
                    mBus.post(new ScaleWeightEvent(0, false));
                    LogUtil.i("HomeActivity", "loadScaleReadout() :: now visible");
                    // The inventory container is hidden whenever the scale readout appears, unless
                    // customer inventory is enabled.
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
            // Disabling scales clears the weight state so a later DONE sees zero and manual entry
            // off. The service is stopped through the application context.
            ScaleUtils.isManualEntry = false;
            ScaleUtils.currentScaleWeight = 0;
            ScaleWeightEvent.setAutoReadFromScale();
            ScaleServiceHelper.stopService(CoreApplication.getsInstance().getApplicationContext());
        }
    }

    public final void refreshSummary() {
        // Month-day-year in the device's default time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        ((TextView) findViewById(R.id.work_summary_vehicle)).setText(CoreUtils.getVehicleNumber(context));
        ((TextView) findViewById(R.id.work_summary_date)).setText(sdf.format(new Date()));
    }

    public final void openTimerDataEntry(String selectedItemId) {
        // Set before launching so the drill-down can be told apart on return. Both drill-down
        // entry points share the request code 12377.
        drillDownActive = true;
        final Intent drillDownIntent = new Intent(this, WorkDetailDrillDownActivity.class);
        drillDownIntent.putExtra(Intent.EXTRA_TITLE, "Timer Data Entry");
        drillDownIntent.putExtra(WorkDetailDrillDownActivity.EXTRA_HEADER_ID, selectedItemId);
        drillDownIntent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_HEADER_ID_TIMER", routeId);
        drillDownIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(drillDownIntent, 12377);
    }

    /**
     * Captures a work photo with the external camera when one is enabled and connected,
     * otherwise with the camera activity.
     */
    public final Boolean captureWorkPhoto() {
        // The image row is inserted before either capture path, so it exists even if the camera
        // cannot start.
        CameraUtils.mTempImage = ImageUtils
                .insertImageToRoom(routeId, selectedWorkDetailId, CameraUtils.mTempImageNote, workType, routeStopRepository);
        if (CameraUtils.getDVREnabled() && CameraUtils.bExternalCameraConnected) {
            CameraUtils.autoCaptureExternalPhoto(context);
        } else {
            final Intent cameraIntent = new Intent(context, CameraActivity.class);
            cameraIntent.putExtra("filePhoto", CameraUtils.mTempImage);
            try {
                // Returns false only when no activity can handle the camera intent. The
                // external-camera path always returns true.
                startActivityForResult(cameraIntent, 12380);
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
        final Fragment workDetailsList = new WorkDetailsListFragment();

        final Bundle arguments = BaseActivity
                .intentToFragmentArguments(new Intent(Intent.ACTION_VIEW));
        // The header id key is filled from the routeId field.
        arguments.putString("state_selected_work_header_id", routeId);
        arguments.putString("state_selected_work_detail_id", selectedWorkDetailId);
        workDetailsList.setArguments(arguments);

        final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out);
        transaction.replace(R.id.fragment_work_details_list, workDetailsList);
        try {
            // A failing commit is dropped silently and the previous details list stays shown.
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

        int expectedSeq, origSeq;
        final WorkHeader currHeader = headers.get(currHeaderSeq);
        origSeq = currHeader.workHeaderSequence;
        expectedSeq = origSeq + 1;
        for (int nextHeadNum = currHeaderSeq + 1; nextHeadNum < headers.size(); nextHeadNum++) {
            final WorkHeader nextNextHead = headers.get(nextHeadNum);
            if (expectedSeq != nextNextHead.workHeaderSequence) {
                // On a gap the return value falls back to the original sequence plus one (6 in the
                // example). It is not the last sequence written.
                expectedSeq = origSeq + 1;
                break;
            }
            expectedSeq++;
            routeStopRepository.updateHeaderSequence(nextNextHead.workHeaderID, expectedSeq, null);
        }
        // When the walk reaches the end of the list without a gap, this is the last sequence
        // written. With 5 followed by 6 and 7, that is 8.
        return expectedSeq;
    }

    /**
     * Helper method to show the details of a work header (or the route map) in a fragment.
     *
     * @param fragmentTransaction transaction that receives the replacement
     */
    public final void showHeaderDetail(final android.app.FragmentTransaction fragmentTransaction) {
        // A new detail fragment is created on every call but used only in the last branch.
        workHeaderDetailFragment = new WorkHeaderDetailFragment();
        if (mapVisible) {
            try {
                final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                final int statusCode = googleApiAvailability.isGooglePlayServicesAvailable(this.getApplicationContext());
                // An error dialog appears only for errors the user can resolve. Other failures
                // still go on to show the map.
                if (statusCode != ConnectionResult.SUCCESS && googleApiAvailability.isUserResolvableError(statusCode)) {
                    googleApiAvailability.getErrorDialog(this, statusCode, 9009).show();
                }
            } catch (Exception e) {
                LogUtil.e("HomeActivity", e);
            }
            // The map is replaced only when it is not already shown, so an existing map is not
            // rebuilt.
            if (!(getFragmentManager().findFragmentById(R.id.fragment_work_header_detail) instanceof RouteMapFragment)) {
                fragmentTransaction.replace(R.id.fragment_work_header_detail,
                        RouteMapFragment.newInstance(mBus, mWorkContainer));
            }
        } else if (CoreUtils.getRouteId(context) == -1) {
            // Without a route the summary is shown and the transaction is left unchanged.
            onSummarySelected("No Route", 0, 0, 0, 0);
        } else {
            fragmentTransaction.replace(R.id.fragment_work_header_detail, workHeaderDetailFragment);
        }
        // Manual weight entry is reset whenever header details are shown, so it does not carry
        // over to the next header.
        ScaleUtils.isManualEntry = false;
    }

    /**
     * The routeId field is used here as the selected header id and is cached. It is filled from
     * the selected header only while empty or null, so a later change of selection is not picked
     * up.
     */
    public final long getSelectedHeaderId() {
        if (TextUtils.isEmpty(routeId)) {
            try {
                routeId = String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID);
            } catch (Exception ex) {
                LogUtil.e("HomeActivity", ex);
                // With no selected header this returns -1 instead of throwing. A non-numeric
                // routeId still makes Long.parseLong throw NumberFormatException.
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

        // The parameter shadows the routeId field, so the field is left untouched. A null or the
        // literal text "null" both mean no selection and become "0".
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
        getWorkHelper();
        final WorkDetailsListFragment detailListFrag;
        // Any failure looking up the details list aborts every action, including those that do not
        // use the list, and shows a toast.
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
                if (thisHeader.latitude == 0 && thisHeader.longitude == 0) {
                    final Location loca = LocationUtils
                            .getLocation(context);
                    // Same geocode request as in performDoneAction. Location.getSpeed is in metres
                    // per second, and a null fix sends nothing.
                    if (loca != null && loca.getSpeed() < 10) {
                        RequestUtils.storeRequestEvent(context, routeId,
                                EventType.SRV_REQ_SRV_GEO, 100, "Update Geocode");
                    }
                }

                if (thisHeader.doneOverride > 0) {
                    fetchStatusForAction(thisHeader.doneOverride, WorkActionEvent.Action.DONE);
                } else {
                    if (thisHeader.details.size() > 1) {
                        // With several details the status changes only when the list is present
                        // and the previous detail is complete.
                        if (detailListFrag != null && isPreviousDetailComplete(detailListFrag.mSelectedWorkDetailPosition)) {
                            routeStopRepository
                                    .setHeaderStatus(getSelectedHeaderId(),
                                            WorkContract.WorkHeaders.WorkStatus.COMPLETE.getStatusId());
                        }
                    }
                    if (ScaleUtils.getScaleEnabled(this)) {
                        Event e = new Event();
                        // The weight is captured before any prompt. A reading that changes while
                        // the confirmation dialog is open is not used.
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
                if (thisHeader.details.size() > 1) {
                    if (detailListFrag != null && isPreviousDetailComplete(detailListFrag.mSelectedWorkDetailPosition)) {
                        routeStopRepository
                                .setHeaderStatus(getSelectedHeaderId(),
                                        WorkContract.WorkHeaders.WorkStatus.SKIP.getStatusId());
                    }
                }
                // The route extra is cached statically. The first skip loads it asynchronously and
                // stores it, and later skips reuse it without another load.
                if (routeExtra == null) {
                    routeDefaultsRepository.getRouteExtra(
                            CoreUtils.getRouteId(context),
                            new LoadRouteExtraCallback() {
                                @Override
                                public void onRouteExtraLoaded(final RouteExtra extra) {
                                    // Store the extra before runWorkAction, which reads it back
                                    // through getRouteExtra.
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
                                    // Without a route extra the skip is still posted, only with no
                                    // skip status. A reload from the server is requested first.
                                    mBus.post(new WorkActionEvent(WorkActionEvent.Action.SKIP,
                                            getWorkId(HomeActivity.this)));
                                    if (checkWorkInProgress(HomeActivity.this)) {
                                        pushDataAlpha(HomeActivity.this, "Skip Button");
                                    }
                                }
                            });
                } else {
                    // The rapid-tap check is made only on this cached path. The asynchronous path
                    // pushes data instead when work is in progress.
                    fetchStatusForAction(routeExtra.getSkipStatus(), WorkActionEvent.Action.SKIP);
                    if (isDoubleTap()) {
                        insertRapidEvent("Skip Button");
                    }
                }
                break;
            case R.id.button_work_not_done:
                mBus.post(new WorkActionEvent(WorkActionEvent.Action.NOT_DONE, selectedWorkDetailId));
                break;
            case R.id.button_work_redo:
                // The header is set to MISSED before REDO is posted. The actions panel is then
                // rebuilt through the framework FragmentManager, not the support one.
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

                // Posted after the actions panel is replaced so the list redraws with the new
                // status.
                mBus.post(new WorkListChangedEvent());
                break;
            case R.id.button_work_override:
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final Resources res = getResources();
                // The override runs only after the user confirms; cancel just dismisses the
                // dialog.
                builder.setTitle(res.getString(R.string.label_warning))
                        .setMessage(res.getString(R.string.override_warning))
                        .setCancelable(true)
                        .setPositiveButton(res.getString(R.string.option_yes),
                                (dialog, id) -> overrideWork(detailListFrag, dialog, id)
                        )
                        .setNegativeButton(res.getString(R.string.option_cancel),
                                (dialog, id) -> dismissNoticeDialog(dialog, id));

                builder.create().show();
                break;
            case R.id.button_work_more:
                requestMoreOptions();
                break;
            case R.id.button_route_finished:
                // The work list fragment may be null if it is not attached; the cast passes null
                // through.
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

    public final void loadWork(final String workHeaderId) {
        drillDownActive = true;
        final Intent drillDownIntent = new Intent(this, WorkDetailDrillDownActivity.class);
        drillDownIntent.putExtra(Intent.EXTRA_TITLE, "Work Order");
        drillDownIntent.putExtra(WorkDetailDrillDownActivity.EXTRA_HEADER_ID, workHeaderId);
        // Unlike timer data entry, this passes the customer id and does not add the clear-task
        // flag.
        drillDownIntent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_CUSTOMER_ID", customerId);
        startActivityForResult(drillDownIntent, 12377);
    }

}
