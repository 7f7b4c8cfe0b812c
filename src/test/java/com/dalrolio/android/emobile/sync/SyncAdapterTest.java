/*
 * Drives the account sync end to end. triggerRefresh records a sync request, runRequestedSync
 * reads that request's extras back from ShadowContentResolver and runs SyncService's adapter with
 * them, and the assertions then read Room. A private single-thread executor does the test's own
 * reads and writes off the main thread. Teardown clears tables on the app's disk executor instead,
 * so the clear runs after writes the app queued. One test checks that a forced refresh reloads
 * statuses, vendors and configuration; the other checks that an event refused with HTTP 401 stays
 * unsent locally and never reaches the server.
 */
package com.dalrolio.android.emobile.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Status;
import com.dalrolio.android.emobile.io.model.Vendor;
import com.dalrolio.android.emobile.util.ProvisioningUtils;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import stubs.webcore.WebCoreServer;

/**
 * The account sync: the app asks for it, the host runs SyncService's adapter with the extras asked
 * for (here the test plays the host's sync thread), and the adapter uploads and reloads from the
 * WebCore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    private static final String AUTHORITY = "com.dalrolio.android.emobile";
    private WebCoreServer server;
    /**
     * Room rejects queries on the main thread by default, so test reads and writes go through this
     * thread; it is shut down in tearDown.
     */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        // Runs once per class, before any test creates a server.
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        Context context = CoreApplication.getsInstance();
        server = SignedInHome.newDeviceOn(context);
        // Waited on with get, so each test starts from empty tables before credentials are read.
        disk.submit(() -> CoreApplication.getsInstance().getDatabase().clearAllTables()).get();
        WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Leaves the database empty, as the other app-database tests expect (after the writes queued before).
        shadowOf(Looper.getMainLooper()).idle();
        // A FutureTask with a null result wraps the clear, so get blocks until the app's executor
        // has run it after everything queued ahead of it.
        FutureTask<Void> cleared = new FutureTask<>(CoreApplication.getsInstance().getDatabase()::clearAllTables, null);
        CoreApplication.getsInstance().getExecutors().diskIO().execute(cleared);
        cleared.get();
        disk.shutdown();
    }

    @Test
    public void aForcedRefreshRunsAManualSyncThatReloadsTheReferenceTables() throws Exception {
        // true asks for a forced refresh; the extras this sets are what runRequestedSync reads
        // back.
        CoreApplication.getsInstance().triggerRefresh(true);
        runRequestedSync();

        AppDatabase database = CoreApplication.getsInstance().getDatabase();
        // Waits for exactly 4 statuses, then 3 vendors and 1 configuration row; poll fails with
        // the rows printed if a count is never reached.
        List<Status> statuses = poll(() -> database.statusDao().getStatuses(), rows -> rows.size() == 4);
        assertTrue(statuses.stream().anyMatch(status -> "Breakdown".equals(status.name)));
        List<Vendor> vendors = poll(() -> database.vendorDao().getVendors(), rows -> rows.size() == 3);
        assertTrue(vendors.stream().anyMatch(vendor -> "Green Loop MRF".equals(vendor.name)));
        assertEquals("Riverton Hauling",
                poll(() -> database.configurationDao().getConfigurations(), rows -> rows.size() == 1).get(0).companyName);
    }

    @Test
    public void eventsTheServerRefusesStayUnsent() throws Exception {
        AppDatabase database = CoreApplication.getsInstance().getDatabase();
        Event event = new Event();
        event.eventType = EventType.WD_SKIP;
        event.workerId = "1001";
        // Written and waited on before the sync starts, so the uploader finds the row.
        disk.submit(() -> database.eventDao().insertOrUpdate(event)).get();
        // The server is told to deactivate this id, so the upload is refused.
        server.state().deactivate("a1b2c3d4e5f60718");
        // Drops earlier log lines, so the wait below reacts only to this sync's 401 message.
        ShadowLog.clear();

        CoreApplication.getsInstance().triggerRefresh(false);
        runRequestedSync();

        // Up to 200 rounds of 50 ms (about 10 s) waiting for the uploader's log of an HTTP 401
        // (Unauthorized) reply, idling the main looper each round for work posted there.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("EventUploaderRepository").stream()
                .noneMatch(log -> log.msg.contains("response code: 401")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle, so main-thread work queued alongside the log runs before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Event> unsent = disk.submit(() -> database.eventDao().getEvents()).get();
        // The event must still be stored and unsent, and the server must have recorded no events.
        assertTrue(unsent.stream().anyMatch(row -> row.eventType == EventType.WD_SKIP && !row.isSent));
        assertTrue(server.state().events().isEmpty());
    }

    /** What the host does with a requested sync: binds SyncService and runs its adapter with the request's extras. */
    private static void runRequestedSync() {
        Account account = ProvisioningUtils.getAccount();
        // Copies the extras of the sync last requested for this account and authority, as the host
        // would pass them.
        Bundle extras = new Bundle(ShadowContentResolver.getStatus(account, AUTHORITY).syncExtras);
        // A new process of the app: the adapter is built for this application.
        SyncService.syncAdapter = null;
        Robolectric.setupService(SyncService.class);
        // Called on the test thread with a null provider client; work the adapter hands to other
        // threads may still be running afterwards, hence the polling in the tests.
        SyncService.syncAdapter.onPerformSync(account, extras, AUTHORITY, null, new SyncResult());
    }

    /** Reads Room off the main thread until the rows match (bounded). */
    private <T> List<T> poll(Callable<List<T>> query, Predicate<List<T>> done) throws Exception {
        // One read before the loop, so rows that already match return without any sleep.
        List<T> rows = disk.submit(query).get();
        for (int i = 0; i < 200 && !done.test(rows); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            rows = disk.submit(query).get();
        }
        // The rows' text is the failure message, so a wait that never matched shows what was last
        // read.
        assertTrue(String.valueOf(rows), done.test(rows));
        return rows;
    }
}
