/*
 * Tests HomeActivity's work list for a signed-in driver on route 7 with stops stored in the app's
 * database. setUp inserts stops 11, 12 and 13 with their details and builds WorkListService from
 * the intent the application requested. Each test opens home through startHome, then taps rows and
 * buttons. It reads results back through the repositories, with SignedInHome.settle after each
 * step so background database work and posted UI work finish. tearDown destroys home and the
 * service, clears the database and resets the static HomeActivity.routeExtra, so no listener or
 * cached route reaches the next test.
 */
package com.dalrolio.android.emobile.ui;

import static com.dalrolio.android.emobile.SignedInHome.clearDatabase;
import static com.dalrolio.android.emobile.SignedInHome.drainDisk;
import static com.dalrolio.android.emobile.SignedInHome.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkFilters;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkSort;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.util.CoreUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;

import stubs.webcore.WebCoreServer;

/**
 * The home screen of a signed-in driver with a stored route: the work list, picking a stop, and
 * completing stops with the action buttons, through HomeActivity, its fragments, the bus and the
 * WorkListService that the application starts.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi",
        shadows = ShadowThermalPowerManager.class)
public class HomeWorkListTest {

    private WebCoreServer server;
    private RouteStopRepository stops;
    private RouteDefaultsRepository defaults;
    private ServiceController<WorkListService> service;
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void signedInWithRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = SignedInHome.newDeviceOn(app);
        Config.setApiPrivateKey(app, "device-private-key");
        Config.setApiToken(app, "device-token");
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());
        CoreUtils.setRouteId(app, 7);
        // An earlier test's home screen may have cached another route's extra.
        HomeActivity.routeExtra = null;

        CoreApplication core = CoreApplication.getsInstance();
        stops = new RouteStopRepository(core.getExecutors(), core.getDatabase());
        defaults = new RouteDefaultsRepository(core.getExecutors(), core.getDatabase());
        // Empties the shared database before this test's rows are written.
        clearDatabase();
        // Inserted out of order, 12, 11, 13, so the first test's titles prove the list orders by
        // sequence 1, 2, 3. Stop 12 carries two details, 102 and 103; the others carry one each.
        stops.insertWorkHeader(stop(12, 2, detail(102, 12), detail(103, 12)), stop(11, 1, detail(101, 11)),
                stop(13, 3, detail(104, 13)));
        settle();
        // Android starts the service CoreApplication asks for.
        service = Robolectric.buildService(WorkListService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        // Nothing of this test may keep watching the database.
        if (homeController != null) {
            // homeController is still null if the test failed before startHome ran.
            homeController.pause().stop().destroy();
        }
        service.destroy();
        clearDatabase();
        server.stop();
        HomeActivity.routeExtra = null;
    }

    @Test
    public void listShowsStopsInSequenceAndTappingOneShowsItsDetailAndActions() throws Exception {
        startHome();
        ListView list = workList();
        // Titles have the form "# sequence | Site sequence".
        assertEquals("# 1 | Site 1", title(list, 0));
        assertEquals("# 2 | Site 2", title(list, 1));
        assertEquals("# 3 | Site 3", title(list, 2));

        // Row 1 is stop 12, so the address is its "2 Elm St" plus "Springfield", and it shows two
        // details.
        tapStop(1);

        assertEquals("2 Elm St Springfield", text(R.id.text_work_address));
        ListView details = home.findViewById(R.id.fragment_work_details_list).findViewById(android.R.id.list);
        assertEquals(2, details.getAdapter().getCount());
        // The actions fragment lives in the framework fragment manager, while the work list lives
        // in the support one.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fragment_work_actions) instanceof WorkActionsFragment);
        assertTrue(home.findViewById(R.id.button_work_done).isShown());
    }

    @Test
    public void aStopWhoseColourMarkerIsNotClosedShowsItsDetail() throws Exception {
        // Stop 14 has sequence 4, so it is row 3; its siteDisplayDetail "$BPickup" replaces the
        // empty default from stop().
        WorkHeader pickup = stop(14, 4, detail(105, 14));
        pickup.siteDisplayDetail = "$BPickup";
        stops.insertWorkHeader(pickup);
        settle();
        startHome();

        tapStop(3);

        assertEquals("4 Elm St Springfield", text(R.id.text_work_address));
    }

    @Test
    public void filterNarrowsTheList() throws Exception {
        // Marks stop 13 complete and successful before home opens.
        stops.updateHeaderCompleteSuccess(13, true, true);
        startHome();
        // The adapter holds one row more than the stops, so one is subtracted: three stops.
        assertEquals(3, workList().getAdapter().getCount() - 1);

        home.findViewById(R.id.button_home_filter).performClick();
        // The COMPLETE filter leaves only stop 13, which then takes row 0.
        chooseItem(WorkFilters.COMPLETE.getFilterName());

        ListView list = workList();
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertEquals("# 3 | Site 3", title(list, 0));
    }

    @Test
    public void doneStoresTheEventAndSelectsTheNextStop() throws Exception {
        startHome();
        // Row 0 is stop 11, whose only detail is 101.
        tapStop(0);

        click(R.id.button_work_done);

        // The event records the detail id 101, not the header id 11; afterwards stop 12 is
        // selected, hence the "2 Elm St" address.
        Event done = events().get(0);
        assertEquals(EventType.WD_DONE, done.eventType);
        assertEquals(101, done.itemId);
        assertTrue(header(11).completed);
        assertEquals("2 Elm St Springfield", text(R.id.text_work_address));
    }

    @Test
    public void skipStoresTheRouteSkipStatus() throws Exception {
        RouteExtra extra = new RouteExtra();
        // Route id "7" matches setRouteId(7) in setUp, and skip status 9 is stored as a status
        // that needs no note.
        extra.setRouteId("7");
        extra.setSkipStatus(9);
        defaults.insertRouteExtras(extra);
        defaults.insertStatus(status(9, "Not Out", false));
        startHome();
        tapStop(0);

        click(R.id.button_work_skip);

        Event skip = events().get(0);
        assertEquals(9, skip.statusId);
        assertEquals(101, skip.itemId);
        assertTrue(header(11).completed);
        // A skipped stop counts as completed but not successful.
        assertFalse(header(11).successful);
    }

    @Test
    public void moreWithAStatusNeedingANoteAndAPictureAsksTheNoteFirstAndStoresItInTheEvent() throws Exception {
        // Status 21 needs both a note (requireAlpha) and a picture, so choosing it opens the note
        // dialog first.
        Status blocked = status(21, "Blocked", true);
        blocked.requirePicture = true;
        defaults.insertStatus(blocked);
        startHome();
        tapStop(0);

        click(R.id.button_work_more);
        chooseItem("Blocked");
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.input_note)).setText("car in front of cart");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Then the picture: the camera's photo is saved from the dialog shown on return.
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        // The activity is paused around receiveResult, as it would be while the camera app covers
        // it.
        homeController.pause();
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        homeController.resume();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // events() may hold other event types, so the loop keeps the last WD_MORE; if none exists,
        // the assert below throws.
        Event more = null;
        for (Event event : events()) {
            if (event.eventType == EventType.WD_MORE) {
                more = event;
            }
        }
        assertEquals(21, more.statusId);
        assertEquals(101, more.itemId);
        assertEquals("car in front of cart", more.dataAlpha);
        assertTrue(header(11).completed);
    }

    @Test
    public void redoReopensACompletedStop() throws Exception {
        startHome();
        tapStop(0);
        click(R.id.button_work_done);
        assertTrue(header(11).completed);

        // Stop 11 is now complete, so tapping it again shows the redo fragment instead of the
        // actions fragment.
        tapStop(0);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fragment_work_actions) instanceof WorkRedoFragment);
        click(R.id.button_work_redo);

        // Redo clears completion on both the header and its first detail and swaps the actions
        // fragment back in.
        WorkHeader reopened = header(11);
        assertFalse(reopened.completed);
        assertFalse(reopened.details.get(0).isComplete);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fragment_work_actions) instanceof WorkActionsFragment);
    }

    @Test
    public void homeCoveredBeforeItsOneSecondReloadDoesNotReloadUnderTheOtherScreen() throws Exception {
        startHome();
        tapStop(0);

        // Back from another screen, and covered by the next one within the second.
        homeController.pause().stop().restart().start().resume().pause().stop();
        // Advances two seconds of looper time, past the one-second reload, while home is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        homeController.restart().start().resume();
        settle();
        // After coming back, stop 11, tapped before, must still be the one shown.
        assertEquals("1 Elm St Springfield", text(R.id.text_work_address));
    }

    private void startHome() throws Exception {
        // The screen reads the stored route on other threads than the test's writes.
        drainDisk();
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        settle();
    }

    private ListView workList() {
        // The work list is found through the support fragment manager.
        return ((WorkListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_work_list)).getListView();
    }

    private void tapStop(int row) throws Exception {
        ListView list = workList();
        // Robolectric's item click fires the list's item-click listener without a layout pass.
        shadowOf(list).performItemClick(row);
        settle();
    }

    private void click(int buttonId) throws Exception {
        home.findViewById(buttonId).performClick();
        settle();
    }

    /**
     * Clicks every item whose label equals the given one; with no match nothing is clicked and the
     * test's later asserts fail.
     */
    private void chooseItem(String label) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(items.getItemAtPosition(i))) {
                shadowOf(items).performItemClick(i);
            }
        }
        settle();
    }

    private String title(ListView list, int row) {
        // Builds the row view from the adapter, so rows that are not laid out can be read too.
        View item = list.getAdapter().getView(row, null, list);
        return ((TextView) item.findViewById(R.id.work_header_title)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private List<Event> events() throws Exception {
        List<Event> events = new ArrayList<>();
        // The callback fills the list, and the settle() after it gives the query time to deliver
        // before the list is returned.
        defaults.getEvents(events::addAll);
        settle();
        return events;
    }

    private WorkHeader header(long id) throws Exception {
        List<WorkHeader> headers = new ArrayList<>();
        // Reads all headers unfiltered in ascending order; returns null for an unknown id, which
        // makes the caller's assert throw.
        stops.getWorkHeaders(WorkFilters.NONE, WorkSort.ASC, headers::addAll);
        settle();
        for (WorkHeader header : headers) {
            if (header.workHeaderID == id) {
                return header;
            }
        }
        return null;
    }

    /**
     * Name and address follow the sequence: sequence 2 gives "Site 2" and "2 Elm St". All stops
     * share type RR and reference R7.
     */
    private static WorkHeader stop(long id, int sequence, WorkDetail... details) {
        WorkHeader header = new WorkHeader();
        header.workHeaderID = id;
        header.workHeaderSequence = sequence;
        header.workType = "RR";
        header.workReferenceNumber = "R7";
        header.siteName = "Site " + sequence;
        header.siteAddress = sequence + " Elm St";
        header.siteCityState = "Springfield";
        header.siteDisplayDetail = "";
        for (WorkDetail detail : details) {
            header.details.add(detail);
        }
        return header;
    }

    private static WorkDetail detail(long id, long headerId) {
        WorkDetail detail = new WorkDetail();
        detail.id = id;
        detail.workHeaderId = headerId;
        // The detail sequence is the id's last two digits: 102 gives 2 and 103 gives 3.
        detail.sequence = (int) (id % 100);
        detail.workCode = "96 gal cart";
        return detail;
    }

    private static Status status(int id, String name, boolean requireAlpha) {
        Status status = new Status();
        status.id = id;
        status.name = name;
        // Every status made here is a non-service status for work details; only the note
        // requirement varies.
        status.isWorkDetail = true;
        status.isNonService = true;
        status.requireAlpha = requireAlpha;
        return status;
    }
}
