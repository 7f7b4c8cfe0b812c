/*
 * Exercises the stop lookup screen against a stored three-stop route. Searching from the home
 * activity lists the matching stops in route sequence and hands the picked one back to home, and
 * the distance page orders all stops by distance from a simulated GPS fix. setUp signs a device
 * in, stores the route and creates the WorkListService from the start request the application left
 * queued. Both tests poll the main looper with await, because Room delivers results there from
 * background threads. The static emptyDatabase and await helpers are shared with the other screen
 * tests, which rely on them blocking and being bounded.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.util.CoreUtils;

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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.webcore.WebCoreServer;

/** Looking stops up on a stored route: by search from the home screen, and by distance from the truck. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class WorkLookupActivityTest {

    private WebCoreServer server;
    private Application app;
    /**
     * Built in setUp from the queued start intent and destroyed in tearDown.
     */
    private ServiceController<WorkListService> service;
    /**
     * Set only by the search test; tearDown checks for null because the distance test builds no
     * home activity.
     */
    private ActivityController<HomeActivity> homeController;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SignedInHome.newDeviceOn(app);
        Config.setApiPrivateKey(app, "device-private-key");
        Config.setApiToken(app, "device-token");
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());
        // The stored route, in sequence order: the farthest stop from the yard first.
        CoreApplication core = CoreApplication.getsInstance();
        emptyDatabase(core);
        // Sequence 1, 2, 3; stop() derives each reference and account number as 4400 plus the id,
        // so stop 23 carries 4423.
        new RouteStopRepository(core.getExecutors(), core.getDatabase()).insertWorkHeader(
                stop(21, 1, "15 Oak Plaza", 41.8702, -87.7403),
                stop(22, 2, "122 Elm St", 41.8845, -87.7309),
                stop(23, 3, "118 Elm St", 41.8842, -87.7301));
        // CoreApplication started the work-list service; the host brings it up.
        service = Robolectric.buildService(WorkListService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        // The screens' delayed refreshes run while all is up; then nothing of this test may keep watching the
        // database.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        service.destroy();
        if (homeController != null) {
            homeController.pause().stop().destroy();
        }
        // Emptied only after the service and screens are gone, and the server is stopped last.
        emptyDatabase(CoreApplication.getsInstance());
        server.stop();
    }

    @Test
    public void searchForAStreetListsItsStopsAndThePickedOneIsSelectedOnHome() throws Exception {
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        idle();

        // Hands home a search as the search widget would deliver it; "Elm St" matches stops 22 and
        // 23 but not 15 Oak Plaza.
        home.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Elm St"));
        // Home answers the search by starting the lookup for a result; this request's intent is
        // reused to build the lookup and later to return its result.
        ShadowActivity.IntentForResult lookupRequest = shadowOf(home).getNextStartedActivityForResult();
        // Paused as the lookup covers it, so the later resume follows the usual return path.
        homeController.pause();
        WorkLookupActivity lookup = Robolectric.buildActivity(WorkLookupActivity.class, lookupRequest.intent).setup().get();
        // The sequence page's list gets its adapter only once the matching stops are loaded.
        await(() -> listOf(lookup, false).getAdapter() != null);

        ListView sequence = listOf(lookup, false);
        // The two matches keep route order, sequence 2 before sequence 3.
        assertEquals(2, sequence.getAdapter().getCount());
        assertEquals("122 Elm St", address(sequence.getAdapter(), 0));
        assertEquals("118 Elm St", address(sequence.getAdapter(), 1));

        // Row 1 is stop 23 (118 Elm St); the position and the id are both passed as 1.
        sequence.performItemClick(sequence.getAdapter().getView(1, null, sequence), 1, 1);
        idle();
        assertTrue(lookup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lookup).getResultCode());

        // Gives home the lookup's result code and intent as the framework would, keyed by the same
        // request intent.
        shadowOf(home).receiveResult(lookupRequest.intent, shadowOf(lookup).getResultCode(), shadowOf(lookup).getResultIntent());
        homeController.resume();
        // The summary shows the picked stop's reference number, 4423 for stop 23, once home has
        // applied the result.
        await(() -> "4423".contentEquals(((TextView) home.findViewById(R.id.work_summary_route)).getText()));

        assertEquals(23, home.mWorkContainer.getSelectedHeader().workHeaderID);
        assertEquals("4423", ((TextView) home.findViewById(R.id.work_summary_route)).getText().toString());
    }

    @Test
    public void distanceTabOrdersTheStopsByDistanceFromTheTruck() throws Exception {
        // Granted before the lookup is built, so it can read the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location yard = new Location(LocationManager.GPS_PROVIDER);
        yard.setLatitude(41.8805);
        yard.setLongitude(-87.7210);
        // Timestamped now, like a live fix.
        yard.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(yard);

        WorkLookupActivity lookup = Robolectric.buildActivity(WorkLookupActivity.class).setup().get();
        ((ViewPager) lookup.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(() -> listOf(lookup, true).getAdapter() != null);

        ListAdapter byDistance = listOf(lookup, true).getAdapter();
        assertEquals(3, byDistance.getCount());
        // From the yard fix the stops lie roughly 0.53 mi (23), 0.58 mi (22) and 1.2 mi (21) away,
        // so the distance page reverses the route order.
        assertEquals("118 Elm St", address(byDistance, 0));
        assertEquals("122 Elm St", address(byDistance, 1));
        assertEquals("15 Oak Plaza", address(byDistance, 2));
        // The distance is shown in the row's sequence view: about half a mile reads "< 1 mi", and
        // 15 Oak Plaza at about 1.2 miles reads "1 mi".
        assertEquals("< 1 mi", text(byDistance, 0, R.id.text_work_list_sequence));
        assertEquals("1 mi", text(byDistance, 2, R.id.text_work_list_sequence));

        // Done, in the toolbar, closes the lookup.
        ((Toolbar) lookup.findViewById(R.id.app_bar)).getMenu().performIdentifierAction(R.id.menu_done, 0);
        assertTrue(lookup.isFinishing());
    }

    /**
     * Looks only at fragments currently attached, so it fails the test if the ViewPager has not
     * yet created the wanted page.
     */
    private static ListView listOf(WorkLookupActivity lookup, boolean byDistance) {
        for (Fragment page : lookup.getSupportFragmentManager().getFragments()) {
            if (page instanceof WorkLookupListFragment && ((WorkLookupListFragment) page).sortByDistance == byDistance) {
                return ((WorkLookupListFragment) page).getListView();
            }
        }
        throw new AssertionError("no " + (byDistance ? "Distance" : "Sequence") + " page");
    }

    private static String address(ListAdapter rows, int row) {
        return text(rows, row, R.id.text_work_list_address);
    }

    /**
     * Builds a fresh row view with no recycled view and no parent, so the text reflects the
     * adapter's data for that row alone.
     */
    private static String text(ListAdapter rows, int row, int viewId) {
        return ((TextView) rows.getView(row, null, null).findViewById(viewId)).getText().toString();
    }

    /** The app's database outlives a test in Robolectric's sandbox; Room clears it off the main thread. */
    public static void emptyDatabase(CoreApplication core) throws InterruptedException {
        // join makes the call blocking, so a caller's next insert, or its server stop, happens
        // only after the tables are empty.
        Thread clear = new Thread(core.getDatabase()::clearAllTables);
        clear.start();
        clear.join();
    }

    /**
     * Uses a condition that always holds, so it runs exactly 20 turns, about 400 ms of sleeping.
     */
    private static void idle() throws InterruptedException {
        await(() -> true);
    }

    /** Runs the main looper until done holds (bounded): Room answers there from the app's disk executor. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Always runs at least 20 turns; after that it stops as soon as done holds, or at 500
        // turns (about 10 s), and returns without failing, so callers assert afterwards.
        for (int i = 0; i < 20 || (i < 500 && !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to post their results before the next idle.
            Thread.sleep(20);
        }
    }

    /**
     * Builds a cart-pickup stop whose reference number, account number and site name all derive
     * from 4400 plus the id; id 22 gives 4422 and "Customer 4422".
     */
    private static WorkHeader stop(long id, int sequence, String address, double latitude, double longitude) {
        WorkHeader header = new WorkHeader();
        header.workHeaderID = id;
        header.workHeaderSequence = sequence;
        header.workType = "RR";
        header.workReferenceNumber = String.valueOf(4400 + id);
        header.workDescription = "Cart pickup";
        header.siteDisplayHeader = address;
        header.siteDisplayDetail = "1 cart";
        header.siteAddress = address;
        header.siteName = "Customer " + (4400 + id);
        header.siteCityState = "Riverton, IL";
        header.accountNumber = String.valueOf(4400 + id);
        header.latitude = latitude;
        header.longitude = longitude;
        return header;
    }
}
