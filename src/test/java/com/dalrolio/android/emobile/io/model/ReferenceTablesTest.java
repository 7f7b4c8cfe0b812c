/*
 * Checks that the work container's refresh calls download vehicles, users and codes from a local
 * WebCoreServer, and that each set is then written to Room. Each refresh is consumed with
 * blockingFirst, which yields the downloaded result. The Room writes finish later, so they are
 * checked separately through `poll`.
 */
package com.dalrolio.android.emobile.io.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.AppDatabase;

import java.util.ArrayList;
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

/** The reference tables the app downloads at sign-on and sync, from the stand-in into Room. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceTablesTest {

    private WebCoreServer server;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        Context context = CoreApplication.getsInstance();
        server = SignedInHome.newDeviceOn(context);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void vehiclesUsersAndCodesAreDownloadedAndStored() throws Exception {
        WorkContainer container = CoreApplication.getsInstance().mWorkContainer;
        AppDatabase database = CoreApplication.getsInstance().getDatabase();

        // The returned list is what the server sent. The Room count of two is polled because
        // storing can finish after the emission.
        List<Vehicle> vehicles = container.refreshVehicles().blockingFirst();
        assertEquals("T-12", vehicles.get(0).number);
        assertEquals(2, poll(() -> database.vehicleDao().getVehicles(), 2).size());

        container.refreshUsers().blockingFirst();
        assertTrue(poll(() -> database.userDao().getUsernames(), 3).contains("Dispatch"));

        assertTrue(container.refreshCodes().blockingFirst());
        List<Code> materials = poll(() -> database.codeDao().getCodesForVendor(true, 30), 1);
        assertEquals("MSW", materials.get(0).aa);
    }

    /** Reads Room off the main thread until it holds the expected number of rows (bounded). */
    private static <T> List<T> poll(Callable<List<T>> query, int expected) throws Exception {
        // A fresh executor is made per call and shut down in finally, so a failed assertion does
        // not leave its thread running.
        ExecutorService disk = Executors.newSingleThreadExecutor();
        try {
            List<T> rows = new ArrayList<>();
            // Rows start empty, so the first pass always idles and queries, unless expected is 0;
            // then nothing is read and an empty list is returned. The loop stops once the count
            // reaches expected, but the assertion needs an exact match, so an extra row fails. It
            // allows up to 100 rounds of 50 ms.
            for (int i = 0; i < 100 && rows.size() < expected; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                rows = disk.submit(query).get();
                if (rows.size() < expected) Thread.sleep(50);
            }
            assertEquals(expected, rows.size());
            return rows;
        } finally {
            disk.shutdown();
        }
    }
}
