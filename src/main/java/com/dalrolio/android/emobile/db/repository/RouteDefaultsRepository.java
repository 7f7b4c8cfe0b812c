/*
 * Gives the app's route-default data (codes, vendors, vehicles, statuses, events, configurations,
 * DVR camera and Wi-Fi rows, facilities, log files and chat-derived usernames) one asynchronous
 * front over the local database. Most public methods queue the work on the disk executor. There a
 * private helper makes one DAO call, then posts a notify or log method to the main thread. Read
 * results reach callers only through those main-thread notify methods, which skip a null callback.
 * When the configuration table is empty, it can be refilled from a WorkContainer stream on a named
 * handler thread, which is quit once a result or an error arrives.
 */
package com.dalrolio.android.emobile.db.repository;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.callback.LoadClientFacilityCallback;
import com.dalrolio.android.emobile.db.callback.LoadCodeCallback;
import com.dalrolio.android.emobile.db.callback.LoadConfigurationCallback;
import com.dalrolio.android.emobile.db.callback.LoadConfigurationOrErrorCallback;
import com.dalrolio.android.emobile.db.callback.LoadDvrCamConfigCallback;
import com.dalrolio.android.emobile.db.callback.LoadDvrStatusCallback;
import com.dalrolio.android.emobile.db.callback.LoadDvrWifiCallback;
import com.dalrolio.android.emobile.db.callback.LoadEventCallback;
import com.dalrolio.android.emobile.db.callback.LoadImageEventCallback;
import com.dalrolio.android.emobile.db.callback.LoadLeedElementsCallback;
import com.dalrolio.android.emobile.db.callback.LoadLogFileDataCallback;
import com.dalrolio.android.emobile.db.callback.LoadRouteExtraCallback;
import com.dalrolio.android.emobile.db.callback.LoadStatusCallback;
import com.dalrolio.android.emobile.db.callback.LoadUserCallback;
import com.dalrolio.android.emobile.db.callback.LoadVehicleCallback;
import com.dalrolio.android.emobile.db.callback.LoadVendorCallback;
import com.dalrolio.android.emobile.db.callback.LoadVendorCodeCallback;
import com.dalrolio.android.emobile.db.callback.UpdateEventsCallback;
import com.dalrolio.android.emobile.db.entity.ChatState;
import com.dalrolio.android.emobile.db.entity.DvrCamConfig;
import com.dalrolio.android.emobile.db.entity.DvrStatus;
import com.dalrolio.android.emobile.db.entity.DvrWifi;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.entity.LeedElement;
import com.dalrolio.android.emobile.db.entity.LogFileData;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Configuration;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.User;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.io.model.Vendor;
import com.dalrolio.android.emobile.io.model.VendorCode;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RouteDefaultsRepository {

    /**
     * DAOs are fetched from this at each call site rather than held in fields, so every helper
     * goes through the same database instance.
     */
    public final AppDatabase database;
    /**
     * diskIO() runs the DAO work and mainThread() runs callbacks and log lines. Whether two queued
     * calls can overlap depends on the executor behind diskIO().
     */
    public final AppExecutors executors;

    /**
     * Only stores its two collaborators and opens or queries nothing, so the database must already
     * be usable when the first method is called.
     */
    public RouteDefaultsRepository(AppExecutors executors, AppDatabase database) {
        this.executors = executors;
        this.database = database;
    }

    /**
     * Clears are fire-and-forget with no callback. A caller that reads right after can count on an
     * empty table only if its read is queued behind the clear on the same executor.
     */
    public void clearCodes() {
        executors.diskIO().execute(this::clearCodeTable);
    }

    public void clearConfiguration() {
        executors.diskIO().execute(this::clearConfigurationTable);
    }

    /**
     * The truck number is passed on as the device id key of the camera-config table, so only that
     * truck's rows are removed.
     */
    public void clearDvrCamConfigs(String truckNumber) {
        executors.diskIO().execute(() -> clearDvrCamConfigTable(truckNumber));
    }

    /**
     * Like the other plain clears, this posts nothing to the main thread, neither a log line nor a
     * callback.
     */
    public void clearEvents() {
        executors.diskIO().execute(this::clearEventTable);
    }

    public void clearImageEvents() {
        executors.diskIO().execute(this::clearImageEventTable);
    }

    /**
     * onSuccess runs on the main thread once the clear has returned. Null is allowed and is
     * skipped by runIfPresent.
     */
    public void clearLeedElements(Runnable onSuccess) {
        executors.diskIO().execute(() -> clearLeedElementsThen(onSuccess));
    }

    /**
     * Unlike most clears, this one posts a debug log line to the main thread after the table is
     * emptied.
     */
    public void clearRouteExtras() {
        executors.diskIO().execute(this::clearRouteExtrasTable);
    }

    public void clearStatuses() {
        executors.diskIO().execute(this::clearStatusTable);
    }

    public void clearUsers() {
        executors.diskIO().execute(this::clearUserTable);
    }

    public void clearVehicles() {
        executors.diskIO().execute(this::clearVehicleTable);
    }

    public void clearVendorCodes() {
        executors.diskIO().execute(this::clearVendorCodeTable);
    }

    public void clearVendors() {
        executors.diskIO().execute(this::clearVendorTable);
    }

    /**
     * Deletion is queued with no callback and no log, unlike insertLogFileData, which logs the
     * file name.
     */
    public void deleteLogFile(LogFileData data) {
        executors.diskIO().execute(() -> deleteLogFileData(data));
    }

    /**
     * facilityType filters the rows. getScales and getYards call this with fixed type strings, so
     * a new facility kind needs a new wrapper or a direct call with its type string.
     */
    public final void fetchClientFacilities(String facilityType,
                                            LoadClientFacilityCallback callback) {

        final LoadClientFacilityCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadClientFacilities(facilityType, currentCallback));
    }

    /**
     * Two code lists are read and the vendor-specific one is preferred. See loadCodesForVendor for
     * how the lists are built and notifyCodesOrFallbackLoaded for the choice between them.
     */
    public void getCodes(int materialVendorId, int defaultVendorId,
                         boolean filter, LoadCodeCallback callback) {

        final LoadCodeCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> {
            // The arguments are reordered here: the private helper takes defaultVendorId first and
            // materialVendorId last, so keep both signatures in mind when editing either one.
            loadCodesForVendor(defaultVendorId, filter, materialVendorId, currentCallback);
        });
    }

    /**
     * Delivers the codeDao().getCodesExtra() result through the same onCodesLoaded used by the
     * other code queries.
     */
    public void getCodesExtra(LoadCodeCallback callback) {

        final LoadCodeCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadCodesExtra(currentCallback));
    }

    /**
     * Returns whatever the table holds, even an empty list. Use getConfigurationWithReload when an
     * empty table should trigger a refresh.
     */
    public void getConfiguration(LoadConfigurationCallback callback) {

        final LoadConfigurationCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadConfigurations(currentCallback));
    }

    /**
     * An empty table is not handed back as an empty list. It starts a refresh through the
     * WorkContainer, and the callback then gets either the configurations or onDataNotAvailable.
     */
    public void getConfigurationWithReload(WorkContainer workContainer,
                                           LoadConfigurationOrErrorCallback callback) {

        final LoadConfigurationOrErrorCallback currentCallback
                = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadConfigurationOrReload(workContainer,
                currentCallback));
    }

    /**
     * The truck number doubles as the device id used by the camera-config DAO.
     */
    public void getDvrCamConfigs(String truckNumber,
                                 LoadDvrCamConfigCallback callback) {

        final LoadDvrCamConfigCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadDvrCamConfigs(truckNumber, currentCallback));
    }

    /**
     * Narrows by both status id and truck. The result still arrives as a list through
     * onDvrStatusesLoaded.
     */
    public void getDvrStatus(int statusId, String truckNumber,
                             LoadDvrStatusCallback callback) {

        final LoadDvrStatusCallback currentCallback
                = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadDvrStatus(statusId, truckNumber,
                currentCallback));
    }

    /**
     * All DVR status rows for one truck, delivered through the same onDvrStatusesLoaded as the
     * single-status lookup.
     */
    public void getDvrStatuses(String truckNumber,
                               LoadDvrStatusCallback callback) {

        final LoadDvrStatusCallback currentCallback
                = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadDvrStatuses(truckNumber, currentCallback));
    }

    /**
     * No filter, so Wi-Fi rows for every device come back. The overload taking a device id narrows
     * the query to one device.
     */
    public void getDvrWifi(LoadDvrWifiCallback callback) {

        final LoadDvrWifiCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadDvrWifi(currentCallback));
    }

    /**
     * Unfiltered event list. The overload taking an EventType narrows it by type.
     */
    public void getEvents(LoadEventCallback callback) {

        final LoadEventCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadEvents(currentCallback));
    }

    /**
     * The DAO gives a List, so the callback receives a list rather than a single Event and has to
     * cope with it having no element.
     */
    public void getFirstEvent(LoadEventCallback callback) {

        final LoadEventCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadFirstEvent(currentCallback));
    }

    /**
     * Image events are read from their own DAO and delivered through onImageEventsLoaded.
     */
    public void getImageEvents(LoadImageEventCallback callback) {

        final LoadImageEventCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadImageEvents(currentCallback));
    }

    /**
     * Like getFirstEvent, the result is a List handed to onEventsLoaded, so callers must not
     * assume it has exactly one element.
     */
    public void getLastUploadedEvent(LoadEventCallback callback) {

        final LoadEventCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadLastUploadedEvent(currentCallback));
    }

    /**
     * The WeakReference itself is passed along and resolved only on the main thread. If the
     * callback has been collected by then, nothing on it is called. An empty result goes to
     * onDataNotAvailable instead of onLoaded.
     */
    public void loadLeedElements(LoadLeedElementsCallback callback) {

        final WeakReference<LoadLeedElementsCallback> wrCallback = new WeakReference<>(callback);

        executors.diskIO().execute(() -> fetchLeedElements(wrCallback));
    }

    /**
     * Lists stored log-file rows. The insert and delete methods below keep this table current.
     */
    public void getLogFileDatas(LoadLogFileDataCallback callback) {

        final LoadLogFileDataCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadLogFileDatas(currentCallback));
    }

    /**
     * Material codes come from the same codeDao().getCodes(boolean) query with true passed in; see
     * loadMaterialCodes.
     */
    public void getMaterialCodes(LoadCodeCallback callback) {

        final LoadCodeCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadMaterialCodes(currentCallback));
    }

    /**
     * Material vendors come from their own vendorDao query, separate from the full list that
     * getVendors returns.
     */
    public void getMaterialVendors(LoadVendorCallback callback) {

        final LoadVendorCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadMaterialVendors(currentCallback));
    }

    /**
     * A missing row reaches the callback as onDataNotAvailable, not as a null passed to
     * onRouteExtraLoaded.
     */
    public void getRouteExtra(int vehicleId, LoadRouteExtraCallback callback) {

        final LoadRouteExtraCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadRouteExtra(vehicleId, currentCallback));
    }

    /**
     * Shorthand for fetchClientFacilities with the "scale" type string.
     */
    public void getScales(LoadClientFacilityCallback callback) {

        fetchClientFacilities("scale", callback);
    }

    /**
     * Returns a list for one status id, delivered through the same onStatusesLoaded as the full
     * status list.
     */
    public void getStatus(int statusId, LoadStatusCallback callback) {

        final LoadStatusCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadStatus(statusId, currentCallback));
    }

    public void getStatuses(LoadStatusCallback callback) {

        final LoadStatusCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadStatuses(currentCallback));
    }

    /**
     * Besides the stored users, names are harvested from the current user's chat history; see
     * loadUsernames for the merge rules.
     */
    public void getUsernames(LoadUserCallback callback) {

        final LoadUserCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadUsernames(currentCallback));
    }

    public void getVehicle(int vehicleId, LoadVehicleCallback callback) {

        final LoadVehicleCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadVehicle(vehicleId, currentCallback));
    }

    public void getVehicles(LoadVehicleCallback callback) {

        final LoadVehicleCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadVehicles(currentCallback));
    }

    /**
     * vendorCode here is a string key for looking up a vendor, not the VendorCode entity.
     */
    public void getVendor(String vendorCode, LoadVendorCallback callback) {

        final LoadVendorCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadVendor(vendorCode, currentCallback));
    }

    /**
     * Reads go through vendorCodeDao, while inserts and clears of vendor codes in this class go
     * through codeDao.
     */
    public void getVendorCodes(int vendorId, LoadVendorCodeCallback callback) {

        final LoadVendorCodeCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadVendorCode(vendorId, currentCallback));
    }

    public void getVendors(LoadVendorCallback callback) {

        final LoadVendorCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadVendors(currentCallback));
    }

    /**
     * Shorthand for fetchClientFacilities with the "yard" type string.
     */
    public void getYards(LoadClientFacilityCallback callback) {

        fetchClientFacilities("yard", callback);
    }

    /**
     * Runs synchronously on the calling thread, unlike the queued methods. Call it off the main
     * thread wherever main-thread database access is not allowed.
     */
    public int getCodesCount() {

        return database.codeDao().getCount();
    }

    /**
     * Also synchronous on the caller's thread, with the same threading caveat as getCodesCount.
     */
    public int getVehiclesCount() {

        return database.vehicleDao().getCount();
    }

    /**
     * The varargs array goes straight to insertOrUpdate. An empty call still queues a write and
     * then logs a count of 0.
     */
    public void insertClientFacilities(ClientFacility... clientFacilities) {

        executors.diskIO().execute(() -> saveClientFacilities(clientFacilities));
    }

    /**
     * If the write throws IllegalStateException, saveCodes logs and swallows it, so the caller
     * gets no signal either way.
     */
    public void insertCodes(Code... codes) {

        executors.diskIO().execute(() -> saveCodes(codes));
    }

    public void insertConfigurations(Configuration... configurations) {

        executors.diskIO().execute(() -> saveConfigurations(configurations));
    }

    /**
     * Events are upserted with no callback. Use updateEventsSent when the caller needs to know
     * that the write has finished.
     */
    public void insertEvents(Event... events) {

        executors.diskIO().execute(() -> saveEvents(events));
    }

    public void insertImageEvents(ImageEvent... events) {

        executors.diskIO().execute(() -> saveImageEvents(events));
    }

    /**
     * onSuccess may be null. It runs on the main thread after the upsert and after the element
     * count has been logged.
     */
    public void insertLeedElement(Runnable onSuccess, LeedElement... elements) {

        executors.diskIO().execute(() -> saveLeedElements(elements, onSuccess));
    }

    /**
     * After the write, the file name is logged on the main thread, which reads the public fileName
     * field, so data must not be null.
     */
    public void insertLogFileData(LogFileData data) {

        executors.diskIO().execute(() -> saveLogFileData(data));
    }

    /**
     * Single-row insertOrReplace. The follow-up log reads the camera id, so config must not be
     * null.
     */
    public void insertOrReplaceDvrCamConfig(DvrCamConfig config) {

        executors.diskIO().execute(() -> saveDvrCamConfig(config));
    }

    /**
     * Single-row insertOrReplace. The follow-up log reads the status id, so status must not be
     * null.
     */
    public void insertOrReplaceDvrStatus(DvrStatus status) {

        executors.diskIO().execute(() -> saveDvrStatus(status));
    }

    /**
     * The follow-up log reads the SSID, so wifi must not be null.
     */
    public void insertOrUpdateDvrWifi(DvrWifi wifi) {

        executors.diskIO().execute(() -> saveDvrWifi(wifi));
    }

    /**
     * If the write throws IllegalStateException, it is logged and dropped. On success, only the
     * no-op onRouteExtraSaved is posted.
     */
    public void insertRouteExtras(RouteExtra extras) {

        executors.diskIO().execute(() -> saveRouteExtra(extras));
    }

    /**
     * Goes through saveStatuses, which catches IllegalStateException, unlike the event and
     * configuration inserts.
     */
    public void insertStatus(Status... statuses) {

        executors.diskIO().execute(() -> saveStatuses(statuses));
    }

    public void insertUsers(User... users) {

        executors.diskIO().execute(() -> saveUsers(users));
    }

    public void insertVehicles(Vehicle... vehicles) {

        executors.diskIO().execute(() -> saveVehicles(vehicles));
    }

    public void insertVendorCodes(VendorCode... vendorCodes) {

        executors.diskIO().execute(() -> saveVendorCodes(vendorCodes));
    }

    public void insertVendors(Vendor... vendors) {

        executors.diskIO().execute(() -> saveVendors(vendors));
    }

    /**
     * Only rows with the given facility code are removed; other facility types stay.
     */
    public void removeAllFacilities(String facilityCode) {

        executors.diskIO().execute(() -> clearClientFacilities(facilityCode));
    }

    /**
     * Stored as the default material trans code id on that vehicle's route-extra row, then the
     * code id is logged.
     */
    public void setDefaultMaterialCode(int vehicleId, int defaultCodeId) {

        executors.diskIO().execute(() -> setDefaultMaterialCodeId(vehicleId, defaultCodeId));
    }

    /**
     * Writes the skip status id into the vehicle's route-extra row. Nothing reports back to the
     * caller.
     */
    public void setDefaultSkip(int vehicleId, int skipId) {

        executors.diskIO().execute(() -> setDefaultSkipId(vehicleId, skipId));
    }

    /**
     * The vendor id is written as the vehicle's default material vendor id in the route-extra
     * table.
     */
    public void setDefaultVendor(int vehicleId, int vendorId) {

        executors.diskIO().execute(() -> setDefaultVendorId(vehicleId, vendorId));
    }

    /**
     * Each of the four DVR Wi-Fi setters updates one column of the row for deviceId and logs only
     * the device id, never the new value.
     */
    public void setDvrWifiBackupCamId(String deviceId, int backupCamId) {

        executors.diskIO().execute(() -> saveDvrWifiBackupCamId(deviceId, backupCamId));
    }

    public void setDvrWifiPassword(String deviceId, String password) {

        executors.diskIO().execute(() -> saveDvrWifiPassword(deviceId, password));
    }

    public void setDvrWifiPrimaryCamId(String deviceId, int primaryCamId) {

        executors.diskIO().execute(() -> saveDvrWifiPrimaryCamId(deviceId, primaryCamId));
    }

    public void setDvrWifiSsid(String deviceId, String ssid) {

        executors.diskIO().execute(() -> saveDvrWifiSsid(deviceId, ssid));
    }

    /**
     * Marks one event by id with the given sent time. updateEventsSent instead upserts whole Event
     * objects and reports a count.
     */
    public void updateEventSent(int eventId, long sentTime) {

        executors.diskIO().execute(() -> markEventSent(eventId, sentTime));
    }

    /**
     * The callback gets events.length, the number of events passed in, not a count of changed
     * rows.
     */
    public void updateEventsSent(UpdateEventsCallback callback, Event... events) {

        final UpdateEventsCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> updateEvents(events, currentCallback));
    }

    /**
     * The image event is identified by its uri, and the same uri appears in the debug log
     * afterwards.
     */
    public void updateImageEventIsSent(String uri) {

        executors.diskIO().execute(() -> markImageEventSent(uri));
    }

    /**
     * Only the vehicle id is passed to vehicleDao().update. The log line afterwards reports the
     * change as a lockout.
     */
    public void updateVehicleLockedOut(int vehicleId) {

        executors.diskIO().execute(() -> markVehicleLockedOut(vehicleId));
    }

    /**
     * vehicleId and activeOnly choose between the two codeDao().getCodes overloads inside
     * loadCodes.
     */
    public void getCodes(int vehicleId, boolean activeOnly, LoadCodeCallback callback) {

        final LoadCodeCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadCodes(vehicleId, activeOnly, currentCallback));
    }

    /**
     * The device id is handed to loadDvrWifiFor, whose parameter is named truckNumber. It is the
     * same key either way.
     */
    public void getDvrWifi(String deviceId, LoadDvrWifiCallback callback) {

        final LoadDvrWifiCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadDvrWifiFor(deviceId, currentCallback));
    }

    /**
     * Events are filtered by EventType and delivered through onEventsLoaded, just like the
     * unfiltered list.
     */
    public void getEvents(EventType type, LoadEventCallback callback) {

        final LoadEventCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadEventsByType(type, currentCallback));
    }

    /**
     * activeOnly is passed straight to statusDao().getStatuses(boolean).
     */
    public void getStatuses(boolean activeOnly, LoadStatusCallback callback) {

        final LoadStatusCallback currentCallback = new WeakReference<>(callback).get();

        executors.diskIO().execute(() -> loadStatusesFiltered(activeOnly, currentCallback));
    }

    /**
     * Runs on the disk thread. The log line is posted to the main thread only after the upsert
     * returns.
     */
    private void saveLogFileData(final LogFileData logFileData) {

        database.logFileDataDao().insertOrUpdate(logFileData);

        executors.mainThread().execute(() -> logLogFileInserted(logFileData));
    }


    /**
     * A null row, when the DAO finds none, is turned into onDataNotAvailable by
     * notifyRouteExtraLoaded.
     */
    private void loadRouteExtra(final int vehicleId,
                                final LoadRouteExtraCallback callback) {

        final RouteExtra extra =
                database.routeExtraDao().load(vehicleId);

        executors.mainThread().execute(() -> notifyRouteExtraLoaded(callback, extra));
    }

    /**
     * Writes first and notifies only afterwards, so onEventsUpdated means the upsert has already
     * returned.
     */
    private void updateEvents(final Event[] eventsInfo,
                              final UpdateEventsCallback callback) {

        database.eventDao().insertOrUpdate(eventsInfo);

        executors.mainThread().execute(() -> notifyEventsUpdated(callback, eventsInfo));
    }

    /**
     * Decides between cached rows and a remote refresh, based only on whether the configuration
     * table is empty.
     */
    private void loadConfigurationOrReload(final WorkContainer workContainer,
                                           final LoadConfigurationOrErrorCallback callback) {

        final List<Configuration> configList =
                database.configurationDao().getConfigurations();

        if (configList.isEmpty()) {
            // A fresh UUID tags this refresh. The same id is given to quitSafely later, so the
            // handler thread of this refresh can be stopped by id.
            UUID messageId = UUID.randomUUID();
            // The refresh is posted to the handler under the name "loadConfiguration" rather than
            // run on the disk executor that is running this method.
            executors.weakThreadHandler.post("loadConfiguration", messageId,
                    () -> fetchConfigurationsFromContainer(workContainer, callback, messageId));
        } else {
            // A non-empty cached list is delivered right away and no refresh starts.
            executors.mainThread().execute(
                    () -> notifyConfigurationLoaded(callback, configList));
        }
    }

    private void fetchConfigurationsFromContainer(final WorkContainer workContainer,
                                                  final LoadConfigurationOrErrorCallback callback,
                                                  final UUID threadId) {

        // Subscribes on the disk executor and observes on the Android main thread, so both
        // handlers run on the main thread. take(1) keeps only the first emission and then ends the
        // subscription, so later items from the stream are ignored.
        workContainer.refreshConfigurations()
                .subscribeOn(Schedulers.from(executors.diskIO()))
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(configurations
                        -> notifyConfigurationAndQuit(callback, threadId, configurations),
                        error -> notifyConfigurationErrorAndQuit(callback, threadId, error));
    }


    /**
     * The facility code limits which rows are cleared before the main-thread log line.
     */
    private void clearClientFacilities(String facilityCode) {

        database.clientFacilityDao().clear(facilityCode);

        executors.mainThread().execute(() -> logClientFacilitiesCleared());
    }

    /**
     * Empties the whole route-extra table, defaults for every vehicle included, then logs.
     */
    private void clearRouteExtrasTable() {

        database.routeExtraDao().clear();

        executors.mainThread().execute(() -> logRouteExtrasCleared());
    }

    /**
     * Receives the weak reference, not the callback, so whether a callback still exists is decided
     * after the query, on the main thread.
     */
    private void fetchLeedElements(final WeakReference<LoadLeedElementsCallback> wrCallback) {

        final List<LeedElement> elements = database.leedElementDao().load();

        executors.mainThread().execute(() -> notifyLeedElementsLoaded(elements, wrCallback));
    }

    /**
     * onSuccess is posted only after clear() returns. If clear throws, onSuccess never runs.
     */
    private void clearLeedElementsThen(Runnable onSuccess) {

        database.leedElementDao().clear();

        executors.mainThread().execute(() -> runIfPresent(onSuccess));
    }

    private void clearEventTable() {

        database.eventDao().clear();
    }

    /**
     * The full list goes to notifyEventsLoaded, even when it is empty.
     */
    private void loadEvents(final LoadEventCallback callback) {

        final List<Event> events = database.eventDao().getEvents();

        executors.mainThread().execute(() -> notifyEventsLoaded(callback, events));
    }

    private void loadEventsByType(final EventType type, final LoadEventCallback callback) {

        final List<Event> events = database.eventDao().getEvents(type);

        executors.mainThread().execute(() -> notifyEventListLoaded(callback, events));
    }

    /**
     * The DAO result is a list and is passed through as is; no element is picked out here.
     */
    private void loadLastUploadedEvent(final LoadEventCallback callback) {

        final List<Event> event = database.eventDao().getLastUploadedEvent();

        executors.mainThread().execute(() -> notifyLastUploadedEventLoaded(callback, event));
    }

    private void loadFirstEvent(final LoadEventCallback callback) {

        final List<Event> event = database.eventDao().getFirstEvent();

        executors.mainThread().execute(() -> notifyFirstEventLoaded(callback, event));
    }

    private void clearStatusTable() {

        database.statusDao().clear();
    }

    /**
     * A lookup by a single id still yields a List, and it is delivered unchanged, even when empty.
     */
    private void loadStatus(final int statusId, final LoadStatusCallback callback) {

        final List<Status> statusList = database.statusDao().getStatus(statusId);

        executors.mainThread().execute(() -> notifyStatusesLoaded(callback, statusList));
    }

    private void loadStatuses(final LoadStatusCallback callback) {

        final List<Status> statuses = database.statusDao().getStatuses();

        executors.mainThread().execute(() -> notifyStatusListLoaded(callback, statuses));
    }

    private void loadStatusesFiltered(final boolean activeOnly, final LoadStatusCallback callback) {

        final List<Status> statuses = database.statusDao().getStatuses(activeOnly);

        executors.mainThread().execute(() -> notifyStatusesFiltered(callback, statuses));
    }

    private void clearCodeTable() {

        database.codeDao().clear();
    }

    /**
     * vehicleId selects the DAO overload. The result is delivered even when empty;
     * notifyCodesLoaded logs and drops it if the callback is null.
     */
    private void loadCodes(final int vehicleId,
                           final boolean activeOnly,
                           final LoadCodeCallback callback) {

        final List<Code> codes = vehicleId != 0
                ? database.codeDao().getCodes(activeOnly)
                : database.codeDao().getCodes(vehicleId, activeOnly);

        executors.mainThread().execute(() -> notifyCodesLoaded(callback, codes));
    }

    private void loadCodesForVendor(final int defaultVendorId,
                                    final boolean filter,
                                    final int materialVendorId,
                                    final LoadCodeCallback callback) {

        final List<Code> codes = defaultVendorId != 0
                ? database.codeDao().getCodes(filter)
                : database.codeDao().getCodes(defaultVendorId, filter);

        // This query runs on every call, even when the general list ends up being used, so each
        // request costs two queries. filter is passed to both of them.
        final List<Code> vendorCodes = database.codeDao().getCodesForVendor(filter, materialVendorId);

        // vendor specific codes win, the general list is the fallback
        executors.mainThread().execute(() -> notifyCodesOrFallbackLoaded(callback, vendorCodes, codes));
    }

    private void clearConfigurationTable() {

        database.configurationDao().clear();
    }

    /**
     * No emptiness check here. An empty table reaches the callback as an empty list.
     */
    private void loadConfigurations(final LoadConfigurationCallback callback) {

        final List<Configuration> configList = database.configurationDao().getConfigurations();

        executors.mainThread().execute(() -> notifyConfigurationsLoaded(callback, configList));
    }

    private void clearVehicleTable() {

        database.vehicleDao().clear();
    }

    private void loadVehicles(final LoadVehicleCallback callback) {

        final List<Vehicle> vehicles = database.vehicleDao().getVehicles();

        executors.mainThread().execute(() -> notifyVehicleListLoaded(callback, vehicles));
    }

    /**
     * Vendor codes are cleared through codeDao. vendorCodeDao serves only the read in
     * loadVendorCode.
     */
    private void clearVendorCodeTable() {

        database.codeDao().clearVendorCodes();
    }

    private void loadVendorCode(final int vendorId, final LoadVendorCodeCallback callback) {

        final List<VendorCode> vendorCode = database.vendorCodeDao().getVendorCode(vendorId);

        executors.mainThread().execute(() -> notifyVendorCodesLoaded(callback, vendorCode));
    }

    private void clearUserTable() {

        database.userDao().clear();
    }

    private void loadUsernames(final LoadUserCallback callback) {

        // Starts from the stored usernames and then adds chat participants to this same list, so
        // the list that getUsernames returns must accept add().
        final List<String> usernames = database.userDao().getUsernames();

        // Chats are fetched for the current user's name as CoreUtils.getUsername(false) gives it.
        List<ChatState> chats = database.chatStateDao().getChats(CoreUtils.getUsername(false));
        // With no chats, the merge is skipped and the stored names are delivered unchanged.
        if (chats.size() > 0) {
            for (ChatState chat : chats) {
                // Trimming lets a sender stored with padding, such as " Me ", still count as the
                // local user. A null sender would throw here.
                String username = chat.getFromUsername().trim();
                // For the user's own messages, the @mentions are taken from the text instead of
                // adding the sender.
                if (username.equalsIgnoreCase("Me")) {
                    String content = chat.getContent();
                    // @(\S+) captures every run of non-space characters after @, punctuation
                    // included. In "hi @bob, @Alice" the names are "bob," and "Alice".
                    Pattern pattern = Pattern.compile("@(\\S+)");
                    Matcher matcher = pattern.matcher(content);
                    while (matcher.find()) {
                        String name = matcher.group(1);
                        // A mention of @me, in any case, ends the scan of this message. In "@ann
                        // @me @carl", ann is added but carl is not; later chats are still scanned.
                        if (name.equalsIgnoreCase("Me")) {
                            break;
                        }

                        // Mentions are deduplicated ignoring case: with "Bob" already stored, @bob
                        // is not added again.
                        boolean hasUsername = false;
                        for (String currName : usernames) {
                            if (currName.equalsIgnoreCase(name)) {
                                hasUsername = true;
                                break;
                            }
                        }

                        // Each new name goes into the list at once, so later mentions in the same
                        // message are checked against it. Senders in the other branch use
                        // contains, which is case-sensitive, so "bob" and "Bob" can both end up in
                        // the list.
                        if (!hasUsername) {
                            usernames.add(name);
                        }
                    }
                } else {
                    // not sent by self, add sender name to the user list
                    if (!usernames.contains(username))
                        usernames.add(username);
                }
            }
        }

        // The merged list is delivered on the main thread. notifyUsernamesLoaded logs an error and
        // drops it if the callback is null.
        executors.mainThread().execute(() -> notifyUsernamesLoaded(callback, usernames));
    }

    private void clearImageEventTable() {

        database.imageEventDao().clear();
    }

    private void loadImageEvents(final LoadImageEventCallback callback) {

        final List<ImageEvent> imageEvents = database.imageEventDao().getImageEvents();

        executors.mainThread().execute(() -> notifyImageEventsLoaded(callback, imageEvents));
    }

    /**
     * Removes the row with no follow-up log or callback.
     */
    private void deleteLogFileData(final LogFileData logFileData) {

        database.logFileDataDao().delete(logFileData);
    }

    private void loadLogFileDatas(final LoadLogFileDataCallback callback) {

        final List<LogFileData> logFileDatas = database.logFileDataDao().getLogFileDatas();

        executors.mainThread().execute(() -> notifyLogFileDatasLoaded(callback, logFileDatas));
    }

    /**
     * Clears only the camera configs keyed by this device id.
     */
    private void clearDvrCamConfigTable(String deviceId) {

        database.dvrCamConfigDao().clear(deviceId);
    }

    /**
     * All camera configs for one device id are delivered as a list, possibly empty.
     */
    private void loadDvrCamConfigs(final String deviceId, LoadDvrCamConfigCallback callback) {

        final List<DvrCamConfig> dvrCamConfigs = database.dvrCamConfigDao().getDvrCamConfigs(deviceId);

        executors.mainThread().execute(() -> notifyDvrCamConfigsLoaded(callback, dvrCamConfigs));

    }

    /**
     * A lookup by one id returns a list, delivered through the same onVehiclesLoaded as the full
     * vehicle list.
     */
    private void loadVehicle(final int vehicleId, final LoadVehicleCallback callback) {

        final List<Vehicle> vehicle = database.vehicleDao().getVehicle(vehicleId);

        executors.mainThread().execute(() -> notifyVehiclesLoaded(callback, vehicle));
    }

    /**
     * Writes the default material vendor column of the vehicle's route-extra row. The log line
     * shows only the vendor id.
     */
    private void setDefaultVendorId(final int vehicleId, final int vendorId) {

        database.routeExtraDao().setDefaultMaterialVendorId(vehicleId, vendorId);

        executors.mainThread().execute(() -> logDefaultMaterialVendorUpdated(vendorId));
    }

    /**
     * Writes the default skip status id for the vehicle, then logs that id on the main thread.
     */
    private void setDefaultSkipId(final int vehicleId, final int skipId) {

        database.routeExtraDao().setDefaultSkipId(vehicleId, skipId);

        executors.mainThread().execute(() -> logDefaultSkipUpdated(skipId));

    }

    /**
     * The material code id goes into the material trans code column of the vehicle's route-extra
     * row.
     */
    private void setDefaultMaterialCodeId(final int vehicleId, final int materialCodeId) {

        database.routeExtraDao().setDefaultMaterialTransCodeId(vehicleId, materialCodeId);

        executors.mainThread().execute(() -> logDefaultMaterialCodeUpdated(materialCodeId));
    }

    /**
     * Rows are filtered by facility code, such as the "scale" and "yard" strings passed by the
     * wrappers.
     */
    private void loadClientFacilities(final String facilityCode,
                                      final LoadClientFacilityCallback callback) {

        final List<ClientFacility> clientFacilities
                = database.clientFacilityDao().getClientFacilities(facilityCode);

        executors.mainThread().execute(() -> notifyClientFacilitiesLoaded(callback, clientFacilities));
    }

    /**
     * The sent time is stored as given. The log records only the event id.
     */
    private void markEventSent(final int eventId, final long sentTime) {

        database.eventDao().updateSent(eventId, sentTime);

        executors.mainThread().execute(() -> logEventSent(eventId));
    }

    /**
     * The update is keyed by uri only, and no sent time is passed, unlike markEventSent.
     */
    private void markImageEventSent(final String uri) {

        database.imageEventDao().updateSent(uri);

        executors.mainThread().execute(() -> logImageEventSent(uri));
    }

    private void markVehicleLockedOut(final int vehicleId) {

        database.vehicleDao().update(vehicleId);

        executors.mainThread().execute(() -> logVehicleLockedOut(vehicleId));
    }

    /**
     * Delivers the extra-code query and logs an error instead if the callback is null.
     */
    private void loadCodesExtra(final LoadCodeCallback callback) {

        final List<Code> codes = database.codeDao().getCodesExtra();

        executors.mainThread().execute(() -> notifyCodesExtraLoaded(callback, codes));
    }

    /**
     * Passes true to the same codeDao().getCodes(boolean) overload that loadCodes uses with its
     * activeOnly flag.
     */
    private void loadMaterialCodes(final LoadCodeCallback callback) {

        final List<Code> codes = database.codeDao().getCodes(true);

        executors.mainThread().execute(() -> notifyMaterialCodesLoaded(callback, codes));
    }

    /**
     * Uses the dedicated material-vendor query and reports through onVendorsLoaded.
     */
    private void loadMaterialVendors(final LoadVendorCallback callback) {

        final List<Vendor> vendors = database.vendorDao().getMaterialVendors();

        executors.mainThread().execute(() -> notifyMaterialVendorsLoaded(callback, vendors));
    }

    /**
     * Upserts the whole array, then logs its length on the main thread.
     */
    private void saveClientFacilities(final ClientFacility[] clientFacilities) {

        database.clientFacilityDao().insertOrUpdate(clientFacilities);

        executors.mainThread().execute(() -> logClientFacilitiesInserted(clientFacilities));
    }

    /**
     * Only IllegalStateException is caught. The log post sits inside the try, so it is skipped
     * when the write fails, and the error goes to LogUtil under the repository tag.
     */
    private void saveCodes(final Code[] codes) {

        try {
            database.codeDao().insertOrUpdate(codes);

            executors.mainThread().execute(() -> logCodesInserted(codes));
        } catch (IllegalStateException e) {
            LogUtil.e("RouteDefaultsRepo", e);
        }
    }

    /**
     * There is no catch here, so an exception from the write propagates into the disk executor and
     * the log line is never posted.
     */
    private void saveConfigurations(final Configuration[] configurations) {

        database.configurationDao().insertOrUpdate(configurations);

        executors.mainThread().execute(() -> logConfigurationsInserted(configurations));
    }

    private void saveEvents(final Event[] events) {

        database.eventDao().insertOrUpdate(events);

        executors.mainThread().execute(() -> logEventsInserted(events));
    }

    private void saveImageEvents(final ImageEvent[] imageEvents) {

        database.imageEventDao().insertOrUpdate(imageEvents);

        executors.mainThread().execute(() -> logImageEventsInserted(imageEvents));
    }

    /**
     * Upserts first. Then, on the main thread, the count is logged and onSuccess is run; onSuccess
     * does not run if the write throws.
     */
    private void saveLeedElements(final LeedElement[] elements,
                                  Runnable onSuccess) {

        database.leedElementDao().insertOrUpdate(elements);

        executors.mainThread().execute(
                () -> notifyLeedElementsInserted(elements, onSuccess));
    }

    /**
     * Single-row replace followed by a log of the camera id.
     */
    private void saveDvrCamConfig(final DvrCamConfig config) {

        database.dvrCamConfigDao().insertOrReplace(config);

        executors.mainThread().execute(() -> logDvrCamConfigInserted(config));
    }

    /**
     * Single-row replace followed by a log of the status id.
     */
    private void saveDvrStatus(final DvrStatus status) {

        database.dvrStatusDao().insertOrReplace(status);

        executors.mainThread().execute(() -> logDvrStatusInserted(status));
    }

    /**
     * statusId and truckNumber both narrow the query, and the matches come back as a list.
     */
    private void loadDvrStatus(int statusId, String truckNumber,
                               LoadDvrStatusCallback callback) {

        List<DvrStatus> dvrStatusList =
                database.dvrStatusDao().getDvrStatus(statusId, truckNumber);

        executors.mainThread().execute(() ->
                notifyDvrStatusesLoaded(callback, dvrStatusList));
    }

    /**
     * All statuses for the truck, delivered through onDvrStatusesLoaded.
     */
    private void loadDvrStatuses(String truckNumber, LoadDvrStatusCallback callback) {

        List<DvrStatus> dvrStatuses =
                database.dvrStatusDao().getDvrStatuses(truckNumber);

        executors.mainThread().execute(() ->
                notifyDvrStatusListLoaded(callback, dvrStatuses));
    }

    /**
     * Reads every DVR Wi-Fi row, with no device filter.
     */
    private void loadDvrWifi(LoadDvrWifiCallback callback) {

        List<DvrWifi> dvrWifiList =
                database.dvrWifiDao().getDvrWifi();

        executors.mainThread().execute(() ->
                notifyDvrWifisLoaded(callback, dvrWifiList));
    }

    /**
     * truckNumber here is the same key that the Wi-Fi setters call deviceId.
     */
    private void loadDvrWifiFor(String truckNumber, LoadDvrWifiCallback callback) {

        List<DvrWifi> dvrWifiList =
                database.dvrWifiDao().getDvrWifi(truckNumber);

        executors.mainThread().execute(() ->
                notifyDvrWifiListLoaded(callback, dvrWifiList));
    }

    /**
     * After the upsert, the SSID of the saved row is logged.
     */
    private void saveDvrWifi(final DvrWifi dvrWifi) {

        database.dvrWifiDao().insertOrUpdate(dvrWifi);

        executors.mainThread().execute(() -> logDvrWifiInserted(dvrWifi));
    }

    private void saveDvrWifiBackupCamId(final String deviceId,
                                        final int backupCamId) {

        database.dvrWifiDao().updateDvrBackupCamId(deviceId, backupCamId);

        executors.mainThread().execute(() -> logBackupCamUpdated(deviceId));
    }

    /**
     * The log line carries only the device id, so the password value does not appear in logs.
     */
    private void saveDvrWifiPassword(final String deviceId, final String password) {

        database.dvrWifiDao().updateDvrPassword(deviceId, password);

        executors.mainThread().execute(() -> logDvrWifiPasswordUpdated(deviceId));
    }

    private void saveDvrWifiPrimaryCamId(final String deviceId,
                                         final int primaryCamId) {

        database.dvrWifiDao().updateDvrPrimaryCamId(deviceId, primaryCamId);

        executors.mainThread().execute(() -> logPrimaryCamUpdated(deviceId));
    }

    private void saveDvrWifiSsid(final String deviceId, final String ssid) {

        database.dvrWifiDao().updateDvrSsid(deviceId, ssid);

        executors.mainThread().execute(() -> logDvrWifiSsidUpdated(deviceId));
    }

    /**
     * On success, only the no-op onRouteExtraSaved is posted. IllegalStateException is logged and
     * swallowed, and nothing reaches the caller.
     */
    private void saveRouteExtra(final RouteExtra extra) {

        try {
            database.routeExtraDao().insertOrUpdate(extra);

            executors.mainThread().execute(RouteDefaultsRepository::onRouteExtraSaved);
        } catch (IllegalStateException exc) {
            LogUtil.e("RouteDefaultsRepo", exc);
        }
    }

    /**
     * Same guarded pattern as saveCodes: the write and its log post sit inside the try, and only
     * IllegalStateException is caught.
     */
    private void saveStatuses(final Status[] statuses) {

        try {
            database.statusDao().insertOrUpdate(statuses);

            executors.mainThread().execute(() -> logStatusesInserted(statuses));
        } catch (IllegalStateException e) {
            LogUtil.e("RouteDefaultsRepo", e);
        }
    }

    /**
     * There is no catch, unlike the vehicle and vendor saves, so an exception propagates into the
     * disk executor.
     */
    private void saveUsers(final User[] users) {

        database.userDao().insertOrUpdate(users);

        executors.mainThread().execute(() -> logUsersInserted(users));
    }

    /**
     * Guarded like saveCodes. A failed write skips the count log and is only reported to LogUtil.
     */
    private void saveVehicles(final Vehicle[] vehicles) {

        try {
            database.vehicleDao().insertOrUpdate(vehicles);

            executors.mainThread().execute(() -> logVehiclesInserted(vehicles));
        } catch (IllegalStateException exc) {
            LogUtil.e("RouteDefaultsRepo", exc);
        }
    }

    /**
     * Vendor codes are inserted through codeDao, which matches clearVendorCodeTable.
     */
    private void saveVendorCodes(final VendorCode[] vendorCodes) {

        try {
            database.codeDao().insertVendorCodes(vendorCodes);

            executors.mainThread().execute(() -> logVendorCodesInserted(vendorCodes));
        } catch (IllegalStateException exc) {
            LogUtil.e("RouteDefaultsRepo", exc);
        }
    }

    /**
     * Guarded upsert. A failed write skips the count log and is only reported to LogUtil.
     */
    private void saveVendors(final Vendor[] vendors) {

        try {
            database.vendorDao().insertOrUpdate(vendors);

            executors.mainThread().execute(() -> logVendorsInserted(vendors));
        } catch (IllegalStateException e) {
            LogUtil.e("RouteDefaultsRepo", e);
        }
    }

    /**
     * Empties the vendor table with no follow-up log or callback.
     */
    private void clearVendorTable() {

        database.vendorDao().clear();
    }

    /**
     * Looks up by vendor code string, and the matches come back as a list.
     */
    private void loadVendor(final String vendorCode,
                            final LoadVendorCallback callback) {

        final List<Vendor> vendor = database.vendorDao().getVendor(vendorCode);

        executors.mainThread().execute(() -> notifyVendorsLoaded(callback, vendor));
    }

    private void loadVendors(final LoadVendorCallback callback) {

        final List<Vendor> vendors = database.vendorDao().getVendors();

        executors.mainThread().execute(() -> notifyVendorListLoaded(callback, vendors));
    }

    /**
     * This notify method and the ones that follow run on the main thread. The null-check methods
     * without a log skip a null callback silently; the code, vendor, vehicle and username variants
     * further down also log an error.
     */
    private static void notifyConfigurationsLoaded(LoadConfigurationCallback callback,
                                                   List<Configuration> configList) {

        if (callback == null) {
            return;
        }

        callback.onConfigurationLoaded(configList);
    }

    /**
     * The four event notifiers differ only in name. Each passes its list unchanged to
     * onEventsLoaded.
     */
    private static void notifyEventListLoaded(LoadEventCallback callback,
                                              List<Event> events) {

        if (callback == null) {
            return;
        }

        callback.onEventsLoaded(events);
    }

    private static void notifyLastUploadedEventLoaded(LoadEventCallback callback,
                                                      List<Event> events) {

        if (callback == null) {
            return;
        }

        callback.onEventsLoaded(events);
    }

    private static void notifyFirstEventLoaded(LoadEventCallback callback,
                                               List<Event> events) {

        if (callback == null) {
            return;
        }

        callback.onEventsLoaded(events);
    }

    private static void notifyEventsLoaded(LoadEventCallback callback,
                                           List<Event> events) {

        if (callback == null) {
            return;
        }

        callback.onEventsLoaded(events);

    }

    /**
     * The three status notifiers all hand their list unchanged to onStatusesLoaded.
     */
    private static void notifyStatusesLoaded(LoadStatusCallback callback,
                                             List<Status> statusList) {

        if (callback == null) {
            return;
        }

        callback.onStatusesLoaded(statusList);
    }

    private static void notifyStatusListLoaded(LoadStatusCallback callback,
                                               List<Status> statuses) {

        if (callback == null) {
            return;
        }

        callback.onStatusesLoaded(statuses);

    }

    private static void notifyStatusesFiltered(LoadStatusCallback callback,
                                               List<Status> statuses) {

        if (callback == null) {
            return;
        }

        callback.onStatusesLoaded(statuses);
    }

    /**
     * Both DVR status notifiers deliver through onDvrStatusesLoaded, with the list unchanged.
     */
    private static void notifyDvrStatusesLoaded(LoadDvrStatusCallback callback,
                                                List<DvrStatus> dvrStatusList) {

        if (callback == null) {
            return;
        }

        callback.onDvrStatusesLoaded(dvrStatusList);
    }

    private static void notifyDvrStatusListLoaded(LoadDvrStatusCallback callback,
                                                  List<DvrStatus> statuses) {

        if (callback == null) {
            return;
        }

        callback.onDvrStatusesLoaded(statuses);
    }

    /**
     * Both DVR Wi-Fi notifiers deliver through onDvrWifisLoaded, whether the list came from the
     * filtered or the unfiltered query.
     */
    private static void notifyDvrWifisLoaded(LoadDvrWifiCallback callback,
                                             List<DvrWifi> dvrWifiList) {

        if (callback == null) {
            return;
        }

        callback.onDvrWifisLoaded(dvrWifiList);
    }

    private static void notifyDvrWifiListLoaded(LoadDvrWifiCallback callback,
                                                List<DvrWifi> dvrWifiList) {

        if (callback == null) {
            return;
        }

        callback.onDvrWifisLoaded(dvrWifiList);
    }

    private static void notifyImageEventsLoaded(LoadImageEventCallback callback,
                                                List<ImageEvent> imageEvents) {

        if (callback == null) {
            return;
        }

        callback.onImageEventsLoaded(imageEvents);
    }


    /**
     * Passes the facility list through as is. A null callback is skipped without a log.
     */
    private static void notifyClientFacilitiesLoaded(LoadClientFacilityCallback callback,
                                                     List<ClientFacility> clientFacilityList) {

        if (callback == null) {
            return;
        }

        callback.onClientFacilityListLoaded(clientFacilityList);
    }

    private static void notifyDvrCamConfigsLoaded(LoadDvrCamConfigCallback callback,
                                                  List<DvrCamConfig> dvrCamConfigs) {

        if (callback == null) {
            return;
        }

        callback.onDvrCamConfigsLoaded(dvrCamConfigs);
    }

    /**
     * A null callback is logged as an error under the getCodes label before returning.
     */
    private static void notifyCodesLoaded(LoadCodeCallback callback, List<Code> codes) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getCodes: callback is null");
            return;
        }

        callback.onCodesLoaded(codes);
    }

    /**
     * Example: a vendor list [] with a general list [A, B] delivers [A, B]; a vendor list [C]
     * delivers [C] and drops the general list. If both are empty, the empty general list is
     * delivered.
     */
    private static void notifyCodesOrFallbackLoaded(LoadCodeCallback callback,
                                                    List<Code> codes,
                                                    List<Code> fallback) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getCodes: callback is null");
            return;
        }

        // codes must be non-null, since isEmpty is called on it with no check.
        if (!codes.isEmpty()) {
            callback.onCodesLoaded(codes);
        } else {
            callback.onCodesLoaded(fallback);
        }
    }

    /**
     * Same null handling as notifyCodesLoaded, but logged under the getMaterialCodes label.
     */
    private static void notifyMaterialCodesLoaded(LoadCodeCallback callback, List<Code> codes) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getMaterialCodes: callback is null");
            return;
        }

        callback.onCodesLoaded(codes);
    }

    /**
     * Logs under the getCodesExtra label when there is no callback to receive the list.
     */
    private static void notifyCodesExtraLoaded(LoadCodeCallback callback,
                                               List<Code> codesExtra) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getCodesExtra: callback is null");
            return;
        }

        callback.onCodesLoaded(codesExtra);
    }

    /**
     * Delivers vendor codes through onVendorCodesLoaded, or logs when the callback is null.
     */
    private static void notifyVendorCodesLoaded(LoadVendorCodeCallback callback,
                                                List<VendorCode> vendorCode) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getVendorCodes: callback is null");
            return;
        }

        callback.onVendorCodesLoaded(vendorCode);
    }

    /**
     * Gets the merged list from loadUsernames. A null callback is logged as an error.
     */
    private static void notifyUsernamesLoaded(LoadUserCallback callback,
                                              List<String> usernames) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getUsernames: callback is null");
            return;
        }

        callback.onUsernamesLoaded(usernames);
    }

    /**
     * Both vehicle notifiers log under the getVehicles label, so the log does not show which query
     * produced the result.
     */
    private static void notifyVehiclesLoaded(LoadVehicleCallback callback,
                                             List<Vehicle> vehicles) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getVehicles: callback is null");
            return;
        }

        callback.onVehiclesLoaded(vehicles);
    }

    private static void notifyVehicleListLoaded(LoadVehicleCallback callback,
                                                List<Vehicle> vehicles) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getVehicles: callback is null");
            return;
        }

        callback.onVehiclesLoaded(vehicles);
    }

    /**
     * The three vendor notifiers share the getVendors label in their null-callback log.
     */
    private static void notifyVendorsLoaded(LoadVendorCallback callback,
                                            List<Vendor> vendors) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getVendors: callback is null");
            return;
        }

        callback.onVendorsLoaded(vendors);
    }

    private static void notifyVendorListLoaded(LoadVendorCallback callback,
                                               List<Vendor> vendors) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getVendors: callback is null");
            return;
        }

        callback.onVendorsLoaded(vendors);
    }

    private static void notifyMaterialVendorsLoaded(LoadVendorCallback callback,
                                                    List<Vendor> vendors) {

        if (callback == null) {
            LogUtil.e("RouteDefaultsRepo", "getVendors: callback is null");
            return;
        }

        callback.onVendorsLoaded(vendors);
    }

    /**
     * A null callback is skipped. A null row becomes onDataNotAvailable, and a present row goes to
     * onRouteExtraLoaded.
     */
    private static void notifyRouteExtraLoaded(final LoadRouteExtraCallback callback,
                                               final RouteExtra extra) {

        if (callback == null) {
            return;
        }

        if (extra == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onRouteExtraLoaded(extra);
        }
    }

    /**
     * Reports events.length: passing 3 events yields onEventsUpdated(3).
     */
    private static void notifyEventsUpdated(final UpdateEventsCallback callback,
                                            Event[] events) {

        if (callback == null) {
            return;
        }

        callback.onEventsUpdated(events.length);
    }

    /**
     * Success handler of the refresh subscription, run on the main thread. An empty list becomes
     * onDataNotAvailable and a non-empty one onConfigurationLoaded. The handler thread is quit by
     * its UUID in both paths, and also when there is no callback.
     */
    private static void notifyConfigurationAndQuit(final LoadConfigurationOrErrorCallback callback,
                                                   final UUID threadId,
                                                   final List<Configuration> configurations)
            throws Throwable {

        if (callback == null) {
            AppExecutors.weakThreadHandler.quitSafely(threadId);
            return;
        }

        if (!configurations.isEmpty()) {
            callback.onConfigurationLoaded(configurations);
        } else {
            callback.onDataNotAvailable();
        }

        AppExecutors.weakThreadHandler.quitSafely(threadId);
    }

    /**
     * The error is logged through its string form. The callback, if any, gets onDataNotAvailable,
     * the same as for an empty result, and the handler thread is quit with the same UUID.
     */
    private static void notifyConfigurationErrorAndQuit(final LoadConfigurationOrErrorCallback callback,
                                                        final UUID threadId,
                                                        final Throwable error)
            throws Throwable {

        LogUtil.e("RouteDefaultsRepo", "refreshConfigurations failed: " + error);

        if (callback != null) {
            callback.onDataNotAvailable();
        }

        AppExecutors.weakThreadHandler.quitSafely(threadId);
    }

    /**
     * Used only for the non-empty cached list in loadConfigurationOrReload.
     */
    private static void notifyConfigurationLoaded(LoadConfigurationOrErrorCallback callback,
                                                  List<Configuration> configList) {

        if (callback == null) {
            return;
        }

        callback.onConfigurationLoaded(configList);
    }

    /**
     * elements must be non-null, since its size is logged before anything else. The callback is
     * resolved from the weak reference here, and nothing is called if it is gone.
     */
    private static void notifyLeedElementsLoaded(List<LeedElement> elements,
                                                 WeakReference<LoadLeedElementsCallback> wrCallback) {

        LogUtil.i("RouteDefaultsRepo", "Loaded " + elements.size() + " elements");

        LoadLeedElementsCallback callback = wrCallback.get();

        if (callback != null) {

            if (!elements.isEmpty()) {
                callback.onLoaded(elements);
            } else {
                callback.onDataNotAvailable();
            }
        }
    }

    /**
     * Passes the log-file list through, and skips a null callback silently.
     */
    private static void notifyLogFileDatasLoaded(LoadLogFileDataCallback callback,
                                                 List<LogFileData> logFileDatas) {

        if (callback == null) {
            return;
        }

        callback.onLogFileDatasLoaded(logFileDatas);
    }

    /**
     * These static log helpers are posted through executors.mainThread() and only write to
     * LogUtil. Changing them does not affect stored data.
     */
    private static void logVehicleLockedOut(int vehicleId) {

        LogUtil.d("RouteDefaultsRepo", "Updated vehicle id " + vehicleId + " with lockout ");
    }

    private static void logEventSent(int eventId) {

        LogUtil.d("RouteDefaultsRepo", "sent event id :" + eventId);
    }

    /**
     * Posted after a successful route-extra save, as the only follow-up on the main thread.
     */
    private static void onRouteExtraSaved() {

        // do nothing
    }

    private static void logConfigurationsInserted(Configuration[] configurations) {

        LogUtil.i("RouteDefaultsRepo", "Inserted " + configurations.length
                + " configurations");
    }

    private static void logDefaultMaterialCodeUpdated(int materialCodeId) {

        LogUtil.i("RouteDefaultsRepo", "updated default material code id :" + materialCodeId);
    }

    private static void logDefaultMaterialVendorUpdated(final int vendorId) {

        LogUtil.i("RouteDefaultsRepo", "updated default material vendor id :" + vendorId);
    }

    private static void logDefaultSkipUpdated(final int skipId) {

        LogUtil.i("RouteDefaultsRepo", "updated default skip status id :" + skipId);
    }

    /**
     * Reads config.getCameraId(), so a null config would throw here on the main thread.
     */
    private static void logDvrCamConfigInserted(DvrCamConfig config) {

        LogUtil.i("RouteDefaultsRepo", "inserted dvr cam config id : " + config.getCameraId());
    }

    private static void logBackupCamUpdated(String deviceId) {

        LogUtil.i("RouteDefaultsRepo", "updated backup cam id for vehicle : " + deviceId);
    }

    private static void logClientFacilitiesCleared() {

        LogUtil.i("RouteDefaultsRepo", "Cleared client facilities from db");
    }

    private static void logClientFacilitiesInserted(final ClientFacility[] clientFacilities) {

        LogUtil.i("RouteDefaultsRepo", "Inserted client facilities : " + clientFacilities.length);
    }

    private static void logCodesInserted(Code[] codes) {

        LogUtil.d("RouteDefaultsRepo", "Inserted " + codes.length + " codes");

    }

    /**
     * Reads status.getStatusId() for the message, so status must not be null.
     */
    private static void logDvrStatusInserted(DvrStatus status) {

        LogUtil.i("RouteDefaultsRepo", "inserted dvr cam ids for status id : "
                + status.getStatusId());
    }

    /**
     * Reads the SSID from the saved row for the message.
     */
    private static void logDvrWifiInserted(DvrWifi dvrWifi) {

        LogUtil.i("RouteDefaultsRepo", "Inserted " + dvrWifi.getDvrWifiSsid() + " DVR wifi");
    }

    private static void logDvrWifiPasswordUpdated(String deviceId) {

        LogUtil.i("RouteDefaultsRepo", "updated dvr wifi password for vehicle : " + deviceId);
    }

    private static void logDvrWifiSsidUpdated(String deviceId) {

        LogUtil.i("RouteDefaultsRepo", "updated dvr wifi ssid for vehicle : " + deviceId);
    }

    private static void logEventsInserted(Event[] events) {

        LogUtil.i("RouteDefaultsRepo", "Inserted " + events.length + " events");
    }

    private static void logImageEventSent(String uri) {

        LogUtil.d("RouteDefaultsRepo", "sent image event for uri :" + uri);
    }

    private static void logImageEventsInserted(ImageEvent[] imageEvents) {

        LogUtil.i("RouteDefaultsRepo", "Inserted " + imageEvents.length + " image events");
    }

    /**
     * Reads the public fileName field directly rather than through a getter.
     */
    private static void logLogFileInserted(LogFileData logFileData) {

        LogUtil.i("RouteDefaultsRepo", "inserted log file : " + logFileData.fileName);
    }

    private static void logPrimaryCamUpdated(String deviceId) {

        LogUtil.i("RouteDefaultsRepo", "updated primary cam id for vehicle : " + deviceId);
    }

    private static void logRouteExtrasCleared() {

        LogUtil.d("RouteDefaultsRepo", "route extra table cleared");
    }

    private static void logStatusesInserted(Status[] statuses) {

        LogUtil.d("RouteDefaultsRepo", "Inserted " + statuses.length + " statuses");
    }

    private static void logUsersInserted(User[] users) {

        LogUtil.i("RouteDefaultsRepo", "Inserted " + users.length + " users ");
    }

    private static void logVehiclesInserted(Vehicle[] vehicles) {

        LogUtil.d("RouteDefaultsRepo", "Inserted " + vehicles.length + " vehicles");
    }

    private static void logVendorCodesInserted(VendorCode[] vendorCodes) {

        LogUtil.d("RouteDefaultsRepo", "Inserted " + vendorCodes.length + " vendor codes");
    }

    private static void logVendorsInserted(Vendor[] vendors) {

        LogUtil.d("RouteDefaultsRepo", "Inserted " + vendors.length + " vendors");
    }

    /**
     * Runs on the main thread after the upsert. It logs the count, then hands onSuccess to
     * runIfPresent.
     */
    private static void notifyLeedElementsInserted(LeedElement[] elements,
                                                   Runnable onSuccess) {

        LogUtil.i("RouteDefaultsRepo", "Inserted " + elements.length + " elements");

        runIfPresent(onSuccess);
    }

    /**
     * Null-tolerant runner shared by the leed-element clear and insert paths. It runs the task on
     * the current thread, which at both call sites is the main thread.
     */
    private static void runIfPresent(Runnable runnable) {

        if (runnable != null) {
            runnable.run();
        }

    }

}
