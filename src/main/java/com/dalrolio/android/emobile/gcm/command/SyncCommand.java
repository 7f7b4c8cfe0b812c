/*
 * Handles a sync push message for a logged-in user. It first reads the stored work headers from
 * the route-stop repository and merges them into the in-memory maps. It then downloads new headers
 * from the work container, stores them with their parsed details, and broadcasts order and
 * dispatch changes. It confirms the message batch with the server and recomputes the route id.
 * headersById, pendingHeaders and hasNewAlerts are shared by every merge on one instance. Each
 * asynchronous step is posted to weakThreadHandler under a fresh UUID, and its main-thread
 * callback passes that UUID to quitSafely.
 */
package com.dalrolio.android.emobile.gcm.command;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.WorkListActions.NeedWorkListInitializeEvent;
import com.dalrolio.android.emobile.event.WorkRemovalEvent;
import com.dalrolio.android.emobile.io.WorkDetailHandler;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NotificationUtils;
import com.dalrolio.android.emobile.util.WorkUtils;
import com.squareup.otto.Bus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Command handling synchronize requests.
 */
public class SyncCommand extends GCMCommand {

    /**
     * Built once in the static block from the application singleton's executors and database and
     * shared by all instances, so the CoreApplication instance must exist before this class is
     * first loaded.
     */
    public static final RouteStopRepository routeStopRepository;

    public static final String ALERT_ACTION = "com.dalrolio.android.emobile.gpsmotion.ALERT_ACTION";
    public final Bus eventBus;
    public final WebCoreApi webApi;
    public final WorkContainer workContainer;

    /**
     * Latest non-alert header per workHeaderID; a later REMOVE header is acted on only while its
     * ID is still held here, and only positive IDs are ever stored.
     */
    public final HashMap<Long, WorkHeader> headersById = new HashMap<>();
    /**
     * Holds ALERT headers (stored and merged) and removed headers with their rewritten
     * description; storeWorkToSqlite looks incoming headers up here by equals() to reuse their
     * workHeaderID.
     */
    public final List<WorkHeader> pendingHeaders = new ArrayList<>();

    /**
     * Reflects only the last ALERT header merged: true when that header was not already in
     * pendingHeaders.
     */
    public boolean hasNewAlerts = false;

    static {
        final CoreApplication application = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(application.getExecutors(), application.getDatabase());
    }

    public SyncCommand(Bus eventBus, WebCoreApi webApi, WorkContainer workContainer) {
        this.eventBus = eventBus;
        this.webApi = webApi;
        this.workContainer = workContainer;
    }

    /**
     * Runs on the main thread with the first result of downloadWork; a failed load arrives here as
     * an empty list and only logs the warning. Headers are inserted unparsed first, then
     * storeNewWork parses and merges them, and the route id is recomputed from all headers the
     * repository returns.
     */
    private void onDownloadWorkCompleted(Context context, UUID uuid, List<WorkHeader> headers) throws Throwable {
        LogUtil.i("GCMIntent::SyncCommand", "downloadWork() completed successfully.");
        if (headers != null && headers.size() > 0) {
            routeStopRepository.insertWorkHeader(headers.toArray(new WorkHeader[0]));
            storeNewWork(headers);
            updateRouteIdFromHeaders(context);
        } else {
            LogUtil.w("GCMIntent::SyncCommand", "no work headers was received!");
        }


        // Reached for empty and non-empty results alike, so the job posted under this UUID is
        // released either way.
        AppExecutors.weakThreadHandler.quitSafely(uuid);
    }

    private void downloadWork(Context context, UUID uuid) {
        // Errors become an empty list and take(1) handles only the first emission, so
        // onDownloadWorkCompleted runs at most once per download.
        workContainer.loadWorkHeaders(-1)
                .onErrorReturnItem(new ArrayList<>())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1).subscribe(headers -> onDownloadWorkCompleted(context, uuid, headers));
    }

    public static void onSyncEventsComplete(UUID uuid, Boolean success) throws Throwable {
        LogUtil.i("GCMIntent::SyncCommand", "onPreExecute: sync events success: " + success);
        AppExecutors.weakThreadHandler.quitSafely(uuid);
    }

    private void syncEvents(UUID uuid) {
        // A failed event sync is turned into false rather than an error, so onSyncEventsComplete
        // still releases the UUID.
        workContainer.syncEvents().onErrorReturnItem(false).observeOn(AndroidSchedulers.mainThread())
                .take(1).subscribe(success -> onSyncEventsComplete(uuid, success));
    }

    /**
     * Copies the sites into a String array and broadcasts them together with the batch ID in two
     * extras.
     */
    public static void notifyDispatchNotice(List<String> orderList, int batchId) {
        Log.d("GCMIntent::SyncCommand", "notifyDispatchNotice: ");
        final String[] orderArray = new String[orderList.size()];
        orderList.toArray(orderArray);

        final Intent intent = new Intent("com.dalrolio.android.emobile.action.ACTION_SHOW_DISPATCH_NOTICE");
        intent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_DISPATCH_MESSAGE_ARRAY", orderArray);
        intent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_DISPATCH_MESSAGE_BATCH_ID", batchId);
        CoreApplication.getsInstance().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Broadcasts the new and removed order lines. In addition, it posts a notification when
     * CoreUtils.isPackageRunning reports that this app's own package is not running.
     */
    public static void notifyOrdersChanged(List<String> newOrderList, List<String> removedOrderList) {
        final String[] newOrderArray = new String[newOrderList.size()];
        final String[] removedOrderArray = new String[removedOrderList.size()];
        newOrderList.toArray(newOrderArray);
        removedOrderList.toArray(removedOrderArray);

        final Intent intent = new Intent("com.dalrolio.android.emobile.action.ACTION_SHOW_ORDERS_CHANGED");
        intent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_NEW_ORDER_ARRAY", newOrderArray);
        intent.putExtra("com.dalrolio.android.emobile.extra.EXTRA_REMOVED_ORDER_ARRAY", removedOrderArray);

        final Context context = CoreApplication.getsInstance().getApplicationContext();
        context.sendBroadcast(intent);

        // Anonymous ArrayList subclass whose single element is this app's package name.
        final ArrayList<String> packages = new ArrayList<String>() {{
            add(context.getPackageName());
        }};

        boolean isRunning = CoreUtils.isPackageRunning(context, packages);
        if (!isRunning)
            NotificationUtils.notificationHomeActivityNotActive(newOrderArray,
                    removedOrderArray);
    }

    /**
     * ALERT headers go into pendingHeaders before merging. mergeWorkHeaders then finds them by
     * equals() and does not add them twice or count them as new. A download is scheduled even
     * with no stored headers.
     */
    private void processAlertHeaders(Context context, List<WorkHeader> headers) {

        if (headers.size() > 0) {
            for (WorkHeader h : headers) {
                if (h.getWorkTypeEnum() == WorkTypes.ALERT) pendingHeaders.add(h);
            }
            mergeWorkHeaders(headers);

            // Cleared because the alerts merged here are already stored; only alerts in the later
            // download can set it again.
            hasNewAlerts = false;
        }
        scheduleDownloadWork(context);

    }

    /**
     * A false confirmation result is not logged, but the UUID is released in both cases.
     */
    public static void onStoreNewWorkComplete(UUID uuid, Boolean success) throws Throwable {
        if (success) {
            LogUtil.i("GCMIntent::SyncCommand", "storeNewWork: headers added to the workContainer successfully.");
        }

        AppExecutors.weakThreadHandler.quitSafely(uuid);
    }

    private void sendConfirmMessageBatch(int batchId, UUID uuid) {
        // The confirmation request runs on a new thread; only its first result is handled, on the
        // main thread.
        WebCoreApi.makeFlowable(webApi.confirmMessageBatch(batchId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(success -> onStoreNewWorkComplete(uuid, success));
    }

    /**
     * Empty stored headers unassign the route with -1. Otherwise, the first header whose routeId
     * parses to a positive value different from the current one becomes the new route id. Example:
     * current 5, routeIds null, "5", "8", "9" gives 8; if all are 5 or non-positive, nothing
     * changes.
     */
    public static void updateRouteId(Context context, List<WorkHeader> headers) {
        if (headers.size() == 0) {
            // unassign the routeId
            CoreUtils.setRouteId(context, -1);
        } else { // check if we need to assign new routeId
            int currentRouteId = CoreUtils.getRouteId(context);
            for (WorkHeader h : headers) {
                if (h.routeId == null || Integer.parseInt(h.routeId) <= 0) {
                    continue;
                }
                int newRouteId = Integer.parseInt(h.routeId);
                if (newRouteId != currentRouteId) {
                    CoreUtils.setRouteId(context, newRouteId);
                    break;
                }
            }
        }

    }

    /**
     * The message and tag arguments are not read; without a logged-in user nothing is loaded or
     * downloaded.
     */
    @Override
    public void execute(Context context, String message, String tag) {
        // Make sure that the user has been logged in
        if (CoreUtils.isLoggedIn() == false) return;

        loadAlertHeaders(context);
    }

    /**
     * Each header first removes any earlier entry with its ID from headersById, so ALERT and
     * REMOVE headers also clear that ID. Example: with 7 mapped, a REMOVE for 7 posts a
     * WorkRemovalEvent and stores the header, while a REMOVE for an unmapped 9 does nothing.
     */
    public final void mergeWorkHeaders(List<WorkHeader> headers) {
        for (WorkHeader h : headers) {
            WorkHeader prevHeader = headersById.remove(h.workHeaderID);

            WorkTypes workType = h.getWorkTypeEnum();
            if (workType == WorkTypes.ALERT) {
                boolean isFound = false;
                for (WorkHeader ph : pendingHeaders) {
                    if (isFound = ph.equals(h)) break;
                }
                hasNewAlerts = !isFound;
                if (!isFound) pendingHeaders.add(h);
                continue;
            }

            if (workType == WorkTypes.REMOVE) {
                if (prevHeader != null && prevHeader.workHeaderID == h.workHeaderID) {
                    eventBus.post(new WorkRemovalEvent(h));

                    // The rewritten description is what gets stored and kept in pendingHeaders for
                    // the removed work.
                    h.workDescription = "Removed assigned work";
                    pendingHeaders.add(h);

                    routeStopRepository.insertWorkHeader(h);
                }
                continue;
            }

            // Any other header replaces the earlier entry for its ID; IDs of 0 or below stay
            // removed.
            if(h.workHeaderID > 0) {
                headersById.put(h.workHeaderID, h);
            }
        }
    }

    /**
     * The UUID created here travels through downloadWork to onDownloadWorkCompleted, which
     * releases it.
     */
    public final void scheduleDownloadWork(Context context) {
        final UUID uuid = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("downloadWork", uuid, () -> downloadWork(context, uuid));
    }

    /**
     * Independent of execute: posts an event sync under its own UUID, which onSyncEventsComplete
     * releases.
     */
    public void onPreExecute() {
        final UUID uuid = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("onPreExecute", uuid, () -> syncEvents(uuid));
    }

    /**
     * Storing runs before merging, so the workHeaderID lookup in storeWorkToSqlite sees
     * pendingHeaders as earlier merges left it.
     */
    public final void storeNewWork(List<WorkHeader> headers) {
        int batchId = storeWorkToSqlite(headers);
        mergeWorkHeaders(headers);

        // A batch ID of 0 means no header carried a parsable non-zero msgBatchID; then no
        // confirmation is sent and no work-list reinitialisation is requested.
        if (batchId > 0) {
            UUID uuid = UUID.randomUUID();
            AppExecutors.weakThreadHandler.post("storeNewWork", uuid, () -> sendConfirmMessageBatch(batchId, uuid));
            eventBus.post(new NeedWorkListInitializeEvent());
        }
    }

    /**
     * Saves the tasks into the local database.
     */
    public final int storeWorkToSqlite(@NonNull List<WorkHeader> headers) {

        LogUtil.i("GCMIntent::SyncCommand", "storeWorkToSqlite: Headers size: " + headers.size());
        if (headers.isEmpty()) return 0;

        // Refers to pendingHeaders itself, not to a copy.
        final List<WorkHeader> currentHeaders = pendingHeaders;

        if (!currentHeaders.isEmpty()) {
            for (WorkHeader header : headers) {
                if (currentHeaders.contains(header)) { //if already at sqlite, make sure to add workHeaderID
                    header.workHeaderID = currentHeaders.get(currentHeaders.indexOf(header)).workHeaderID;
                }
            }
        }

        String msgBatchId;
        int batchId = 0;
        final List<String> orderMessages = new ArrayList<>();
        final List<String> removeOrderSitesList = new ArrayList<>();
        final List<String> dispatchSiteList = new ArrayList<>();
        List<WorkDetail> workDetailsList = new ArrayList<>();
        for (WorkHeader header : headers) {
            // Details are parsed only for headers with a positive ID that handleHeader returns
            // null for and whose workType is not exactly "REMOVE".
            final WorkHeader headerExisting = WorkUtils.handleHeader(header);
            if (header.workHeaderID > 0 && headerExisting == null && !"REMOVE".equals(header.workType)) {

                final List<WorkDetail> details = header.details;
                if (details.size() > 0) {
                    for (WorkDetail detail : details) {
                        WorkDetail embeddedDetail;
                        WorkDetail workDetail;
                        if (WorkDetailHandler.isDetailEmbeddedTimer(detail)) {
                            // Embedded-timer results are added without a null check, unlike
                            // parseDetail results below.
                            embeddedDetail = WorkDetailHandler.parseEmbededTimer(detail);
                            workDetailsList.add(embeddedDetail);
                        } else {
                            workDetail = WorkDetailHandler.parseDetail(detail);
                            if (workDetail != null) workDetailsList.add(workDetail);
                        }
                    }
                }
            }

            try {
                // Types starting with "WO" and the exact type "ACK" have their ack status cleared.
                // "WO" types add a "reference - address - description" line, while "REMOVE"
                // prefixes and "ACK" add the site display header.
                if (TextUtils.isEmpty(header.workType)) {
                    LogUtil.w("GCMIntent::SyncCommand", "Empty workType for: " + header.workHeaderID);
                } else if (header.workType.startsWith("WO")) {
                    routeStopRepository.setWorkHeaderAckStatus(header.workHeaderID, false);

                    orderMessages.add(header.workReferenceNumber + " - " + header.siteAddress + " - " + header.workDescription);
                } else if (header.workType.startsWith("REMOVE")) {
                    removeOrderSitesList.add(header.siteDisplayHeader);
                } else if (header.workType.equals("ACK")) { //dispatch notice service
                    routeStopRepository.setWorkHeaderAckStatus(header.workHeaderID, false);

                    dispatchSiteList.add(header.siteDisplayHeader);
                } else {
                    LogUtil.w("GCMIntent::SyncCommand", "Unhandled work type : " + header.workType);
                }
            } catch (NullPointerException e) {
            } catch (Exception e) {
                LogUtil.e("GCMIntent::SyncCommand", e);
            }

            // The first header whose msgBatchID parses to a non-zero int fixes batchId; for
            // example, null, "abc", "42", "43" gives 42.
            if (batchId == 0) {
                try {
                    msgBatchId = header.msgBatchID;
                    batchId = Integer.parseInt(msgBatchId);
                } catch (Exception ignored) {
                }
            }
        }

        WorkDetail[] workDetails = new WorkDetail[workDetailsList.size()];
        workDetails = workDetailsList.toArray(workDetails);
        // All collected details are inserted in one call after the loop, even when the array is
        // empty.
        routeStopRepository.insertWorkDetails(workDetails);

        try {
            // Each notification has its own try, so a failing orders broadcast does not stop the
            // dispatch notice.
            if (!orderMessages.isEmpty() || !removeOrderSitesList.isEmpty()) {
                notifyOrdersChanged(orderMessages, removeOrderSitesList);
            }
        } catch (Exception e) {
            LogUtil.e("GCMIntent::SyncCommand", e);
        }

        try { // notify dispatch notice
            if (!dispatchSiteList.isEmpty()) {
                notifyDispatchNotice(dispatchSiteList, batchId);
            }
        } catch (Exception e) {
            LogUtil.e("GCMIntent::SyncCommand", e);
        }

        return batchId;
    }

    /**
     * Reads all stored headers through the repository and continues in processAlertHeaders with
     * that list.
     */
    public final void loadAlertHeaders(Context context) {
        routeStopRepository.getAllHeaders(headers -> processAlertHeaders(context, headers));
    }

    public final void updateRouteIdFromHeaders(Context context) {
        routeStopRepository.getAllHeaders(headers -> updateRouteId(context, headers));
    }
}
