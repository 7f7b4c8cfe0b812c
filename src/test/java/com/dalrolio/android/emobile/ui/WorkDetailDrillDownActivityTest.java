/*
 * Drives work-detail data entry against a Room database that every test fills itself, for a driver
 * signed in on route 202 in vehicle 14. Orders are stored through the route repositories. The
 * drill-down screen is opened either directly or from the home screen, whose work list service and
 * timer dialog several tests use. Each answer is checked as Event rows, completed detail rows and
 * completed header rows. All database reads go through one single-thread executor, and the main
 * looper is idled between tries in bounded polls. setUp and tearDown clear the tables so that no
 * test sees another's rows.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.entity.LeedElement;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.provider.WorkContract.WorkDetails.ReturnType;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.WorkStatus;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.LeedUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.webcore.WebCoreServer;

/** Work-detail data entry on a stored route, as a signed-in driver on a provisioned device. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class WorkDetailDrillDownActivityTest {

    /**
     * The work header id of every stored order. Detail ids are derived from it as ORDER * 10 +
     * sequence, so sequence 1 gives 50011, and the next stop stored in the first test is 5002.
     */
    private static final long ORDER = 5001;

    private WebCoreServer server;
    private WebCoreApi api;
    private Application app;
    private AppDatabase database;
    private ActivityController<WorkDetailDrillDownActivity> screen;
    private ActivityController<HomeActivity> homeScreen;
    private HomeActivity home;
    private ServiceController<WorkListService> service;
    /**
     * Room queries run here, off the main thread, and one thread keeps them in submission order.
     * JUnit makes a new instance for each test, so each test gets its own executor, and tearDown
     * shuts it down.
     */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        // Runs once for the class, before any setUp signs in against the server.
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Provisions the device and returns the server that tearDown stops.
        server = SignedInHome.newDeviceOn(app);
        api = new WebCoreApi(CoreApplication.getsInstance(), new Bus(ThreadEnforcer.ANY));
        // call() runs the login right away, so the session exists before any screen opens.
        api.login("1001", "2468").call();
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());
        // Route 202 matches the RouteExtra that store() inserts, and vehicle 14 matches the truck
        // in the lock-out test.
        CoreUtils.setRouteId(app, 202);
        CoreUtils.setVehicle(app, 14);
        database = ((CoreApplication) app).getDatabase();
        // The test waits on the future so the tables are empty before the test body runs.
        disk.submit(database::clearAllTables).get();
    }

    @After
    public void tearDown() throws Exception {
        // Nothing of this test keeps watching the database that the next ones use.
        if (screen != null) {
            // The drill-down screen is torn down before the home screen, so no screen still
            // observes the database when it is cleared.
            screen.pause().stop().destroy();
        }
        // homeScreen is set only by startHome, which also sets service, so service is never null
        // here.
        if (homeScreen != null) {
            // The home screen's delayed refreshes run while it is up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            service.destroy();
            homeScreen.pause().stop().destroy();
        }
        server.stop();
        // Clearing again after the server stops leaves empty tables for the next test's setUp.
        disk.submit(database::clearAllTables).get();
        disk.shutdown();
    }

    @Test
    public void answersOfAWorkOrderAreStoredAsEventsAndCompleteItsDetailsAndTheOrder() throws Exception {
        // Three kinds of detail are answered in sequence: yes/no, a number that carries a last
        // reading of 1000, and a material choice.
        storeOrder(detail(1, "Gate unlocked", "GATE", ReturnType.YESNO),
                detail(2, "Odometer [Last Odometer Reading: 1000]", "ODOMETER READING", ReturnType.NUMBER),
                detail(3, "Material", "MSW", ReturnType.MATERIAL));
        // The next stop, to move on to
        new RouteStopRepository(((CoreApplication) app).getExecutors(), database)
                .insertWorkHeader(SignedInHome.stop(ORDER + 1, 2, "5502", 41.9));
        startHome();
        tapStop(0);
        waitUntil(() -> home.findViewById(R.id.button_work_begin) != null);
        home.findViewById(R.id.button_work_begin).performClick();

        // The home screen starts the drill-down for a result. Its customer id extra is 5501, the
        // header's account number "5501" read as an int.
        Intent begun = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(WorkDetailDrillDownActivity.class.getName(), begun.getComponent().getClassName());
        assertEquals(5501, begun.getIntExtra("com.dalrolio.android.emobile.extra.EXTRA_CUSTOMER_ID", 0));
        Activity activity = open(begun);

        waitForLabel(activity, "Gate unlocked");
        activity.findViewById(R.id.button_positive).performClick();

        // The screen shows only "Odometer " as the label; the bracketed last reading is not part
        // of it.
        waitForLabel(activity, "Odometer ");
        ((EditText) activity.findViewById(R.id.editText_entry)).setText("1200");
        activity.findViewById(R.id.button_save).performClick();

        waitForLabel(activity, "Material");
        Spinner materials = activity.findViewById(R.id.spinner_selection);
        // The spinner fills asynchronously with the two codes store() inserted. Their sort order
        // equals their id, so index 1 is code 11, "Mixed recycling".
        waitUntil(() -> materials.getAdapter() != null && materials.getAdapter().getCount() == 2);
        materials.setSelection(1);
        idle();
        activity.findViewById(R.id.button_save).performClick();

        // Events come back in answer order: the yes/no as "Yes", the number as dataNumber "1200",
        // and the material as its description with codeId 11.
        List<Event> events = poll(() -> database.eventDao().getEvents(), rows -> rows.size() == 3);
        assertEquals("Yes", events.get(0).dataAlpha);
        assertEquals("1200", events.get(1).dataNumber);
        assertEquals("Mixed recycling", events.get(2).dataAlpha);
        assertEquals(11, events.get(2).codeId);
        poll(() -> database.workDetailDao().load(ORDER), rows -> rows.stream().allMatch(row -> row.isComplete));
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Completed once, as a stop completed at home, with its WH event; back home the list moves on.
        WorkHeader order = poll(() -> database.workHeaderDao().load(ORDER), rows -> rows.get(0).completed).get(0);
        assertTrue(order.successful);
        assertEquals(WorkStatus.COMPLETE.getStatusId(), order.statusId);
        SignedInHome.settle();
        List<Event> completed = disk.submit(() -> database.eventDao().getEvents(EventType.WH)).get();
        assertEquals(1, completed.size());
        assertEquals(ORDER, completed.get(0).itemId);
        // The result reaches home while it is paused, as when the drill-down returns. After
        // resume, the current route id moves to the next stop, 5002.
        homeScreen.pause();
        shadowOf(home).receiveResult(begun, Activity.RESULT_OK, null);
        homeScreen.resume();
        waitUntil(() -> String.valueOf(ORDER + 1).equals(HomeActivity.getCurrentRouteId(home)));
    }

    @Test
    public void anOdometerReadingMoreThan500FromTheLastWarnsFirst() throws Exception {
        storeOrder(detail(1, "Odometer [Last Odometer Reading: 1000]", "ODOMETER READING", ReturnType.NUMBER));
        Activity activity = begin();

        waitForLabel(activity, "Odometer ");
        // The entry is prefilled with the last reading parsed from the label, shown as a double.
        assertEquals("1000.0", ((EditText) activity.findViewById(R.id.editText_entry)).getText().toString());
        ((EditText) activity.findViewById(R.id.editText_entry)).setText("1600");
        activity.findViewById(R.id.button_save).performClick();

        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("Value changed by more than 500. Please double check to ensure the entry is correct.",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        List<Event> events = poll(() -> database.eventDao().getEvents(), rows -> rows.size() == 1);
        assertEquals("1600", events.get(0).dataNumber);
    }

    @Test
    public void textTypedForADetailWithoutReturnTypeIsStored() throws Exception {
        // A detail with ReturnType.NONE still gets the text entry, and what is typed is stored as
        // dataAlpha.
        storeOrder(detail(1, "Gate code", "GATE", ReturnType.NONE));
        Activity activity = begin();

        waitForLabel(activity, "Gate code");
        ((EditText) activity.findViewById(R.id.editText_entry)).setText("4410");
        activity.findViewById(R.id.button_save).performClick();

        List<Event> events = poll(() -> database.eventDao().getEvents(), rows -> rows.size() == 1);
        assertEquals("4410", events.get(0).dataAlpha);
    }

    @Test
    public void aFailedLockOutItemOfThePreTripLocksTheVehicleOut() throws Exception {
        Vehicle truck = new Vehicle();
        truck.id = 14;
        truck.number = "T-14";
        // The vehicle row must exist for the lock-out to set its lockedOut flag.
        disk.submit(() -> database.vehicleDao().insertOrUpdate(truck)).get();
        WorkDetail brakes = detail(1, "Brakes", "PT", ReturnType.YESNOLOCKOUT);
        // Both the header type and the detail's event type are PRETRIP, and the detail is marked
        // as an inspection item.
        brakes.eventType = "PRETRIP";
        brakes.isInspection = true;
        store("PRETRIP", brakes);
        Activity activity = open("Pre-Trip Vehicle Inspection");

        waitForLabel(activity, "Brakes");
        // Answering No on a YESNOLOCKOUT item opens a confirmation dialog, and its positive button
        // carries out the lock-out.
        activity.findViewById(R.id.button_negative).performClick();
        AlertDialog lockOut = (AlertDialog) ShadowDialog.getLatestDialog();
        lockOut.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        List<Event> events = poll(() -> database.eventDao().getEvents(EventType.PRETRIP), rows -> rows.size() == 1);
        assertEquals("No", events.get(0).dataAlpha);
        assertEquals(brakes.id, events.get(0).itemId);
        // Confirming the lock-out does three things: it marks vehicle 14 as locked out, clears the
        // selected vehicle to 0 and ends the login.
        poll(() -> database.vehicleDao().getVehicle(14), rows -> rows.get(0).lockedOut);
        assertEquals(0, CoreUtils.getVehicle(app));
        assertFalse(CoreUtils.isLoggedIn());
    }

    @Test
    public void aYesOnThePreTripStoresItsEventCompletesTheItemAndShowsTheNextOne() throws Exception {
        // This pre-trip comes from the server rather than from store(). The test polls until a
        // PRETRIP header and its three details are in Room.
        WebCoreApi.fetchWorkHeaders(101, api.api);
        WorkHeader preTrip = poll(() -> database.workHeaderDao().load(),
                headers -> headers.stream().anyMatch(header -> "PRETRIP".equals(header.workType)))
                .stream().filter(header -> "PRETRIP".equals(header.workType)).findFirst().get();
        List<WorkDetail> details = poll(() -> database.workDetailDao().load(preTrip.workHeaderID), rows -> rows.size() == 3);

        Intent intent = new Intent(app, WorkDetailDrillDownActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, "Pre-Trip Vehicle Inspection");
        // The header id is the fetched pre-trip's, not ORDER, so the open() helpers are not used
        // here.
        intent.putExtra(WorkDetailDrillDownActivity.EXTRA_HEADER_ID, String.valueOf(preTrip.workHeaderID));
        screen = Robolectric.buildActivity(WorkDetailDrillDownActivity.class, intent);
        Activity activity = screen.setup().get();

        WorkDetail lights = details.get(0);
        waitForLabel(activity, "Lights and reflectors");
        activity.findViewById(R.id.button_positive).performClick();

        List<Event> events = poll(() -> database.eventDao().getEvents(EventType.PRETRIP), rows -> rows.size() == 1);
        assertEquals("Yes", events.get(0).dataAlpha);
        assertEquals(lights.id, events.get(0).itemId);
        // Answering Yes keeps all three detail rows, marks the lights row complete and moves the
        // label on to "Brakes".
        assertTrue(poll(() -> database.workDetailDao().load(preTrip.workHeaderID),
                rows -> rows.stream().anyMatch(row -> row.id == lights.id && row.isComplete)).size() == 3);
        waitForLabel(activity, "Brakes");
    }

    @Test
    public void aTimerStartedFromHomeIsListedAndItsEndStoresTheEndEvent() throws Exception {
        storeOrder(detail(1, "Gate unlocked", "GATE", ReturnType.YESNO));
        startHome();
        tapStop(0);

        // A break, for the route
        startTimer(2, AlertDialog.BUTTON_POSITIVE);

        // The timer's own header above the order (the list's last row is its foot)
        waitUntil(() -> workList().getAdapter().getCount() == 3);
        View timerRow = workList().getAdapter().getView(0, null, workList());
        assertEquals("Timer", ((TextView) timerRow.findViewById(R.id.work_header_title)).getText().toString());
        assertTrue(TimerUtils.hasActiveTimer(app));

        // Home opens the timer's entry screen for a result once the new timer is selected, and the
        // test opens that same intent.
        Activity activity = open(timerEntryStartedBy(home));
        waitForLabel(activity, "End Break");
        activity.findViewById(R.id.button_save).performClick();

        poll(() -> database.eventDao().getEvents(EventType.TIMER_BREAK_END), rows -> rows.size() == 1);
        // The first stored event is the break's start, written when the timer began; saving the
        // entry adds only the end event and ends the active timer.
        assertEquals(EventType.TIMER_BREAK_START, disk.submit(() -> database.eventDao().getEvents()).get().get(0).eventType);
        assertFalse(TimerUtils.hasActiveTimer(app));
        waitUntil(activity::isFinishing);
    }

    @Test
    public void aLeedAllocationOpenWhenTheScreenIsRecreatedComesBackForItsMaterial() throws Exception {
        storeOrder(detail(1, "Material", "MSW", ReturnType.MATERIAL));
        Activity activity = open("Work Order");
        LeedElement concrete = new LeedElement();
        concrete.setName("Concrete");
        // One LEED element is offered for the order. Picking item 0 opens the allocation dialog
        // for "Concrete".
        LeedUtils.showLeedOptions((AppCompatActivity) activity, (int) ORDER, new ArrayList<>(List.of(concrete)));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        idle();

        // Recreating the screen while that dialog is open must bring the allocation dialog back
        // with the same material in its title.
        screen.recreate();
        idle();

        assertEquals("Enter Allocation for: Concrete", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void aTimerStartedWhileAnotherRunsKeepsTheRunningOnesDetails() throws Exception {
        storeOrder(detail(1, "Gate unlocked", "GATE", ReturnType.YESNO));
        startHome();
        tapStop(0);
        // A break, for the route
        startTimer(2, AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> workList().getAdapter().getCount() == 3);
        // The order again, now below the break's row, and a lunch while the break runs
        tapStop(1);
        startTimer(3, AlertDialog.BUTTON_POSITIVE);
        // Four rows: the two timer headers, the order and the foot.
        waitUntil(() -> workList().getAdapter().getCount() == 4);

        List<WorkHeader> headers = disk.submit(() -> database.workHeaderDao().load()).get();
        assertEquals(3, headers.size());
        for (WorkHeader header : headers) {
            // Each header other than the order is a timer header, and each must keep its own two
            // details. Starting the lunch must not change the running break's rows.
            if (header.workHeaderID != ORDER) {
                assertEquals(2, disk.submit(() -> database.workDetailDao().load(header.workHeaderID)).get().size());
            }
        }
    }

    @Test
    public void aTimerForTheOrderIsBuiltIntoTheOrdersDetails() throws Exception {
        // A WO_SINGLE order with one DONE detail.
        store("WO_SINGLE", detail(1, "Drop 20 yd", "DEL", ReturnType.DONE));
        startHome();
        tapStop(0);

        // A break, for the work order
        startTimer(2, AlertDialog.BUTTON_NEGATIVE);

        // The one stored detail plus the timer's details give three rows, with an embedded timer
        // detail first.
        List<WorkDetail> details = poll(() -> database.workDetailDao().load(ORDER), rows -> rows.size() == 3);
        assertEquals("TIMER_EMBEDDED", details.get(0).eventType);
        assertEquals(1, disk.submit(() -> database.workHeaderDao().load()).get().size());
        Event start = poll(() -> database.eventDao().getEvents(EventType.TIMER_BREAK_START), rows -> rows.size() == 1).get(0);
        // The break's start event is stored against the order's id.
        assertEquals(ORDER, start.itemId);
    }

    /** The work order as the home screen begins it. */
    private Activity begin() {
        // Opens the screen with the same customer id extra that the home screen sends in the first
        // test.
        return open(new Intent().putExtra("com.dalrolio.android.emobile.extra.EXTRA_CUSTOMER_ID", 5501), "Work Order");
    }

    private Activity open(String title) {
        return open(new Intent(), title);
    }

    private Activity open(Intent intent, String title) {
        intent.setClass(app, WorkDetailDrillDownActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // Every screen opened through these helpers shows header ORDER, given as a string extra.
        intent.putExtra(WorkDetailDrillDownActivity.EXTRA_HEADER_ID, String.valueOf(ORDER));
        return open(intent);
    }

    private Activity open(Intent intent) {
        // The controller is kept in screen so that recreate() and tearDown can reach the same
        // activity.
        screen = Robolectric.buildActivity(WorkDetailDrillDownActivity.class, intent);
        return screen.setup().get();
    }

    /** The home screen with the work list service that the application starts. */
    private void startHome() throws Exception {
        // Takes the WorkListService intent the application started and runs it through create and
        // startCommand, ahead of the home screen that uses the service.
        service = Robolectric.buildService(WorkListService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeScreen.get();
        // More than one row means at least one work row besides the foot.
        waitUntil(() -> workList().getAdapter() != null && workList().getAdapter().getCount() > 1);
    }

    /** Home's timer button: the timer at that place in its list, for the Route (positive) or the Order (negative). */
    private void startTimer(int timer, int routeOrOrder) {
        home.findViewById(R.id.button_home_timer).performClick();
        // The list item picks the timer; the route-or-order button of the dialog then starting it
        // is the latest dialog.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(timer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(routeOrOrder).performClick();
    }

    /** The timer's data entry, which the home screen opens once the new timer is selected. */
    private Intent timerEntryStartedBy(HomeActivity home) throws InterruptedException {
        // Up to 200 rounds of idling plus 20 ms, about 4 s. Other activities started for a result
        // are skipped until one titled "Timer Data Entry" appears.
        for (int i = 0; i < 200; i++) {
            idle();
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            if (started != null && "Timer Data Entry".equals(started.intent.getStringExtra(Intent.EXTRA_TITLE))) {
                return started.intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no timer data entry");
    }

    private ListView workList() {
        return ((WorkListFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_work_list))
                .getListView();
    }

    private void tapStop(int row) {
        shadowOf(workList()).performItemClick(row);
        // The row must be the order's, because the wait ends only when home reports ORDER as the
        // current stop.
        waitUntil(() -> String.valueOf(ORDER).equals(HomeActivity.getCurrentRouteId(home)));
    }

    private void storeOrder(WorkDetail... details) throws Exception {
        store("WO", details);
    }

    private void store(String workType, WorkDetail... details) throws Exception {
        CoreApplication core = (CoreApplication) app;
        RouteDefaultsRepository defaults = new RouteDefaultsRepository(core.getExecutors(), database);
        // Codes 10 and 11 are the material choices. Route 202's extra names code 10 as its
        // material transaction code.
        defaults.insertCodes(code(10, "Municipal solid waste"), code(11, "Mixed recycling"));
        RouteExtra extra = new RouteExtra();
        extra.setRouteId("202");
        extra.setMaterialTransCodeId(10);
        defaults.insertRouteExtras(extra);
        WorkHeader header = new WorkHeader();
        header.workHeaderID = ORDER;
        header.workHeaderSequence = 1;
        header.workType = workType;
        header.accountNumber = "5501";
        header.workReferenceNumber = "880001";
        header.siteName = "Riverton Builders";
        for (WorkDetail detail : details) {
            header.details.add(detail);
        }
        // Inserting runs on the app's executors, so the detail rows are polled until all those
        // given have been written.
        new RouteStopRepository(core.getExecutors(), database).insertWorkHeader(header);
        poll(() -> database.workDetailDao().load(ORDER), rows -> rows.size() == details.length);
    }

    private static WorkDetail detail(int sequence, String display, String workCode, ReturnType type) {
        WorkDetail detail = new WorkDetail();
        // Sequence 1 gives id 50011 for order 5001. Each order's detail ids stay unique as long as
        // the sequence stays below 10.
        detail.id = ORDER * 10 + sequence;
        detail.workHeaderId = ORDER;
        detail.sequence = sequence;
        detail.display = display;
        detail.workCode = workCode;
        detail.returnDataType = type;
        detail.eventType = "WD";
        detail.taskSite = "";
        return detail;
    }

    private static Code code(int id, String description) {
        Code code = new Code();
        code.id = id;
        code.description = description;
        code.sortOrder = id;
        code.isMaterial = true;
        return code;
    }

    private void waitForLabel(Activity activity, String label) {
        waitUntil(() -> {
            TextView entryLabel = activity.findViewById(R.id.text_entry_label);
            // The label must equal the whole text. getText() returns a CharSequence, which is why
            // contentEquals is used.
            return entryLabel != null && label.contentEquals(entryLabel.getText());
        });
    }

    private void waitUntil(Callable<Boolean> condition) {
        try {
            // Up to 200 rounds of idling the main looper and sleeping 20 ms, then a final check
            // that fails the test.
            for (int i = 0; i < 200 && !condition.call(); i++) {
                idle();
                Thread.sleep(20);
            }
            assertTrue(condition.call());
        } catch (Exception e) {
            // Exceptions thrown by the condition become assertion failures. A failed assertTrue is
            // an Error, so it passes through as it is.
            throw new AssertionError(e);
        }
    }

    /** Reads Room off the main thread until the rows match (bounded). */
    private <T> List<T> poll(Callable<List<T>> query, Predicate<List<T>> done) throws Exception {
        // The first query runs before any idling, so rows already present return at once. Later
        // tries idle the main looper so posted work can write the rows.
        List<T> rows = disk.submit(query).get();
        for (int i = 0; i < 200 && !done.test(rows); i++) {
            idle();
            Thread.sleep(20);
            rows = disk.submit(query).get();
        }
        // On a timeout, the message is the last rows read.
        assertTrue(String.valueOf(rows), done.test(rows));
        return rows;
    }

    private static void idle() {
        // Runs every task due on the main looper, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
