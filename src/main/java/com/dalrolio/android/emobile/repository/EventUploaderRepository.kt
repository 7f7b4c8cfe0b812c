/*
 * Uploads locally stored events to a server. uploadEvents runs on the IO dispatcher: it reads up
 * to 500 recent events, prepareEvents fills in device, vehicle, timestamp, string ids, location,
 * worker and defaults, and sendEvents posts them with an asynchronous Retrofit call. Only an HTTP
 * 201 response marks the events as sent and persists that through RouteDefaultsRepository.
 * onFinished runs once per upload on any response or failure, so callers must rely on it, not on
 * uploadEvents returning, to know the upload ended.
 */
package com.dalrolio.android.emobile.repository

import android.location.Location
import android.text.TextUtils
import com.dalrolio.android.emobile.Config
import com.dalrolio.android.emobile.CoreApplication
import com.dalrolio.android.emobile.db.AppDatabase
import com.dalrolio.android.emobile.db.callback.UpdateEventsCallback
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository
import com.dalrolio.android.emobile.io.model.Device
import com.dalrolio.android.emobile.io.model.Event
import com.dalrolio.android.emobile.location.BreadcrumbHandler
import com.dalrolio.android.emobile.util.CoreUtils
import com.dalrolio.android.emobile.util.EventUtils
import com.dalrolio.android.emobile.util.LogUtil
import com.dalrolio.android.emobile.util.NetworkUtils
import com.dalrolio.android.emobile.webcore.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

/**
 * uploadURL is the target passed to every newEventLog call; mAppDatabase is the source of events
 * to upload.
 */
class EventUploaderRepository (private val api: Api, private val uploadURL: String, private val mAppDatabase: AppDatabase) {

    companion object {
        private val mLogTag = EventUploaderRepository::class.java.simpleName
    }

    /**
     * Mutates each input event in place, then returns a new list holding the result of
     * EventUtils.applyDefaults for each one, in input order.
     */
    fun prepareEvents(defaultVehicle: String, currentLocation: Location?, events: List<Event>): List<Event> {
        val preparedEvents = ArrayList<Event>()

        for (event in events) {
            // Taken per event, so events in one batch can get slightly different transDT values.
            val now = ZonedDateTime.now(ZoneOffset.UTC)
            event.deviceId = Device.getDeviceIdentifier()

            if (TextUtils.isEmpty(event.vehicle)) {
                event.vehicle = defaultVehicle
            }

            try {
                // Epoch seconds times 1000 gives milliseconds with the sub-second part dropped,
                // e.g. 1700000000 s becomes 1700000000000.
                event.transDT =  now.toEpochSecond() * 1000
                event.eventTypeString = if (event.eventType != null) {event.eventType.name} else "";
                event.statusIdString = event.statusId.toString()
                // An existing itemIdString is kept only if non-empty and above zero, e.g. "42"
                // stays while "0" or "" is replaced by itemId.
                event.itemIdString = if(!TextUtils.isEmpty(event.itemIdString) && event.itemIdString.toLong() > 0 ){event.itemIdString} else {event.itemId.toString()};
                event.transCodeIdString = event.codeId.toString()

                // The device's current location fills in GPS fields only for events without their
                // own location and only when a location is available.
                if (!event.hasLocationData && null != currentLocation) {
                    event.gpsAccuracy = currentLocation.accuracy.toString()
                    event.gpsBearing = currentLocation.bearing.toString()
                    event.gpsLatitude = currentLocation.latitude.toString()
                    event.gpsLongitude = currentLocation.longitude.toString()
                    event.gpsSpeed = currentLocation.speed.toString()
                    event.gpsDistance = BreadcrumbHandler.getTotalDistance()
                }

                event.gpsDistanceString = event.gpsDistance.toString()

            } catch (e: NullPointerException) {
                // A null value aborts the rest of this block, but the event still gets its worker
                // id and defaults and stays in the result.
                LogUtil.e(mLogTag, e)
            }

            if (TextUtils.isEmpty(event.workerId)) {
                event.workerId = CoreUtils.getUsername(false)
            }

            // add default data, if needed
            val newEvent = EventUtils.applyDefaults(event)
            preparedEvents.add(newEvent)
        }

        return preparedEvents
    }


    /**
     * Returns immediately after enqueueing; startUpload is used only to log how long the upload
     * took.
     */
    fun sendEvents(startUpload: Long, events: List<Event>, onFinished: () -> Unit) {
        // Perform the upload request
        val apiCredentials = Config.getApiCredentials()
        val request = api.service.newEventLog(uploadURL, apiCredentials.token, NetworkUtils.getFormattedDateLocalTz(null), "",  events)
        request.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // check response code, to ensure the data is saved on server
                if (response.code() == 201) {

                    val application = CoreApplication.getsInstance()

                    val repository = RouteDefaultsRepository(application.executors, application.database)
                    val readTime = Date()

                    // Marks the same event objects that were sent, all with one shared sent time.
                    for (i in 0 until events.size) {
                        // mark the event as sent
                        events[i].sentTime = readTime.time
                        events[i].isSent  = true
                    }

                    val updateEventsCallback = UpdateEventsCallback { i -> onEventsUpdated(i) }

                    // Persists the sent flag and time for the whole batch in one update call.
                    repository.updateEventsSent(updateEventsCallback, *events.toTypedArray())

                    LogUtil.i(mLogTag, events.size.toString() + " Events sent, remote Upload took: " + (System.currentTimeMillis() - startUpload) + " + ms")
                } else {
                    // Any code other than 201, including other 2xx codes, leaves the events
                    // unmarked.
                    LogUtil.e(mLogTag,"events upload finished with response code: " + response.code())
                }
                // Called after either branch, so every server response ends the upload.
                onFinished()
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                LogUtil.e(mLogTag,"events upload failed: " + t.localizedMessage)
                // Network or conversion failures also end the upload, with no events marked sent.
                onFinished()
            }
        })
    }

    private fun onEventsUpdated(i:Int){

    }

    /**
     * Handles sending local events to the server.
     * Runs on the IO dispatcher.
     */
    suspend fun uploadEvents(defaultVehicle: String, currentLocation: Location?, onFinished: () -> Unit) = withContext(Dispatchers.IO)  {
        // Capture the start time to log the upload duration
        val startUpload = System.currentTimeMillis()

        // At most 500 events are read per upload.
        val events = mAppDatabase.eventDao().getMostRecentEvents(500)

        LogUtil.i(mLogTag,"Upload event count: " + events.size)

        val preparedEvents = prepareEvents(defaultVehicle, currentLocation, events)

        // The request is only enqueued here, so this coroutine can finish before the server
        // responds.
        sendEvents(startUpload, preparedEvents, onFinished)

    }

}
