/*
 * Keeps the driver's work list and the active route stop in step with the database and with events
 * on the Otto bus. Subscribed handlers take work, bulk, RFID and auto-pilot events, store them as
 * Event rows through the shared RouteDefaultsRepository, and mark the selected header's details
 * and the header itself complete, then ask to advance. The list arrives as LiveData from
 * RouteStopRepository: loadWorkHeaders swaps the observed source, applyWorkHeaders stores each
 * emitted list, and updateSelection picks the next header from the pending flags. A selection is
 * first written to the database and only taken into memory by a repository callback, which then
 * posts WorkHeaderSelectedEvent.
 */
package com.dalrolio.android.emobile.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.lifecycle.LiveData;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.AutoNearestEvent;
import com.dalrolio.android.emobile.event.AutoPilotEvent;
import com.dalrolio.android.emobile.event.AutoPilotLogEvent;
import com.dalrolio.android.emobile.event.AutoPilotMissEvent;
import com.dalrolio.android.emobile.event.BulkWorkEvent;
import com.dalrolio.android.emobile.event.CurrentSiteLiftsCompleteEvent;
import com.dalrolio.android.emobile.event.LocationDrivingEvent;
import com.dalrolio.android.emobile.event.RFIDReadEvent;
import com.dalrolio.android.emobile.event.RouteStatusEvent;
import com.dalrolio.android.emobile.event.TimerAddedEvent;
import com.dalrolio.android.emobile.event.WorkActionEvent;
import com.dalrolio.android.emobile.event.WorkDetailSelectedEvent;
import com.dalrolio.android.emobile.event.WorkEvent;
import com.dalrolio.android.emobile.event.WorkHeaderCompletedEvent;
import com.dalrolio.android.emobile.event.WorkHeaderSelectedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.EmbeddedTimerInsertedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.MoveToNextIfCurrentCompletedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.NeedWorkListInitializeEvent;
import com.dalrolio.android.emobile.event.WorkListActions.ReadyForWorkListMonitoringEvent;
import com.dalrolio.android.emobile.event.WorkListActions.StopWorkListMonitoringEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListCompleteEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListFilterChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListSortChangedEvent;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListSummaryEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.location.BreadcrumbHandler;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkFilters;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkStatus;
import com.dalrolio.android.emobile.rfid.RFIDMode;
import com.dalrolio.android.emobile.rfid.rfidreader.TagRecord;
import com.dalrolio.android.emobile.util.DistanceUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.PendoUtils;
import com.dalrolio.android.emobile.util.ScaleUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.util.WorkUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.Instant;

import unnamed.BaseLifecycleService;

@AndroidEntryPoint
public class WorkListService extends BaseLifecycleService {

    private static final String TAG = "WorkListService";

    @Inject
    Bus mBus;
    @Inject
    WorkContainer mWorkContainer;
    /**
     * Filled in onCreate and, if still null, lazily by getWorkHelper from the injected container.
     */
    private WorkHelper cachedWorkHelper;
    /**
     * Both repositories are static, built once by the static initializer and shared by every
     * instance of the service.
     */
    private static final RouteStopRepository routeStopRepository;
    private static final RouteDefaultsRepository routeDefaultsRepository;
    /**
     * List position of the last selected header. It is reset to 0 on every source swap, and both
     * find methods treat 0 as not yet known and look up the row flagged isSelected.
     */
    private int selectedIndex;
    private WorkHeader selectedHeader;
    private WorkDetail selectedDetail;
    /**
     * While true, the next list emission re-announces the persisted selection (or the summary).
     * refreshWorkList sets it back to true.
     */
    private boolean initialSelectionPending = true;
    /**
     * Set by the move-next and lifts-complete events and consumed by updateSelection.
     * selectHeaderAt clears it when it persists a new selection.
     */
    private boolean advancePending = false;
    private LiveData<List<WorkHeader>> workHeaderLiveData;
    /**
     * Latest list emitted by the observed LiveData. All index-based selection reads from it.
     */
    private List<WorkHeader> workHeaders;
    private Context context;
    /**
     * Held until a list emission contains the header named by the timer event, then cleared in
     * updateSelection.
     */
    private TimerAddedEvent pendingTimerEvent;
    /**
     * String form of the selected header id, compared with the dataNumber of the last RFID work
     * event to drop repeated reads.
     */
    private String selectedHeaderId;
    /**
     * Together with lastRfidEvent, gates DYNAMIC RFID reads so that the same header is not
     * completed twice within 5000 ms.
     */
    private Instant lastRfidTime; //last rfid ring time.
    private Event lastRfidEvent; //last rfid event.

    static {
        // Runs once when the class loads, before any instance exists, so the application singleton
        // must already be available.
        CoreApplication app = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
        routeDefaultsRepository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for the utility calls that need a Context: scale settings, auto-nearest settings
        // and the last location.
        context = this;
        cachedWorkHelper = getWorkHelper();
        // Registration comes after super.onCreate, where Hilt injects mBus and mWorkContainer. No
        // handler runs before this.
        mBus.register(this);
        advancePending = false;
        pendingTimerEvent = null;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new events from reaching the service while its LiveData
        // observers are being removed.
        mBus.unregister(this);
        removeObservers();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent params) {
        // Ends the session held by PendoUtils when the task is swiped away, then lets the base
        // class handle the removal.
        PendoUtils.endSession();
        super.onTaskRemoved(params);
    }

    /**
     * Every event is stored, but only the first event's type picks the outcome for all details of
     * the selected header. For example, [WD_SKIP, ...] marks each detail complete, unsuccessful
     * and "Bulk Skip", and completes the header with the SKIP status id.
     */
    @Subscribe
    public void onBulkWorkEvent(BulkWorkEvent event) {
        Event[] events = event.getEvents();
        if (events == null || events.length == 0) {
            return;
        }

        // Events are persisted before the header check, so they are kept even when nothing is
        // selected.
        routeDefaultsRepository.insertEvents(events);

        if (selectedHeader == null) {
            LogUtil.w(TAG, "work header not selected");
        } else if (events[0].eventType == EventType.WD_DONE) {
            // Complete all work details as well from work header to keep
            // in sync
            for (WorkDetail wd : selectedHeader.details) {
                wd.isComplete = true;
                wd.isSuccessful = true;
                wd.statusName = "Bulk Complete";
            }

            getWorkHelper().setWorkHeaderComplete(selectedHeader, true, WorkStatus.COMPLETE.getStatusId());
        } else if (events[0].eventType == EventType.WD_SKIP) {
            // Skipping, do the same thing on work details
            for (WorkDetail wd : selectedHeader.details) {
                wd.isComplete = true;
                wd.isSuccessful = false;
                wd.statusName = "Bulk Skip";
            }

            getWorkHelper().setWorkHeaderComplete(selectedHeader, true, WorkStatus.SKIP.getStatusId());
        } else if (events[0].eventType == EventType.WD_NOT_DONE) {
            // Not done, do the same thing on work details
            for (WorkDetail wd : selectedHeader.details) {
                wd.isComplete = true;
                wd.isSuccessful = false;
                wd.statusName = "Bulk Not Done";
            }

            getWorkHelper().setWorkHeaderComplete(selectedHeader, true, WorkStatus.OTHER.getStatusId());
        }

        // Posted for every non-empty batch, even without a selection or with an unmatched type.
        // The handler below then sets advancePending and runs updateSelection.
        mBus.post(new CurrentSiteLiftsCompleteEvent());
    }

    @Subscribe
    public void onWorkEvent(WorkEvent event) {
        Event workEvent = event.getEvent();
        Status status = event.getStatus();

        if (workEvent == null) {
            return;
        }

        // If there is weight data, attach it to an Event and persist it
        String valueWeight = "";
        // valueAlpha is still empty when the scale event is built, so that event's dataAlpha stays
        // empty; only the detail status later gets the weight suffix.
        String valueAlpha = "";
        if (workEvent.weightEvent != null) {
            valueWeight = String.valueOf(workEvent.weightEvent.getWeight());

            // When weight data is present, a separate scale event is stored ahead of the work
            // event. Its type is manual or input depending on how the weight was entered.
            Event scaleEvent = EventUtils.getLoadedEvent();
            scaleEvent.dataAlpha = valueAlpha;
            scaleEvent.dataNumber = valueWeight;
            scaleEvent.eventType = workEvent.weightEvent.isManualEntry() ? EventType.SCALE_MANUAL : EventType.SCALE_INPUT;
            scaleEvent.itemId = workEvent.itemId;
            // A numeric item id of -1 means the event is keyed by string id, so the string id is
            // copied as well.
            if (scaleEvent.itemId == -1) {
                scaleEvent.itemIdString = workEvent.itemIdString;
            }

            routeDefaultsRepository.insertEvents(scaleEvent);

            // Get the scale mode and unit
            String scaleMode = ScaleUtils.getScaleMode(context);
            String scaleUnit = ScaleUtils.getScaleUnit(context);

            // For a mode string m, a weight of 1250 and the unit lb, this gives " lift weight (m):
            // 1250 lb", which is appended to the detail status for WD-type and WD_MORE events.
            valueAlpha = " lift weight (" + scaleMode + "): " + valueWeight + " " + scaleUnit;
        }

        // The work event is always stored before any selection check, so it is persisted even when
        // the detail cannot be updated.
        routeDefaultsRepository.insertEvents(workEvent);

        // These system types need no header. They also fall to the switch default, so they never
        // touch a detail and never trigger an advance.
        if (workEvent.eventType == EventType.SYS_START_PRETRIP || workEvent.eventType == EventType.SYS_END_PRETRIP ||
                workEvent.eventType == EventType.SYS_START_POSTTRIP || workEvent.eventType == EventType.SYS_END_POSTTRIP ||
                workEvent.eventType == EventType.SYS_END_TIMER) {
            // No work detail related to pre/post trip inspection or timer end
            LogUtil.i(TAG, "Persisting work event type: " + workEvent.eventType);
        } else if (selectedHeader == null) {
            LogUtil.w(TAG, "work header not selected");
            Toaster.longToast("Work order seems to have not been selected previously. Please try again.");
            // The event stays stored, but no detail changes. The refresh re-announces the
            // persisted selection so the user can retry.
            refreshWorkList();
            return;
        }

        boolean success = false;
        String workDetailStatus = "";

        boolean isCurrentSiteEvent = true;
        // Maps the event type to a success flag and a status text. Types not listed are only
        // stored, with no detail update and no advance.
        switch (workEvent.eventType) {
            case WD:
            case AUTO_WD:
            case RFID_WD:
            case WD_DONE:
                success = true;
                workDetailStatus = "Complete" + valueAlpha;
                break;
            case WD_NOT_DONE:
                workDetailStatus = "Not Done";
                break;
            case WD_SKIP:
                workDetailStatus = "Skipped";
                break;
            case WD_MORE:
                // A WD_MORE event counts as successful only when a status came with it and that
                // status is not non-service.
                success = status != null && !status.isNonService;
                workDetailStatus = workEvent.dataAlpha + valueAlpha;
                break;
            case TIMER:
            case TIMER_EMBEDDED:
                success = true;
                workDetailStatus = workEvent.dataAlpha;
                break;
            default:
                isCurrentSiteEvent = false;
                break;
        }

        if (isCurrentSiteEvent && selectedDetail != null) {
            // Updates both the database row and the in-memory header copy, so completeHeaderIfDone
            // sees the change without a reload.
            getWorkHelper().setWorkDetailComplete(selectedDetail.id, success, workDetailStatus);
            selectedHeader.setDetailComplete(selectedDetail.id, success, workDetailStatus);
        }

        // If all work details are complete set complete
        if (isCurrentSiteEvent && selectedHeader != null && !selectedHeader.details.isEmpty()) {
            // Only a header with details can be checked. A header with no details never completes
            // through this path.
            completeHeaderIfDone(selectedHeader, status);
        } else if (isCurrentSiteEvent) {
            LogUtil.w(TAG, "This is still hitting, is details empty or something else. investigate");
        }

        LogUtil.i(TAG, "Work event handled. ItemId: " + workEvent.itemId + " type: " + workEvent.eventType.toString());
        if (isCurrentSiteEvent) {
            // Posted for every current-site event, even when the header still has open details.
            mBus.post(new WorkActionEvent(WorkActionEvent.Action.ADVANCE_TO_NEXT_ROUTE_STOP, ""));
        }
    }

    /**
     * Completes the header once all its details are: successful unless a detail was not, with the
     * status worked out from the details, and the WH event recorded for upload.
     */
    private void completeHeaderIfDone(WorkHeader header, Status status) {
        // The loop stops at the first incomplete detail and leaves the header untouched. It
        // collects the status names of unsuccessful details to choose between SKIP and OTHER.
        boolean complete = true;
        boolean allSuccessful = true;
        int headerStatus = WorkStatus.SKIP.getStatusId();

        ArrayList<String> skippedSites = new ArrayList<>();
        for (WorkDetail detail : header.details) {
            if (detail.isComplete) {
                if (!detail.isSuccessful) {
                    skippedSites.add(detail.statusName);
                    allSuccessful = false;
                }
            } else {
                complete = false;
                break;
            }
        }

        if (complete) {
            if (skippedSites.size() == 0) {
                headerStatus = WorkStatus.COMPLETE.getStatusId();
            } else {
                // The status is SKIP as soon as one unsuccessful detail's name equals the SKIP
                // status name, or the event's status is non-service; otherwise it is OTHER. For
                // example, a single "Not Done" detail with a null status gives OTHER, unless that
                // text is the SKIP name.
                for (String site : skippedSites) {
                    if (site.equals(WorkStatus.SKIP.getStatusName()) ||
                            (status != null && status.isNonService)) {
                        headerStatus = WorkStatus.SKIP.getStatusId();
                        break;
                    } else {
                        headerStatus = WorkStatus.OTHER.getStatusId();
                    }
                }
            }

            // allSuccessful is false whenever at least one detail failed, even if the header
            // status ends up COMPLETE-like.
            getWorkHelper().setWorkHeaderComplete(header, allSuccessful, headerStatus);
            long workHeaderId = header.workHeaderID;
            // The WH event is written only after the header is marked, so a header incomplete here
            // records no WH event.
            insertWorkCompletedEvent(workHeaderId);
        }
    }

    /**
     * Builds a WH event with statusId 1, keyed by the header id passed as a string through
     * EventUtils.setItemId, and stores it.
     */
    public void insertWorkCompletedEvent(long workHeaderId) {
        Event workCompleteEvent = EventUtils.getLoadedEvent();
        EventUtils.setItemId(workCompleteEvent, String.valueOf(workHeaderId));
        workCompleteEvent.eventType = EventType.WH;
        workCompleteEvent.dataAlpha = "";
        workCompleteEvent.statusId = 1;

        routeDefaultsRepository.insertEvents(workCompleteEvent);
    }

    /**
     * The details of this header were answered elsewhere (the drill-down): complete it as above.
     */
    @Subscribe
    public void onWorkHeaderCompletedEvent(WorkHeaderCompletedEvent event) {
        // Reads the header fresh from the database, since the drill-down changed its details.
        // Passing a null status means only a SKIP-named detail makes the header SKIP.
        routeStopRepository.getHeader(event.getWorkHeaderId(), headers -> {
            if (!headers.isEmpty()) {
                completeHeaderIfDone(headers.get(0), null);
            }
        });
    }

    @Subscribe
    public void onWorkDetailSelectedEvent(WorkDetailSelectedEvent event) {
        // This detail is the target of later work, RFID and auto-pilot events until another
        // selection arrives.
        selectedDetail = event.getWorkDetail();
    }

    @Subscribe
    public void onWorkHeaderSelectedEvent(WorkHeaderSelectedEvent event) {
        // We cache the selected work header as this is the runtime 'active' selection
        selectedHeader = event.getWorkHeader();
        // Kept as a string for the RFID duplicate check, which compares it with the event
        // dataNumber.
        selectedHeaderId = String.valueOf(selectedHeader.workHeaderID);

        // Don't persist again to db if already selected
        if (!selectedHeader.isSelected) {
            // The callback adopts the first persisted row as the selected header without posting a
            // new selection event, so this handler is not entered again.
            routeStopRepository.persistSelectedWorkHeader(selectedHeader.workHeaderID, headers -> {
                selectFirstHeader(headers);
            });
        }
    }

    @Subscribe
    public void onWorkListFilterChangedEvent(WorkListFilterChangedEvent event) {
        // The container must change before the refresh, because loadWorkHeaders reads the filter
        // and sort from it.
        mWorkContainer.setWorkFilter(event.getFilter());
        refreshWorkList();
    }

    @Subscribe
    public void onWorkListItemClickEvent(WorkListItemClickEvent event) {
        int position = event.getPosition();
        long workHeaderId = event.getWorkHeaderId();

        // Clear selections
        if (position < 0 && workHeaderId <= 0) {
            // A negative position together with a non-positive id clears the stored selection.
            // With no callback, the in-memory selection stays as it was.
            routeStopRepository.persistSelectedWorkHeader(-1, null);
            return;
        }

        // A click without a valid id is ignored. For example, position 3 with id 0 does nothing,
        // while position -1 with id 0 clears the selection above.
        if (workHeaderId <= 0) {
            return;
        }

        routeStopRepository.persistSelectedWorkHeader(workHeaderId, headers -> {
            handlePersistedHeader(position, headers);
        });
    }

    @Subscribe
    public void onWorkListSortChangedEvent(WorkListSortChangedEvent event) {
        mWorkContainer.setWorkSort(event.getSort());
        refreshWorkList();
    }

    /**
     * Asks for a new LiveData source and arms the initial-selection pass for its first emission.
     */
    private void refreshWorkList() {
        LogUtil.i(TAG, "refreshing work list...");
        initialSelectionPending = true;
        loadWorkHeaders();
    }

    private void removeObservers() {
        try {
            // Called before each source swap, on stop, and on destroy. A NullPointerException here
            // only means no source was observed yet.
            workHeaderLiveData.removeObservers(this);
        } catch (NullPointerException e) {
            // No live data has been observed yet
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    @Subscribe
    public void onMoveToNextIfCurrentCompletedEvent(MoveToNextIfCurrentCompletedEvent event) {
        // The flag must be set before updateSelection runs, since only a set flag makes it look
        // for the next header.
        advancePending = true;
        // The list may already show the current header complete: no later change would move on.
        updateSelection();
    }

    @Subscribe
    public void onNeedWorkListInitializeEvent(NeedWorkListInitializeEvent event) {
        refreshWorkList();
    }

    /**
     * The home screen is up: watch the work list again, unless it is already watched.
     */
    @Subscribe
    public void onReadyForWorkListMonitoringEvent(ReadyForWorkListMonitoringEvent event) {
        // Covers both a list that was never loaded and one whose observers were removed by the
        // stop event.
        if (workHeaderLiveData == null || !workHeaderLiveData.hasObservers()) {
            loadWorkHeaders();
        }
    }

    /**
     * Sign-on replaces the route: stop watching the work list until it is ready again.
     */
    @Subscribe
    public void onStopWorkListMonitoringEvent(StopWorkListMonitoringEvent event) {
        removeObservers();
    }

    @Subscribe
    public void onTimerAddedEvent(TimerAddedEvent event) {
        // Only stored here. updateSelection selects the timer's header once the header shows up in
        // an emitted list.
        pendingTimerEvent = event;
    }

    @Subscribe
    public void onCurrentSiteLiftsCompleteEvent(CurrentSiteLiftsCompleteEvent event) {
        // Unlike a list emission, this re-runs the selection at once on the list already held.
        advancePending = true;
        updateSelection();
    }

    private void loadWorkHeaders() {
        // The filter and sort are read when the call is made. The callback gets a new LiveData,
        // which replaces the observed one.
        routeStopRepository.getLiveWorkHeaders(mWorkContainer.getWorkFilter(), mWorkContainer.getWorkSort(), workHeaders -> {
            // Swaps the observed live data
            swapWorkHeaderSource(workHeaders);
        });
    }

    private void applyWorkHeaders(List<WorkHeader> headers) {
        // Runs on every emission: it updates the container, reports route completion, keeps the
        // list, and re-runs the selection.
        mWorkContainer.setWorkHeaders(headers);
        // Posts event to update the route completion status
        mBus.post(new RouteStatusEvent(mWorkContainer.getCompletion()));

        workHeaders = headers;
        updateSelection();
    }

    private void selectFirstHeader(List<WorkHeader> headers) {
        // Only caches the header, doesn't load details
        if (headers.size() > 0) {
            // Only the first row is used, and nothing is posted, unlike handlePersistedHeader.
            selectedHeader = headers.get(0);
            mWorkContainer.setSelectedHeader(selectedHeader);
        }
    }

    private void handlePersistedHeader(int position, List<WorkHeader> headers) {
        // Assume single selection
        if (headers.size() > 0) {
            // The first returned row becomes the selection, in memory and in the container, before
            // the selection event is posted.
            selectedHeader = headers.get(0);
            mWorkContainer.setSelectedHeader(selectedHeader);
            // If null there is no selection
            if (selectedHeader == null) {
                return;
            }

            // Animates only when moving down the list. For example, going from index 2 to position
            // 5 animates, while going back to position 1 does not.
            boolean animate = selectedIndex < position;
            selectedIndex = position;

            try {
                mBus.post(new WorkHeaderSelectedEvent(selectedHeader, position, animate));
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    private void swapWorkHeaderSource(LiveData<List<WorkHeader>> headers) {
        // The old observers must go before the reference is replaced; otherwise the previous
        // source would keep calling applyWorkHeaders.
        removeObservers();
        workHeaderLiveData = headers;
        // Resetting to 0 makes the find methods look up the flagged row again in the new list.
        selectedIndex = 0;
        observeWorkHeaders();
    }

    private void observeWorkHeaders() {
        // The service is the lifecycle owner, so LiveData also drops this observer when the
        // service is destroyed.
        workHeaderLiveData.observe(this, this::applyWorkHeaders);
    }

    /**
     * Synchronized because it runs both from list emissions and from the bus handlers. It always
     * ends by posting WorkListChangedEvent, even for an empty or null list.
     */
    private synchronized void updateSelection() {
        if (workHeaders != null && workHeaders.size() > 0) {

            // Finds the timer's header by id, clears the pending timer, and selects that header.
            // The inserted-timer event follows only when the header's work type is "WO".
            if (pendingTimerEvent != null) {
                long selectedWorkHeaderID = pendingTimerEvent.getWorkHeaderId();
                for (int i = 0; i < workHeaders.size(); i++) {
                    WorkHeader wh = workHeaders.get(i);

                    if (wh.workHeaderID == selectedWorkHeaderID) {
                        boolean shouldMoveNext = "WO".equals(wh.workType);
                        pendingTimerEvent = null;
                        selectHeaderAt(workHeaders, i);
                        if (shouldMoveNext) {
                            mBus.post(new EmbeddedTimerInsertedEvent(selectedWorkHeaderID));
                        }
                        break;
                    }
                }
            }

            WorkFilters workFilters = mWorkContainer.getWorkFilter();
            // The auto-nearest setting chooses between the distance search and the next incomplete
            // row. The MISSED filter skips this and uses the branch below instead.
            if (advancePending && workFilters != WorkFilters.MISSED) {
                int next;
                if (WorkUtils.getAutoNearestEnabled(context)) {
                    next = findNearestPosition();
                } else {
                    next = findNextIncompletePosition();
                }

                if (next >= 0) {
                    selectHeaderAt(workHeaders, next);
                } else {
                    // Nothing left to be selected (all complete)
                    advancePending = false;
                    mBus.post(new WorkListCompleteEvent());
                    // No incomplete header is left, so the completion event is posted and the
                    // stored selection is cleared with -1.
                    routeStopRepository.persistSelectedWorkHeader(-1, null);
                }
            } else if (advancePending) {
                // Clamps the index, then walks back to the nearest row flagged selected. For
                // example, with 4 rows and index 6 it starts at 3; if no earlier row is flagged,
                // the index ends at -1 and the summary is posted.
                if (selectedIndex >= workHeaders.size()) {
                    selectedIndex = workHeaders.size() - 1;
                }

                while (selectedIndex >= 0 && workHeaders.get(selectedIndex).isSelected == false) {
                    selectedIndex--;
                }

                if (selectedIndex >= 0) {
                    selectHeaderAt(workHeaders, selectedIndex);
                } else {
                    if (selectedIndex < 0) {
                        mBus.post(new WorkListSummaryEvent());
                    } else {
                        mBus.post(new WorkListCompleteEvent());
                    }
                }
                advancePending = false;
            }

            // Announces the first flagged row with position i + 1, so the row at index 0 is posted
            // as position 1. If no row is flagged, the summary screen is requested.
            if (initialSelectionPending) {
                // TODO move it to somewhere else
                initialSelectionPending = false;
                boolean found = false;
                for (int i = 0; i < workHeaders.size(); i++) {
                    final WorkHeader w = workHeaders.get(i);
                    if (w.isSelected) {
                        mWorkContainer.setSelectedHeader(w);
                        mBus.post(new WorkHeaderSelectedEvent(w, i + 1, true));
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    mBus.post(new WorkListSummaryEvent());
                }
            }
        }

        mBus.post(new WorkListChangedEvent());
    }

    /**
     * Acts only on an unselected row: it clears the advance and persists the choice, and the
     * selection is applied in the callback. For an already selected row, advancePending stays as
     * it was, so the next list emission tries again.
     */
    private void selectHeaderAt(final List<WorkHeader> headers, final int index) {
        WorkHeader wh = headers.get(index);
        if (wh == null) {
            return;
        }

        if (!wh.isSelected) {
            advancePending = false;
            // TODO - do this differently
            persistSelection(wh.workHeaderID, index);
        }
    }

    /**
     * The database write comes first. handlePersistedHeader then updates memory and posts the
     * selection with this position.
     */
    private void persistSelection(long workHeaderId, int position) {
        routeStopRepository.persistSelectedWorkHeader(workHeaderId, headers -> {
            handlePersistedHeader(position, headers);
        });
    }

    /**
     * Looks for the nearest incomplete header that has a location. It falls back to the next
     * incomplete row when there is no device location or when no header qualifies.
     */
    private int findNearestPosition() {
        LogUtil.d(TAG, "findNearestHeaderPosition() called with " + workHeaders.size() + " headers");
        int nearestIndex = -1;

        // If the selectedIndex is initial status, correct it
        if (selectedIndex == 0) {
            // An index of 0 may be the value left by a source swap, so it is replaced by the first
            // row flagged selected.
            for (int i = 0; i < workHeaders.size(); i++) {
                if (workHeaders.get(i).isSelected) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        Location location = LocationUtils.getLocation(context);
        if (location == null) {
            return findNextIncompletePosition();
        }

        double minDistance = Double.MAX_VALUE;
        // The proximity setting is compared in feet, while the nearest stop is tracked in meters.
        double proximity = WorkUtils.getNearestProximity(context);
        LinkedHashMap<Integer, WorkHeader> within_proximity = new LinkedHashMap<>();

        for (int i = 0; i < workHeaders.size(); i++) {
            WorkHeader header = workHeaders.get(i);
            if (header.getLocation() == null) {
                continue;
            }

            if (header.isCompleted()) {
                continue;
            }

            // Headers without a location and completed headers were skipped above, so only open
            // stops with coordinates compete.
            double distanceInMeters = LocationUtils.distanceBetween(location, header.getLocation());
            double distanceInFeet = DistanceUtils.convertMeterToFeet(distanceInMeters);
            if (distanceInMeters < minDistance) {
                minDistance = distanceInMeters;
                nearestIndex = i;
            }

            if (distanceInFeet < proximity) {
                within_proximity.put(i, header);
            }
        }

        // With two or more stops in range, the current index is kept, and the user is asked to
        // choose unless the current stop is one of them. Returning the current index selects
        // nothing new, because selectHeaderAt ignores rows already selected.
        if (within_proximity.size() > 1) {
            // We have more than one stop within the nearest proximity, so we ask the user to pick
            if (!within_proximity.containsKey(selectedIndex)) {
                int nextIndex = findNextIncompletePosition();
                WorkHeader nextHeader = workHeaders.get(nextIndex);
                AutoNearestEvent autoNearestEvent = new AutoNearestEvent(within_proximity, nextHeader.workHeaderID, nextIndex);
                mBus.post(autoNearestEvent);
            }
            return selectedIndex;
        } else {
            String distanceInMiles = DistanceUtils.formatDistanceTwoDecimalPoints(minDistance) + " mi";
            LogUtil.ilt(TAG, "Nearest Work: " + distanceInMiles);
            // With one stop or none in range, the stop with the smallest distance is used, whether
            // or not it is within proximity.
            return nearestIndex != -1 ? nearestIndex : findNextIncompletePosition();
        }
    }

    private int findNextIncompletePosition() {
        // if the selectedIndex is initial status, correct it
        if (selectedIndex == 0) {
            // Same correction as in the nearest search, so the scan starts from the selected row.
            for (int i = 0; i < workHeaders.size(); i++) {
                if (workHeaders.get(i).isSelected) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        // Scans forward from the current index, then wraps from 0. For example, with 5 rows, index
        // 3, rows 3 and 4 complete and row 1 open, the result is 1.
        for (int i = selectedIndex; i < workHeaders.size(); i++) {
            if (!workHeaders.get(i).isCompleted()) {
                return i;
            }
        }

        for (int i = 0; i < selectedIndex; i++) {
            try {
                if (!workHeaders.get(i).isCompleted()) {
                    return i;
                }
            } catch (IndexOutOfBoundsException e) {
                LogUtil.e(TAG, e);
                break;
            }
        }

        // -1 tells updateSelection that every row is complete.
        return -1;
    }

    @Subscribe
    public void onRFIDReadEvent(RFIDReadEvent event) {
        TagRecord tag = event.tag;
        Event location = EventUtils.getLoadedEvent();
        int selectedHeaderAccount = -1;
        WorkHeader wh = null;
        if (mWorkContainer != null) {
            wh = mWorkContainer.getSelectedHeader();
        }
        int selectedItemId = -1;
        // Without a selected header, or with an account number that is not numeric, both the
        // header id and the account stay -1.
        try {
            selectedItemId = (int) wh.workHeaderID;
            selectedHeaderAccount = Integer.parseInt(wh.accountNumber);
        } catch (Exception e) {
            // continue with selectedItemId as -1
        }


        // A tag with a written customer account is matched against the selected header's account.
        // A blank tag falls to the single-read branch below.
        if (tag.getCustomerAccount() != -1) {
            //1.This is the case when RFID has customer account number written.
            if (selectedHeaderAccount == tag.getCustomerAccount()) {
                //This is the case when rfid reading customer account number same as currently selected account number.
                switch (event.mode) {
                    // For the selected customer, a DYNAMIC read completes the selected detail
                    // through an RFID_WD work event. The same header read again within 5000 ms
                    // leaves location null, so nothing is posted.
                    case DYNAMIC:
                        Event lastEvent = null;
                        Event eventLoaded = EventUtils.getLoadedEvent();
                        if (lastRfidEvent == null || lastRfidTime == null) {
                            location = eventLoaded;
                        } else if (lastRfidEvent.dataNumber.equals(selectedHeaderId)) {
                            long nowTime = Instant.now().toEpochMilli();
                            long lastEventTime = lastRfidTime.toEpochMilli();

                            if ((nowTime - lastEventTime) > 5000) {
                                location = eventLoaded;
                            } else {
                                //Already inserted once so ignoring it
                                location = lastEvent;
                            }
                        } else {
                            location = eventLoaded;
                        }

                        // The RFID_WD event goes through onWorkEvent, which stores it, completes
                        // the detail and requests an advance. Its time is kept for the duplicate
                        // check.
                        if (location != null && selectedDetail != null) {
                            location.eventType = EventType.RFID_WD;
                            location.dataAlpha = tag.getEpcString();
                            EventUtils.setItemId(location, String.valueOf(selectedDetail.id));
                            location.dataNumber = selectedHeaderId;
                            lastRfidEvent = location;
                            lastRfidTime = Instant.now();
                            mBus.post(new WorkEvent(location));
                        }
                        // location is reassigned here, so the trailing insert no longer uses the
                        // reference posted above.
                        location = EventUtils.getLoadedEvent();
                        break;
                    case ASSIGN:
                        //TODO: customer account assignment.
                        break;
                    default:
                        //Just need to save the location event.
                        location = EventUtils.getLoadedEvent();
                        break;
                }
            } else {
                //This is the case when rfid reading customer account number other than currently selected account number.
                switch (event.mode) {
                    case DYNAMIC:
                        //This is the case when customer number different than selected.
                        //This should open the different customer work order.
                        WorkHeaderSelectedEvent selectedEvent = tag.getWorkHeaderSelectedEvent();
                        // For another customer's tag, the tag supplies the selection event that
                        // opens that customer's work order.
                        if (selectedEvent != null) {
                            mBus.post(selectedEvent);
                        }
                        break;
                    // ASSIGN reads for another customer are stored as RFID_ADD.
                    case ASSIGN:
                        //TODO: customer account assignment.
                        location.eventType = EventType.RFID_ADD;
                        break;
                    default:
                        //Just need to save the location event.
                        location = EventUtils.getLoadedEvent();
                        location.eventType = EventType.RFID_LOC;
                        break;
                }
            }
        } else if (event.readCount == 1 && wh != null) {
            //This is the case when RFID is not written with any data.
            //And reading cycle is single
            //First work order will be selected so its just Location event.
            if (event.mode != null) {
                // A blank tag read once, with a header selected, stores RFID_ADD in assign mode,
                // otherwise a plain location event. Either way it carries the selected account as
                // clientId.
                if (event.mode == RFIDMode.ASSIGN) {
                    location.eventType = EventType.RFID_ADD;
                } else {
                    location = EventUtils.getLoadedEvent();
                }
                location.clientId = String.valueOf(selectedHeaderAccount);
            }
        }

        // Any read left without a type is stored as a location read.
        if (location.eventType == null) {
            location.eventType = EventType.RFID_LOC;
        }
        location.dataAlpha = tag.getEpcString();
        // Every stored RFID record carries the tag's EPC string and the selected header id, or -1
        // when none is selected.
        location.itemId = selectedItemId;
        routeDefaultsRepository.insertEvents(location);
    }

    public WorkHelper getWorkHelper() {
        // Falls back to the container's helper when it was not cached at creation.
        if (cachedWorkHelper == null) {
            cachedWorkHelper = mWorkContainer.getWorkHelper();
        }
        return cachedWorkHelper;
    }

    @Subscribe
    public void onAutoPilotEvent(AutoPilotEvent event) {
        // A missing location is filled from the last known device location before the distance
        // check.
        if (event == null) return;
        if (event.location == null) {
            event.location = LocationUtils.getLocation(this);
        }

        try {
            Location location = event.location;
            // Triggers count only within 30 meters of the selected header. distanceToSelected
            // returns -1 when there is no header, no location or no work location, and -1 counts
            // as a miss.
            int toleranceMeter = 30;
            int progressInMeter = distanceToSelected(location);
            // if progressInMeter is not within the range of 0 to 30 meters,
            // we shall dismiss the triggering
            if (progressInMeter < 0 || progressInMeter > toleranceMeter) {
                // For example, a trigger 45 m away posts a miss with 45 and stores an AUTO_LOG
                // event with the GPS fix. A trigger 12 m away skips this and completes the work
                // with dataNumber "12".
                mBus.post(new AutoPilotMissEvent(progressInMeter));

                Event event1 = new Event();
                event1.dataNumber = String.valueOf(progressInMeter);
                event1.dataAlpha = "triggered out of range";
                event1.eventType = EventType.AUTO_LOG;
                if (selectedDetail != null) EventUtils.setItemId(event1, String.valueOf(selectedDetail.id));

                event1.gpsLatitude = String.valueOf(location.getLatitude());
                event1.gpsLongitude = String.valueOf(location.getLongitude());
                event1.gpsSpeed = String.valueOf(location.getSpeed());
                event1.gpsAccuracy = String.valueOf(location.getAccuracy());
                event1.gpsDistance = BreadcrumbHandler.getTotalDistance();
                event1.hasLocationData = true;
                event1.eventDateString = NetworkUtils.getFormattedDate(null);

                routeDefaultsRepository.insertEvents(event1);
                return;
            }

            Event workEvent = new Event();

            // The WD_DONE event is posted rather than stored here; onWorkEvent persists it,
            // completes the selected detail and advances. Any exception, such as one from a
            // missing detail, is only logged.
            workEvent.eventType = EventType.WD_DONE;
            EventUtils.setItemId(workEvent, String.valueOf(selectedDetail.id));
            workEvent.dataNumber = String.valueOf(progressInMeter);
            workEvent.dataAlpha = "AutoPilot Event";

            workEvent.gpsLatitude = String.valueOf(location.getLatitude());
            workEvent.gpsLongitude = String.valueOf(location.getLongitude());
            workEvent.gpsSpeed = String.valueOf(location.getSpeed());
            workEvent.gpsAccuracy = String.valueOf(location.getAccuracy());
            workEvent.gpsBearing = String.valueOf(location.getBearing());
            workEvent.gpsDistance = BreadcrumbHandler.getTotalDistance();
            workEvent.hasLocationData = true;
            workEvent.eventDateString = NetworkUtils.getFormattedDate(null);
            mBus.post(new WorkEvent(workEvent));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private int distanceToSelected(Location location) {
        // Returns -1 as a marker for a missing header or location, which the 0 to 30 range check
        // rejects.
        if (selectedHeader == null || location == null) return -1;
        Location workLocation = selectedHeader.getLocation();
        if (workLocation != null) {
            // The distance in meters is cut to an int, so 29.8 m counts as 29 and passes the 30 m
            // tolerance.
            return (int) workLocation.distanceTo(location);
        }

        return -1;
    }

    @Subscribe
    public void onAutoPilotLogEvent(AutoPilotLogEvent event) {
        // Stores the auto-pilot message as an AUTO_LOG event, keyed to the selected detail when
        // one exists.
        Event event1 = EventUtils.getLoadedEvent();
        event1.dataNumber = event.message;
        event1.dataAlpha = "AutoPilot Logger";
        event1.eventType = EventType.AUTO_LOG;
        if (selectedDetail != null) EventUtils.setItemId(event1, String.valueOf(selectedDetail.id));
        routeDefaultsRepository.insertEvents(event1);
    }

    @Subscribe
    public void onLocationDrivingEvent(LocationDrivingEvent event) {
    }
}
