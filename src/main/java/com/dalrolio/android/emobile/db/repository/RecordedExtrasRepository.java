/*
 * Stores, loads and deletes recorded extras by running each database call on the disk-IO executor
 * and posting a follow-up to the main thread. The follow-up is a log line, an empty hook method,
 * or delivery to a load callback. Load callbacks are captured only through a WeakReference, so a
 * caller that has been collected before the query finishes is skipped without any call. Every
 * write returns before the database work runs.
 */
package com.dalrolio.android.emobile.db.repository;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.callback.LoadRecordedExtrasCallback;
import com.dalrolio.android.emobile.db.entity.RecordedExtras;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecordedExtrasRepository {

    /**
     * Log tag used by the update and delete messages.
     */
    private static final String TAG = "ActiveExtrasRepo";

    public AppExecutors appExecutors;
    public AppDatabase database;

    public RecordedExtrasRepository(AppExecutors executors, AppDatabase appDb) {
        this.appExecutors = executors;
        this.database = appDb;
    }

    /**
     * Runs on the disk-IO executor: the insert-or-update, then a post of the empty onExtraSaved
     * hook to the main thread.
     */
    private void saveExtraToDb(RecordedExtras extra) {
        database.activeExtrasDao().insertOrUpdate(extra);
        appExecutors.mainThread().execute(RecordedExtrasRepository::onExtraSaved);
    }

    public static void onExtraSaved() {
    }

    /**
     * Builds the extra and queues its save, returning at once; the write has not run yet, so a
     * load issued right after may not see it.
     */
    public RecordedExtras insertExtra(long workHeaderId, Code extraCode, float quantity) {
        RecordedExtras extra = new RecordedExtras();
        extra.setWorkHeaderId(workHeaderId);
        extra.setExtraCode(extraCode);
        extra.setQuantity(quantity);

        saveExtraAsync(extra);
        return extra;
    }

    /**
     * insertExtra and updateExtra both end in the same insertOrUpdate DAO call; they differ only
     * in the main-thread follow-up.
     */
    public final void saveExtraAsync(RecordedExtras extra) {
        appExecutors.diskIO().execute(() -> saveExtraToDb(extra));
    }

    public void updateExtra(RecordedExtras extra) {
        appExecutors.diskIO().execute(() -> updateExtraInDb(extra));
    }

    private void updateExtraInDb(RecordedExtras extra) {
        database.activeExtrasDao().insertOrUpdate(extra);
        appExecutors.mainThread().execute(() -> logExtraUpdated(extra));
    }

    public static void logExtraUpdated(RecordedExtras extra) {
        LogUtil.i(TAG, "Updated Extra for " + extra.getWorkHeaderId());
    }

    /**
     * Disk-IO step of fetchExtras: reads the rows for the header id, then hands the list to the
     * main thread.
     */
    private void loadExtras(long workHeaderId, WeakReference<LoadRecordedExtrasCallback> callbackWeakReference) {
        final List<RecordedExtras> extras = database.activeExtrasDao().load(workHeaderId);
        appExecutors.mainThread().execute(() -> deliverExtras(callbackWeakReference, extras));
    }

    /**
     * Runs on the main thread. If the callback has been collected, nothing is called; a null or
     * empty list goes to onDataNotAvailable, otherwise onExtrasLoaded. Example: a header with two
     * saved extras leads to onExtrasLoaded with both rows.
     */
    public static void deliverExtras(WeakReference<LoadRecordedExtrasCallback> loadRecordedExtrasCallbackWeakReference, List<RecordedExtras> extras) {
        final LoadRecordedExtrasCallback callback = loadRecordedExtrasCallbackWeakReference.get();
        if (callback == null) return;

        if (extras == null || extras.isEmpty()) {
            callback.onDataNotAvailable();
        } else {
            callback.onExtrasLoaded(extras);
        }
    }

    public void getExistingExtras(long workHeaderId, LoadRecordedExtrasCallback callback) {
        fetchExtras(workHeaderId, callback);
    }

    /**
     * Parses with Long.valueOf, so a non-numeric or null string throws NumberFormatException on
     * the calling thread before any load is queued.
     */
    public void getExistingExtras(String workHeaderId, LoadRecordedExtrasCallback callback) {
        long id = Long.valueOf(workHeaderId);
        fetchExtras(id, callback);
    }

    /**
     * The background task keeps only the WeakReference, so this repository does not keep the
     * caller alive while the query runs.
     */
    public final void fetchExtras(long workHeaderId, LoadRecordedExtrasCallback callback) {
        final WeakReference<LoadRecordedExtrasCallback> loadRecordedExtrasCallbackWeakReference = new WeakReference<>(callback);
        appExecutors.diskIO().execute(() -> loadExtras(workHeaderId, loadRecordedExtrasCallbackWeakReference));
    }

    public void remove(long extraId) {
        appExecutors.diskIO().execute(() -> deleteExtra(extraId));
    }

    private void deleteExtra(long extraId) {
        database.activeExtrasDao().delete(extraId);
        appExecutors.mainThread().execute(() -> logExtraDeleted(extraId));
    }

    public static void logExtraDeleted(long extraId) {
        LogUtil.i(TAG, "Deleted Extra id: " + extraId);
    }

    /**
     * Same as clearAllExtras: empties the whole table, not only one header's rows.
     */
    public void removeAllExtras() {
        clearAllExtras();
    }

    public final void clearAllExtras() {
        appExecutors.diskIO().execute(this::clearActiveExtras);
    }

    private void clearActiveExtras() {
        database.activeExtrasDao().clear();
        appExecutors.mainThread().execute(RecordedExtrasRepository::onActiveExtrasCleared);
    }

    public static void onActiveExtrasCleared() {

    }
}
