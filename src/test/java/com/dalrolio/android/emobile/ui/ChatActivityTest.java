/*
 * Opens ChatActivity on a signed-in device backed by WebCoreServer, types and sends a message, and
 * checks that the server received exactly one SendMessage with that text and that the input box
 * was emptied. setUp prepares credentials, a username and an authentication time of now. tearDown
 * closes the screen, stops the server, and clears the database on the app's disk executor so the
 * clear runs after writes the screen queued.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.webcore.WebCoreServer;

/** The chat screen against the WebCore stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class ChatActivityTest {

    private WebCoreServer server;
    /**
     * Null until a test builds the screen; tearDown checks that before closing it.
     */
    private ActivityController<ChatActivity> chat;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        Context context = CoreApplication.getsInstance();
        server = SignedInHome.newDeviceOn(context);
        WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
        CoreUtils.setUsername(context, "1001");
        // Stamps the sign-on with the current time before the screen is built.
        CoreUtils.setAuthenticateTime(context, System.currentTimeMillis());
    }

    @After
    public void tearDown() throws Exception {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        server.stop();
        // Leaves the database empty, as the other app-database tests expect (after the writes queued before).
        shadowOf(Looper.getMainLooper()).idle();
        FutureTask<Void> cleared = new FutureTask<>(CoreApplication.getsInstance().getDatabase()::clearAllTables, null);
        CoreApplication.getsInstance().getExecutors().diskIO().execute(cleared);
        cleared.get();
    }

    @Test
    public void aMessageTypedAndSentReachesDispatch() throws Exception {
        // setup runs create, start, post-create, resume and visible, so the views are attached and
        // ready for clicks.
        chat = Robolectric.buildActivity(ChatActivity.class).setup();

        EditText newMessage = chat.get().findViewById(R.id.edit_new_message);
        newMessage.setText("Running ten minutes late");
        chat.get().findViewById(R.id.button_send_message).performClick();

        // The send reaches the server off the main thread, so the list is read again on each round
        // below.
        List<JsonObject> received = server.state().chat();
        // Up to 200 rounds of 50 ms, idling the main looper each time so callbacks posted there
        // can run.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            received = server.state().chat();
        }
        // Exactly one message, so a click that sent twice fails here.
        assertEquals(1, received.size());
        assertEquals("SendMessage", received.get(0).get("kind").getAsString());
        assertEquals("Running ten minutes late", received.get(0).get("Content").getAsString());
        // The input box must be empty once the message has gone out.
        assertEquals("", newMessage.getText().toString());
    }
}
