/*
 * Hands push messages straight to FcmListenerService.onMessageReceived against a stub WebCore
 * server, with each RemoteMessage built by the library's builder. setUp starts the server as a new
 * device, empties the app database and waits for that to finish, signs in so the API has
 * credentials, sets the username and creates the service. The tests cover a sync_now command that
 * downloads a stop the server added, UPDATE_HOST accepting an https address only, and a chat
 * message that is stored, shown as a notification and answered through that notification. Effects
 * land on other threads, so poll and the chat loop reread until they appear, up to a bounded
 * number of rounds.
 */
package com.dalrolio.android.emobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.account.AuthenticatorActivity;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.entity.ChatState;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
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
import org.robolectric.android.controller.ServiceController;

import stubs.webcore.WebCoreServer;

/**
 * Push messages as the host hands them to the app's messaging service (Firebase's server can't be
 * had: each RemoteMessage is built with the library), against the WebCore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmListenerServiceTest {

    private WebCoreServer server;
    private CoreApplication app;
    private ServiceController<FcmListenerService> controller;
    private FcmListenerService service;
    /**
     * A single thread of the test's own for Room reads off the main thread; tearDown shuts it
     * down.
     */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void setUp() throws Exception {
        app = CoreApplication.getsInstance();
        server = SignedInHome.newDeviceOn(app);
        // get() blocks until the tables are empty, so no rows from an earlier test remain before
        // signing in.
        disk.submit(() -> app.getDatabase().clearAllTables()).get();
        app.mApi.login("1001", "2468").call();
        // This is the user whose chats the chat test reads.
        CoreUtils.setUsername(app, "1001");
        controller = Robolectric.buildService(FcmListenerService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        server.stop();
        // Leaves the database empty, as the other app-database tests expect (after the writes queued before).
        shadowOf(Looper.getMainLooper()).idle();
        FutureTask<Void> cleared = new FutureTask<>(app.getDatabase()::clearAllTables, null);
        app.getExecutors().diskIO().execute(cleared);
        // Blocks until clearAllTables has run on the app's disk executor, and rethrows if it
        // failed.
        cleared.get();
        disk.shutdown();
    }

    @Test
    public void syncNowDownloadsTheStopDispatchAdded() throws Exception {
        // Downloads route 101 first; the stop added next uses the first stop's work date, so it
        // falls on the same route and day.
        WebCoreApi.fetchWorkHeaders(101, app.mApi.api);
        List<WorkHeader> route = poll(() -> app.getDatabase().workHeaderDao().load(), rows -> rows.size() == 4);
        // addStop returns the id of the new stop, and the sync below is checked by loading that
        // id.
        long added = server.state().addStop(101, route.get(0).workDate, JsonParser.parseString("{\"workType\":\"RR\","
                + "\"workReferenceNumber\":\"4403\",\"siteAddress\":\"130 Elm St\",\"siteDisplayHeader\":\"130 Elm St\","
                + "\"details\":[{\"display\":\"96 gal trash\",\"workCode\":\"MSW\",\"returnDataType\":\"DONE\",\"eventType\":\"WD\"}]}")
                .getAsJsonObject());

        // The sync_now command has to download the added stop into Room; poll fails if it does not
        // arrive.
        service.onMessageReceived(message("command", "sync_now"));

        poll(() -> app.getDatabase().workHeaderDao().load(added), rows -> rows.size() == 1);
    }

    @Test
    public void updateHostTakesAnHttpsAddressOnly() {
        service.onMessageReceived(message("message", "UPDATE_HOST", "extraData", "http://lb2.dispatch.example/"));
        // The http address is ignored, so the host is still the server URL that newDeviceOn set.
        assertEquals(server.url(), Config.getHostAddress(app));

        service.onMessageReceived(message("message", "UPDATE_HOST", "extraData", "https://lb2.dispatch.example/"));

        assertEquals("https://lb2.dispatch.example/", Config.getHostAddress(app));
        // Taking a new host starts AuthenticatorActivity, so the device is provisioned again
        // against it.
        Intent provisioning = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthenticatorActivity.class.getName(), provisioning.getComponent().getClassName());
    }

    @Test
    public void aChatMessageIsStoredAndItsNotificationsReplyGoesToDispatch() throws Exception {
        // The app is marked as not visible before the message arrives; the test then reads the
        // notification for it.
        CoreApplication.sActivityVisible = false;

        service.onMessageReceived(message("ChatMessage",
                "{\"Id\":\"msg-77\",\"Content\":\"Call the yard\",\"When\":\"2024-05-06T09:00:00\",\"User\":{\"Name\":\"Dispatch\"}}"));

        // The chat is stored under the user set in setUp, with the content and sender taken from
        // the message's JSON.
        List<ChatState> chats = poll(() -> app.getDatabase().chatStateDao().getChats("1001"), rows -> rows.size() == 1);
        assertEquals("Call the yard", chats.get(0).getContent());
        assertEquals("Dispatch", chats.get(0).getFromUsername());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Notification.Action reply = Arrays.stream(notification.actions)
                .filter(action -> "Reply".contentEquals(action.title)).findFirst().get();
        // Builds the intent the system would deliver: the typed text under REPLY_TEXT_KEY,
        // attached to the Reply action's remote inputs, then sent through its PendingIntent.
        Intent typed = new Intent();
        Bundle text = new Bundle();
        text.putCharSequence(NotificationHelper.REPLY_TEXT_KEY, "On my way");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, text);
        reply.actionIntent.send(app, 0, typed);

        List<JsonObject> received = server.state().chat();
        // Rereads the server's chat log up to 200 times, 50 ms apart, idling the main looper until
        // a SendMessage arrives.
        for (int i = 0; i < 200 && received.stream().noneMatch(sent -> "SendMessage".equals(sent.get("kind").getAsString())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            received = server.state().chat();
        }
        JsonObject sent = received.stream().filter(chat -> "SendMessage".equals(chat.get("kind").getAsString())).findFirst().get();
        // The reply carries the id of the message it answers.
        assertEquals("msg-77", sent.get("MessageId").getAsString());
        assertEquals("On my way", sent.get("Content").getAsString());
        // The server was also told that msg-77 arrived.
        assertTrue(received.stream().anyMatch(chat -> "MessageReceived".equals(chat.get("kind").getAsString())
                && "msg-77".equals(chat.get("MessageId").getAsString())));
    }

    private static RemoteMessage message(String... data) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("dispatch@fcm.googleapis.com");
        // Arguments alternate key and value; an odd count throws on the missing value.
        for (int i = 0; i < data.length; i += 2) {
            builder.addData(data[i], data[i + 1]);
        }
        return builder.build();
    }

    /** Reads Room off the main thread until the rows match (bounded). */
    private <T> List<T> poll(Callable<List<T>> query, Predicate<List<T>> done) throws Exception {
        // Reads once before the loop, so rows that already match are returned without waiting.
        List<T> rows = disk.submit(query).get();
        for (int i = 0; i < 200 && !done.test(rows); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            rows = disk.submit(query).get();
        }
        // The rows become the failure text when the predicate still fails after the last round.
        assertTrue(String.valueOf(rows), done.test(rows));
        return rows;
    }
}
