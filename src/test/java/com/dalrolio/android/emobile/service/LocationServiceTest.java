/*
 * Runs LocationService as HomeActivity starts it for a signed-in, provisioned driver, and hands
 * locations straight to its fused-location callback. setUp clears Room, signs in against a local
 * WebCoreServer, grants fine location and resets the tracker and handler singletons. startTracking
 * brings up the activity and the service and waits for the handlers. The tests check breadcrumbs
 * posted to the server, geocode backlog rows and the distance total, dropped jittery readings, the
 * motion lock activity and assumptive completion of a stop. Room is read on the `disk` executor,
 * and every wait idles the main looper between 50 ms sleeps.
 */
package com.dalrolio.android.emobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.location.AssumptiveServiceHandler;
import com.dalrolio.android.emobile.location.AutopilotHandler;
import com.dalrolio.android.emobile.location.BreadcrumbHandler;
import com.dalrolio.android.emobile.location.EmobileLocation;
import com.dalrolio.android.emobile.location.IdleHandler;
import com.dalrolio.android.emobile.location.JitterHandler;
import com.dalrolio.android.emobile.location.MotionLockHandler;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkStatus;
import com.dalrolio.android.emobile.ui.GpsMotionActivity;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.util.AssumptiveServiceUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;
import com.launchdarkly.sdk.android.LDClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.webcore.WebCoreServer;

/**
 * Tracking on a provisioned device with a signed-in driver: HomeActivity starts LocationService, whose fused-location
 * callback hands each fix to the position handlers.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class LocationServiceTest {

    /**
     * Fixed epoch-millisecond base for location times, so every timestamp is exact; for example,
     * T0 + 60_000 is one minute later.
     */
    private static final long T0 = 1_700_000_000_000L;

    private WebCoreServer server;
    private Application app;
    private final ExecutorService disk = Executors.newSingleThreadExecutor();
    private ActivityController<HomeActivity> home;
    private ServiceController<LocationService> tracking;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        // database() reaches CoreApplication's database directly, so rows from a previous test are
        // cleared before anything else runs.
        disk.submit(database()::clearAllTables).get();
        app = RuntimeEnvironment.getApplication();
        server = SignedInHome.newDeviceOn(app);
        // Signing in provisions the device: the stand-in knows its token.
        new WebCoreApi(CoreApplication.getsInstance(), new Bus(ThreadEnforcer.ANY)).login("1001", "2468").call();
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The tracker and its handlers are process-wide singletons: each test is a new process here.
        EmobileLocation.instance = null;
        EmobileLocation.lastLocation = null;
        AutopilotHandler.instance = null;
        MotionLockHandler.instance = null;
        JitterHandler.instance = null;
        IdleHandler.instance = null;
        BreadcrumbHandler.instance = null;
        AssumptiveServiceHandler.instance = null;
        // Set to now, so the backlog's 20 s wait counts from setUp. Tests set it to 0 when they
        // want the next location to add a backlog row.
        BreadcrumbHandler.lastBacklogTime.setTimeInMillis(System.currentTimeMillis());
    }

    @After
    public void tearDown() throws Exception {
        // The null checks cover tests that fail before startTracking sets these fields.
        if (tracking != null) tracking.destroy();
        if (home != null) home.pause().stop().destroy();
        // Clears flags so the assumptive flag set by one test does not carry into the next.
        LDClient.clearFlags();
        server.stop();
        disk.submit(database()::clearAllTables).get();
        disk.shutdown();
    }

    @Test
    public void fixesArePostedAsBreadcrumbsAndTheDistanceAddsUp() throws Exception {
        LocationService service = startTracking();

        // Each fix is a timed breadcrumb (a minute apart, over 400 ft). After the first, the geocode backlog takes a
        // row per fix once its 20 s have passed.
        deliver(service, fix(41.8800, -87.7300, T0, 10));
        waitFor(() -> server.state().locations().size() == 1);
        // Resetting to 0 before the second and third locations means their 20 s have already
        // passed, so each adds one backlog row, two in all.
        BreadcrumbHandler.lastBacklogTime.setTimeInMillis(0);
        deliver(service, fix(41.8900, -87.7300, T0 + 60_000, 10));
        waitFor(() -> server.state().locations().size() == 2);
        BreadcrumbHandler.lastBacklogTime.setTimeInMillis(0);
        deliver(service, fix(41.9000, -87.7300, T0 + 120_000, 10));
        waitFor(() -> server.state().locations().size() == 3);
        poll(() -> database().geocodeBacklogDao().load(), 2);

        // The backlog's timer task adds the distance driven between its rows: 0.01 degree of latitude, 0.69 mi.
        BreadcrumbHandler.instance.processGeoBacklog();
        waitFor(() -> BreadcrumbHandler.getTotalDistance() > 0);
        // 0.01 degree of latitude is about 1.11 km, or 0.691 mi, checked to within 0.005.
        assertEquals(0.691, BreadcrumbHandler.getTotalDistance(), 0.005);
        poll(() -> database().geocodeBacklogDao().load(), 0);

        deliver(service, fix(41.9100, -87.7300, T0 + 180_000, 10));
        waitFor(() -> server.state().locations().size() == 4);
        // The fourth breadcrumb carries the running distance total and the worker id set as
        // username in setUp.
        JsonObject fourth = server.state().locations().get(3);
        assertEquals(41.91, fourth.get("latitude").getAsDouble(), 1e-9);
        assertEquals(0.691, fourth.get("distance").getAsDouble(), 0.005);
        assertEquals("1001", fourth.get("workerId").getAsString());
        // Each breadcrumb answered 201 is stored as a sent DLO event.
        List<Event> dlos = poll(() -> database().eventDao().getEvents(EventType.DLO), 4);
        assertTrue(dlos.stream().allMatch(event -> event.isSent));
    }

    @Test
    public void aJitteryFixIsDropped() throws Exception {
        LocationService service = startTracking();
        deliver(service, fix(41.8800, -87.7300, T0, 10));
        waitFor(() -> server.state().locations().size() == 1);

        // 5 s later and 1 km away, with an accuracy of 200 m: noise, not a breadcrumb.
        Location jittery = fix(41.8890, -87.7300, T0 + 5_000, 10);
        jittery.setAccuracy(200);
        // Both readings go in one LocationResult. The jittery one at 41.889 comes first and is
        // dropped, so the second location posted is the one at 41.89.
        deliver(service, jittery, fix(41.8900, -87.7300, T0 + 60_000, 10));

        waitFor(() -> server.state().locations().size() == 2);
        assertEquals(41.89, server.state().locations().get(1).get("latitude").getAsDouble(), 1e-9);
        // Only two DLO events, because the dropped reading stored nothing.
        assertEquals(2, poll(() -> database().eventDao().getEvents(EventType.DLO), 2).size());
    }

    @Test
    public void aboveTheLockSpeedTheMotionLockOpensAndStoppingClosesIt() throws Exception {
        LocationService service = startTracking();

        // 30 m/s is 67 mph, above the lock speed.
        deliver(service, fix(41.8800, -87.7300, T0, 30));
        // The lock shows up as an activity start request. GpsMotionActivity is then built from
        // that same intent, and sMotionLockVisible is expected true once it is set up.
        Intent lock = waitForStartedActivity(GpsMotionActivity.class);
        ActivityController<GpsMotionActivity> controller = Robolectric.buildActivity(GpsMotionActivity.class, lock).setup();
        assertTrue(CoreApplication.sMotionLockVisible);

        // Speed 0 a minute later makes the activity finish. Once it is destroyed, the flag reads
        // false.
        deliver(service, fix(41.8900, -87.7300, T0 + 60_000, 0));
        waitFor(controller.get()::isFinishing);
        controller.pause().stop().destroy();
        assertFalse(CoreApplication.sMotionLockVisible);
    }

    @Test
    public void dwellingInAStopsHaloWithTheAssumptiveFlagOnCompletesIt() throws Exception {
        // Both the LDClient flag and the app's own setting are turned on before tracking starts.
        LDClient.setFlag("eMobile.AssumptiveService", true);
        AssumptiveServiceUtils.setAssumptiveServiceEnabled(true);
        WorkHeader stop = new WorkHeader();
        stop.workHeaderID = 3101;
        // Readings at exactly these coordinates with speed 0 place the vehicle at the stop.
        stop.workType = "RR";
        stop.latitude = 41.8842;
        stop.longitude = -87.7301;
        WorkDetail cart = new WorkDetail();
        cart.id = 31011;
        cart.workHeaderId = stop.workHeaderID;
        stop.details.add(cart);
        // The repository writes through the app's executors, so the stop is polled until it is in
        // Room before tracking starts.
        new RouteStopRepository(CoreApplication.getsInstance().getExecutors(), database()).insertWorkHeader(stop);
        poll(() -> database().workHeaderDao().load(stop.workHeaderID), 1);
        LocationService service = startTracking();

        // Stopped at the stop: the visit starts, then 10 s in the halo (more than its 5 s) complete it.
        deliver(service, fix(stop.latitude, stop.longitude, T0, 0));
        // query is used instead of poll because a waitFor lambda cannot throw a checked exception.
        // The visit's start is the first reading's time, T0.
        waitFor(() -> query(() -> database().workHeaderDao().load(stop.workHeaderID)).get(0).startedAt == T0);
        // Ten seconds after T0, past the 5 s dwell.
        deliver(service, fix(stop.latitude, stop.longitude, T0 + 10_000, 0));

        waitFor(() -> query(() -> database().workHeaderDao().load(stop.workHeaderID)).get(0).statusId
                == WorkStatus.ASSUMPTIVE_COMPLETE.getStatusId());
        WorkHeader completed = query(() -> database().workHeaderDao().load(stop.workHeaderID)).get(0);
        // finishedAt is the second reading's time, not the wall clock.
        assertEquals(T0 + 10_000, completed.finishedAt);
        Event done = poll(() -> database().eventDao().getEvents(EventType.WD_DONE), 1).get(0);
        assertEquals(WorkStatus.ASSUMPTIVE_COMPLETE.getStatusId(), done.statusId);
        // The worker id is the username set in setUp.
        assertEquals("1001", done.workerId);
    }

    /** HomeActivity, up with the signed-in driver, starts the service; its handlers follow the stored configuration. */
    private LocationService startTracking() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the work the activity queued on the main looper, so its service start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Pops started-service intents one at a time and skips other services until
        // LocationService turns up. Running out of intents fails the assertion.
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("LocationService was not started", started);
        } while (!LocationService.class.getName().equals(started.getComponent().getClassName()));
        // Built from the intent HomeActivity sent, so the service receives the same intent.
        tracking = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        LocationService service = tracking.get();
        // Handlers are set up asynchronously, and six must be registered before any location is
        // delivered.
        waitFor(() -> service.locationTracker.mPositionHandlers.size() == 6);
        assertNotNull(service.locationCallback);
        return service;
    }

    /** As the fused location provider hands fixes to the service. */
    private static void deliver(LocationService service, Location... fixes) {
        // Calls the service's callback directly, with the readings in order in a single
        // LocationResult.
        service.locationCallback.onLocationResult(LocationResult.create(Arrays.asList(fixes)));
    }

    private static Location fix(double latitude, double longitude, long time, float metersPerSecond) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        location.setSpeed(metersPerSecond);
        // Accuracy of 5 m keeps readings precise unless a test overrides it, as the jitter test
        // does with 200.
        location.setAccuracy(5);
        return location;
    }

    private Intent waitForStartedActivity(Class<?> activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            Intent next;
            // Each round drains every queued started activity and discards those for other
            // classes. It allows up to 100 rounds of idle plus 50 ms sleep before failing.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) return next;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError(activity.getSimpleName() + " was not started");
    }

    private static AppDatabase database() {
        return CoreApplication.getsInstance().getDatabase();
    }

    private <T> T query(Callable<T> query) {
        // Checked exceptions are wrapped in AssertionError, so query can be called inside the
        // BooleanSupplier lambdas given to waitFor.
        try {
            return disk.submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Reads Room off the main thread until it holds the expected number of rows (bounded). */
    private <T> List<T> poll(Callable<List<T>> query, int expected) throws Exception {
        List<T> rows = query(query);
        // Waits for an exact count, so it can also wait for rows to drop, as with the emptied
        // backlog.
        for (int i = 0; i < 100 && rows.size() != expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            rows = query(query);
        }
        assertEquals(expected, rows.size());
        return rows;
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 100 rounds of idle plus a 50 ms sleep, about 5 s, then one last check decides.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
