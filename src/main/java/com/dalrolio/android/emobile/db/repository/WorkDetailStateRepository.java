/*
 * Keeps per-id WorkDetailState records in the database behind a single-entry cache and applies
 * one-field changes to them. Every update method first calls fetchState. fetchState answers from
 * currentState when the id matches, or else reads the row on the disk executor and answers on the
 * main-thread executor. The apply helper then creates a state if none exists, changes one field
 * and queues saveState. After the write, the saved object is posted back into currentState.
 * getState wraps an outside callback weakly and reports a missing row as onDataNotAvailable.
 */
package com.dalrolio.android.emobile.db.repository;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.callback.InternalWorkDetailStateCallback;
import com.dalrolio.android.emobile.db.callback.LoadWorkDetailStateCallback;
import com.dalrolio.android.emobile.db.entity.WorkDetailState;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;
import com.dalrolio.android.emobile.webcore.models.FacilityScaleTicket;

import java.lang.ref.WeakReference;

public class WorkDetailStateRepository
{

	public AppDatabase database;
	public AppExecutors executors;
	/**
	 * Only one id is cached. A fetch for another id replaces it, and a load that finds no row sets
	 * it to null, and the update that follows caches the new state it creates.
	 */
	public WorkDetailState currentState;

	public WorkDetailStateRepository(AppExecutors executors, AppDatabase database)
	{

		this.executors = executors;
		this.database = database;

	}

	/**
	 * Shared pattern of every apply helper: a null state means no row for this id, so a new one is
	 * built and cached at once, before the write, and a following fetchState for the same id finds
	 * it without a database read.
	 */
	private void applySelectedVendorId(long id, int vendorId, WorkDetailState data) {
		WorkDetailState state = data;
		if (state == null) {
			state = currentState = new WorkDetailState(id);

		}

		state.setSelectedVendorId(vendorId);
		saveStateAsync(state);

	}

	private void applyStartingDistance(long id, Float startingDistance, WorkDetailState data) {
		WorkDetailState state = data;
		if (state == null) {
			state = currentState = new WorkDetailState(id);

		}

		if (state.getStartingDistance() != startingDistance) {
			state.setStartingDistance(startingDistance);
			saveStateAsync(state);

		}

	}

	/**
	 * Reads the weak reference on whatever thread fetchState answers on. If the callback has been
	 * collected, nothing happens.
	 */
	public static void notifyStateLoaded(WeakReference<LoadWorkDetailStateCallback> callbackRef,
									 WorkDetailState state) {
		final LoadWorkDetailStateCallback cb = callbackRef.get();
		if (cb == null) return;

		if (state == null) {
			cb.onDataNotAvailable();
		} else {
			cb.onStateLoaded(state);

		}

	}

	/**
	 * Reached only from loadStateAndNotify's main-thread task, so this write to currentState
	 * happens on that executor.
	 */
	private void cacheStateAndNotify(WorkDetailState state, InternalWorkDetailStateCallback callback) {
		currentState = state;
		callback.onStateLoaded(state);

	}

	// Serves the cached state when it matches the id, otherwise loads it from the database.
	public final void fetchState(long id, InternalWorkDetailStateCallback callback) {
		// On a hit the callback runs synchronously on the caller's thread before fetchState
		// returns. On a miss it runs later on the main-thread executor. With id 7 cached,
		// fetchState(7) answers at once, while fetchState(3) queues a read.
		if (currentState != null && currentState.getId() == id) {
			callback.onStateLoaded(currentState);

		} else {
			executors.diskIO().execute(() -> loadStateAndNotify(id, callback));

		}

	}

	private void loadStateAndNotify(long id, InternalWorkDetailStateCallback callback) {
		final WorkDetailState state = database.workDetailStateDao().load(id);
		executors.mainThread().execute(() -> {
			// Another load or an apply helper may have cached this id while the query ran. The
			// cached object is handed out instead, so earlier edits to it are not replaced by the
			// freshly read copy.
			if (currentState != null && currentState.getId() == id) {
				callback.onStateLoaded(currentState);
			} else {
				cacheStateAndNotify(state, callback);
			}
		});

	}

	/**
	 * Runs on the disk executor. If the write throws IllegalStateException, it is logged; the cache
	 * already holds the changed state.
	 */
	private void saveState(WorkDetailState state) {
		try {
			database.workDetailStateDao().insertOrUpdate(state);
			// The cache is updated only after insertOrUpdate returns, and on the main-thread
			// executor rather than the disk thread.
			executors.mainThread().execute(() -> cacheState(state));
		} catch (IllegalStateException e) {
			LogUtil.e("WorkDetailStateRepo", e);
		}

	}

	private void applyEquipmentRecorded(long id, WorkDetailState data) {
		WorkDetailState state = data;
		if (state == null) {
			state = currentState = new WorkDetailState(id);

		}

		state.setEquipmentRecorded(true);
		saveStateAsync(state);

	}

	private void applyLeedRecorded(long id, WorkDetailState data) {
		WorkDetailState state = data;
		if (state == null) {
			state = currentState = new WorkDetailState(id);

		}

		state.setLeedRecorded(true);
		saveStateAsync(state);

	}

	private void applyDefaultScaleId(long id, int scaleId, WorkDetailState data) {
		WorkDetailState state = data;
		if (state == null) {
			state = currentState = new WorkDetailState(id);

		}

		state.setDefaultScaleId(scaleId);
		saveStateAsync(state);

	}

	private void applyEndingDistance(long id, Float endingDistance, WorkDetailState data) {
		WorkDetailState state = data;
		if (state == null) {
			state = currentState = new WorkDetailState(id);

		}

		if (state.getEndingDistance() != endingDistance) {
			state.setEndingDistance(endingDistance);
			saveStateAsync(state);

		}

	}

	private void applyScaleTicket(long id, FacilityScaleTicket scaleTicket, WorkDetailState data) {
		WorkDetailState state = data;
		if (state == null) {
			state = currentState = new WorkDetailState(id);

		}

		state.setActiveScaleTicket(scaleTicket);
		saveStateAsync(state);

	}

	private void applySelectedDetailId(long id, long detailId, WorkDetailState data) {
		WorkDetailState state = data;
		if (state == null) {
			state = currentState = new WorkDetailState(id);

		}

		state.setSelectedWorkDetailId(detailId);
		saveStateAsync(state);

	}

	private void applySelectedFacility(long id, ClientFacility facility, WorkDetailState data) {
		WorkDetailState state = data;
		if (state == null) {
			state = currentState = new WorkDetailState(id);

		}

		state.setSelectedFacility(facility);
		saveStateAsync(state);

	}

	/**
	 * Only the weak reference is captured, so the lambda passed to fetchState does not keep the
	 * caller's callback reachable.
	 */
	public void getState(long id, LoadWorkDetailStateCallback callback) {
		final WeakReference<LoadWorkDetailStateCallback> weakCallback = new WeakReference<>(callback);
		fetchState(id, state -> notifyStateLoaded(weakCallback, state));

	}

	private void cacheState(WorkDetailState state) {
		this.currentState = state;

	}

	/**
	 * Accepts any state, not only the cached one. After the write, whatever is passed here becomes
	 * currentState, even for a different id.
	 */
	public final void saveStateAsync(WorkDetailState state) {
		executors.diskIO().execute(() -> saveState(state));

	}

	/**
	 * Same path as saveStateAsync; nothing is merged with the cached or stored state.
	 */
	public void insertOrUpdateState(WorkDetailState state)
	{

		saveStateAsync(state);

	}

	/**
	 * For example, setEquipmentRecorded(7) with no row for 7 creates state 7, caches it, sets the
	 * flag and queues its insert.
	 */
	public void setEquipmentRecorded(long id)
	{

		fetchState(id, state -> applyEquipmentRecorded(id, state));

	}

	public void setLeedRecorded(long id)
	{

		fetchState(id, state -> applyLeedRecorded(id, state));

	}

	public void updateDefaultScaleId(final long id, final int scaleId)
	{

		fetchState(id, state -> applyDefaultScaleId(id, scaleId, state));

	}

	public void updateEndingDistance(final long id, final Float endingDistance)
	{

		fetchState(id, state -> applyEndingDistance(id, endingDistance, state));

	}

	public void updateScaleTicket(long id, FacilityScaleTicket facilityScaleTicket)
	{

		fetchState(id, state -> applyScaleTicket(id, facilityScaleTicket, state));

	}

	/**
	 * Each update method from here on follows the same fetch-then-apply flow. The change lands on
	 * the main-thread executor unless the id is already cached.
	 */
	public void updateSelectedDetailId(final long id, final long detailId)
	{

		fetchState(id, state -> applySelectedDetailId(id, detailId, state));

	}

	public void updateSelectedFacility(final long id, final ClientFacility selectedFacility)
	{

		fetchState(id, state -> applySelectedFacility(id, selectedFacility, state));

	}

	public void updateSelectedVendorId(final long id, final int vendorId)
	{

		fetchState(id, state -> applySelectedVendorId(id, vendorId, state));

	}

	public void updateStartingDistance(final long id, final Float startingDistance)
	{

		fetchState(id, state -> applyStartingDistance(id, startingDistance, state));

	}

}
