package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.api.ApiServiceInterceptor;
import com.dalrolio.android.emobile.db.entity.RecordedExtras;
import com.dalrolio.android.emobile.db.repository.RecordedExtrasRepository;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.event.ActuatorListenerEvent;
import com.dalrolio.android.emobile.event.AddEquipment;
import com.dalrolio.android.emobile.event.AutoNearestEvent;
import com.dalrolio.android.emobile.event.DvrListenerEvent;
import com.dalrolio.android.emobile.event.DvrPhotoEvent;
import com.dalrolio.android.emobile.event.WorkActionEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListFilterChangedEvent;
import com.dalrolio.android.emobile.home.HomeViewModel;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.launchdarkly.LaunchDarklyManager;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.rfid.ReaderServiceHelper;
import com.dalrolio.android.emobile.scale.ScaleServiceHelper;
import com.dalrolio.android.emobile.tracker.Tracker;
import com.dalrolio.android.emobile.ui.tablet.FilterDropdownFragment;
import com.dalrolio.android.emobile.ui.tablet.InventoryGridFragment;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment;
import com.dalrolio.android.emobile.usb.UsbRWSerialServiceHelper;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.DelagateUtil;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ExtrasUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MenuItemUtils;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.UIUtils;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.util.WorkUtils;
import com.belberix.serial.ActuatorEvent;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

/**
 * The main activity for the eMobile application.
 */
@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements
        CoreDialogActivity,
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

    public static final RecordedExtrasRepository recordedExtrasRepository;

    public static final RouteStopRepository routeStopRepository3;

    public static final RouteDefaultsRepository routeDefaultsRepository2;

    public static final VehicleRepository vehicleRepository2;

    public ActionBarDrawerToggle mDrawerToggle;

    public MenuItemUtils.MenuItemBadgeManager extrasBadge;
    public MenuItemUtils.MenuItemBadgeManager badgeManager;
    public MenuItemUtils.MenuItemBadgeManager messageBadgeManager;

    public Menu optionsMenu;

    public ImageButton mGpsIcon;

    public String routeId;

    public ImageButton actuatorButton;
    public ImageButton dvrButton;

    public String selectedWorkDetailId;

    public int dvrConnectAttempts;

    public IntentFilter mRoutesCheckFilter;

    /**
     * The host activity.
     */
    public Activity mHostActivity;

    public String mSelectedWorkSort;

    /**
     * The current context.
     */
    public Context mContext;

    public HomeViewModel homeViewModel;

    public final Handler handler2 = new Handler();

    public WorkContract.WorkHeaders.WorkFilters mWorkFilter =
            WorkContract.WorkHeaders.WorkFilters.NONE;

    public boolean mDialogCancelled = false;
    public boolean detailListReady = false;

    public AlertDialog alertDialog = null;

    public boolean mRestoringState = false;

    public String routeNumber = "";

    public Disposable refreshDisposable = null;

    @Subscribe
    public void onActuatorListenerEvent(final ActuatorListenerEvent event) {
        // Channel 99 is handled apart from the numbered channels: it only refreshes the actuator
        // button and returns, so it never reaches the OFF check, the recent-trigger guard or the
        // wire lookup.
        if (event.getChannel() == 99) {
            LogUtil.d("HomeActivity", "onActuatorListenerEvent: event type: " + event.getActuatorEvent().name());
            setActuatorButton();
            return;
        }
        LogUtil.d("HomeActivity", "onActuatorListenerEvent: event type: " + event.getActuatorEvent().name() + ", channel : " + event.getChannel());
        if (event.getActuatorEvent() == ActuatorEvent.OFF) {
            LogUtil.i("HomeActivity", "actuator event OFF is called!");
            return;
        }
        // Events that arrive while isActuatorRecentlyTriggered() holds are dropped whole, before
        // the icon changes or the wires are looked up.
        if (isActuatorRecentlyTriggered()) {
            return;
        }
        if (actuatorButton != null) {
            // Channels 2 and 3 have their own icons; channel 1 and every other channel number show
            // the channel-1 icon.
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
            // The icon change is followed, 3000 ms later on the main looper, by
            // onActuatorConnected; this is only scheduled when the button exists.
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(this::onActuatorConnected, 3000L);
        }

        // The wire lookup runs even when actuatorButton is null; handleActuatorEvent gets the
        // wires through the repository callback.
        vehicleRepository2.getActuatorWire(event.getChannel(), (wires) -> handleActuatorEvent(event, wires));
    }

    @Subscribe
    public void onAutoNearestEvent(final AutoNearestEvent event) {
        List<WorkHeader> headers = new ArrayList<>(event.nearestHeadersMap.values());
        // headersString uses the same indices as headers, so the item index given to
        // selectNearestWork picks the matching WorkHeader.
        String[] headersString = new String[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            WorkHeader h = headers.get(i);
            // The site header is cut to at most 20 characters, then the whole "header | address"
            // line to 55. For example, a 30-character header keeps 20, " | " adds 3, and 32
            // characters of address remain before the cut. Math.min keeps both substrings in range
            // for shorter strings.
            String headerName = h.siteDisplayHeader.substring(0, Math.min(h.siteDisplayHeader.length(), 20));
            headerName = headerName + " | " + h.siteAddress;
            headerName = headerName.substring(0, Math.min(headerName.length(), 55));
            headersString[i] = headerName;
        }

        LogUtil.ilt("HomeActivity", "Please select the nearest work since " + headers.size() + " stops were found closer than " + WorkUtils.getNearestProximity(mContext) + " feet.");
        // Only one auto-nearest dialog is shown at a time; an event that arrives while one is
        // showing only produces the log line.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new AlertDialog.Builder(mContext)
                    .setTitle("Auto Nearest | Work Options")
                    .setItems(headersString, (dialog1, id) -> selectNearestWork(event, headers, dialog1, id))
                    .setPositiveButton("Turn Off Auto Nearest", (dialog, id) -> onAutoNearestDeclined(event, dialog, id))
                    .setNegativeButton("Cancel", (dialog, id) -> dismissAlertDialog(dialog, id))
                    .create();
            alertDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onButtonClick(int buttonId) {
        // Unless both mDialogCancelled and detailListReady are true, only the route-finished and
        // work-begin buttons act; any other button shows a toast and nothing else happens.
        if (!mDialogCancelled || !detailListReady) {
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
        // With no stored routeId, the selected header's id is adopted, so the comparison below
        // matches and the action runs on that header. Otherwise routeId must parse as a long, or
        // Long.parseLong throws NumberFormatException.
        if (TextUtils.isEmpty(routeId)) {
            routeId = String.valueOf(workHeader.workHeaderID);
        }
        if (workHeader.workHeaderID == Long.parseLong(routeId)) {
            performWorkAction(buttonId, workHeader);
        } else {
            // The selected header differs from the stored id, so fetch the stored one
            routeStopRepository3.getWorkHeader(Long.parseLong(routeId), (workHeaderWD) -> openWorkHeaderOrSync(buttonId, workHeaderWD));
        }
    }

    @Override
    public void onButtonLongPress(int buttonId) {
        // Long presses post an event that carries routeId instead of acting directly; other button
        // ids are only logged.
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
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Set up initial state of the home activity.
     *
     * @param savedInstanceState The SavedInstanceState bundle.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup stops here when the activity is already finishing, so no receivers, bus
        // registration or handler posts from below are made.
        if (isFinishing()) {
            return;
        }

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // The feature lookup defaults to false; the interceptor is only switched on here, never
        // off.
        if (LaunchDarklyManager.isFeatureEnabled("eMobile.UseEBridge", false)) {
            ApiServiceInterceptor.INSTANCE.setEBridgeEnabled(true);
        }

        Tracker.getTracker().setContext(this);
        mContext = this;
        mHostActivity = this;

        setContentView(R.layout.activity_home);
        initToolbarAndDrawer();

        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        mSelectedWorkSort = WorkContract.WorkHeaders.WorkSort.ASC.getSort();

        // Badge managers for extras, photos and requests
        extrasBadge = new MenuItemUtils().getExtrasBadgeManager(this);
        badgeManager = new MenuItemUtils().getPhotosBadgeManager(this);
        messageBadgeManager = new MenuItemUtils().getRequestBadgeManager(this);
        // Request permissions for the application
        String[] permissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? Config.PERMISSIONS12 : Config.PERMISSIONS;
        requestPermissionsFor(permissions, R.string.get_accounts_rationale);

        ViewPager viewPager = findViewById(R.id.pager);

        // Whether the layout contains the pager decides between the handheld and tablet setup.
        // Only the tablet branch registers with the bus here.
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
            // A failing replace of the work list fragment is caught so the rest of onCreate still
            // runs.
            try {
                fm.beginTransaction().replace(R.id.fragment_work_list, new WorkListFragment()).commit();
            } catch (IllegalArgumentException e) {
                // This is fine
            }
            // routeNumber becomes the tracked view name below: "" on a handheld, "eMobile" on a
            // tablet.
            routeNumber = "eMobile";
            setTitle(routeNumber);
        }

        View customerInventoryContainer = findViewById(R.id.layout_customer_inventory_container);
        // The layout must contain this container, because the result of findViewById is used
        // without a null check.
        customerInventoryContainer.setVisibility(View.GONE);

        try {
            View titleContainer = findViewById(R.id.layout_route_title_container);
            titleContainer.setOnClickListener(this::postWorkListSummary);
        } catch (Exception e) {
            LogUtil.e("HomeActivity", e);
        }

        Tracker.getTracker().trackView(routeNumber);

        observeCodes();

        // Restore state
        if (null != savedInstanceState) {
            LogUtil.i("HomeActivity", "savedInstanceState is set");
            // Resetting to "" means a missing or empty saved id leaves routeId empty rather than
            // null.
            routeId = "";
            if (!TextUtils.isEmpty(savedInstanceState.getString("state_selected_work_header_id"))) {
                routeId = savedInstanceState.getString("state_selected_work_header_id");
            }

            selectedWorkDetailId = savedInstanceState.getString("state_selected_work_detail_id");
            mSelectedWorkSort = savedInstanceState.getString("state_selected_work_sort");
            // Enum valueOf throws on a null or unknown name, so the saved bundle must carry a
            // valid state_selected_filter.
            mWorkFilter = WorkContract.WorkHeaders.WorkFilters.valueOf(
                    savedInstanceState.getString("state_selected_filter"));

            loadRoute(routeId);

            // This transaction comes from the framework FragmentManager, not the support manager
            // used above. The fade animation and header detail go into it, and it is committed
            // only after the recorded data is reloaded.
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();

            applyFadeAnimation(transaction, true);

            showWorkDetailsList(selectedWorkDetailId);

            showHeaderDetail(transaction);

            // An empty routeId reloads with -1L, the same value used once a route is finished.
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
            mRestoringState = false;
        }

        // Check for pending GCM messages
        final Intent intent = getIntent();
        if (intent.hasExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON")) {
            final String messageJson = intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON");
            handleGCMMessage(messageJson);
        }

        mRoutesCheckFilter = new IntentFilter();
        mRoutesCheckFilter.addAction(Intent.ACTION_TIME_TICK);

        // The first reload runs one second after onCreate, through handler2, which is bound to the
        // main looper because it is created on the main thread.
        handler2.postDelayed(this::onReloadRequested, 1000L);

        final IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is sent once a minute and only reaches receivers registered at runtime,
        // so proximityReceiver is registered here and unregistered in onDestroy.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(proximityReceiver, intentFilter);

        mGpsIcon = findViewById(R.id.icon_gps);

        dvrButton = findViewById(R.id.btn_dvr);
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
        // The menu is picked by screen width in dp: for example, 600 dp gets home_phone and 800 dp
        // or more gets home.
        if (screenWidthDp < 800) {
            getMenuInflater().inflate(R.menu.home_phone, menu);
        } else {
            getMenuInflater().inflate(R.menu.home, menu);
        }

        // Increase menu font like this
        MenuItemUtils.increaseMenuFontSize(menu);

        final Handler handler = new Handler();
        // Posting delays setupAutoNearestLongClick to a later loop pass, after this method has
        // returned the inflated menu.
        handler.post(this::setupAutoNearestLongClick);

        return true;
    }

    /**
     * Perform cleanup of this Activity before it's destroyed.
     */
    @Override
    public void onDestroy() {
        LogUtil.d("HomeActivity", "onDestroy");
        // Each hardware service is stopped only if it is running.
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
        handler2.removeCallbacks(refreshRunnable2);

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets onDestroy go on to the remaining cleanup and
        // super.onDestroy.
        try {
            unregisterReceiver(proximityReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.e("HomeActivity", e);
        }

        try {
            unregisterReceiver(routeCheckReceiver);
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

        // Disposing the refresh subscription stops its callbacks from reaching a destroyed
        // activity.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }

        super.onDestroy();
    }

    @Subscribe
    public void onDvrListenerEvent(final DvrListenerEvent event) {
        LogUtil.d("HomeActivity", "onDvrListenerEvent: ");

        final boolean dvrEnabled = CameraUtils.getDVREnabled();
        // NOT_SETUP, ON and CANCELLED reset the attempt counter and stop reconnecting. ERROR
        // refreshes the state only when DVR is enabled and auto-connect is on. Other states leave
        // the attempts running.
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
        // Only an active filter is reset to NONE and posted, so the list reloads unfiltered. With
        // no filter, an empty list is left as it is.
        if (mWorkFilter != WorkContract.WorkHeaders.WorkFilters.NONE) {
            mWorkFilter = WorkContract.WorkHeaders.WorkFilters.NONE;
            mBus.post(new WorkListFilterChangedEvent(mWorkFilter));
            setTitle("eMobile");
            AlertDialog.Builder builder = buildAlertDialog("Invalid Filter", "The filter that you selected removed all visible.");
            builder.setCancelable(true).setPositiveButton("OK", (dialog, which) -> {
                loadRouteOnConfirm(dialog, which);
            });
            builder.create().show();
        }
    }

    @Subscribe
    public void onEquipmentAdd(final AddEquipment addEquipment) {

        Event event = EventUtils.getLoadedEvent();
        // New equipment is logged as RFID_ADD and existing equipment as RFID_UPDATE. dataAlpha
        // joins serial and RFID with "::"; for example, serial "A1" and RFID "B2" give "A1::B2".
        event.eventType = addEquipment.getIsNew() ? EventType.RFID_ADD : EventType.RFID_UPDATE;
        EventUtils.setItemId(event, selectedWorkDetailId);
        event.dataNumber = String.valueOf(addEquipment.getCustomer());
        event.dataAlpha = addEquipment.getSerialNumber() + "::" + addEquipment.getRFID();

        // The insert is posted to handler2, so it runs on the main looper after this event
        // delivery returns.
        handler2.post(() -> {
            insertEvent(event);
        });
    }

    @Override
    public void onExtraUpdated(final RecordedExtras extra, float quantity) {
        LogUtil.i("HomeActivity", "Extra Updated: " + extra.getWorkHeaderId() + " - " + quantity);
        // The new quantity is set on the entity before it is saved, and the badge is refreshed
        // after the update.
        extra.setQuantity(quantity);
        recordedExtrasRepository.updateExtra(extra);
        // ensure extras badge updated
        refreshExtras();

        final Code code = extra.getExtraCode();
        LogUtil.ilt("HomeActivity", "Updated " + code.description + " to " + quantity);

        Event event = EventUtils.getLoadedEvent();
        event.eventType = EventType.WD_EXTRA;
        EventUtils.setItemId(event, routeId);
        // The quantity is stored as text; for example, 2.5f becomes "2.5".
        event.dataNumber = String.valueOf(quantity);
        event.dataAlpha = "";
        event.codeId = code.id;

        routeDefaultsRepository2.insertEvents(event);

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
        // The filter is only changed and posted here; no title or dialog is changed.
        mWorkFilter = WorkContract.WorkHeaders.WorkFilters.getFilterFromName(filterName);
        mBus.post(new WorkListFilterChangedEvent(mWorkFilter));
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
        final RouteFinishedFragment fragment = new RouteFinishedFragment();
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_ROUTE_NAME", routeName);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_STOP_MISSED_COUNT", stopsNotDone);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_STOP_COMPLETE_COUNT", stopsComplete);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_SERVICE_ORDER_MISSED_COUNT", serviceNotDone);
        intent.putExtra("com.dalrolio.android.emobile.EXTRA_SERVICE_ORDER_COMPLETE_COUNT", serviceComplete);

        // The counts reach the fragment as arguments built from the intent's extras.
        fragment.setArguments(BaseActivity.intentToFragmentArguments(intent));
        try {
            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.Fragment workFragment = fm.findFragmentById(R.id.fragment_work_details_list);
            fm.beginTransaction().replace(R.id.fragment_work_details_list, workFragment).commit();
            fm.beginTransaction().remove(workFragment).commit();
        } catch (NullPointerException e) {
            // This is fine
        } catch (Exception e) {
            LogUtil.e("HomeActivity", e);
        }

        final FragmentManager fm = getFragmentManager();
        final FragmentTransaction t = fm.beginTransaction();
        final Fragment actionsFragment = fm.findFragmentById(R.id.fragment_work_actions);

        // The actions fragment is removed in the same transaction that puts the finished summary
        // in place of the header detail.
        if (null != actionsFragment) {
            t.remove(actionsFragment);
        }

        t.replace(R.id.fragment_work_header_detail, fragment).commit();

        final RelativeLayout containerWork = findViewById(R.id.layout_container_work);

        if (null != containerWork) {
            containerWork.setVisibility(View.VISIBLE);
            containerWork.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Nova_Black));
        }

        // -1L is passed because no route stays selected once the summary is shown.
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
         * {@link WorkListFragment} at 0 and the {@link WorkDetailFragment} at 2.
         */
        @Override
        public androidx.fragment.app.Fragment getItem(final int position) {
            switch(position) {
                case 0:
                    return new WorkListFragment();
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
}
