/*
 * Turns location fixes and shake readings into bus events. processPosition treats a speed under
 * 0.15 as stopped. On the first stopped fix with location awareness on, it starts the ShakeMonitor
 * and may post a stopped LocationDrivingEvent. When the vehicle moves again it stops the monitor
 * and posts a moving event. While stopped with autopilot on, it keeps the latest stopped location,
 * and feltShake posts an AutoPilotEvent there, limited by the autopilot delay. Settings are read
 * from default shared preferences on every call.
 */
package com.dalrolio.android.emobile.location;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.Location;
import android.preference.PreferenceManager;

import com.dalrolio.android.emobile.event.AutoPilotEvent;
import com.dalrolio.android.emobile.event.LocationDrivingEvent;
import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.motion.ShakeMonitor;
import com.dalrolio.android.emobile.util.LogUtil;
import com.squareup.otto.Bus;

import org.threeten.bp.Instant;

public class AutopilotHandler implements PositionHandler, ShakeMonitor.Listener {

    public static AutopilotHandler instance;
    public Bus bus;
    public Context appContext;
    /**
     * Time of the last stopped LocationDrivingEvent, null until the first one, so that first one
     * posts at once.
     */
    public Instant lastLocationAwareTime;
    /**
     * Time of the last AutoPilotEvent, cleared on each new stop so the first shake after stopping
     * is never delayed.
     */
    public Instant lastShakeTime;
    /**
     * Set only while stopped with autopilot on, and cleared when movement resumes after a recorded
     * stop.
     */
    public Location lastStoppedLocation;
    public boolean mHasStopped;

    public SensorManager sensorManager;
    public ShakeMonitor shakeMonitor;

    public AutopilotHandler(Context context, Bus bus, SensorManager sensorManager) {
        this.bus = bus;
        mHasStopped = false;
        this.sensorManager = sensorManager;
        shakeMonitor = new ShakeMonitor(this);

        appContext = context.getApplicationContext();
    }

    /**
     * The arguments are used only on the first call, and later calls return the existing handler.
     */
    public static AutopilotHandler getInstance(Context context, Bus bus, SensorManager sensorManager) {
        if (instance == null) {
            instance = new AutopilotHandler(context, bus, sensorManager);
        }

        return instance;
    }

    @Override
    public boolean processPosition(Location currentLocation) {
        if (currentLocation.getSpeed() < 0.15F) {
            // mHasStopped is set only here, so with location awareness off this method never
            // starts the shake monitor.
            if (isLocationAwareEnabled() && !mHasStopped) {
                mHasStopped = true;
                lastShakeTime = null;
                shakeMonitor.start(sensorManager);
                // With a 15 s delay and a previous event 10 s ago, no event is posted, and nothing
                // retries until the next stop.
                if (isLocationAwareDelayElapsed()) {
                    lastLocationAwareTime = Instant.now();
                    bus.post(new LocationDrivingEvent(currentLocation, true));
                }
            }
            // Refreshed on every stopped fix, so autopilot uses the newest position.
            if (isAutopilotEnabled()) {
                lastStoppedLocation = currentLocation;
            }
        } else {
            // Acts only on the stopped-to-moving transition, not on every moving fix.
            if (mHasStopped) {
                shakeMonitor.stop();
                lastStoppedLocation = null;
                if (isLocationAwareEnabled()) {
                    bus.post(new LocationDrivingEvent(currentLocation, false));
                }
            }
            mHasStopped = false;
        }

        return true;
    }

    @Override
    public void onTimerEvent(TimerEvent event) {
        // Not used for this handler
    }

    public final boolean isAutopilotDelayElapsed() {
        // With the default 5, the delay is 5000 ms, so a shake 4 s after the last event gives
        // false and one after 6 s gives true.
        return lastShakeTime == null ||
                ((Instant.now().toEpochMilli() - lastShakeTime.toEpochMilli()) > (getAutopilotDelay() * 1000));
    }

    public final int getAutopilotDelay() {
        // Stored as a string, so a non-numeric value falls back to 5 seconds.
        String prefString = PreferenceManager.getDefaultSharedPreferences(appContext)
                .getString("pref_key_autopilot_delay", "5");
        try {
            return Integer.parseInt(prefString);
        } catch (Exception e) {
            return 5;
        }
    }

    public final int getLocationAwareDelay() {
        // A non-numeric value falls back to 15 seconds.
        String prefString = PreferenceManager.getDefaultSharedPreferences(appContext)
                .getString("pref_key_location_aware_delay", "15");
        try {
            return Integer.parseInt(prefString);
        } catch (Exception e) {
            return 15;
        }
    }

    public final boolean isAutopilotEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(appContext)
                .getBoolean("pref_key_autopilot_enabled", false);
    }

    public final boolean isLocationAwareEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(appContext)
                .getBoolean("pref_key_location_aware_enabled", false);
    }

    public final boolean isLocationAwareDelayElapsed() {
        return lastLocationAwareTime == null ||
                ((Instant.now().toEpochMilli() - lastLocationAwareTime.toEpochMilli()) > (getLocationAwareDelay() * 1000));
    }

    @Override
    public void feltShake() {
        // Determine the time period since the last autopilot trigger; if less than desired delay
        // then do nothing, otherwise post AutoPilotEvent
        if (isAutopilotDelayElapsed() && lastStoppedLocation != null) {
            // Posts a copy, so the event holds its own Location.
            Location location = new Location(lastStoppedLocation);
            // Stamped before posting, so a failed post still starts the delay.
            lastShakeTime = Instant.now();
            // A failure while posting is logged and not passed back to the shake monitor.
            try {
                bus.post(new AutoPilotEvent(location));
            } catch (Exception e) {
                LogUtil.e("AutopilotHandler", e);
            }
        }
    }
}
