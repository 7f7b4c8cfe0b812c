/*
 * Tests the inventory grid opened from the home screen's drawer for a selected stop. setUp logs in
 * through WebCoreApi against a new WebCoreServer, stores one stop (id 41, account 4401), starts
 * the work-list service and home, selects the stop by posting a click event on home's bus, and
 * opens the equipment grid from the navigation menu. Each test then drives the grid's Add dialog:
 * search() types a serial and returns whichever dialog replaces the entry dialog. Results are
 * checked in the grid, in the repository's inventory for account 4401 and in the stored delivery
 * events. tearDown flushes delayed work, then destroys the service and home before emptying the
 * database.
 */
package com.dalrolio.android.emobile.ui.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.WorkListActions.WorkListItemClickEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.ui.WorkLookupActivityTest;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.webcore.WebCoreServer;

/**
 * A stop's equipment on the home screen: the grid's Add looks the typed serial up on the WebCore stand-in
 * (api/equipment/{serial}) and delivers it to the selected stop's customer.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class InventoryGridFragmentTest {

    private WebCoreServer server;
    private ServiceController<WorkListService> service;
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;
    /**
     * Kept from setUp so inventoryOf queries through the same repository.
     */
    private RouteStopRepository stops;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreApplication core = CoreApplication.getsInstance();
        server = SignedInHome.newDeviceOn(app);
        // The device is provisioned and the driver signed in on the stand-in.
        new WebCoreApi(core, new Bus(ThreadEnforcer.ANY)).login("1001", "2468").call();
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());

        // Emptied before the insert because the database outlives earlier tests.
        WorkLookupActivityTest.emptyDatabase(CoreApplication.getsInstance());
        WorkHeader stop = new WorkHeader();
        stop.workHeaderID = 41;
        stop.workHeaderSequence = 1;
        stop.workType = "RR";
        stop.workReferenceNumber = "4401";
        stop.workDescription = "Cart pickup";
        stop.siteDisplayHeader = "118 Elm St";
        stop.siteDisplayDetail = "2 carts";
        stop.siteAddress = "118 Elm St";
        stop.siteName = "Alvarez residence";
        stop.siteCityState = "Riverton, IL";
        stop.accountNumber = "4401";
        stop.latitude = 41.8842;
        stop.longitude = -87.7301;
        stops = new RouteStopRepository(core.getExecutors(), core.getDatabase());
        stops.insertWorkHeader(stop);

        // Built from the start request queued when the application started, with no flags and
        // start id 1.
        service = Robolectric.buildService(WorkListService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        // Gives home a fixed 20 looper turns to load its data before the selection is posted.
        idle();
        // The stop picked in the work list, then the customer's equipment shown from the drawer.
        home.mBus.post(new WorkListItemClickEvent(0, 41));
        // The summary showing 4401, the stop's reference number, marks that home has applied the
        // selection.
        await(() -> "4401".contentEquals(((TextView) home.findViewById(R.id.work_summary_route)).getText()));
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_manage_equip, 0);
        // The grid must exist and have inflated its view before any test clicks Add.
        await(() -> grid() != null && grid().getView() != null);
    }

    @After
    public void tearDown() throws Exception {
        // The screens' delayed refreshes run while all is up; then nothing of this test may keep watching the
        // database.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        service.destroy();
        // Destroyed after the service and before the database is emptied.
        homeController.pause().stop().destroy();
        WorkLookupActivityTest.emptyDatabase(CoreApplication.getsInstance());
        server.stop();
    }

    @Test
    public void equipmentAddedBySerialIsStoredWithItsEventAndShownInTheGrid() throws Exception {
        AlertDialog results = search("C-96-0100");
        // The first item of the results list reads as the searched serial.
        assertEquals("C-96-0100", results.getListView().getAdapter().getItem(0).toString());
        // Positive on the results dialog adds the found equipment; the wait ends once a grid cell
        // shows the serial.
        results.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> gridSerials().contains("C-96-0100"));

        // Read back through the repository by the stop's account number, 4401, as an int.
        List<InventoryItem> inventory = inventoryOf(4401);
        AtomicReference<List<Event>> deliveries = new AtomicReference<>();
        // getEvents answers through a callback, so the list is kept in an AtomicReference that
        // await polls.
        new RouteDefaultsRepository(CoreApplication.getsInstance().getExecutors(), CoreApplication.getsInstance().getDatabase())
                .getEvents(EventType.EQUIP_DELIVERY, deliveries::set);
        await(() -> deliveries.get() != null);
        List<Event> events = deliveries.get();
        // Exactly one inventory item and one delivery event; the event carries the serial in
        // dataAlpha and the account number, as a string, in dataNumber.
        assertEquals(1, inventory.size());
        assertEquals("C-96-0100", inventory.get(0).serialNumber);
        assertEquals(1, events.size());
        assertEquals("C-96-0100", events.get(0).dataAlpha);
        assertEquals("4401", events.get(0).dataNumber);
        assertTrue(gridSerials().contains("C-96-0100"));
    }

    @Test
    public void aSerialTheServerDoesNotKnowIsOfferedForAdding() throws Exception {
        AlertDialog results = search("X-77");

        // With no match the results dialog is a message naming the count and the serial, and
        // nothing is stored before the driver confirms.
        assertEquals("0 matching equipment serial ID's found. Add X-77 to inventory ?",
                ((TextView) results.findViewById(android.R.id.message)).getText().toString());
        assertTrue(inventoryOf(4401).isEmpty());
    }

    @Test
    public void aScanThatCannotRunIsReportedAndTheDialogStays() throws Exception {
        // Android starts the manifest's ML Kit provider with the app; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(MlKitInitProvider.class, "com.dalrolio.android.emobile.mlkitinitprovider");
        // Add opens the equipment entry dialog; idle lets it show.
        grid().getView().findViewById(R.id.btnAddInventory).performClick();
        idle();
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();

        // Without Google Play services the code scanner fails.
        entry.findViewById(R.id.button_equipment_scan).performClick();
        // ShadowToast returns null until a toast is shown, so this waits for the scan error to be
        // reported.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(home.getString(R.string.error_scanning_code), ShadowToast.getTextOfLatestToast());
        // The failed scan leaves the entry dialog showing.
        assertTrue(entry.isShowing());
    }

    /** Add in the grid, the serial typed into the equipment dialog, Search: the results dialog. */
    private AlertDialog search(String serial) throws InterruptedException {
        grid().getView().findViewById(R.id.btnAddInventory).performClick();
        idle();
        // The latest dialog after Add is the equipment entry dialog.
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.input_equipment_id)).setText(serial);
        // Positive on the entry dialog starts the lookup of the typed serial.
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The search runs on the app's own threads and answers on the main looper.
        await(() -> ShadowDialog.getLatestDialog() != entry && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // If the wait runs out, the latest dialog is still returned, so the cast or the caller's
        // assertions fail.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private InventoryGridFragment grid() {
        // Looked up by its container id on each call, so it reflects the fragment attached now;
        // null before the drawer action adds it.
        return (InventoryGridFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_inventory_grid);
    }

    private List<String> gridSerials() {
        // Each cell's serial is its button text, read from a fresh view built for that position.
        GridView cells = grid().getView().findViewById(R.id.inventory_gridview);
        List<String> serials = new ArrayList<>();
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            serials.add(((Button) cells.getAdapter().getView(i, null, cells).findViewById(R.id.button_inventory)).getText().toString());
        }
        return serials;
    }

    private List<InventoryItem> inventoryOf(int account) throws InterruptedException {
        AtomicReference<List<InventoryItem>> inventory = new AtomicReference<>();
        // The repository answers asynchronously; await returns once the callback has stored a
        // list, which is empty when the account has no equipment.
        stops.getInventory(account, inventory::set);
        await(() -> inventory.get() != null);
        return inventory.get();
    }

    private static void idle() throws InterruptedException {
        await(() -> true);
    }

    /** Runs the main looper until done holds (bounded): Room and the app's network threads answer there. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Same loop as WorkLookupActivityTest.await: at least 20 turns, then until done holds,
        // capped at 500 turns and never failing on timeout.
        for (int i = 0; i < 20 || (i < 500 && !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
