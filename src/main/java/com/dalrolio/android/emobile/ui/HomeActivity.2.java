package com.dalrolio.android.emobile.ui;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.ActuatorWire;
import com.dalrolio.android.emobile.db.entity.DvrCamConfig;
import com.dalrolio.android.emobile.db.entity.WorkRequest;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.ActuatorListenerEvent;
import com.dalrolio.android.emobile.event.AddEquipment;
import com.dalrolio.android.emobile.event.AutoNearestEvent;
import com.dalrolio.android.emobile.event.RFIDEvent;
import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListFilterChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListSortChangedEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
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
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.DistanceUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ExtrasUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.RequestUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.util.WorkUtils;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.List;

@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity
        implements CoreDialogActivity, FilterDropdownFragment.Callbacks, WorkListFragment.Callbacks,
        WorkDetailsListFragment.Callbacks, ViewPager.OnPageChangeListener,
        WorkActionsFragment.WorkActionsCallbacks, TimerUtils.Callbacks, WorkRedoFragment.WorkRedoCallbacks,
        WorkHeaderDetailFragment.Callbacks, WorkHelper.Callbacks, ExtrasUtils.ExtrasDialogFragment.Callbacks,
        ImageUtils.PictureDialogFragment.Callbacks, RouteFinishedFragment.RouteFinishedCallbacks,
        WorkBeginFragment.WorkBeginCallbacks, WorkNotDoneFragment.WorkNotDoneCallbacks,
        NoteUtils.Callbacks, InventoryGridFragment.Callbacks,
        RouteMapFragment.Callbacks {
  public static final RouteStopRepository routeStopRepository;
  public static final RouteDefaultsRepository routeDefaultsRepository;
  public List<Status> statuses;
  public String[] statusNames;
  public Toolbar toolbar;
  public CharSequence title;
  public int customerId;
  public Location headerLocation;
  public boolean isLocationStale;
  public ImageButton imageButton;
  public String routeId;
  public ImageButton actuatorButton;
  public int currentSequence;
  public ImageButton dvrButton;
  public String selectedWorkDetailId;
  public int dvrConnectAttempts;
  public WorkTypes workType;
  public boolean actionButtonsEnabled;
  public String selectedWorkSort;
  public Context context;
  public WorkContract.WorkHeaders.WorkFilters workFilter = WorkContract.WorkHeaders.WorkFilters.NONE;
  public WorkListItemClickEvent pendingClickEvent = null;
  public String routeNumber = "";
  public String filterSuffix = "";
  public String sortSuffix = "";
  public ScaleReadoutFragment scaleFragment =
      null; // null as long as we have no fragment created
  public List<WorkRequest> workRequests = new ArrayList<>();

  private void handleActuatorEvent(ActuatorListenerEvent event, List<ActuatorWire> actuatorWires){
    WorkHeader currentWorkHeader = mWorkContainer.getSelectedHeader();
    Location currentLocation = LocationUtils.getLocation(context);

    //no actuator actions yet established!
    if(actuatorWires.size() <= 0){
      if (actuatorButton != null) {
        actuatorButton.setClickable(true);
        UsbRWSerialServiceHelper.iActuatorStatus = 2;
        setActuatorButton();
      }

      //log just a message about the event, nothing more
      LogUtil.e("HomeActivity", "Actuator wiring has not been setup!");

      //ask user if they wish to setup actuation now
      new AlertDialog.Builder(context)
          .setTitle("Actuator Channels Not Setup")
          .setMessage("Actions have not been setup for the actuator channels. "
              + "Would you like to set the actions now?")
          .setPositiveButton("Yes", this::onActuatorSetupConfirmed)
          .setNegativeButton("No", HomeActivity::onActuatorSetupDeclined)
          .setNeutralButton("Turn Off", this::onActuatorDisableConfirmed)
          .create().show();

      return;
    }

    if(ActuatorUtils.getActuatorProximityCheck(context)){
      // The header location is cached after the first lookup and only fetched while null; if no
      // header is selected the lookup throws and the event is dropped.
      if (headerLocation == null) {
        try {
          headerLocation = mWorkContainer.getSelectedHeader().getLocation();
        } catch (NullPointerException e) {
          LogUtil.e("HomeActivity", "onActuatorListenerEvent: no work has been selected: " + e);
          return;
        }
      }

      //if either location was not available, then do not continue...
      if(currentLocation == null){
        LogUtil.ilt("HomeActivity", "Distance from work could not be determined, "
            + "please check if all location permissions are provided.");

        return;
      }

      if(headerLocation == null){
        LogUtil.ilt("HomeActivity", "Distance from work could not be determined, "
            + "please check if all location permissions are provided.");

        return;
      }


      // The distance comes in meters and is converted to feet because the proximity setting is in
      // feet, as the alert text shows; for example 30.48 m becomes 100 ft.
      double distance = LocationUtils.distanceBetween(
          currentLocation, headerLocation);
      distance = DistanceUtils.convertMeterToFeet(distance);

      //location is not stale and is too far away
      if(!isLocationStale && distance > ActuatorUtils.getActuatorProximity(context)){
        // The rejected attempt is still stored as a proximity event, flagged true and tagged with
        // the channel, so it can be traced later.
        Event proximityEvent = EventUtils.generateProximityEvent(currentLocation,
            currentWorkHeader, routeId,true);
        proximityEvent.dataAlpha = proximityEvent.dataAlpha + " | " + event.getChannel();
        routeDefaultsRepository.insertEvents(proximityEvent);

        if(ActuatorUtils.getActuatorShowProximityAlert(context)){
          LogUtil.ilt("HomeActivity", "Actuator action failed as we are "
                  + DistanceUtils.formatDistanceFeet(distance)
                  + " from the route stop. Required proximity is "
                  + ActuatorUtils.getActuatorProximity(context)
                  + "ft");
        }

        return;
      }
    }

    //always take the first actuator result
    ActuatorWire actuatorWire = actuatorWires.get(0);
    // The status id picks the action: 0 only logs, 1 runs Done, 3 runs Skip, and any other value
    // is applied as a status id.
    int destType = actuatorWire.getStatusId();
    String destTypeString = actuatorWire.getAction();
    Event actuatorEvent = EventUtils.generateProximityEvent(currentLocation,
        currentWorkHeader, routeId,false);
    actuatorEvent.dataAlpha = actuatorEvent.dataAlpha + " | " + event.getChannel();

    // status id 0 only logs the event
    if (destType == 0) {
      actuatorEvent.dataAlpha = actuatorEvent.dataAlpha + " | log only";
    }

    // The event is stored before the action runs, so it is recorded even if the action later does
    // nothing.
    routeDefaultsRepository.insertEvents(actuatorEvent);

    switch (destType) {
      case 3:
        LogUtil.i("HomeActivity", "Actuator Channel " + event.getChannel() + " action: "
            + destTypeString);

        performSkip();
        break;

      case 1:
        LogUtil.i("HomeActivity", "Actuator Channel " + event.getChannel() + " action: "
            + destTypeString);

        performDoneAction();
        break;

      case 0:
        LogUtil.i("HomeActivity", "Actuator Channel " + event.getChannel() + " action: "
            + "logging");

        Toaster.shortToast("Successfully logged the serial actuator event.");
        break;

      default:
        LogUtil.i("HomeActivity", "Actuator Channel " + event.getChannel() + " action: "
            + destTypeString);

        // Statuses load on demand; when the list is empty the status is applied once loading
        // finishes.
        if (statuses == null || statuses.size() == 0) {
          routeDefaultsRepository.getStatuses(statuses -> this.onStatusesLoaded(destType, statuses));
        } else {
          this.applyStatusById(destType);
        }
        break;
    }
  }

  /**
   * Any value other than ASC switches back to ASC, so the sort toggles between two states.
   */
  private void reverseSort(DialogInterface dialog, int position) {
    if (selectedWorkSort.equals(WorkContract.WorkHeaders.WorkSort.ASC.getSort())) {
      selectedWorkSort = WorkContract.WorkHeaders.WorkSort.DESC.getSort();
      mBus.post(new WorkListSortChangedEvent(WorkContract.WorkHeaders.WorkSort.DESC));
      sortSuffix = " | " + "Reverse Sort";
    } else {
      sortSuffix = "";
      selectedWorkSort = WorkContract.WorkHeaders.WorkSort.ASC.getSort();
      mBus.post(new WorkListSortChangedEvent(WorkContract.WorkHeaders.WorkSort.ASC));
    }
    // The title joins route number, filter and sort suffixes; route "101" with no filter and
    // reverse sort gives "101 | Reverse Sort".
    title = routeNumber + filterSuffix + sortSuffix;
    toolbar.setTitle(title);
    loadRoute(routeId);
  }

  private void selectNearestWork(AutoNearestEvent event, List<WorkHeader> tempHeaders,
                                 DialogInterface dialogInterface, int item) {
    // The dialog index picks the list position from the map's key order and the header from
    // tempHeaders, so both must list the same headers in the same order.
    Integer position = (Integer) event.nearestHeadersMap.keySet().toArray()[item];

    mBus.post(new WorkListItemClickEvent(position.intValue(), tempHeaders.get(item).workHeaderID));
    dialogInterface.dismiss();
  }

  public static void dismissCancelDialog(DialogInterface dialog, int which) {
    LogUtil.i("HomeActivity", "filter selection canceled");
  }

  private void onAutoNearestDeclined(AutoNearestEvent event, DialogInterface dialog, int which) {
    WorkUtils.setAutoNearestEnabled(false, context);
    LogUtil.ilt("HomeActivity", "Auto select nearest work : OFF");
    mBus.post(new WorkListItemClickEvent(event.nextWorkPosition, event.nextWorkId));
    dialog.dismiss();
  }

  private void applyFilter(String[] filterNames, DialogInterface dialog, int position) {
    if (position < 0 || position > filterNames.length) {
      return;
    }

    LogUtil.i("HomeActivity", "filter selected : " + filterNames[position]);
    // NONE clears the filter suffix; any other filter adds its name to the title.
    workFilter = WorkContract.WorkHeaders.WorkFilters.getFilterFromName(filterNames[position]);
    if (workFilter != WorkContract.WorkHeaders.WorkFilters.NONE) {
      filterSuffix = " | " + workFilter.getFilterName();
    } else {
      filterSuffix = "";
    }


    title = routeNumber + filterSuffix + sortSuffix;
    toolbar.setTitle(title);

    mBus.post(new WorkListFilterChangedEvent(workFilter));
  }

  private void openWorkHeaderOrSync(int position,
                                    List<WorkHeader> tempHeaders) {
    // Only the first header is used; an empty list starts a sync instead.
    if (tempHeaders.size() > 0) {
      performWorkAction(position, tempHeaders.get(0));
    } else {
      CoreApplication.sSyncHelper.triggerWaterfallSync(true, context);
    }
  }

  private void onTimerRestart(DialogInterface dialogInterface, int item) {
    confirmTimerStart();
    dialogInterface.dismiss();
  }

  private void onCompletedTimer() {
    new AlertDialog.Builder(this)
        .setTitle("Timer Already Finished")
        .setMessage("The timer you selected was already finished. " +
            "Would you like to start a new timer?")
        .setPositiveButton("Yes", this::onTimerRestart)
        .setNegativeButton("Cancel", null)
        .create().show();
  }

  private void onMoreOptionsStatusesLoaded(List<Status> statuses) {
    // An empty list means statuses have not been synced yet, so a sync is started and the dialog
    // is not shown.
    if (statuses.size() == 0) {
      LogUtil.w("HomeActivity", "statuses not found in room, refreshing...");
      CoreApplication.sSyncHelper.triggerWaterfallSync(true, context);
      Toaster.longToast("More options not found, syncing with EnCORE...");
    } else {
      this.statuses = statuses;
      // statusNames is kept parallel to statuses, so a dialog index picks both the name and the
      // Status.
      statusNames = new String[statuses.size()];

      for (int i = 0; i < statuses.size(); i++) {
        statusNames[i] = statuses.get(i).name;
      }

      this.showMoreOptionsDialog();
    }
  }

  private void connectDvrManually(View view) {
    LogUtil.ilt("HomeActivity", "Attempting manual connection to DVR....");

    // Pending connection attempts are cancelled and the DVR state reset, so the manual check
    // starts from NOT_SETUP with a count of 1.
    cancelDvrConnect();

    dvrConnectAttempts = 1;
    CameraUtils.bDvrWifiConnecting = false;
    CameraUtils.iDvrState = CameraUtils.DvrState.NOT_SETUP;
    CameraUtils.setDvrBus(mBus);
    CameraUtils.loadCameraController();

    // Try to establish a connection to the external camera
    CameraUtils.checkExtCameraConnection(context, true);
  }

  private void toggleAutoNearest(boolean autoNearestEnabled, DialogInterface dialogInterface,
                                 int item) {
    // This flips the value read when the dialog opened, not a fresh read; the log shows the new
    // state, so true logs OFF.
    WorkUtils.setAutoNearestEnabled(!autoNearestEnabled, context);
    LogUtil.ilt("HomeActivity", "Auto select nearest work : " +
        (autoNearestEnabled ? "OFF" : "ON"));
    dialogInterface.dismiss();
  }

  private boolean showAutoNearestDialog(View view) {
    boolean autoNearestEnabled = WorkUtils.getAutoNearestEnabled(context);

    new AlertDialog.Builder(context)
        .setTitle(R.string.pref_key_auto_nearest)
        .setMessage(R.string.pref_key_auto_nearest_summary)
        .setPositiveButton(autoNearestEnabled ? "Turn Off" : "Turn On",
            (dialogInterface, item) -> this.toggleAutoNearest(autoNearestEnabled, dialogInterface,
                item))
        .setNegativeButton("Cancel", HomeActivity::dismissInfoDialog)
        .create().show();

    // Returning true consumes the long click so the button's normal click does not also fire.
    return true;
  }

  private void setupAutoNearestLongClick() {
    View button = findViewById(R.id.menu_jump_to_nearest);

    if (button != null) {
      // The button may not be in the layout yet, in which case no listener is set.
      button.setOnLongClickListener(view -> this.showAutoNearestDialog(view));
    }
  }

  private void updateDvrButton(boolean bConnected){
    if (bConnected) {
      dvrButton.setClickable(true);

      switch (CameraUtils.iDvrState) {
        case ON:
          dvrButton.setImageResource(R.drawable.ic_dvr_mode_on);
          break;
        case ERROR:
          dvrButton.setImageResource(R.drawable.ic_dvr_mode_error);
          break;
        case ACTIVE:
          dvrButton.setImageResource(R.drawable.ic_dvr_mode_active);
          break;
        case NOT_SETUP:
        case CANCELLED:
          dvrButton.setImageResource(R.drawable.ic_dvr_mode_not_setup);
          break;

        // Other states leave the previous icon in place.
        default:
          break;
      }
      dvrButton.setVisibility(View.VISIBLE);

    } else {
      dvrButton.setClickable(false);
      // INVISIBLE keeps the button's layout space, so the toolbar does not shift while
      // disconnected.
      dvrButton.setVisibility(View.INVISIBLE);
    }
  }

  private void onSequenceUpdated(int previousSequence, ArrayList<WorkHeader> tempHeaders,
                                 int position, long workHeaderID, List headerIds) {
    // A header moved to a later sequence shifts the rows after it, so the click goes to the row
    // after the moved header's position in tempHeaders; otherwise the row after the chosen
    // position is posted.
    if (previousSequence < tempHeaders.get(position).workHeaderSequence) {
      int dragPosition = 0;
      for (; dragPosition < tempHeaders.size(); dragPosition++) {
        if (tempHeaders.get(dragPosition).workHeaderID == workHeaderID) {
          break;
        }
      }
      // If the moved header is last there is no row after it, so an error is logged and shown
      // instead of building a new click event.
      if (dragPosition + 1 < tempHeaders.size()) {
        pendingClickEvent = new WorkListItemClickEvent(dragPosition,
            tempHeaders.get(dragPosition + 1).workHeaderID);
      } else {
        LogUtil.e("HomeActivity", "out of bounds when rearranging the work list");
        Toaster.shortToast("Something went wrong, please try again.");
      }
    } else {
      pendingClickEvent = new WorkListItemClickEvent(position + 1, workHeaderID);
    }
    mBus.post(pendingClickEvent);
  }

  private void onSequenceChosen(long workHeaderID, ArrayList<WorkHeader> tempHeaders,
                                int previousSequence,
                                DialogInterface dialogInterface, int item) {
    // The sequence is saved asynchronously; the event insert and dismiss below run without waiting
    // for onSequenceUpdated.
    routeStopRepository.updateHeaderSequence(workHeaderID,
        resequenceHeaders(item, tempHeaders),
        headerIds -> this.onSequenceUpdated(previousSequence, tempHeaders,
            item, workHeaderID, headerIds));

    WorkHeader workHeader = tempHeaders.get(item);
    Event sequenceEvent = EventUtils.getLoadedEvent();
    sequenceEvent.eventType = EventType.SEQUENCE;
    EventUtils.setItemId(sequenceEvent, String.valueOf(workHeaderID));
    // dataNumber holds the id of the header at the chosen position, while the item id is the
    // header being moved.
    sequenceEvent.dataNumber = String.valueOf(workHeader.workHeaderID);
    routeDefaultsRepository.insertEvents(sequenceEvent);

    dialogInterface.dismiss();
  }

  private void onRequestEntryChosen(String[] requestNames, DialogInterface dialogInterface,
                                    int item) {
    LogUtil.d("HomeActivity", requestNames[item]);

    AlertDialog.Builder dialog = RequestUtils.showRequestEditOptions(context, mBus,
        workRequests.get(item), mWorkContainer.getWorkFilter(), mWorkContainer.getWorkSort());
    dialog.create().show();
  }

  private void onRequestOptionChosen(WorkHeader workHeader, DialogInterface dialogInterface,
                                     int item) {
    RequestUtils.showRequestOptions(context, routeId, workHeader.getWorkTypeEnum());
    dialogInterface.dismiss();
  }

  private void saveInventoryItem(EditText input, RFIDEvent event,
                                 DialogInterface dialogInterface, int item) {
    // The typed text becomes both the cart serial on the event and the serial number of the stored
    // inventory item.
    String text = input.getText().toString();
    event.setCartSerial(text);
    mBus.post(new AddEquipment(event.getCustomer(), event.getSerial(), event.getTag()));
    InventoryItem inventoryItem = new InventoryItem();
    inventoryItem.accountNumber = event.getCustomer();
    inventoryItem.serialNumber = text;
    inventoryItem.rfidCode = event.getTag();
    routeStopRepository.insertInventoryItem(inventoryItem);
  }

  /**
   * If the scale fragment has not been opened:
   * Creates a {@link RFIDEvent} on the current work detail
   * and triggers the Done action automatically.
   *
   * @param event contains the information that was read by the RFID reader
   */
  private void onRfidRead(RFIDEvent event) {
    // Done only fires while the scale fragment is absent and the action buttons are disabled; the
    // RFID event is stored before Done is triggered.
    if (scaleFragment == null && !actionButtonsEnabled) {
      Event rfidEvent = event.createWorkEvent(routeId);
      routeDefaultsRepository.insertEvents(rfidEvent);
      LogUtil.i("HomeActivity", "onRFIDRead() trigger done");
      onButtonClick(R.id.button_work_done);
    }
  }

  private void captureFromAllCameras(List<DvrCamConfig> camConfigs) {
    List<Integer> cameraNumbers = new ArrayList<>();
    for (DvrCamConfig camConfig : camConfigs) {
      // One camera id per config, in config order; an empty list is passed on as is.
      cameraNumbers.add(camConfig.getCameraId());
    }

    CameraUtils.dvrMultiCapturePhotos(context,
        cameraNumbers, routeId, selectedWorkDetailId, workType, routeStopRepository);
  }

  private void selectWorkHeader(WorkHeader workHeader, boolean isOpenedAutomatically) {
    // The account number is parsed as an int; a failed parse or a null header is logged and no
    // header is selected.
    try {
      onWorkHeaderSelected(String.valueOf(workHeader.workHeaderID),
          workHeader.workHeaderSequence, workHeader.getWorkTypeEnum(),
          Integer.parseInt(workHeader.accountNumber), workHeader.isCompleted(),
          isOpenedAutomatically);
    } catch (Exception e) {
      LogUtil.e("HomeActivity", e);
    }
  }

  private void onCaptureOptionSelected(DialogInterface dialogInterface, int item) {
    // Item indexes follow the capture dialog order: 0 device camera, 1 auto external capture, 2
    // manual external capture, 3 all configured cameras.
    switch (item) {
      case 0:
        takePhoto();
        break;

      case 1:
        LogUtil.ilt("HomeActivity", "Auto capturing photo from primary camera...");

        // The image row is inserted first so the external capture has a stored image to attach to.
        CameraUtils.mTempImage = ImageUtils.insertImageToRoom(
            routeId, selectedWorkDetailId, CameraUtils.mTempImageNote,
            workType, routeStopRepository);

        CameraUtils.autoCaptureExternalPhoto(context);
        break;

      case 2:
        CameraUtils.mTempImage = ImageUtils.insertImageToRoom(
            routeId, selectedWorkDetailId, CameraUtils.mTempImageNote,
            workType, routeStopRepository);

        CameraUtils.manualCaptureExternalPhoto(context);
        break;

      case 3:
        LogUtil.ilt("HomeActivity", "Capturing photo from all cameras...");

        routeDefaultsRepository.getDvrCamConfigs(
            String.valueOf(CoreUtils.getVehicle(context)),
            this::captureFromAllCameras);
        break;
    }
  }

  private void onWorkEntryChosen(List<WorkHeader> tempHeaders, DialogInterface dialogInterface,
                                 int item) {
    // The chooser is dismissed before selection so it does not stay over the new header.
    dialogInterface.dismiss();

    WorkHeader selectedWorkHeader = tempHeaders.get(item);
    // Moving to a later sequence animates to the left, an earlier one to the right.
    boolean animateToLeft = (currentSequence < selectedWorkHeader.workHeaderSequence);

    onWorkHeaderSelected(
        String.valueOf(selectedWorkHeader.workHeaderID),
        selectedWorkHeader.workHeaderSequence,
        selectedWorkHeader.getWorkTypeEnum(),
        Integer.parseInt(selectedWorkHeader.accountNumber),
        selectedWorkHeader.isCompleted(),
        animateToLeft);
  }

  private void onActuatorChannelsLoaded(List channels) {
    // With no channels saved, a click on the actuator button opens setup and the status is set to
    // 2.
    if (channels.size() == 0) {
      actuatorButton.setOnClickListener(view -> this.onActuatorChannelsClick(view));
      UsbRWSerialServiceHelper.iActuatorStatus = 2;

    } else {
      ActuatorUtils.setActuatorChannels(context, channels.size());

      // Only the -1 status moves to 0; any other status set earlier is kept.
      if (UsbRWSerialServiceHelper.iActuatorStatus == -1) {
        UsbRWSerialServiceHelper.iActuatorStatus = 0;
      }
    }

    // The USB serial controller loads whether or not channels were found.
    loadUSBSerialController(false);
  }

  private void showEntryChooser(String[] workNames, List<WorkHeader> tempHeaders) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

    builder.setTitle("Choose Entry")
        .setItems(workNames, (dialog, which) -> this.onWorkEntryChosen(tempHeaders, dialog, which))
        .setCancelable(true)
        .setNegativeButton("Cancel", HomeActivity::dismissErrorDialog);

    AlertDialog dialog = builder.create();

    dialog.show();
  }

  private void onTimerConfirmed(DialogInterface dialogInterface, int item) {
    mBus.post(new TimerEvent(WorkContract.WorkHeaders.TimerTypes.NONE, true));

    // Each pass stores one end event for the active timer, and the loop runs until TimerUtils
    // reports none left, so every open timer gets closed before new options are shown.
    while (TimerUtils.hasActiveTimer(context)) {
      Event endEvent = TimerUtils.getActiveTimerEndEvent(context);
      routeDefaultsRepository.insertEvents(endEvent);
    }

    showTimerOptions2();
  }

  private void onContainerConfirmed(RFIDEvent event, DialogInterface dialogInterface, int item) {
    dialogInterface.dismiss();
    // The scanned container is assigned to the current customer and then handled as a normal RFID
    // event.
    event.setCustomerId(customerId);
    onRfidEvent(event);
  }

  private void showWorkNotDone() {
    try {
      FragmentManager fragmentManager = this.getFragmentManager();
      WorkNotDoneFragment fragment = new WorkNotDoneFragment();

      // If the transaction throws, the work container is not made visible, because the visibility
      // change comes after commit.
      fragmentManager.beginTransaction()
          .setCustomAnimations(R.animator.fade_in, R.animator.fade_out)
          .replace(R.id.fragment_work_actions, fragment)
          .commit();

      findViewById(R.id.layout_container_work).setVisibility(View.VISIBLE);
    } catch (IllegalArgumentException | IllegalStateException e) {
      // the transaction cannot be done in the current state; ignored
    }
  }

  private void showContainerNotOnRoute(RFIDEvent event) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

    builder.setTitle("Container Not On Route")
        .setMessage("The container that was just scanned via RFID is not on your route. " +
            "Does it belong to the current customer?")
        .setCancelable(true)
        .setPositiveButton("Yes", (dialogInterface, item) ->
            onContainerConfirmed(event, dialogInterface, item))
        .setNegativeButton("No", null);

    AlertDialog dialog = builder.create();

    dialog.show();
  }

  private void showWorkActions() {
    try {
      WorkActionsFragment fragment = new WorkActionsFragment();

      // A failed transaction is swallowed, leaving the current actions fragment in place.
      getFragmentManager().beginTransaction()
          .setCustomAnimations(R.animator.fade_in, R.animator.fade_out)
          .replace(R.id.fragment_work_actions, fragment)
          .commit();
    } catch (IllegalArgumentException | IllegalStateException e) {
      // the transaction cannot be done in the current state; ignored
    }
  }

}
