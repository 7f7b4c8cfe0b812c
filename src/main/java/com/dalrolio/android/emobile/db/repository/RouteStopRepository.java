package com.dalrolio.android.emobile.db.repository;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.callback.LoadChatMessageCallback;
import com.dalrolio.android.emobile.db.callback.LoadDataTableCallback;
import com.dalrolio.android.emobile.db.callback.LoadDocumentStateCallback;
import com.dalrolio.android.emobile.db.callback.LoadHeaderCallback;
import com.dalrolio.android.emobile.db.callback.LoadImageStateCallback;
import com.dalrolio.android.emobile.db.callback.LoadInventoryCallback;
import com.dalrolio.android.emobile.db.callback.LoadLiveDetailsCallback;
import com.dalrolio.android.emobile.db.callback.LoadLiveHeadersCallback;
import com.dalrolio.android.emobile.db.callback.LoadRequestCallback;
import com.dalrolio.android.emobile.db.callback.LoadWorkDetailsCallback;
import com.dalrolio.android.emobile.db.callback.LoadWorkSummaryCallback;
import com.dalrolio.android.emobile.db.entity.ChatState;
import com.dalrolio.android.emobile.db.entity.DataTable;
import com.dalrolio.android.emobile.db.entity.DocumentState;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.entity.WorkRequest;
import com.dalrolio.android.emobile.db.entity.WorkSummary;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.LogUtil;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This repository class involves work requests, work headers, work details, chats, data tables,
 * inventory, images and documents.
 *
 * Database work is run on the {@link AppExecutors#diskIO()} executor and results are posted
 * back on the main thread.
 */
@SuppressWarnings("unused")
public class RouteStopRepository{

    //Tag used for logging
    public static final String TAG = RouteStopRepository.class.getSimpleName();

    //Interface to database
    public final AppDatabase database;
    //Interface with concurrent executor services
    public final AppExecutors appExecutors;

    /**
     * Constructor
     *
     * @param executor executors used for disk and main thread work
     * @param routeStopDb RoomDatabase associated with work header and detail tables
     */
    public RouteStopRepository(AppExecutors executor, AppDatabase routeStopDb) {
        // Both dependencies are final and fixed for the repository's lifetime. Every database call
        // below goes through these two.
        appExecutors = executor;
        database = routeStopDb;
    }

    /**
     * Delete work request from repository
     * @param request work request being deleted
     */
    public void deleteRequest(final WorkRequest request) {
        appExecutors.diskIO().execute(() -> deleteWorkRequest(request));
    }

    /**
     * Delete work request from database
     * @param request work request being deleted
     */
    private void deleteWorkRequest(final WorkRequest request) {
        database.workRequestDao().delete(request);
        appExecutors.mainThread().execute(() -> {
            LogUtil.i(TAG, "Deleted Work Request ID: " + request.getId());
        });
    }

    /**
     * Insert or update work request in repository
     * @param request work request being insert or updated
     */
    public void insertWorkRequest(final WorkRequest request) {
        // This goes through saveWorkRequestRecordAsync, so nothing touches the database on the
        // calling thread.
        saveWorkRequestRecordAsync(request);
    }

    /**
     * Insert or update work request to the database
     * @param request work request being insert or updated
     */
    private void saveWorkRequest(final WorkRequest request) {
        // The log is posted only after the write returns, so it never appears for a write that
        // threw.
        database.workRequestDao().insertOrUpdate(request);
        appExecutors.mainThread().execute(() -> LogUtil.d(TAG, "Work Request saved: " + request.getEventType()));
    }

    /**
     * Performs the same insertOrUpdate as insertWorkRequest. The only difference is the log line,
     * which shows the header id instead of the event type.
     */
    public void updateRequest(final WorkRequest request) {
        appExecutors.diskIO().execute(() -> saveWorkRequestRecord(request));
    }

    /**
     * Runs on the disk IO thread. The write finishes before the log is posted.
     */
    private void saveWorkRequestRecord(final WorkRequest request) {
        database.workRequestDao().insertOrUpdate(request);
        appExecutors.mainThread().execute(() -> LogUtil.i(TAG, "Updated request for " +
                request.getWorkHeaderId()));
    }

    /**
     * Save work request records asynchronously
     *
     * @param workRequest work request being insert or updated
     */
    public final void saveWorkRequestRecordAsync(final WorkRequest workRequest){
        appExecutors.diskIO().execute(() -> saveWorkRequest(workRequest));
    }

    /**
     * Get work requests list from repository using event type
     * @param  eventType type of event corresponding to a work request
     */
    public void getRequests(final String eventType, final LoadRequestCallback callback) {
        // The callback is held weakly across the disk hop. If it is collected before delivery, the
        // loaded requests are dropped and nothing is reported.
        WeakReference<LoadRequestCallback> callbackWeakReference = new WeakReference<>(callback);
        appExecutors.diskIO().execute(() -> loadRequests(eventType, callbackWeakReference));
    }

    /**
     * Get work requests from the database with corresponding event type
     * @param eventType type of event corresponding to a work request
     */
    private void loadRequests(final String eventType, final WeakReference<LoadRequestCallback> callbackWeakReference){
        final List<WorkRequest> workRequests = database.workRequestDao().getRequests(eventType);

        appExecutors.mainThread().execute(() -> deliverRequests(callbackWeakReference,workRequests));
    }

    /**
     * Process request if callback is available
     *
     * @param callbackWeakReference weak reference to the callback receiving the requests
     * @param workRequests work requests list retrieved from the database
     */
    public static void deliverRequests(WeakReference<LoadRequestCallback> callbackWeakReference, List<WorkRequest> workRequests) {
        // A null here means the callback was collected in the meantime, so the result is
        // discarded.
        LoadRequestCallback callback = callbackWeakReference.get();

        if (callback == null) {
            return;
        }
        callback.onRequestsLoaded(workRequests);
    }
/************************************* Work Header Table *******************************************/
    /**
     * Insert work header in repository
     *
     * @param workHeaders set of work headers
     */
    public void insertWorkHeader(final WorkHeader... workHeaders) {
        appExecutors.diskIO().execute(() -> insertWorkHeaders(workHeaders));
    }

    /**
     * Insert or update work headers and work details to the database from repository
     * @param workHeaders set of work headers
     */
    private void insertWorkHeaders(final WorkHeader[] workHeaders) {
        // Headers are written before details. The details from all headers go into one batch
        // insert rather than one insert per header.
        database.workHeaderDao().insertOrUpdate(workHeaders);

        List<WorkDetail> tempDetails = new ArrayList<>();
        for(WorkHeader header: workHeaders) {
            // Headers whose details are null or empty add nothing and do not block the other
            // headers.
            if(null != header.details && header.details.size() > 0) {
                tempDetails.addAll(header.details);
            }
        }

        // When no header carried details, the detail insert is skipped entirely, and the log
        // reports 0 details.
        if(tempDetails.size() > 0) {
            //noinspection ToArrayCallWithZeroLengthArrayArgument
            WorkDetail[] tempDetailArray = tempDetails.toArray(new WorkDetail[0]);
            database.workDetailDao().insertOrUpdate(tempDetailArray);
        }

        // tempDetails is shared with the main-thread log. It is not changed after this point, so
        // the count logged matches what was inserted.
        appExecutors.mainThread().execute(() -> logInsertedHeaders(workHeaders, tempDetails));
    }

    /**
     * Logging corresponding to inserted work headers and details
     * @param workHeaders inserted work headers in the database
     * @param tempDetails inserted work header details in the database
     */
    public static void logInsertedHeaders(WorkHeader[] workHeaders, List<WorkDetail> tempDetails) {
        LogUtil.i(TAG, "Inserted " + workHeaders.length + " headers");
        LogUtil.i(TAG, "Inserted " + tempDetails.size() + " details");
    }

    /**
     * Insert work header in repository
     *
     * @param workHeader work header to insert
     */
    public void insertWorkHeader(final WorkHeader workHeader) {
        // This logs on the calling thread, before the write has been queued.
        LogUtil.d(TAG, "insertWorkHeader: " + workHeader.workHeaderID + " complete:" + workHeader.completed + " sucessful:"
                + workHeader.successful + " status:" + workHeader.statusId);
        appExecutors.diskIO().execute(() -> insertWorkHeaderAndDetails(workHeader));
    }

    /**
     * Insert or update work header and its work details to the database
     * @param workHeader work header to insert
     */
    private void insertWorkHeaderAndDetails(final WorkHeader workHeader) {
        try {
            // The header is written first. If it throws IllegalStateException, the details are not
            // written and the main-thread log is skipped.
            database.workHeaderDao().insertOrUpdate(workHeader);

            List<WorkDetail> tempDetails = workHeader.details;
            // Unlike the varargs overload, details is not checked for null here, so callers must
            // pass a header whose details list exists, even if empty.
            if (tempDetails.size() > 0) {
                //noinspection ToArrayCallWithZeroLengthArrayArgument
                WorkDetail[] tempDetailArray = tempDetails.toArray(new WorkDetail[0]);
                database.workDetailDao().insertOrUpdate(tempDetailArray);
            }

            appExecutors.mainThread().execute(() -> logHeaderInserted(workHeader));
        } catch (IllegalStateException ise) {
            LogUtil.e(TAG, ise);
        }
    }

    /**
     * Log messages for inserted work header with specific tag
     * @param workHeader inserted work header in the database
     */
    public static void logHeaderInserted(WorkHeader workHeader) {
        LogUtil.d(TAG, "Inserted WorkHeader: " + workHeader.workHeaderID);
    }

    /**
     * Get all work headers from repository
     *
     * @param callback callback receiving the work headers
     */
    public void getAllHeaders(final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadAllHeaders(callbackWeakReference));
    }

    /**
     * Get all work headers with their details from the database
     *
     * @param callback callback receiving the work headers
     */
    private void loadAllHeaders(@NonNull final LoadHeaderCallback callback){
        // Details are attached before the hop to the main thread, so the callback never sees
        // headers without their details.
        final List<WorkHeader> headers = attachDetailsToHeaders(database.workHeaderDao().load());
        appExecutors.mainThread().execute(() -> deliverAllHeaders(callback, headers));
    }

    /**
     * Deliver all work headers to the callback if available
     * @param headers work headers loaded from the database
     */
    public static void deliverAllHeaders(@NonNull LoadHeaderCallback callback, @NonNull List<WorkHeader> headers){
        if (callback == null) {
            return;
        }
        callback.onHeadersLoaded(headers);
    }

    /**
     * Get a work header with its details from repository
     *
     * @param workHeaderID id corresponding to a work header
     * @param callback callback receiving the work header
     */
    public void getHeader(final long workHeaderID, final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadHeader(workHeaderID, callbackWeakReference));
    }

    /**
     * Load a work header and attach its details from the database
     *
     * @param workHeaderID id corresponding to a work header
     * @param callback callback receiving the work header
     */
    private void loadHeader(long workHeaderID, final LoadHeaderCallback callback){
        final List<WorkHeader> headers = database.workHeaderDao().load(workHeaderID);
        // A missing id delivers an empty list. When found, only the first header gets its details.
        if (headers.size() > 0) {
            List<WorkDetail> details = database.workDetailDao().load(workHeaderID);
            headers.get(0).setDetails(details);
        }

        appExecutors.mainThread().execute(() -> deliverHeader(callback, headers));
    }

    /**
     * Deliver a work header to the callback if available
     *
     * @param callback callback receiving the work header
     * @param headers work headers loaded from the database
     */
    public static void deliverHeader(LoadHeaderCallback callback, List<WorkHeader> headers) {
        if (callback == null) {
            return;
        }
        callback.onHeadersLoaded(headers);
    }

    /**
     * Get a work header with all details attached from repository
     *
     * @param workHeaderID id corresponding to a work header
     * @param callback callback receiving the work header
     */
    public void getWorkHeader(final long workHeaderID, final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadWorkHeader(workHeaderID, callbackWeakReference));
    }

    /**
     * Load a work header from the database and attach its details
     *
     * @param workHeaderID id corresponding to a work header
     * @param callback callback receiving the work header
     */
    private void loadWorkHeader(long workHeaderID, final LoadHeaderCallback callback){
        // This uses the same full-detail attachment as loadAllHeaders, but the detail table is
        // scanned in full even for a single header.
        final List<WorkHeader> headers = attachDetailsToHeaders(database.workHeaderDao().load(workHeaderID));
        appExecutors.mainThread().execute(() -> deliverWorkHeader(callback, headers));
    }

    /**
     * Deliver a work header to the callback if available
     *
     * @param callback callback receiving the work header
     * @param headers work headers loaded from the database
     */
    public static void deliverWorkHeader(LoadHeaderCallback callback, List<WorkHeader> headers) {
        if (callback == null) {
            return;
        }
        callback.onHeadersLoaded(headers);
    }

    /**
     * Get the selected work header from repository
     *
     * @param callback callback receiving the selected work header
     */
    public void getSelectedHeader(final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadSelectedHeader(callbackWeakReference));
    }

    /**
     * Get the selected work header with its details from the database
     *
     * @param callback callback receiving the selected work header
     */
    private void loadSelectedHeader(@NonNull final LoadHeaderCallback callback){
        final List<WorkHeader> headers = database.workHeaderDao().getSelected();
        // Only the first selected header gets its details, and only when it has any. Otherwise it
        // keeps the details it was loaded with.
        if (headers.size() > 0) {
            List<WorkDetail> details = database.workDetailDao().load(headers.get(0).workHeaderID);
            if (details.size() > 0) {
                headers.get(0).setDetails(details);
            }
        }

        appExecutors.mainThread().execute(() -> deliverSelectedHeader(callback, headers));
    }

    /**
     * Deliver the selected work header to the callback if available
     * @param headers selected work headers loaded from the database
     */
    public static void deliverSelectedHeader(@NonNull LoadHeaderCallback callback, @NonNull List<WorkHeader> headers){
        if (callback == null) {
            return;
        }
        callback.onHeadersLoaded(headers);
    }

    /**
     * Get work headers by acknowledged state from repository
     *
     * @param callback callback receiving the work headers
     */
    public void getWorkHeaders(final boolean acked, final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadAckHeaders(acked, callbackWeakReference));
    }

    /**
     * Get work headers by acknowledged state with their details from the database
     *
     * @param callback callback receiving the work headers
     */
    private void loadAckHeaders(boolean acked, @NonNull final LoadHeaderCallback callback){
        // The headers are filtered by the acknowledged flag, then receive details from a full scan
        // of the detail table.
        final List<WorkHeader> headers = attachDetailsToHeaders(database.workHeaderDao().loadAckHeaders(acked));
        appExecutors.mainThread().execute(() -> deliverAckHeaders(callback, headers));
    }

    /**
     * Deliver work headers to the callback if available
     * @param headers work headers loaded from the database
     */
    public static void deliverAckHeaders(@NonNull LoadHeaderCallback callback, @NonNull List<WorkHeader> headers){
        if (callback == null) {
            return;
        }
        callback.onHeadersLoaded(headers);
    }

    /**
     * Get work headers by id from repository
     *
     * @param callback callback receiving the work headers
     */
    public void getWorkHeaders(final int staffId, final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadHeadersById(staffId, callbackWeakReference));
    }

    /**
     * Get work headers by id with their details from the database
     *
     * @param callback callback receiving the work headers
     */
    private void loadHeadersById(final int staffId, @NonNull final LoadHeaderCallback callback){
        // The int argument goes to the int overload of load, which is a separate query from the
        // long header-id overload used elsewhere.
        final List<WorkHeader> headers = attachDetailsToHeaders(database.workHeaderDao().load(staffId));
        appExecutors.mainThread().execute(() -> deliverHeadersById(callback, headers));
    }

    /**
     * Deliver headers by id to the callback if available
     *
     * @param callback Interface with a method pass all headers
     * @param headers given work headers with corresponding id
     */
    public static void deliverHeadersById(@NonNull LoadHeaderCallback callback, @NonNull List<WorkHeader> headers) {
        if (callback == null) {
            return;
        }
        callback.onHeadersLoaded(headers);
    }

    /**
     * Get assumptive missed or skipped work headers from repository
     *
     * @param filterValue value passed to the assumptive missed or skipped query
     * @param callback callback receiving the work headers
     */
    public void getAssumptiveMissedSkippedWorkHeaders(final int filterValue, final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadAssumptiveMissedSkippedHeaders(filterValue, callbackWeakReference));
    }

    /**
     * Load assumptive missed or skipped work headers and attach their details from the database
     *
     * @param filterValue value passed to the assumptive missed or skipped query
     * @param callback callback receiving the work headers
     */
    private void loadAssumptiveMissedSkippedHeaders(int filterValue, final LoadHeaderCallback callback){
        final List<WorkHeader> workHeaders = database.workHeaderDao().loadAssumptiveMissedSkippedWorkHeaders(filterValue);
        // Every detail row is loaded once and split among the headers below.
        List<WorkDetail> details = database.workDetailDao().load();

        for (WorkHeader header: workHeaders) {
            List<WorkDetail> tempList= new ArrayList<>();
            for (int i = 0; i < details.size(); i++) {
                WorkDetail detail = details.get(i);
                if(detail.workHeaderId == header.workHeaderID) {
                    tempList.add(detail);
                    // This uses the same single-claim removal as attachDetailsToHeaders: each
                    // detail goes to the first matching header only, and the index steps back onto
                    // the shifted element.
                    details.remove(detail);
                    //Decrement i since we removed an item.
                    i--;
                }
            }

            // Headers without details get an empty list, not null.
            header.setDetails(tempList);
        }

        appExecutors.mainThread().execute(() -> deliverAssumptiveHeaders(callback, workHeaders));
    }

    /**
     * Deliver assumptive missed or skipped work headers to the callback if available
     *
     * @param callback callback receiving the work headers
     * @param workHeaders work headers with their details
     */
    public static void deliverAssumptiveHeaders(LoadHeaderCallback callback, List<WorkHeader> workHeaders) {
        if (callback == null) {
            return;
        }
        callback.onHeadersLoaded(workHeaders);
    }

    /**
     * Get all work headers from repository with particular search
     *
     * @param search string search criteria value
     * @param callback callback receiving the work headers matching the search
     */
    public void getWorkHeadersBySearch(final String search, final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadHeadersBySearch(search, callbackWeakReference));
    }

    /**
     * Get all work headers from database with values based on the search criteria value
     *
     * @param search string search criteria value
     * @param callback callback receiving the work headers matching the search
     */
    private void loadHeadersBySearch(final String search, final LoadHeaderCallback callback){
        // Percent signs on both sides make a substring LIKE match. For example, "12" becomes
        // "%12%" and matches any header field the query checks that contains 12. Headers from this
        // query are delivered without details attached, unlike the other header loaders.
        final List<WorkHeader> headers = database.workHeaderDao().loadSearchWorkHeaders("%" + search + "%");

        appExecutors.mainThread().execute(() -> deliverHeadersBySearch(callback, headers));
    }

    /**
     * Deliver headers by search to the callback if available
     *
     * @param callback Interface with a method pass all headers
     * @param headers given work headers with corresponding search result
     */
    public static void deliverHeadersBySearch(LoadHeaderCallback callback, List<WorkHeader> headers) {
        if (callback == null) {
            return;
        }
        callback.onHeadersLoaded(headers);
    }

    /**
     * Get the pre trip or post trip inspection header from repository
     *
     * @param postTrip true for the post trip header, false for the pre trip header
     * @param callback Interface with a method pass all headers
     */
    public void getInspectionHeader(final boolean postTrip, final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();

        appExecutors.diskIO().execute(() -> loadInspectionHeader(postTrip, callbackWeakReference));
    }

    /**
     * Get the pre trip or post trip inspection header with its details from database
     *
     * @param postTrip true for the post trip header, false for the pre trip header
     * @param callback Interface with a method pass all headers
     */
    private void loadInspectionHeader(final boolean postTrip, @NonNull final LoadHeaderCallback callback) {
        // These are prefix LIKE patterns, so any inspection type that starts with PRETRIP or
        // POSTTRIP matches.
        String inspectionValue = "PRETRIP%";
        if (postTrip){
            inspectionValue = "POSTTRIP%";
        }
        final List<WorkHeader> headers = database.workHeaderDao().getInspectionHeader(inspectionValue);
        // Only the first matching header gets its details. Any further matches are delivered
        // without them.
        if (headers.size() > 0) {
            List<WorkDetail> details = database.workDetailDao().load(headers.get(0).workHeaderID);
            headers.get(0).setDetails(details);
        }

        appExecutors.mainThread().execute(() -> deliverInspectionHeaders(callback, headers));
    }

    /**
     * Deliver inspection headers to the callback if available
     *
     * @param callback Interface with a method pass all headers
     * @param headers given work headers with corresponding inspection header criteria value
     */
    public static void deliverInspectionHeaders(LoadHeaderCallback callback, List<WorkHeader> headers) {
        if (callback == null) {
            return;
        }
        callback.onHeadersLoaded(headers);
    }

    /**
     * Get work headers from repository with particular filter and sort criteria
     *
     * @param filter filter applied to the work headers
     * @param sort sort order, ascending when its name is "asc"
     */
    public void getWorkHeaders(final WorkContract.WorkHeaders.WorkFilters filter, final WorkContract.WorkHeaders.WorkSort sort,
                               final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        // Ascending is chosen only when the sort constant's name is "asc" in any letter case.
        // Every other constant sorts descending.
        final boolean ascending = sort.name().equalsIgnoreCase("asc");

        appExecutors.diskIO().execute(() -> loadFilteredWorkHeaders(filter, ascending, callbackWeakReference));
    }

    /**
     * Get work headers from database based on filter and sort criteria
     *
     * @param filter given filter type used for the preference
     * @param ascending true or false corresponding to sort criteria
     * @param callback Interface with a method pass all headers
     */
    private void loadFilteredWorkHeaders(WorkContract.WorkHeaders.WorkFilters filter, boolean ascending, final LoadHeaderCallback callback){
        final List<WorkHeader> workHeaders;

        switch (filter) {
            case COMPLETE: {
                workHeaders = database.workHeaderDao().loadCompleteWorkHeaders(ascending);
                break;
            }

            case SKIPPED: {
                workHeaders = database.workHeaderDao().loadSkippedWorkHeaders(ascending);
                break;
            }

            case MISSED: {
                workHeaders = database.workHeaderDao().loadMissedWorkHeaders(ascending);
                break;
            }

            case EVEN: {
                workHeaders = database.workHeaderDao().loadEvenWorkHeaders(ascending);
                break;
            }

            case ODD: {
                workHeaders = database.workHeaderDao().loadOddWorkHeaders(ascending);
                break;
            }

            // The NEW query takes no sort flag, so the chosen sort has no effect here.
            case NEW: {
                workHeaders = database.workHeaderDao().loadNewWorkHeaders();
                break;
            }

            // NONE and any filter not listed here fall back to the unfiltered query.
            case NONE:
            default: {
                workHeaders = database.workHeaderDao().loadWorkHeaders(ascending);
                break;
            }
        }

        // The details are loaded after the header query, as a separate read.
        List<WorkDetail> details = database.workDetailDao().load();

        for (WorkHeader header: workHeaders) {
            List<WorkDetail> tempList= new ArrayList<>();
            for (int i = 0; i < details.size(); i++) {
                WorkDetail detail = details.get(i);
                if(detail.workHeaderId == header.workHeaderID) {
                    tempList.add(detail);
                    // This uses the same single-claim removal as attachDetailsToHeaders, so any
                    // detail whose header is not in this filtered set is simply left unattached.
                    details.remove(detail);
                    //Decrement i since we removed an item.
                    i--;
                }
            }

            header.setDetails(tempList);
        }

        appExecutors.mainThread().execute(() -> deliverFilteredHeaders(callback, workHeaders));
    }

    /**
     * Deliver filtered headers to the callback if available
     *
     * @param callback interface with a method pass all headers
     * @param workHeaders work headers with corresponding content
     */
    public static void deliverFilteredHeaders(@NonNull LoadHeaderCallback callback, @NonNull List<WorkHeader> workHeaders) {
        if (callback == null) {
            return;
        }
        callback.onHeadersLoaded(workHeaders);
    }

    /**
     * Get live work headers from repository with particular filter and sort criteria
     *
     * @param filters filter applied to the work headers
     * @param sort sort order, ascending when its name is "asc"
     * @param callback callback receiving the live work headers
     */
    public void getLiveWorkHeaders(final WorkContract.WorkHeaders.WorkFilters filters, final WorkContract.WorkHeaders.WorkSort sort,
                                   final LoadLiveHeadersCallback callback){
        LoadLiveHeadersCallback callbackWeakReference = new WeakReference<>(callback).get();
        // The same rule as getWorkHeaders applies: only a constant named "asc" (any case) sorts
        // ascending.
        final boolean ascending = sort.name().equalsIgnoreCase("asc");

        appExecutors.diskIO().execute(() -> loadLiveHeaders(filters, ascending, callbackWeakReference));
    }

    /**
     * Get live work headers from database with particular filter and sort criteria
     *
     * @param filter filter applied to the work headers
     * @param ascending true or false boolean value
     * @param callback callback receiving the live work headers
     */
    private void loadLiveHeaders(final WorkContract.WorkHeaders.WorkFilters filter, boolean ascending,
                                 @NonNull final LoadLiveHeadersCallback callback){
        // The LiveData is only created here. The headers it emits do not pass through
        // attachDetailsToHeaders, so they carry no details from this repository.
        final LiveData<List<WorkHeader>> liveData;

        switch (filter) {
            case COMPLETE: {
                liveData = database.workHeaderDao().loadLiveCompleteWorkHeaders(ascending);
                break;
            }

            case SKIPPED: {
                liveData = database.workHeaderDao().loadLiveSkippedWorkHeaders(ascending);
                break;
            }

            case MISSED: {
                liveData = database.workHeaderDao().loadLiveMissedWorkHeaders(ascending);
                break;
            }

            // The NEW query ignores the sort flag, as in loadFilteredWorkHeaders.
            case NEW: {
                liveData = database.workHeaderDao().loadLiveNewWorkHeaders();
                break;
            }

            case EVEN: {
                liveData = database.workHeaderDao().loadLiveEvenWorkHeaders(ascending);
                break;
            }

            case ODD: {
                liveData = database.workHeaderDao().loadLiveOddWorkHeaders(ascending);
                break;
            }

            case NONE:
            default: {
                liveData = database.workHeaderDao().loadLiveWorkHeaders(ascending);
                break;
            }
        }

        // The LiveData object is handed over on the main thread so the callback can observe it
        // there.
        appExecutors.mainThread().execute(() -> deliverLiveHeaders(callback, liveData));
    }

    /**
     * Deliver live headers from the database to the callback if available
     *
     * @param callback callback receiving the live work headers
     * @param liveData live work headers with corresponding data
     */
    public static void deliverLiveHeaders(LoadLiveHeadersCallback callback, LiveData<List<WorkHeader>> liveData) {
        if (callback == null) {
            return;
        }
        callback.onLiveHeadersLoaded(liveData);
    }

    /**
     * Attach the matching work details to each work header
     *
     * @param headers listed headers of work on the database
     * @return list of headers
     */
    public final List<WorkHeader> attachDetailsToHeaders(List<WorkHeader> headers){
        // All details are loaded in one query rather than one query per header. The matching cost
        // is the number of headers times the details still left in the list.
        List<WorkDetail> details = database.workDetailDao().load();

        for (WorkHeader header: headers) {
            List<WorkDetail> tempList= new ArrayList<>();
            for (int i = 0; i < details.size(); i++) {
                WorkDetail detail = details.get(i);
                if(detail.workHeaderId == header.workHeaderID) {
                    tempList.add(detail);
                    // Each matched detail is taken out of the shared list. Later headers then scan
                    // fewer entries, and a detail is attached to at most the first header that
                    // matches it. The decrement keeps the index on the element that slid into the
                    // removed slot. For example, with [a, b, c] and a matched at i = 0, b moves to
                    // index 0, i becomes -1, and the loop increment brings it back to 0.
                    details.remove(detail);
                    //Decrement i since we removed an item.
                    i--;
                }
            }

            // A header with no matching detail gets an empty list, never null. Any details it
            // already held are replaced.
            header.setDetails(tempList);
        }

        // The same list instance is returned, with its headers changed in place.
        return headers;
    }

    /**
     * Set the acknowledged state of a work header asynchronously
     *
     * @param workHeaderID id corresponding to a work header
     * @param isAcked boolean value that works the acknowledgment
     */
    public void setWorkHeaderAckStatus(final long workHeaderID, final boolean isAcked){
        appExecutors.diskIO().execute(() -> setHeaderAcknowledged(workHeaderID, isAcked));
    }

    /**
     * Set the acknowledged state of a work header in the database
     *
     * @param workHeaderID id corresponding to a work header
     * @param isAcked boolean value that works the acknowledgment
     */
    private void setHeaderAcknowledged(long workHeaderID, boolean isAcked){
        // This affects one header only. setAllHeadersAcknowledged covers every header.
        database.workHeaderDao().setAcknowledged(workHeaderID, isAcked);

        appExecutors.mainThread().execute(() -> logHeaderAcknowledged(workHeaderID, isAcked));
    }

    /**
     * Log message for header handling with specified tag
     *
     * @param workHeaderId id corresponding to a work header
     * @param isAcked boolean value that works the acknowledgment
     */
    public static void logHeaderAcknowledged(long workHeaderId, boolean isAcked) {
        LogUtil.d(TAG, "WH ID: " + workHeaderId + ". acknowledged: " + isAcked);
    }

    /**
     * Set the codGot state of a work header asynchronously
     *
     * @param workHeaderID given id corresponding to a work header
     * @param codGot boolean value
     */
    public void setWorkHeaderCodStatus(final long workHeaderID, final boolean codGot){
        appExecutors.diskIO().execute(() -> setCodGotStatus(workHeaderID, codGot));
    }

    /**
     * Set the codGot state of a work header in the database
     *
     * @param workHeaderID given id corresponding to a work header
     * @param codGot boolean value
     */
    private void setCodGotStatus(long workHeaderID, boolean codGot){
        database.workHeaderDao().setCodGot(workHeaderID, codGot);

        appExecutors.mainThread().execute(() -> logCodReceived(workHeaderID));
    }

    /**
     * Log message for cod updates about the work on the database
     *
     * @param workHeaderID given id corresponding to a work header
     */
    public static void logCodReceived(long workHeaderID) {
        LogUtil.d(TAG, "WH ID: " + workHeaderID + ". COD has been received.");
    }

    /**
     * Update the status of a work header asynchronously
     *
     * @param workHeaderID given work header corresponding to a particular header
     * @param statusId integer type value for status of work header
     */
    public void setHeaderStatus(final long workHeaderID, final int statusId){
        appExecutors.diskIO().execute(() -> updateHeaderStatus(workHeaderID, statusId));
    }

    /**
     * Update the status of a work header in the database and its complete and success flags
     *
     * @param workHeaderID given id corresponding to a header with particular status
     * @param statusId given id corresponding to a header with particular status
     */
    private void updateHeaderStatus(long workHeaderID, int statusId) {
        // The status column is written first. The complete and success flags below are queued as
        // separate disk tasks, so they land after this method returns and may land after the log
        // line.
        database.workHeaderDao().update(workHeaderID, statusId);
        // 0: incomplete, 1 and 5: complete and successful, 2, 3, 4 and 6: complete but not successful
        switch(statusId){
            // Status 0 is the only status that also resets the header's details to incomplete.
            // Moving to a completed status leaves the details as they are.
            case 0:{
                updateHeaderCompleteSuccess(workHeaderID, false, false);
                setDetailsIncomplete(workHeaderID);
                break;
            }

            case 1:
            case 5:{
                updateHeaderCompleteSuccess(workHeaderID, true, true);
                break;
            }

            case 2:
            case 3:
            case 4:
            case 6:{
                updateHeaderCompleteSuccess(workHeaderID, true, false);
                break;
            }

            // Any status outside 0 to 6 changes only the status column. The complete and success
            // flags keep their old values.
            default:
                break;
        }

        appExecutors.mainThread().execute(() -> logHeaderStatusUpdated(workHeaderID, statusId));
    }

    /**
     * Log message for work header status updates
     *
     * @param workHeaderID given id corresponding to a work header
     * @param statusId new status of the work header
     */
    public static void logHeaderStatusUpdated(long workHeaderID, int statusId) {
        LogUtil.d(TAG, "Updated work header:" + workHeaderID + " status:" + statusId);
    }

    /**
     * Update the sequence of a work header asynchronously
     *
     * @param workHeaderID given id identifying one of the headers in the header list
     * @param newSequence new sequence number of the work header
     */
    public void updateHeaderSequence(final long workHeaderID, final int newSequence, LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> updateHeaderSequenceAndNotify(workHeaderID, newSequence, callbackWeakReference));
    }

    /**
     * Update the sequence of a work header in the database and notify the callback
     *
     * @param workHeaderID given id identifying one of the headers in the header list
     * @param newSequence new sequence number of the work header
     */
    private void updateHeaderSequenceAndNotify(long workHeaderID, int newSequence, @NonNull final LoadHeaderCallback callback){
        // This log runs on the disk IO thread, unlike the other logs, which are posted to the main
        // thread.
        database.workHeaderDao().updateHeaderSequence(workHeaderID, newSequence);
        LogUtil.d(TAG, "Updated WH ID: " + workHeaderID + " sequence: " + newSequence);
        appExecutors.mainThread().execute(() -> deliverHeaderSequenceUpdate(callback));
    }

    /**
     * Notify the callback that the header sequence was updated
     *
     * @param callback interface notified once the header sequence is updated
     */
    public static void deliverHeaderSequenceUpdate(@NonNull LoadHeaderCallback callback) {
        if (callback == null) {
            return;
        }
        // This only signals completion. The callback receives null, not a header list, so its
        // onHeadersLoaded must accept null.
        callback.onHeadersLoaded(null);
    }

    /**
     * Update the complete and success flags of a work header asynchronously
     *
     * @param workHeaderID given id generally identified by integer
     */
    public void updateHeaderCompleteSuccess(final long workHeaderID, final boolean complete, final boolean success){
        appExecutors.diskIO().execute(() -> saveHeaderCompleteSuccess(workHeaderID, complete, success));
    }

    /**
     * Update the complete and success flags of a work header in the database
     *
     * @param workHeaderID given id generally used to identified by an integer
     */
    private void saveHeaderCompleteSuccess(long workHeaderID, boolean complete, boolean success){
        // The complete and success flags are written together in one DAO call, so they never
        // disagree partway through.
        database.workHeaderDao().updateHeaderCompleteSuccess(workHeaderID,complete, success);

        appExecutors.mainThread().execute(() -> logHeaderCompletion(workHeaderID, complete, success));
    }

    /**
     * Log messages for work header completion updates
     *
     * @param workHeaderID given id used to identified by an integer
     * @param complete given boolean value to identify the header is complete or not
     * @param success given boolean value to identify the header is successfully done or not
     */
    public static void logHeaderCompletion(long workHeaderID, boolean complete, boolean success) {
        LogUtil.d(TAG, "WH ID: " + workHeaderID + ". Completed: " + complete + " Success: " + success);
    }

    /**
     * Update the timer header with the timer record asynchronously
     *
     * @param timerHeaderID given id identifying the timer header
     * @param timerRecord given data of the record containing timer information
     */
    public void updateTimerHeaderComplete(final long timerHeaderID, final String timerRecord) {
        LogUtil.d(TAG, "updateTimerHeaderComplete : " + timerHeaderID);
        appExecutors.diskIO().execute(() -> updateTimerHeaderRecord(timerHeaderID, timerRecord));
    }

    /**
     * Update the timer header with the timer record in the database
     *
     * @param timerHeaderID given id identifying the timer header
     * @param timerRecord given data of the record containing timer information
     */
    private void updateTimerHeaderRecord(long timerHeaderID, String timerRecord) {
        try {
            // Only IllegalStateException is caught. When it is thrown, the main-thread log is
            // skipped.
            database.workHeaderDao().updateTimerHeader(timerHeaderID, timerRecord);

            appExecutors.mainThread().execute(() -> logTimerHeaderUpdated(timerHeaderID));
        } catch (IllegalStateException ise) {
            LogUtil.e(TAG, ise);
        }
    }

    /**
     * Log messages for timer header updates
     *
     * @param timerHeaderID given id identifying the timer header
     */
    public static void logTimerHeaderUpdated(long timerHeaderID) {
        LogUtil.d(TAG, "Updated Timer Work ID : " + timerHeaderID);
    }

    /**
     * Update the start time of a work header asynchronously
     *
     * @param workHeaderID given id to identified on the record
     */
    public void updateHeaderStartTime(final long workHeaderID, final long time){
        appExecutors.diskIO().execute(() -> setHeaderStartTime(workHeaderID, time));
    }

    /**
     * Update the start time of a work header in the database
     *
     * @param workHeaderID given id to identified on the record
     * @param time given value that relays the time in the record
     */
    private void setHeaderStartTime(long workHeaderID, long time){
        database.workHeaderDao().updateHeaderStartTime(workHeaderID, time);
        appExecutors.mainThread().execute(() -> logHeaderStartTime(workHeaderID, time));
    }

    /**
     * Log messages for work header start time updates
     *
     * @param workHeaderID given id to identified on the record
     * @param time given value that relays the time in the record
     */
    public static void logHeaderStartTime(long workHeaderID, long time) {
        LogUtil.d(TAG, "WH ID: " + workHeaderID + " set start time to:" + time);
    }

    /**
     * Update the finish time of a work header asynchronously
     *
     * @param workHeaderID given id to identified on the record
     */
    public void updateHeaderFinishTime(final long workHeaderID, final long time){
        appExecutors.diskIO().execute(() -> setHeaderFinishTime(workHeaderID, time));
    }

    /**
     * Update the finish time of a work header in the database
     *
     * @param workHeaderID given id to identified on the record
     * @param time finish time of the work header
     */
    private void setHeaderFinishTime(long workHeaderID, long time){
        database.workHeaderDao().updateHeaderFinishTime(workHeaderID, time);

        appExecutors.mainThread().execute(() -> logHeaderFinishTime(workHeaderID, time));
    }

    /**
     * Log message for work header finish time updates
     *
     * @param workHeaderID given id to identify the header dealing in the work
     * @param finishTime finish time of the work header
     */
    public static void logHeaderFinishTime(long workHeaderID, long finishTime) {
        LogUtil.d(TAG, "WH ID: " + workHeaderID + " set finish time:" + finishTime);
    }

    /**
     * Clear work headers from the database
     * @param all true to clear all headers and details, false to clear only route headers and details
     */
    public void clearHeaderRoom(boolean all) {
        appExecutors.diskIO().execute(() -> clearHeaderAndDetails(all));
    }

    /**
     * Clear work headers and work details from the tables
     *
     * @param all true to clear all headers and details, false to clear only route headers and details
     */
    private void clearHeaderAndDetails(boolean all) {
        if(all) {
            // The header clear is logged before the detail clear starts. The two run as separate
            // DAO calls, not as one unit.
            database.workHeaderDao().clear();
        } else {
            database.workHeaderDao().clearRouteHeaders();
        }
        appExecutors.mainThread().execute(RouteStopRepository::logHeaderRoomCleared);

        // This uses the same flag as above, so the all-or-route choice always matches between
        // headers and details.
        if(all) {
            database.workDetailDao().clear();
        } else {
            database.workDetailDao().clearRouteDetails();
        }
        appExecutors.mainThread().execute(RouteStopRepository::logDetailRoomCleared);
    }

    /**
     * Log message for work header table cleared
     */
    public static void logHeaderRoomCleared() {
        LogUtil.i(TAG, "WorkHeader table cleared out.");
    }

    /**
     * Log message for work detail table cleared
     */
    public static void logDetailRoomCleared() {
        LogUtil.i(TAG, "WorkDetail table cleared out.");
    }

    /**
     * Delete header from repository in an asynchronous thread
     *
     * @param workHeaderID given id to identify the header
     */
    public void deleteHeader(long workHeaderID) {
        appExecutors.diskIO().execute(() -> deleteHeaderAndDetails(workHeaderID));
    }

    /**
     * Delete header and corresponding details from the database
     *
     * @param workHeaderID given id to identify the header dealing in work
     */
    private void deleteHeaderAndDetails(long workHeaderID) {
        // The header row is removed first, then its details are removed by the same header id.
        // Each step posts its own log.
        database.workHeaderDao().delete(workHeaderID);
        appExecutors.mainThread().execute(RouteStopRepository::logHeaderTableCleared);

        database.workDetailDao().delete(workHeaderID);
        appExecutors.mainThread().execute(RouteStopRepository::logDetailTableCleared);
    }

    /**
     * Log message for work header table cleared
     */
    public static void logHeaderTableCleared() {
        LogUtil.i(TAG, "WorkHeader table cleared out.");
    }

    /**
     * Log message for work detail table cleared
     */
    public static void logDetailTableCleared() {
        LogUtil.i(TAG, "WorkDetail table cleared out.");
    }

    /**
     * Mark a work header as selected and return it with its details through the callback.
     * A negative id only clears the selection.
     *
     * @param workHeaderID id of the work header to select
     * @param callback callback receiving the selected work header
     */
    public void persistSelectedWorkHeader(final long workHeaderID, final LoadHeaderCallback callback){
        LoadHeaderCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> persistSelectedHeader(workHeaderID, callbackWeakReference));
    }

    /**
     * Clear the selection, then select the given work header and load it with its details
     *
     * @param workHeaderID id of the work header to select
     * @param callback Interface callback receiving the selected work header
     */
    private void persistSelectedHeader(long workHeaderID, LoadHeaderCallback callback) {
        // The previous selection is cleared before the new one is set, so an earlier selected
        // header does not stay selected alongside the new one.
        database.workHeaderDao().clearSelected();
        // Zero counts as a valid id. Any negative id only clears the selection and delivers an
        // empty list.
        if (workHeaderID >= 0) {
            database.workHeaderDao().setSelected(workHeaderID);
            final List<WorkHeader> headers = database.workHeaderDao().load(workHeaderID);
            final List<WorkDetail> details = database.workDetailDao().load(workHeaderID);

            // When the header has no details, it keeps whatever details it was loaded with.
            if(details.size() > 0) {
                headers.get(0).setDetails(details);
            }
            appExecutors.mainThread().execute(() -> deliverPersistedHeader(callback, headers));
        } else {
            LogUtil.d(TAG, "WorkHeader table isSelected cleared");
            final List<WorkHeader> headers = new ArrayList<>();
            // An empty list tells the caller that the selection was cleared.
            appExecutors.mainThread().execute(() -> deliverClearedSelection(callback, headers));
        }
    }

    /**
     * Deliver the selected work header to the callback if available
     */

    public static void deliverPersistedHeader(@NonNull LoadHeaderCallback callback, @NonNull List<WorkHeader> headers) {
        if (callback == null)   return;

        callback.onHeadersLoaded(headers);
    }

    /**
     * Deliver an empty header list to the callback if available
     */

    public static void deliverClearedSelection(@NonNull LoadHeaderCallback callback, @NonNull List<WorkHeader> headers) {
        if (callback == null)   return;

        callback.onHeadersLoaded(headers);
    }

    /**
     * Log message for selected header cleared
     */
    public static void logSelectedHeaderCleared() {
        LogUtil.d(TAG, "cleared selected header");
    }

    /**
     * Clearing the selected header corresponding to the work
     *
     * @param workHeaderID given id to identify the header dealing in work
     */
    public void clearSelectedHeader(final long workHeaderID) {
        appExecutors.diskIO().execute(() -> clearSelectedWorkHeader(workHeaderID));
    }

    /**
     * Clear the selected header in the database
     *
     * @param workHeaderID given id to identify the header dealing in work
     */
    private void clearSelectedWorkHeader(long workHeaderID) {
        // Unlike clearSelected() with no argument, this clears the selection by header id.
        database.workHeaderDao().clearSelected(workHeaderID);
        appExecutors.mainThread().execute(RouteStopRepository::logSelectedHeaderCleared);
    }

    /**
     * Insert or update work details in repository
     *
     * @param details work details to insert
     */
    public void insertWorkDetails(final WorkDetail... details) {
        appExecutors.diskIO().execute(() -> insertDetails(details));
    }

    /**
     * Insert or update work details to the database
     *
     * @param details work details to insert
     */
    private void insertDetails(final WorkDetail[] details) {
        database.workDetailDao().insertOrUpdate(details);
        appExecutors.mainThread().execute(() -> logInsertedDetails(details));
    }

    /**
     * Log message for inserted work details
     *
     * @param details inserted work details
     */
    public static void logInsertedDetails(WorkDetail[] details) {
        // A single detail logs its id, any other count logs the total, and an empty array logs
        // "Inserted 0 details".
        if (details.length == 1) {
            LogUtil.i(TAG, "Inserted work detail id " + details[0].id);
        } else {
            LogUtil.i(TAG, "Inserted " + details.length + " details");
        }
    }

    /**
     * Set the complete and success state of a work detail
     *
     * @param detailID long id associated with work details
     * @param isComplete boolean depending on the status of the work
     * @param isSuccessful boolean value depending on what happens in the work
     * @param statusName value of the work status
     */
    public void setDetailComplete(long detailID, boolean isComplete, boolean isSuccessful, String statusName) {
        appExecutors.diskIO().execute(() -> updateDetailStatus(detailID, isComplete, isSuccessful, statusName));
    }

    /**
     * Update the work detail status in the database
     *
     * @param detailID long id associated with work details
     * @param isComplete boolean depending on the status of the work
     * @param isSuccessful boolean value depending on what happens in the work
     * @param statusName value of the work status
     */
    private void updateDetailStatus(long detailID, boolean isComplete, boolean isSuccessful, String statusName) {
        // This updates one detail by its numeric id.
        database.workDetailDao().updateDetail(detailID, isComplete, isSuccessful, statusName);
        appExecutors.mainThread().execute(() -> logDetailStatusUpdated(detailID, statusName));
    }

    /**
     * Log message for work details status updated
     *
     * @param detailID long id associated with work details
     * @param statusName value of the work status
     */
    public static void logDetailStatusUpdated(long detailID, String statusName) {
        LogUtil.d(TAG, "Updated work detail id " + detailID + " with status name " + statusName);
    }

    /**
     * Set the complete and success state of a work detail identified by a string id
     *
     * @param detailId id associated with work details
     * @param isComplete boolean depending on the status of the work
     * @param isSuccessful boolean value depending on what happens in the work
     * @param statusName value of the work status
     */
    public void setDetailsStatus(final String detailId, final boolean isComplete,
                                 final boolean isSuccessful, final String statusName) {
        appExecutors.diskIO().execute(() -> updateDetailStatusById(detailId, isComplete, isSuccessful, statusName));
    }

    /**
     * Update the work detail status in the database
     *
     * @param detailId id associated with work details
     * @param isComplete boolean depending on the status of the work
     * @param isSuccessful boolean value depending on what happens in the work
     * @param statusName value of the work status
     */
    private void updateDetailStatusById(String detailId, boolean isComplete, boolean isSuccessful, String statusName) {
        // The detail id is a String here, which goes to a separate DAO overload from the long
        // version in updateDetailStatus.
        database.workDetailDao().update(detailId, isComplete, isSuccessful, statusName);
        appExecutors.mainThread().execute(() -> logDetailStatusById(detailId, statusName));
    }

    /**
     * Log message for work detail status updated
     *
     * @param detailId id associated with work details
     * @param statusName value of the work status
     */
    public static void logDetailStatusById(String detailId, String statusName) {
        LogUtil.d(TAG, "Updated work detail id " + detailId + " with status name " + statusName);
    }

    /**
     * Set details with return type transactional status
     *
     * @param detailID long id associated with work details
     * @param returnCode value of the work status
     * @param returnType value of the work status
     */
    public void setDetailReturnType(long detailID, int returnCode, WorkContract.WorkDetails.ReturnType returnType) {
        appExecutors.diskIO().execute(() -> updateDetailReturnCode(detailID, returnCode, returnType));
    }

    /**
     * Update the return code and return type of a work detail in the database
     *
     * @param detailID long id associated with work details
     * @param returnType return type of the work detail
     */
    private void updateDetailReturnCode(long detailID, int returnCode, WorkContract.WorkDetails.ReturnType returnType) {
        // Both the return code and the return type are written together in one DAO call.
        database.workDetailDao().updateDetail(detailID, returnCode, returnType);
        appExecutors.mainThread().execute(() -> logReturnTypeUpdated(detailID, returnType));
    }

    /**
     * Log message for work details return type updated
     *
     * @param detailID long id associated with work details
     * @param returnType value of the work status
     */
    public static void logReturnTypeUpdated(long detailID, WorkContract.WorkDetails.ReturnType returnType) {
        LogUtil.d(TAG, "Updated work header details id " + detailID + " with return type " + returnType.name());
    }

    /**
     * Writes the batch id, return type, unit of measure and quantity to one detail. The callback
     * is told when the write is done. It is not given the updated detail.
     */
    public void setDetailMaterials(long detailID, String batchID, WorkContract.WorkDetails.ReturnType returnType,
                                   String unitOfMeasure, String actQuantity, LoadWorkDetailsCallback callback) {
        LoadWorkDetailsCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> updateDetailReturnType(detailID, batchID, returnType,
                unitOfMeasure, actQuantity, callbackWeakReference));
    }

    /**
     * Runs on the disk IO thread. The DAO write comes first, so the callback only fires after the
     * row has been updated.
     */
    private void updateDetailReturnType(long detailID, String batchID, WorkContract.WorkDetails.ReturnType returnType,
                                        String unitOfMeasure, String actQuantity, LoadWorkDetailsCallback callback) {
        database.workDetailDao().update(detailID, batchID, returnType, unitOfMeasure, actQuantity);
        appExecutors.mainThread().execute(() -> logDetailMsgBatchIdUpdated(batchID));

        if (callback == null) {
            return;
        }

        // This callback is posted to the main thread after the log line above, and receives null
        // rather than a detail list.
        appExecutors.mainThread().execute(() -> callback.onDetailsLoaded(null));
    }

    /**
     * Log message for a detail update with msg batch id
     *
     * @param msgBatchId String id associated with work details
     */
    public static void logDetailMsgBatchIdUpdated(String msgBatchId) {
        LogUtil.d(TAG, "Updated work detail id with msg batch id " + msgBatchId);
    }

    /**
     * Update all details for given work
     *
     * @param headerID long id associated with work header
     * @param isComplete boolean depending on the status of the work
     * @param isSuccessful value of the work status
     * @param statusName value of the work status
     */
    public void setDetailsComplete(final long headerID, final boolean isComplete,
                                   final boolean isSuccessful, final String statusName) {
        appExecutors.diskIO().execute(() -> updateDetailsStatus(headerID, isComplete, isSuccessful, statusName));
    }

    /**
     * Update the details of the corresponding header ID with an isComplete and isSuccessful boolean
     *
     * @param headerID long id associated with work header
     * @param isComplete boolean depending on the status of the work
     * @param isSuccessful value of the work status
     * @param statusName value of the work status
     */
    private void updateDetailsStatus(long headerID, boolean isComplete, boolean isSuccessful, String statusName) {
        // This updates every detail of the header at once. The header's own flags are not touched.
        database.workDetailDao().updateDetails(headerID, isComplete, isSuccessful, statusName);
        appExecutors.mainThread().execute(() -> logHeaderDetailsStatus(headerID, statusName));
    }

    /**
     * Log message for the updated details of a header
     *
     * @param headerID long id associated with work header
     * @param statusName value of the work status
     */
    public static void logHeaderDetailsStatus(long headerID, String statusName) {
        LogUtil.d(TAG, "Updated work header id " + headerID + " details with status name " + statusName);
    }

    /**
     * Update the material details of a batch in corresponding header ID with an isComplete and isSuccessful boolean
     *
     * @param headerID long id associated with work header
     * @param msgBatchId msg batch id of the details
     * @param isComplete value of the work status
     * @param isSuccessful boolean value depending on what happens in the work
     * @param statusName value of the work status
     */
    public void setMaterialDetailsComplete(final long headerID, final String msgBatchId, final boolean isComplete,
                                           final boolean isSuccessful, final String statusName) {
        appExecutors.diskIO().execute(() -> updateBatchStatus(headerID, msgBatchId, isComplete, isSuccessful, statusName));
    }

    /**
     * Update the details of a batch in the database
     *
     * @param headerID long id associated with work header
     * @param msgBatchId msg batch id of the details
     * @param isComplete value of the work status
     * @param isSuccessful boolean value depending on what happens in the work
     * @param statusName value depending on what happens in the work
     */
    private void updateBatchStatus(long headerID, String msgBatchId, boolean isComplete, boolean isSuccessful, String statusName) {
        // Only details of this header that carry this batch id are updated.
        database.workDetailDao().updateBatch(headerID, msgBatchId, isComplete, isSuccessful, statusName);
        appExecutors.mainThread().execute(() -> logBatchStatusUpdated(msgBatchId, statusName));
    }

    /**
     * Log information for status updates
     *
     * @param msgBatchId msg batch id of the details
     * @param statusName value depending on what happens in the work
     */
    public static void logBatchStatusUpdated(String msgBatchId, String statusName) {
        LogUtil.d(TAG, "Updated work detail msg batch id " + msgBatchId + " with status name " + statusName);
    }

    /**
     * Update details just for material work detail and logging information
     *
     * @param detailsId long id associated with work details
     * @param msgBatchId msg batch id of the details
     * @param isComplete value of the work status
     * @param isSuccessful boolean value depending on what happens in the work
     * @param statusName value depending on what happens in the work

     */
    public void setMaterialDetailsIgnoreComplete(final long detailsId, final String msgBatchId,
                                                 final boolean isComplete, final boolean isSuccessful, final String statusName) {
        appExecutors.diskIO().execute(() -> updateMaterialDetailIgnore(detailsId, msgBatchId, isComplete, isSuccessful, statusName));
    }

    /**
     * Update the material detail in the database
     *
     * @param detailsId long id associated with work details
     * @param msgBatchId msg batch id of the details
     * @param isComplete value of the work status
     * @param isSuccessful boolean value depending on what happens in the work
     * @param statusName value depending on what happens in the work
     */
    private void updateMaterialDetailIgnore(long detailsId, String msgBatchId, boolean isComplete, boolean isSuccessful, String statusName) {
        // This updates one detail by id and also writes the batch id given.
        database.workDetailDao().updateMaterialDetail(detailsId, msgBatchId, isComplete, isSuccessful, statusName);
        appExecutors.mainThread().execute(() -> logDetailMsgBatchIdChanged(msgBatchId));
    }

    /**
     * Log information for status updates
     *
     * @param msgBatchId msg batch id of the details
     */
    public static void logDetailMsgBatchIdChanged(String msgBatchId) {
        LogUtil.d(TAG, "Updated work detail id with msg batch id " + msgBatchId);
    }

    /**
     * Set data and material within a detail table from the repository in the thread
     *
     * @param detailsId long id associated with work details
     * @param msgBatchId msg batch id of the detail
     * @param returnType value of the return type from the return call
     * @param unitOfMeasure given value to the unit in measurement
     * @param quantity given value of the quantity
     * @param serialNumber given value of the serial number
     */
    public void setDetailMaterials(final long detailsId, final String msgBatchId, final WorkContract.WorkDetails.ReturnType returnType,
                                   final String unitOfMeasure, final String quantity, final String serialNumber) {
        appExecutors.diskIO().execute(() -> updateMaterialDetailRecord(detailsId, msgBatchId, returnType,
                unitOfMeasure, quantity, serialNumber));
    }

    /**
     * Update material detail record within the detail table
     *
     * @param detailsId long id associated with work details
     * @param msgBatchId msg batch id of the detail
     * @param returnType value of the return type from the return call
     * @param unitOfMeasure given value to the unit in measurement
     * @param quantity given value of the quantity
     * @param serialNumber given value of the serial number
     */
    private void updateMaterialDetailRecord(long detailsId, String msgBatchId, WorkContract.WorkDetails.ReturnType returnType,
                                            String unitOfMeasure, String quantity, String serialNumber) {
        // This writes the return type, unit, quantity and serial number to one detail, along with
        // its batch id.
        database.workDetailDao().updateMaterialDetail(detailsId, msgBatchId, returnType, unitOfMeasure, quantity, serialNumber);
        appExecutors.mainThread().execute(() -> logDetailMsgBatchIdSet(msgBatchId));
    }

    /**
     * Log information for material detail updates
     *
     * @param msgBatchId msg batch id of the detail
     */
    public static void logDetailMsgBatchIdSet(String msgBatchId) {
        LogUtil.d(TAG, "Updated work detail id with msg batch id " + msgBatchId);
    }

    /**
     * Set the details of given work incomplete in the database
     *
     * @param workHeaderID long id associated with work header
     */
    public void setDetailsIncomplete(final long workHeaderID) {
        appExecutors.diskIO().execute(() -> setDetailsIncompleteAsync(workHeaderID));
    }

    /**
     * Set the details of given work incomplete in the database
     *
     * @param workHeaderID long id associated with work header
     */
    private void setDetailsIncompleteAsync(long workHeaderID) {
        // This resets every detail of the header. The header flags themselves are not changed.
        database.workDetailDao().setDetailsIncomplete(workHeaderID);

        appExecutors.mainThread().execute(() -> logDetailsIncomplete(workHeaderID));
    }

    /**
     * Log information for details set incomplete
     *
     * @param workHeaderID long id associated with work header
     */
    public static void logDetailsIncomplete(long workHeaderID) {
        LogUtil.d(TAG, "Details of work id " + workHeaderID + " is set to incomplete");
    }

    /**
     * Get work details for a specific header
     *
     * @param workHeaderID long id associated with work header
     */
    public void getWorkDetails(final long workHeaderID, final LoadWorkDetailsCallback callback){
        LoadWorkDetailsCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadWorkDetails(workHeaderID, callbackWeakReference));
    }

    /**
     * Load the work details of a header from the database
     *
     * @param workHeaderID long id associated with work header
     * @param callback Interface with a method pass all details
     */
    private void loadWorkDetails(long workHeaderID, @NonNull LoadWorkDetailsCallback callback) {
        // The details come straight from the table. An unknown header id delivers an empty list.
        final List<WorkDetail> details = database.workDetailDao().load(workHeaderID);

        appExecutors.mainThread().execute(() -> deliverWorkDetails(callback, details));
    }

    /**
     * Deliver work details to the callback if available
     *
     * @param callback Interface with a method pass all details
     * @param details work details with related information
     */
    public static void deliverWorkDetails(@NonNull LoadWorkDetailsCallback callback, @NonNull List<WorkDetail> details) {
        if (callback == null) {
            return;
        }

        callback.onDetailsLoaded(details);
    }

    /**
     * Get work details with an id
     *
     * @param detailsId long id associated with work details
     * @param callback Interface with a method pass all details
     */
    public void getWorkDetail(final long detailsId, final LoadWorkDetailsCallback callback){
        LoadWorkDetailsCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadDetailById(detailsId, callbackWeakReference));
    }

    /**
     * Load a work detail from the database
     *
     * @param detailsId long id associated with work details
     * @param callback Interface with a method pass all details
     */
    private void loadDetailById(long detailsId, @NonNull LoadWorkDetailsCallback callback) {
        final List<WorkDetail> details = database.workDetailDao().loadDetail(detailsId);

        appExecutors.mainThread().execute(() -> deliverDetails(callback, details));
    }

    /**
     * Deliver work details to the callback if available
     *
     * @param callback Interface with a method pass all details
     * @param details work details with related information
     */
    public static void deliverDetails(@NonNull LoadWorkDetailsCallback callback, @NonNull List<WorkDetail> details) {
        if (callback == null) {
            return;
        }

        callback.onDetailsLoaded(details);
    }

    /**
     * Get work details with livedata connection with header ID
     *
     * @param headerID long id associated with work header
     * @param callback  LoadLiveDetailsCallback to return objects corresponding to work details
     */
    public void getLiveWorkDetails(final long headerID,
                                   final LoadLiveDetailsCallback callback){
        LoadLiveDetailsCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadLiveDetails(headerID, callbackWeakReference));
    }

    /**
     * Load details with LiveData with given header ID
     *
     * @param headerID long id associated with work header
     * @param callback  LoadLiveDetailsCallback to return objects corresponding to work details
     */
    private void loadLiveDetails(long headerID, LoadLiveDetailsCallback callback){
        // The LiveData is created on the disk thread and delivered on the main thread. The emitted
        // rows come straight from the detail table.
        final LiveData<List<WorkDetail>> liveDetails = database.workDetailDao().loadLive(headerID);

        appExecutors.mainThread().execute(() -> deliverLiveDetails(callback, liveDetails));
    }

    /**
     * Deliver live work details to the callback if available
     *
     * @param callback  LoadLiveDetailsCallback to return objects corresponding to work details
     * @param liveData live work details
     */
    public static void deliverLiveDetails(LoadLiveDetailsCallback callback, LiveData<List<WorkDetail>> liveData) {
        if (callback == null) {
            return;
        }
        callback.onLiveDetailsLoaded(liveData);
    }

    /**
     * Delete the detail from the database
     *
     * @param workHeaderID long id associated with work header
     * @param msgBatchId integer value of the message details batch id
     */
    public void deleteDetail(final long workHeaderID, final int msgBatchId){
        // The batch id is an int here, while the detail update methods take it as a String.
        appExecutors.diskIO().execute(()->deleteDetailByBatch(workHeaderID, msgBatchId));
    }

    /**
     * Delete the detail record of the corresponding header from the database
     *
     * @param workHeaderID long id associated with work header
     * @param msgBatchId integer value of the message details batch id
     */
    private void deleteDetailByBatch(long workHeaderID, int msgBatchId){
        // Only the details of this header with this batch id are removed.
        database.workDetailDao().delete(workHeaderID, msgBatchId);
        appExecutors.mainThread().execute(() -> logDetailDeleted(workHeaderID, msgBatchId));
    }

    /**
     * Log message of details with the corresponding values
     *
     * @param workHeaderID long id associated with work header
     * @param msgBatchId integer value of the message details batch id
     */
    public static void logDetailDeleted(long workHeaderID, int msgBatchId) {
        LogUtil.d(TAG, "Delete detail in " + workHeaderID + " with msg batch id  " + msgBatchId);
    }

    /**
     * Delete the timer details from work details table
     *
     * @param workHeaderID long id associated with work header
     */
    public void deleteDetailsByType(final long workHeaderID){
        appExecutors.diskIO().execute(() -> deleteTimerDetails(workHeaderID));
    }

    /**
     * Delete the timer details from the database
     *
     * @param workHeaderID long id associated with work header
     */
    private void deleteTimerDetails(long workHeaderID){
        // Both wildcards delete every detail of this header whose type contains TIMER anywhere,
        // not only at the start.
        database.workDetailDao().deleteDetailsByType(workHeaderID, "%TIMER%");
        appExecutors.mainThread().execute(() -> logDetailsDeleted(workHeaderID));
    }

    /**
     * Log messages of details value deleted
     *
     * @param workHeaderID long id associated with work header
     */
    public static void logDetailsDeleted(long workHeaderID) {
        LogUtil.d(TAG, "Delete details for " + workHeaderID);
    }

    /**
     * Delete volume price detail in an asynchronous thread
     *
     * @param workHeaderID id associated with work header
     */
    public void convertToUnattendedTimer(final String workHeaderID){
        // This only removes the volume price details of this header. The header itself and its
        // other details are left in place. The id is passed to the DAO as a string.
        appExecutors.diskIO().execute(()-> deleteVolumePriceDetails(workHeaderID));
    }

    /**
     * Delete volume price details in corresponding to the header id
     *
     * @param workHeaderID id associated with work header
     */
    private void deleteVolumePriceDetails(String workHeaderID){
        database.workDetailDao().deleteVolumePriceDetail(workHeaderID);
        appExecutors.mainThread().execute(() -> logWorkDetailsDeleted(workHeaderID));
    }

    /**
     * Log messages of details deleted
     *
     * @param workHeaderID id associated with work header
     */
    public static void logWorkDetailsDeleted(String workHeaderID) {
        LogUtil.d(TAG, "Deleted work details for id " + workHeaderID);
    }

/************************************** Chat State Table *******************************************/

    /**
     * Get chat messages with a contact
     *
     * @param contact contact of the chat
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     */
    public void getChat(String contact, final LoadChatMessageCallback callback) {
        // The callback is held weakly across the disk hop. If it is collected first, the chats are
        // dropped without notice.
        WeakReference<LoadChatMessageCallback> callbackWeakReference = new WeakReference<>(callback);

        appExecutors.diskIO().execute(() -> loadChatsWithContact(contact, callbackWeakReference));
    }

    /**
     * Load chat messages with a contact from the database
     *
     * @param contact contact of the chat
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     */
    private void loadChatsWithContact(String contact, final WeakReference<LoadChatMessageCallback> callback){
        // Chats are scoped to the current user's name as read when the task runs, not when the
        // call was made.
        String userName = CoreUtils.getUsername(false);
        final List<ChatState> chats = database.chatStateDao().getChats(userName, contact);
        appExecutors.mainThread().execute(() -> deliverChatsByContact(callback, chats));
    }

    /**
     * Delivering all the messages with contact using LoadChatMessageCallback
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     * @param chats given chat dataset list
     */
    public static void deliverChatsByContact(WeakReference<LoadChatMessageCallback> callback, List<ChatState> chats) {
        // A null here means the callback was collected before the chats arrived.
        LoadChatMessageCallback callbackWeakReference = callback.get();

        if (callbackWeakReference == null) {
            return;
        }
        callbackWeakReference.onChatMessagesLoaded(chats);
    }

    /**
     * Get the unread chat messages
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     */
    public void getChatsUnread(final LoadChatMessageCallback callback){
        WeakReference<LoadChatMessageCallback> callbackWeakReference = new WeakReference<>(callback);
        appExecutors.diskIO().execute(() -> loadUnreadChats(callbackWeakReference));
    }

    /**
     * Load unread messages from the database
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     */
    private void loadUnreadChats(WeakReference<LoadChatMessageCallback> callback) {

        final List<ChatState> chats = database.chatStateDao().getChatsUnread(CoreUtils.getUsername(false));

        appExecutors.mainThread().execute(() ->deliverUnreadChats(callback, chats));
    }

    /**
     * Deliver unread chat messages to the callback if available
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     * @param chats unread chat messages
     */
    public static void deliverUnreadChats(WeakReference<LoadChatMessageCallback> callback, List<ChatState> chats) {
        LoadChatMessageCallback callbackWeakReference = callback.get();

        if (callbackWeakReference == null) {
            return;
        }
        callbackWeakReference.onChatMessagesLoaded(chats);
    }

    /***
     * Returns limited chats
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     */
    public void getLimitedChats(final LoadChatMessageCallback callback) {
        WeakReference<LoadChatMessageCallback> callbackWeakReference = new WeakReference<>(callback);

        appExecutors.diskIO().execute(() -> loadLimitedChats(callbackWeakReference));
    }

    /**
     * Load limited chats messages
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     */
    private void loadLimitedChats(final WeakReference<LoadChatMessageCallback> callback) {

        final List<ChatState> chats = database.chatStateDao().getLimitedChats(CoreUtils.getUsername(false));

        appExecutors.mainThread().execute(() -> deliverLimitedChats(callback, chats));
    }

    /**
     * Deliver limited chats to the callback if available
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     * @param chats chat messages in an array of details
     */
    public static void deliverLimitedChats(WeakReference<LoadChatMessageCallback> callback, List<ChatState> chats) {
        LoadChatMessageCallback callbackWeakReference = callback.get();

        if (callbackWeakReference == null) {
            return;
        }
        callbackWeakReference.onChatMessagesLoaded(chats);
    }

    /**
     * Returns all chats
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     */
    public void getChats(final LoadChatMessageCallback callback) {
        WeakReference<LoadChatMessageCallback> callbackWeakReference = new WeakReference<>(callback);
        appExecutors.diskIO().execute(() -> loadAllChats(callbackWeakReference));
    }

    /**
     * Load all chat messages
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     */
    private void loadAllChats(final WeakReference<LoadChatMessageCallback> callback) {
        final List<ChatState> chats = database.chatStateDao().getChats(CoreUtils.getUsername(false));
        appExecutors.mainThread().execute(() -> deliverAllChats(callback, chats));
    }

    /**
     * Deliver all chat messages to the callback if available
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     * @param chats chat messages in an array of chats
     */
    public static void deliverAllChats(WeakReference<LoadChatMessageCallback> callback, List<ChatState> chats) {
        LoadChatMessageCallback callbackWeakReference = callback.get();

        if (callbackWeakReference == null) {
            return;
        }
        callbackWeakReference.onChatMessagesLoaded(chats);
    }

    /**
     * Returns all chats pertaining to contact Name
     * @param  contact contact name of the chats
     * @param  callback callback receiving the chat messages
     */
    public void getChats(final String contact, final LoadChatMessageCallback callback) {
        WeakReference<LoadChatMessageCallback> callbackWeakReference = new WeakReference<>(callback);

        appExecutors.diskIO().execute(() -> loadChatsByContact(contact, callbackWeakReference));
    }

    /**
     * Get all chat messages from the given contact name
     *
     * @param contact contact name of the chats
     * @param callback callback receiving the chat messages
     */
    private void loadChatsByContact(String contact, final WeakReference<LoadChatMessageCallback> callback){
        final List<ChatState> chats = database.chatStateDao().getChatsByContact(CoreUtils.getUsername(false), contact);
        appExecutors.mainThread().execute(() -> deliverChatsByContactName(callback, chats));
    }

    /**
     * Deliver the chats with contact to the callback if available
     *
     * @param callback LoadChatMessageCallback to return objects corresponding to chat message
     * @param chats chat messages in an array of chats
     */
    public static void deliverChatsByContactName(WeakReference<LoadChatMessageCallback> callback, List<ChatState> chats) {
        LoadChatMessageCallback callbackWeakReference = callback.get();

        if (callbackWeakReference == null) {
            return;
        }
        callbackWeakReference.onChatMessagesLoaded(chats);
    }

    /**
     * Mark the unread chats from a user as replied, all of them when the user name is empty
     *
     * @param fromUserName user name of the sender
     */
    public void markChatsRead(String fromUserName) {
        appExecutors.diskIO().execute(() -> markChatsRepliedFrom(fromUserName));
    }

    /**
     * Mark the unread chats from a user as replied in the database
     *
     * @param fromUserName user name of the sender
     */
    private void markChatsRepliedFrom(String fromUserName) {
        // Only chats addressed to the current user are considered. Filtering by sender happens in
        // memory below, not in the query.
        final List<ChatState> chats = database.chatStateDao().getChatsUnread(CoreUtils.getUsername(false));

        for (ChatState state : chats) {
            // An empty name marks every unread chat of the current user as replied. Otherwise the
            // sender must match, ignoring case. A null name marks nothing, because "".equals(null)
            // is false and equalsIgnoreCase(null) returns false.
            if ("".equals(fromUserName)) {
                // Each chat is marked with its own DAO call, not in one batch.
                database.chatStateDao().markChatsReplied(state.getId());
            } else {
                if (state.getFromUsername().equalsIgnoreCase(fromUserName)) {
                    database.chatStateDao().markChatsReplied(state.getId());
                }
            }
        }
        // This is logged once after the loop, even when no chat matched.
        appExecutors.mainThread().execute(RouteStopRepository::logChatsMarkedReplied);
    }

    /**
     * Log message for chats marked replied
     */
    public static void logChatsMarkedReplied() {
        LogUtil.d(TAG, "Marked all chats replied.");
    }

    /**
     * Set a chat read
     *
     * @param chatID ID or ChatState to be set as read
     */
    public void setChatRead(final String chatID) {
        appExecutors.diskIO().execute(() -> markChatReadDb(chatID));
    }

    /**
     * Set a chat read in the database
     *
     * @param chatID ID or ChatState to be set as read
     */
    private void markChatReadDb(String chatID) {
        database.chatStateDao().updateChatRead(chatID);
        appExecutors.mainThread().execute(() -> logChatRead(chatID));
    }

    /**
     * Log message for a chat set read
     *
     * @param chatID ID or ChatState to be set as read
     */
    public static void logChatRead(String chatID) {
        LogUtil.i(TAG, "Read/Acknowledged chat :" + chatID);
    }

    /**
     * Set all work headers acknowledged in asynchronous thread
     */
    public void setAllHeadersAcknowledged(){
        appExecutors.diskIO().execute(this::markAllHeadersAcknowledged);
    }

    /**
     * Set all work headers acknowledged in the database
     */
    private void markAllHeadersAcknowledged() {
        // This flags every header in a single DAO call.
        database.workHeaderDao().setAllAcknowledged();

        appExecutors.mainThread().execute(() -> logHeadersAcknowledged());
    }

    /**
     * Log message for all work headers acknowledged
     */
    public static void logHeadersAcknowledged() {
        LogUtil.d(TAG, "all work headers acknowledged");
    }

    /**
     * Save information for chat state
     *
     * @param chatState chat state to save
     */
    public void insertChatState(ChatState chatState){
        appExecutors.diskIO().execute(() -> saveChatState(chatState));
    }

    /**
     * Save chat state in the database
     *
     * @param chatState chat state to save
     */
    private void saveChatState(ChatState chatState){
        // The log is posted only after the write returns.
        database.chatStateDao().insertOrUpdate(chatState);

        appExecutors.mainThread().execute(() -> LogUtil.d(TAG, "ChatState saved: " + chatState.getId()));
    }

/*************************************** Data Table Table ******************************************/
    /**
     * Insert information about the data table sync in an asynchronous thread
     *
     * @param id integer ID associated with DataTable Object
     * @param syncKey string that identifies the Web Service used for table sync
     * @param isSynced boolean value has data loaded in the table
     */
    public void insertTableSyncStatus(int id, String syncKey, boolean isSynced){
        // The record is built on the calling thread, so the id, key and flag are fixed at call
        // time.
        DataTable table = new DataTable(id, syncKey, isSynced);
        appExecutors.diskIO().execute(() -> insertDataTable(table, syncKey, isSynced));
    }

    /**
     * Insert data table into the database
     *
     * @param table data table sync record
     * @param syncKey string that identifies the Web Service used for table sync
     * @param isSynced boolean value has data loaded in the table
     */
    private void insertDataTable(DataTable table, String syncKey, boolean isSynced){
        // The sync record is written first, and the main-thread log shows the key and flag that
        // were passed in.
        database.dataTableDao().insert(table);

        appExecutors.mainThread().execute(() -> logDataTableSynced(syncKey, isSynced));
    }

    /**
     * Log message for data table sync
     *
     * @param syncKey string that identifies the Web Service used for table sync
     * @param isSynced boolean value has data loaded in the table
     */
    public static void logDataTableSynced(String syncKey, boolean isSynced) {
        LogUtil.i(TAG, syncKey + " dataTable data is syncd : " + isSynced);
    }

    /**
     * Get not loaded data table information from the repository in asynchronous thread
     *
     * @param callback LoadDataTableCallback to return objects corresponding to data tables
     * retrieve non loaded data tables in the database
     */
    public void getDataTablesNotLoaded(final LoadDataTableCallback callback){
        LoadDataTableCallback callbackWeakReference = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadDataTablesNotLoaded(callbackWeakReference));
    }

    /**
     * Load not loaded data tables from the database
     *
     * @param callback LoadDataTableCallback to return objects corresponding to data tables
     * retrieve non loaded data tables in the database
     */
    private void loadDataTablesNotLoaded(LoadDataTableCallback callback){
        // Only tables still marked as not loaded are returned.
        final List<DataTable> tables = database.dataTableDao().getDataTablesNotLoaded();

        appExecutors.mainThread().execute(() -> deliverDataTables(callback, tables));
    }

    /**
     * Deliver not loaded data tables to the callback if available
     *
     * @param callback LoadDataTableCallback to return objects corresponding to data tables
     * retrieve non loaded data tables in the database
     * @param tables given information about the data table
     */
    public static void deliverDataTables(LoadDataTableCallback callback, List<DataTable> tables) {
        if (callback == null) {
            return;
        }

        callback.onDataTablesLoaded(tables);
    }

    /**
     * Clear data table from database
     */
    public void clearDataTable(){
        appExecutors.diskIO().execute(this::clearDataTableRoom);
    }

    /**
     * Clear from the data table room
     */
    private void clearDataTableRoom() {
        // Nothing is logged and no callback is given, so callers are not told when the clear has
        // finished.
        database.dataTableDao().clear();
    }

/*********************************** Work Detail Inventory Table ***********************************/

    public void insertInventory(final InventoryItem... inventoryItems){
        // The items are written as one batch. An empty call still runs the insert and logs 0.
        appExecutors.diskIO().execute(() -> logInventoryInserted(inventoryItems));
    }

    /**
     * Despite its name, this method writes the items first and then logs their count on the main
     * thread.
     */
    private void logInventoryInserted(InventoryItem[] inventoryItems) {
        database.inventoryItemDao().insertOrUpdate(inventoryItems);
        appExecutors.mainThread().execute(() -> LogUtil.i(TAG, "inserted "+inventoryItems.length+" inventory items "));
    }

    /**
     * Insert inventory item into the database
     *
     * @param item inventory item to be inserted into the database
     */
    public void insertInventoryItem(@NonNull final InventoryItem item){
        appExecutors.diskIO().execute(() ->saveInventoryItem(item));
    }

    /**
     * Save inventory item into the database
     *
     * @param item inventory item to be inserted into the database
     */
    private void saveInventoryItem(@NonNull InventoryItem item){
        database.inventoryItemDao().insertOrUpdate(item);
        appExecutors.mainThread().execute(() -> LogUtil.i(TAG, "Inventory Item saved: " + item.getSerialNumber()));
    }

    /**
     * Get inventory items from the database with corresponding call back
     *
     * @param callback interface to load inventory items from database
     */
    public void getInventory(final  LoadInventoryCallback callback){
        LoadInventoryCallback weakReferenceCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(()-> loadAllInventory(weakReferenceCallback));
    }

    /**
     * Load all the details of inventory from the database.
     *
     * @param callback interface to load inventory items from database
     */
    private void loadAllInventory(LoadInventoryCallback callback) {
        final List<InventoryItem> inventoryItems = database.inventoryItemDao().getInventory();
        appExecutors.mainThread().execute(() -> deliverAllInventory(callback, inventoryItems));
    }

    /**
     * Deliver all inventory items to the callback if available.
     *
     * @param callback interface to load inventory items from database
     * @param inventoryItems list of inventory items with corresponding details
     */
    public static void deliverAllInventory(LoadInventoryCallback callback,List<InventoryItem> inventoryItems) {
        if (callback == null) {
            // A collected or null callback only logs an error. No result is kept for later.
            LogUtil.e(TAG, "getInventory: callback is null");
            return;
        }
        callback.onInventoryItemsLoaded(inventoryItems);
    }

    /**
     * Get inventory items of given type
     *
     * @param type inventory item type needed to limit the inventory items
     * @param callback interface to load inventory items from database
     */
    public void getInventory(int type, final LoadInventoryCallback callback){
        LoadInventoryCallback weakReferenceCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadInventoryByType(type, weakReferenceCallback));
    }

    /**
     * Load inventory of given type from the database
     *
     * @param type inventory item type needed to limit the inventory items
     * @param callback interface to load inventory items from database
     */
    private void loadInventoryByType(int type, LoadInventoryCallback callback){
        final List<InventoryItem> inventoryItems = database.inventoryItemDao().getInventory(type);
        appExecutors.mainThread().execute(() -> deliverInventoryByType(callback, inventoryItems));
    }

    /**
     * Deliver inventory items limited to a particular type to the callback if available.
     *
     * @param callback interface to load inventory items from database
     * @param inventoryItems list of inventory items with corresponding details
     */
    public static void deliverInventoryByType(@NonNull LoadInventoryCallback callback, @NonNull List<InventoryItem> inventoryItems) {
        if (callback == null) {
            LogUtil.e(TAG, "getInventory: callback is null");
            return;
        }
        callback.onInventoryItemsLoaded(inventoryItems);
    }

    /**
     * Get inventory items with type and serial number from the repository
     *
     * @param autoId inventory item type needed to limit the inventory items
     * @param callback interface to load inventory items from database
     */
    public void getInventoryItem(int autoId, String serialNumber, final LoadInventoryCallback callback){
        LoadInventoryCallback weakReferenceCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadInventoryItem(autoId, serialNumber, weakReferenceCallback));
    }

    /**
     * Load the inventory items from database with given type and serial number
     *
     * @param type inventory item type needed to limit the inventory items
     * @param callback interface to load inventory items from database
     */
    private void loadInventoryItem(int type, String serialNumber, LoadInventoryCallback callback) {
        // Despite the public parameter name autoId, the value goes to the DAO as the type,
        // together with the serial number.
        final List<InventoryItem> inventoryItems = database.inventoryItemDao().getInventoryItem(type, serialNumber);
        appExecutors.mainThread().execute(() -> deliverInventoryItem(callback, inventoryItems));
    }

    /**
     * Deliver inventory items to the callback if available
     *
     * @param callback interface to load inventory items from database
     * @param inventoryItems list of inventory items with corresponding details
     */
    public static void deliverInventoryItem(LoadInventoryCallback callback,List<InventoryItem> inventoryItems) {
        if (callback == null) {
            return;
        }
        callback.onInventoryItemsLoaded(inventoryItems);
    }

    /**
     * Get details about the inventory item with RFID Tag
     *
     * @param tag RFID tag of the inventory item
     * @param callback interface to load inventory items from database
     */
    public void getInventoryItemByRFIDTag(String tag, final LoadInventoryCallback callback){
        LoadInventoryCallback weakReferenceCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadInventoryByRfid(tag, weakReferenceCallback));
    }

    /**
     * Load inventory items with RFID tag values
     *
     * @param tag RFID tag of the inventory item
     * @param callback interface to load inventory items from database
     */
    private void loadInventoryByRfid(String tag, LoadInventoryCallback callback){
        final List<InventoryItem> inventoryItems = database.inventoryItemDao().getInventoryByRFID(tag);
        appExecutors.mainThread().execute(() -> deliverInventoryByTag(callback, inventoryItems));
    }

    /**
     * Deliver inventory items to the callback if available
     *
     * @param callback interface to load inventory items from database
     * @param inventoryItems list of inventory items with given tag
     */
    public static void deliverInventoryByTag(@NonNull LoadInventoryCallback callback, @NonNull List<InventoryItem> inventoryItems) {
        if (callback == null) {
            LogUtil.e(TAG, "getInventory: callback is null");
            return;
        }
        callback.onInventoryItemsLoaded(inventoryItems);
    }

    /**
     * Get inventory items with RFID Tag and Type
     *
     * @param type inventory type needed to retrieve inventory items with the value
     * @param tag RFID tag of the inventory item
     * @param callback interface to load inventory items with callback in an asynchronous thread
     */
    public void getInventoryItemByRFIDTag(int type, String tag, final LoadInventoryCallback callback){
        LoadInventoryCallback weakReferenceCallback= new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadInventoryByRfidAndType(type, tag, weakReferenceCallback));
    }

    /**
     * Load inventory item using RFID and Type from database
     *
     * @param type inventory item type to search inventory items from database
     * @param tag RFID tag of the inventory item
     * @param callback interface to load inventory items from database
     */
    private void loadInventoryByRfidAndType(int type, String tag, LoadInventoryCallback callback){
        // Items are filtered by type and RFID tag together. The single-argument overload filters
        // by tag only.
        final List<InventoryItem> inventoryItem = database.inventoryItemDao().getInventoryByRFID(type, tag);
        appExecutors.mainThread().execute(() -> deliverInventoryByIdAndTag(callback, inventoryItem));
    }

    /**
     * Delivering inventory items by type and tag with a callback
     *
     * @param callback interface to load inventory items from database
     * @param inventoryItem list of inventory items with corresponding details
     */
    public static void deliverInventoryByIdAndTag(@NonNull LoadInventoryCallback callback, @NonNull List<InventoryItem> inventoryItem) {
        if (callback == null) {
            LogUtil.e(TAG, "getInventory: callback is null");
            return;
        }
        callback.onInventoryItemsLoaded(inventoryItem);
    }

    /**
     * Remove an inventory item
     *
     * @param serialNumber serial number of the inventory item
     */
    public void deleteInventoryItem(@NonNull final String serialNumber){
        appExecutors.diskIO().execute(() -> deleteInventoryItemSerial(serialNumber));
    }

    /**
     * Delete inventory item from the database using serial number
     *
     * @param serialNumber serial number of the inventory item
     */
    private void deleteInventoryItemSerial(@NonNull String serialNumber){
        // Items are matched by serial number alone.
        database.inventoryItemDao().delete(serialNumber);

        appExecutors.mainThread().execute(() -> LogUtil.i(TAG, "Deleted Inventory Serial Number: " + serialNumber));
    }

    /**
     * Delete all inventory items from the database
     */
    public void clearInventory(){
        appExecutors.diskIO().execute(this::clearInventoryRoom);
    }

    /**
     * Delete all inventory items from the database
     */
    private void clearInventoryRoom() {
        // Nothing is logged and no callback is given, so callers are not told when the clear has
        // finished.
        database.inventoryItemDao().clear();
    }

/************************************* Work Summary Table ******************************************/
    /**
     * Get the work summary grouped by delivery, removal and other details.
     *
     * @param callback object corresponding to summary information
     */
    public void getWorkSummary(LoadWorkSummaryCallback callback) {
        LoadWorkSummaryCallback weakCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadWorkSummaryData(weakCallback));
    }

    /**
     * Load work summary data from the database
     *
     * @param callback object corresponding to summary information
     */
    private void loadWorkSummaryData(@NonNull LoadWorkSummaryCallback callback) {
        // Which details count toward the summary is decided by loadWorkSummary; this method only
        // groups and sums them.
        List<WorkDetail> workDetails = database.workDetailDao().loadWorkSummary();
        List<WorkSummary> summary_list = new ArrayList<>();

        WorkSummary summary_del = new WorkSummary();
        WorkSummary summary_rem = new WorkSummary();
        WorkSummary summary_misc = new WorkSummary();

        if (workDetails.size() > 0) {
            for (WorkDetail date : workDetails) {
                // "DEL" is tested before "REM", so a display containing both counts toward the
                // delivery bucket. Anything with neither goes to the other bucket.
                if (date.display.contains("DEL")) {
                    // Each bucket's code ends up as the display of the last detail that fell into
                    // it, not the first.
                    summary_del.code = date.display;
                    // The running total is cast back to int after every addition. If schedQuantity
                    // carries fractions, each one is dropped step by step. For example, 2.5 then
                    // 1.5 gives 2 and then 3, not 4.
                    summary_del.quantity = (int) (summary_del.quantity + date.schedQuantity);
                } else if (date.display.contains("REM")) {
                    summary_rem.code = date.display;
                    summary_rem.quantity = (int) (summary_rem.quantity + date.schedQuantity);
                } else {
                    summary_misc.code = date.display;
                    summary_misc.quantity = (int) (summary_misc.quantity + date.schedQuantity);
                }
            }

            // A bucket whose total is zero or less is left out. The list order is always delivery,
            // removal, other. With no details at all, an empty list is still delivered.
            if (summary_del.quantity > 0) {
                summary_list.add(summary_del);
            }
            if (summary_rem.quantity > 0) {
                summary_list.add(summary_rem);
            }
            if (summary_misc.quantity > 0) {
                summary_list.add(summary_misc);
            }
        }

        appExecutors.mainThread().execute(() -> deliverSummary(callback, summary_list));
    }

    /**
     * Deliver the work summary to the callback if available
     *
     * @param callback object corresponding to summary information
     */
    public static void deliverSummary(@NonNull LoadWorkSummaryCallback callback, @NonNull List<WorkSummary> summaryList) {
        if (callback == null) {
            return;
        }
        callback.onSummaryLoaded(summaryList);
    }

/*********************************** Image State Table ***************************/
    /**
     * Set the images ready for upload in asynchronous thread
     */
    public void setImageStatesUploadReady(final List<ImageState> imageStateList){
        appExecutors.diskIO().execute(() -> setImagesUploadReady(imageStateList));
    }

    /**
     * Updating the images upload value
     *
     * @param imageStateList given list of images to upload
     */
    private void setImagesUploadReady(List<ImageState> imageStateList){
        for (ImageState state:imageStateList) {
            // Each image is updated and logged on its own. An empty list does nothing and logs
            // nothing.
            database.imageStateDao().updateUploadReadyStatus(state.getImageUri(),true);
            appExecutors.mainThread().execute(() -> {
                LogUtil.i(TAG, "upload ready set true for " + state.getImageUri());
            });
        }
    }

    /**
     * Get the uploaded images from the database in an asynchronous thread
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     */
    public void getImagesFullyUploaded(final LoadImageStateCallback callback) {
        LoadImageStateCallback callbackWeakReference = new WeakReference<>(callback).get();

        appExecutors.diskIO().execute(() -> loadUploadedImages(callbackWeakReference));
    }

    /**
     * Load uploaded images
     *
     * @param callback interface allows for the load of image states from the database
     */
    private void loadUploadedImages(LoadImageStateCallback callback) {
        try {
            // Only images flagged as uploaded are returned.
            final List<ImageState> imageStateList = database.imageStateDao().getImagesUploaded(true);

            appExecutors.mainThread().execute(() -> deliverUploadedImages(callback, imageStateList));
        } catch (IllegalStateException ise) {
            LogUtil.e(TAG, ise);
        }
    }

    /**
     * Deliver uploaded image states to the callback if available
     *
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     */
    public static void deliverUploadedImages(LoadImageStateCallback callback, List<ImageState> imageStateList) {
        if (callback == null) {
            return;
        }
        callback.onImageListLoaded(imageStateList);
    }

    /**
     * Get the last image record from the database
     *
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     */
    public void getLastImage(final LoadImageStateCallback callback){
        LoadImageStateCallback weakReferenceCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadLastImage(weakReferenceCallback));
    }

    /**
     * Load last image from the database
     *
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     */
    private void loadLastImage(LoadImageStateCallback callback){
        // The DAO returns a list even for the last image, so callers read its first element, if
        // any.
        final List<ImageState> imageStateList = database.imageStateDao().getLastImage();

        appExecutors.mainThread().execute(() ->deliverLastImage(callback, imageStateList));
    }

    /**
     * Deliver the last image to the callback if available
     *
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     */
    public static void deliverLastImage(LoadImageStateCallback callback, List<ImageState> imageStateList) {
        if (callback == null) {
            return;
        }
        callback.onImageListLoaded(imageStateList);
    }

    /**
     * Get all image state information from the database
     *
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     */
    public void getImages(LoadImageStateCallback callback){
        LoadImageStateCallback weakReferenceCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadAllImages(weakReferenceCallback));
    }

    /**
     * Load all the images from the database
     *
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     */
    private void loadAllImages(LoadImageStateCallback callback){
        final List<ImageState> imageStates = database.imageStateDao().getAllImages();
        appExecutors.mainThread().execute(() -> deliverAllImages(callback, imageStates));
    }

    /**
     * Deliver all the images to the callback if available
     *
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     * @param imageStates given values for the image stores
     */
    public static void deliverAllImages(LoadImageStateCallback callback, List<ImageState> imageStates) {
        if (callback == null) {
            return;
        }
        callback.onImageListLoaded(imageStates);
    }

    /**
     * Get the images matching a uri path
     *
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     */
    public void getImages(final Uri imageUri, LoadImageStateCallback callback){
        LoadImageStateCallback weakReferenceCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadImagesByUri(imageUri, weakReferenceCallback));
    }

    /**
     * Load images from database using uri
     *
     * @param imageUri uri whose path is matched against the image uris
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     */
    private void loadImagesByUri(@NonNull Uri imageUri, LoadImageStateCallback callback){

        // Only the path part of the Uri is used. The scheme and authority are not matched.
        String imageUriString = imageUri.getPath();
        // Wrapping in % makes this a substring LIKE match, so every stored uri containing this
        // path matches. A Uri with no path yields the pattern "%null%" by string concatenation.
        final List<ImageState> imageStates = database.imageStateDao().getImages("%"+imageUriString+"%");
        appExecutors.mainThread().execute(() -> deliverImagesByUri(callback, imageStates));
    }

    /**
     * Deliver the images to the callback if available
     *
     * @param callback LoadImageStateCallback to return objects corresponding to image states
     * @param imageStates given values for the image stores
     */
    public static void deliverImagesByUri(LoadImageStateCallback callback, List<ImageState> imageStates) {
        if (callback == null) {
            return;
        }
        callback.onImageListLoaded(imageStates);
    }

    /**
     * Fetch images of a work header
     *
     * @param detailID id of the work header as a string
     * @param callback LoadImageStateCallback to return objects corresponding to image state
     */
    public void getImages(final @NonNull String detailID, final LoadImageStateCallback callback){
        LoadImageStateCallback weakReferenceCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadImagesById(detailID, weakReferenceCallback));
    }

    /**
     * Load image files from the database with given work ID
     *
     * @param workHeaderID given value of work header
     * @param callback LoadImageStateCallback to return objects corresponding to image state
     */
    private void loadImagesById(String workHeaderID, LoadImageStateCallback callback){
        // The public method's parameter is named detailID, but the value is parsed as a header id
        // and used to look up images by header.
        long headerId;
        // An id that is not numeric is logged, and the callback is never called, so callers cannot
        // tell a parse failure from a slow load.
        try {
            headerId = Long.parseLong(workHeaderID);
        } catch (NumberFormatException nfe){
            LogUtil.e(TAG, nfe);
            return;
        }
        final List<ImageState> imageStates = database.imageStateDao().getImages(headerId);
        appExecutors.mainThread().execute(() -> deliverImagesById(callback, imageStates));
    }

    /**
     * Deliver the images of a work header to the callback if available
     *
     * @param callback LoadImageStateCallback to return objects corresponding to image state
     * @param imageStates given values for the image stores
     */
    public static void deliverImagesById(LoadImageStateCallback callback, List<ImageState> imageStates) {
        if (callback == null) {
            return;
        }
        callback.onImageListLoaded(imageStates);
    }

    /**
     * Set the upload state of an image
     *
     * @param fileUri uri path to represent the uri
     * @param isUploaded boolean value image is uploaded or not
     */
    public void updateUploadState(final String fileUri, final boolean isUploaded){
        appExecutors.diskIO().execute(() -> updateImageUploadState(fileUri, isUploaded));
    }

    /**
     * Update the upload status in the database including logging
     *
     * @param fileUri uri path to represent the uri
     * @param isUploaded boolean value image is uploaded or not
     */
    private void updateImageUploadState(String fileUri, boolean isUploaded) {
        // The String overload passes the uri text through unchanged. The Uri overload passes only
        // its path.
        database.imageStateDao().updateUploadStatus(fileUri, isUploaded);
        appExecutors.mainThread().execute(() -> {
            LogUtil.i(TAG, "Uploaded " + fileUri);
        });
    }

    /**
     * Set the upload state of FileData in ImageState
     *
     * @param fileUri uri path to represent the uri
     * @param isUploaded boolean value image is uploaded or not
     */
    public void updateFileDataState(final String fileUri, final boolean isUploaded){
        appExecutors.diskIO().execute(() -> updateImageFileDataStatus(fileUri, isUploaded));
    }

    /**
     * Update the FileData upload status in the database
     *
     * @param fileUri uri path to represent the uri
     * @param isUploaded boolean value image is uploaded or not
     */
    private void updateImageFileDataStatus(String fileUri, boolean isUploaded) {
        // This updates the file-data flag, which is separate from the image upload flag set by
        // updateUploadState.
        database.imageStateDao().updateFileDataStatus(fileUri, isUploaded);

        appExecutors.mainThread().execute(() -> LogUtil.i(TAG, "Uploaded FilData for " + fileUri));
    }

    /**
     * Set the upload state of an image by uri
     *
     * @param fileUri uri of the image
     * @param isUploaded boolean value image is uploaded or not
     */
    public void updateUploadState(@NonNull final Uri fileUri, final boolean isUploaded){

        // The path is taken on the calling thread. The DAO receives the path, so rows are matched
        // by path rather than by the full uri string.
        String imageUriString = fileUri.getPath();
        appExecutors.diskIO().execute(() -> updateUploadStatusForUri(imageUriString, isUploaded, fileUri));
    }

    /**
     * Update the upload status in the database including logging
     *
     * @param imageUriString path of the image uri
     * @param isUploaded boolean value image is uploaded or not
     * @param fileUri uri of the image
     */
    private void updateUploadStatusForUri(String imageUriString, boolean isUploaded, @NonNull Uri fileUri) {
        database.imageStateDao().updateUploadStatus(imageUriString, isUploaded);

        appExecutors.mainThread().execute(() -> {
            // The path is read again on the main thread for the log line.
            LogUtil.i(TAG, "Uploaded " + fileUri.getPath());
        });
    }

    /**
     * Get the images with a given upload state
     *
     * @param isUploaded boolean value image is uploaded or not
     * @param callback LoadImageStateCallback to return objects corresponding to image state
     */
    public void getImagesOnUploadState(final boolean isUploaded, final LoadImageStateCallback callback){
        LoadImageStateCallback weakReferenceCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadImagesByFlag(isUploaded, weakReferenceCallback));
    }

    /**
     * Load the images with a given upload state from the database
     *
     * @param isUploaded boolean value true or false
     * @param   callback LoadImageStateCallback to return image states from the database
     */
    private void loadImagesByFlag(boolean isUploaded, LoadImageStateCallback callback) {
        // This is filtered by the upload flag across all headers. The overload with a header id
        // narrows it to one header.
        final List<ImageState> imageStateList = database.imageStateDao().getImages(isUploaded);

        appExecutors.mainThread().execute(() -> deliverImagesByFlag(callback, imageStateList));
    }

    /**
     * Deliver images to the callback if available
     *
     * @param callback LoadImageStateCallback to return image states from the database
     * @param imageStateList given values for the image stores
     */
    public static void deliverImagesByFlag(LoadImageStateCallback callback, List<ImageState> imageStateList) {
        if (callback == null) {
            return;
        }
        callback.onImageListLoaded(imageStateList);
    }

    /**
     * Set the note of an image state
     *
     * @param uriString uri path to represent the uri
     * @param note values entered when creating the imagestates
     */
    public void setImageStateNote(final String uriString, final String note){
        appExecutors.diskIO().execute(() -> updateImageNote(uriString, note));
    }

    /**
     * Update the note of an image state in the database
     *
     * @param uriString uri path to represent the uri
     * @param note values entered when creating the imagestates
     */
    private void updateImageNote(String uriString, String note) {
        // Rows are matched by the uri string exactly as passed. No path is extracted here.
        database.imageStateDao().updateNote(uriString, note);
        appExecutors.mainThread().execute(() -> LogUtil.i(TAG, "updated note for " + uriString));
    }

    /**
     * Get the images of a work header with a given upload state
     *
     * @param headerId id corresponding to a work header
     * @param isUploaded boolean value image is uploaded or not
     * @param callback interface for the image list loaded
     */
    public void getImagesOnUploadState(final long headerId, final boolean isUploaded, final LoadImageStateCallback callback){
        LoadImageStateCallback weakReferenceCallback = new WeakReference<>(callback).get();
        appExecutors.diskIO().execute(() -> loadImagesByUploadState(headerId, isUploaded, weakReferenceCallback));
    }

    /**
     * Load the images of a work header with a given upload state from the database
     *
     * @param headerId id corresponding to a work header
     * @param isUploaded boolean value image is uploaded or not
     * @param callback interface for the image list loaded
     */
    private void loadImagesByUploadState(long headerId, boolean isUploaded, LoadImageStateCallback callback){
        final List<ImageState> imageStateList = database.imageStateDao().getImages(headerId, isUploaded);
        appExecutors.mainThread().execute(() -> deliverImagesByUploadState(callback, imageStateList));
    }



    /**
     * Deliver the images to the callback if available
     *
     * @param callback interface for the image list loaded
     * @param imageStates list of images loaded from the database
     */
    public static void deliverImagesByUploadState(LoadImageStateCallback callback, List<ImageState> imageStates) {
        if (callback == null) {
            return;
        }
        callback.onImageListLoaded(imageStates);
    }

    /**
     * Delete image state from the database
     *
     * @param imageUri image state to delete
     */
    public void deleteImageState(ImageState imageUri){
        appExecutors.diskIO().execute(() -> deleteImageStateAsync(imageUri));
    }

    /**
     * Delete image state from the database
     *
     * @param imageUri image state to delete
     */
    private void deleteImageStateAsync(ImageState imageUri) {
        // The whole ImageState object is passed to the DAO. The String overload deletes by path
        // instead.
        database.imageStateDao().delete(imageUri);

        appExecutors.mainThread().execute(() -> LogUtil.i(TAG, "Deleted Image State ID: " + imageUri.getId()));
    }

    /**
     * Delete image state from data base with path
     *
     * @param imageUri path of the image
     */
    public void deleteImageState(String imageUri){
        appExecutors.diskIO().execute(() -> deleteImageStateByPath(imageUri));
    }

    /**
     * Delete image state based on uri path of image
     *
     * @param imageUri path of the image
     */
    private void deleteImageStateByPath(String imageUri){
        // Rows are matched by the path string as given.
        database.imageStateDao().delete(imageUri);

        appExecutors.mainThread().execute(() -> LogUtil.i(TAG, "Deleted Image State ID with path: " + imageUri));
    }

    /**
     * Insert image state into the database
     *
     * @param imageState  given values for the image stores
     */
    public void insertImageState(ImageState imageState){
        // Delegates to saveImageStateAsync. Nothing runs on the calling thread.
        saveImageStateAsync(imageState);
    }

    /**
     * Saving image state information into the corresponding database
     *
     * @param imageState given values for the image stores
     */
    private void saveImageState(ImageState imageState){
        database.imageStateDao().insertOrUpdate(imageState);

        appExecutors.mainThread().execute(() -> LogUtil.d(TAG, "ImageState saved: " + imageState.getImageUri()));
    }

    /**
     * Asynchronous save on the images state into the database
     *
     * @param imageState given values for the image stores
     */
    public final void saveImageStateAsync(ImageState imageState){
        appExecutors.diskIO().execute(() -> saveImageState(imageState));
    }

    /**
     * Mark images older than a week as uploaded
     */
    public void deleteOldPhotos(){
        appExecutors.diskIO().execute(this::purgeExpiredImages);
    }

    /**
     *  Mark images whose timestamp is more than seven days old as uploaded
     */
    private void purgeExpiredImages() {
        // Every image is loaded and checked, whatever its current upload flag.
        final List<ImageState> oldImages = database.imageStateDao().getAllImages();

        // Every stored image timestamp must be in this same layout (day name, month name, day,
        // time, zone, year). Otherwise the parse below throws and the rest of the images are
        // skipped.
        DateFormat imageDateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.US);

        try {
            // The current time is turned into text with Date.toString and then parsed back through
            // the same pattern. This makes both sides of the comparison go through identical
            // parsing at second precision. Date.toString produces "EEE MMM dd HH:mm:ss zzz yyyy",
            // which this pattern reads. A ParseException here, or on any image timestamp, ends the
            // whole loop, so images after the one that fails to parse are not checked.
            Date currentDate = imageDateFormat.parse(String.valueOf(Calendar.getInstance().getTime()));
            for(ImageState image : oldImages) {
                Date imageDate = imageDateFormat.parse(image.getTimestamp());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(imageDate);
                // Example: an image stamped on day 1 at 10:00 moves to day 8 at 10:00. It is
                // marked only when that moment is strictly before now, so an image exactly seven
                // days old is not yet marked.
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                if(calendar.getTime().compareTo(currentDate) < 0) {
                    // This is the String overload. It queues one more disk task per image instead
                    // of writing inline, so the marks land after this loop has finished. Images
                    // are only flagged as uploaded here, never deleted.
                    updateUploadState(image.getImageUri(), true);
                }
            }
        } catch (ParseException pe) {
            LogUtil.e(TAG, pe);
        }
    }

/*********************************** Document State Table **************************************/
    /**
     * Get documents from the database
     *
     * @param type type of the document
     * @param srcId source id of the document
     */
    public void getDocument(final String type, final String srcId, final LoadDocumentStateCallback callback){
        // The callback is held weakly. The document list is dropped if the callback is collected
        // before delivery.
        WeakReference<LoadDocumentStateCallback> callbackWeakReference = new WeakReference<>(callback);
        appExecutors.diskIO().execute(() -> loadDocuments(type, srcId, callbackWeakReference));
    }

    /**
     * Load documents from the database with corresponding information
     *
     * @param type type of the document
     * @param srcId source id of the document
     * @param callback interface to for document state with call back
     */
    private void loadDocuments(final String type, final String srcId, final WeakReference<LoadDocumentStateCallback> callback){
        // Documents are filtered by type and source id together.
        final List<DocumentState> documents = database.documentStateDao().getDocuments(type, srcId);

        appExecutors.mainThread().execute(() -> deliverDocumentsByFilter(callback, documents));
    }

    /**
     * Deliver documents to the callback if available
     *
     * @param callback interface to for document state with call back
     * @param documents document list loaded from the database
     */
    public static void deliverDocumentsByFilter(WeakReference<LoadDocumentStateCallback> callback, List<DocumentState> documents) {
        // A null here means the callback was collected before the documents arrived.
        LoadDocumentStateCallback callbackWeakReference = callback.get();

        if (callbackWeakReference == null) {
            return;
        }
        callbackWeakReference.onDocumentListLoaded(documents);
    }

    /**
     * Get all documents from the database
     *
     * @param callback interface to for document state with call back
     */
    public void getDownloadedDocuments(final LoadDocumentStateCallback callback){
        WeakReference<LoadDocumentStateCallback> callbackWeakReference = new WeakReference<>(callback);
        appExecutors.diskIO().execute(() -> loadAllDocuments(callbackWeakReference));
    }

    /**
     * Load all documents from the database
     *
     * @param callback interface to for document state with call back
     */
    private void loadAllDocuments(final WeakReference<LoadDocumentStateCallback> callback){
        final List<DocumentState> documents = database.documentStateDao().getDocuments();

        appExecutors.mainThread().execute(() -> deliverAllDocuments(callback, documents));
    }

    /**
     * Hands every stored document to the callback on the main thread, if the callback is still
     * reachable.
     */
    public static void deliverAllDocuments(WeakReference<LoadDocumentStateCallback> callback, List<DocumentState> documents) {
        // A null here means the callback was collected before the documents arrived.
        LoadDocumentStateCallback callbackWeakReference = callback.get();

        if (callbackWeakReference == null) {
            return;
        }
        callbackWeakReference.onDocumentListLoaded(documents);
    }

    /**
     * Delete document state from the database
     *
     * @param state document state to delete
     */
    public void deleteDocumentState(final DocumentState state){
        appExecutors.diskIO().execute(() -> deleteDocumentStateRecord(state));
    }

    /**
     * Deletes the record on the disk IO thread, then logs its id on the main thread.
     */
    private void deleteDocumentStateRecord(DocumentState state){
        database.documentStateDao().delete(state);
        appExecutors.mainThread().execute(() -> logDocumentStateDeleted(state));
    }

    /**
     * Log the messages of documents deleted
     *
     * @param state deleted document state
     */
    public static void logDocumentStateDeleted(DocumentState state) {
        LogUtil.i(TAG, "Deleted Document State ID: " + state.getId());
    }

    /**
     * Insert document state to the database
     *
     * @param documentState document state inserted into the database
     */
    public void insertDocumentState(final DocumentState documentState) {
        appExecutors.diskIO().execute(() -> saveDocumentState(documentState));
    }

    /**
     * Insert or update document state in the database
     *
     * @param documentState document state inserted into the database
     */
    private void saveDocumentState(DocumentState documentState) {
        // One call both inserts new records and updates existing ones.
        database.documentStateDao().insertOrUpdate(documentState);
        appExecutors.mainThread().execute(() -> logDocumentSaved(documentState));
    }

    /**
     * Log message for document saved
     *
     * @param documentState document state inserted into the database
     */
    public static void logDocumentSaved(DocumentState documentState) {
        LogUtil.d(TAG, "DocumentState saved: " + documentState.getDocUrl());
    }

/************************************ Post Trip Table Table ************************************/

    /**
     * Update the post trip odometer in the database
     *
     * @param odometer information on the odometer information being inserted
     */
    public void setPostTripOdometer(final String odometer){
        appExecutors.diskIO().execute(() -> updatePostTripOdometerDb(odometer));
    }

    /**
     * Update postTrip odometer values with record entry
     *
     * @param odometer information on the odometer information being inserted
     */
    private void updatePostTripOdometerDb(String odometer){
        // The odometer text is stored as given. Which rows it lands in is decided by the DAO
        // query.
        database.workDetailDao().updatePostTripOdo(odometer);

        appExecutors.mainThread().execute(() -> logPostTripOdometer(odometer));
    }

    /**
     * Log message for post trip odometer updates
     *
     * @param odometer information on the odometer information being inserted
     */
    public static void logPostTripOdometer(String odometer) {
        LogUtil.d(TAG, "Updated post trip odo : " + odometer);
    }

    /**
     * Update postTrip hours values with record entry
     *
     * @param hours information on the Hours information being inserted
     */
    public void setPostTripHours(final String hours){
        appExecutors.diskIO().execute(() -> updatePostTripHoursDb(hours));
    }

    /**
     * Update post trip hours in the database
     *
     * @param hours information on the Hours information being inserted
     */
    private void updatePostTripHoursDb(String hours){
        // The hours text is stored as given. Which rows it lands in is decided by the DAO query.
        database.workDetailDao().updatePostTripHours(hours);

        appExecutors.mainThread().execute(() -> logPostTripHours(hours));
    }

    /**
     * Log message for post trip hours updates
     *
     * @param hours information on the Hours information being inserted
     */
    public static void logPostTripHours(String hours) {
        LogUtil.d(TAG, "Updated post trip hours: " + hours);
    }

    /**
     * Post Trip Inspection header is set to incomplete and not successful
     */
    public void setPostTripHeaderInComplete() {
        appExecutors.diskIO().execute(this::markPostTripIncomplete);
    }

    /**
     * Mark the post trip header and its details incomplete in the database
     */
    private void markPostTripIncomplete(){
        // This uses the same prefix pattern as loadInspectionHeader. Only the first POSTTRIP
        // header is reset, and nothing is logged.
        List<WorkHeader> inspectionHeader = database.workHeaderDao().getInspectionHeader("POSTTRIP%");
        if (inspectionHeader.size() > 0) {
            // Header flags are cleared before its details are reset. These are two separate DAO
            // calls.
            database.workHeaderDao().updateHeaderCompleteSuccess(inspectionHeader.get(0).workHeaderID,false, false);

            database.workDetailDao().setDetailsIncomplete(inspectionHeader.get(0).workHeaderID);
        }
    }

}
