package com.dalrolio.android.emobile.ui;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.callback.LoadRouteExtraCallback;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.entity.RecordedExtras;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.entity.WorkRequest;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.DvrListenerEvent;
import com.dalrolio.android.emobile.event.LocationListenerEvent;
import com.dalrolio.android.emobile.event.RFIDEvent;
import com.dalrolio.android.emobile.event.RFIDReadEvent;
import com.dalrolio.android.emobile.event.SettingsChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.MoveToNextIfCurrentCompletedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.NeedWorkListInitializeEvent;
import com.dalrolio.android.emobile.event.WorkListActions.ReadyForWorkListMonitoringEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.home.HomeViewModel;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.tablet.FilterDropdownFragment;
import com.dalrolio.android.emobile.ui.tablet.InventoryGridFragment;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment;
import com.dalrolio.android.emobile.util.ActuatorUtils;
import com.dalrolio.android.emobile.util.AssumptiveServiceUtils;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.DelagateUtil;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ExtrasUtils;
import com.dalrolio.android.emobile.util.HelpUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MenuItemUtils;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.RequestUtils;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.dalrolio.android.emobile.util.SignOutHelper;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.UIUtils;
import com.dalrolio.android.emobile.util.UpdateUtils;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.List;

@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements CoreDialogActivity,
        FilterDropdownFragment.Callbacks, WorkListFragment.Callbacks, WorkDetailsListFragment.Callbacks, ViewPager.OnPageChangeListener,
        WorkActionsFragment.WorkActionsCallbacks, TimerUtils.Callbacks, WorkRedoFragment.WorkRedoCallbacks,
        WorkHeaderDetailFragment.Callbacks, WorkHelper.Callbacks, ExtrasUtils.ExtrasDialogFragment.Callbacks,
        ImageUtils.PictureDialogFragment.Callbacks, RouteFinishedFragment.RouteFinishedCallbacks, WorkBeginFragment.WorkBeginCallbacks,
        WorkNotDoneFragment.WorkNotDoneCallbacks, NoteUtils.Callbacks, InventoryGridFragment.Callbacks, RouteMapFragment.Callbacks {

    public Intent pendingIntent = null;
    public boolean restoringState = false;
    public boolean drillDownActive = false;
    public boolean pendingPhotoSave = false;

    public boolean mapVisible = false;

    public Menu optionsMenu;
    public ActionBarDrawerToggle drawerToggle;

    public ImageButton actuatorButton;
    public ImageButton assumptiveButton;


    public Context context;
    public HomeViewModel homeViewModel;
    public String routeId;
    public String selectedWorkDetailId;
    public String selectedWorkSort;

    public MenuItemUtils.MenuItemBadgeManager badgeManager;

    /**
     * These repositories are static and shared by every instance. They must be assigned before any
     * bus event or lifecycle method below uses them.
     */
    public static RouteStopRepository routeStopRepository3;
    public static RouteDefaultsRepository routeDefaultsRepository2;

    public List<Code> codes;

    public Status pendingStatus;

    public List<RecordedExtras> recordedExtras;
    public MenuItemUtils.MenuItemBadgeManager messageBadgeManager;
    public MenuItemUtils.MenuItemBadgeManager extrasBadge;

    public List<ImageState> imageStates;

    public List<WorkRequest> workRequests = new ArrayList<>();
    public int gpsIconRes = -1;

    public WorkTypes workType;
    public int customerId;

    @Subscribe
    public void onRFIDReadEvent(RFIDReadEvent event) {
        // Only logging differs between the first read of a tag and repeat reads.
        if (event.readCount == 1) {
            LogUtil.i("HomeActivity", "onRFIDReadEvent() first read: " + event.tag.getEpcString());
        } else {
            LogUtil.i("HomeActivity", "onRFIDReadEvent() " + event.tag.getEpcString() + " readCount: " + event.readCount);
        }

    }

    public final Handler handler2 = new Handler();

    @Subscribe
    public void onRFIDRead(RFIDEvent event) {
        int custId = event.getCustomer();
        LogUtil.i("HomeActivity", "onRFIDRead() started");

        // A customer id of 0 marks a container with no known owner, so the non-zero test keeps an
        // unset customerId of 0 from matching it. Positive ids for other customers are looked up;
        // zero and negative ids fall through to the unknown-container prompt.
        if (custId != 0 && customerId == custId) {
            // same customer...
            LogUtil.i("HomeActivity", "onRFIDRead() container belongs to this customer");
            // The handler was created with the activity on the main thread, so posting here runs
            // the selection on that thread whatever thread delivered the bus event.
            handler2.post(() -> onRfidRead(event));
        } else if (custId > 0) {
            // belongs to another customer
            LogUtil.i("HomeActivity", "onRFIDRead() container belongs to another customer");
            routeStopRepository3.getWorkHeaders(custId, workHeaders -> handleRfidRead(event, workHeaders));
        } else {
            LogUtil.i("HomeActivity", "onRFIDRead() container is unknown.");
            // we don't know which customer this container belongs to
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Unknown Container")
                    .setMessage("The container that was just scanned via RFID is not on your route. Does it belong to the current customer?")
                    .setCancelable(true)
                    .setPositiveButton("Yes", (di, which) -> assignCustomerToEvent(event, di, which))
                    .setNegativeButton("No", null);

            handler2.post(() -> showBuilderDialog(dialog));
        }
    }

    @Override
    public void onListItemLongPress(long id, int position, ArrayList<WorkHeader> list) {
        String[] entries = new String[list.size()];
        int i = 0;

        for (WorkHeader item : list) {

            String itemName = item.siteDisplayHeader;

            itemName = itemName.substring(0, Math.min(itemName.length(), 20));

            itemName += " | " + item.siteAddress;

            // Each entry is the header cut to 20 chars, then " | " and the address, with the whole
            // cut to 55. For example, a 30-char header and a 40-char address give 20 + 3 + 40 = 63
            // chars, trimmed to 55. siteDisplayHeader is expected to be non-null.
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
        updateGpsIcon();
        refreshUiOnThread();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent() calls return this intent rather than the one that
        // first launched the activity.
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
        // An empty note is not saved, but the picture-or-advance step below still runs. The same
        // holds when saving throws.
        if (!note.isEmpty()) {
            LogUtil.i("HomeActivity", "onNoteEntry(): " + note);

            try {
                Event sendEvent = EventUtils.getLoadedEvent();
                sendEvent.eventType = EventType.STOP_NOTE;
                sendEvent.dataNumber = String.valueOf(customerId);


                sendEvent.dataAlpha = note;

                // RR work is keyed to routeId, while other work types are keyed to the selected
                // work detail.
                if (workType == WorkTypes.RR) {
                    EventUtils.setItemId(sendEvent, routeId);
                } else {
                    EventUtils.setItemId(sendEvent, selectedWorkDetailId);
                }
                routeDefaultsRepository2.insertEvents(sendEvent);

                Toaster.shortToast("Note saved");
            } catch (IllegalArgumentException ex) {
                Toaster.longToast("Failed saving note. Try again.");
                LogUtil.e("HomeActivity", ex);
            }
        }
        // based on status value requirePicture Status
        if (pendingStatus != null && pendingStatus.requirePicture) {
            takePicture();
        } else {
            advanceRouteStop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the item, so the home button opens the drawer
        // instead of reaching the switch.
        if (drawerToggle.onOptionsItemSelected(item))

            return true;

        switch (item.getItemId()) {
            case R.id.menu_about:
                HelpUtils.showAbout(getSupportFragmentManager());
                return true;
            case R.id.menu_assumptive_service:
                boolean isServiceSuspended = AssumptiveServiceUtils.getAssumptiveServiceSuspended();
                AssumptiveServiceUtils.setAssumptiveServiceSuspended(!isServiceSuspended);
                refreshUiOnThread();
                return true;
            case R.id.menu_jump_to_nearest:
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
                            // The selection is cleared first, so it stays null when no code
                            // description matches the chosen text. When several codes match, the
                            // first one wins.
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

                            // When picking an existing extra fails, data is reloaded from core.
                            CoreApplication.sSyncHelper.loadFromCore(4, getActivityContext(HomeActivity.this));
                        }
                    }).create().show();
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("Error Loading Extras")
                            .setMessage("Something went wrong when trying to receive the work order information. " +
                                    "Please select the correct work order from the list on the left and try again.")
                            .setPositiveButton("OK", (di, which) -> dismissConfirmDialog(di, which));
                    dialog.create().show();
                }
                return true;
            case R.id.menu_record_note:

                NoteUtils.startAddNoteFragment(this, "Enter Note", false, false);
                return true;
            case R.id.menu_request:
                WorkHeader workHeader = mWorkContainer.getSelectedHeader();

                // Existing requests are listed with an option to add a new one. With none, request
                // options open directly for the current route.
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
                            .setNegativeButton("Cancel", (dialog, which) -> dismissChoiceDialog(dialog, which));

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
                // CLEAR_TOP reuses an existing settings screen in the task instead of stacking a
                // new one.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(settingsIntent);
                return true;
            case R.id.menu_show_map:
                mapVisible = !mapVisible;
                android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();

                showHeaderDetail(transaction);

                // An IllegalArgumentException from commit is ignored, and the map icon is still
                // switched to match mapVisible.
                try {
                    transaction.commit();
                } catch (IllegalArgumentException e) {
                    // ignored
                }

                // Update the map toggle icon
                if (mapVisible) {
                    // optionsMenu is only set in onPrepareOptionsMenu, so the menu must have been
                    // prepared before this item can be picked.
                    optionsMenu.findItem(R.id.menu_show_map).setIcon(R.drawable.ic_action_navigate);
                } else {
                    optionsMenu.findItem(R.id.menu_show_map).setIcon(R.drawable.ic_action_navigate_white);
                }
                return true;
            case R.id.menu_sign_out:
                new SignOutHelper(context, mBus, mWorkContainer, mApi).switchRouteSignOut(routeId, handler2, false, true, (WorkListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_work_list));
                return true;
            case R.id.menu_take_picture:
                // When image states exist, the image grid lets the user pick; otherwise the camera
                // is opened directly.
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
        // The periodic refresh and the route check receiver are stopped while paused. onResume
        // restarts the refresh and re-registers the receiver if needed.
        handler2.removeCallbacks(refreshRunnable2);
        unregisterRouteCheckReceiver();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The drawer toggle may not exist, so its state is synced only when present.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        optionsMenu = menu;

        extrasBadge.updateItemBadge(menu);

        badgeManager.updateItemBadge(menu);

        messageBadgeManager.updateItemBadge(menu);

        // Menu items are shown or hidden depending on whether a work header is selected.
        updateMenuVisibility(TextUtils.isEmpty(routeId));

        return true;
    }

    // filter for the route check broadcasts
    public IntentFilter mRoutesCheckFilter;


    @Override
    public void onResume() {
        super.onResume();

        updateScaleReadout();

        syncRfidService();

        updateMenuVisibility(TextUtils.isEmpty(routeId));

        updateGpsIcon();

        refreshUiOnThread();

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

        // A missing route extra triggers a reload from core; otherwise the loaded value is
        // applied.
        routeDefaultsRepository2.getRouteExtra(CoreUtils.getRouteId(context), new LoadRouteExtraCallback() {
            @Override
            public void onDataNotAvailable() {
                CoreApplication.sSyncHelper.loadFromCore(8, getActivityContext(HomeActivity.this));
            }

            @Override
            public void onRouteExtraLoaded(RouteExtra routeExtras) {
                setRouteExtra(routeExtras);
            }

        });

        // A pending intent is handled once and then cleared. If it carries no work_header_id, the
        // currently selected header's id is used. Filters are reset 250 ms after the click event
        // is posted.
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
            handler2.postDelayed(this::resetWorkFilters, 250);
        }
        // notify listeners when the UI settings changed
        boolean uiSettingsChanged = UIUtils.getUISettingsChanged(this);

        // The flag is cleared before posting, so a single settings change raises exactly one
        // SettingsChangedEvent.
        if (uiSettingsChanged) {
            UIUtils.setUISettingsChanged(this, false);
            mBus.post(new SettingsChangedEvent());
        }

        // The drill-down flag is consumed once. Coming back from drill-down moves on only if the
        // current item is complete, instead of reselecting a header.
        if (drillDownActive) {
            LogUtil.i("HomeActivity", "onResume() running maybeMoveOnResume");
            drillDownActive = false;
            mBus.post(new MoveToNextIfCurrentCompletedEvent());
        } else {
            // In this path routeId holds the selected work header's id, which is also the value
            // onSaveInstanceState stores under the work header key. If no header is selected, the
            // exception is swallowed and the previous value is kept.
            try {
                routeId = String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID);
            } catch (Exception ex) {
                // keep the previous selection
            }
            if (TextUtils.isEmpty(routeId)) {
                // When nothing is selected, the first header from the repository is selected
                // instead.
                routeStopRepository3.getSelectedHeader(workHeaders -> selectFirstWorkHeader(workHeaders));
            } else {
                mBus.post(new WorkListItemClickEvent(0, Long.parseLong(routeId)));
            }
        }

        routeStopRepository3.getWorkHeaders(false, workHeaders -> notifyWorkHeaderChanges(workHeaders));

        // The photo-save prompt is shown only once per pending save.
        if (pendingPhotoSave) {
            pendingPhotoSave = false;
            ImageUtils.showPhotoSaveDialog(HomeActivity.this, routeId);
        }

        fetchPushToken();
        // Register for the messages that will tell us that routes have been checked...
        if (CoreUtils.getRouteId(context) == -1) {
            registerReceiver(routeCheckReceiver, mRoutesCheckFilter);
        } else {
            unregisterRouteCheckReceiver();
        }

        // A reload runs one second after every resume.
        handler2.postDelayed(this::onReloadClick, 1000);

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

        // The map event is only sent when the detail pane is actually showing the map, delayed by
        // 1 s.
        if (mapVisible && getFragmentManager().findFragmentById(R.id.fragment_work_header_detail) instanceof RouteMapFragment) {
            handler2.postDelayed(this::postMapEvent, 1000);
        }

        new UpdateUtils(context).checkForAppUpdates();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This flag is set whenever state is saved.
        restoringState = true;
        outState.putString("state_selected_work_header_id", routeId);
        outState.putString("state_selected_work_detail_id", selectedWorkDetailId);
        outState.putString("state_selected_work_sort", selectedWorkSort);
        // workFilter starts as NONE, so name() has a value unless the filter was set to null.
        outState.putString("state_selected_filter", workFilter.name());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSavePicture(@NonNull Uri uri, String pictureNote, boolean requirePicture) {
        LogUtil.i("HomeActivity", "onSavePicture(). image note: " + pictureNote);

        routeStopRepository3.getImages(uri, imageStates -> saveImageState(pictureNote, uri, requirePicture, imageStates));


        // The toast and log run as soon as the image lookup is issued, not from its callback.
        Toaster.longToast("Photo has been successfully saved");
        LogUtil.i("HomeActivity", CameraUtils.mTempImageNote + " : image file saved successfully");
    }

    public WorkContract.WorkHeaders.WorkFilters workFilter = WorkContract.WorkHeaders.WorkFilters.NONE;


    @Override
    public void onStart() {
        super.onStart();

        // ask the work list to initialize when no work header is selected
        if (routeId == null || TextUtils.isEmpty(routeId)) {
            mBus.post(new NeedWorkListInitializeEvent());
        }

        mBus.post(new ReadyForWorkListMonitoringEvent());

        try {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::registerGcmToken);
        } catch (Exception e) {
            LogUtil.e("HomeActivity", e);
        }

        FirebaseCrashlytics.getInstance().setCustomKey("api_address", Config.getHostAddress(this));
        FirebaseCrashlytics.getInstance().setCustomKey("device_id", Device.getDeviceIdentifier());

        // Actuator pause is reset to off on every start. A long press on the actuator button
        // toggles it again.
        ActuatorUtils.setActuatorPauseEnabled(context, false);

        actuatorButton = (ImageButton) findViewById(R.id.btn_actuator_wire);
        actuatorButton.setOnLongClickListener(view -> toggleActuatorPause(view));

        assumptiveButton = (ImageButton) findViewById(R.id.btn_assumptive);
        assumptiveButton.setOnClickListener(view -> toggleAssumptiveService(view));

        if (CoreUtils.getRouteId(context) == -1) {
            // no route is selected
            loadInspectionItems(false, false);
        }
    }

}
