/*
 * Runs WebCoreApi's calls on the test thread against a stub WebCore server that each test starts
 * through SignedInHome.newDeviceOn, which leaves no cached credentials or session. The tests cover
 * sign-in provisioning the device and checking the PIN, listing routes for a date, downloading one
 * into Room and confirming its message batch, a token request sent again after a failure, errors
 * passed through makeFlowable, and the master sync setting during work downloads. Downloads write
 * Room on other threads, so poll rereads on its own executor until the rows arrive.
 */
package com.dalrolio.android.emobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.io.model.Authentication;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkOptionList;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.ProvisioningUtils;
import com.dalrolio.android.emobile.webcore.models.ApiToken;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.webcore.WebCoreServer;
import stubs.webcore.WebCoreState;

/** The app's own WebCore calls against the stand-in server (stubs/webcore) over HTTPS on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WebCoreApiTest {

    private WebCoreServer server;
    private WebCoreApi api;

    /** Before the application starts: the clients it builds then trust the stand-in. */
    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        Context context = CoreApplication.getsInstance();
        server = SignedInHome.newDeviceOn(context);
        // ThreadEnforcer.ANY lets events be posted from the test thread and not only the main
        // thread.
        api = new WebCoreApi(CoreApplication.getsInstance(), new Bus(ThreadEnforcer.ANY));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void signInProvisionsTheDeviceAndChecksThePin() throws Exception {
        // login returns a Callable, and call() runs it at once on this thread; with the right PIN
        // it also provisions the device, so the server's token is the one cached in Config.
        Authentication right = api.login("1001", "2468").call();

        assertEquals("SUCCESS", right.status);
        assertFalse(right.getShoudlRetry());
        assertEquals("1001", right.workerId);
        assertEquals(501, right.employeeId);
        WebCoreState.Device device = server.state().device("a1b2c3d4e5f60718");
        assertEquals(device.token, Config.getApiCredentials().token);
        assertEquals(device.token, right.uniqueId);

        // A wrong PIN neither succeeds nor asks for a retry.
        Authentication wrong = api.login("1001", "1111").call();

        assertFalse("SUCCESS".equalsIgnoreCase(wrong.status));
        assertFalse(wrong.getShoudlRetry());
    }

    @Test
    public void routesOfADateAndTheChosenRouteIsDownloadedStoredAndConfirmed() throws Exception {
        Calendar monday = Calendar.getInstance();
        // Only the date part takes effect, because it goes through the date formatter; that date
        // selects the routes the server lists.
        monday.set(2024, Calendar.MAY, 6, 9, 0, 0);

        WorkOptionList routes = api.checkAvailableRoutes(NetworkUtils.getFormattedDateLocalTz(monday.getTime())).call();

        // The route at index 1 reports 4 entries, which matches the 4 headers its download returns
        // below.
        assertEquals(2, routes.Items.length);
        assertEquals(202, routes.Items[1].routeId);
        assertEquals("Commercial Roll-Off", routes.Items[1].routeName);
        assertEquals(4, routes.Items[1].countEntries);

        // Returns what was downloaded, while the rows reach Room asynchronously, so poll waits for
        // them.
        List<?> downloaded = WebCoreApi.fetchWorkHeaders(202, api.api);

        assertEquals(4, downloaded.size());
        List<WorkHeader> stored = poll(() -> CoreApplication.getsInstance().getDatabase().workHeaderDao().load(), 4);
        WorkHeader swap = stored.stream().filter(header -> header.workHeaderSequence == 2).findFirst().get();
        WorkHeader delivery = stored.stream().filter(header -> header.workHeaderSequence == 3).findFirst().get();
        assertEquals("WO", swap.workType);
        assertEquals(700, swap.addressNumber);
        assertEquals("2024-05-06", swap.workDate);
        assertEquals("WO_SINGLE", delivery.workType);
        // Header sequence 2 is expected to have exactly 3 details, each pointing back to its
        // header's id.
        List<WorkDetail> details = poll(() -> CoreApplication.getsInstance().getDatabase().workDetailDao().load(swap.workHeaderID), 3);
        assertEquals(swap.workHeaderID, details.get(0).workHeaderId);

        // The batch id is stored as a string on the header; the server confirms that batch and
        // answers false for the next id, which it does not know.
        int batchId = Integer.parseInt(swap.msgBatchID);
        assertTrue(api.confirmMessageBatch(batchId).call());
        assertTrue(server.state().batches().stream().anyMatch(batch -> batch.id == batchId && batch.confirmed));
        assertFalse(api.confirmMessageBatch(batchId + 1).call());
    }

    @Test
    public void aTokenRequestThatFailedIsSentAgainOnceItsWaitHasPassed() throws Exception {
        Context context = CoreApplication.getsInstance();
        String device = "a1b2c3d4e5f60718";
        String key = ProvisioningUtils.retrieveApiKey(context, CoreApplication.sNetworkUtils, device);
        ProvisioningUtils.retryDelayMillis = 0;
        // A server started and then stopped gives a URL with nothing listening, so the token
        // request cannot connect.
        WebCoreServer down = WebCoreServer.start();
        down.stop();
        CoreUtils.setAPIUrl(context, down.url());
        // Unreachable: the next request waits two seconds.
        assertNull(ProvisioningUtils.requestToken(context, device, key, api));

        CoreUtils.setAPIUrl(context, server.url());
        ApiToken token = null;
        // Up to 8 tries 500 ms apart, about four seconds, which outlasts the two-second wait;
        // tries made during the wait return null.
        for (int i = 0; i < 8 && token == null; i++) {
            Thread.sleep(500);
            token = ProvisioningUtils.requestToken(context, device, key, api);
        }

        assertNotNull(token);
    }

    @Test
    public void aCallThatFailsReachesItsSubscriberAsAnError() {
        // The IOException thrown inside the callable reaches the test subscriber as an error and
        // is not thrown to the caller.
        WebCoreApi.makeFlowable(() -> {
            throw new IOException("server unreachable");
        }).test().assertError(IOException.class);
    }

    @Test
    public void workDownloadLeavesAccountSyncOnWhenTheServerHasNothingOrCannotBeReached() throws Exception {
        // Signs in first so the downloads below have credentials.
        api.login("1001", "2468").call();
        // Turned on so the test can see whether either download turns it off.
        ContentResolver.setMasterSyncAutomatically(true);

        // A device that has taken no route yet gets no work.
        assertTrue(WebCoreApi.fetchWorkHeaders(-1, api.api).isEmpty());
        assertTrue(ContentResolver.getMasterSyncAutomatically());

        // With the server stopped, fetchWorkHeaders throws IOException, and master sync is still
        // on afterwards.
        server.stop();
        try {
            WebCoreApi.fetchWorkHeaders(-1, api.api);
            fail("the download should fail");
        } catch (IOException expected) {
        }
        assertTrue(ContentResolver.getMasterSyncAutomatically());
    }

    /** Reads Room off the main thread until it holds the expected number of rows (bounded). */
    private static <T> List<T> poll(Callable<List<T>> query, int expected) throws Exception {
        // The query runs on this single thread, and the executor is shut down in finally even if
        // an assertion fails.
        ExecutorService disk = Executors.newSingleThreadExecutor();
        try {
            List<T> rows = new ArrayList<>();
            // Each round idles the main looper so that work posted to it can go on; up to 100
            // rounds with a 50 ms pause while too few rows have arrived.
            for (int i = 0; i < 100 && rows.size() < expected; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                rows = disk.submit(query).get();
                if (rows.size() < expected) Thread.sleep(50);
            }
            // Too many rows fail here as well, because the count must be exactly the expected one.
            assertEquals(expected, rows.size());
            return rows;
        } finally {
            disk.shutdown();
        }
    }
}
