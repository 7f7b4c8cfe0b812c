/*
 * Brings up HomeActivity on a device with a fixed ANDROID_ID and a stored API key and token, then
 * checks two exchanges with the device through broadcasts. An airplane-mode broadcast must end as
 * one SYS_INFO_CONNECTIVITY event in Room, read off the main thread through a private
 * single-thread executor. With a package named com.nix installed, start-up must broadcast the
 * device ID to it. The app's own broadcast must set the SureLock password, and a second one
 * without the password extra must leave it unchanged.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the screens log and exchange with the device while one is up (BaseActivity's receivers). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class DeviceEventsTest {

    /**
     * Written as ANDROID_ID in setUp and expected back in the broadcast to the MDM package.
     */
    private static final String DEVICE_ID = "a1b2c3d4e5f60718";
    private Application app;
    private final ExecutorService disk = Executors.newSingleThreadExecutor();
    /**
     * Built by each test; tearDown closes it with no null check, so every test must build it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        // Waited on with get, so each test starts with empty tables.
        disk.submit(CoreApplication.getsInstance().getDatabase()::clearAllTables).get();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Resets the static credentials before the key and token below are stored.
        Config.apiCredentials = null;
        Config.setApiPrivateKey(app, "device-private-key");
        Config.setApiToken(app, "device-token");
        CoreUtils.setUsername(app, "1001");
        CoreUtils.setAuthenticateTime(app, System.currentTimeMillis());
    }

    @After
    public void tearDown() throws Exception {
        home.pause().stop().destroy();
        disk.submit(CoreApplication.getsInstance().getDatabase()::clearAllTables).get();
        disk.shutdown();
    }

    @Test
    public void airplaneModeSwitchedWhileHomeIsUpIsStoredAsAConnectivityEvent() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();

        // The state extra true means airplane mode is on, which the stored text must read as "on".
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        // Runs the receiver on the main looper; the event it stores is written on another thread,
        // hence the polling below.
        shadowOf(Looper.getMainLooper()).idle();

        List<Event> events = List.of();
        // Up to 100 rounds of 50 ms until a connectivity event shows up.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            events = disk.submit(() -> CoreApplication.getsInstance().getDatabase().eventDao()
                    .getEvents(EventType.SYS_INFO_CONNECTIVITY)).get();
        }
        // Exactly one event, so a broadcast handled twice fails here.
        assertEquals(1, events.size());
        assertEquals("Airplane Mode changed: on", events.get(0).dataAlpha);
    }

    @Test
    public void theMdmAgentGetsTheDeviceIdAndCanSetTheSureLockPassword() {
        PackageInfo agent = new PackageInfo();
        agent.packageName = "com.nix";
        // A bare PackageInfo with only a package name is enough to make the package appear
        // installed.
        shadowOf(app.getPackageManager()).installPackage(agent);

        home = Robolectric.buildActivity(HomeActivity.class).setup();

        // Takes the first broadcast with the communicator action among all those the app sent;
        // orElseThrow fails the test if none was sent.
        Intent column = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.nix.COMMUNICATOR".equals(intent.getAction())).findFirst().orElseThrow();
        assertEquals("com.nix", column.getPackage());
        assertEquals("setCustomField", column.getStringExtra("command"));
        assertEquals("EMobile DeviceID", column.getStringExtra("custom_field_name"));
        assertEquals(DEVICE_ID, column.getStringExtra("custom_info_key"));

        app.sendBroadcast(new Intent("com.dalrolio.android.emobile.BROADCAST")
                .putExtra("activity", "SET_SURELOCK_PASSWORD").putExtra("password", "7391"));
        // Lets the receiver handle the broadcast before the password is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7391", CameraUtils.getSureMdmPassword());

        // A command without its parameter changes nothing.
        app.sendBroadcast(new Intent("com.dalrolio.android.emobile.BROADCAST").putExtra("activity", "SET_SURELOCK_PASSWORD"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7391", CameraUtils.getSureMdmPassword());
    }
}
