/*
 * Turns each new GPS fix into server breadcrumbs and state-mileage tracking. processPosition
 * decides whether a fix is due as a timed location or as a corner. sendLocationToServer posts it,
 * then records a DLO event marked sent or unsent by the response. About every 20 s the previous
 * and current samples are stored as a GeocodeBacklog row. A timer drains those rows through
 * GeocodeBacklogTask, where processGeocode reverse-geocodes the state, emits boundary events on
 * state changes, adds distance and deletes the row. Distances, state and the last sample live in
 * static fields shared by all of these paths.
 */
package com.dalrolio.android.emobile.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.entity.GeocodeBacklog;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.UtilityRepository;
import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.SegmentVehicleLocation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance is built by getInstance and reused, while most tracking state is static, so it
 * outlives any particular handler reference.
 */
public class BreadcrumbHandler implements PositionHandler {

    private static final String __TAG = "BreadcrumbHandler";
 
    public static BreadcrumbHandler instance;
    public final Geocoder geocoder;
    /**
     * Period of ProcessBacklogTask; the first run waits 60 s, then repeats every 15 s.
     */
    public final int backlogPeriodMs = 15000;    // how often the geocode backlog is processed
    /**
     * Minimum wall-clock gap between two backlog rows, measured against lastBacklogTime.
     */
    public final int distanceIntervalMs = 20000; // the interval at which the driver's location is stored in the geocode backlog
    /**
     * Null until the first fix; every send method updates it even when the upload later fails, so
     * the next comparison starts from this fix.
     */
    public Location lastLocation;                // location object for last GPS location regardless DLO or corner
    /**
     * Globals
     */
    public static final CoreApplication app = CoreApplication.getsInstance();
    public static final RouteDefaultsRepository c_routeDefaultsRepository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
    public static final UtilityRepository c_utilityRepository = new UtilityRepository(app.getExecutors(), app.getDatabase());

    /**
     * Seconds, compared with dloSeconds; the configuration loader clamps it to 15..45.
     */
    public static int gpsInterval;
    public static float startingOdometer;
    /**
     * Meters; getTotalDistance converts to miles on read.
     */
    public static float totalDistance;          // total distance traveled
    public static float stateDistance;          // distance traveled per state
    /**
     * Starts at class-load time, so the first backlog row is written only once 20 s have passed
     * since then.
     */
    public static Calendar lastBacklogTime = Calendar.getInstance();
    /**
     * Previous backlog sample; the first row therefore has old position 0,0 and speed 0, and
     * accumulateDistance ignores it because the old speed is not above zero.
     */
    public static double lastLatitude = 0.0;
    public static double lastLongitude = 0.0;
    public static float lastSpeed = 0;
    /**
     * Empty until processGeocode sees its first non-empty state.
     */
    public static String currentState = "";    // state from the last GPS location
    /**
     * Set in onPreExecute and cleared in onPostExecute; processGeoBacklog skips loading while it
     * is true.
     */
    public static boolean backlogRunning = false;

    public static EmobileLocation emobileLocation;
    public final Api api;

    public BreadcrumbHandler(EmobileLocation loc, int interval) {
        emobileLocation = loc;
        gpsInterval = interval;
        geocoder = new Geocoder(emobileLocation.getContext(), Locale.getDefault());
        BreadcrumbHandler.clearTotalDistance();
        api = new Api(loc.getContext());

        Timer timer = new Timer();
        // Periodic drain of the geocode backlog.
        timer.scheduleAtFixedRate(new ProcessBacklogTask(), 60_000, backlogPeriodMs);
    }
    /**
     * Clear driver state
     */
    public static synchronized void clearStateDistance() {
        // Both reset together after a boundary event has been built from stateDistance.
        stateDistance = 0;
        currentState = "";
    }

    /**
     * Reset driver total distance
     */
    public static synchronized void clearTotalDistance() {
        totalDistance = 0;
    }

    /**
     * Runs as the repository's load callback; an empty list starts no task, so backlogRunning
     * stays false.
     */
    private void runGeocodeBacklog(List<GeocodeBacklog> backlogs) {
        if (backlogs.size() > 0) {
            new GeocodeBacklogTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, backlogs);
        }
    }

    public static synchronized String getCurrentState() {
        return currentState;
    }

    /**
     * After the first call, loc is ignored and only gpsInterval is refreshed, which is how
     * configuration reloads reach this handler.
     */
    public static BreadcrumbHandler getInstance(EmobileLocation loc, int interval) {
        if (BreadcrumbHandler.instance == null) {
            BreadcrumbHandler.instance = new BreadcrumbHandler(loc, interval);
        } else {
            gpsInterval = interval;
        }
        return BreadcrumbHandler.instance;
    }

    public static synchronized float getTotalDistance() {
        // Meters to miles, rounded to three decimals, e.g. 1609.344 m gives 1.0.
        return EmobileLocation.floatTwoDecimals(EmobileLocation.metersToMiles(totalDistance));
    }

    public static synchronized float getTotalStateDistance() {
        return EmobileLocation.floatTwoDecimals(EmobileLocation.metersToMiles(stateDistance));
    }

    public static synchronized void setStartingOdometer(float _startingOdometer) {
        startingOdometer = _startingOdometer;
    }

    public static synchronized void setTotalDistance(float _totalDistance) {
        // Input is miles, stored as meters: 1 mile becomes 1609.344.
        totalDistance = EmobileLocation.floatTwoDecimals(EmobileLocation.milesToMeters(_totalDistance));
    }

    /**
     * Corner and timed sends differ only in the isCorner flag passed on to the DLO event.
     */
    public final void sendCornerLocation(Location loc) {
        lastLocation = loc;
        sendLocationToServer(loc, true);
    }

    public final void sendTimedLocation(Location loc) {
        lastLocation = loc;
        sendLocationToServer(loc, false);
    }
    
    /**
     * Builds a GPS_BOUNDARY event; dataAlpha is the state being left and dataNumber the miles
     * driven in it, so it must run before clearStateDistance resets that counter.
     */
    public final void sendStateChangeEvent(Location loc, StatePolygon.StateResult stateResult) {
        lastLocation = loc;

        // GPS Boundary Crossed
        int routeId = CoreUtils.getRouteId(emobileLocation.getContext());
        Event evt = new Event();
        evt.routeId = String.valueOf(routeId);
        evt.itemId = routeId;
        evt.deviceId = api.getApiToken(emobileLocation.getContext());
        evt.eventType = EventType.GPS_BOUNDARY;
        evt.eventDateString = NetworkUtils.getFormattedDate(null);
        evt.dataAlpha = stateResult.lastStateName;
        evt.dataNumber = EmobileLocation.formatDouble(getTotalStateDistance());
        evt.gpsAccuracy = String.valueOf(loc.getAccuracy());
        evt.gpsBearing = String.valueOf(loc.getBearing());
        evt.gpsLatitude = String.valueOf(loc.getLatitude());
        evt.gpsLongitude = String.valueOf(loc.getLongitude());
        evt.gpsSpeed = String.valueOf(loc.getSpeed());
        evt.gpsDistance = getTotalDistance();
        evt.hasLocationData = true;
        evt.isSent = false;

        c_routeDefaultsRepository.insertEvents(evt);
    }


    /**
     * Records the fix locally as a DLO event; isSent carries the upload outcome and dataAlpha
     * marks corner detections.
     */
    public final void insertDloEvent(Location loc, boolean isCorner, boolean isSent) {
        Event evt = EventUtils.updateBasicData(new Event());
        evt.eventType = EventType.DLO;
        evt.deviceId = api.getApiToken(emobileLocation.getContext());
        evt.dataAlpha = isCorner ? "corner detection" : "";
        evt.dataNumber = "0";
        evt.gpsAccuracy = String.valueOf(loc.getAccuracy());
        evt.gpsBearing = String.valueOf(loc.getBearing());
        evt.gpsLatitude = String.valueOf(loc.getLatitude());
        evt.gpsLongitude = String.valueOf(loc.getLongitude());
        evt.gpsSpeed = String.valueOf(loc.getSpeed());
        evt.hasLocationData = true;
        evt.isSent = isSent;
        c_routeDefaultsRepository.insertEvents(evt);
    }

    /**
     * Only adds when both fixes were moving; with either speed 0 the segment is dropped, and
     * distanceTo yields meters.
     */
    public final void accumulateDistance(Location loc, Location oldLocation) {
        // accumulate distance based on velocity only
        if (oldLocation != null && loc.getSpeed() > 0 && oldLocation.getSpeed() > 0) {
            float distanceTraveled = oldLocation.distanceTo(loc);

            totalDistance += distanceTraveled;
            stateDistance += distanceTraveled;
        }
    }

    /**
     * Falls back to the configured credentials when the API token is empty; if both are empty it
     * returns without uploading or recording a DLO event.
     */
    public final void sendLocationToServer(Location location, boolean isCorner) {
        LogUtil.d(__TAG, "trySendRealtime: location : {"+location.getLatitude() + "," + location.getLongitude() + "}");
        final Context context = emobileLocation.getContext();

        String apiToken = api.getApiToken(context);

        if (TextUtils.isEmpty(apiToken)) {
            NetworkUtils.ApiCredentials apiCredentials = Config.getApiCredentials();
            if (!TextUtils.isEmpty(apiCredentials.token)) {
                apiToken = apiCredentials.token;
            }
            else return;
        }

        String host = Config.getHostAddress(context);
        // Host is concatenated directly with the path, and the token replaces the placeholder
        // segment.
        String baseUrl = host + "api/Devices/{deviceToken}/Location";
        baseUrl = baseUrl.replace("{deviceToken}", apiToken);
        String username = CoreUtils.getUsername(false);
        int vehicle = CoreUtils.getVehicle(context);
        int routeId = CoreUtils.getRouteId(context);
        int completion = emobileLocation.getCompletionPercent();

        SegmentVehicleLocation l = new SegmentVehicleLocation(
                location,
                vehicle,
                routeId,
                username,
                completion,
                apiToken
        );

        // Asynchronous; both callbacks write a DLO event, so every attempted upload leaves a local
        // record.
        api.getService().sendLocation(baseUrl, l).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only 201 counts as success; any other status, including 200, records the event
                // as unsent.
                if (response.code() != HttpURLConnection.HTTP_CREATED) {
                    LogUtil.e(__TAG, "location sending failed: " + response.code() + " : " + response.message());

                    insertDloEvent(location, isCorner, false);
                } else {
                    LogUtil.i(__TAG, "location sent to server successfully!");

                    insertDloEvent(location, isCorner, true);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                insertDloEvent(location, isCorner, false);
                LogUtil.e(__TAG, t.getMessage());
            }
        });
    }

    public void processGeoBacklog() {
        if(backlogRunning)
            return;

        // Loading is asynchronous; runGeocodeBacklog receives the rows.
        c_utilityRepository.loadGeocodeBacklog(this::runGeocodeBacklog);
    }

    /**
     * Takes the GeocodeBacklog and performs a reverse geocoding and event creation
     * @param gc GeocodeBacklog
     */
    public void processGeocode(GeocodeBacklog gc) {
        // Stays empty if geocoding returns nothing or throws, which skips the state logic but
        // still adds distance and deletes the row.
        String state = "";

        // get state name from position
        try {
            // Blocking geocoder lookup, which is why this method runs from doInBackground.
            List<Address> addresses = geocoder.getFromLocation(gc.newLat, gc.newLong, 1); // passing 1 will return only 1 address (optimization)
            if (addresses.size() > 0) {
                state = addresses.get(0).getAdminArea();
            }
        } catch (OutOfMemoryError e) {
            LogUtil.e(__TAG, e);
            System.gc();
        }
        catch (IOException e) {
            LogUtil.e(__TAG, e);
        }
        catch(Exception e) {
            LogUtil.e(__TAG, e);
        }

        // init old location
        Location oldLocation = new Location("gps");
        Location newLocation = new Location("gps");

        oldLocation.setLatitude(gc.oldLat);
        oldLocation.setLongitude(gc.oldLong);
        oldLocation.setSpeed(gc.oldSpeed);

        newLocation.setLatitude(gc.newLat);
        newLocation.setLongitude(gc.newLong);
        newLocation.setSpeed(gc.newSpeed);
        newLocation.setTime(gc.newDateTime.getTime());

        // we have to have an address to get the state
        if (!TextUtils.isEmpty(state)) {

            // initialize current state
            if (TextUtils.isEmpty(BreadcrumbHandler.currentState)) {
                BreadcrumbHandler.currentState = state;
            }

            // State Change
            if (!state.equals(emobileLocation.getOldState())) {

                // create state result
                StatePolygon.StateResult sr = (new StatePolygon()).isPointInNewState();
                sr.lastStateName = emobileLocation.getOldState();
                sr.stateName = state;
                sr.isNewState = true;
                sr.distanceTraveled = 0;

                // generate gps boundary event
                sendStateChangeEvent(newLocation, sr);

                // reset driver state distance
                clearStateDistance();

                // Set after clearStateDistance, which had blanked it.
                currentState = state;   // update current state to new state
            }

            // update old state
            emobileLocation.setOldState(state);
        }

        // accumulate distance based on velocity
        accumulateDistance(newLocation, oldLocation);

        //  delete backlog
        c_utilityRepository.removeGeocodeBackLog(gc);
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    @Override
    public boolean processPosition(Location l) {

        // The first fix is sent at once, since there is nothing to measure from.
        if (lastLocation == null && l != null) {
            sendTimedLocation(l);
            return true;
        }

        try {

            // Fix-time gap in seconds.
            int dloSeconds = (int) ((l.getTime() - lastLocation.getTime()) / 1000);
            // Feet, because isImperial is true; 400 below means 400 feet.
            float dloDistance = EmobileLocation.distanceBetween(lastLocation, l, true);

            /*
             * We set the slow limit to be 4x the GPS interval.
             */
            int slowSeconds = 4 * gpsInterval;

            /*
             * Check dlo conditions:
             * 1) current location object isSlow
             *      a) if 400 feet x travel or slowSeconds have passed since last dlo
             * 2) current location object is not slow
             *      a) if user set gps interval has passed since last dlo.
             *      b) if 400 feet has passed since their lost post
             *
             */
            boolean dloReady = false;

            // Speed is already mph here, since the location service converts it before calling
            // handlers.
            if (l.getSpeed() <= 1) { // <= 1 mile per hour
                if (dloDistance > 400 || dloSeconds > slowSeconds) {
                    dloReady = true;
                    LogUtil.w(__TAG, "Slow speed DLO");
                }
            } else {
                if (dloSeconds > gpsInterval || dloDistance > 400){
                    dloReady = true;
                    LogUtil.w(__TAG, "timer DLO");
                    LogUtil.i(__TAG, "gpsInterval: " + gpsInterval);
                }
            }

            if (dloReady)
                sendTimedLocation(l);
            else { // if we are not ready for a simple DLO, let's see if this is a corner

                // Smallest turn between the two bearings, 0..180 degrees.
                float diff = EmobileLocation.bearingDelta(lastLocation.getBearing(), l.getBearing());

                // corner threshold: Diff = 5 + (210 / speed)
                if (l.getSpeed() > 0 && diff > (5 + 210 / l.getSpeed())) {
                    LogUtil.w(__TAG, "Corner detected");
                    sendCornerLocation(l);
                }
            }

            // create GeocodeBacklog(unprocessed) and set values
            if (new Date().getTime() - lastBacklogTime.getTime().getTime() > distanceIntervalMs) {
                lastBacklogTime.setTime(new Date());

                GeocodeBacklog geocodeBacklog = new GeocodeBacklog();
                geocodeBacklog.oldLat = lastLatitude;
                geocodeBacklog.oldLong = lastLongitude;
                geocodeBacklog.oldSpeed = lastSpeed;
                geocodeBacklog.newLat = l.getLatitude();
                geocodeBacklog.newLong = l.getLongitude();
                geocodeBacklog.newSpeed = l.getSpeed();
                geocodeBacklog.newDateTime = new Date();

                // insert into database
                c_utilityRepository.insertGeocodeBacklog(null, geocodeBacklog);

                //  update driver vars
                lastLatitude = geocodeBacklog.newLat;
                lastLongitude = geocodeBacklog.newLong;
                lastSpeed = geocodeBacklog.newSpeed;
            }
            // True lets the location service pass the fix on to later handlers.
            return true;
        }
        catch (OutOfMemoryError e) {
            LogUtil.e(__TAG, e);
            System.gc();
        }
        catch (Exception e) {
            LogUtil.e(__TAG, e);
        }
        // Any exception returns false, which stops later handlers for this fix.
        return false;
    }

    @Override
    public void onTimerEvent(TimerEvent event) {

    }


    /**
     * Returns the value just assigned.
     */
    public static boolean setBacklogRunning(boolean backlogRunning) {
        return BreadcrumbHandler.backlogRunning = backlogRunning;
    }

    public class ProcessBacklogTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and only starts the asynchronous load.
            processGeoBacklog();
        }
    }

    /**
     * Runs on the thread pool; the rows are handled one by one in processGeocode.
     */
    public class GeocodeBacklogTask extends android.os.AsyncTask<List<GeocodeBacklog>, Integer, Boolean> {

        private GeocodeBacklogTask() {}

        // Do the long-running work in here
        @Override
        public Boolean doInBackground(List<GeocodeBacklog>... lists) {
            List<GeocodeBacklog> list = lists[0];
            try {
                for (int i = 0; i < list.size(); i++) {
                    // Rows dated at the epoch (time 0) are skipped and never deleted.
                    if (!list.get(i).newDateTime.equals(new Date(0)))
                        processGeocode(list.get(i));
                }
            } catch(Exception e) {
                // One failure ends the loop; unprocessed rows remain for the next timer run.
                LogUtil.e(__TAG, "doInBackground: " + e.getLocalizedMessage());
                return false;
            }

            return true;
        }

        @Override
        public void onProgressUpdate(Integer... values) {}

        @Override
        public void onPostExecute(Boolean b) {
            // Clears the guard whether or not the loop succeeded, so the next tick can load again.
            setBacklogRunning(false);
        }

        @Override
        public void onPreExecute() {
            setBacklogRunning(true);
        }
    }
}
