/*
 * Runs SyncCommand end to end against a local WebCoreServer. Each test signs in on route 101,
 * downloads and confirms its four stops, then changes the route on the server side and runs one
 * sync. Results are checked in Room, in the server's recorded message batches and in the
 * broadcasts the app sends. Room reads go through the single-thread `disk` executor and are
 * retried by `poll`, which idles the main looper between reads so callbacks posted there can run.
 * Every test starts and ends with all tables cleared.
 */
package com.dalrolio.android.emobile.gcm.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.webcore.WebCoreServer;
import stubs.webcore.WebCoreState;

/** The dispatch sync (SyncCommand, run every 5 minutes by the screens and by SYNC_NOW) against the WebCore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncCommandTest {

    private WebCoreServer server;
    private CoreApplication app;
    /**
     * Single-thread executor for the test's own Room reads and clears. tearDown shuts it down, so
     * each test instance has its own.
     */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        // Class-wide WebCoreServer setup, done once before any test's setUp creates a server.
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        app = CoreApplication.getsInstance();
        // The returned server is the one whose state() the tests change and inspect, and that
        // tearDown stops.
        server = SignedInHome.newDeviceOn(app);
        // get() blocks until the clear has finished, so sign-in never meets rows left by another
        // test.
        disk.submit(() -> app.getDatabase().clearAllTables()).get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Leaves the database empty, as the other app-database tests expect (after the writes queued before).
        shadowOf(Looper.getMainLooper()).idle();
        // clearAllTables returns nothing, so the task carries a null result. Running it on the
        // app's own diskIO executor and blocking on get() makes the clear wait behind work already
        // submitted there.
        FutureTask<Void> cleared = new FutureTask<>(app.getDatabase()::clearAllTables, null);
        app.getExecutors().diskIO().execute(cleared);
        cleared.get();
        disk.shutdown();
    }

    @Test
    public void aStopAddedAndOneRemovedByDispatchReachRoomAndTheScreens() throws Exception {
        AppDatabase database = app.getDatabase();
        List<WorkHeader> route = signedInOnRoute101();
        // The stop with reference 4402 is the one dispatch removes. Its workHeaderID is what the
        // REMOVE row is matched on later.
        WorkHeader chen = route.stream().filter(header -> "4402".equals(header.workReferenceNumber)).findFirst().get();
        // Dispatch adds an order and takes a stop off.
        String date = route.get(0).workDate;
        // addStop returns the new stop's workHeaderID, which is used below to find its header, its
        // details and the message batch that carried it. The order has one detail, so exactly one
        // WorkDetail row is expected.
        long added = server.state().addStop(101, date, JsonParser.parseString("{\"workType\":\"WO\","
                + "\"workReferenceNumber\":\"7001\",\"workDescription\":\"Extra pickup\",\"siteAddress\":\"130 Elm St\","
                + "\"siteDisplayHeader\":\"130 Elm St\",\"accountNumber\":\"4403\",\"details\":[{\"taskSite\":\"Curb\","
                + "\"display\":\"Bulk item\",\"workCode\":\"MSW\",\"returnDataType\":\"DONE\",\"eventType\":\"WD\"}]}").getAsJsonObject());
        server.state().removeStop(101, date, chen.workHeaderID);

        dispatchSync();

        // A removed stop is not deleted: the sync rewrites its header with workType "REMOVE". The
        // added header must be in the same read, because get() below throws if it is absent.
        List<WorkHeader> headers = poll(() -> database.workHeaderDao().load(), rows -> rows.stream()
                .anyMatch(header -> header.workHeaderID == chen.workHeaderID && "REMOVE".equals(header.workType)));
        WorkHeader order = headers.stream().filter(header -> header.workHeaderID == added).findFirst().get();
        assertEquals("7001", order.workReferenceNumber);
        // Details may be stored after the headers, so they are polled on their own.
        List<WorkDetail> details = poll(() -> database.workDetailDao().load(added), rows -> rows.size() == 1);
        assertEquals("Bulk item", details.get(0).display);
        // The last batch recorded by the server is the one this sync downloaded. The app confirms
        // it asynchronously, so the loop allows up to 100 rounds of 50 ms, about 5 s.
        WebCoreState.Batch batch = server.state().batches().get(server.state().batches().size() - 1);
        for (int i = 0; i < 100 && !batch.confirmed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(batch.headerIds.contains(added) && batch.confirmed);
        // The orders-changed broadcast lists each added order as reference, site display header
        // and description joined by " - ". For this sync that gives "7001 - 130 Elm St - Extra
        // pickup", and the removed stop appears as "122 Elm St".
        Intent told = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.dalrolio.android.emobile.action.ACTION_SHOW_ORDERS_CHANGED".equals(intent.getAction()))
                .findFirst().get();
        assertArrayEquals(new String[] {"7001 - 130 Elm St - Extra pickup"},
                told.getStringArrayExtra("com.dalrolio.android.emobile.extra.EXTRA_NEW_ORDER_ARRAY"));
        assertArrayEquals(new String[] {"122 Elm St"},
                told.getStringArrayExtra("com.dalrolio.android.emobile.extra.EXTRA_REMOVED_ORDER_ARRAY"));
    }

    @Test
    public void aSyncWithNoStopsStoredDownloadsTheWorkAssignedSince() throws Exception {
        AppDatabase database = app.getDatabase();
        List<WorkHeader> route = signedInOnRoute101();
        // The tablet holds none of the route's stops any more.
        disk.submit(database::clearAllTables).get();
        long added = server.state().addStop(101, route.get(0).workDate, JsonParser.parseString("{\"workType\":\"WO\","
                + "\"workReferenceNumber\":\"7001\",\"siteDisplayHeader\":\"130 Elm St\",\"details\":[]}").getAsJsonObject());

        dispatchSync();

        // Exactly one row, the added stop, shows that the sync fetches only work not yet
        // confirmed, not the whole route.
        poll(() -> database.workHeaderDao().load(), rows -> rows.size() == 1 && rows.get(0).workHeaderID == added);
    }

    /** The driver is signed in on route 101, downloaded and confirmed. */
    private List<WorkHeader> signedInOnRoute101() throws Exception {
        // The call() result is not checked here. The four-row poll below fails if sign-in or the
        // download did not happen.
        app.mApi.login("1001", "2468").call();
        CoreUtils.setUsername(app, "1001");
        // The download is asynchronous and rows reach Room later, hence the poll for all four
        // stops of route 101.
        WebCoreApi.fetchWorkHeaders(101, app.mApi.api);
        List<WorkHeader> route = poll(() -> app.getDatabase().workHeaderDao().load(), rows -> rows.size() == 4);
        // msgBatchID is stored as text, so it is parsed before confirming. Confirming this batch
        // means a later sync only sees changes made after this point.
        assertTrue(app.mApi.confirmMessageBatch(Integer.parseInt(route.get(0).msgBatchID)).call());
        return route;
    }

    /** What the screens' 5-minute dispatch sync does. */
    private void dispatchSync() {
        // The command gets the application's own bus, API and work container, so what it stores
        // lands in the same Room database the test reads. onPreExecute is called before execute.
        SyncCommand command = new SyncCommand(app.mBus, app.mApi, app.mWorkContainer);
        command.onPreExecute();
        command.execute(app, "", "");
    }

    /** Reads Room off the main thread until the rows match (bounded). */
    private <T> List<T> poll(Callable<List<T>> query, Predicate<List<T>> done) throws Exception {
        // The first read happens without idling. Each retry idles the main looper and sleeps 50
        // ms, up to 200 times (about 10 s). On failure the assertion message prints the last rows
        // read.
        List<T> rows = disk.submit(query).get();
        for (int i = 0; i < 200 && !done.test(rows); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            rows = disk.submit(query).get();
        }
        assertTrue(String.valueOf(rows), done.test(rows));
        return rows;
    }
}
