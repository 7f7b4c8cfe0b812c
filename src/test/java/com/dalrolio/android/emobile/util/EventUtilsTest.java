/*
 * Checks that an event saved in the app database is posted by EventUtils.uploadEvents and is then
 * no longer returned by getEvents. The event is inserted on a single-thread executor before the
 * upload starts. The test then polls up to 100 rounds 50 ms apart, about 5 seconds: each round
 * runs the main looper's queued tasks and rereads the events off the main thread. At the end it
 * checks the fields the server recorded.
 */
package com.dalrolio.android.emobile.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.webcore.WebCoreServer;

/** Event upload (api/event/log) against the WebCore stand-in: only its 201 marks events sent. */
@RunWith(RobolectricTestRunner.class)
public class EventUtilsTest {

    private WebCoreServer server;
    /**
     * Every database call goes through this one thread, off the test thread.
     */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();

    /** Before the application starts: the clients it builds then trust the stand-in. */
    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        Context context = CoreApplication.getsInstance();
        // The returned server receives the uploads and is stopped in tearDown.
        server = SignedInHome.newDeviceOn(context);
    }

    @After
    public void tearDown() throws Exception {
        // Tasks already submitted still finish; no new ones are accepted.
        disk.shutdown();
        server.stop();
    }

    @Test
    public void pendingEventsAreUploadedAndMarkedSentWhenTheServerAnswers201() throws Exception {
        WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
        AppDatabase database = CoreApplication.getsInstance().getDatabase();
        Event event = new Event();
        event.eventType = EventType.WD_DONE;
        event.workerId = "1001";
        event.dataAlpha = "118 Elm St";
        // get() waits for the insert, so the row exists before the upload reads it.
        disk.submit(() -> database.eventDao().insertOrUpdate(event)).get();

        EventUtils.uploadEvents(CoreApplication.getsInstance());

        List<Event> unsent = null;
        for (int i = 0; i < 100; i++) {
            // Runs the tasks queued on the main looper, such as callbacks the upload posts there.
            shadowOf(Looper.getMainLooper()).idle();
            unsent = disk.submit(() -> database.eventDao().getEvents()).get();
            if (unsent.isEmpty()) break;
            Thread.sleep(50);
        }
        // If all 100 rounds pass with events still present, the check fails here.
        assertEquals(0, unsent.size());
        List<JsonObject> received = server.state().events();
        assertEquals(1, received.size());
        assertEquals("WD_DONE", received.get(0).get("eventTypeString").getAsString());
        assertEquals("118 Elm St", received.get(0).get("dataAlpha").getAsString());
        assertEquals("a1b2c3d4e5f60718", received.get(0).get("deviceId").getAsString());
    }
}
