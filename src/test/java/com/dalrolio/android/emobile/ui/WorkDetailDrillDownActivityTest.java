package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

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

import stubs.webcore.WebCoreServer;

/** The drill-down data entry on a stored route from the WebCore stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = WorkDetailDrillDownActivityTest.Thermal.class)
public class WorkDetailDrillDownActivityTest {
    @org.robolectric.annotation.Implements(android.os.PowerManager.class)
    public static class Thermal extends org.robolectric.shadows.ShadowPowerManager {
        @org.robolectric.annotation.Implementation(minSdk = 29)
        protected void addThermalStatusListener(java.util.concurrent.Executor executor, android.os.PowerManager.OnThermalStatusChangedListener listener) {
            addThermalStatusListener(listener);
        }
    }

    private WebCoreServer server;
    private final ExecutorService disk = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        server = WebCoreServer.start();
        Context context = CoreApplication.getsInstance();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Config.apiCredentials = null;
        Config.session = null;
        CoreUtils.setAPIUrl(context, server.url());
        WebCoreApi api = new WebCoreApi(CoreApplication.getsInstance(), new Bus(ThreadEnforcer.ANY));
        api.login("1001", "2468").call();
        CoreUtils.setUsername(context, "1001");
        WebCoreApi.fetchWorkHeaders(101, api.api);
    }

    /** The database outlives the test's application: the route stored here is removed again. */
    @After
    public void tearDown() throws Exception {
        disk.submit(() -> CoreApplication.getsInstance().getDatabase().clearAllTables()).get();
        server.stop();
        disk.shutdown();
    }

    @Test
    public void aYesOnThePreTripStoresItsEventCompletesTheItemAndShowsTheNextOne() throws Exception {
        AppDatabase database = CoreApplication.getsInstance().getDatabase();
        WorkHeader preTrip = poll(() -> database.workHeaderDao().load(),
                headers -> headers.stream().anyMatch(header -> "PRETRIP".equals(header.workType)))
                .stream().filter(header -> "PRETRIP".equals(header.workType)).findFirst().get();
        List<WorkDetail> details = poll(() -> database.workDetailDao().load(preTrip.workHeaderID), rows -> rows.size() == 2);

        Intent intent = new Intent(CoreApplication.getsInstance(), WorkDetailDrillDownActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, "Pre-Trip Vehicle Inspection");
        intent.putExtra(WorkDetailDrillDownActivity.EXTRA_HEADER_ID, String.valueOf(preTrip.workHeaderID));
        WorkDetailDrillDownActivity activity = Robolectric.buildActivity(WorkDetailDrillDownActivity.class, intent)
                .setup().get();

        WorkDetail brakes = details.get(0).display.startsWith("Brakes") ? details.get(0) : details.get(1);
        WorkDetail odometer = brakes == details.get(0) ? details.get(1) : details.get(0);
        waitForLabel(activity, "Brakes checked");
        activity.findViewById(R.id.button_positive).performClick();

        List<Event> events = poll(() -> database.eventDao().getEvents(EventType.PRETRIP), rows -> rows.size() == 1);
        assertEquals("Yes", events.get(0).dataAlpha);
        assertEquals(brakes.id, events.get(0).itemId);
        assertTrue(poll(() -> database.workDetailDao().load(preTrip.workHeaderID),
                rows -> rows.stream().anyMatch(row -> row.id == brakes.id && row.isComplete)).size() == 2);
        waitForLabel(activity, odometer.display);
    }

    private void waitForLabel(WorkDetailDrillDownActivity activity, String label) {
        for (int i = 0; i < 200 && !showsLabel(activity, label); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue("entry for " + label, showsLabel(activity, label));
    }

    private static boolean showsLabel(WorkDetailDrillDownActivity activity, String label) {
        TextView entryLabel = activity.findViewById(R.id.text_entry_label);
        return entryLabel != null && label.contentEquals(entryLabel.getText());
    }

    /** Reads Room off the main thread until the rows match (bounded). */
    private <T> List<T> poll(Callable<List<T>> query, Predicate<List<T>> done) throws Exception {
        List<T> rows = disk.submit(query).get();
        for (int i = 0; i < 200 && !done.test(rows); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
            rows = disk.submit(query).get();
        }
        assertTrue(done.test(rows));
        return rows;
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
