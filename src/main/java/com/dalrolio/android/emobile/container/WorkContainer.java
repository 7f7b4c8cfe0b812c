/*
 * Holds the app's shared work-route state and hands out RxJava Flowables that wrap network,
 * database and reader calls. Each load or refresh method passes a helper's result to
 * WorkDatabase.makeFlowable and subscribes on the io scheduler. Downloaded work headers flow into
 * processWorkHeaders, which keeps alert and removal headers in workHeaders and counts ordinary
 * headers for getCompletion; the static lock guards that list and both counters. The selected
 * header and detail are set by callers, by Room lookups through routeStopRepository and, for the
 * detail, by Otto events on the bus the constructor registers with.
 */
package com.dalrolio.android.emobile.container;

import android.content.Context;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.entity.OrderPriority;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.WorkDetailSelectedEvent;
import com.dalrolio.android.emobile.event.WorkRemovalEvent;
import com.dalrolio.android.emobile.gcm.command.UploadCommand;
import com.dalrolio.android.emobile.io.model.ClientFacilityLoader;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Configuration;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.ServiceOrder;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.User;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.io.model.Vendor;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkOptionList;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.provider.WorkDatabase;
import com.dalrolio.android.emobile.rfid.ReaderService;
import com.dalrolio.android.emobile.ui.fragment.EquipmentDialogFragment;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.HealthUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.TokenUtils;
import com.dalrolio.android.emobile.util.VehicleInspectionUtils;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.ApiHealth;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;
import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;
import com.dalrolio.android.emobile.webcore.models.TokenResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Methods within this class may be executed from multiple threads.  Therefore, they should be
 * written to be threadsafe at all times.
 *
 **/
@Singleton
@SuppressWarnings("unused")
public class WorkContainer
{
    private static final String TAG = "WorkContainer";

    /**
     * processWorkHeaders adds ALERT headers here, skipping any equal to one already stored, and
     * adds every REMOVE header; ordinary headers are counted, not stored.
     */
    public final List<WorkHeader> workHeaders = new ArrayList<>();
    /**
     * Null until setWorkFilter is called; getWorkFilter reports NONE for null.
     */
    public WorkContract.WorkHeaders.WorkFilters workFilter;
    public WorkContract.WorkHeaders.WorkSort workSort = WorkContract.WorkHeaders.WorkSort.ASC;
    public final Api api;
    public final WebCoreApi webCoreApi;
    public final Bus bus;

    /**
     * Written by callers, by repository callbacks in setWorkDetails and getSelectedHeader, and,
     * for selectedDetail, by bus events.
     */
    public WorkHeader selectedHeader;
    public WorkDetail selectedDetail;

    /**
     * Reset and recomputed by processWorkHeaders on each non-empty batch, and read by
     * getCompletion.
     */
    public int totalCount;
    public int completedCount;

    public final WorkHelper workHelper;
    public final RouteStopRepository routeStopRepository;

    /**
     * Static, so every instance shares it. It guards the two counters and every read and write of
     * workHeaders.
     */
    public static final Object lock = new Object();

    /**
     * Registering with the bus is what routes WorkDetailSelectedEvent posts to
     * onWorkDetailSelectedEvent. WorkHelper gets the application context rather than the
     * CoreApplication itself.
     */
    @Inject
    public WorkContainer(CoreApplication mApplication, AppExecutors executors, AppDatabase db,
                         Api api,
                         WebCoreApi webCoreApi,
                         Bus mBus) {

        bus = mBus;
        bus.register(this);

        this.webCoreApi = webCoreApi;
        this.workHelper = new WorkHelper(mApplication.getApplicationContext(),
                executors, db);

        this.api = api;
        this.routeStopRepository = new RouteStopRepository(executors, db);
    }

    /**
     * The same pattern covers every wrapper below: Java evaluates the inner call right away on the
     * caller's thread, and subscribeOn(Schedulers.io()) moves only the subscription to the
     * Flowable that makeFlowable returns onto an io thread. Callers still choose where results are
     * observed.
     */
    public Flowable<Boolean> connectBluetoothReader(String deviceName, String macAddress)
    {
        return WorkDatabase.makeFlowable(ReaderService.connectBluetoothReaderService(deviceName, macAddress))
                .subscribeOn(Schedulers.io());
    }

    public Flowable<List<OrderPriority>> loadOrderPriorities()
    {
        return WorkDatabase.makeFlowable(ServiceOrder.getOrderPriorities(api)).subscribeOn(Schedulers.io());
    }

    public Flowable<List<InventoryItem>> searchEquipments(String inputText)
    {
        return WorkDatabase.makeFlowable(EquipmentDialogFragment.searchForEquipments(inputText, true))
                .subscribeOn(Schedulers.io());
    }

    public Flowable<List<User>> refreshUsers()
    {
        return WorkDatabase.makeFlowable(User.refreshUsers(api)).subscribeOn(Schedulers.io());
    }

    public Flowable<List<Vehicle>> refreshVehicles()
    {
        return WorkDatabase.makeFlowable(Vehicle.refreshVehiclesList(api)).subscribeOn(Schedulers.io());
    }

    public Flowable<Boolean> refreshCodes()
    {
        return WorkDatabase.makeFlowable(Code.refreshCodes(api)).subscribeOn(Schedulers.io());
    }

    public Flowable<List<Status>> refreshStatuses()
    {
        return WorkDatabase.makeFlowable(Status.refreshStatuses(api)).subscribeOn(Schedulers.io());
    }

    public Flowable<List<Configuration>> refreshConfigurations()
    {
        return WorkDatabase.makeFlowable(Configuration.refreshConfigurations(api)).subscribeOn(Schedulers.io());
    }

    public Flowable<List<InventoryItem>> refreshInventory()
    {
        return WorkDatabase.makeFlowable(InventoryItem.refreshInventory(api)).subscribeOn(Schedulers.io());
    }

    public Flowable<List<Vendor>> refreshVendors()
    {
        return WorkDatabase.makeFlowable(Vendor.refreshVendors(api)).subscribeOn(Schedulers.io());
    }

    public Flowable<TokenResponse> loadObcToken(Context context)
    {
        return WorkDatabase.makeFlowable(TokenUtils.pullObcToken(api, context)).subscribeOn(Schedulers.io());
    }

    public Flowable<List<ClientFacility>> loadYardFacilities()
    {
        return WorkDatabase.makeFlowable(ClientFacilityLoader.loadYards()).subscribeOn(Schedulers.io());
    }

    public Flowable<Boolean> SyncUploadEvent(Context context)
    {
        return WorkDatabase.makeFlowable(UploadCommand.executeUploadEvents(context)).subscribeOn(Schedulers.io());
    }

    public Flowable<Boolean> syncEvents()
    {
        return WorkDatabase.makeFlowable(EventUtils.uploadEvents()).subscribeOn(Schedulers.io());
    }

    public Flowable<Boolean> uploadImages(Context ctx, List<ImageEvent> imgEvents,
                                          NetworkUtils.ApiCredentials creds)
    {
        return WorkDatabase.makeFlowable(ImageUtils.uploadImageEvents(ctx, imgEvents, creds))
                .subscribeOn(Schedulers.io());
    }

    public Flowable<Integer> touchNode()
    {
        return WorkDatabase.makeFlowable(HealthUtils.checkNode(api)).subscribeOn(Schedulers.io());
    }

    public WorkDetail getSelectedWorkDetail() {
        return selectedDetail;
    }

    public WorkHelper getWorkHelper()
    {
        return workHelper;
    }

    /**
     * When selectedHeader is null the assignment throws NullPointerException; it is caught and
     * logged, and the details are then applied to the first header that the repository reports as
     * selected.
     */
    public void setWorkDetails(List<WorkDetail> workDetails)
    {
        try
        {
            selectedHeader.details = workDetails;
        }
        catch (NullPointerException npe)
        {
            LogUtil.e(TAG, npe);
            //  no selected header yet, load it from room and apply the details there
            routeStopRepository.getSelectedHeader(wHeaders ->
                    applyDetailsToFirstHeader(workDetails, wHeaders));
        }
    }

    /**
     * An empty list leaves selectedHeader unchanged; otherwise the first header becomes selected
     * and takes wDetails, replacing any details it had.
     */
    private void applyDetailsToFirstHeader(List<WorkDetail> wDetails,
                                           List<WorkHeader> wHeaders)
    {
        if (wHeaders.size() > 0)
        {
            selectedHeader = wHeaders.get(0);
            selectedHeader.details = wDetails;
        }
    }

    public void clearRouteHeaders()
    {
        routeStopRepository.clearHeaderRoom(false);
    }

    /**
     * A null list is ignored here, and an empty one is ignored by processWorkHeaders.
     */
    public void setWorkHeaders(List<WorkHeader> wHeaders)
    {
        if (wHeaders != null)
        {
            processWorkHeaders(wHeaders);
        }
    }

    /**
     * The log call reads workSort.name(), so a null argument throws NullPointerException before
     * the field changes.
     */
    public void setWorkSort(WorkContract.WorkHeaders.WorkSort workSort)
    {
        LogUtil.d(TAG, "Work Sort is " + workSort.name());
        this.workSort = workSort;
    }

    public WorkContract.WorkHeaders.WorkFilters getWorkFilter()
    {
        return (workFilter != null) ? workFilter : WorkContract.WorkHeaders.WorkFilters.NONE;
    }

    public WorkContract.WorkHeaders.WorkSort getWorkSort()
    {
        return workSort;
    }

    /**
     * Each call starts a new health check keyed by a random UUID and posted to the shared weak
     * thread handler, then builds the header download Flowable; the health check runs whether or
     * not the returned Flowable is ever subscribed.
     */
    public Flowable<List<WorkHeader>> loadWorkHeaders(int groupId)
    {
        // run a health check each time the work headers are downloaded
        UUID healthId = UUID.randomUUID();

        AppExecutors.weakThreadHandler.post("loadWorkHeaders",
                healthId, () -> runHealthCheck(healthId));

        return WorkDatabase.makeFlowable(WebCoreApi.downloadWorkHeaders(api,
                groupId)).subscribeOn(Schedulers.io());
    }

    // run health check on background thread
    public static void runHealthCheck(UUID healthId)
    {
        // take(1) keeps only the first health result, and observing on the main thread lets
        // handleHealthResult show a toast.
        HealthUtils.doHealthCheck(Device.getDeviceIdentifier())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(h -> handleHealthResult(healthId, h));
    }

    // handle the results received from the node
    public static void handleHealthResult(UUID healthId, ApiHealth health) throws Throwable
    {
        // A null result is logged with the host address, passed to notifyEnCORE as null, and
        // returns. An offline node triggers a long toast with the server message and a health
        // report; an online one is only logged.
        if (health == null)
        {
            LogUtil.elt(TAG, "API at " + Config.getHostAddress() + " returned null!");
            HealthUtils.notifyEnCORE(null);
            return;
        }
        else
        {
            if (!health.isOnline())
            {
                Toaster.longToast("EnCore servers seems to be offline. Please contact your route supervisor if the problem persists. " +
                        health.getMessage());
                HealthUtils.reportHealthResult(health);
            }
            else
            {
                LogUtil.i(TAG, "API Health Check : " + health.getMessage());
            }
        }

        // mark as complete
        AppExecutors.weakThreadHandler.quitSafely(healthId);
    }

    /**
     * Resets both counters, then walks headers in order. ALERT headers are added to workHeaders
     * unless an equal one is already there; REMOVE headers announce a WorkRemovalEvent, get a
     * fixed description, and are added both to the list and to Room; any other header with a
     * positive workHeaderID adds to totalCount, and to completedCount when completed. Example:
     * headers with IDs 5, 6, 0 and 7, with 6 completed, end with totalCount 3 and completedCount
     * 1. workHeaders is not cleared, so entries persist across calls.
     */
    public final void processWorkHeaders(List<WorkHeader> headers)
    {
        // Returning here keeps the previous counts, since the reset below is skipped.
        if (headers == null || headers.isEmpty())
            return;

        boolean isAlreadyAdded;

        synchronized (lock)
        {
            totalCount = 0;
            completedCount = 0;
        }

        for (WorkHeader wh : headers)
        {
            WorkTypes workType = wh.getWorkTypeEnum();

            if (workType == WorkTypes.ALERT)
            {
                isAlreadyAdded = false;
                synchronized (lock)
                {
                    for (WorkHeader header : workHeaders)
                    {
                        if (header.equals(wh))
                        {
                            isAlreadyAdded = true;
                            break;
                        }
                    }

                    if (!isAlreadyAdded)
                    {
                        workHeaders.add(wh);
                    }
                }
            }
            else if (workType == WorkTypes.REMOVE)
            {
                // Otto delivers to subscribers inside post, so handlers see the header before its
                // description is replaced below.
                bus.post(new WorkRemovalEvent(wh));

                wh.workDescription = "Removed assigned work";

                synchronized (lock)
                {
                    workHeaders.add(wh);
                }
                routeStopRepository.insertWorkHeader(wh);
            }
            else
            {
                //  don't count alerts towards totals
                if (wh.workHeaderID > 0)
                {
                    synchronized (lock)
                    {
                        totalCount++;

                        if (wh.completed) {
                            completedCount++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: 3 of 8 counted headers completed gives 3/8 = 0.375, times 100 = 37.5, rounded to
     * 38. When either counter is zero the result is 0, which also avoids dividing by zero.
     */
    public int getCompletion()
    {
        synchronized (lock)
        {
            //  percentage of completed work headers
            if (completedCount != 0 && totalCount != 0)
            {
                return Math.round((float) completedCount / totalCount * 100.0F);
            }
            return 0;
        }
    }

    /**
     * When nothing is selected, asks the repository for the selected header and lets
     * selectFirstHeader adopt the first one; this call still returns the field as it stands at
     * return time, so it can be null if that callback has not run yet.
     */
    public WorkHeader getSelectedHeader()
    {
        if (selectedHeader == null)
        {
            LogUtil.e(TAG, "Selected work header is null, searching room...");
            routeStopRepository.getSelectedHeader(this::selectFirstHeader);
        }

        return selectedHeader;
    }

    /**
     * Null is ignored and keeps the current selection. Otherwise selectedHeader is assigned at
     * once, even while a detail load started below is still pending.
     */
    public void setSelectedHeader(WorkHeader header)
    {
        if (header == null)
            return;

        LogUtil.i(TAG, "selected header : " + header.siteDisplayHeader);

        // header.details must not be null. Empty details trigger a load by workHeaderID, which
        // is written to this same header.
        if (header.details.isEmpty())
        {
            //  load details into selected header if not already present
            routeStopRepository.getWorkDetails(header.workHeaderID,
                    wDetails -> header.details = wDetails);
        }

        selectedHeader = header;
    }

    /**
     * Same first-header rule as applyDetailsToFirstHeader, without the details; an empty list
     * leaves the selection unchanged.
     */
    private void selectFirstHeader(List<WorkHeader> wHeaders)
    {
        if (wHeaders.size() > 0)
        {
            selectedHeader = wHeaders.get(0);
            LogUtil.i(TAG, "Selected work header: " + selectedHeader.workHeaderID);
        }
    }

    /**
     * Invoked by Otto for each WorkDetailSelectedEvent posted on the bus this container registered
     * with; the last event wins.
     */
    @Subscribe
    public void onWorkDetailSelectedEvent(WorkDetailSelectedEvent event)
    {
        selectedDetail = event.getWorkDetail();
    }

    public void setWorkFilter(WorkContract.WorkHeaders.WorkFilters workFilter)
    {
        this.workFilter = workFilter;
    }

    /**
     * Passes the bus, the injected webCoreApi and this container itself to the loader.
     */
    public Flowable<List<ServiceOrderWireModel>> loadServiceOrders()
    {
        return WorkDatabase.makeFlowable(ServiceOrder.loadServiceOrdersFromServer(bus, webCoreApi, this))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the other wrappers, this builds a new WebCoreApi from the application instance and
     * bus instead of using the injected one, wraps it with WebCoreApi.makeFlowable, and passes the
     * date string that getFormattedDateLocalTz(null) returns.
     */
    public Flowable<WorkOptionList> checkWorkOptions()
    {
        return WebCoreApi.makeFlowable(new WebCoreApi(CoreApplication.getsInstance(), bus)
                .checkAvailableRoutes(NetworkUtils.getFormattedDateLocalTz(null))).subscribeOn(Schedulers.io());
    }

    //region Utility methods for mobile readers

    public Flowable<Boolean> readRFID(String sourceLocation)
    {
        return WorkDatabase.makeFlowable(ReaderService.readRFID(sourceLocation)).subscribeOn(Schedulers.io());
    }

    public Flowable<String> getDVIR(Context ctx)
    {
        return WorkDatabase.makeFlowable(VehicleInspectionUtils.getDVIRData(ctx)).subscribeOn(Schedulers.io());
    }
    //endregion
}
