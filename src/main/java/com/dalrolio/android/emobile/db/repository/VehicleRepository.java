/*
 * Runs database reads and writes for actuator wires and DVIR records on the disk executor, then
 * hands results to callbacks or to the cached dvir field through the main-thread executor. Each
 * public method queues a private worker on diskIO. That worker calls the DAO and posts a follow-up
 * to mainThread, so callbacks, logging and dvir updates happen on that executor. mWorkContainer is
 * filled by field injection rather than by the constructor, and getDVIR passes it along when a
 * record is missing.
 */
package com.dalrolio.android.emobile.db.repository;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.callback.DeleteActuatorWireCallback;
import com.dalrolio.android.emobile.db.callback.LoadActuatorWireCallback;
import com.dalrolio.android.emobile.db.callback.LoadDVIRCallback;
import com.dalrolio.android.emobile.db.entity.ActuatorWire;
import com.dalrolio.android.emobile.db.entity.DVIRData;
import com.dalrolio.android.emobile.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class VehicleRepository
{

	/**
	 * Set only by VehicleRepository_MembersInjector. It stays null until injectMembers runs, and
	 * getDVIR hands it to onDataNotAvailable as it is.
	 */
	@Inject
	public WorkContainer mWorkContainer;

	public AppDatabase database;
	public AppExecutors executors;
	/**
	 * Last DVIR found by getDVIR or written through persistDvir; both paths assign it only from
	 * the main-thread executor.
	 */
	public DVIRData dvir;

	public VehicleRepository(AppExecutors executors, AppDatabase database)
	{

		this.executors = executors;
		this.database = database;

	}

	/**
	 * Runs on the disk executor; the callback is told true once the DAO delete returns, with no
	 * count of removed rows.
	 */
	private void deleteWiresAndNotify(DeleteActuatorWireCallback callback) {
		database.actuatorWireDao().deleteActuatorWires();
		executors.mainThread().execute(() -> notifyWiresDeleted(callback));

	}

	/**
	 * Reports through the same onActuatorWiresLoaded method as fetchActuatorWires, so callers get
	 * a list even for a single channel.
	 */
	private void fetchActuatorWire(int channel, LoadActuatorWireCallback callback) {
		List<ActuatorWire> actuatorWires = database.actuatorWireDao().getActuatorWire(channel);
		executors.mainThread().execute(() -> notifyActuatorWireLoaded(callback, actuatorWires));

	}

	private void fetchActuatorWires(LoadActuatorWireCallback callback) {
		List<ActuatorWire> actuatorWires = database.actuatorWireDao().getActuatorWires();
		executors.mainThread().execute(() -> notifyActuatorWiresLoaded(callback, actuatorWires));

	}

	private void saveActuatorWire(ActuatorWire actuatorWire) {
		database.actuatorWireDao().insertOrUpdate(actuatorWire);
		executors.mainThread().execute(() -> logSavedWire(actuatorWire));

	}

	public void deleteActuatorWires(DeleteActuatorWireCallback callback)
	{

		final DeleteActuatorWireCallback wr = new WeakReference<>(callback).get();
		executors.diskIO().execute(() -> deleteWiresAndNotify(wr));

	}

	public void getActuatorWire(int channel, LoadActuatorWireCallback callback)
	{

		final LoadActuatorWireCallback wr = new WeakReference<>(callback).get();
		executors.diskIO().execute(() -> fetchActuatorWire(channel, wr));

	}

	public void getActuatorWires(LoadActuatorWireCallback callback)
	{

		final LoadActuatorWireCallback wr = new WeakReference<>(callback).get();
		executors.diskIO().execute(() -> fetchActuatorWires(wr));

	}

	/**
	 * The id is sent to the DAO as decimal text, so 42 becomes "42". The weak reference is read
	 * only after the query, on the main thread.
	 */
	public void getDVIR(final long id, final LoadDVIRCallback callback)
	{

		final WeakReference<LoadDVIRCallback> weakCallback = new WeakReference<>(callback);
		executors.diskIO().execute(new Runnable()
		{
			@Override
			public void run()
			{

				final DVIRData vi = database.DVIRDao().getDvir(String.valueOf(id));
				executors.mainThread().execute(new Runnable()
				{
					@Override
					public void run()
					{

						// The callback may have been collected while the query ran; the result is
						// then dropped and dvir keeps its old value.
						final LoadDVIRCallback cb = weakCallback.get();
						if (cb == null)
						{
							return;
						}

						if (vi == null)
						{
							cb.onDataNotAvailable(mWorkContainer);
						}
						else
						{

							dvir = vi;
							cb.onStateLoaded(vi);

						}

					}
				});
			}
		});

	}

	/**
	 * The new entity carries only the id and report; whether an existing row is replaced is left
	 * to the DAO's insertOrUpdate.
	 */
	public void insertDvir(long id, String report)
	{

		final DVIRData dvir = new DVIRData(id);
		dvir.setReport(report);

		persistDvir(dvir);

	}

	public final void persistDvir(DVIRData dvir)
	{

		executors.diskIO().execute(() -> saveDvir(dvir));

	}

	public void insertOrUpdateActuatorWire(ActuatorWire actuatorWire) {
		executors.diskIO().execute(() -> saveActuatorWire(actuatorWire));

	}

	/**
	 * Each static notify helper ignores a null callback, so callers may pass one that is no longer
	 * wanted.
	 */
	public static void notifyWiresDeleted(DeleteActuatorWireCallback callback) {
		if (callback == null) return;
		callback.onActuatorWiresDeleted(true);

	}

	public static void notifyActuatorWireLoaded(LoadActuatorWireCallback callback, List<ActuatorWire> wire) {
		if (callback == null) return;
		callback.onActuatorWiresLoaded(wire);

	}

	public static void notifyActuatorWiresLoaded(LoadActuatorWireCallback callback, List<ActuatorWire> wires) {
		if (callback == null) return;
		callback.onActuatorWiresLoaded(wires);

	}

	/**
	 * Logs only the channel of the saved wire, not its other fields.
	 */
	public static void logSavedWire(ActuatorWire actuatorWire) {
		LogUtil.i("VehicleRepository", "Actuator wire saved: " + actuatorWire.getChannel());

	}

	private void setDvir(DVIRData dvirData) {
		this.dvir = dvirData;

	}

	/**
	 * dvir changes only after the DAO call has returned, and then on the main-thread executor.
	 */
	private void saveDvir(DVIRData dvirData) {
		database.DVIRDao().insertOrUpdate(dvirData);
		executors.mainThread().execute(() -> setDvir(dvirData));

	}

}
