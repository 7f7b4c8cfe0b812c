package com.dalrolio.android.emobile.location;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.event.LocationListenerEvent;
import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.io.model.Configuration;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the ordered PositionHandler list, converts each fix's speed to mph before passing it on,
 * and flags loss of GPS signal.
 */
public class EmobileLocation {

    private static final String __TAG = "EmobileLocation";
    public static EmobileLocation instance;
    public final EmobileLocation self;

    public static volatile Location lastLocation;

    /* Handlers */
    public final ArrayList<PositionHandler> mPositionHandlers;
    public Bus mBus;
    public WorkHelper workHelper;
    public WorkContainer mWorkContainer;
    public AppDatabase database;

    // Percent of work completion, used in:  "/api/Devices/{deviceToken}/Location"
    public int completionPercent;
    public Timer timer;
    public Configuration mConfig;
    public String oldState;

    public final Context context;
    
    public EmobileLocation (Context context, AppDatabase db, Bus bus, WorkContainer container) {
        this.context = context.getApplicationContext();
        mBus = bus;
        mWorkContainer = container;
        self = this;
        database = db;
        workHelper = mWorkContainer.getWorkHelper();

        mPositionHandlers = new ArrayList<>();

        // add autopilot handler to detect autopilot motion state
        try {
            // The autopilot handler is always first. If creating it fails, the list simply starts
            // without it.
            mPositionHandlers.add(AutopilotHandler.getInstance(
                    context,
                    mBus,
                    (SensorManager) context.getSystemService(Context.SENSOR_SERVICE)
            ));
        } catch (Exception e) {
            LogUtil.e(__TAG, e);
        }

        // load configuration values
        this.initConfigurationValues(true);

        /*
         Timer that checks every 3 seconds whether the GPS signal has been lost.
         isLocationDisrupted is used to keep track of that state.
         */
        this.timer = new Timer(true);
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (peekLastLocation() != null) {
                    long now = System.currentTimeMillis(); // current time
                    long before = peekLastLocation().getTime(); // Last point in time we recorded a location.

                    // Compares wall-clock time with the fix time. With checks every 3 s, loss is
                    // reported 6 to 9 s after the last fix. The flag stops repeat posts until
                    // processNewLocation clears it.
                    if ((now - before) > 6000) { // Gives a GPS buffer of 6 seconds since last recorded location
                        // check that we have not already internally flagged this
                        if (!LocationUtils.isLocationDisrupted) {
                            LogUtil.w(__TAG, "GPS signal lost. Time actual:" + now + ", time lastLocation:" + peekLastLocation().getTime());
                            LocationUtils.isLocationDisrupted = true;

                            // post the event from the main thread rather than the timer thread
                            Handler mMainLooperHandler = new Handler(Looper.getMainLooper());
                            // Posted through the main looper so subscribers receive it on the main
                            // thread.
                            mMainLooperHandler.post(this::postLocationLost);
                        }
                    }
                }
            }

            private void postLocationLost() {
                mBus.post(new LocationListenerEvent(false));
            }

        }, 0, 3000); // Delay of 0 seconds and reading the time every 3 seconds
    }

    /**
     * The first call wins. Later arguments are ignored.
     */
    public static EmobileLocation getInstance(Context context, AppDatabase database, Bus bus, WorkContainer wc) {
        if (EmobileLocation.instance == null) {
            EmobileLocation.instance = new EmobileLocation(context, database, bus, wc);
        }
        return EmobileLocation.instance;
    }

    /**
     * Get the last location object
     * @return Lcation Location
     */
    public static synchronized Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Checks to see if we have a locaiton object
     * @return boolean
     */
    public static synchronized boolean hasLastLocation() {
        return lastLocation != null;
    }

    /**
     * Performs final operations before GC
     */
    @Override
    public void finalize() {
        timer.cancel();
    }

    /**
     * Apply configurations obtained from the backend
     * @param applyOtto to indicate if BUS should be used
     * @param configurations List of configurations from the backend
     */
    private void applyConfiguration(boolean applyOtto, List<Configuration> configurations){
        this.setConfigurationValues(configurations);
        // Values must be set first, because the handlers are built from mConfig.
        this.updatePositionHandlers(applyOtto);
    }

    /**
     * Gets the calculated distance between two points
     * @param one Location one
     * @param two Location two
     * @param isImperial boolean unit of measure indicator (true = imperial, false = metric)
     * @return float the calculated value of the distance
     */
    public static float distanceBetween(Location one, Location two, boolean isImperial) {
        if (one == null || two == null)
            return 0;

        // distanceTo gives meters. 100 m becomes 328.084 ft.
        double distance = one.distanceTo(two);

        // the base unit is meters, convert if necessary
        if (isImperial)
            distance *= 3.28083989501312;   // feet

        return EmobileLocation.floatTwoDecimals(distance);
    }

    /**
     * Applies a format of 2 decimal points to a double
     * @param d double value
     * @return String formatted double value
     */
    public static String formatDouble(double d) {
        return String.format("%.2f", d);
    }

    /**
     * Returns the smallest angle between two bearings, in degrees
     * @param bearingA A float bearing value
     * @param bearingB A float bearing value
     * @return A float between 0 and 180
     */
    public static float bearingDelta(float bearingA, float bearingB) {
        // 350 and 10 give 340, which is folded to 20. The modulo handles inputs beyond 360.
        float diff = Math.abs(bearingA - bearingB) % 360;

        return (diff > 180) ? (360 - diff) : diff;
    }

    /**
     * Rounds to three decimal values for precision
     * @param i_data value
     * @return float the value with 3 decimals to round off
     */
    public static float floatTwoDecimals(double i_data) {
        // Rounds to three decimals despite the name, e.g. 1.23456 becomes 1.235.
        return ((float) Math.round(i_data * 1000) / 1000);
    }

    /**
     * Converts m/s to mph
     * @param meters float the value to be converted
     * @return float the converted value
     */
    public static float metersPerSecondToMPH(float meters) {
        // 10 m/s becomes 22.369 mph.
        float data = meters * 2.2369363F;
        return ((float) Math.round(data * 1000.0) / 1000);
    }

    /**
     * Converts meters to miles
     * @param meters float the value to be converted
     * @return float the converted value
     */
    public static float metersToMiles(float meters) {
        // 1000 m becomes 0.621 mi.
        double data = meters * 0.000621371; // we do this to avoid precision loss

        return floatTwoDecimals(data);
    }

    /**
     * Converts miles to meters
     * @param miles float the value to be converted
     * @return float the converted value
     */
    public static float milesToMeters(float miles) {
        double data = miles / 0.000621371; // we do this to avoid precision loss
        return floatTwoDecimals(data);
    }

    /**
     * Return the percent completion of this work
     */
    public int getCompletionPercent() {
        return completionPercent;
    }

    /**
     * Sets the completion percent of the route
     * @param percent int completion percent of the route
     */
    public void setCompletionPercent(int percent) {
        completionPercent = percent;
    }

    /**
     * Gets the distance between the last location and a location parameter
     * @param loc location parameter
     * @return float the distance between the two locations
     */
    public float distanceFromLast(Location loc) {
        if (lastLocation == null)
            return 0;

        return loc.distanceTo(lastLocation);
    }

    /**
     * Retrieves the last known state that the vehicle is in
     * @return return the string value of the vehicle state
     */
    public String getOldState() {
        return oldState;
    }

    /**
     * Sets the old state of the vehicle
     * @param state a string value of the new state
     */
    public void setOldState(String state) {
        oldState = state;
    }

    /**
     * Method to fetch and assign RouteDefaultsConfig values
     * @param applyOtto to indicate if BUS should be used
     */
    public void initConfigurationValues(boolean applyOtto){

        RouteDefaultsRepository defaultsRepository =
            new RouteDefaultsRepository(
                CoreApplication.getsInstance().getExecutors(),
                EmobileLocation.this.database
            );
        defaultsRepository.getConfiguration(configurations -> applyConfiguration(applyOtto, configurations));
    }

    public static Location peekLastLocation() {
        return lastLocation;
    }

    @Subscribe
    public void onTimerEvent(TimerEvent e) {
        for(PositionHandler h : mPositionHandlers) {
            h.onTimerEvent(e);
        }
    }

    public void processNewLocation(Location l){

        if(l == null)
            return;

        // we are receiving a proper location
        LocationUtils.isLocationDisrupted = false;
        mBus.post(new LocationListenerEvent(true));

        // convert mps to mph
        l.setSpeed(EmobileLocation.metersPerSecondToMPH(l.getSpeed()));

        boolean shouldContinue = true;
        for (PositionHandler handler : mPositionHandlers) {

            // A handler returning false stops the rest. An exception is only logged and does not
            // stop them.
            if (!shouldContinue)
                break;

            try {
                shouldContinue = handler.processPosition(l);
            }
            catch (Exception e) {
                LogUtil.e(__TAG, e);
            }
        }
        // Set after the handlers run, so during processing the static still holds the previous
        // fix. It is set even when a handler stopped the chain.
        lastLocation = l;
    }

    /**
     * Sets the configuration values from the backend
     * @param backendConfiguration li of configuration values to set
     */
    public void setConfigurationValues(List<Configuration> backendConfiguration){
        // gpsInterval is clamped to 15..45 s and motionOnMph raised to at least 10. motionOffMph
        // is lowered by 5 if equal to on, then floored at 5, e.g. on 8 and off 10 become 10 and 5.
        if (backendConfiguration.size() > 0) {
            mConfig = backendConfiguration.get(0);

            // validate configuration values
            if(mConfig.gpsInterval > 45)
                mConfig.gpsInterval = 45;
            if(mConfig.gpsInterval < 15)
                mConfig.gpsInterval = 15;

            if(mConfig.motionOnMph < 10)
                mConfig.motionOnMph = 10;

            if(mConfig.motionOffMph == mConfig.motionOnMph)
                mConfig.motionOffMph -= 5;
            if(mConfig.motionOffMph < 5)
                mConfig.motionOffMph = 5;

        } else {
            // Defaults used when the backend has no configuration row.
            mConfig = new Configuration();
            mConfig.gpsInterval = 35;   // seconds

            /*
             * Initialize motion lock with default values.
             */
            mConfig.motionOnMph = (int) MotionLockHandler.getMotionLockLockSpeed();
            mConfig.motionOffMph = (int) MotionLockHandler.getMotionLockUnlockSpeed();
            mConfig.motionOffDuration = 0;
        }
    }

    /**
     * Register BUS Otto
     */
    public void start() {
        mBus.register(this);
    }

    /**
     * Unregister BUS Otto
     */
    public void stop() {
        mBus.unregister(this);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Updates the values of the position handlers
     * @param applyOtto boolean indiciation BUS Otto should be used
     */
    public void updatePositionHandlers(boolean applyOtto){

        // Handlers are appended in this order, which is the order processNewLocation runs them.
        if (applyOtto) {
            // add motion lock handler to lock and unlock the screen at dynamic speeds for better driver safety
            mPositionHandlers.add(MotionLockHandler.getInstance(context, mBus, mConfig.motionOnMph, mConfig.motionOffMph));

            // add jitter handler that deals with speed jitter at 0.0
            mPositionHandlers.add(JitterHandler.getInstance());

            // IdleHandler requires configuration values which is why it is set here rather than with the other handlers above.
            mPositionHandlers.add(IdleHandler.getInstance(database));

            // add breadcrumb handler
            mPositionHandlers.add(BreadcrumbHandler.getInstance(self, mConfig.gpsInterval));

            // assumptive service handler
            mPositionHandlers.add(AssumptiveServiceHandler.getInstance(context, mBus, database));

        } else {
            // update these handlers
            MotionLockHandler.getInstance(context, mBus, mConfig.motionOnMph, mConfig.motionOffMph);
            // Only updates gpsInterval on the existing BreadcrumbHandler.
            BreadcrumbHandler.getInstance(self, mConfig.gpsInterval);
        }
    }
}
