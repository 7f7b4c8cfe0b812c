/*
 * Builds, fills, queues and uploads app events. New events go through updateGeneral. It first
 * stamps route, vehicle, user, local time, device and breadcrumb distance via updateBasicData. It
 * then copies the current GPS fix via applyLocation. Callers set the type and payload, and several
 * of them queue the event with RouteDefaultsRepository.insertEvents. applyDefaults fills any
 * still-empty field with a placeholder. Uploading either runs the sync helper's pending upload or
 * sends stored events to the host's event log endpoint through EventUploaderViewModel.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.location.BreadcrumbHandler;
import com.dalrolio.android.emobile.repository.EventUploaderRepository;
import com.dalrolio.android.emobile.viewmodel.EventUploaderViewModel;
import com.dalrolio.android.emobile.webcore.Api;

import java.util.concurrent.Callable;

public class EventUtils {
	/**
	 * Changes the given event in place and returns it. Only null or empty fields change. For
	 * example, a missing accuracy becomes "999", a missing type becomes "NONE", a missing date
	 * becomes the current local time, and transDT becomes 0. Most other numeric strings become
	 * "0".
	 */
	public static Event applyDefaults(@NonNull final Event event) {
		//
		// replace empty fields with default values
		//
		if (TextUtils.isEmpty(event.gpsAccuracy)){
			event.gpsAccuracy = "999";
		}
		if (TextUtils.isEmpty(event.deviceId)){
			event.deviceId = "";
		}
		if (TextUtils.isEmpty(event.gpsBearing)){
			event.gpsBearing = "0";
		}
		if (TextUtils.isEmpty(event.clientId)){
			event.clientId = "0";
		}
		if (TextUtils.isEmpty(event.dataAlpha)){
			event.dataAlpha = "";
		}
		if (TextUtils.isEmpty(event.dataNumber)){
			event.dataNumber = "0";
		}
		if(TextUtils.isEmpty(event.deviceEventId)){
			event.deviceEventId = "0";
		}
		if (TextUtils.isEmpty(event.gpsDistanceString)){
			event.gpsDistanceString = "0";
		}

		if (TextUtils.isEmpty(event.eventDateString)){
			event.eventDateString = NetworkUtils.getFormattedDateLocalTz(null);
		}
		if (TextUtils.isEmpty(event.eventTypeString)){
			event.eventTypeString = "NONE";
		}
		if (TextUtils.isEmpty(event.imageEvent)){
			event.imageEvent = "0";
		}
		if (TextUtils.isEmpty(event.imageURI)){
			event.imageURI = "";
		}
		if (TextUtils.isEmpty(event.itemIdString)){
			event.itemIdString = "0";
		}
		if (TextUtils.isEmpty(event.gpsLatitude)){
			event.gpsLatitude = "0";
		}
		if (TextUtils.isEmpty(event.gpsLongitude)){
			event.gpsLongitude = "0";
		}
		if (TextUtils.isEmpty(event.remoteLogEntry)){
			event.remoteLogEntry = "";
		}
		if (TextUtils.isEmpty(event.routeId)){
			event.routeId = "";
		}
		if (TextUtils.isEmpty(event.gpsSpeed)){
			event.gpsSpeed = "0";
		}
		if (TextUtils.isEmpty(event.statusIdString)){
			event.statusIdString = "0";
		}
		if (TextUtils.isEmpty(event.transCodeIdString)){
			event.transCodeIdString = "0";
		}
		if (event.transDT == null){
			event.transDT = 0L;
		}
		if (TextUtils.isEmpty(event.vendorId)){
			event.vendorId = "0";
		}
		if (TextUtils.isEmpty(event.vehicle)){
			event.vehicle = "0";
		}
		if (TextUtils.isEmpty(event.workerId)){
			event.workerId = "0";
		}




		return event;
	}

	public static Callable<Boolean> uploadEvents(){
		return new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return EventUtils.uploadPendingEvents();
			}
		};
	}

	/**
	 * Returns whatever the sync helper's performUpload reports. If performUpload throws, the
	 * exception is logged and false is returned, so nothing is rethrown even though the method
	 * declares Exception.
	 */
	public static Boolean uploadPendingEvents() throws Exception {
		boolean canceled = false;
		try {
            canceled = CoreApplication.sSyncHelper.performUpload(null, false, CoreApplication.getsInstance().getApplicationContext());
        } catch (Exception e){
            LogUtil.e("EventUtils", e);
        }

		return canceled;
	}

	/**
	 * With no fix, the GPS fields stay as they were and hasLocationData is set to false, which
	 * leaves them for applyDefaults to fill.
	 */
	public static Event applyLocation(@NonNull Event event) {
		Location location = LocationUtils.getLocation(CoreApplication.getsInstance());

		if (location != null) {
			event.gpsLatitude = String.valueOf(location.getLatitude());
			event.gpsLongitude = String.valueOf(location.getLongitude());

			event.gpsBearing = String.valueOf(location.getBearing());
			event.gpsSpeed = String.valueOf(location.getSpeed());
			// The distance comes from the breadcrumb total, not from the fix itself.
			event.gpsDistance = BreadcrumbHandler.getTotalDistance();
			event.gpsAccuracy = String.valueOf(location.getAccuracy());
			event.hasLocationData = true;

		} else {
			event.hasLocationData = false;
		}
		return event;
	}


	/**
	 * The event is built with current route, user and location, marked ACK with the page name as
	 * its text, and stored locally for a later upload.
	 */
	public static void eventAcknowledge(String lastPageLoaded) {
		LogUtil.i("EventUtils", "Acknowledge event: " + lastPageLoaded);
		Event event = getLoadedEvent();
		event.eventType = EventType.ACK;
		event.dataAlpha = lastPageLoaded;
		CoreApplication app = CoreApplication.getsInstance();
		RouteDefaultsRepository repo = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
		repo.insertEvents(event);
	}

	public static Event generateProximityEvent(Location currentLocation, WorkHeader workHeader, String itemIdString,
											   boolean forceStray) {
		LogUtil.d("EventUtils", "generateProximityEvent() called");

		Event event = getLoadedEvent();


		// PROX_AUTO with dataAlpha "0" needs a device location, a work header and a stop location,
		// and forceStray must be false. Any missing piece, or forceStray, gives PROX_STRAY with
		// "-1".
		if (currentLocation != null && workHeader != null && workHeader.getLocation() != null && !forceStray) {
			//
			// If we have location data for both the device and the stop, unset the stray flag
			//
			event.eventType = EventType.PROX_AUTO;
			event.dataAlpha = "0";
		} else {
			//
			// Otherwise set the Stray flag and send an event for no location
			//
			event.eventType = EventType.PROX_STRAY;
			event.dataAlpha = "-1";

		}
		setItemId(event, itemIdString);
		return event;
	}

    public static Event getLoadedEvent() {
        return updateGeneral(new Event());
    }

    /**
     * ACTION_TIME_TICK is broadcast by the system once a minute.
     */
    public static IntentFilter getMinuteFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		return filter;
	}

	public static void sendBackgroundLocationPermissionEvent() {
		// Built bare, without updateGeneral, so it carries no route, vehicle, user or location.
		// Its date comes from getFormattedDate, not from the local-time variant.
		final  Event event = new Event();
		event.eventType = EventType.SYS_INFO;
		event.deviceId = Device.getDeviceIdentifier();
		event.dataAlpha = "Background location permission hasn't been enabled for this device";
		event.eventDateString = NetworkUtils.getFormattedDate(null);

		CoreApplication app = CoreApplication.getsInstance();
		new RouteDefaultsRepository(app.getExecutors(), app.getDatabase()).insertEvents(event);
		LogUtil.e("EventUtils", "Device: " + Device.getDeviceIdentifier() + ", denied background location permission");
	}

	public static void sendRoutePauseCompleteEvent(Context context, boolean isFinished) {

		Event event = updateGeneral(new Event());

		// isFinished true records SYS_ROUTE_COMPLETE and false records ROUTE_PAUSE. Both record
		// the breadcrumb distance at that moment.
		event.eventType = isFinished ? EventType.SYS_ROUTE_COMPLETE : EventType.ROUTE_PAUSE;

		event.itemId = 0;
		event.dataAlpha = "";
		event.dataNumber = "0";
		event.gpsDistance = BreadcrumbHandler.getTotalDistance();
		event.eventDateString = NetworkUtils.getFormattedDate(null);

		CoreApplication app = CoreApplication.getsInstance();
		new RouteDefaultsRepository(app.getExecutors(), app.getDatabase()).insertEvents(event);
	}

	/**
	 * A numeric string sets itemId, and itemIdString is left alone. A null or non-numeric value
	 * such as "A12" sets itemId to -1 and keeps "A12" in itemIdString.
	 */
	public static void setItemId(Event event, String itemIdString) {
	    try {
	        event.itemId = Integer.parseInt(itemIdString);

        } catch (NumberFormatException | NullPointerException e){
            LogUtil.d("EventUtils", "Could not parse itemId: " + itemIdString + "; " + e.getMessage());
            event.itemId = -1;
            event.itemIdString = itemIdString;
        }
    }

    /**
     * An unset route becomes "-1" and an unset vehicle becomes "0". workerId can be null when no
     * user is signed in. isSent is set to false so the event counts as pending.
     */
    public static Event updateBasicData(Event event) {
        CoreApplication app =  CoreApplication.getsInstance();
        event.routeId = String.valueOf(CoreUtils.getRouteId(app));
        event.vehicle = String.valueOf(CoreUtils.getVehicle(app));
        event.workerId = CoreUtils.getUsername(false);
        event.eventDateString = NetworkUtils.getFormattedDateLocalTz(null);
        event.deviceId = Device.getDeviceIdentifier();
        event.isSent = false;
        event.gpsDistance = BreadcrumbHandler.getTotalDistance();

        return event;
    }

	public static Event updateGeneral(Event event) {
        event = updateBasicData(event);
        event = applyLocation(event);
        return event;
    }

		public static void uploadEvents(Context context) {
        Api api = new Api(context);
        // Every "?" is removed, not just the trailing one, so the final address is the host
        // followed by "api/event/log".
        String url = Config.getHostAddress(context)+"api/event/log?";
        url =  url.replace("?","");
        AppDatabase db = CoreApplication.getsInstance().getDatabase();
        EventUploaderRepository transmitMessageRepository = new EventUploaderRepository(api,url, db);
        final EventUploaderViewModel transmitMessageModel = new EventUploaderViewModel(transmitMessageRepository);
	    LogUtil.d("EventUtils", "uploadEvents");
        Location location = null;
		try {
			// If reading the location fails, the upload still goes ahead with a null location.
			location = LocationUtils.getLocation(context);
		} catch(Exception e){
			LogUtil.e("EventUtils", e);
		}
        transmitMessageModel.uploadEvents(String.valueOf(CoreUtils.getVehicle(context)), location);

   }

	/**
	 * Builds a fully stamped event with the given type, number and status, and an empty text
	 * field. The item id is parsed the same way as in setItemId.
	 */
	public static Event getLoadedEvent(final EventType eventType, final String dataNumber, int statusId, final String stringItemId) {
		Event event = updateGeneral(new Event());
		event.dataAlpha = "";
		event.eventType = eventType;
		event.dataNumber = dataNumber;
		event.statusId = statusId;
		setItemId(event, stringItemId);
		return event;
	}


}
