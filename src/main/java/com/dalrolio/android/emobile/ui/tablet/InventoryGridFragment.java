/*
 * Shows one customer's equipment serial numbers as buttons in a grid and turns taps on them into
 * inventory changes and logged events. The repository loads the customer's inventory
 * asynchronously into a shared serial list, and the adapter renders it with leading blank cells
 * and a trailing "Add Equip" cell. Adding goes through EquipmentDialogFragment, which calls back
 * into onEquipmentDelivered or onEquipmentRemoved. Removing or reporting an item goes through a
 * chain of AlertDialogs: item actions, then drop-off yard choice, then free-text yard entry. Each
 * change writes an Event built from selectedItem, so selectedItem must be set before any event is
 * built. The host activity is told through Callbacks.
 */
package com.dalrolio.android.emobile.ui.tablet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.ui.fragment.EquipmentDialogFragment;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.EquipmentUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Arguments are read in onCreate, the view is built in onCreateView, and sizing plus the first
 * load run in onActivityCreated. Every inventory change ends by reloading the grid from the
 * repository.
 */
public class InventoryGridFragment extends Fragment implements EquipmentDialogFragment.Callbacks {

    private static final String TAG = "InventoryGridFragment";

    /**
     * Argument key for the customer id. It is passed as a String and parsed to an int in onCreate.
     */
    public static final String EXTRA_CUSTOMER_ID =
            "com.dalrolio.android.emobile.ui.inventoryGridFragment.EXTRA_CUSTOMER_ID";

    /**
     * Argument key choosing the route-run action list (true, the default) or the SO action list
     * (false).
     */
    public static final String EXTRA_IS_RR =
            "com.dalrolio.android.emobile.ui.inventoryGridFragment.EXTRA_IS_RR";

    /**
     * Argument key for the work header id, which buildLoadedEvent attaches to every event through
     * EventUtils.setItemId.
     */
    public static final String EXTRA_WORK_HEADER =
            "com.dalrolio.android.emobile.ui.inventoryGridFragment.EXTRA_WORK_HEADER";

    public static final String EXTRA_WORK_DETAIL =
            "com.dalrolio.android.emobile.ui.inventoryGridFragment.EXTRA_WORK_DETAIL";

    /**
     * Holds the same activity as fragmentActivity; both are assigned together in onCreateView.
     */
    private Context hostContext;
    private Button showAllButton, addButton;
    private InventoryAdapter inventoryAdapter;
    /**
     * Backing list shared by reference with InventoryAdapter, so it is refilled in place and never
     * replaced.
     */
    private final ArrayList<String> serialNumbers = new ArrayList<>();
    private EquipmentDialogFragment equipmentDialog;
    /**
     * The item the current dialog chain acts on. showItemActions or onEquipmentDelivered sets it,
     * and buildLoadedEvent dereferences it.
     */
    private InventoryItem selectedItem;
    /**
     * gridColumns must be set by updateGridColumns before updateBlankSlots runs, because the
     * padding is computed from it. A customerId of 0 means the argument was missing or not
     * numeric.
     */
    private int customerId, gridColumns;
    private boolean isRr = true;
    private String[] actionItems; //fetch the actions based on rr or so
    private String workHeaderId,
            workDetailId;

    /**
     * Shared by every instance of this fragment; they are created once in the static block below.
     */
    private static final RouteStopRepository routeStopRepository;
    private static final RouteDefaultsRepository routeDefaultsRepository;

    private static final Callbacks noOpCallbacks = new Callbacks() {

        @Override
        public boolean onEquipmentAdded(InventoryItem inventoryItem) {
            return true;
        }

        @Override
        public boolean onEquipmentRemoved() {
            return true;
        }
    };

    private Callbacks callbacks = noOpCallbacks;
    private FragmentActivity fragmentActivity;

    static {
        // Runs when the class first loads, so the CoreApplication singleton and its executors and
        // database must already exist by then.
        final CoreApplication mApp = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(mApp.getExecutors(), mApp.getDatabase());
        routeDefaultsRepository = new RouteDefaultsRepository(mApp.getExecutors(), mApp.getDatabase());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Both fields refer to the host activity and are null only if the fragment has none at
        // this point.
        hostContext = fragmentActivity = getActivity();
        // Inflated without a parent, so the root view does not take layout params from the
        // container.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_inventory_grid, null);
        // The adapter wraps serialNumbers itself, which is why onInventoryLoaded only clears, adds
        // and notifies.
        inventoryAdapter = new InventoryAdapter(hostContext, R.layout.grid_item_inventory, serialNumbers);
        GridView gridView = root.findViewById(R.id.inventory_gridview);
        gridView.setAdapter(inventoryAdapter);

        showAllButton = root.findViewById(R.id.btnShowAllInventory);
        // open the dialog with all the inventory
        showAllButton.setOnClickListener(showAllClickListener);

        addButton = root.findViewById(R.id.btnAddInventory);
        // open dialog with field to add a container
        addButton.setOnClickListener(addClickListener);

        // Picks the action labels shown in showItemActions. Index 0 of either array is handled as
        // "remove" in actionClickListener.
        if (!isRr) {
            actionItems = getResources().getStringArray(R.array.inventoryActionsSO);
        } else {
            actionItems = getResources().getStringArray(R.array.inventoryActionsRR);
        }

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both guards stop sizing and loading when the view was never built or the activity is
        // gone.
        if (getActivity() == null) return;

        if (inventoryAdapter == null) return;

        // This must come before loadInventory, because onInventoryLoaded calls updateBlankSlots,
        // which reads gridColumns.
        updateGridColumns();

        // Handle the HomeActivity's responsibility for sizing of the fragment
        if (hostContext instanceof HomeActivity) {

            // Assumes the HomeActivity layout places this fragment's container inside a
            // LinearLayout; otherwise the cast below throws ClassCastException.
            final FrameLayout frameLayout = ((HomeActivity) hostContext)
                    .findViewById(R.id.fragment_inventory_grid);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout
                    .getLayoutParams();

            int height = (int) getResources().getDimension(R.dimen.inventory_customer_grid);

            // The params are written back only when the height differs, which avoids a needless
            // relayout on every view recreation.
            if (params.height != height) {
                params.height = height;
                frameLayout.setLayoutParams(params);
            }
        }

        // Loads asynchronously; the grid fills when onInventoryLoaded is called back.
        loadInventory();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Attaching to an activity without Callbacks fails immediately, rather than at the first
        // add or removal.
        if (!(activity instanceof Callbacks)) {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }

        callbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        LogUtil.i(TAG, "onDetach()");
        super.onDetach();
        // After detach, late repository callbacks that add or remove items reach the no-op
        // listener instead of a gone activity.
        callbacks = noOpCallbacks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing key keeps the route-run mode. Only the SO case sets actionItems here, and
            // onCreateView sets it again for both modes.
            isRr = bundle.getBoolean(EXTRA_IS_RR, true);
            if (!isRr) {
                actionItems = getResources().getStringArray(R.array.inventoryActionsSO);
            }
            workHeaderId = bundle.getString(EXTRA_WORK_HEADER);
            workDetailId = bundle.getString(EXTRA_WORK_DETAIL);
            LogUtil.d(TAG, "inventory header id: " + workHeaderId + " | detail id: " + workDetailId);
            try {
                // Integer.parseInt throws for a missing (null) or non-numeric value, and such a
                // value falls back to customer 0.
                customerId = Integer.parseInt(bundle.getString(EXTRA_CUSTOMER_ID));
            } catch (Exception e) {
                LogUtil.e(TAG, e);
                customerId = 0;
            }
        }
    }

    private void loadInventory() {
        // Method reference: the repository hands the customer's item list to onInventoryLoaded
        // when the query finishes.
        routeStopRepository.getInventory(customerId, this::onInventoryLoaded);
    }

    private void onInventoryLoaded(List<InventoryItem> inventoryItems) {
        LogUtil.i(TAG, "Inventory count : " + inventoryItems.size());

        // Cleared first, so each load replaces the grid contents rather than appending duplicates.
        serialNumbers.clear();
        if (inventoryItems.size() > 0) {
            for (InventoryItem inventoryItem : inventoryItems) {
                serialNumbers.add(inventoryItem.serialNumber);
            }
        }
        // The padding is recomputed for the new count before notifying. For example, with 4
        // columns and 2 serials, the add slot makes 3 elements, which gives 1 blank cell.
        inventoryAdapter.updateBlankSlots(true);
        inventoryAdapter.notifyDataSetChanged();
        // Runs after every load, so the Add/Show-All button switch always matches the current
        // serial count.
        updateShowAllButton();
    }

    @Override
    public void onEquipmentRemoved(String targetEquipment) {
        LogUtil.i(TAG, "Inventory removed. onEquipmentRemoved(" + targetEquipment + ")");
        // The removal already happened in the dialog; only the grid needs refreshing.
        loadInventory(); // update grid items
    }

    @Override
    public void onEquipmentDelivered(String enteredItem) {

        // The new item carries the customer account and the typed serial; selectedItem is pointed
        // at it so buildLoadedEvent reads this serial.
        InventoryItem inventoryItem = new InventoryItem();
        inventoryItem.accountNumber = customerId;
        inventoryItem.serialNumber = enteredItem;
        selectedItem = inventoryItem;
        routeStopRepository.insertInventoryItem(inventoryItem);

        // insert EQUIP_DELIVERY event
        new WorkHelper(hostContext);
        Event event = buildLoadedEvent();
        // buildLoadedEvent filled dataNumber from the item's id; it is overwritten here with the
        // account number for a delivery event.
        event.eventType = EventType.EQUIP_DELIVERY;
        event.dataNumber = String.valueOf(inventoryItem.accountNumber);
        event.dataAlpha = inventoryItem.serialNumber;
        routeDefaultsRepository.insertEvents(event);

        // The activity is notified before the reload. Its boolean result is not used here.
        callbacks.onEquipmentAdded(inventoryItem);

        // update grid items by repopulating the entire list
        loadInventory();
        // Forces the view to be rebuilt after the reload. A failure to find the fragment is logged
        // inside restartFragment.
        restartFragment();

        Toaster.longToast("Equipment " + inventoryItem.serialNumber + " has been added!");
    }

    private void restartFragment() {
        LogUtil.i(TAG, "Restarting the inventory grid fragment");

        try {
            // Detaching and reattaching the same instance destroys and recreates its view, which
            // runs onCreateView and onActivityCreated again and reloads the inventory.
            FragmentManager fragMan = fragmentActivity.getSupportFragmentManager();

            InventoryGridFragment invGrid =
                    (InventoryGridFragment) fragMan.findFragmentById(R.id.fragment_inventory_grid);

            fragMan.
                    beginTransaction().
                    detach(invGrid).
                    attach(invGrid).
                    commit();
        } catch (NullPointerException e) {
            // A null activity or an unfound fragment surfaces here as a NullPointerException, and
            // the restart is skipped.
            LogUtil.e(TAG, "inventory fragment restart failed", e);
        }
    }

    private void showEquipmentDialog() {

        // Throws NullPointerException if the fragment has no activity; unlike actionClickListener,
        // nothing catches it here.
        FragmentManager fragMan = getActivity().getSupportFragmentManager();
        FragmentTransaction fragTrans = fragMan.beginTransaction();

        // Only create one dialog
        Fragment prev = fragMan.findFragmentByTag("dialog_equipment");

        if (prev != null) {
            // Any existing equipment dialog is removed in the same transaction, so at most one is
            // on screen.
            fragTrans.remove(prev);
        }
        // With the back stack entry, Back pops the transaction and closes the dialog.
        fragTrans.addToBackStack(null);

        // Equipment dialog.
        equipmentDialog = EquipmentDialogFragment.newInstance(true, this);
        // DialogFragment.show adds the dialog under the tag and commits the transaction. This
        // fragment is passed as the callback target for the delivered and removed events.
        equipmentDialog.show(fragTrans, "dialog_equipment");

    }

    private void showManageDialog(View view) {
        // With no serials there is nothing to manage, and the Show All button stays silent.
        if (serialNumbers.size() <= 0) {
            return;
        }

        // Captured as a fixed array, so the indices reported by the dialog match the list as it
        // was when the dialog opened.
        final String[] serialNumbersArray = serialNumbers.toArray(new String[0]);
        new AlertDialog.Builder(hostContext)
                .setTitle("Manage Inventory")
                .setSingleChoiceItems(serialNumbersArray, 0, (dialogInterface, serialNumberIdx) -> {
                    // Passes no view, so showItemActions takes the serial from the string argument
                    // instead of button text.
                    showItemActions(null, serialNumbersArray[serialNumberIdx]);
                    dialogInterface.dismiss();
                }).setPositiveButton(
                    "Add Equipment", (dialogInterface, manageActionIdx) -> {
                        // Offers the add flow from the manage list, since the grid's own add
                        // button is hidden when Show All is visible.
                        showEquipmentDialog();
                        dialogInterface.dismiss();
                    })
                .setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss())
                .create()
                .show();
    }

    private void onItemClicked(View view) {
        showItemActions(view, "");
    }

    /**
     * Gets the serial either from the argument or from a tapped Button; button text wins when both
     * exist. onItemClicked passes an empty string and the tapped view.
     */
    private void showItemActions(View view, String serialNumber) {

        InventoryItem inventoryItem = new InventoryItem();
        inventoryItem.accountNumber = customerId;

        if (!TextUtils.isEmpty(serialNumber)) {
            inventoryItem.serialNumber = serialNumber;
        }
        if (view instanceof Button) {
            inventoryItem.serialNumber = (((Button) view).getText()).toString();
        }

        // Every action in the dialog below, including removal and event logging, reads this
        // selectedItem.
        selectedItem = inventoryItem;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Inventory Action | " + inventoryItem.serialNumber)
                .setCancelable(true)
                .setNegativeButton("Cancel", (dialog, i) -> dialog.dismiss())
                .setItems(actionItems, actionClickListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles a choice from the item actions dialog. Index 0 starts the removal flow; any other
     * index logs a report event for selectedItem.
     */
    private final DialogInterface.OnClickListener actionClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialogInterface, int actionIdx) {

            // Without an activity, getSupportFragmentManager throws; the action is abandoned with
            // a toast before any yard lookup.
            try {
                FragmentManager fragMan = getActivity().getSupportFragmentManager();
                FragmentTransaction fragTrans = fragMan.beginTransaction();

                // Only create one dialog
                Fragment prev = fragMan.findFragmentByTag("dialog_equipment");

                if (prev != null) {
                    fragTrans.remove(prev);
                }
            } catch (NullPointerException ex) {
                Toaster.longToast("Inventory action failed! Please try again");
                LogUtil.e(TAG, ex);
                return;
            }

            // The log labels are looked up by the same index as actionItems, so both arrays must
            // list their actions in the same order.
            String[] inventoryActions = getResources().getStringArray(R.array.inventoryActionsRRLog);

            // Yards load asynchronously; everything below runs in the repository callback after
            // the action dialog has already closed.
            getRouteDefaultsRepository().getYards((final List<ClientFacility> yards) -> {

                if (actionIdx == 0) { // remove

                    if (yards.size() > 0) {
                        final CharSequence[] yardNames = getYardNames(yards);

                        // The choice dialog appears only with two or more names. Exactly one yard
                        // is used directly, with no prompt.
                        if (yardNames.length > 1) {
                            new AlertDialog.Builder(hostContext)
                                    .setTitle("Drop Off Yard Options | " + selectedItem.serialNumber)
                                    .setSingleChoiceItems(yardNames, 0,
                                            (DialogInterface dialog, int selectedYardIndex) ->
                                                    onFacilityChosen(yardNames, yards, dialog, selectedYardIndex))
                                    .setPositiveButton("Not on List", (DialogInterface di, int i) -> {
                                        // Cant find drop off yard in the yard list, request the user for input
                                        showNotInListDialog(di, i);
                                    })
                                    .setNegativeButton("Cancel", (DialogInterface di, int i) -> cancelYardOptions(di, i))
                                    .setCancelable(false)
                                    .show();
                        } else {
                            removeEquipment(selectedItem.serialNumber, yards.get(0).getId());
                            dialogInterface.dismiss();
                        }
                    } else {
                        // no yards found, remove without a yard and reload from core
                        removeEquipment(selectedItem.serialNumber, "");
                        // Runs only when the yard list came back empty; the constant passed here
                        // is forwarded unchanged to SyncHelper.
                        CoreApplication.sSyncHelper.loadFromCore(5, requireContext());
                    }
                } else {

                    // The event type is chosen by the displayed label text, so a label that
                    // matches none of these cases is logged as EQUIP_ISSUE.
                    String note = actionItems[actionIdx];
                    Event event = buildLoadedEvent();

                    switch (note) {
                        case "Report Missing Pin":
                            Toaster.shortToast("Reported missing pin.");
                            event.eventType = EventType.EQUIP_MISSING_PIN;
                            break;
                        case "Report Broken Lid(s)":
                            Toaster.shortToast("Reported broken lid(s).");
                            event.eventType = EventType.EQUIP_DAMAGE_LIDS;
                            break;
                        case "Report General Damage":
                            Toaster.shortToast("Reported general damage.");
                            event.eventType = EventType.EQUIP_DAMAGE;
                            break;
                        case "Report Broken Wheel/Caster":
                            Toaster.shortToast("Reported broken wheel / caster.");
                            event.eventType = EventType.EQUIP_DAMAGE_WHEEL;
                            break;
                        case "Report Broken Bar":
                            Toaster.shortToast("Reported broken bar.");
                            event.eventType = EventType.EQUIP_BROKEN_BAR;
                            break;
                        case "Report Incorrect Serial":
                            Toaster.shortToast("Reported incorrect serial.");
                            event.eventType = EventType.EQUIP_ISSUE_SERIAL;
                            break;
                        case "Report Serviced":
                            Toaster.shortToast("Container serviced.");
                            event.eventType = EventType.EQUIP_SERVICED;
                            break;
                        default:
                            event.eventType = EventType.EQUIP_ISSUE;
                            break;
                    }
                    routeDefaultsRepository.insertEvents(event);

                    // The note comes from the parallel log-label array at the same index and is
                    // set after the event has been inserted.
                    selectedItem.setNote(inventoryActions[actionIdx]);
                }
            });
        }

        // Collects a free-text drop-off location when the yard list lacks it; the text becomes the
        // facility part of the removal event.
        private void showNotInListDialog(DialogInterface di, int i) {

            final EditText input = new EditText(hostContext);

            final AlertDialog dialog = new AlertDialog.Builder(hostContext)
                    .setTitle("Drop Off Yard Not In List | " + selectedItem.serialNumber)
                    .setMessage("Enter name where container " + selectedItem.serialNumber + " is dropped off at.")
                    .setView(input)
                    .setPositiveButton("Done", (DialogInterface dialogInterface, int which) ->
                            onYardNameEntered(input, dialogInterface, which))
                    .setNegativeButton("Cancel", (DialogInterface dialogInterface, int which) ->
                            cancelNotInList(dialogInterface, which))
                    .create();

            // Forces the soft keyboard open when the field gains focus, since AlertDialog does not
            // show it for a custom view on its own.
            input.setOnFocusChangeListener(
                    (View view, boolean hasFocus) ->
                            showKeyboardOnFocus(dialog, view, hasFocus));

            dialog.show();
        }

        // Maps the picked label back to a yard by case-insensitive name; if two yards share a
        // name, removal runs once for each match.
        private void onFacilityChosen(CharSequence[] yardNames, List<ClientFacility> yards, DialogInterface dialog, int selectedYardIndex) {

            String yardName = yardNames[selectedYardIndex].toString();

            for (ClientFacility yard : yards) {
                if (yard.name.equalsIgnoreCase(yardName)) {
                    removeEquipment(selectedItem.serialNumber, yard.getId());
                }
            }

            dialog.dismiss();
        }

        private void onYardNameEntered(EditText yardNameEditText, DialogInterface dialogInterface, int which) {

            // The typed text is used as the facility id, so an empty entry logs only the serial
            // (see removeEquipment).
            removeEquipment(selectedItem.serialNumber, String.valueOf(yardNameEditText.getText()));
            dialogInterface.dismiss();

        }

        private void cancelNotInList(DialogInterface di, int which) {
            di.dismiss();
        }

        private void cancelYardOptions(DialogInterface di, int which) {
            di.dismiss();
        }
    };

    /**
     * getWindow() can be null before the dialog is attached, and in that case the keyboard request
     * is dropped.
     */
    private static void showKeyboardOnFocus(AlertDialog alertDialog, View v, boolean gainFocus) {

        if (gainFocus) {
            try {
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } catch (NullPointerException ignored) {}
        }
    }

    /**
     * Builds dialog labels with yards that have a location first, nearest first when the position
     * is known, then yards without one.
     */
    private CharSequence[] getYardNames(List<ClientFacility> yards) {
        // Sized to the full yard list, and filled in order from the two lists returned by
        // EquipmentUtils.getYardsWithLocation.
        final CharSequence[] yardNames = new CharSequence[yards.size()];
        List<ClientFacility> facilityList = EquipmentUtils.getYardsWithLocation(yards, true);
        Map<ClientFacility, Float> facilityListWithDistance = new HashMap<>();
        Location currentLocation = LocationUtils.getLocation(hostContext);

        // While permission is missing, the prompt is shown at most once per process, because the
        // flag is static. On that call the located yards keep their unsorted order.
        if (!LocationUtils.hasLocationPermission() && !locationPromptShown) {
            new AlertDialog.Builder(hostContext)
                    .setTitle("Turn Location Service On ?")
                    .setMessage("Location settings seems to have been turned off which is required to determine the closest yard. Would you like to turn the feature on ?")
                    .setPositiveButton("Yes", (dialog, id) -> openLocationSettings(dialog, id))
                    .setNegativeButton("No", (dialog, id) -> declineLocationSettings(dialog, id))
                    .create().show();

            locationPromptShown = true;
        } else {

            // With no current fix, the located yards also stay unsorted but still come before the
            // unlocated ones.
            if (currentLocation != null) {
                Location yardLocation;

                for (ClientFacility yard : facilityList) {
                    // location[0] is read as latitude and location[1] as longitude, and distanceTo
                    // returns metres.
                    yardLocation = new Location(yard.name);
                    yardLocation.setLatitude(yard.location[0]);
                    yardLocation.setLongitude(yard.location[1]);
                    facilityListWithDistance.put(yard, LocationUtils.getLocation(hostContext).distanceTo(yardLocation));
                }

                // Ascending, so the nearest yard is first and is the one preselected at index 0 in
                // the choice dialog.
                Map<ClientFacility, Float> sortedList = sortByValue(facilityListWithDistance, true);
                facilityList = new ArrayList<>(sortedList.keySet());
            }
        }

        // add the yards without a location after the (sorted) yards with one
        facilityList.addAll(EquipmentUtils.getYardsWithLocation(yards, false));
        // Fills the array slot by slot in facilityList order, which is the order the dialog shows.
        int yardIter = 0;

        for (ClientFacility yard : facilityList) {
            yardNames[yardIter] = (yard.getName());
            yardIter++;
        }

        return yardNames;
    }

    /**
     * Static, so it outlives any single fragment instance and suppresses repeated location
     * prompts.
     */
    private static boolean locationPromptShown;

    /**
     * Sends the user to the system location settings and rebuilds this view, which reloads the
     * grid.
     */
    private void openLocationSettings(DialogInterface dialog, int id) {
        LogUtil.i(TAG, "turn on location service: Yes");
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        restartFragment();
    }

    private static void declineLocationSettings(DialogInterface dialog, int id) {
        LogUtil.i(TAG, "turn on location service: No");
        dialog.dismiss();
    }

    /**
     * Sorts entries by distance and copies them into a LinkedHashMap, which keeps that order; for
     * example {A=1200, B=300} ascending gives B, then A. A plain HashMap would lose the ordering.
     */
    private Map<ClientFacility, Float> sortByValue(Map<ClientFacility, Float> map,
                                                   final boolean isAscending) {

        // Create a list from elements of HashMap
        List<Map.Entry<ClientFacility, Float>> list =
                new LinkedList<>(map.entrySet());

        // Sort the list
        Collections.sort(list, (o1, o2) -> (
                isAscending ?
                        (o1.getValue()).compareTo(o2.getValue()) :
                        (o2.getValue()).compareTo(o1.getValue())));

        // put data from sorted list to hashmap
        Map<ClientFacility, Float> temp = new LinkedHashMap<>();
        for (Map.Entry<ClientFacility, Float> entry : list) {
            temp.put(entry.getKey(), entry.getValue());
        }
        return temp;
    }

    /**
     * Records the failed removal as an acknowledgement event and a log line before closing the
     * alert.
     */
    private static void onRemovalFailedAck(String serialNumber, DialogInterface dialog, int id) {
        EventUtils.eventAcknowledge("Equipment Removal Failed. Equip ID: " + serialNumber);
        LogUtil.i(TAG, "Equipment Removal Failed. Equip ID: " + serialNumber);
        dialog.dismiss();
    }

    /**
     * Deletes the item locally, tells the host activity, logs an EQUIP_REMOVAL event and reloads
     * the grid. facilityId may be a yard id, typed text or empty.
     */
    private void removeEquipment(String equipId, String facilityId) {

        // An empty serial deletes nothing and only shows a blocking error alert.
        if (TextUtils.isEmpty(equipId)) {
            LogUtil.e(TAG, "Equipment deletion failed. Serial number is empty.");

            new AlertDialog.Builder(getActivity())
                    .setTitle("Equipment Removal Failed")
                    .setMessage("Something went wrong when trying to remove the container. Please try again.")
                    .setCancelable(false)
                    .setPositiveButton("OK", (DialogInterface dialog, int id) ->
                            onRemovalFailedAck(equipId, dialog, id))
                    .create()
                    .show();
        } else {

            // Deletion happens before the event is built; buildLoadedEvent still reads the serial
            // and id from selectedItem, not from the database.
            routeStopRepository.deleteInventoryItem(equipId);
            callbacks.onEquipmentRemoved();

            if (TextUtils.isEmpty(facilityId)) {
                facilityId = equipId;
            } else {
                // Packs the serial and drop-off into one field, for example "C123" and yard "7"
                // become "C123|7"; with no facility only "C123" is stored.
                facilityId = (equipId + "|" + facilityId);
            }

            // append EQUIP_REMOVAL event as event class
            Event event = buildLoadedEvent();
            event.dataAlpha = facilityId; //equipment id and drop off yard
            event.eventType = EventType.EQUIP_REMOVAL;
            routeDefaultsRepository.insertEvents(event);

            // Refreshes the grid and the button state after the deletion.
            loadInventory();

            Toaster.longToast("Equipment Removed: " + equipId);
        }
    }

    /**
     * Starts from EventUtils' base event and stamps customer, selected item, route and work
     * header. It is marked unsent, and selectedItem must not be null.
     */
    private Event buildLoadedEvent() {
        Event event = EventUtils.getLoadedEvent();
        event.clientId = String.valueOf(customerId);
        // Callers overwrite dataNumber or dataAlpha afterwards when the event type needs different
        // payloads.
        event.dataNumber = String.valueOf(selectedItem.id);
        event.dataAlpha = selectedItem.serialNumber;
        event.routeId = Integer.toString(CoreUtils.getRouteId(hostContext));
        event.isSent = false;
        EventUtils.setItemId(event, workHeaderId);

        return event;
    }

    /**
     * Gives the lambda in actionClickListener access to the static repository.
     */
    private static RouteDefaultsRepository getRouteDefaultsRepository() {
        return routeDefaultsRepository;
    }

    /**
     * Implemented by the host activity, which onAttach enforces. Notifications go out after the
     * local insert or delete.
     */
    public interface Callbacks {
        boolean onEquipmentAdded(InventoryItem inventoryItem);
        boolean onEquipmentRemoved();
    }

    /**
     * Built as fields so that every button, including adapter cells, shares the same listener
     * instances.
     */
    private final View.OnClickListener showAllClickListener = (View view) ->
            showManageDialog(view);

    private final View.OnClickListener itemClickListener =
            (View view) -> onItemClicked(view);

    /**
     * Used both by the layout's add button and by the grid's trailing add slot.
     */
    private final View.OnClickListener addClickListener = (View v) -> onAddButtonClicked(v);

    private void onAddButtonClicked(View v) {
        showEquipmentDialog();
    }

    /**
     * Lays out positions as blank padding cells first, then one cell per serial, then an optional
     * add cell. Example with 4 columns and 1 serial: positions 0 and 1 are blank, 2 is the serial,
     * 3 is "Add Equip".
     */
    private class InventoryAdapter extends ArrayAdapter {

        private final Context context;

        private final ArrayList<String> items;
        private final Activity activity;
        /**
         * Set only through updateBlankSlots, which also recomputes blankSlots to match.
         */
        private boolean hasAddSlot;
        // blank slots are to offset alignment of elements in the grid
        private int layoutResId, blankSlots = 0;

        public InventoryAdapter(@NonNull Context context, int resource,
                                @NonNull ArrayList<String> items) {

            super(context, resource, items);

            // The cast requires an Activity context; onCreateView passes the host activity.
            activity = (Activity) context;
            layoutResId = resource;
            this.context = context;
            this.items = items;
        }

        /**
         * Padding and add cells have no backing serial, so they report null.
         */
        @Override
        public Object getItem(int position) {

            if (isBlankSlot(position)){
                return null;
            }

            if (isAddSlot(position)) {
                return null;
            }

            return super.getItem(position);
        }

        /**
         * Padding and add cells get fixed ids near Integer.MAX_VALUE, kept apart from the
         * position-based ids that ArrayAdapter gives real items.
         */
        @Override
        public long getItemId(int position) {

            if (isAddSlot(position)) {
                return Integer.MAX_VALUE - 1;
            }

            if (isBlankSlot(position)) {
                return Integer.MAX_VALUE - 2;
            }

            return super.getItemId(position);
        }

        /**
         * The slot checks run first, so only positions between the padding and the add slot index
         * into items.
         */
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            View row = convertView;
            RecordHolder holder;

            // Reaches here only when hasAddSlot is true, because getCount stops before this
            // position otherwise.
            if (isAddSlot(position)) {

                // Use the last item as the "Add Inventory Slot" object
                if (row == null) {
                    row = LayoutInflater.from(activity).inflate(R.layout.grid_item_inventory, null);
                }

                return bindAddInventoryView(row);
            }

            if (isBlankSlot((position))) {
                if (row == null) {
                    row = LayoutInflater.from(activity).inflate(R.layout.grid_item_inventory, null);
                }

                return bindOffsetIventoryView(row);
            }

            // Item cells are inflated fresh each time rather than reusing convertView.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            row = inflater.inflate(layoutResId, parent, false);

            holder = new RecordHolder();
            holder.button = (Button) row.findViewById(R.id.button_inventory);

            row.setTag(holder);

            try {

                // align by the blank offsets
                String inventoryItem = items.get(position - blankSlots);

                // Each item button opens the action dialog through onItemClicked, which reads the
                // serial back from this text.
                holder.button.setText(inventoryItem);
                holder.button.setOnClickListener(itemClickListener);
            } catch (Exception ex) {
                LogUtil.e(TAG, ex);
            }

            return row;
        }

        @Override
        public int getCount() {
            // Total cells = serials + blank padding + 1 when the add slot is on.
            return super.getCount() + (hasAddSlot ? 1 : 0) + blankSlots;
        }

        //is the very last item
        private boolean isAddSlot(int position) {
            // Any position past the serials and padding counts as the add slot; getCount keeps at
            // most one such position.
            return (position >= (super.getCount() + blankSlots));
        }

        // blank slots are to offset any alignment issues
        private boolean isBlankSlot(int position) {
            // Padding occupies the lowest positions, so the real cells end up right-aligned in the
            // first row.
            return (position < blankSlots);
        }

        /**
         * The reused cell layout is relabelled and given the same listener as the layout's add
         * button.
         */
        private View bindAddInventoryView(View root) {

            Button addButton = root.findViewById(R.id.button_inventory);
            addButton.setText("Add Equip");
            addButton.setOnClickListener(addClickListener);

            return root;
        }

        /**
         * The padding cell keeps its size but is invisible and not clickable.
         */
        private View bindOffsetIventoryView(View root) {

            Button offsetButton = root.findViewById(R.id.button_inventory);
            offsetButton.setText("");
            offsetButton.setClickable(false);
            offsetButton.setVisibility(View.INVISIBLE);

            return root;
        }

        // Recomputes the blank slots, counting the "add inventory slot" if this adapter has one
        public void updateBlankSlots(boolean hasAddSlot) {

            if (hasAddSlot) {

                this.hasAddSlot = true;
                // The padding fills the first row only. With 4 columns and 1 serial, blankSlots is
                // 2, so the serial and the add slot take the last two columns. With 4 or more
                // elements, the add slot counted, there is no padding.
                int numCols = gridColumns;
                // The add slot is counted, because the argument is stored into this.hasAddSlot
                // above.
                int numElements = super.getCount() + (this.hasAddSlot ? 1 : 0);

                if (numElements < numCols) {
                    this.blankSlots = numCols - numElements;
                } else {
                    this.blankSlots = 0;
                }
            } else {
                // Without an add slot there is no padding, and getCount equals the serial count.
                this.hasAddSlot = false;
                this.blankSlots = 0;
            }
        }

        /**
         * Holds the cell's button reference and is stored as the row tag.
         */
        private class RecordHolder {
            Button button;
        }
    }

    /**
     * The column count is a resource integer, so it can differ by configuration, and it needs an
     * attached activity.
     */
    private void updateGridColumns() {
        gridColumns = getActivity().getResources().getInteger(R.integer.inventory_grid_cols);
    }

    // Update the label of 'Show All' Button and visibility
    private void updateShowAllButton() {

        // The column count doubles as the maximum number of serials shown before switching to Show
        // All.
        final int items_show_max_limit;

        // getResources throws IllegalStateException once the fragment has no context, for example
        // when a late load arrives after detach, so the update is skipped.
        try {
            items_show_max_limit = getResources().getInteger(R.integer.inventory_grid_cols);
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, e);
            return;
        }

        // Only more serials than columns hides Add. The Show All label is the overflow, so 6
        // serials with 4 columns shows "2"; exactly 4 keeps Add visible.
        if (serialNumbers.size() > items_show_max_limit) {
            addButton.setVisibility(View.GONE);
            showAllButton.setText(String.valueOf(serialNumbers.size() -
                    getResources().getInteger(R.integer.inventory_grid_cols)));
            showAllButton.setVisibility(View.VISIBLE);
        } else {
            showAllButton.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
    }
}
