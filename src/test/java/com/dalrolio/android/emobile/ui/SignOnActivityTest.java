/*
 * Drives the sign-on, pre-trip and sign-out flows end to end under Robolectric, against a
 * WebCoreServer started for each test from a seed rewritten in setUp. setUp empties Config's
 * cached credentials and session, points the app at the server and clears the process-wide
 * database on the single-thread disk executor. tearDown closes every screen that was recorded,
 * destroys the work list service if one was started, and stops the server. The tests act on views,
 * then poll with await, which idles the main looper while the app's network and database work runs
 * on other threads. Database reads go through query, or through call inside await conditions.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowSyncStatusContentResolver;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.account.AuthenticatorActivity;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.ProvisioningUtils;
import com.dalrolio.android.emobile.util.SmartTruckSettingsUtils;
import com.dalrolio.android.emobile.webcore.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stubs.webcore.WebCoreServer;

/**
 * Sign-on from a new device to a downloaded route, the pre-trip after a route download, and from a
 * finished route through the post-trip back to sign-on, against the WebCore stand-in. SmartTruckSettingsUtils keeps the repositories of the application
 * that first loads it (static finals), and each test has its own application: the sign-out, which
 * sends the SmartTruck settings, runs before the sign-on, which loads them (name order).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@org.robolectric.annotation.Config(shadows = {ShadowSyncStatusContentResolver.class, ShadowThermalPowerManager.class})
public class SignOnActivityTest {

    // Started afresh in setUp and stopped in tearDown, so no test sees another's uploads or
    // batches.
    private WebCoreServer server;
    private Application app;
    /** The app's database outlives a test: its screens are closed so that none keeps watching it. */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    // One thread, so clearAllTables and every read go through it in submission order and never on
    // the main looper. JUnit makes a new instance for each test, so each test gets its own
    // executor, which tearDown shuts down.
    private final ExecutorService disk = Executors.newSingleThreadExecutor();
    // Set only by the sign-out test, so it stays null in the others, hence the null check in
    // tearDown.
    private ServiceController<WorkListService> workList;

    /** Before the application starts: the clients it builds then trust the stand-in. */
    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        // Runs once for the class, before any test and so before the application builds its
        // clients.
        WebCoreServer.trust();
    }

    // Runs before every test, because Config's statics and the database outlive each test's
    // application.
    @Before
    public void setUp() throws Exception {
        // Both routes run every day, so the route chooser shows whatever the day.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/webcore/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Holds the days 1 to 7; the same array is added to every route, which only matters if a
        // route is later edited.
        JsonArray everyDay = new JsonArray();
        for (int day = 1; day <= 7; day++) everyDay.add(day);
        // Overwrites each route's "days", so the chooser in the first test shows both routes
        // (count 2) whatever the weekday.
        for (JsonElement route : seed.getAsJsonArray("routes")) route.getAsJsonObject().add("days", everyDay);
        // The rewritten seed goes to a temporary file that is deleted when the JVM exits, and the
        // server reads it from there.
        Path seedFile = Files.createTempFile("seed", ".json");
        seedFile.toFile().deleteOnExit();
        Files.write(seedFile, seed.toString().getBytes(StandardCharsets.UTF_8));
        server = WebCoreServer.start(seedFile, 0);
        app = CoreApplication.getsInstance();
        // Both permission sets are granted up front, so no screen in these flows is left waiting
        // on a permission grant.
        shadowOf(app).grantPermissions(Config.PERMISSIONS12);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // A fixed ANDROID_ID gives the device the same identity in every test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Clearing these static fields leaves each test unprovisioned and signed out, whatever the
        // previous test left behind.
        Config.apiCredentials = null;
        Config.session = null;
        // Points the app's API at this test's server, whose URL changes with every start.
        CoreUtils.setAPIUrl(app, server.url());
        Config.getHostAddress(app);
        // The app keeps one database for the process: each test starts from an empty one.
        disk.submit(() -> CoreApplication.getsInstance().getDatabase().clearAllTables()).get();
    }

    @After
    public void tearDown() throws Exception {
        // Closes every controller in screens: those made by open, and the HomeActivity that the
        // twelve-hour test adds itself.
        screens.forEach(ActivityController::close);
        if (workList != null) workList.destroy();
        // Lets the disk thread end; the executor is not reused, because the next test has a new
        // instance.
        disk.shutdown();
        server.stop();
    }

    // Full first run: provisioning, a refused PIN, an accepted one, vehicle T-14, then route 202
    // is downloaded.
    @Test
    public void newDeviceIsProvisionedSignsOnAndDownloadsTheChosenRoute() throws Exception {
        // The finish intent names HomeActivity, and HomeActivity is the activity the test expects
        // to be started once a route is chosen.
        Intent signOn = new Intent(app, SignOnActivity.class)
                .putExtra(SignOnActivity.EXTRA_FINISH_INTENT, new Intent(app, HomeActivity.class));
        open(SignOnActivity.class, signOn);

        // With Config.apiCredentials cleared, the sign-on screen first starts
        // AuthenticatorActivity. Robolectric only records started activities, so the test opens
        // each recorded intent itself.
        Intent provisioning = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthenticatorActivity.class.getName(), provisioning.getComponent().getClassName());
        open(AuthenticatorActivity.class, provisioning);
        // Waits for provisioning to finish, then for the activity started after it, which must be
        // the sign-on screen again.
        await(ProvisioningUtils::isAuthenticated);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent afterProvisioning = shadowOf(app).getNextStartedActivity();
        assertEquals(SignOnActivity.class.getName(), afterProvisioning.getComponent().getClassName());

        SignOnActivity activity = open(SignOnActivity.class, afterProvisioning);
        // The PIN 1111 is refused for user 1001, and the dialog's message must be
        // R.string.auth_deny.
        AlertDialog refused = dialogAfter(() -> signOn(activity, "1001", "1111"));
        assertEquals(app.getString(R.string.auth_deny), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        // The PIN 2468 is accepted for user 1001, so the sign-on screen moves on to its vehicle
        // step.
        signOn(activity, "1001", "2468");
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof LoginVehicleFragment);
        ListView vehicles = activity.findViewById(R.id.item_list);
        // Waits until both vehicles have loaded. Item 1 is T-14, which is why the stored vehicle
        // at the end is 14.
        await(() -> vehicles.getAdapter() != null && vehicles.getAdapter().getCount() == 2);
        assertEquals("T-14", vehicles.getAdapter().getItem(1));
        shadowOf(vehicles).performItemClick(1);
        // Next brings up a conditions dialog; its positive button brings up the route chooser.
        // Each dialog is caught by dialogAfter.
        AlertDialog conditions = dialogAfter(() -> activity.findViewById(R.id.button_next).performClick());
        AlertDialog routes = dialogAfter(() -> conditions.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals(2, routes.getListView().getCount());
        // Picks the second route, whose headers are checked below under routeId "202".
        shadowOf(routes.getListView()).performItemClick(1);

        // A started HomeActivity, the finish intent from the first Intent, marks the end of the
        // download.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppDatabase database = CoreApplication.getsInstance().getDatabase();
        // Route 202 gives 4 headers, the first with routeId "202", and 10 details; sign-on stores
        // exactly one SYS_LOGON event.
        List<WorkHeader> headers = query(() -> database.workHeaderDao().load());
        assertEquals(4, headers.size());
        assertEquals("202", headers.get(0).routeId);
        assertEquals(10, query(() -> database.workDetailDao().load()).size());
        assertEquals(1, query(() -> database.eventDao().getEvents(EventType.SYS_LOGON)).size());
        // The server's first batch must have been confirmed, which shows the download was
        // acknowledged to the server.
        assertTrue(server.state().batches().get(0).confirmed);
        // The sign-in is also readable through the Authenticate content provider;
        // try-with-resources closes the cursor.
        try (Cursor signIn = app.getContentResolver().query(WorkContract.Authenticate.CONTENT_URI, null, null, null, null)) {
            assertTrue(signIn.moveToFirst());
            assertEquals("1001", signIn.getString(signIn.getColumnIndexOrThrow("authenticate_worker_id")));
        }
        assertEquals("1001", CoreUtils.getUsername(false));
        assertEquals(14, CoreUtils.getVehicle(app));
    }

    // Ending a finished route: the first sign-out opens the post-trip, the second logs off,
    // uploads and purges, and HomeActivity sends to sign-on once.
    @Test
    public void finishedRouteSignOutOpensThePostTripThenLogsOffUploadsPurgesAndSignsOnOnce() throws Exception {
        AppDatabase database = signedOnToRoute101();
        RouteStopRepository stops = new RouteStopRepository(CoreApplication.getsInstance().getExecutors(), database);
        // Marks every header except the POSTTRIP one with status 1, then waits until
        // loadCompleteWorkHeaders(true) returns 2 headers.
        for (WorkHeader header : query(() -> database.workHeaderDao().load())) {
            if (!"POSTTRIP".equals(header.workType)) stops.setHeaderStatus(header.workHeaderID, 1);
        }
        await(() -> call(() -> database.workHeaderDao().loadCompleteWorkHeaders(true)).size() == 2);
        // The sign-out sends the SmartTruck settings with the preferences of the application that first loaded
        // SmartTruckSettingsUtils, maybe an earlier test's: theirs are this test's stand-in and vehicle too.
        CoreUtils.setAPIUrl(SmartTruckSettingsUtils.app, server.url());
        // Vehicle 12 on that application too, matching signedOnToRoute101.
        CoreUtils.setVehicle(SmartTruckSettingsUtils.app, 12);
        // The work list service completes the post-trip once all of it is answered.
        workList = Robolectric.buildService(WorkListService.class).create().startCommand(0, 1);

        // The first sign-out only asks about the route; confirming it starts the post-trip
        // inspection instead of signing out.
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        AlertDialog routes = dialogAfter(() -> shadowOf(home).clickMenuItem(R.id.menu_sign_out));
        routes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent postTrip = shadowOf(app).getNextStartedActivity();
        assertEquals("Post-Trip Vehicle Inspection", postTrip.getStringExtra(Intent.EXTRA_TITLE));
        // Two yes items, then the ending odometer of 48300, which answer splits into the label and
        // the number.
        answer(open(WorkDetailDrillDownActivity.class, postTrip), "Lights and reflectors", "Brakes", "Enter Ending Odometer Reading 48300");

        // The second sign-out asks twice; the second confirmation starts the log-off.
        AlertDialog again = dialogAfter(() -> shadowOf(home).clickMenuItem(R.id.menu_sign_out));
        AlertDialog confirm = dialogAfter(() -> again.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A stored GPS_BOUNDARY event is what the test waits on before checking the log-off
        // results.
        await(() -> !call(() -> database.eventDao().getEvents(EventType.GPS_BOUNDARY)).isEmpty());

        // Exactly one SYS_LOGOFF and one GPS_DISTANCE event, no headers left, and the user no
        // longer logged in.
        assertEquals(1, query(() -> database.eventDao().getEvents(EventType.SYS_LOGOFF)).size());
        assertEquals(1, query(() -> database.eventDao().getEvents(EventType.GPS_DISTANCE)).size());
        assertTrue(query(() -> database.workHeaderDao().load()).isEmpty());
        assertFalse(CoreUtils.isLoggedIn());
        // Exactly one activity was started by the log-off, and it is HomeActivity; the assertNull
        // proves there is no second one.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Opening that HomeActivity while logged out starts SignOnActivity, and only once.
        open(HomeActivity.class, restart);
        Intent signOn = shadowOf(app).getNextStartedActivity();
        assertEquals(SignOnActivity.class.getName(), signOn.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Opening sign-on lets the stored events be sent: the server receives SYS_LOGOFF and
        // GPS_BOUNDARY. Afterwards the local event table is empty.
        open(SignOnActivity.class, signOn);
        await(() -> server.state().events().stream().anyMatch(e -> "SYS_LOGOFF".equals(e.get("eventTypeString").getAsString())));
        assertTrue(server.state().events().stream().anyMatch(e -> "GPS_BOUNDARY".equals(e.get("eventTypeString").getAsString())));
        await(() -> call(() -> database.eventDao().getEvents()).isEmpty());
    }

    // After a route download, HomeActivity opens the pre-trip by itself, and each answer becomes a
    // PRETRIP event.
    @Test
    public void preTripOpensByItselfAfterTheRouteDownloadAndItsAnswersArePretripEvents() throws Exception {
        AppDatabase database = signedOnToRoute101();
        // No sign-on is needed: signedOnToRoute101 has set a current authenticate time.
        open(HomeActivity.class, new Intent(app, HomeActivity.class));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent preTrip = shadowOf(app).getNextStartedActivity();
        assertEquals("Pre-Trip Vehicle Inspection", preTrip.getStringExtra(Intent.EXTRA_TITLE));

        // For "Odometer 48250", answer types 48250 and saves; the two other items are answered
        // yes.
        answer(open(WorkDetailDrillDownActivity.class, preTrip), "Lights and reflectors", "Brakes", "Odometer 48250");

        // Three answers give three PRETRIP events. The first carries "48250" as dataNumber, and
        // the two yes items carry "Yes" as dataAlpha.
        List<Event> answers = query(() -> database.eventDao().getEvents(EventType.PRETRIP));
        assertEquals(3, answers.size());
        assertEquals("48250", answers.get(0).dataNumber);
        // A yes on the lock-out item is stored as Yes, as on a plain yes/no item.
        assertEquals(2, answers.stream().filter(answer -> "Yes".equals(answer.dataAlpha)).count());
    }

    @Test
    public void backOnTheVehicleStepReturnsToSignIn() throws Exception {
        // Provisions the device up front, so the sign-on screen opens straight at its sign-in
        // form.
        WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
        SignOnActivity activity = open(SignOnActivity.class, new Intent(app, SignOnActivity.class));
        signOn(activity, "1001", "2468");
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof LoginVehicleFragment);

        // Going back from the vehicle step must bring back the sign-in form.
        activity.onBackPressed();

        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof LoginFragment);
        // and stays there: no new token is fetched for the last sign-in
        Thread.sleep(1000);
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof LoginFragment);
    }

    @Test
    public void signOnOlderThanTwelveHoursSignsOutToSignOnOnce() throws Exception {
        // An authenticate time 13 hours ago passes the twelve-hour limit by one hour; username and
        // vehicle 12 are set as for a signed-on driver.
        WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setVehicle(app, 12);
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(13));

        // It finishes in onCreate, so it goes no further.
        screens.add(Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).create());

        // The sign-out clears the login and resets the vehicle to 0, and starts SignOnActivity
        // exactly once.
        assertFalse(CoreUtils.isLoggedIn());
        assertEquals(0, CoreUtils.getVehicle(app));
        assertEquals(SignOnActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** What sign-on to route 101 leaves: device credentials, a session, the route and the user's prefs. */
    private AppDatabase signedOnToRoute101() throws Exception {
        // Provisions the device, opens a session and downloads route 101, then waits for its 4
        // headers. It then writes the prefs that a sign-on would leave, with the current time so
        // that the twelve-hour sign-out does not fire.
        WebCoreApi.getCredentials(CoreApplication.sNetworkUtils);
        Config.refreshSession(app);
        WebCoreApi.fetchWorkHeaders(101, new Api(app));
        AppDatabase database = CoreApplication.getsInstance().getDatabase();
        await(() -> call(() -> database.workHeaderDao().load()).size() == 4);
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setVehicle(app, 12);
        CoreUtils.setVehicleNumber(app, "T-12");
        CoreUtils.setRouteId(app, 101);
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());
        return database;
    }

    /** Answers an inspection's items in turn: yes, or the number that follows the item's label. */
    private static void answer(Activity inspection, String... items) {
        // Each item is split in two. replaceAll("^\\D*", "") drops everything before the first
        // digit, so "Enter Ending Odometer Reading 48300" gives "48300", and the label is the
        // rest, trimmed. "Brakes" has no digit, so its number is "" and the item gets a yes.
        // Labels must therefore hold no digits.
        for (String item : items) {
            String number = item.replaceAll("^\\D*", "");
            String label = item.substring(0, item.length() - number.length()).trim();
            // Waits until the inspection shows this item; startsWith lets a short label match a
            // longer prompt.
            await(() -> inspection.findViewById(R.id.text_entry_label) != null
                    && ((TextView) inspection.findViewById(R.id.text_entry_label)).getText().toString().startsWith(label));
            // With no number, the item is answered with the positive button; otherwise the number
            // is typed and saved.
            if (number.isEmpty()) {
                inspection.findViewById(R.id.button_positive).performClick();
            } else {
                ((EditText) inspection.findViewById(R.id.editText_entry)).setText(number);
                inspection.findViewById(R.id.button_save).performClick();
            }
        }
        // The inspection must finish on its own after the last item.
        await(inspection::isFinishing);
    }

    // Records the controller so tearDown closes the screen; setup takes it through create, start
    // and resume before it is returned.
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    // Types the user id and PIN into the sign-in form, then taps sign on; the result comes
    // asynchronously.
    private void signOn(SignOnActivity activity, String userId, String pin) {
        ((EditText) activity.findViewById(R.id.input_userId)).setText(userId);
        ((EditText) activity.findViewById(R.id.input_user_pin)).setText(pin);
        activity.findViewById(R.id.button_sign_on).performClick();
    }

    /** The alert dialog that the action brings up. */
    private AlertDialog dialogAfter(Runnable action) {
        // Keeps the dialog that was already showing, so that a leftover dialog is never returned
        // as the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // Waits for a different AlertDialog that is showing, then returns it.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Blocks until the disk thread has run the query; its exceptions arrive wrapped by Future.get.
    private <T> List<T> query(Callable<List<T>> query) throws Exception {
        return disk.submit(query).get();
    }

    // For await conditions, which cannot throw checked exceptions: any failure becomes an
    // IllegalStateException.
    private <T> List<T> call(Callable<List<T>> query) {
        try {
            return query(query);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, the app's network calls running on their own threads. */
    private static boolean await(BooleanSupplier condition) {
        // Up to 200 rounds: 50 ms of main looper time, a check, then 50 ms of real sleep so other
        // threads can progress. That gives about 10 s of real waiting before the AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
