package com.dalrolio.android.emobile.ui;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.RecordedExtras;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.entity.WorkRequest;
import com.dalrolio.android.emobile.db.repository.RecordedExtrasRepository;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.event.InspectionHeaderEvent;
import com.dalrolio.android.emobile.event.MapEvent;
import com.dalrolio.android.emobile.event.RFIDEvent;
import com.dalrolio.android.emobile.event.TimerAddedEvent;
import com.dalrolio.android.emobile.event.WorkActionEvent;
import com.dalrolio.android.emobile.event.WorkListActions.CompletedTimerSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.EmbeddedTimerInsertedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListSummaryEvent;
import com.dalrolio.android.emobile.gcm.ServerUtilities;
import com.dalrolio.android.emobile.home.HomeViewModel;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.Status;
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
import com.dalrolio.android.emobile.util.ExternalDVIRUtil;
import com.dalrolio.android.emobile.util.ExtrasUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MenuItemUtils;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.SignOutHelper;
import com.dalrolio.android.emobile.util.SignatureUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.google.android.material.navigation.NavigationView;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements CoreDialogActivity,
        FilterDropdownFragment.Callbacks, WorkListFragment.Callbacks, WorkDetailsListFragment.Callbacks,
        ViewPager.OnPageChangeListener, WorkActionsFragment.WorkActionsCallbacks, TimerUtils.Callbacks,
        WorkRedoFragment.WorkRedoCallbacks, WorkHeaderDetailFragment.Callbacks, WorkHelper.Callbacks,
        ExtrasUtils.ExtrasDialogFragment.Callbacks, ImageUtils.PictureDialogFragment.Callbacks,
        RouteFinishedFragment.RouteFinishedCallbacks, WorkBeginFragment.WorkBeginCallbacks,
        WorkNotDoneFragment.WorkNotDoneCallbacks, NoteUtils.Callbacks, InventoryGridFragment.Callbacks,
        RouteMapFragment.Callbacks {

    /**
     * These repositories are static and shared by every instance. The static helpers below, such
     * as insertEvent, need them assigned before they are called.
     */
    public static RouteStopRepository routeStopRepository;
    public static RecordedExtrasRepository recordedExtrasRepository;
    public static RouteDefaultsRepository routeDefaultsRepository;
    public static VehicleRepository vehicleRepository;
    /**
     * Created with the thread's looper when the activity is constructed. It is handed to
     * SignOutHelper when switching routes.
     */
    public final Handler handler = new Handler();
    public static RouteExtra routeExtra = null;

    public Context context;
    public HomeViewModel homeViewModel;
    public Activity hostActivity;
    public boolean dialogCancelled = false;
    public boolean detailListReady = false;

    public ProgressDialog progressDialog = null;

    public Location headerLocation;
    public boolean restoringState = false;
    public String routeId;
    public WorkTypes workType;
    public int currentSequence;
    public String selectedWorkDetailId;
    public List<Integer> dvrCameraIds = null;
    public ImageButton dvrButton;
    public ImageButton imageButton;
    public ImageButton actuatorButton;
    public ImageButton assumptiveButton;
    public Menu optionsMenu;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    // location / gps
    public boolean isLocationStale;

    // customer inventory
    public boolean customerInventoryEnabled = false;
    public InventoryGridFragment inventoryGridFragment;

    public MenuItemUtils.MenuItemBadgeManager recordedExtrasBadge;
    public MenuItemUtils.MenuItemBadgeManager messageBadgeManager;
    public List<Code> codes;
    public List<Status> statuses;
    public List<RecordedExtras> recordedExtras;
    /**
     * Starts as an empty list rather than null, so callers can iterate it before any requests
     * load.
     */
    public List<WorkRequest> workRequests = new ArrayList<>();
    public Code selectedCode;

    // DVR connection state
    public int dvrConnectAttempts;

    public int gpsIconRes = -1;

    public Disposable refreshDisposable = null;

    // Delay reason options
    public final String[] delayReasons = new String[]{"Material", "Fuel", "Break", "Lunch",
            "Traffic", "Repair", "Delay", "Other"};

    private void onActuatorButtonClick(View view) {
        // Display Actuator channel modes
        setupActuatorChannels();
    }

    private void onActuatorChannelsClick(View view) {
        // Display Actuator channel modes
        setupActuatorChannels();
    }

    public void setActuatorButton() {
        // The button may not be bound yet; in that case this does nothing.
        if (actuatorButton == null) return;

        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        if (!ActuatorUtils.getActuatorEnabled(context)) {
            actuatorButton.setVisibility(View.INVISIBLE);
            return;
        }
        actuatorButton.setVisibility(View.VISIBLE);

        // Set actuator icon up
        switch (UsbRWSerialServiceHelper.iActuatorStatus) {
            // Status -1 only wires the click listener and starts loading the actuator wire setup.
            // It leaves the icon unchanged. The other statuses only change the icon, and a status
            // not listed here changes nothing.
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
                // Only the error state explicitly makes the button clickable here.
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
        // The previous dialog is dismissed before its reference is replaced. Otherwise it would
        // stay on screen with nothing left to close it.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = progress;
    }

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

    public final void takePicture() {
        // The DVR path needs DVR enabled, an external camera connected and at least one camera id.
        // Otherwise the device camera is used. The failure dialog is only shown for that fallback
        // path.
        if (CameraUtils.getDVREnabled() &&
                CameraUtils.bExternalCameraConnected &&
                dvrCameraIds != null && dvrCameraIds.size() > 0) {
            CameraUtils.dvrMultiCapturePhotos(context, dvrCameraIds, routeId, selectedWorkDetailId, workType, routeStopRepository);
        } else if (!captureWorkPhoto()) {
            ImageUtils.showImageLoadFailedDialog(this, "picture failed");
        }
    }

    public final void updateMenuVisibility(boolean hide) {
        // If any item or the navigation view is missing, the exception stops the remaining
        // visibility updates and is only logged.
        try {
            optionsMenu.findItem(R.id.menu_take_picture).setVisible(!hide);
            optionsMenu.findItem(R.id.menu_request).setVisible(!hide);
            optionsMenu.findItem(R.id.menu_record_extra).setVisible(!hide);
            optionsMenu.findItem(R.id.menu_record_note).setVisible(!hide);

            MenuItem assumptiveMenuItem = optionsMenu.findItem(R.id.menu_assumptive_service);
            // The assumptive service item is shown only when that feature is enabled and the menu
            // is not being hidden.
            if (AssumptiveServiceUtils.getAssumptiveServiceEnabled())
                assumptiveMenuItem.setVisible(!hide);
            else assumptiveMenuItem.setVisible(false);

            // Nav drawer menu items
            Menu navDrawerMenu = navigationView.getMenu();
            navDrawerMenu.findItem(R.id.menu_manage_equip).setVisible(!hide);
            navDrawerMenu.findItem(R.id.menu_map_lookup).setVisible(!hide);

            // With no codes loaded, the drawer's record extra item is hidden and a load is
            // requested. This method does not show the item again when the codes arrive.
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

    public void unregisterRouteCheckReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Because of that, this may be called more than once.
            unregisterReceiver(routeCheckReceiver);
        } catch (IllegalArgumentException ignored) {
            // Receiver not registered
        } catch (Exception e) {
            LogUtil.e("HomeActivity", e);
        }
    }

    public void updateSummaryBlock(WorkHeader currentWorkHeader) {
        try {
            TextView workSummaryRoute = findViewById(R.id.work_summary_route);

            // A null header clears the route text. The summary is still refreshed afterwards.
            if (currentWorkHeader == null)
                workSummaryRoute.setText("");
            else {
                // Work types starting with "WO" show "On Call" instead of the reference number. A
                // null workType throws here and is only logged.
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

    public final void toggleCustomerInventory() {
        // Turning inventory off hides the container and drops the fragment reference. Turning it
        // on passes true to showInventory only for RR and WO_SINGLE work.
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

    private void sendRegistrationIfPresent(String token) {
        // A null token is skipped, so no registration is sent.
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
        imageButton.setImageResource(drawableRes);
    }

    /**
     * These static dismiss helpers are identical. Each is named for the dialog button it is
     * attached to.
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

    private void onStatusSelected(DialogInterface dialog, int which) {
        // `which` indexes statuses directly. The dialog items must therefore be listed in the same
        // order as statuses.
        applyWorkStatus(statuses.get(which), 3);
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

    private void onEmbeddedTimerInserted(EmbeddedTimerInsertedEvent event) {
        loadWorkHeader(String.valueOf(event.getWorkHeaderId()));
    }

    private void onReloadRouteClick(DialogInterface dialog, int which) {
        reloadRoute(routeId);
    }

    public static void insertEvent(Event event) {
        routeDefaultsRepository.insertEvents(event);
    }

    public static void showDialog(AlertDialog.Builder builder) {
        builder.create().show();
    }

    private void postMapEvent() {
        mBus.post(new MapEvent());
    }

    private void onCancelDialogClick(DialogInterface dialog, int which) {
        // Only set here. Whoever reads the flag is responsible for resetting it.
        dialogCancelled = true;
    }

    private void clearBusy() {
        setBusy(false);
    }

    public final void loadInventory(RFIDEvent event) {
        // The event is captured so the load callback can pair the customer's inventory with the
        // scan that requested it.
        routeStopRepository.getInventory(event.getCustomer(), list -> onInventoryLoaded(event, list));
    }

    public final void refreshOnUiThread() {
        runOnUiThread(() -> refreshUi());
    }

    public final void setFragmentAnimations(android.app.FragmentTransaction transaction, boolean animate) {
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out);
    }

    public final void loadStatuses(int statusType, WorkActionEvent.Action action) {
        routeDefaultsRepository.getStatus(statusType, list -> onStatusesLoaded(action, list));
    }

    @Subscribe
    public void onCompletedTimerSelectedEvent(CompletedTimerSelectedEvent event) {
        // Otto delivers on the posting thread, so UI work is moved to the main thread.
        runOnUiThread(() -> handleCompletedTimerSelected());
    }

    @Override
    public void onDetailListReady(boolean ready) {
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
        // Unlike the other subscribers, this one does not switch to the UI thread.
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
        // Long.parseLong throws NumberFormatException for a non-numeric id. The event carries -1L
        // and false for its other values.
        mBus.post(new TimerAddedEvent(Long.parseLong(timerId), -1L, false));
    }

    @Override
    public void onWorkDetailComplete() {}

    @Override
    public void onWorkHeaderComplete() {}

    public void refreshPhotos(String workDetailId) {
        routeStopRepository.getImages(workDetailId, list -> onImagesLoaded(list));
    }

    @Override
    public void showProgressDialog() {
        try {
            // If no dialog has been set, or showing it fails, the exception is swallowed and
            // nothing appears.
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    public void showTimerOptions(View view) {
        showTimerDialog();
    }

    public void unregisterDvrReceiver() {
        try {
            // Ignores the case where the receiver was never registered. Any other exception
            // propagates.
            unregisterReceiver(dvrReceiver);
        } catch (IllegalArgumentException ignored) {
            // Receiver not registered
        }
    }

    @Override
    public void workIsForPriorDate(Date date) {}

    public class NavigationItemClickListener implements NavigationView.OnNavigationItemSelectedListener {
        /**
         * The private constructor means only this activity can create the listener.
         */
        private NavigationItemClickListener() {}

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_map_lookup:
                    // Map / Lookup
                    Intent mapLookupIntent = new Intent(getApplication(), WorkLookupActivity.class);
                    mapLookupIntent.putExtra("com.dalrolio.android.emobile.ui.WorkListLookupActivity.EXTRA_SHOW_MAP", true);
                    // The result comes back to onActivityResult under request code 12378.
                    startActivityForResult(mapLookupIntent, 12378);

                    // close the drawer on clicking one of its items.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.menu_refresh:
                    // Refresh starts a sync, refreshes the screen and sets DVR connect attempts
                    // back to zero. Clearing statuses makes the next use load them again instead
                    // of using the cached list.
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
                        // Any Throwable from starting the history screen returns false and leaves
                        // the drawer open.
                        ExternalDVIRUtil.startDvirHistoryActivity(hostActivity,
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
                    openVehicleInspection();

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
                    // Opens the search UI with no initial query, searching this app's data rather
                    // than globally.
                    HomeActivity.this.startSearch(null, false, Bundle.EMPTY, false);
                    // close the drawer on clicking one of its items.
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;

                case R.id.menu_manage_equip:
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
     * FragmentPagerAdapter keeps fragments it has created, so getItem runs only when a page has no
     * fragment yet.
     */
    public static class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int index) {
            switch (index) {
                // Each call returns a new instance. The adapter, not this method, keeps the
                // fragment for reuse.
                case 0:
                    // work list fragment
                    return new WorkListFragment();

                case 2:
                    // work detail fragment
                    return new WorkDetailFragment();

                default:
                    // unknown tab index
                    return null;
            }
        }

        @Override
        public int getCount() {
            // The pager reports three pages.
            return 3;
        }
    }

}
