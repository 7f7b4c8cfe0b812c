/*
 * Opens SettingsActivity for a signed-in driver on vehicle 14 against a WebCoreServer. It clicks
 * preferences and dialogs, then checks both the values the app's utility readers return and what
 * the server stored after the screen is left. setUp logs in through WebCoreApi and repoints the
 * static application fields of AssumptiveServiceUtils and SmartTruckSettingsUtils at this test's
 * application and server. It then fetches vehicle 14's settings and sets the AssumptiveService
 * flag in LDClient, building the activity only after all of these. tearDown destroys the activity,
 * clears the flags and stops the server.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.util.ActuatorUtils;
import com.dalrolio.android.emobile.util.AssumptiveServiceUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.KeyEventUtils;
import com.dalrolio.android.emobile.util.RFIDUtils;
import com.dalrolio.android.emobile.util.SmartTruckSettingsUtils;
import com.google.gson.JsonObject;
import com.launchdarkly.sdk.android.LDClient;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.webcore.WebCoreServer;

/**
 * The settings screen of a signed-in driver on vehicle 14: what it stores is what the app's
 * readers read, and leaving it uploads the SmartTruck settings to the WebCore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class SettingsActivityTest {

    private WebCoreServer server;
    private Application app;
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        WebCoreServer.trust();
    }

    @Before
    public void signedInOnVehicle() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SignedInHome.newDeviceOn(app);
        // A bus with ThreadEnforcer.ANY accepts posts from any thread; call() runs the login on
        // the test thread.
        WebCoreApi api = new WebCoreApi(CoreApplication.getsInstance(), new Bus(ThreadEnforcer.ANY));
        api.login("1001", "2468").call();
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());
        CoreUtils.setVehicle(app, 14);
        // The settings utilities keep the application they first ran with: on a device the
        // process's one, here maybe an earlier test's. Theirs are this test's settings too.
        AssumptiveServiceUtils.context = app;
        // SmartTruckSettingsUtils uses its own application for the API URL, so the upload goes to
        // this test's server.
        CoreUtils.setAPIUrl(SmartTruckSettingsUtils.app, server.url());
        CoreUtils.setVehicle(SmartTruckSettingsUtils.app, 14);
        // As the app does once the vehicle is chosen: a session opened, the vehicle's settings read.
        assertTrue(api.requestSmartTruckSettings("14").call());
        // Set before the activity is built, so the assumptive service entry is available on the
        // screen.
        LDClient.setFlag("eMobile.AssumptiveService", true);
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
        settle();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        // Clears the flags so the assumptive flag does not reach later tests.
        LDClient.clearFlags();
        server.stop();
    }

    @Test
    public void changedSettingsAreStoredUnderTheKeysTheirReadersUse() throws Exception {
        PreferenceFragmentCompat root = screen();

        root.findPreference(SettingsActivity.KEY_PREF_AUTOPILOT_ENABLED).performClick();
        // One click toggles the preference, and KeyEventUtils reads the new value.
        assertTrue(KeyEventUtils.getAutoPilotEnabled(app));

        root.findPreference(SettingsActivity.KEY_PREF_RFID_MODE).performClick();
        settle();
        chooseItem("Full Throttle");
        assertEquals(SettingsActivity.RFID_MODE_FULL, RFIDUtils.getRFIDMode(app));
        // Choosing an entry also sets the preference's summary to its label.
        assertEquals("Full Throttle", root.findPreference(SettingsActivity.KEY_PREF_RFID_MODE).getSummary());

        root.findPreference(SettingsActivity.KEY_PREF_ACTUATOR_PROXIMITY_DISTANCE).performClick();
        settle();
        typeAndConfirm("75");
        // The typed text is stored as the float 75.
        assertEquals(75f, ActuatorUtils.getActuatorProximity(app), 0f);
    }

    @Test
    public void assumptiveServiceScreenKeepsValuesWithinTheirLimits() throws Exception {
        screen().findPreference(SettingsActivity.KEY_PREF_ASSUMPTIVE_SERVICE_SETUP).performClick();
        settle();
        assertTrue(screen() instanceof AssumptiveServiceSettingsFragment);

        screen().findPreference(SettingsActivity.KEY_PREF_ASSUMPTIVE_MAX_SPEED).performClick();
        settle();
        typeAndConfirm("30");
        // Typing 30 stores 19: the screen holds the maximum speed at 19, not the typed value.
        assertEquals(19f, AssumptiveServiceUtils.getAssumptiveServiceMaxSpeed(), 0f);

        // Back on a nested screen returns to the root screen and uploads nothing.
        settings.onBackPressed();
        settle();
        assertTrue(screen() instanceof SettingsFragment);
        assertFalse(settings.isFinishing());
        // Nothing was uploaded, so vehicle 14's stored settings have no assumptive section.
        assertFalse(server.state().smartTruckSettings(14).has("assumptive"));
    }

    @Test
    public void leavingTheRootScreenSendsTheSmartTruckSettings() throws Exception {
        // Set through SmartTruckSettingsUtils.app, the application whose settings the upload
        // reads.
        ActuatorUtils.setActuatorEnabled(SmartTruckSettingsUtils.app, true);
        ActuatorUtils.setActuatorTriggerDelay(SmartTruckSettingsUtils.app, 3000f);

        settings.onBackPressed();
        // The activity finishes only after the upload, so the wait ends when it is finishing.
        settleUntil(settings::isFinishing);

        JsonObject stored = server.state().smartTruckSettings(14);
        JsonObject actuator = stored.getAsJsonObject("actuator");
        assertNotNull(actuator);
        assertTrue(actuator.get("actuator_enabled").getAsBoolean());
        // The float delay 3000f arrives as 3000, and the vehicle id arrives as the string "14".
        assertEquals(3000, actuator.get("actuator_trigger_delay").getAsInt());
        assertEquals("14", actuator.get("vehicle_id").getAsString());
        assertTrue(stored.has("dvr"));
        assertTrue(stored.has("assumptive"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void failedUploadAsksRetryOrIgnoreAndIgnoreLeaves() throws Exception {
        // With the server stopped, the upload on leaving fails.
        server.stop();

        settings.onBackPressed();
        settle();

        // This dialog is the framework AlertDialog, unlike the androidx dialogs the other helpers
        // read.
        android.app.AlertDialog failed = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertFalse(settings.isFinishing());
        // The neutral button is Ignore; the activity finishes without uploading.
        failed.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        assertTrue(settings.isFinishing());
    }

    private PreferenceFragmentCompat screen() {
        // After a nested screen opens, the same container holds that fragment instead of the root.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_settings_container);
    }

    private void chooseItem(String label) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are compared through toString(), so labels held as other CharSequence types
            // still match.
            if (label.equals(items.getItemAtPosition(i).toString())) {
                shadowOf(items).performItemClick(i);
            }
        }
        settle();
    }

    private void typeAndConfirm(String text) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Runs the main looper while the upload's threads work, until the condition holds (bounded). */
    private static void settleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, 20 s of looper time; unlike settle(), it does not assert, so callers
        // check the condition afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper while the app's threads work. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms looper time and 20 ms of sleep: two seconds of looper time per
        // call.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
