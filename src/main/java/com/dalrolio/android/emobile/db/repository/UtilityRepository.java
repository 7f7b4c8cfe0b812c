/*
 * Wraps two Room tables, LEED elements and a geocode backlog, with load, insert, clear and delete
 * calls that run on the disk-IO executor. Loads capture the callback through a WeakReference, hand
 * results over on the main thread, and skip delivery when the callback has been collected. Inserts
 * and the element clear post a log step and the optional Runnable to the main thread through
 * runIfPresent. Removing a backlog entry posts nothing back.
 */
package com.dalrolio.android.emobile.db.repository;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.callback.LoadGeocodeBacklogCallback;
import com.dalrolio.android.emobile.db.callback.LoadLeedElementsCallback;
import com.dalrolio.android.emobile.db.entity.GeocodeBacklog;
import com.dalrolio.android.emobile.db.entity.LeedElement;
import com.dalrolio.android.emobile.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class UtilityRepository {

    public AppExecutors appExecutors;
    public AppDatabase database;

    public UtilityRepository(AppExecutors appExecutors, AppDatabase database) {
        this.appExecutors = appExecutors;
        this.database = database;
    }

    /**
     * Only the WeakReference travels with the task, so a collected callback is simply not called.
     */
    public void loadLeedElements(LoadLeedElementsCallback callback) {
        final WeakReference<LoadLeedElementsCallback> callbackRef = new WeakReference<>(callback);
        appExecutors.diskIO().execute(() -> loadLeedElementsInDb(callbackRef));
    }

    private void loadLeedElementsInDb(WeakReference<LoadLeedElementsCallback> callbackRef) {
        final List<LeedElement> elements = database.leedElementDao().load();
        appExecutors.mainThread().execute(() -> deliverLeedElements(elements, callbackRef));
    }

    /**
     * Logs the count first, then delivers: a non-empty list goes to onLoaded, an empty one to
     * onDataNotAvailable. Example: three stored rows log "Loaded 3 elements" and call onLoaded
     * with all three.
     */
    public static void deliverLeedElements(List<LeedElement> elements, WeakReference<LoadLeedElementsCallback> callbackRef) {
        LogUtil.i("UtilityRepository", "Loaded " + elements.size() + " elements");
        LoadLeedElementsCallback elementsCallback = callbackRef.get();
        if (elementsCallback == null) return;
        if (!elements.isEmpty()) {
            elementsCallback.onLoaded(elements);
        } else {
            elementsCallback.onDataNotAvailable();
        }
    }

    public void clearLeedElements(Runnable postClearAction) {
        appExecutors.diskIO().execute(() -> clearLeedElementsInDb(postClearAction));
    }

    /**
     * Clears the table, then runs postClearAction on the main thread if one was given.
     */
    private void clearLeedElementsInDb(Runnable postClearAction) {
        database.leedElementDao().clear();
        appExecutors.mainThread().execute(() -> runIfPresent(postClearAction));
    }

    /**
     * The Runnable comes first because the elements are varargs, which must be the last parameter.
     */
    public void insertLeedElement(Runnable postInsertAction, LeedElement... element) {
        appExecutors.diskIO().execute(() -> saveLeedElements(element, postInsertAction));
    }

    private void saveLeedElements(LeedElement[] element, Runnable postInsertAction) {
        database.leedElementDao().insertOrUpdate(element);
        appExecutors.mainThread().execute(() -> logLeedElementsInserted(element, postInsertAction));
    }

    /**
     * Runs on the main thread after the insert. The logged count is the length of the array passed
     * in, not a row count reported by the DAO.
     */
    public static void logLeedElementsInserted(LeedElement[] element, Runnable postInsertAction) {
        LogUtil.i("UtilityRepository", "Inserted " + element.length + " elements");
        runIfPresent(postInsertAction);
    }

    public void insertGeocodeBacklog(Runnable postInsertAction, GeocodeBacklog... backlog) {
        appExecutors.diskIO().execute(() -> saveGeocodeBacklogs(backlog, postInsertAction));
    }

    private void saveGeocodeBacklogs(GeocodeBacklog[] backlog, Runnable postInsertAction) {
        database.geocodeBacklogDao().insertOrUpdate(backlog);
        appExecutors.mainThread().execute(() -> logGeocodeBacklogsInserted(backlog, postInsertAction));
    }

    /**
     * Logs the array length after the write, then runs the optional action on the same main-thread
     * step.
     */
    public static void logGeocodeBacklogsInserted(GeocodeBacklog[] backlog, Runnable postInsertAction) {
        LogUtil.i("UtilityRepository", "Inserted " + backlog.length + " elements");
        runIfPresent(postInsertAction);
    }

    public void loadGeocodeBacklog(LoadGeocodeBacklogCallback callback) {
        final WeakReference<LoadGeocodeBacklogCallback> callbackRef = new WeakReference<>(callback);
        appExecutors.diskIO().execute(() -> loadGeocodeBacklogInDb(callbackRef));
    }

    private void loadGeocodeBacklogInDb(WeakReference<LoadGeocodeBacklogCallback> callbackRef) {
        final List<GeocodeBacklog> backlog = database.geocodeBacklogDao().load();
        appExecutors.mainThread().execute(() -> deliverGeocodeBacklog(backlog, callbackRef));
    }

    /**
     * There is no empty-list branch, unlike deliverLeedElements: onLoaded receives the list even
     * when it has no entries.
     */
    public static void deliverGeocodeBacklog(List<GeocodeBacklog> _backlog, WeakReference<LoadGeocodeBacklogCallback> callbackRef) {
        LogUtil.i("UtilityRepository", "Loaded " + _backlog.size() + " elements");
        LoadGeocodeBacklogCallback backlogCallback = callbackRef.get();
        if (backlogCallback != null) {
            backlogCallback.onLoaded(_backlog);
        }
    }

    /**
     * Shared null guard that lets every post-action parameter in this class be null.
     */
    public static void runIfPresent(Runnable postInsertAction) {
        if (postInsertAction != null) {
            postInsertAction.run();
        }
    }

    /**
     * No callback or log follows the delete, so callers cannot tell when it has finished.
     */
    public void removeGeocodeBackLog(GeocodeBacklog backlog) {
        appExecutors.diskIO().execute(() -> deleteGeocodeBacklog(backlog));
    }

    private void deleteGeocodeBacklog(GeocodeBacklog backlog) {
        database.geocodeBacklogDao().delete(backlog);
    }
}
