/*
 * Pulls reference tables from the server into local repositories and pushes pending events and
 * images back up. triggerWaterfallSync clears the cache directories and posts a health check. Only
 * an online result calls loadFromCore(0), which fans out to one syncX method per table. Each syncX
 * writes the table's sync status as false and posts a task under a fresh UUID. The task's runX
 * subscriber writes true when data arrives and calls quitSafely with that same UUID. The static
 * repositories and imageUploadRunning are shared by all instances, while apiCredentials and
 * tokenRetryCount belong to each instance.
 */
package com.dalrolio.android.emobile.sync;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.os.RemoteException;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.entity.DataTable;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.entity.LeedElement;
import com.dalrolio.android.emobile.db.entity.OrderPriority;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.db.repository.ServiceOrderRepository;
import com.dalrolio.android.emobile.io.HandlerException;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.location.EmobileLocation;
import com.dalrolio.android.emobile.tracker.Tracker;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.DelagateUtil;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.HealthUtils;
import com.dalrolio.android.emobile.util.Lists;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.SyncUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.LeedElementWireModel;
import com.squareup.otto.Bus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncHelper {

    public static final String ALERT_ACTION = "com.dalrolio.android.emobile.gpsmotion.ALERT_ACTION";
    /**
     * Table indices are used both as keys in tableNames and as the choice values of loadFromCore.
     * There is no index 7, and 0 is not a table: loadFromCore treats 0 as "load every table".
     */
    public static final int VEHICLE_TABLE_INDEX = 1;
    public static final int STATUS_TABLE_INDEX = 2;
    public static final int VENDOR_TABLE_INDEX = 3;
    public static final int CODE_TABLE_INDEX = 4;
    public static final int INVENTORY_YARD_TABLE_INDEX = 5;
    public static final int SERVICE_ORDER_TABLE_INDEX = 6;
    public static final int ROUTE_EXTRA_TABLE_INDEX = 8;
    public static final int LEED_TABLE_INDEX = 9;
    public static final int ORDER_PRIORITY_TABLE_INDEX = 10;
    public static final int INVENTORY_TABLE_INDEX = 11;
    public static final int USER_TABLE_INDEX = 12;
    public static final int CONFIGURATION_TABLE_INDEX = 13;
    public static final String TAG = SyncHelper.class.getSimpleName();
    /**
     * Built from ALERT_ACTION, so a receiver registered with this filter receives only intents
     * carrying that exact action string.
     */
    public static final IntentFilter ALERT_FILTER = new IntentFilter(ALERT_ACTION);
    /**
     * Static, so a single image upload at a time is allowed across all SyncHelper instances.
     * performImageUpload sets it before posting the task, and every exit path of runImageUpload
     * resets it.
     */
    public static boolean imageUploadRunning = false;
    /**
     * Static lock that makes the check and set of syncInProgress in performSync a single step.
     */
    public static final Object syncLock = new Object();
    /**
     * Both repositories are built once, when the class initializes, from the CoreApplication
     * singleton. That instance and its executors and database must therefore already exist the
     * first time SyncHelper is touched.
     */
    public static final RouteDefaultsRepository routeDefaultsRepository;
    public static final RouteStopRepository routeStopRepository;

    static {
        CoreApplication coreApp = CoreApplication.getsInstance();
        routeDefaultsRepository = new RouteDefaultsRepository(coreApp.getExecutors(), coreApp.getDatabase());
        routeStopRepository = new RouteStopRepository(coreApp.getExecutors(), coreApp.getDatabase());
    }

    /**
     * Distinct bits, so they can be OR-ed together; performSync tests only FLAG_SYNC_REMOTE. For
     * example, flags = 3 has bit 2 set, so a remote sync runs.
     */
    public static final int FLAG_SYNC_LOCAL = (1 << 0);
    public static final int FLAG_SYNC_REMOTE = (1 << 1);
    public WorkContainer mWorkContainer;

    /**
     * Set and checked in performSync under syncLock, and cleared in its finally block so that an
     * exception cannot leave it stuck at true.
     */
    public boolean syncInProgress = false;
    /**
     * Stored by triggerWaterfallSync and read later by runRefreshConfigurations. When true and
     * configurations arrive, the location component re-initializes its configuration values.
     */
    public boolean configInitRequested = false;
    public NetworkUtils.ApiCredentials apiCredentials;
    public Bus mBus;
    /**
     * Caps how many times handleAuthError requests a new token, at 50. It is set to zero only in
     * the constructor, so the cap applies over the whole lifetime of the instance.
     */
    public int tokenRetryCount;

    /**
     * Display names written next to each index in the sync status rows. The static
     * loadLeedElements cannot reach this instance map, so it writes the same "Leed Elements" text
     * as a literal.
     */
    public Map<Integer, String> tableNames = new HashMap<Integer, String>() {{
        put(VEHICLE_TABLE_INDEX, "Vehicle");
        put(STATUS_TABLE_INDEX, "Status");
        put(VENDOR_TABLE_INDEX, "Vendor");
        put(CODE_TABLE_INDEX, "Codes");
        put(INVENTORY_YARD_TABLE_INDEX, "Inventory Yards");
        put(SERVICE_ORDER_TABLE_INDEX, "Service Orders");
        put(ROUTE_EXTRA_TABLE_INDEX, "Route Extra");
        put(LEED_TABLE_INDEX, "Leed Elements");
        put(ORDER_PRIORITY_TABLE_INDEX, "Order Priority");
        put(INVENTORY_TABLE_INDEX, "Inventory");
        put(USER_TABLE_INDEX, "User");
        put(CONFIGURATION_TABLE_INDEX, "Configuration");
    }};

    /**
     * Credentials are loaded from Config before touchNodeIfOnline runs, so ensureApiCredentials
     * only fetches a new token when that stored value is missing or invalid.
     */
    public SyncHelper(Bus bus, WorkContainer workContainer) {
        this.mBus = bus;
        this.mWorkContainer = workContainer;
        loadApiCredentials();
        this.tokenRetryCount = 0;
        touchNodeIfOnline();
    }

    /**
     * Deletes the internal and external cache directories themselves as well as their contents.
     * getExternalCacheDir can return null, which deleteRecursively answers with false without
     * throwing.
     */
    public static void clearCacheDirs(Context context) {
        deleteRecursively(context.getCacheDir());
        deleteRecursively(context.getExternalCacheDir());
    }

    /**
     * Depth-first: the children are deleted before the directory. The first failed child stops the
     * walk and returns false, leaving any remaining entries in place. A null file, or a path that
     * is neither a file nor a directory, yields false.
     */
    public static boolean deleteRecursively(File f) {
        if (f != null && f.isDirectory()) {
            String[] children = f.list();
            // list() returns null on an I/O error; the children are then skipped and the directory
            // delete is still attempted.
            if (children != null) {
                for (String child : children) {
                    if (!deleteRecursively(new File(f, child))) {
                        return false;
                    }
                }
            }

            return f.delete();
        } else {
            return f != null && f.isFile() ? f.delete() : false;
        }
    }

    /**
     * Each DataTable id is passed straight through as a loadFromCore choice, so ids must match the
     * table index constants. An id of 0 would reload every table. An empty list only logs.
     */
    private void loadTablesFromCore(Context context, List<DataTable> dataTables) {
        if (dataTables.size() > 0) {
            for (DataTable table : dataTables) {
                loadFromCore(table.getId(), context);
            }
        } else {
            LogUtil.i(TAG, "all tables are successfully loaded!");
        }
    }

    /**
     * The list is used only as a non-empty test. uploadEvents does not receive it; EventUtils
     * reads the pending events itself.
     */
    private void uploadEventsIfPending(SyncResult syncResult, Context context, List<?> events) {
        if (events.size() > 0) {
            uploadEvents(syncResult, context);
        }
    }

    private void uploadImagesIfPending(Context context, List<ImageEvent> events) {
        if (events.size() > 0) {
            performImageUpload(events, context);
        }
    }

    /**
     * Reacts only to 401 and 500 from the node touch; any other code, such as 200, just releases
     * the task. quitSafely runs on both the success and error paths with the key the task was
     * posted under.
     */
    private void runTouchNode(UUID key) {
        mWorkContainer.touchNode()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(httpResponseCode -> {
                    switch (httpResponseCode) {
                        case 401:
                            // With no break, a 401 also runs the 500 case, so it calls
                            // handleAuthError twice and can use up two of the 50 token retries.
                            handleAuthError(new HandlerException.UnauthorizedException());
                            // an unauthorized response is handled as a server error as well
                        case 500:
                            handleAuthError(new HandlerException.ServerException());
                            break;
                    }
                    AppExecutors.weakThreadHandler.quitSafely(key);
                }, error -> {
                    LogUtil.e(TAG, "runTouchNode error: " + error.getMessage());
                    AppExecutors.weakThreadHandler.quitSafely(key);
                });
    }

    /**
     * Runs the health request on a new thread and handles the first result on the main thread. An
     * offline answer shows a toast and reports the result. Only an online answer starts the full
     * table load.
     */
    private void runHealthCheck(Context context, UUID key) {
        HealthUtils
                .doHealthCheck(Device.getDeviceIdentifier())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(apiHealth -> {
                    if (!apiHealth.isOnline()) {
                        Toaster.longToast("EnCore servers seems to be offline. Please contact your route supervisor if the problem persists. " + apiHealth.getMessage());
                        HealthUtils.reportHealthResult(apiHealth);
                    } else {
                        LogUtil.i(TAG, "API Health Check : " + apiHealth.getMessage());
                        // Choice 0 is the start of the waterfall: every table status is cleared
                        // and every table is requested again.
                        loadFromCore(0, context);
                        Toaster.shortToast("Refreshing data from EnCORE ...");
                    }
                    AppExecutors.weakThreadHandler.quitSafely(key);
                });
    }

    /**
     * Every runX method follows the same pattern. It takes only the first emission on the main
     * thread, writes the table status as true on data, and calls quitSafely with taskId on every
     * handled path. On error the false status written by the matching syncX method stays in place.
     */
    private void runRefreshCodes(UUID taskId) {
        mWorkContainer.refreshCodes()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(table -> {
                            routeStopRepository.insertTableSyncStatus(CODE_TABLE_INDEX,
                                    tableNames.get(CODE_TABLE_INDEX), true);
                            LogUtil.i(TAG, "Waterfall Sync: codes loaded.");
                            AppExecutors.weakThreadHandler.quitSafely(taskId);
                        },
                        error -> {
                            Toaster.longToast("Error refreshing codes.");
                            LogUtil.e(TAG, error.getMessage());
                            AppExecutors.weakThreadHandler.quitSafely(taskId);
                        });
    }

    private void runRefreshConfigurations(Context context, UUID taskId) {
        mWorkContainer.refreshConfigurations()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(configs -> {
                    // The status is written as true even when the list is empty. Only a non-empty
                    // list can trigger the location re-initialization requested by
                    // triggerWaterfallSync.
                    routeStopRepository.insertTableSyncStatus(CONFIGURATION_TABLE_INDEX,
                            tableNames.get(CONFIGURATION_TABLE_INDEX), true);
                    if (!Lists.isEmpty(configs)) {
                        LogUtil.i(TAG, "Waterfall Sync: " + configs.size() + " configurations loaded.");
                        if (configInitRequested) {
                            EmobileLocation.getInstance(context, CoreApplication.getsInstance().getDatabase(), mBus, mWorkContainer)
                                    .initConfigurationValues(false);
                        }
                    } else {
                        LogUtil.i(TAG, "Waterfall Sync: No configurations received.");
                    }
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                }, (error) -> {
                    LogUtil.e(TAG, error.getMessage());
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                });
    }

    private void runRefreshInventory(UUID taskId) {
        mWorkContainer.refreshInventory()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(inventoryList -> {
                    routeStopRepository.insertTableSyncStatus(INVENTORY_TABLE_INDEX,
                            tableNames.get(INVENTORY_TABLE_INDEX), true);
                    if (!Lists.isEmpty(inventoryList)) {
                        LogUtil.i(TAG, "Waterfall Sync: " + inventoryList.size()
                                + " inventory items loaded.");
                    } else {
                        LogUtil.i(TAG, "Waterfall Sync: No inventory items received.");
                    }
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                }, error -> {
                    Toaster.longToast("Error refreshing inventory.");
                    LogUtil.e(TAG, error.getMessage());
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                });
    }

    /**
     * Unlike most tables, a non-empty result whose first element has the id "error" counts as a
     * failure and leaves the status false. An empty list, by contrast, is marked loaded.
     */
    private void runLoadYardFacilities(UUID taskId) {
        mWorkContainer.loadYardFacilities()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(facilities -> {
                    if (!Lists.isEmpty(facilities)) {
                        // A first element with the id "error" is the failure marker in the result
                        // of loadYardFacilities.
                        if (facilities.get(0).getId().equals("error")) {
                            LogUtil.e(TAG, "Waterfall Sync: scale/yard facilities loading failed!");
                        } else {
                            LogUtil.i(TAG, "Waterfall Sync: " + facilities.size()
                                    + " scale/yard facilities loaded");
                            routeStopRepository.insertTableSyncStatus(INVENTORY_YARD_TABLE_INDEX,
                                    tableNames.get(INVENTORY_YARD_TABLE_INDEX), true);
                        }
                    } else {
                        LogUtil.i(TAG, "Waterfall Sync: 0 scale/yard facilities loading failed.");
                        routeStopRepository.insertTableSyncStatus(INVENTORY_YARD_TABLE_INDEX,
                                tableNames.get(INVENTORY_YARD_TABLE_INDEX), true);
                    }
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                }, error -> {
                    LogUtil.e(TAG, error.getMessage());
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                });
    }

    private void runLoadOrderPriorities(UUID taskId) {
        mWorkContainer.loadOrderPriorities()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(orderPriorityList -> {
                    // A null list returns at once, before the status is written, so the table
                    // keeps the false status set by syncOrderPriorities.
                    if (orderPriorityList == null) return;
                    routeStopRepository.insertTableSyncStatus(ORDER_PRIORITY_TABLE_INDEX,
                            tableNames.get(ORDER_PRIORITY_TABLE_INDEX), true);
                    if (!Lists.isEmpty(orderPriorityList)) {
                        // Of the tables loaded here, only order priorities are written by this
                        // class. The emitted list is copied into an array and inserted through a
                        // new ServiceOrderRepository.
                        ServiceOrderRepository repository = new ServiceOrderRepository(
                                CoreApplication.getsInstance().getExecutors(),
                                CoreApplication.getsInstance().getDatabase());
                        repository.insertOrderPriorities(
                                orderPriorityList.toArray(new OrderPriority[]{}));
                        LogUtil.i(TAG, "Waterfall Sync: " + orderPriorityList.size()
                                + " Order priorities loaded.");
                    } else {
                        LogUtil.i(TAG, "Waterfall Sync: No order priorities received.");
                    }
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                }, error -> {
                    LogUtil.e(TAG, error.getMessage());
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                });
    }

    /**
     * Marks service orders loaded whenever a list arrives, empty or not; only the log message
     * differs.
     */
    private void runLoadServiceOrders(UUID taskId) {
        mWorkContainer.loadServiceOrders()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(serviceOrderList -> {
                    routeStopRepository.insertTableSyncStatus(SERVICE_ORDER_TABLE_INDEX,
                            tableNames.get(SERVICE_ORDER_TABLE_INDEX), true);
                    if (!Lists.isEmpty(serviceOrderList)) {
                        LogUtil.i(TAG, "Waterfall Sync: " + serviceOrderList.size()
                                + " service orders loaded.");
                    } else {
                        LogUtil.i(TAG, "Waterfall Sync: No service orders to load.");
                    }
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                }, error -> {
                    LogUtil.e(TAG, error.getMessage());
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                });
    }

    /**
     * Static, and calls the Retrofit service directly instead of going through WorkContainer, with
     * the session read from Config. The status goes true once the response is successful, before
     * the body is checked. A null body therefore leaves the table marked loaded with the old rows
     * untouched. onComplete goes to insertLeedElement; loadFromCore passes null.
     */
    public static void loadLeedElements(Runnable onComplete) {
        LogUtil.i(TAG, "Waterfall Sync: Getting LEED elements...");

        routeStopRepository.insertTableSyncStatus(LEED_TABLE_INDEX,
                "Leed Elements", false);
        Context context = CoreApplication.getsInstance().getApplicationContext();
        Api api = new Api(context);
        String session = Config.getSession(context);
        api.getService().getLeedElements(session).enqueue(new Callback<List<LeedElementWireModel>>() {
            @Override
            public void onResponse(Call<List<LeedElementWireModel>> call, Response<List<LeedElementWireModel>> response) {
                // An unsuccessful HTTP response returns before any status change, so LEED stays
                // marked false. A null response returns the same way without logging.
                if (response == null || !response.isSuccessful()) {
                    if (response != null) {
                        LogUtil.e(TAG, "Loading Leed elements failed : " + "Error Response " + response.code() + " : " + response.message());
                    }
                    return;
                }

                routeStopRepository.insertTableSyncStatus(LEED_TABLE_INDEX, "Leed Elements", true);
                List<LeedElementWireModel> leedElementWireModelList = response.body();
                if (leedElementWireModelList != null) {
                    // The insert runs inside the clear callback, so the new rows are written only
                    // after the old ones are gone and the clear cannot remove them.
                    routeDefaultsRepository.clearLeedElements(() -> insertLeedElements(leedElementWireModelList, onComplete)
                    );
                }
            }

            @Override
            public void onFailure(Call<List<LeedElementWireModel>> call, Throwable t) {
                LogUtil.e(TAG, "Waterfall Sync: Sync Leed Elements failed: " + t.getMessage());
            }

            // Converts each wire model with LeedElement.fromWireModel, in list order, and inserts
            // them all as a single varargs call.
            private void insertLeedElements(List<LeedElementWireModel> leedElementWireModelList, Runnable onComplete) {
                List<LeedElement> leedElements = new ArrayList<>();
                for (LeedElementWireModel element : leedElementWireModelList) {
                    leedElements.add(LeedElement.fromWireModel(element));
                }

                routeDefaultsRepository.insertLeedElement(onComplete, leedElements.toArray(new LeedElement[]{}));
                LogUtil.i(TAG, "Waterfall Sync: " + leedElements.size() + " LEED elements loaded.");
            }
        });
    }

    /**
     * An empty status list is logged as a failure but the status is still written as true.
     */
    private void runRefreshStatuses(UUID taskId) {
        mWorkContainer.refreshStatuses()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(statusList -> {
                    routeStopRepository.insertTableSyncStatus(STATUS_TABLE_INDEX,
                            tableNames.get(STATUS_TABLE_INDEX), true);
                    if (!Lists.isEmpty(statusList)) {
                        LogUtil.i(TAG, "Waterfall Sync: " + statusList.size() + " Statuses loaded.");
                    } else {
                        LogUtil.e(TAG, "Waterfall Sync: Statuses loading failed.");
                    }
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                }, error -> {
                    LogUtil.e(TAG, error.getMessage());
                    Toaster.longToast("Error refreshing statuses.");
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                });
    }

    private void runRefreshUsers(UUID taskId) {
        mWorkContainer.refreshUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(userList -> {
                    routeStopRepository.insertTableSyncStatus(USER_TABLE_INDEX,
                            tableNames.get(USER_TABLE_INDEX), true);
                    if (!Lists.isEmpty(userList)) {
                        LogUtil.i(TAG, "Waterfall Sync: " + userList.size() + " users loaded.");
                    } else {
                        LogUtil.i(TAG, "Waterfall Sync: No users received.");
                    }
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                }, error -> {
                    LogUtil.e(TAG, error.getMessage());
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                });
    }

    /**
     * Unlike most tables, vehicles are marked loaded only when the list is non-empty. An empty
     * list leaves the status false, which a retry in performUpload can pick up.
     */
    private void runRefreshVehicles(UUID taskId) {
        mWorkContainer.refreshVehicles()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(vehicleList -> {
                    if (!Lists.isEmpty(vehicleList)) {
                        routeStopRepository.insertTableSyncStatus(VEHICLE_TABLE_INDEX,
                                tableNames.get(VEHICLE_TABLE_INDEX), true);
                        LogUtil.i(TAG, "Waterfall Sync: " + vehicleList.size() + " Vehicles loaded.");
                    } else {
                        LogUtil.e(TAG, "Waterfall Sync: Vehicles loading failed.");
                    }
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                }, error -> {
                    Toaster.longToast("Error refreshing vehicles.");
                    LogUtil.e(TAG, error.getMessage());
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                });
    }

    private void runRefreshVendors(UUID taskId) {
        mWorkContainer.refreshVendors()
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(vendors -> {
                    routeStopRepository.insertTableSyncStatus(VENDOR_TABLE_INDEX,
                            tableNames.get(VENDOR_TABLE_INDEX), true);
                    if (!Lists.isEmpty(vendors)) {
                        LogUtil.i(TAG, "Waterfall Sync: " + vendors.size() + " vendors loaded.");
                    } else {
                        LogUtil.e(TAG, "Waterfall Sync: Vendors loading failed.");
                    }
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                }, error -> {
                    Toaster.longToast("Error refreshing vendors.");
                    LogUtil.e(TAG, error.getMessage());
                    AppExecutors.weakThreadHandler.quitSafely(taskId);
                });
    }

    /**
     * The try covers exceptions thrown while building the upload stream. Every exit, whether
     * success, stream error or thrown exception, resets imageUploadRunning and calls quitSafely.
     * Otherwise no further upload could start.
     */
    private void runImageUpload(Context context, List<ImageEvent> events, long start, UUID taskId) {
        try {
            mWorkContainer.uploadImages(context, events, apiCredentials)
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .subscribe(success -> {
                        // start was taken in performImageUpload before posting, so the logged time
                        // includes waiting on the handler. For example, start = 1000 and now =
                        // 4500 gives "took: 3500ms".
                        if (success) {
                            long result = System.currentTimeMillis() - start;
                            String msg = "remote image upload took: " + result + "ms";
                            LogUtil.i(TAG, msg);
                        }
                        imageUploadRunning = false;
                        AppExecutors.weakThreadHandler.quitSafely(taskId);
                    }, error -> {
                        LogUtil.e(TAG, "performImageUpload error: " + error.getMessage());
                        imageUploadRunning = false;
                        AppExecutors.weakThreadHandler.quitSafely(taskId);
                    });
        } catch (Exception e) {
            LogUtil.i(TAG, "performImageUpload error: " + e.getMessage());
            imageUploadRunning = false;
            AppExecutors.weakThreadHandler.quitSafely(taskId);
        }
    }

    /**
     * Every syncX method writes false first and then posts the matching runX under a fresh UUID.
     * That same UUID is captured so the task can call quitSafely on itself when it finishes.
     */
    public final void syncCodes() {
        LogUtil.i(TAG, "Waterfall Sync: Getting codes...");
        routeStopRepository.insertTableSyncStatus(CODE_TABLE_INDEX,
                tableNames.get(CODE_TABLE_INDEX), false);
        UUID taskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("loadCodes", taskId, () -> runRefreshCodes(taskId));
    }

    /**
     * The context is carried through to runRefreshConfigurations, which needs it to reach the
     * location component.
     */
    public final void syncConfigurations(Context context) {
        LogUtil.i(TAG, "Waterfall Sync: Getting configurations...");
        routeStopRepository.insertTableSyncStatus(CONFIGURATION_TABLE_INDEX,
                tableNames.get(CONFIGURATION_TABLE_INDEX), false);
        UUID taskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("loadConfiguration", taskId,
                () -> runRefreshConfigurations(context, taskId));
    }

    public final void syncInventory() {
        LogUtil.i(TAG, "Waterfall Sync: Getting inventories...");
        routeStopRepository.insertTableSyncStatus(INVENTORY_TABLE_INDEX,
                tableNames.get(INVENTORY_TABLE_INDEX), false);
        UUID taskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("loadInventory", taskId, () -> runRefreshInventory(taskId));
    }

    /**
     * The status written here stays false if the first facility returned has the id "error".
     */
    public final void syncInventoryYards() {
        LogUtil.i(TAG, "Waterfall Sync: Getting inventory and client facilities...");
        routeStopRepository.insertTableSyncStatus(INVENTORY_YARD_TABLE_INDEX,
                tableNames.get(INVENTORY_YARD_TABLE_INDEX), false);
        UUID taskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("loadInventoryYards", taskId, () -> runLoadYardFacilities(taskId));
    }

    public final void syncOrderPriorities() {
        LogUtil.i(TAG, "Waterfall Sync: Getting order priorities...");
        routeStopRepository.insertTableSyncStatus(ORDER_PRIORITY_TABLE_INDEX,
                tableNames.get(ORDER_PRIORITY_TABLE_INDEX), false);
        UUID taskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("loadOrderPriorities", taskId, () -> runLoadOrderPriorities(taskId));
    }

    /**
     * Not posted through weakThreadHandler; the download is driven by a callback on RouteExtra,
     * using the route id from CoreUtils. Any onSuccess marks the table loaded. Stored rows are
     * replaced only when exactly one RouteExtra object is delivered.
     */
    public final void syncRouteExtras() {
        LogUtil.i(TAG, "Waterfall Sync: Getting route extras...");

        routeStopRepository.insertTableSyncStatus(ROUTE_EXTRA_TABLE_INDEX,
                tableNames.get(ROUTE_EXTRA_TABLE_INDEX), false);

        Context context = CoreApplication.getsInstance().getApplicationContext();
        RouteExtra.downloadRouteExtras(CoreUtils.getRouteId(context), new DelagateUtil() {
            @Override
            public void onSuccess(Object... objs) {
                routeStopRepository.insertTableSyncStatus(ROUTE_EXTRA_TABLE_INDEX,
                        tableNames.get(ROUTE_EXTRA_TABLE_INDEX), true);
                if (objs != null && objs.length == 1 && objs[0] instanceof RouteExtra) {
                    RouteExtra routeExtra = (RouteExtra) objs[0];
                    routeDefaultsRepository.clearRouteExtras();
                    routeDefaultsRepository.insertRouteExtras(RouteExtra.fromRouteExtras(routeExtra));
                }
                LogUtil.i(TAG, "Waterfall Sync: Route extras loaded successfully.");
            }

            @Override
            public void onError(Object... objs) {
                // On error the status stays false, as written at the start of this method.
                LogUtil.e(TAG, "Waterfall Sync: Route extras downloading failed.");
            }
        });
    }

    public final void syncServiceOrders() {
        LogUtil.i(TAG, "Waterfall Sync: Getting service orders...");
        routeStopRepository.insertTableSyncStatus(SERVICE_ORDER_TABLE_INDEX,
                tableNames.get(SERVICE_ORDER_TABLE_INDEX), false);
        UUID taskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("loadServiceOrders", taskId, () -> runLoadServiceOrders(taskId));
    }

    public final void syncStatuses() {
        LogUtil.i(TAG, "Waterfall Sync: Getting statuses...");
        routeStopRepository.insertTableSyncStatus(STATUS_TABLE_INDEX,
                tableNames.get(STATUS_TABLE_INDEX), false);
        UUID taskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("loadStatuses", taskId, () -> runRefreshStatuses(taskId));
    }

    /**
     * Applies the operations to the "com.dalrolio.android.emobile" authority. RemoteException and
     * OperationApplicationException are logged rather than thrown. The finally clears the caller's
     * list whether or not the batch succeeded.
     */
    public final void applyBatchSafely(ContentResolver cr, ArrayList<ContentProviderOperation> cpo) {
        try {
            cr.applyBatch("com.dalrolio.android.emobile", cpo);
        } catch (RemoteException | OperationApplicationException e) {
            LogUtil.e(TAG, e);
        } finally {
            cpo.clear();
        }
    }

    public final void syncUsers() {
        LogUtil.i(TAG, "Waterfall Sync: Getting users...");
        routeStopRepository.insertTableSyncStatus(USER_TABLE_INDEX,
                tableNames.get(USER_TABLE_INDEX), false);
        UUID taskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("loadUsers", taskId, () -> runRefreshUsers(taskId));
    }

    public final void syncVehicles() {
        LogUtil.i(TAG, "Waterfall Sync: Getting vehicles...");
        routeStopRepository.insertTableSyncStatus(VEHICLE_TABLE_INDEX,
                tableNames.get(VEHICLE_TABLE_INDEX), false);
        UUID taskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("loadVehicles", taskId, () -> runRefreshVehicles(taskId));
    }

    public final void syncVendors() {
        LogUtil.i(TAG, "Waterfall Sync: Getting vendors...");
        routeStopRepository.insertTableSyncStatus(VENDOR_TABLE_INDEX,
                tableNames.get(VENDOR_TABLE_INDEX), false);
        UUID taskId = UUID.randomUUID();
        AppExecutors.weakThreadHandler.post("loadVendors", taskId, () -> runRefreshVendors(taskId));
    }

    /**
     * Replaces the field with whatever Config currently holds, possibly null.
     */
    public final void loadApiCredentials() {
        apiCredentials = Config.getApiCredentials();
    }

    /**
     * Only ServerException and UnauthorizedException trigger a token refresh; any other
     * IOException is only logged. The token is cleared on every auth error, but a new one is
     * fetched only while tokenRetryCount is under 50. If retrieveNewToken throws, the error is
     * logged and apiCredentials keeps its previous value.
     */
    public final void handleAuthError(IOException ioe) {
        if (!(ioe instanceof HandlerException.ServerException || ioe instanceof HandlerException.UnauthorizedException)) {
            LogUtil.e(TAG, ioe);
        } else {
            // start to fetch new token
            Config.getApiCredentials().token = null;
            try {
                if (this.tokenRetryCount < 50) {
                    this.tokenRetryCount++;
                    this.apiCredentials = CoreApplication.sNetworkUtils.retrieveNewToken(true);
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Fetches a token only when there are no credentials or they fail areValid(). Unlike
     * handleAuthError, it does not count toward tokenRetryCount. Errors whose message contains
     * "thread interrupted", or that have no message, are not logged.
     */
    public final void ensureApiCredentials() {
        if (this.apiCredentials == null || !this.apiCredentials.areValid()) {
            try {
                this.apiCredentials = CoreApplication.sNetworkUtils.retrieveNewToken(true);
            } catch (IOException e) {
                if (e.getMessage() != null && !e.getMessage().contains("thread interrupted")) {
                    LogUtil.e(TAG, e);
                }
                // DO NOT HANDLE AUTH ERROR
            }
        }
    }

    /**
     * Credentials are ensured synchronously before the touch is posted, so runTouchNode's request
     * can use a fresh token when one was needed.
     */
    public final void touchNodeIfOnline() {
        if (NetworkUtils.isOnline(true)) {
            ensureApiCredentials();
            UUID taskId = UUID.randomUUID();
            AppExecutors.weakThreadHandler.post("touchNode", taskId, () -> runTouchNode(taskId));
        } else {
            LogUtil.w(TAG, "touchNode failed. Authentication/internet connectivity issue");
        }
    }

    /**
     * The SyncResult counters go up once per call, however many events EventUtils sends. A null
     * SyncResult is allowed, and performUpload may pass one through.
     */
    public final void uploadEvents(final SyncResult syncResult, Context context) {
        LogUtil.d(TAG, "uploadEvents");
        if (!NetworkUtils.isOnline(true)) {
            LogUtil.w(TAG, "uploadEvents failed. Authentication/internet connectivity issue");
            return;
        }

        EventUtils.uploadEvents(context);
        if (syncResult != null) {
            syncResult.stats.numUpdates++;
            syncResult.stats.numEntries++;
        }
    }

    /**
     * load from core
     */
    public void loadFromCore(int choice, Context context) {
        // Choice 0 clears the stored table statuses and then issues all twelve table loads. Route
        // extras and LEED start their own callbacks; the rest are posted tasks. The loads are
        // asynchronous, so the call order does not fix the order in which tables finish. Any
        // unknown choice, such as 7, is only logged.
        LogUtil.i(TAG, "loadFromCore : " + choice);
        switch (choice) {
            case 0:
                // load every table
                routeStopRepository.clearDataTable();
                syncVehicles();
                syncStatuses();
                syncVendors();
                syncCodes();
                syncInventoryYards();
                syncServiceOrders();
                syncRouteExtras();
                loadLeedElements(null);
                syncOrderPriorities();
                syncInventory();
                syncUsers();
                syncConfigurations(context);
                break;
            case VEHICLE_TABLE_INDEX:
                syncVehicles();
                break;
            case STATUS_TABLE_INDEX:
                syncStatuses();
                break;
            case VENDOR_TABLE_INDEX:
                syncVendors();
                break;
            case CODE_TABLE_INDEX:
                syncCodes();
                break;
            case INVENTORY_YARD_TABLE_INDEX:
                syncInventoryYards();
                break;
            case SERVICE_ORDER_TABLE_INDEX:
                syncServiceOrders();
                break;
            case ROUTE_EXTRA_TABLE_INDEX:
                syncRouteExtras();
                break;
            case LEED_TABLE_INDEX:
                loadLeedElements(null);
                break;
            case ORDER_PRIORITY_TABLE_INDEX:
                syncOrderPriorities();
                break;
            case INVENTORY_TABLE_INDEX:
                syncInventory();
                break;
            case USER_TABLE_INDEX:
                syncUsers();
                break;
            case CONFIGURATION_TABLE_INDEX:
                syncConfigurations(context);
                break;
            default:
                LogUtil.i(TAG, "load from core invalid choice");
                break;
        }
    }

    /**
     * upload pictures
     */
    public void performImageUpload(List<ImageEvent> events, Context context) {
        // Checks run in order: an upload already running, connectivity, credentials loaded from
        // Config when missing, and validity. If the credentials are invalid the method returns
        // silently and the flag stays false.
        LogUtil.d(TAG, "performImageUpload");
        if (imageUploadRunning) {
            LogUtil.i(TAG, "performImageUpload already running");
            return;
        }

        if (!NetworkUtils.isOnline(true)) {
            LogUtil.w(TAG, "performImageUpload failed. Authentication/internet connectivity issue");
            return;
        }

        if (apiCredentials == null) {
            loadApiCredentials();
        }
        if (apiCredentials != null && apiCredentials.areValid()) {
            final long start = System.currentTimeMillis();
            // Set before posting, so a second call made while the task is still queued returns
            // early instead of starting a parallel upload.
            imageUploadRunning = true;

            UUID taskId = UUID.randomUUID();
            AppExecutors.weakThreadHandler.post("performImageUpload", taskId,
                    () -> runImageUpload(context, events, start, taskId));
        }
    }

    /**
     * sync remote
     */
    public void performSync(SyncResult syncResult, int flags, boolean manual, Context context) {
        // Only the remote bit matters. The manual flag decides which tables are reloaded, and a
        // non-manual remote sync reloads nothing. Either way the elapsed time is tracked, the
        // last-init time is stored and the counters go up.
        LogUtil.i(TAG, "Performing Sync : Manual: " + manual);
        if (!NetworkUtils.isOnline(true)) {
            LogUtil.w(TAG, "performSync failed. Authentication/internet connectivity issue");
            return;
        }
        final ContentResolver resolver = context.getContentResolver();
        final ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        // Sync flags are different bits, so "and" can be used to check what needs to happen.
        final boolean remote = ((flags & FLAG_SYNC_REMOTE) != 0);
        // The check and set happen under syncLock, so a concurrent caller returns without syncing;
        // the flag is cleared in the finally block below.
        synchronized (syncLock) {
            if (syncInProgress) {
                return;
            }
            syncInProgress = true;
        }
        try {
            if (remote) {
                try {
                    final long start = System.currentTimeMillis();
                    if (manual) {
                        long durationSinceLotInit = SyncUtils.getDurationSinceLastInit(context);
                        // 60,000,000 ms is 1,000 minutes, about 16.7 hours. For example, with two
                        // hours since the last init, vehicles present and no codes stored, only
                        // codes are reloaded. Past the limit, six tables are reloaded regardless
                        // of their counts.
                        if (durationSinceLotInit < 60000000L) {
                            if (routeDefaultsRepository.getVehiclesCount() == 0) {
                                loadFromCore(VEHICLE_TABLE_INDEX, context);
                            }
                            if (routeDefaultsRepository.getCodesCount() == 0) {
                                loadFromCore(CODE_TABLE_INDEX, context);
                            }

                        } else {
                            loadFromCore(VEHICLE_TABLE_INDEX, context);
                            loadFromCore(STATUS_TABLE_INDEX, context);
                            loadFromCore(VENDOR_TABLE_INDEX, context);
                            loadFromCore(CODE_TABLE_INDEX, context);
                            loadFromCore(USER_TABLE_INDEX, context);
                            loadFromCore(CONFIGURATION_TABLE_INDEX, context);
                        }
                    }
                    final long result = System.currentTimeMillis() - start;
                    final String message = "Remote Sync took: " + result + "ms";
                    LogUtil.d(TAG, message);
                    Tracker.getTracker().trackEvent(message, null, null, 0);
                    // Stored on every remote run, manual or not, so the next manual sync within
                    // the window takes the lighter path.
                    SyncUtils.setLastInit(context, System.currentTimeMillis());

                    if (syncResult != null) {
                        syncResult.stats.numUpdates++;
                        syncResult.stats.numEntries++;
                    }
                    Tracker.getTracker().dispatch();
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, e);
                }
            }

            if (!batch.isEmpty()) {
                applyBatchSafely(resolver, batch);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            syncInProgress = false;
        }
    }

    /**
     * upload local changes
     */
    public boolean performUpload(final SyncResult syncResult, boolean fromRetry, Context context) {
        // Returns false only when offline. True means the work was handed to the repository
        // callbacks, not that anything finished uploading.
        LogUtil.i(TAG, "performUpload");
        if (!NetworkUtils.isOnline(true)) {
            LogUtil.w(TAG, "performUpload failed. Authentication/internet connectivity issue");
            return false;
        }
        /*
        * if tables are not loaded, load them from core again
         */
        if (fromRetry) {
            // Only on a retry: every table reported as not loaded is requested again by its index
            // through loadFromCore.
            routeStopRepository.getDataTablesNotLoaded(dataTables -> loadTablesFromCore(context, dataTables));
        }
        /*
        * upload pending events
         */
        routeDefaultsRepository.getEvents(list -> uploadEventsIfPending(syncResult, context, list));
        /*
        * upload pictures
         */
        routeDefaultsRepository.getImageEvents(eventList -> uploadImagesIfPending(context, eventList));
        return true;
    }

    /**
     * trigger sync with core
     */
    public void triggerWaterfallSync(boolean configurationRetry, Context context) {
        // Stored before the connectivity check, so even an offline call sets the flag for the next
        // configuration refresh.
        this.configInitRequested = configurationRetry;
        try {
            // A failed cache clear is logged and does not stop the sync.
            clearCacheDirs(context);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        if (!NetworkUtils.isOnline(true)) {
            LogUtil.w(TAG, "triggerWaterfallSync: tablet has no internet/authenticated");
        } else {
            final UUID taskId = UUID.randomUUID();
            // Start the waterfall process with health check. We don't get the data if the core server is not live.
            AppExecutors.weakThreadHandler.post("triggerWaterfallSync", taskId, () -> runHealthCheck(context, taskId));
            // Runs right after posting, without waiting for the health check result, so old photos
            // are removed even if the server turns out to be offline.
            routeStopRepository.deleteOldPhotos();
        }
    }


}
