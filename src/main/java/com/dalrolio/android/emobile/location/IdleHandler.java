/*
 * Tracks stationary periods ("idles") from a stream of position fixes and records idle start,
 * running and end events. processPosition stamps each fix with the wall clock and passes it to
 * processPositionInstant, which keeps per-instance state (previous fix, idle start fix and time,
 * idle id, last event minute, degraded count). An idle begins when a fix lands within 10 m of the
 * previous one. At minute 3 startIdle stages a start event in the shared static pendingIdleEvent.
 * Every even minute after that, recordIdleRunning saves the staged start once and then a running
 * event. Movement after minute 3, or more than 45 poor-accuracy moving fixes, calls endIdle, which
 * saves any unsaved start plus the end event.
 */
package com.dalrolio.android.emobile.location;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;

import java.util.UUID;

public class IdleHandler implements PositionHandler {
    /**
     * Singleton created by getInstance; nothing here stops direct construction.
     */
    public static IdleHandler instance;
    /**
     * Start event staged by startIdle but not yet written. It is static, so every instance shares
     * it; endIdle clears it.
     */
    public static Event pendingIdleEvent;
    public Location idleStartLocation;
    public long idleStartTime;
    public UUID idleId = null;
    /**
     * Whole minute that last fired a start or running event, so several fixes in the same minute
     * fire it only once.
     */
    public long lastEventMinute = 0;
    public AppDatabase database;
    /**
     * Counts poor-accuracy fixes moving faster than 1; reset by any fix within the accuracy limit.
     */
    public int degradedCount = 0;
    public Location lastPosition;
    /**
     * Static, and replaced each time the constructor runs.
     */
    public static RouteDefaultsRepository routeDefaultsRepository;

    public IdleHandler(AppDatabase database) {
        this.database = database;
        routeDefaultsRepository = new RouteDefaultsRepository(CoreApplication.getsInstance().getExecutors(), database);
    }

    /**
     * After the first call the database argument is ignored.
     */
    public static IdleHandler getInstance(AppDatabase database) {
        if (instance == null) instance = new IdleHandler(database);
        return instance;
    }

    /**
     * Timer ticks play no part; idle timing comes only from the time passed with each fix.
     */
    @Override
    public void onTimerEvent(TimerEvent event) {
    }

    @Override
    public boolean processPosition(Location location) {
        // A null fix is the only case reported as rejected; every other path returns true.
        if (location == null) {
            return false;
        }

        LogUtil.d("IdleHandler", "processPosition: location:" + location.getLatitude() + ","
                + location.getLongitude()
                + ", time:" + location.getTime()
                + ", speed:" + location.getSpeed()
                + ", accuracy:" + location.getAccuracy());

        // Uses the device clock rather than location.getTime(), so idle minutes follow wall time
        // even if fixes arrive late.
        return this.processPositionInstant(location, System.currentTimeMillis());
    }

    /**
     * Takes the clock as a parameter, so the idle logic can be driven with explicit times.
     */
    public boolean processPositionInstant(Location location, long currentTime) {

        try {
            // While logged out the fix is dropped without touching any state. If the username
            // lookup throws, the error is logged and processing continues as if logged in.
            boolean isLoggedOut = TextUtils.isEmpty(CoreUtils.getUsername(false));
            if (isLoggedOut) return true;
        } catch (Exception e) {
            LogUtil.e("IdleHandler", e);
        }

        // The first fix only seeds lastPosition, because a distance needs two fixes.
        if (lastPosition == null) {
            // set the last known position
            LogUtil.v("IdleHandler", "setting mLastPosition for the first time");
            lastPosition = location;
            return true;
        }

        // Distance is between consecutive fixes, not from the idle start fix.
        float distance = EmobileLocation.distanceBetween(lastPosition, location, true);
        LogUtil.v("IdleHandler", "distance between idle and current is " + distance);

        lastPosition = location;

        if (idleStartLocation != null) {

            long mDurationFromIdleStart = (currentTime - idleStartTime);

            LogUtil.v("IdleHandler", "duration from idle start is  " + mDurationFromIdleStart);

            // The stored limit is in feet and converted to meters; the default of 50 gives 15.24.
            float accuracyLimit = MotionLockHandler.getMotionLockAccuracyLimit();

            if (location.getAccuracy() <= accuracyLimit) {

                LogUtil.v("IdleHandler", "idle start accuracy is > than " + idleStartLocation.getAccuracy());

                degradedCount = 0;

                // try to get the min accuracy from all the minute points
                if (idleStartLocation.getAccuracy() > location.getAccuracy()) {
                    // Keeps the coordinates and accuracy of the most accurate fix seen so far
                    // during this idle.
                    idleStartLocation.setLatitude(location.getLatitude());
                    idleStartLocation.setLongitude(location.getLongitude());
                    idleStartLocation.setAccuracy(location.getAccuracy());
                }

                // Integer division floors the value: 179999 ms gives 2 and 180000 ms gives 3.
                long mMinutesPassed = mDurationFromIdleStart / (60 * 1000);

                LogUtil.v("IdleHandler", "minutes passed is  " + mMinutesPassed);

                // after at least 3 minutes, end the idle if the position moved more than 100m or the speed is at least 1
                if (((distance > 100) || (location.getSpeed() >= 1f)) && mMinutesPassed >= 3) {

                    Log.i("IdleHandler", "Idle ending. Jitter: " + distance + " speed: " + location.getSpeed());

                    // The fields are cleared afterwards, so the next fix within 10 m can begin a
                    // new idle with a fresh id.
                    endIdle(location, currentTime);

                    idleStartLocation = null;
                    idleId = null;
                    idleStartTime = 0;
                    return true;
                }

                // the first time stop of min 3 minutes
                if (mMinutesPassed >= 3 && lastEventMinute != mMinutesPassed && mMinutesPassed < 4) {
                    LogUtil.d("IdleHandler", "activate the idle start event");
                    // Firing happens in minute 3 only; if no good fix arrives during minute 3, the
                    // minute-4 branch below stages the start instead.
                    lastEventMinute = mMinutesPassed;
                    startIdle(location, currentTime);
                } else if (mMinutesPassed != lastEventMinute && mMinutesPassed % 2 == 0 && mMinutesPassed > 3) {
                    // if the stop lasts more, start sending every 2 minutes the idle running event
                    LogUtil.v("IdleHandler", "activate the idle running event, minutes : " + mMinutesPassed);
                    lastEventMinute = mMinutesPassed;
                    // With fixes every minute, this gives start at 3 and running events at 4, 6, 8
                    // and so on.
                    recordIdleRunning(location, currentTime);
                }
            } else {
                LogUtil.v("IdleHandler", "degraded location with accuracy : " + location.getAccuracy());
                // Only moving degraded fixes count, so a slow fix with poor accuracy neither
                // counts toward nor resets the total.
                if (location.getSpeed() > 1) degradedCount++;
                LogUtil.v("IdleHandler", "degraded location count is : " + degradedCount);
                // This end ignores minutes passed. If no start event is pending, endIdle stages
                // one first and writes it with the end event.
                if (degradedCount > 45) {
                    endIdle(location, currentTime);
                    // The degraded count is reset here as well, unlike the movement end above.
                    degradedCount = 0;
                    idleStartLocation = null;
                    idleId = null;
                    idleStartTime = 0;
                }
            }
        } else {
            // the user moved no more than 10 meters, start the counter of the idle event
            if (distance <= 10) {

                LogUtil.v("IdleHandler", "idle start location is set with : {"
                        + location.getLatitude()
                        + ","
                        + location.getLongitude()
                        + "}");

                idleStartLocation = location;
                // A fresh id links the start, running and end events of this idle through
                // dataAlpha.
                idleId = UUID.randomUUID();
                idleStartTime = currentTime;
                // Zero lets minute 3 fire even if the previous idle last fired at some other
                // minute.
                lastEventMinute = 0;
            }
        }

        return true;
    }

    /**
     * Needs a non-null idleId. A start event is staged if none is pending, and saved first unless
     * a running event already saved it, then the end event is saved and the shared state is cleared.
     */
    public final void endIdle(Location mLastLocation, long currentTime) {
        Event idleEvent = EventUtils.getLoadedEvent();
        idleEvent.eventType = EventType.SYS_IDLE_END;
        idleEvent.eventDateString = NetworkUtils.getFormattedDate(currentTime);
        // Needs idleId to be non-null. Callers in this class only reach this point while an idle
        // is open.
        idleEvent.dataAlpha = idleId.toString();
        // End events carry "2" here; start and running events carry "0".
        idleEvent.dataNumber = "2";
        idleEvent.gpsAccuracy = String.valueOf(mLastLocation.getAccuracy());
        idleEvent.gpsBearing = String.valueOf(mLastLocation.getBearing());
        idleEvent.gpsLatitude = String.valueOf(mLastLocation.getLatitude());
        idleEvent.gpsLongitude = String.valueOf(mLastLocation.getLongitude());
        idleEvent.gpsSpeed = String.valueOf(mLastLocation.getSpeed());
        idleEvent.gpsDistance = BreadcrumbHandler.getTotalDistance();
        idleEvent.hasLocationData = true;
        idleEvent.isSent = false;

        if (pendingIdleEvent == null) {
            startIdle(mLastLocation, currentTime);
        }

        // isSent is set only by recordIdleRunning, so a start that was already saved there is not
        // written twice.
        if (!pendingIdleEvent.isSent) routeDefaultsRepository.insertEvents(pendingIdleEvent);

        routeDefaultsRepository.insertEvents(idleEvent);

        // Clearing both means the next idle stages its own start under a new id.
        pendingIdleEvent = null;
        idleId = null;
    }

    /**
     * Only stages the event; recordIdleRunning or endIdle writes it. A later call replaces any
     * start still staged.
     */
    public final void startIdle(Location mLastLocation, long currentTime) {

        //Generate a new guid for each idle
        if (idleId == null) idleId = UUID.randomUUID();

        Event idleEvent = EventUtils.getLoadedEvent();
        idleEvent.eventType = EventType.SYS_IDLE_START;
        idleEvent.eventDateString = NetworkUtils.getFormattedDate(currentTime);
        idleEvent.dataAlpha = idleId.toString();
        idleEvent.dataNumber = "0";
        idleEvent.gpsAccuracy = String.valueOf(mLastLocation.getAccuracy());
        idleEvent.gpsBearing = String.valueOf(mLastLocation.getBearing());
        idleEvent.gpsLatitude = String.valueOf(mLastLocation.getLatitude());
        idleEvent.gpsLongitude = String.valueOf(mLastLocation.getLongitude());
        idleEvent.gpsSpeed = String.valueOf(mLastLocation.getSpeed());
        idleEvent.gpsDistance = BreadcrumbHandler.getTotalDistance();
        idleEvent.hasLocationData = true;
        idleEvent.isSent = false;

        pendingIdleEvent = idleEvent;
    }

    /**
     * Needs a non-null idleId. If no start is staged, this call stages one and the running event
     * built above is not saved.
     */
    public final void recordIdleRunning(Location mLastLocation, long currentTime) {

        Event idleEvent = EventUtils.getLoadedEvent();
        idleEvent.eventType = EventType.SYS_IDLE_RUNNING;
        idleEvent.eventDateString = NetworkUtils.getFormattedDate(currentTime);
        idleEvent.dataAlpha = idleId.toString();
        idleEvent.dataNumber = "0";
        idleEvent.gpsAccuracy = String.valueOf(mLastLocation.getAccuracy());
        idleEvent.gpsBearing = String.valueOf(mLastLocation.getBearing());
        idleEvent.gpsLatitude = String.valueOf(mLastLocation.getLatitude());
        idleEvent.gpsLongitude = String.valueOf(mLastLocation.getLongitude());
        idleEvent.gpsSpeed = String.valueOf(mLastLocation.getSpeed());
        idleEvent.gpsDistance = BreadcrumbHandler.getTotalDistance();
        idleEvent.hasLocationData = true;
        idleEvent.isSent = false;

        if (pendingIdleEvent == null) {
            startIdle(mLastLocation, currentTime);
        } else {

            if (!pendingIdleEvent.isSent) {
                routeDefaultsRepository.insertEvents(pendingIdleEvent);
                // Marks the start as written, so later running events and endIdle skip it.
                pendingIdleEvent.isSent = true;
            }

            routeDefaultsRepository.insertEvents(idleEvent);
        }
    }
}
