/*
 * Reads the title, header id and customer id from the intent, derives the work type from the
 * title, and finishes at once if the header id is not a number. It then starts asynchronous loads
 * of the header's kept state and the route's default vendor, answered through the callbacks kept
 * as fields, and places the detail list and the header preview. The list's selections replace the
 * entry fragment, and the entry asks back through DrillDownCallbacks for vendor, transaction code,
 * site, scale and photos. Facility calls run through callFacilityApi: network executor first, main
 * thread after. A photo goes camera result, then pendingPhotoSave, then a dialog in onResume, then
 * onSavePicture to the entry.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.databinding.ActivityDetailBinding;
import com.dalrolio.android.emobile.db.callback.LoadLeedElementsCallback;
import com.dalrolio.android.emobile.db.callback.LoadWorkDetailStateCallback;
import com.dalrolio.android.emobile.db.entity.LeedElement;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.callback.LoadRouteExtraCallback;
import com.dalrolio.android.emobile.db.entity.WorkDetailState;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.ServiceOrderRepository;
import com.dalrolio.android.emobile.db.repository.WorkDetailStateRepository;
import com.dalrolio.android.emobile.event.WorkHeaderCompletedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkDetailsListChangedEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.Vendor;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.cameraxbasic.CameraActivity;
import com.dalrolio.android.emobile.ui.model.EntryCompleteDetails;
import com.dalrolio.android.emobile.ui.tablet.InventoryGridFragment;
import com.dalrolio.android.emobile.ui.tablet.WorkHeaderDetailPreviewFragment;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LeedUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.dalrolio.android.emobile.util.UnattendedMaterialHelper;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;
import com.dalrolio.android.emobile.webcore.models.FacilityScaleTicket;
import com.dalrolio.android.emobile.webcore.models.ScaleWeight;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * The data entry of one work header: a work order (Begin), a timer, or a pre-/post-trip
 * inspection. The left column lists the header's details (WorkDetailDrillDownListFragment); the
 * right pane holds the entry of the selected detail (WorkDetailDrillDownEntryFragment), with the
 * header preview at its foot. When every detail is complete the work list service completes the
 * header, as a stop completed on the home screen, and the screen closes. At a material site
 * with an unattended scale it reads the weight from the facility and keeps the facility's weight
 * ticket; its selections are kept in the header's WorkDetailState.
 */
@AndroidEntryPoint
public class WorkDetailDrillDownActivity extends Hilt_WorkDetailDrillDownActivity implements
        WorkDetailDrillDownListFragment.Callbacks,
        WorkDetailDrillDownEntryFragment.DrillDownCallbacks,
        WorkHeaderDetailPreviewFragment.Callbacks,
        InventoryGridFragment.Callbacks,
        ImageUtils.PictureDialogFragment.Callbacks {

    private static final String TAG = "WorkDetailDrillDown";

    /**
     * The value is the header id as a decimal string. onCreate finishes when it is missing or does
     * not parse as a long.
     */
    public static final String EXTRA_HEADER_ID = "com.dalrolio.android.emobile.extra.EXTRA_HEADER_ID";
    /**
     * An int extra that defaults to 0 when absent. enableAbEquipment shows no customer equipment
     * for 0 or less.
     */
    public static final String EXTRA_CUSTOMER_ID = "com.dalrolio.android.emobile.extra.EXTRA_CUSTOMER_ID";
    /**
     * This key and the one below are added to the entry fragment's arguments in
     * onWorkDetailItemSelected.
     */
    public static final String EXTRA_SELECTED_HEADER_ID = "com.dalrolio.android.emobile.extra.SELECTED_HEADER_ID";
    public static final String EXTRA_SELECTED_DETAIL_ID = "com.dalrolio.android.emobile.extra.SELECTED_DETAIL_ID";
    /**
     * The intent title is compared with this in workTypeFromTitle and in isPostTrip.
     */
    public static final String TITLE_POST_TRIP = "Post-Trip Vehicle Inspection";
    /**
     * onActivityResult handles only results returned with this request code.
     */
    public static final int REQUEST_TAKE_PHOTO = 12374;

    @Inject
    public WorkContainer mWorkContainer;

    public ActivityDetailBinding binding;
    public String title;
    public String headerId;
    public long workHeaderId;
    public int customerId;
    public WorkTypes workType;
    public String selectedDetailId;
    public WorkHeaderDetailPreviewFragment previewFragment;

    /**
     * Stays -1 until the entry calls setTranCode. recordEvent moves a material onto the ticket
     * only when the event's code equals this value.
     */
    public int tranCode = -1;
    /**
     * Stays -1 until the route extra loads. Because that load is asynchronous, an early
     * getDefaultVendorId returns -1.
     */
    public int defaultVendorId = -1;
    /**
     * The vendor from the kept state, or 0 until it loads. getVendorId prefers siteVendor over it.
     */
    public int vendorId;
    public Vendor siteVendor;
    /**
     * Lets setSiteInfo convert to unattended material only once, until revertToNormalMaterial
     * clears it again.
     */
    public boolean unattendedMaterial;
    public boolean leedRequired;
    /**
     * Restored from the kept state and set by setLeedRecorded. While false, isLeedRequired keeps
     * asking for the allocation.
     */
    public boolean leedRecorded;
    /**
     * Set by a successful camera result and consumed by onResume.
     */
    public boolean pendingPhotoSave;
    /**
     * Null until loadClientFacilities succeeds. getScaleFacility falls back to its first entry.
     */
    public List<ClientFacility> clientFacilities;
    /**
     * The facility a ticket was made at. It is kept in the header's state, so a reopened screen
     * uses the same facility.
     */
    public ClientFacility selectedFacility;
    public FacilityScaleTicket activeScaleTicket;

    public RouteStopRepository routeStopRepository;
    public RouteDefaultsRepository routeDefaultsRepository;
    public WorkDetailStateRepository workDetailStateRepository;

    /**
     * The repositories hold these callbacks weakly, so they are kept here.
     */
    public final LoadWorkDetailStateCallback stateCallback = new LoadWorkDetailStateCallback() {
        @Override
        public void onStateLoaded(WorkDetailState state) {
            // The state may arrive after a site was already chosen in this session. getVendorId
            // still reports that site, because siteVendor wins.
            vendorId = state.getSelectedVendorId();
            leedRecorded = state.isLeedRecorded();
            // Restores the ticket and facility saved by keepScaleTicket, so recordEvent and
            // getActiveScaleTicket see a ticket made before the screen was closed.
            activeScaleTicket = state.activeScaleTicket;
            selectedFacility = state.selectedFacility;
        }

        @Override
        public void onDataNotAvailable() {
            // Nothing has been kept for this header yet
        }
    };

    public final LoadRouteExtraCallback routeExtraCallback = new LoadRouteExtraCallback() {
        @Override
        public void onRouteExtraLoaded(RouteExtra extra) {
            // This value is returned by getDefaultVendorId. It stays -1 when the route has no
            // extra.
            defaultVendorId = extra.getMaterialVendorId();
        }

        @Override
        public void onDataNotAvailable() {
            LogUtil.w(TAG, "route extra not found, no default material vendor");
        }
    };

    public final LoadLeedElementsCallback leedElementsCallback = new LoadLeedElementsCallback() {
        @Override
        public void onLoaded(List<LeedElement> elements) {
            // getItemId parses the header id as an int and gives -1 when it does not parse.
            LeedUtils.showLeedOptions(WorkDetailDrillDownActivity.this, getItemId(), elements);
        }

        @Override
        public void onDataNotAvailable() {
            LogUtil.w(TAG, "LEED required but no LEED elements stored");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        title = intent.getStringExtra(Intent.EXTRA_TITLE);
        headerId = intent.getStringExtra(EXTRA_HEADER_ID);
        customerId = intent.getIntExtra(EXTRA_CUSTOMER_ID, 0);
        // A missing or non-numeric id ends the screen before any repository or fragment is made.
        // For example, "42" gives 42, while "abc" or no extra finishes. The return is needed
        // because finish() does not stop onCreate.
        try {
            workHeaderId = Long.parseLong(headerId);
        } catch (NumberFormatException | NullPointerException e) {
            LogUtil.e(TAG, "invalid work header id: " + headerId);
            finish();
            return;
        }
        // For example, "Timer Data Entry" gives TIMER. Any other title, null included, gives WO.
        workType = workTypeFromTitle(title);

        binding.appBar.setTitle(getResources().getString(R.string.title_appbar) + "  |  " + title);
        setSupportActionBar(binding.appBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CoreApplication app = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
        routeDefaultsRepository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
        workDetailStateRepository = new WorkDetailStateRepository(app.getExecutors(), app.getDatabase());
        // Both loads answer later through the kept callbacks. Until then vendorId reads 0 and
        // defaultVendorId reads -1.
        workDetailStateRepository.getState(workHeaderId, stateCallback);
        routeDefaultsRepository.getRouteExtra(CoreUtils.getRouteId(this), routeExtraCallback);

        // The customer equipment pane stays hidden until enableAbEquipment shows it.
        binding.layoutCustomerInventoryContainer.setVisibility(View.GONE);
        enableVendorScale(true);

        // Fragments are added only on the first creation. After recreation the manager restores
        // them, and only the preview reference is looked up again.
        if (savedInstanceState == null) {
            WorkDetailDrillDownListFragment listFragment = new WorkDetailDrillDownListFragment();
            // The list gets the arguments of a fresh VIEW intent plus the header id, no selected
            // detail and the work type, under its state keys.
            Bundle arguments = BaseActivity.intentToFragmentArguments(new Intent(Intent.ACTION_VIEW));
            arguments.putString("state_selected_work_header_id", headerId);
            arguments.putString("state_selected_work_detail_id", null);
            arguments.putSerializable("state_selected_work_type", workType);
            listFragment.setArguments(arguments);

            previewFragment = new WorkHeaderDetailPreviewFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_detail_list, listFragment)
                    .add(R.id.layout_work_detail_wrapper, previewFragment)
                    .commit();
            // The scale readout is added in its own transaction, and only when the on-board scale
            // is enabled in settings.
            if (ScaleUtils.getScaleEnabled(this)) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_scale_readout, new ScaleReadoutFragment())
                        .commit();
            }
        } else {
            previewFragment = (WorkHeaderDetailPreviewFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.layout_work_detail_wrapper);
        }
    }

    /**
     * Runs after onStart, when the preview's views exist.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (headerId != null) {
            // The header is looked up asynchronously and delivered to onHeaderLoaded.
            routeStopRepository.getHeader(workHeaderId, this::onHeaderLoaded);
        }
    }

    private void onHeaderLoaded(List<WorkHeader> headers) {
        // An empty list means the header was not found. The answer can also arrive after the
        // screen started finishing, and then the preview is left alone.
        if (headers.isEmpty() || isFinishing()) {
            return;
        }
        WorkHeader header = headers.get(0);
        if (previewFragment != null) {
            previewFragment.loadHeaderPreview(headerId, header.accountNumber);
        }
        // LEED allocation is asked for when the work order's service order requires it.
        try {
            CoreApplication app = CoreApplication.getsInstance();
            // The work reference is parsed as a service order id. If it is absent or not a number,
            // parsing throws and leedRequired stays false. Otherwise leedRequired becomes true
            // only when the order exists and requires LEED.
            new ServiceOrderRepository(app.getExecutors(), app.getDatabase()).getServiceOrder(
                    Long.parseLong(header.workReferenceNumber),
                    serviceOrder -> leedRequired = serviceOrder != null && serviceOrder.requiresLeed);
        } catch (NumberFormatException | NullPointerException e) {
            // Not a service order
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is shown, so one photo result shows the dialog
        // once.
        if (pendingPhotoSave) {
            pendingPhotoSave = false;
            ImageUtils.showPhotoSaveDialog(this, headerId);
        }
    }

    public static WorkTypes workTypeFromTitle(String title) {
        // Matching is exact and case-sensitive.
        if (TITLE_POST_TRIP.equals(title)) {
            return WorkTypes.POSTTRIP;
        } else if ("Pre-Trip Vehicle Inspection".equals(title)) {
            return WorkTypes.PRETRIP;
        } else if ("Timer Data Entry".equals(title)) {
            return WorkTypes.TIMER;
        }
        return WorkTypes.WO;
    }

    /**
     * The hardware work keys have nothing to act on here: each entry has its own buttons.
     */
    @Override
    public void onButtonClick(int buttonNumber) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onWorkDetailsListChangedEvent(WorkDetailsListChangedEvent event) {
        // The material details were rewritten (unattended scale or back): show the entry again.
        String detailId = selectedDetailId;
        // Clearing the selection first keeps onWorkDetailItemSelected from returning early on the
        // same id, so a fresh entry fragment is built for the rewritten details.
        selectedDetailId = null;
        if (detailId != null) {
            onWorkDetailItemSelected(detailId);
        }
    }

    // WorkDetailDrillDownListFragment.Callbacks

    @Override
    public boolean onWorkDetailItemSelected(String detailId) {
        // When the same detail is selected while its entry is still shown, nothing changes and the
        // current entry keeps its state.
        if (detailId.equals(selectedDetailId)
                && getSupportFragmentManager().findFragmentById(R.id.fragment_work_detail_drill_down) != null) {
            return true;
        }
        selectedDetailId = detailId;
        // The detail id must be numeric, because Long.parseLong throws otherwise. The selection is
        // kept in the header's state.
        workDetailStateRepository.updateSelectedDetailId(workHeaderId, Long.parseLong(detailId));

        // The entry's arguments start from this activity's intent extras (title, header id and
        // customer id), and the selected ids are added to them.
        Bundle arguments = BaseActivity.intentToFragmentArguments(getIntent());
        arguments.putString(EXTRA_SELECTED_HEADER_ID, headerId);
        arguments.putString(EXTRA_SELECTED_DETAIL_ID, detailId);
        WorkDetailDrillDownEntryFragment entryFragment = new WorkDetailDrillDownEntryFragment();
        entryFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_work_detail_drill_down, entryFragment)
                .commit();
        return true;
    }

    @Override
    public void onWorkProgress(int workDetailsCompleted, int workDetailsRemaining) {
        // For example, 3 completed and 2 remaining gives "3 of 5 complete".
        binding.appBar.setSubtitle(workDetailsCompleted + " of " + (workDetailsCompleted + workDetailsRemaining)
                + " complete");
    }

    @Override
    public void onEmptyResults() {
        LogUtil.w(TAG, "no work details for header " + headerId);
        binding.appBar.setSubtitle("No items to enter");
    }

    @Override
    public void onWorkDetailsComplete() {
        // Completing the header stores its details again, which reports them complete again.
        if (isFinishing()) {
            return;
        }
        mBus.post(new WorkHeaderCompletedEvent(workHeaderId));
        setResult(Activity.RESULT_OK);
        finish();
    }

    // WorkHeaderDetailPreviewFragment.Callbacks

    @Override
    public void declareWorkType(WorkTypes workType, boolean isCompleted, int workHeaderSequence) {
        this.workType = workType;
        // The work type is forwarded only when the list container holds a
        // WorkDetailDrillDownListFragment.
        Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_detail_list);
        if (listFragment instanceof WorkDetailDrillDownListFragment) {
            ((WorkDetailDrillDownListFragment) listFragment).declareWorkType(workType, isCompleted, workHeaderSequence);
        }
    }

    // WorkDetailDrillDownEntryFragment.DrillDownCallbacks

    /**
     * The customer's equipment, for an EQUIPMENT entry, shown inside the entry.
     */
    @Override
    public void displayInventory(View view) {
        Fragment entryFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_work_detail_drill_down);
        // Returns when no entry is shown or when the entry's view has no grid container, so only
        // entries that include the grid get one.
        if (entryFragment == null || view.findViewById(R.id.fragment_entry_inventory_grid) == null) {
            return;
        }
        entryFragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_entry_inventory_grid, newInventoryGrid())
                .commit();
    }

    /**
     * The customer's equipment beside the entries, once, when the work has a customer.
     */
    @Override
    public void enableAbEquipment() {
        // Returns when there is no customer or a grid is already present, so repeated calls add a
        // single grid.
        if (customerId <= 0 || getSupportFragmentManager().findFragmentById(R.id.fragment_inventory_grid) != null) {
            return;
        }
        binding.layoutCustomerInventoryContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_inventory_grid, newInventoryGrid())
                .commit();
    }

    public final InventoryGridFragment newInventoryGrid() {
        Bundle arguments = new Bundle();
        arguments.putString(InventoryGridFragment.EXTRA_WORK_HEADER, headerId);
        // selectedDetailId is null when no detail has been selected yet.
        arguments.putString(InventoryGridFragment.EXTRA_WORK_DETAIL, selectedDetailId);
        arguments.putString(InventoryGridFragment.EXTRA_CUSTOMER_ID, String.valueOf(customerId));
        arguments.putBoolean(InventoryGridFragment.EXTRA_IS_RR, false);
        InventoryGridFragment inventoryGridFragment = new InventoryGridFragment();
        inventoryGridFragment.setArguments(arguments);
        return inventoryGridFragment;
    }

    /**
     * The on-board scale readout; a site with an unattended scale turns it off.
     */
    @Override
    public void enableVendorScale(boolean enable) {
        // Both the argument and the scale setting must allow the pane. For example, enable=true
        // with the scale disabled in settings hides it.
        binding.layoutScaleContainer.setVisibility(enable && ScaleUtils.getScaleEnabled(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getDefaultVendorId() {
        return defaultVendorId;
    }

    @Override
    public int getTranCode() {
        return tranCode;
    }

    @Override
    public void setTranCode(int tranCode) {
        this.tranCode = tranCode;
    }

    @Override
    public int getVendorId() {
        // A site chosen in this session wins over the vendor from the kept state. The result is 0
        // before either is known.
        return siteVendor != null ? siteVendor.id : vendorId;
    }

    @Override
    public WorkTypes getWorkType() {
        return workType;
    }

    @Override
    public boolean isPostTrip() {
        // Follows the title alone, so it stays unchanged when declareWorkType replaces workType.
        return TITLE_POST_TRIP.equals(title);
    }

    /**
     * Asks for the LEED allocation of the material once, when the service order requires it.
     */
    @Override
    public boolean isLeedRequired() {
        // Every call made while LEED is required and not yet recorded loads the elements and shows
        // the options again. setLeedRecorded ends that.
        if (leedRequired && !leedRecorded) {
            routeDefaultsRepository.loadLeedElements(leedElementsCallback);
        }
        return leedRequired;
    }

    public void setLeedRecorded() {
        leedRecorded = true;
        // Saved in the header's state, so stateCallback restores it when the header is opened
        // again.
        workDetailStateRepository.setLeedRecorded(workHeaderId);
    }

    public final int getItemId() {
        try {
            // An id that fits a long but not an int gives -1. For example, "3000000000" gives -1.
            return Integer.parseInt(headerId);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void notifyTimerType(WorkContract.WorkHeaders.TimerTypes type) {
        // NONE leaves the title as it is. Any other type appends its timer label to the title.
        if (type != WorkContract.WorkHeaders.TimerTypes.NONE) {
            binding.appBar.setTitle(getResources().getString(R.string.title_appbar) + "  |  " + title
                    + "  |  " + type.timerLabel);
        }
    }

    /**
     * The next detail is selected by the list once the completed one is stored.
     */
    @Override
    public boolean onEntryComplete(EntryCompleteDetails completeDetails) {
        LogUtil.d(TAG, "entry complete for header " + completeDetails.getWorkHeaderId());
        return true;
    }

    /**
     * A material chosen while a facility ticket is open goes on the ticket.
     */
    @Override
    public void recordEvent(WorkHelper helper, Event event) {
        // All four conditions must hold: a ticket is open, the event has a positive code, that
        // code equals the entry's transaction code, and it differs from the ticket's material.
        // Choosing the same material again writes nothing.
        if (activeScaleTicket != null && event.codeId > 0 && event.codeId == tranCode
                && activeScaleTicket.details.materialId != event.codeId) {
            activeScaleTicket.details.materialId = event.codeId;
            activeScaleTicket.details.material = event.dataAlpha;
            // The ticket is saved in the header's state before the material is written to the
            // header's details.
            workDetailStateRepository.updateScaleTicket(workHeaderId, activeScaleTicket);
            UnattendedMaterialHelper.insertTicketMaterial(headerId, helper, event.dataAlpha);
        }
    }

    @Override
    public void revertToNormalMaterial() {
        unattendedMaterial = false;
        // The flag is cleared so a later material site can convert again.
        UnattendedMaterialHelper.revertToRegularMaterial(this, mBus, headerId);
    }

    /**
     * The chosen site: kept for the header, shown for navigation, and a material site with an
     * unattended scale switches the material timer to the facility scale.
     */
    @Override
    public void setSiteInfo(Vendor siteVendor, boolean isMaterial) {
        this.siteVendor = siteVendor;
        // siteVendor must be non-null here, since its id and default scale id are saved for the
        // header.
        workDetailStateRepository.updateSelectedVendorId(workHeaderId, siteVendor.id);
        workDetailStateRepository.updateDefaultScaleId(workHeaderId, siteVendor.DefaultScaleId);
        if (previewFragment != null) {
            previewFragment.setTimerSiteNav(siteVendor);
        }

        if (isMaterial && siteVendor.EnableUnattendedScale && !unattendedMaterial) {
            unattendedMaterial = true;
            // The flag passed is true when the scale unit is not "LB", ignoring case. For example,
            // "KG" gives true and "lb" gives false.
            UnattendedMaterialHelper.convertToUnattendedMaterial(mBus, headerId,
                    !"LB".equalsIgnoreCase(ScaleUtils.getScaleUnit(this)));
            // Facilities are requested only after the conversion, so getScaleFacility can return
            // null until the call answers.
            loadClientFacilities();
        }
    }

    @Override
    public void takePicture() {
        capturePhotoIntent();
    }

    // Facility scale

    @Override
    public List<ClientFacility> getClientFacilities() {
        return clientFacilities;
    }

    @Override
    public FacilityScaleTicket getActiveScaleTicket() {
        return activeScaleTicket;
    }

    public final ClientFacility getScaleFacility() {
        if (selectedFacility != null) {
            return selectedFacility;
        }
        // Falls back to the first loaded facility. Returns null when none have loaded or the list
        // is empty.
        return clientFacilities != null && !clientFacilities.isEmpty() ? clientFacilities.get(0) : null;
    }

    public final void loadClientFacilities() {
        // The session lookup and the request both run inside the Callable, so they run on the
        // network executor.
        callFacilityApi(() -> api().getService().getFacilities(
                Config.getHostAddress(this) + "api/Facilities?type=scale", session()).execute(),
                facilities -> clientFacilities = facilities,
                () -> LogUtil.e(TAG, "scale facilities could not be loaded"));
    }

    /**
     * Shows the facility scale's current weight on the weight button, or "error", which lets the
     * entry offer manual entry.
     */
    public void beginVendorScaleConnection(View scaleLayout) {
        Button weightButton = scaleLayout.findViewById(R.id.buttonScaleWeightText);
        ClientFacility facility = getScaleFacility();
        if (facility == null) {
            // Without a facility, the button shows the on-board scale's current reading if that
            // scale is enabled, and "error" otherwise.
            if (ScaleUtils.getScaleEnabled(this)) {
                weightButton.setText(String.valueOf(ScaleUtils.currentScaleWeight));
            } else {
                weightButton.setText("error");
            }
            return;
        }
        callFacilityApi(() -> api().getService().getFacilityCurrentWeight(
                Config.getHostAddress(this) + "api/Facilities/" + facility.Id + "/Weight", session()).execute(),
                (ScaleWeight scaleWeight) -> weightButton.setText(String.valueOf(scaleWeight.weight)),
                () -> weightButton.setText("error"));
    }

    @Override
    public void generateFacilityTicket(String detailId, String facilityId, FacilityScaleTicket facilityScaleTicket) {
        ClientFacility facility = getScaleFacility();
        // An explicit facilityId wins, then the selected facility, then the first loaded one. If
        // none exists, the failure path runs without any request.
        String ticketFacilityId = facilityId != null ? facilityId : facility != null ? facility.Id : null;
        if (ticketFacilityId == null) {
            UnattendedMaterialHelper.unattendedDataFailure(this, mBus, headerId, "no scale facility");
            return;
        }
        // The route and vendor are written into the caller's ticket object before it is sent.
        facilityScaleTicket.details.routeId = CoreUtils.getRouteId(this);
        facilityScaleTicket.details.vendorId = getVendorId();
        callFacilityApi(() -> api().getService().createFacilityWeightTicket(
                Config.getHostAddress(this) + "api/Facilities/" + ticketFacilityId + "/WeightTicket",
                session(), facilityScaleTicket).execute(),
                ticket -> {
                    // The returned ticket replaces the active one, and its ticket id is written to
                    // the header's details.
                    keepScaleTicket(ticket);
                    UnattendedMaterialHelper.insertTicketNumber(headerId, new WorkHelper(this),
                            ticket.details.encoreTicketId);
                },
                () -> UnattendedMaterialHelper.unattendedDataFailure(this, mBus, headerId, "ticket not created"));
    }

    @Override
    public void updateFacilityTicket(String facilityId, FacilityScaleTicket facilityScaleTicket) {
        ClientFacility facility = getScaleFacility();
        String ticketFacilityId = facilityId != null ? facilityId : facility != null ? facility.Id : null;
        if (ticketFacilityId == null) {
            UnattendedMaterialHelper.unattendedDataFailure(this, mBus, headerId, "no scale facility");
            return;
        }
        // The URL carries the ticket's id, so the ticket must already have been created on the
        // facility.
        callFacilityApi(() -> api().getService().updateFacilityWeightTicket(
                Config.getHostAddress(this) + "api/Facilities/" + ticketFacilityId + "/WeightTicket/"
                        + facilityScaleTicket.id, session(), facilityScaleTicket).execute(),
                ticket -> {
                    keepScaleTicket(ticket);
                    UnattendedMaterialHelper.insertTicketTareWeight(headerId, new WorkHelper(this),
                            (int) ticket.netWeight);
                },
                () -> UnattendedMaterialHelper.unattendedDataFailure(this, mBus, headerId, "ticket not updated"));
    }

    public final void keepScaleTicket(FacilityScaleTicket ticket) {
        activeScaleTicket = ticket;
        workDetailStateRepository.updateScaleTicket(workHeaderId, ticket);
        ClientFacility facility = getScaleFacility();
        // The first facility used for a ticket becomes the selected one and is kept, so later
        // calls stay with it.
        if (facility != null && selectedFacility == null) {
            selectedFacility = facility;
            workDetailStateRepository.updateSelectedFacility(workHeaderId, facility);
        }
    }

    public final Api api() {
        // Each facility call builds a new Api from the application context.
        return new Api(CoreApplication.getsInstance().getApplicationContext());
    }

    /**
     * The device session for the facility calls; blocking, so only on the network executor.
     */
    public final String session() throws Exception {
        String session = Config.getSession(this);
        // The stored session is used when one exists. Otherwise a refreshed one is fetched, which
        // blocks.
        return session != null ? session : Config.refreshSession(this);
    }

    /**
     * Runs the call on the network executor and hands a successful body to onSuccess on the main
     * thread; anything else runs onFailure there.
     */
    public final <T> void callFacilityApi(Callable<Response<T>> call, Consumer<T> onSuccess, Runnable onFailure) {
        CoreApplication app = CoreApplication.getsInstance();
        app.getExecutors().networkIO().execute(() -> {
            T body = null;
            try {
                Response<T> response = call.call();
                // A non-successful response, an exception or a null body all leave result null, so
                // onFailure runs.
                if (response.isSuccessful()) {
                    body = response.body();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
            final T result = body;
            app.getExecutors().mainThread().execute(() -> {
                // If the activity was destroyed meanwhile, neither callback runs, so the views of
                // a closed screen are not touched.
                if (isDestroyed()) {
                    return;
                }
                if (result != null) {
                    onSuccess.accept(result);
                } else {
                    onFailure.run();
                }
            });
        });
    }

    // Photos

    public boolean capturePhotoIntent() {
        // The image row is inserted before the camera starts and passed to it as "filePhoto". A
        // cancelled or failed result removes it again.
        CameraUtils.mTempImage = ImageUtils.insertImageToRoom(headerId, selectedDetailId, CameraUtils.mTempImageNote,
                workType, routeStopRepository);
        Intent cameraIntent = new Intent(this, CameraActivity.class);
        cameraIntent.putExtra("filePhoto", CameraUtils.mTempImage);
        try {
            startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "Internal Camera not found");
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // The note dialog is shown once the screen is resumed.
            pendingPhotoSave = true;
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel only removes the inserted image. Any other result code also shows a failure
            // dialog before removing it.
            ImageUtils.removeImageToRoom(routeStopRepository, false);
        } else {
            ImageUtils.showImageLoadFailedDialog(this, "result_photo result code: " + resultCode);
            ImageUtils.removeImageToRoom(routeStopRepository, true);
        }
    }

    /**
     * The entry being answered records the picture.
     */
    @Override
    public void onSavePicture(@NonNull Uri fileUri, String pictureNote, boolean syncNow) {
        Fragment entryFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_work_detail_drill_down);
        if (entryFragment instanceof WorkDetailDrillDownEntryFragment) {
            ((WorkDetailDrillDownEntryFragment) entryFragment).onSavePicture(fileUri, pictureNote, false);
        }
    }

    /**
     * This screen lists no photos, so there is nothing to refresh after one is removed.
     */
    public void refreshPhotos() {
    }

    /**
     * This screen lists no extras, so there is nothing to refresh after one is removed.
     */
    public void refreshExtras() {
    }

    // InventoryGridFragment.Callbacks

    @Override
    public boolean onEquipmentAdded(InventoryItem inventoryItem) {
        // Equipment added from the grid is noted in the header's state.
        workDetailStateRepository.setEquipmentRecorded(workHeaderId);
        return true;
    }

    @Override
    public boolean onEquipmentRemoved() {
        // A removal is not noted anywhere and is always accepted.
        return true;
    }
}
