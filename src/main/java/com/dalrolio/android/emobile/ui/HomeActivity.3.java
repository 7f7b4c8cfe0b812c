package com.dalrolio.android.emobile.ui;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.event.AddEquipment;
import com.dalrolio.android.emobile.event.RFIDEvent;
import com.dalrolio.android.emobile.event.WorkActionEvent;
import com.dalrolio.android.emobile.event.WorkHeaderSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.NeedWorkListInitializeEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListFilterChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.gcm.command.SyncCommand;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.tablet.FilterDropdownFragment;
import com.dalrolio.android.emobile.ui.tablet.InventoryGridFragment;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment;
import com.dalrolio.android.emobile.usb.UsbRWSerialServiceHelper;
import com.dalrolio.android.emobile.util.ActuatorUtils;
import com.dalrolio.android.emobile.util.AssumptiveServiceUtils;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ExternalDVIRUtil;
import com.dalrolio.android.emobile.util.ExtrasUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.SmartTruckAPIResultDialog;
import com.dalrolio.android.emobile.util.SystemUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.VehicleInspectionUtils;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.google.android.material.navigation.NavigationView;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements CoreDialogActivity, FilterDropdownFragment.Callbacks,
        WorkListFragment.Callbacks, WorkDetailsListFragment.Callbacks, ViewPager.OnPageChangeListener,
        WorkActionsFragment.WorkActionsCallbacks, TimerUtils.Callbacks, WorkRedoFragment.WorkRedoCallbacks,
        WorkHeaderDetailFragment.Callbacks,
        WorkHelper.Callbacks, ExtrasUtils.ExtrasDialogFragment.Callbacks, ImageUtils.PictureDialogFragment.Callbacks,
        RouteFinishedFragment.RouteFinishedCallbacks, WorkBeginFragment.WorkBeginCallbacks,
        WorkNotDoneFragment.WorkNotDoneCallbacks, NoteUtils.Callbacks,
        InventoryGridFragment.Callbacks, RouteMapFragment.Callbacks {

    public static final RouteStopRepository routeStopRepository;
    public static final RouteDefaultsRepository routeDefaultsRepository;
    public static final VehicleRepository vehicleRepository;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public int customerId;
    public InventoryGridFragment inventoryGridFragment;
    public List<ImageState> imageStates;
    public Menu optionsMenu;
    public ImageButton imageButton;
    public WorkHeaderDetailFragment workHeaderDetailFragment;
    public String routeId;
    public int currentSequence;
    public String selectedWorkDetailId;
    public WorkTypes workType;
    public boolean actionButtonsEnabled;
    public Context context;
    public List<Code> codes;
    public final Handler handler = new Handler();
    public WorkContract.WorkHeaders.WorkFilters workFilter = WorkContract.WorkHeaders.WorkFilters.NONE;
    public boolean preTripLaunched = false;
    public boolean dialogCancelled = false;
    public boolean drillDownActive = false;
    public boolean customerInventoryEnabled = false;

    /**
     * Dispatches an RFID read by how many route entries matched: none shows the not-on-route
     * prompt, one selects that entry directly, and several let the user choose. UI work is posted
     * to the handler, which runs it on the looper of the thread that created the activity.
     */
    private void handleRfidRead(RFIDEvent event, List<WorkHeader> workHeaders) {
        if (workHeaders.size() > 0) {
            LogUtil.i("HomeActivity", "onRFIDRead()customer has " + workHeaders.size() + " route entries");

            switch (workHeaders.size()) {
                case 1:
                    final WorkHeader h = workHeaders.get(0);
                    // The read counts as skipping stops when the matched header comes later than
                    // the current position. For example, current 3 and header 5 gives true, while
                    // 5 and 5 gives false.
                    final boolean skippedStops = (currentSequence < h.workHeaderSequence);
                    handler.post(() -> selectWorkHeader(h, skippedStops));
                    break;
                default:
                    LogUtil.i("HomeActivity", "onRFIDRead() switch() => default");
                    // Site names are filled in list order, so the chooser index maps straight back
                    // to workHeaders.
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

    private void overrideWork(final WorkDetailsListFragment workFragmentTablet, DialogInterface dialog, int id) {
        mBus.post(new WorkActionEvent(WorkActionEvent.Action.OVERRIDE, selectedWorkDetailId));
        // The override action is posted first. The WH_OVERRIDE event is stored only when the
        // fragment returns one, and the actions pane is rebuilt either way.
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

        // An IllegalArgumentException from the replace, such as a container missing from the
        // current layout, is swallowed, so no actions fragment is shown.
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
        // The current customer is stamped on the event and the event is run through onRfidEvent
        // again, so it is reprocessed with that customer.
        event.setCustomerId(customerId);
        onRfidEvent(event);
    }

    private void addEquipmentFromCart(final RFIDEvent event, final String[] serials, final DialogInterface dialog, int id) {
        dialog.dismiss();
        // id is the clicked row, which indexes serials in the same order as the inventory items.
        event.setCartSerial(serials[id]);
        final AddEquipment addEquipmentEvent = new AddEquipment(
                event.getCustomer(),
                event.getSerial(),
                event.getTag());
        // Picked from existing inventory, so the equipment is not flagged as new.
        addEquipmentEvent.setIsNew(false);
        mBus.post(addEquipmentEvent);
    }

    private void resetWorkFilters() {
        workFilter = WorkContract.WorkHeaders.WorkFilters.NONE;
        // Posting the event makes list listeners reapply the cleared filter.
        mBus.post(new WorkListFilterChangedEvent(workFilter));
    }

    private void addNewEquipment(final RFIDEvent event, final DialogInterface dialog, int id) {
        dialog.dismiss();
        showAddEquipmentDialog(event);
    }

    private void selectFirstWorkHeader(List<WorkHeader> workHeaders) {
        if (workHeaders.size() > 0) {
            // routeId takes the header id as a decimal string and is parsed back to a long for the
            // click event.
            routeId = String.valueOf(workHeaders.get(0).workHeaderID);
            LogUtil.i("HomeActivity", "Selected work header: " + routeId);
            mBus.post(new WorkListItemClickEvent(0, Long.parseLong(routeId)));
        } else {
            // With no headers, recorded data is reloaded with -1 instead of selecting anything.
            reloadRecordedData(-1);
        }
    }

    /**
     * Sorts changed headers into notifications by workType: a "WO" prefix means an added order, a
     * "REMOVE" prefix means a removed order, and exactly "ACK" means a dispatch note. An empty
     * list sends nothing.
     */
    public static void notifyWorkHeaderChanges(List<WorkHeader> workHeaders) {
        if (workHeaders.size() > 0) {
            ArrayList<String> ordersAdd = new ArrayList<>();
            ArrayList<String> ordersRemove = new ArrayList<>();
            ArrayList<String> dispatchNotes = new ArrayList<>();
            int batchId = 0;
            for (WorkHeader header : workHeaders) {
                // Each header has its own try, so one failing header does not stop the rest.
                // NullPointerExceptions are dropped without a log.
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
                // batchId comes from the first header whose msgBatchID parses to a non-zero int.
                // For example, "", "x", "0", "42" gives 42, and if none parses it stays 0.
                if (batchId == 0) {
                    try {
                        batchId = Integer.parseInt(header.msgBatchID);
                    } catch (Exception ex) {
                        // intentionally not handled
                    }
                }
            }
            // The two notifications have separate try blocks, so a failure sending order changes
            // still lets the dispatch notice go out.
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

    private void handleRfidInventory(RFIDEvent event, List<InventoryItem> items) {
        if (items.size() > 0) {
            // Serials are filled in item order so the dialog row index selects the matching item.
            // With no items the serial-entry dialog opens directly.
            final String[] serials = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                serials[i] = items.get(i).serialNumber;
            }
            new AlertDialog.Builder(context)
                    .setTitle("Select Equipment")
                    .setItems(serials, (dialog, id) -> addEquipmentFromCart(event, serials, dialog, id))
                    .setCancelable(true)
                    .setPositiveButton("Add New Equipment", (dialog, id) -> addNewEquipment(event, dialog, id))
                    .setNegativeButton("Cancel", (dialog, id) -> dismissPromptDialog(dialog, id)).create().show();
        } else {
            showAddEquipmentDialog(event);
        }
    }

    /**
     * LiveData callback for the code list. The menu item is shown only when at least one code
     * exists. A null list hides it, and nothing is touched before the menu and item exist.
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

    private void startWorkIntent(Intent intent, List<WorkHeader> workHeaders) {
        // Only an empty header list starts the activity for a result. Otherwise it is a plain
        // start.
        if (workHeaders.size() == 0) {
            startActivityForResult(intent, 12376);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Only the first matching ImageState is used. If none is found, a load-failure dialog is shown
     * and nothing else is saved.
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
        // The state is stored as upload-ready before routeId is resolved, so it persists even if
        // the method returns early below.
        HomeActivity.routeStopRepository.insertImageState(imageState);
        if (TextUtils.isEmpty(routeId)) {

            // With no routeId, the selected header's id is used. If that fails, the image event,
            // photo refresh and stop advance are all skipped.
            try {
                routeId = String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID);
            } catch (Exception e) {
                LogUtil.e("HomeActivity", e);
                return;
            }
        }

        if (!TextUtils.isEmpty(String.valueOf(imageState.getWorkHeaderId())) &&
                Long.parseLong(routeId) == imageState.getWorkHeaderId() && imageStates != null) {
            // only add the image to the box when it isn't shown yet
            boolean isAdd = true;
            // Matching is on image URI, ignoring case.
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

        ImageEvent imageEvent = getWorkHelper().createImageEvent(
                Uri.parse(imageState.getFilePath()),
                note,
                CoreUtils.getRouteId(context),
                location
        );

        routeDefaultsRepository.insertImageEvents(imageEvent);

        // The temporary camera image is cleared only after the image event has been stored.
        CameraUtils.mTempImage = null;
        refreshPhotos(routeId);
        // Advancing the route stop comes last, after the photo is recorded.
        if (takePhoto) {
            advanceRouteStop();
        }
    }

    /**
     * Only the first header returned is checked.
     */
    private void checkInspectionHeader(boolean isPostTrip, boolean startIntent, List<WorkHeader> workHeaders) {
        if (workHeaders.size() > 0) {
            final WorkHeader h = workHeaders.get(0);
            if (!h.isCompleted()) {
                // the inspection is still open while any of its details is incomplete
                boolean inspectionNotDone = false;
                // With no details at all, inspectionNotDone stays false and the header is marked
                // COMPLETE.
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
            String msg = "postTrip inspection header not found in room";
            if (!isPostTrip) {
                msg = "preTrip inspection header not found in room";
            }
            LogUtil.e("HomeActivity", msg);
            // A missing post-trip header leads straight to logout purging. A missing pre-trip
            // header is only logged.
            if (isPostTrip) {

                logoutPurgeWork(true);
            }
        }
    }

    private boolean toggleActuatorPause(View view) {
        // Pausing sets the serial status to 0 and resuming sets it to 1, kept in step with the
        // stored pause flag. The button is refreshed after either change.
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

    private void toggleAssumptiveService(View view) {
        // Flips the suspended flag and redraws the UI to match.
        AssumptiveServiceUtils.setAssumptiveServiceSuspended(!AssumptiveServiceUtils.getAssumptiveServiceSuspended());
        refreshUiOnThread();
    }

    private void handleDvirResult(Boolean isSuccess) throws Throwable {
        // On success, the external DVIR app is opened for a post-trip inspection if it is
        // installed, otherwise the user is logged out. On failure, a retry/ignore dialog is shown
        // whose retry resets progress.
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

    private void onWorkHeaderSelectedEvent(final WorkHeaderSelectedEvent event) {
        // Forwards the activity's current selection state together with the event's isBelow flag.
        onWorkHeaderSelected(
                routeId,
                currentSequence,
                workType,
                customerId,
                actionButtonsEnabled,
                event.getIsBelow()
        );
    }

    public final void showAddEquipmentDialog(final RFIDEvent event) {
        AlertDialog alertDialog;
        // The EditText is captured by the Add handler, which reads the entered serial only when
        // Add is pressed.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        final EditText serialNumber = new EditText(context);
        alertDialogBuilder.setTitle("Enter Serial Number")
                .setView(serialNumber)
                .setCancelable(true)
                .setPositiveButton("Add", (dialog, id) -> saveInventoryItem(serialNumber, event, dialog, id))
                .setNegativeButton("Cancel", (dialog, id) -> dismissWarningDialog(dialog, id));
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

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

    public final void initActuators() {
        // Nothing is loaded without an external device, but the actuator button is refreshed in
        // every case.
        if (SystemUtils.isExternalDeviceConnected(context)) {
            if (ActuatorUtils.getActuatorEnabled(context)) {
                // Wires load asynchronously and arrive in onActuatorChannelsLoaded.
                vehicleRepository.getActuatorWires(list -> onActuatorChannelsLoaded(list));
            } else {
                loadUSBSerialController(false);
            }
        }
        setActuatorButton();
    }

    /**
     * Does nothing unless customer inventory is enabled. customerId is passed as a string
     * argument.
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
                // If the replace throws, the fragment reference is cleared, but the container
                // below is still made visible.
                inventoryGridFragment = null;
            }

            View invContainer = findViewById(R.id.layout_customer_inventory_container);
            if (invContainer != null) {
                invContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void checkFragmentsInitialized() {
        try {
            // The work list comes from the support fragment manager, while the header detail comes
            // from the framework manager. A missing or uninitialized list, or any exception,
            // requests initialization and stops there.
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
            // The detail check applies only when a WorkHeaderDetailFragment is present. An empty
            // slot posts nothing.
            if (oldFragment instanceof WorkHeaderDetailFragment) {
                WorkHeaderDetailFragment workHeaderDetailFragment = (WorkHeaderDetailFragment) oldFragment;

                if (workHeaderDetailFragment == null || !workHeaderDetailFragment.hasInitialized())
                    mBus.post(new NeedWorkListInitializeEvent());
            }
        } catch (Exception ex) {
            mBus.post(new NeedWorkListInitializeEvent());
        }
    }

    public final void showDvirReport() {
        VehicleInspectionUtils vehicleInspectionUtils = new VehicleInspectionUtils();
        // Online, a fresh DVIR is requested. Offline, the stored report is shown, which needs
        // context to be a FragmentActivity.
        if (NetworkUtils.isOnline(true)) {
            vehicleInspectionUtils.requestDVIRUpdate(context, mWorkContainer, null, true);
        } else {
            vehicleInspectionUtils.showDailyVehicleInspectionReport((FragmentActivity) context);
        }
    }

    public final void initToolbarAndDrawer() {
        toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle(getResources().getString(R.string.title_appbar));
        // The toolbar must be the support action bar before the drawer toggle is bound to it.
        setSupportActionBar(toolbar);
        navigationView = findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(new NavigationItemClickListener());
        // The DVIR history item is only ever made visible here, never hidden.
        if (ExternalDVIRUtil.isExternalDVIRInstalled(context)) {
            navigationView.getMenu().findItem(R.id.menu_dvir_history).setVisible(true);
        }
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Syncing after the listener is added makes the toggle icon match the drawer's current
        // state.
        drawerToggle.syncState();
    }

    public final void observeCodes() {
        CoreApplication.getsInstance()
                .getDatabase()
                .codeDao()
                .getLiveCodes()
                .observe(HomeActivity.this, this::updateRecordExtraMenu);
    }

    public final Event buildStatusEvent(Status status) {
        // Starts from the loaded event and overrides type, status and data. dataNumber is set to
        // an empty string.
        Event wdEvent = EventUtils.getLoadedEvent();
        wdEvent.eventType = EventType.WD_MORE;
        wdEvent.statusId = status.id;
        wdEvent.dataAlpha = status.name;
        wdEvent.dataNumber = "";
        return wdEvent;
    }

    public final void startInspection(WorkHeader h, boolean fromLogout, boolean startIntent) {
        // A header that is both completed and successful opens no inspection. From logout with
        // startIntent, it purges work instead.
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
        // fromLogout selects the post-trip title and flow. Otherwise it is pre-trip.
        intent.putExtra(Intent.EXTRA_TITLE, fromLogout ? "Post-Trip Vehicle Inspection" : "Pre-Trip Vehicle Inspection");
        intent.putExtra(WorkDetailDrillDownActivity.EXTRA_HEADER_ID, headerId);

        if (!fromLogout) {
            // Pre-trip starts at most once while preTripLaunched stays set.
            if (!preTripLaunched) {
                preTripLaunched = true;
                startActivity(intent);
            }
        } else {
            // After a cancelled dialog, only a start with startIntent clears the flag. A plain
            // start leaves it set.
            if (dialogCancelled) {
                if (startIntent) {
                    startActivityForResult(intent, 12376);
                    dialogCancelled = false;
                } else {
                    startActivity(intent);
                }
            } else {
                // Otherwise headers are fetched unfiltered, and startWorkIntent uses a for-result
                // start only when that list is empty.
                routeStopRepository.getWorkHeaders(
                        WorkContract.WorkHeaders.WorkFilters.NONE,
                        mWorkContainer.getWorkSort(),
                        list -> startWorkIntent(intent, list));
            }
        }
    }
}
