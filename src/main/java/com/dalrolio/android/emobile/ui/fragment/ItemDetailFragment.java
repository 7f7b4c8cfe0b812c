/*
 * Shows one work header's site details, loaded asynchronously from a route stop repository by the
 * header id passed in the fragment arguments, with buttons for map navigation, photo or signature
 * capture, notes and inventory management. onCreate starts the header lookup, and onHeaderLoaded
 * hands the first result to loadHeader, which fills TextViews in the view built by onCreateView
 * and may raise cash-on-delivery and signature alerts. Photo capture inserts an image row before
 * launching the camera; onActivityResult, onResume and onSavePicture then finish or delete that
 * row through the static CameraUtils temp fields. Inventory management goes from the serial list,
 * through an item lookup, to an action list: action index 0 offers drop-off yards sorted by
 * distance and removes the item, and the other actions record an equipment event.
 */
package com.dalrolio.android.emobile.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.ServiceOrderRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.ui.BaseActivity;
import com.dalrolio.android.emobile.ui.cameraxbasic.CameraActivity;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.EquipmentUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MapUtils;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.SignatureUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Shows the site details of a work header and lets the driver navigate to the site,
 * capture photos or signatures, add notes and manage the customer's inventory.
 */
public class ItemDetailFragment extends Fragment implements ImageUtils.PictureDialogFragment.Callbacks {

    /**
     * Set from getActivity() in onCreateView and used as the context for every dialog, location
     * lookup and WorkHelper built here.
     */
    public Context context;
    public ViewGroup rootView;

    public WorkHelper workHelper;
    /**
     * Set by onInventoryItemLoaded from the first lookup match, then read by the yard dialogs,
     * removeEquipment callers and createLoadedEvent.
     */
    public InventoryItem selectedItem;

    /**
     * Labels shown in the inventory action dialog. onYardsLoaded indexes this array with the
     * clicked position, so its order decides which label means drop-off (index 0).
     */
    public String[] inventoryActions;
    public String siteName;
    public String headerId;

    /**
     * Filled by loadHeader and passed along with the header id to signature capture and image
     * rows. It stays null until a header with details has loaded.
     */
    public String detailId; // detail id

    /**
     * Read from the arguments in onCreate. It defaults to true and selects between the RR and SO
     * action arrays.
     */
    public boolean isRR = true;
    /**
     * Static, so it is shared by every instance in the process. Once the location prompt has been
     * shown, later yard listings skip both the prompt and distance sorting while no device
     * location is available.
     */
    public static boolean locationPromptShown;
    /**
     * Set only after the COD dialog is actually shown, so a failed show lets a later loadHeader
     * try again.
     */
    public boolean codAlertShown = false;
    public boolean signatureAlertShown = false;
    /**
     * Set in onActivityResult when the camera returns OK. onResume consumes it, because the
     * fragment resumes after the result is delivered.
     */
    public boolean photoCaptured = false;

    /**
     * Filled by loadHeader from the parsed account number. It scopes inventory lookups and is
     * copied into loaded events as the client id.
     */
    public int accountId;
    public double latitude;
    public double longitude;

    // yards in the order their names were last listed
    private List<ClientFacility> shownYards;

    /**
     * Built once in the static initializer and shared by all instances, so CoreApplication's
     * instance must exist before this class is first loaded.
     */
    public static final RouteStopRepository routeStopRepository;
    public static final RouteDefaultsRepository routeDefaultsRepository;

    /**
     * Key looked up in the extras that BaseActivity.fragmentArgumentsToIntent produces from the
     * fragment arguments.
     */
    public static final String EXTRA_HEADER_ID = "com.dalrolio.android.emobile.itemdetailfragment.EXTRA_HEADER_ID";

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemDetailFragment() {
    }

    static {
        // Both repositories share the application's executors and database, and their callbacks
        // deliver query results to this fragment's handlers.
        CoreApplication application = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(application.getExecutors(), application.getDatabase());
        routeDefaultsRepository = new RouteDefaultsRepository(application.getExecutors(), application.getDatabase());
    }

    /**
     * Reads the RR flag and the header id from the arguments, then starts the asynchronous header
     * load. Missing extras or an empty id are logged, and the fragment then shows no header data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {

            isRR = arguments.getBoolean("com.dalrolio.android.emobile.ui.inventoryGridFragment.EXTRA_IS_RR", true);
            if (!isRR) {
                inventoryActions = getResources().getStringArray(R.array.inventoryActionsSO);
            }

            Intent i = BaseActivity.fragmentArgumentsToIntent(arguments);
            Bundle b = i.getExtras();

            if (b == null) {
                Log.e("ItemDetailFragment", "Fragment requires extras");
                return;
            }

            headerId = b.getString(EXTRA_HEADER_ID, "");
            LogUtil.d("ItemDetailFragment", "inventory header id: " + headerId + " | detail id: " + detailId);

            if (TextUtils.isEmpty(headerId)) {
                LogUtil.e("ItemDetailFragment", "selected work id came in empty!");
                return;
            }

            // Long.parseLong throws NumberFormatException if the id is not numeric. onHeaderLoaded
            // receives the result later, not during onCreate.
            routeStopRepository.getWorkHeader(Long.parseLong(headerId), this::onHeaderLoaded);
        }

        // Installs a VM policy built with no detections set, replacing whatever VM policy was
        // active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_expanded_work_detail, container, false);
        rootView.findViewById(R.id.btnSiteNavigation).setOnClickListener(navigationClickListener);
        rootView.findViewById(R.id.btnCaptureSignature).setOnClickListener(captureClickListener);
        rootView.findViewById(R.id.btnManageInventory).setOnClickListener(manageInventoryClickListener);
        rootView.findViewById(R.id.btnAddNote).setOnClickListener(addNoteClickListener);
        // Re-selects the action array from isRR each time the view is created, so the array used
        // at click time is the one chosen here.
        inventoryActions = getResources().getStringArray(isRR ? R.array.inventoryActionsRR : R.array.inventoryActionsSO);

        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();

        LogUtil.d("ItemDetailFragment", "onResume()");

        // The flag is cleared before the dialog is shown, so each captured photo produces one save
        // dialog even if the fragment resumes again.
        if (photoCaptured) {

            photoCaptured = false;
            ImageUtils.showPhotoSaveDialog(getActivity(), headerId);
        }
    }

    /**
     * which is the position in the "Photo", "Signature" array built in onCaptureClicked. Any other
     * index is only logged.
     */
    private void onCaptureChoice(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // photo
                startCamera();
                break;
            case 1: // signature
                SignatureUtils.startSignatureActivity(getContext(), headerId, detailId);
                break;
            default:
                LogUtil.i("ItemDetailFragment", "Invalid capture choice. Selected index: " + which);
                break;
        }
    }

    /**
     * Created lazily on first use, after onCreateView has set context.
     */
    public final WorkHelper getWorkHelper() {
        if (workHelper == null) {
            workHelper = new WorkHelper(context);
        }

        return workHelper;
    }

    /**
     * Returns yard names with located yards ordered by ascending distance from the device,
     * followed by the yards without a location. As a side effect it stores that same order in
     * shownYards, so a name at position i belongs to shownYards.get(i). For example, if the device
     * is 3 km from A and 1 km from B, and C has no location, the result is B, A, C.
     */
    public final CharSequence[] getYardNames(List<ClientFacility> yards) {

        CharSequence[] yardNames = new CharSequence[yards.size()];

        // Sort list of yards by distance from device location:
        List<ClientFacility> yardsWithLocation = EquipmentUtils.getYardsWithLocation(yards, true);
        List<ClientFacility> sortedYards;

        Map<ClientFacility, Float> distances = new HashMap<>();

        Location deviceLocation = LocationUtils.getLocation(context);
        // Three cases: a device location is available, so yards are sorted by distance; there is
        // no location but the prompt was already shown, so the helper's order is kept; or there is
        // no location on the first try, so the settings prompt is shown and the helper's order is
        // kept.
        if (deviceLocation != null || locationPromptShown) {

            if (deviceLocation != null) {

                for (ClientFacility yard : yardsWithLocation) {
                    // The yard name is only used as the Location provider label. location[0] and
                    // location[1] hold latitude and longitude, and distanceTo returns meters.
                    Location yardLocation = new Location(yard.name);

                    yardLocation.setLatitude(yard.location[0]);
                    yardLocation.setLongitude(yard.location[1]);

                    distances.put(yard, deviceLocation.distanceTo(yardLocation));
                }

                // true requests ascending order, so the nearest yard comes first and becomes the
                // pre-checked choice in onYardsLoaded.
                Map<ClientFacility, Float> sortedDistances = sortByDistance(distances, true);

                sortedYards = new ArrayList<>(sortedDistances.keySet());

            } else {
                sortedYards = yardsWithLocation;
            }

        } else {

            new AlertDialog.Builder(context)
                    .setTitle("Turn Location Service On ?")
                    .setMessage("Location settings seems to have been turned off which is required to determine the closest yard. Would you like to turn the feature on ?")
                    .setPositiveButton("Yes", this::onEnableLocationClicked)
                    .setNegativeButton("No", ItemDetailFragment::onDeclineLocationClicked)
                    .create().show();

            locationPromptShown = true;
            sortedYards = yardsWithLocation;
        }

        // Yards without a location are appended after the located ones, so they always appear at
        // the end of the list.
        sortedYards.addAll(EquipmentUtils.getYardsWithLocation(yards, false));
        shownYards = sortedYards;

        int index = 0;
        for (ClientFacility sortedYard : sortedYards) {
            yardNames[index] = sortedYard.getName();
            index++;
        }

        return yardNames;
    }

    /**
     * Inserts the image row first and keeps its file in CameraUtils.mTempImage. That lets
     * onActivityResult and onSavePicture find or delete the same row later, whatever the camera
     * returns.
     */
    public final void startCamera() {

        CameraUtils.mTempImage = ImageUtils.insertImageToRoom(headerId, detailId, "", WorkTypes.NONE, routeStopRepository);

        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("filePhoto", CameraUtils.mTempImage);

        try {
            // Request code 12374 is the one onActivityResult treats as the camera result. If no
            // activity is found, the error is logged and the inserted row stays.
            startActivityForResult(intent, 12374);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("ItemDetailFragment", e);
        }
    }

    @Override
    public void onSavePicture(@NonNull Uri imageUri, String comment, boolean deletedPhoto) {

        LogUtil.i("ItemDetailFragment", "onSavePicture()");
        routeStopRepository.getImages(imageUri, list -> onImagesLoaded(comment, list));
    }

    //////
    // Equipment Management
    private void showDropoffYardNotInListDialog(DialogInterface dialog, int which) {
        // Lets the driver type a yard name. The typed text becomes the drop-off part of the
        // removal event instead of a yard id.
        final EditText editText = new EditText(context);

        AlertDialog dialog2 = new AlertDialog.Builder(context)
                .setTitle("Dropoff Yard Not In List :: " + selectedItem.serialNumber)
                .setMessage("Enter name where container " + selectedItem.serialNumber + " is dropped off at.")
                .setView(editText)
                .setPositiveButton("Done", (dialog1, which1) -> saveTypedDropoffYard(editText, dialog1, which1))
                .setNegativeButton("Cancel", null)
                .create();

        // Forces the soft keyboard to show as soon as the text field gains focus inside the
        // dialog.
        editText.setOnFocusChangeListener((view, hasFocus) -> onYardTextFocusChanged(dialog2, view, hasFocus));

        dialog2.show();
    }

    /**
     * Empty text still removes the item. removeEquipment then logs the serial number without a
     * yard part.
     */
    private void saveTypedDropoffYard(EditText editText, DialogInterface dialog, int which) {
        removeEquipment(selectedItem.serialNumber, String.valueOf(editText.getText()));
        dialog.dismiss();
    }

    public static void onYardTextFocusChanged(AlertDialog finalDialog, View view, boolean hasFocus) {

        if (hasFocus) {
            finalDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * which is the clicked index in inventoryActions. Index 0 is the drop-off path and needs the
     * loaded yards; every other index only records an equipment event, and the yards are ignored.
     */
    private void onYardsLoaded(int which, DialogInterface dialog, List<ClientFacility> yards) {

        if (which == 0) { // Container is being dropped off

            try {

                if (yards.size() > 0) {

                    // shownYards is copied right after getYardNames fills it, so the list clicks
                    // are indexed against the same order as the names shown.
                    CharSequence[] yardNames = getYardNames(yards);
                    List<ClientFacility> listedYards = shownYards;

                    // With two or more yards the list opens with the first, nearest yard
                    // pre-checked, and tapping any entry removes the item at once. With one yard
                    // it is used without asking.
                    if (yardNames.length > 1) {
                        new AlertDialog.Builder(context)
                                .setTitle("Dropoff Yard Options :: " + selectedItem.serialNumber)
                                .setSingleChoiceItems(yardNames, 0, (dialog1, which1) -> onDropoffYardSelected(listedYards, dialog1, which1))
                                .setPositiveButton("Not on List", (dialog12, which12) -> showDropoffYardNotInListDialog(dialog12, which12))
                                .setNegativeButton("Cancel", null)
                                .show();

                    } else { // only 1 yard on the list
                        removeEquipment(selectedItem.serialNumber, yards.get(0).getId());
                        dialog.dismiss();
                    }

                } else { // no yards found, need to reload them

                    // With no yards stored, the item is removed without a drop-off yard and a
                    // reload from the server is requested.
                    removeEquipment(selectedItem.serialNumber, "");
                    CoreApplication.sSyncHelper.loadFromCore(5, context);
                }

            } catch (NullPointerException e) {
                // Do nothing...
            }

        } else {

            // Log event based on selected action:
            String selectedAction = inventoryActions[which];

            // Event type is picked by exact label text. A label that does not match any case, such
            // as one from another action array, is recorded as EQUIP_ISSUE.
            Event event = createLoadedEvent();
            switch (selectedAction) {

                case "Report Broken Lid(s)":
                    event.eventType = EventType.EQUIP_DAMAGE_LIDS;
                    break;
                case "Report General Damage":
                    event.eventType = EventType.EQUIP_DAMAGE;
                    break;
                case "Report Missing Pin":
                    event.eventType = EventType.EQUIP_MISSING_PIN;
                    break;
                case "Report Broken Wheel/Caster":
                    event.eventType = EventType.EQUIP_DAMAGE_WHEEL;
                    break;
                case "Report Broken Bar":
                    event.eventType = EventType.EQUIP_BROKEN_BAR;
                    break;
                case "Report Incorrect Serial":
                    event.eventType = EventType.EQUIP_ISSUE_SERIAL;
                    break;
                case "Report Serviced":
                    // Only this action also tells the driver it was recorded.
                    Toaster.shortToast("Container serviced.");
                    event.eventType = EventType.EQUIP_SERVICED;
                    break;
                default:
                    event.eventType = EventType.EQUIP_ISSUE;
                    break;
            }

            routeDefaultsRepository.insertEvents(event);
        }
    }

    /**
     * which indexes the list captured when the dialog was built, which matches the order of the
     * displayed names.
     */
    private void onDropoffYardSelected(List<ClientFacility> yards, DialogInterface dialog, int which) {
        removeEquipment(selectedItem.serialNumber, yards.get(which).getId());
        dialog.dismiss();
    }

    /**
     * Deletes the local inventory row for the serial and records an EQUIP_REMOVAL event. Its data
     * field is "serial|yard" when a yard is given, for example "C123|45", and just "C123"
     * otherwise. An empty serial deletes nothing and shows a failure dialog instead.
     */
    public final void removeEquipment(String serialNumber, String dropoffYard) {

        if (!TextUtils.isEmpty(serialNumber)) {
            routeStopRepository.deleteInventoryItem(serialNumber);

            String eventLogSerial;
            if (!TextUtils.isEmpty(dropoffYard)) {
                eventLogSerial = serialNumber + "|" + dropoffYard;
            } else {
                eventLogSerial = serialNumber;
            }

            LogUtil.i("ItemDetailFragment", "Equipment Removed: " + eventLogSerial);
            Toaster.longToast("Equipment Removed: " + serialNumber);

            // Create equipment removal event:
            Event event = EventUtils.getLoadedEvent();
            // Unlike createLoadedEvent, this event gets no client id or data number; only the
            // serial/yard text and the header id are set here.
            event.dataAlpha = eventLogSerial;
            EventUtils.setItemId(event, headerId);
            event.eventType = EventType.EQUIP_REMOVAL;

            routeDefaultsRepository.insertEvents(event);

        } else {
            LogUtil.e("ItemDetailFragment", "Equipment deletion failed. Serial number is empty.");

            new AlertDialog.Builder(getActivity())
                    .setTitle("Equipment Removal Failed")
                    .setMessage("Something went wrong when trying to remove the container. Please try again.")
                    .setCancelable(false)
                    .setPositiveButton("OK", ItemDetailFragment::onRemovalFailureAcknowledged)
                    .create()
                    .show();

        }
    }

    /**
     * Records the driver's acknowledgment as an event before closing the non-cancelable failure
     * dialog.
     */
    public static void onRemovalFailureAcknowledged(DialogInterface dialog, int which) {
        EventUtils.eventAcknowledge("Driver acknowledges the container was not removed.");
        LogUtil.i("ItemDetailFragment", "Driver acknowledges the container was not removed.");
        dialog.dismiss();
    }

    /**
     * Builds an equipment event for selectedItem with the account id as client id and "0" as data
     * number. It needs selectedItem to be loaded, or the serial read fails.
     */
    public final Event createLoadedEvent() {

        Event event = EventUtils.getLoadedEvent();
        event.clientId = String.valueOf(accountId);
        event.dataNumber = "0";
        event.dataAlpha = selectedItem.serialNumber;
        EventUtils.setItemId(event, headerId);
        return event;
    }


    /////////
    // Inventory Management:

    public final void loadInventoryItem(String serialNumber) {
        // Looks up the item by account and serial. The result arrives in onInventoryItemLoaded.
        routeStopRepository.getInventoryItem(accountId, serialNumber, this::onInventoryItemLoaded);
    }

    /**
     * An empty result shows nothing. Otherwise the first match becomes selectedItem, and the
     * action dialog's clicks go to inventoryActionClickListener.
     */
    private void onInventoryItemLoaded(List<InventoryItem> inventoryItems) {

        if (inventoryItems.size() == 0) return;

        selectedItem = inventoryItems.get(0);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle("Inventory Action :: " + selectedItem.serialNumber)
                .setCancelable(true)
                .setNegativeButton("Cancel", null)
                .setItems(inventoryActions, inventoryActionClickListener);

        builder.create().show();
    }

    private void onInventorySerialSelected(String[] inventory, DialogInterface dialog, int which) {

        // which is the position in the serials array built in showInventoryDialog. Duplicate
        // serials appear twice and both load the same item.
        String selectedSerialNumber = inventory[which];
        loadInventoryItem(selectedSerialNumber);
    }

    /**
     * Lists the account's inventory by serial number, or shows a message when the account has
     * none.
     */
    private void showInventoryDialog(List<InventoryItem> inventory) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Manage Inventory")
                .setCancelable(true)
                .setNegativeButton("Cancel", ItemDetailFragment::dismissDialog);

        if (inventory.size() > 0) {

            List<String> serialList = new ArrayList<>();
            for (InventoryItem item : inventory) {
                serialList.add(item.serialNumber);
            }
            String[] serials = serialList.toArray(new String[0]);

            builder.setItems(serials, (dialog, which) -> onInventorySerialSelected(serials, dialog, which)).create()
                    .show();
        } else {
            builder.setMessage("The customer seems to not have any equipments in the inventory");
            builder.create().show();
        }
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // END: Inventory Management
    //////////

    private void onAddNoteClicked(View v) {

        LogUtil.i("ItemDetailFragment", "onAddNoteClicked : ");

        NoteUtils.startAddNoteFragment(getActivity(), "Enter Note", false, false);
    }

    /**
     * Copies the entries into a list, sorts them by distance, and rebuilds a LinkedHashMap so
     * iteration follows the sorted order. For example, {A: 3000, B: 1000} with order true yields B
     * then A. Entries with equal distances keep their relative order from the source map, because
     * Collections.sort is stable.
     */
    public final Map<ClientFacility, Float> sortByDistance(Map<ClientFacility, Float> unsortMap, final boolean order) {

        List<Map.Entry<ClientFacility, Float>> list = new LinkedList<>(unsortMap.entrySet());

        Collections.sort(list, (e1, e2) -> compareEntries(order, e1, e2));

        // LinkedHashMap keeps the sorted order
        Map<ClientFacility, Float> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<ClientFacility, Float> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * Compares Float distances; order true sorts ascending and false descending.
     */
    public static int compareEntries(final boolean order, Map.Entry<ClientFacility, Float> e1, Map.Entry<ClientFacility, Float> e2) {
        if (order) {
            return e1.getValue().compareTo(e2.getValue());
        } else {
            return e2.getValue().compareTo(e1.getValue());
        }
    }

    public static void showPhotoSavedToast() {
        LogUtil.i("ItemDetailFragment", "image file saved successfully");
        Toaster.longToast("Photo saved successfully.");
    }

    /**
     * Copies account, site and coordinates into fields, picks the detail id, raises one-time COD
     * and signature alerts, and fills the site TextViews. Integer.parseInt throws if the account
     * number is not numeric; an empty one returns early with the fields unchanged.
     */
    public final void loadHeader(WorkHeader header) {
        if (TextUtils.isEmpty(header.accountNumber)) {
            LogUtil.e("ItemDetailFragment", "loading header failed as account number is null");
            return;
        }

        accountId = Integer.parseInt(header.accountNumber);
        siteName = header.siteName;
        latitude = header.latitude;
        longitude = header.longitude;

        if (header.details.size() > 0) {

            // Defaults to the first detail, then each selected detail overrides it, so the last
            // selected one wins. For example, ids 7, 8 and 9 with 8 and 9 selected give "9".
            detailId = String.valueOf(header.details.get(0).id);

            for (WorkDetail detail : header.details) {
                if (detail.isSelected) {
                    detailId = String.valueOf(detail.id);
                }
            }
        }

        double cod = 0;
        if (header.codRequired) {
            try {
                cod = header.codAmount;
                String codMessage = "Please collect $" + String.format("%.2f", cod);

                // The dialog appears only for amounts above 100: 150.5 shows "Please collect
                // $150.50", while exactly 100 or 60 is only logged.
                if (cod > 100 && !codAlertShown) { // cash on delivery is over 100 and has not been already acknowledged

                    LogUtil.i("ItemDetailFragment", "required cash to be collected is $" + cod);

                    // Copied into a final local so the acknowledge lambda can capture it.
                    final double pricePoint = cod;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context)
                            .setTitle(getWorkTitle(header.getWorkTypeEnum(), header.workReferenceNumber) + ": Collect Cash on Delivery")
                            .setMessage(codMessage)
                            .setCancelable(false)
                            .setPositiveButton("Acknowledge & Dismiss", (dialog, which) -> onCodAcknowledged(pricePoint, dialog, which));
                    try {
                        builder.create().show();

                        codAlertShown = true;

                    } catch (Exception e) {
                        LogUtil.e("ItemDetailFragment", e);
                        // If showing the dialog fails, the amount is shown as a toast and
                        // codAlertShown stays false.
                        Toaster.longToast(codMessage);

                    }

                } else if (cod > 0) {
                    LogUtil.i("ItemDetailFragment", "required cash to be collected is $" + cod);
                }
            } catch (NumberFormatException e) {
                LogUtil.e("ItemDetailFragment", e);
            }
        }

        // If signature is required, display alert to get signature
        if (header.isSignatureRequired()) {

            // Shown at most once per fragment instance. "Sign Now" opens signature capture with
            // the current header and detail ids.
            if (!signatureAlertShown) {

                new AlertDialog.Builder(context)
                        .setTitle(getWorkTitle(header.getWorkTypeEnum(), header.workReferenceNumber) + ": Signature Required")
                        .setMessage("This account requires a signature for confirmation for the end of service.")
                        .setPositiveButton("Sign Now", this::onSignNowClicked)
                        .setNegativeButton("Acknowledge & Dismiss", ItemDetailFragment::onSignatureAcknowledged)
                        .create()
                        .show();

                signatureAlertShown = true;
            }
        }

        String zipCode = "";
        try {

            int endIndexOfCity = header.siteCityState.indexOf("|");
            if (endIndexOfCity >= 0) {
                // For example, "Town, ST| 12345" yields "12345". If "|" is the last character,
                // substring throws and the catch below leaves the zip empty.
                zipCode = header.siteCityState.substring(endIndexOfCity + 2); // extract zip code (+2 skips the separator and the character after it)
            }
        } catch (Exception e) {
            // a malformed city/state value leaves the zip code empty
            zipCode = "";
        }
        String contact = header.siteContact;
        if (TextUtils.isEmpty(contact)) {
            contact = "";
        }
        String customNote = "";
        if (cod > 0) {
            // The amount uses default double formatting here, so 150.5 appears as "$150.5".
            customNote = "Collect on delivery : $" + cod + ". \r\n";
        }

        // For WO and WO_SINGLE headers the notes come from the service order looked up by the
        // parsed reference number, and the COD note built above is not displayed. Other work types
        // show the COD note followed by the header's instructions.
        if (header.workType.equalsIgnoreCase("WO") || header.workType.equalsIgnoreCase("WO_SINGLE")) {

            CoreApplication application = CoreApplication.getsInstance();

            ServiceOrderRepository repository = new ServiceOrderRepository(application.getExecutors(), application.getDatabase());
            repository.getServiceOrder(Long.parseLong(header.workReferenceNumber), this::onServiceOrderLoaded);

        } else {

            if (!TextUtils.isEmpty(header.workInstructions)) {
                customNote += "\r\n" + header.workInstructions;
            }

            // Falls back to a fixed text when there is neither a COD note nor instructions.
            setTextViewText(TextUtils.isEmpty(customNote) ? "No instructions to show." : customNote, R.id.siteNotes);
        }

        setTextViewText("Account Information #" + header.accountNumber, R.id.textViewAccountInfoTitle);
        setTextViewText(siteName, R.id.SiteAccount);
        setTextViewText(header.siteAddress, R.id.SiteAddress);
        setTextViewText(zipCode, R.id.SiteAddressZip);

        // Without a contact name, the phone number is shown in the contact field and SitePhone is
        // left unchanged.
        if (!TextUtils.isEmpty(contact)) {
            setTextViewText(contact, R.id.SiteContact);
            setTextViewText(header.sitePhone, R.id.SitePhone);

        } else {
            setTextViewText(header.sitePhone, R.id.SiteContact);
        }
    }

    /**
     * A null service order leaves the notes view unchanged; empty instructions show the fallback
     * text.
     */
    private void onServiceOrderLoaded(ServiceOrderWireModel serviceOrder) {
        if (serviceOrder != null) {

            String instructions = serviceOrder.getSRV_INSTRUCTIONS();
            setTextViewText(TextUtils.isEmpty(instructions) ? "No instructions to show." : instructions, R.id.siteNotes);
        }
    }

    /**
     * Closes the dialog and records the acknowledged amount as an event.
     */
    public static void onCodAcknowledged(double pricePoint, DialogInterface dialog, int which) {
        dialog.dismiss();
        String msg = "Driver acknowledged COD of $" + pricePoint;
        EventUtils.eventAcknowledge(msg);
    }

    private void onSignNowClicked(DialogInterface dialog, int which) {
        LogUtil.i("ItemDetailFragment", "driver selected to capture signature now");
        SignatureUtils.startSignatureActivity(getContext(), headerId, detailId);
    }

    public static void onSignatureAcknowledged(DialogInterface dialog, int which) {
        LogUtil.i("ItemDetailFragment", "driver acknowledges to capture signature");
        EventUtils.eventAcknowledge("Driver acknowledges signature capture");
        dialog.dismiss();
    }

    /**
     * Returns "Service Order" for any type other than WO or WO_SINGLE. For those two types it
     * returns the reference number, trimmed, after "SO# ".
     */
    public final String getWorkTitle(WorkTypes workType, String workReferenceNumber) {
        if ((workType != WorkTypes.WO) && (workType != WorkTypes.WO_SINGLE)) {
            return "Service Order";
        }

        return "SO# " + workReferenceNumber.trim();
    }

    /**
     * Null or empty text leaves the view's current text in place. A missing view, a view that is
     * not a TextView, or a null rootView is logged instead of thrown.
     */
    public final void setTextViewText(String text, int viewId) {
        try {

            TextView textView = rootView.findViewById(viewId);

            if (!TextUtils.isEmpty(text)) textView.setText(text);

        } catch (ClassCastException | NullPointerException e) {
            LogUtil.e("ItemDetailFragment", e);
        }
    }

    public static void onDeclineLocationClicked(DialogInterface dialog, int which) {
        LogUtil.i("ItemDetailFragment", "turn on location service: No");
        dialog.dismiss();
    }

    private void onEnableLocationClicked(DialogInterface dialog, int which) {
        LogUtil.i("ItemDetailFragment", "turn on location service: Yes");

        // Opens the system location settings. The fragment does not re-check location afterwards;
        // the next yard listing uses whatever getLocation then returns.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 12374 is the camera request from startCamera: OK sets photoCaptured for onResume, cancel
     * deletes the image row, and any other code shows a failure dialog before deleting it. For
     * 12380, OK saves the temp image with its stored note through onSavePicture, and any other
     * result deletes the row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 12374: // camera
                if (resultCode == Activity.RESULT_OK) {
                    photoCaptured = true;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    //delete row
                    ImageUtils.removeImageToRoom(routeStopRepository, false);
                } else {
                    ImageUtils.showImageLoadFailedDialog(getActivity(), "result_photo result code : " + resultCode);
                    ImageUtils.removeImageToRoom(routeStopRepository, true);
                }
                break;

            case 12380:
                if (resultCode == Activity.RESULT_OK) {
                    File tempImage = CameraUtils.mTempImage;
                    if (tempImage != null) {
                        onSavePicture(ImageUtils.getFileUri(context, tempImage),
                                CameraUtils.mTempImageNote,
                                false);

                    } else {
                        ImageUtils.showImageLoadFailedDialog(getActivity(), "imageUri is null");
                    }
                } else {
                    //delete row
                    ImageUtils.removeImageToRoom(routeStopRepository, false);
                }
                break;
        }
    }

    private void onManageInventoryClicked(View v) {
        LogUtil.i("ItemDetailFragment", "onManageInventoryClicked : ");
        // Loads the account's inventory and shows it via showInventoryDialog.
        routeStopRepository.getInventory(accountId, this::showInventoryDialog);
    }

    private void onCaptureClicked(View v) {
        LogUtil.i("ItemDetailFragment", "onCaptureClicked: ");
        // The order here fixes the indices onCaptureChoice expects: 0 for photo, 1 for signature.
        String[] dialogOptionsToShow = new String[]{
                "Photo", "Signature",
        };
        new AlertDialog.Builder(context)
                .setTitle("Capture Choice")
                .setItems(dialogOptionsToShow, this::onCaptureChoice)
                .create()
                .show();
    }

    /**
     * Only the first returned header is used; an empty result logs an error and leaves the view
     * unfilled.
     */
    private void onHeaderLoaded(List<WorkHeader> headers) {

        if (headers.size() <= 0) {
            LogUtil.e("ItemDetailFragment", "ItemDetailFragment creation failed as header could not be found!");
            return;
        }

        WorkHeader header = headers.get(0);
        loadHeader(header);
    }

    private void onNavigationClicked(View v) {
        try {

            // Builds a map URI from the header's coordinates and site name. Any failure, such as
            // no app handling the intent, is logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MapUtils.getMapString(latitude, longitude, siteName)));
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("ItemDetailFragment", e);
        }
    }

    /**
     * Marks the first matching image row upload-ready with the comment, saves it, and records an
     * image event with the route id and current device location. It then clears the CameraUtils
     * temp fields so the next capture starts fresh. An empty result shows a failure dialog and
     * leaves the temp fields set.
     */
    private void onImagesLoaded(String comment, List<ImageState> images) {

        try {
            if (images.size() == 0) {
                ImageUtils.showImageLoadFailedDialog(getActivity(), "image state not found in room");
                return;
            }

            ImageState image = images.get(0);

            image.setNote(comment);
            image.setUploadReady(true);

            routeStopRepository.insertImageState(image);

            Location location = LocationUtils.getLocation(context);
            ImageEvent event = getWorkHelper().createImageEvent(
                    Uri.parse(image.getFilePath()),
                    comment,
                    CoreUtils.getRouteId(context),
                    location);

            routeDefaultsRepository.insertImageEvents(event);

            CameraUtils.mTempImage = null;
            CameraUtils.mTempImageNote = "";

            showPhotoSavedToast();

        } catch (NullPointerException e) {
            LogUtil.e("ItemDetailFragment", "image list is null");
        }
    }

    /**
     * Initialized when the fragment is constructed and attached to the buttons in onCreateView.
     */
    public final View.OnClickListener navigationClickListener = this::onNavigationClicked;
    public final View.OnClickListener captureClickListener = this::onCaptureClicked;
    public final View.OnClickListener manageInventoryClickListener = this::onManageInventoryClicked;

    public final View.OnClickListener addNoteClickListener = this::onAddNoteClicked;

    // Loads the yards first, then handles the chosen inventory action
    public final DialogInterface.OnClickListener inventoryActionClickListener = (dialog, which) ->
            routeDefaultsRepository.getYards(yards -> onYardsLoaded(which, dialog, yards));

}
