/*
 * Drives the DVR settings screen, the camera setup wizard and the live view under Robolectric
 * against two local camera servers, BlackVueCamera and HowenCamera, which the app reaches through
 * pref_key_dvr_address_ preferences written by pointCamerasAt. Each test opens screens through
 * start(), which keeps them newest first so tearDown can destroy them in reverse order. After each
 * step the test waits with settle or settleUntil: both alternate idling the main looper with real
 * sleeps, so the app's background threads and the servers' threads can make progress. Camera and
 * database state persists in statics and the shared database, so tearDown resets CameraUtils and
 * clears all tables.
 */
package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.belberix.video.device.CameraDeviceSetupActivity;
import com.belberix.video.device.CameraDeviceWifiActivity;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowDrawingSurfaceView;
import com.dalrolio.android.emobile.ShadowNetworkResolver;
import com.dalrolio.android.emobile.db.entity.DvrWifi;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.io.model.Vehicle;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;

import stubs.cameras.BlackVueCamera;
import stubs.cameras.HowenCamera;

/**
 * DVR cameras from the settings: the setup wizard writes the vehicle's Wi-Fi to a camera hub in its
 * own Wi-Fi, and the live view takes a snapshot. The hubs are the loopback stand-ins of
 * stubs/cameras, which the app's camera address settings point at.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = {ShadowNetworkResolver.class, ShadowDrawingSurfaceView.class})
public class DvrSettingsActivityTest {

    // The camera's initial settings as CRLF-separated INI text, in AP mode with its own SSID
    // DR750S-4D5E, which connect() scans for and joins. The setup test then checks that the [Wifi]
    // ap_ssid and ap_pw lines were rewritten and that TimeSet went from 0 to 1.
    private static final String BLACKVUE_CONFIG = "[Tab1]\r\nTimeSet=0\r\nSetTime=\r\nTimeZone=-6000\r\nDaylight=1\r\nGpsSync=1\r\n"
            + "[Tab2]\r\n[Tab3]\r\n[Wifi]\r\nwifimode=AP\r\nap_ssid=DR750S-4D5E\r\nap_pw=blackvue\r\nsta_ssid=\r\nsta_pw=\r\n";

    private Application app;
    private RouteDefaultsRepository defaults;
    // Every controller opened through start(), newest first, so tearDown destroys a live view or
    // setup screen before the settings screen that launched it.
    private final List<ActivityController<?>> screens = new ArrayList<>();
    // Only the test that needs a camera creates one, so tearDown stops whichever of these is
    // non-null.
    private BlackVueCamera blackVue;
    private HowenCamera howen;
    // Created on first use by cameraWifiUp and returned on every later call, so the
    // ConnectivityManager shadow registers network 101 once and connect() and the app see the same
    // Network object.
    private Network cameraWifi;

    @Before
    public void vehicleWithWifi() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Vehicle id 14 matches truck.id below and the "14" that storedWifi queries.
        CoreUtils.setVehicle(app, 14);
        // CameraUtils keeps the application it first ran with: on a device the process's one,
        // here maybe an earlier test's. Its settings are this test's too.
        CoreUtils.setVehicle(CameraUtils.coreApp, 14);
        CoreApplication core = CoreApplication.getsInstance();
        // Built on the application's own executors and database, so its writes and the screens'
        // reads go through the same queues.
        defaults = new RouteDefaultsRepository(core.getExecutors(), core.getDatabase());
        Vehicle truck = new Vehicle();
        truck.id = 14;
        // The asserted SSID ME31-8-T-14 ends with this number, T-14.
        truck.number = "T-14";
        defaults.insertVehicles(truck);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        settle();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            // Runs pause, stop, destroy for each opened screen, newest first.
            screen.pause().stop().destroy();
        }
        CameraUtils.closeCameraController();
        // These statics outlive the test instance; resetting them keeps values such as the type 3
        // and state ON from the capture test out of the next test.
        CameraUtils.iDvrType = -1;
        CameraUtils.iDvrState = CameraUtils.DvrState.NOT_SETUP;
        CoreApplication core = CoreApplication.getsInstance();
        // The clear runs on the same disk executor the repositories use, and the settle() after it
        // gives it time to finish before the servers stop.
        core.getExecutors().diskIO().execute(core.getDatabase()::clearAllTables);
        settle();
        // Servers are stopped only after the screens and the camera controller have closed.
        if (blackVue != null) {
            blackVue.stop();
        }
        if (howen != null) {
            howen.stop();
        }
    }

    @Test
    public void setupWritesTheVehiclesWifiToTheBlackVue() throws Exception {
        blackVue = new BlackVueCamera("DR750S", "001A2B3C4D5E", "1.012", BLACKVUE_CONFIG);
        pointCamerasAt("10.99.77.1", blackVue.httpAddress());
        pointCamerasAt("10.99.77.1:9771", blackVue.socketAddress());

        CameraDeviceSetupActivity setup = openSetup();
        connect(setup, "DR750S-4D5E");
        // The MAC shown is the serial 001A2B3C4D5E passed to the constructor, which proves the hub
        // answered.
        assertEquals("001A2B3C4D5E", text(setup, R.id.txtMacAddress));
        configure(setup);

        String config = blackVue.config();
        // The whole config is the failure message, so a mismatch shows what the camera actually
        // stored; the AP SSID and password must now be the vehicle's, in place of
        // DR750S-4D5E/blackvue.
        assertTrue(config, config.contains("wifimode=AP\r\nap_ssid=ME31-8-T-14\r\nap_pw=howen1234\r\n"));
        assertTrue(config, config.contains("TimeSet=1\r\n"));
        // storedWifi polls the database on each call until the row written by the setup appears.
        assertEquals("ME31-8-T-14", storedWifi().getDvrWifiSsid());
        assertEquals(1, storedWifi().getDvrType());
    }

    @Test
    public void setupReadsTheHowenConfigAndWritesItBack() throws Exception {
        // Camera files keyed by number, each an XML document; howen.setting reads a tag back from
        // the file of that number.
        Map<Integer, String> files = new HashMap<>();
        files.put(0, "<JTBASE><DevId>MDVR0001</DevId><Plate>none</Plate></JTBASE>");
        files.put(16, "<WIFI><Purpose>0</Purpose><SSID>ME31-8-77AA</SSID><Pwd>howen1234</Pwd><Channel>6</Channel></WIFI>");
        howen = new HowenCamera("00:1A:2B:3C:77:AA", "V3.2.1", files);
        pointCamerasAt("192.168.168.168:5677", howen.address());

        CameraDeviceSetupActivity setup = openSetup();
        connect(setup, "ME31-8-77AA");
        // The camera's colon-separated MAC 00:1A:2B:3C:77:AA is shown without colons.
        assertEquals("001A2B3C77AA", text(setup, R.id.txtMacAddress));
        configure(setup);

        // SSID and DevId are replaced and Purpose changes from 0 to 1, while Channel 6 and Plate
        // none keep their values, so the setup edits the files it reads instead of replacing them
        // outright.
        assertEquals("ME31-8-T-14", howen.setting(16, "SSID"));
        assertEquals("1", howen.setting(16, "Purpose"));
        assertEquals("6", howen.setting(16, "Channel"));
        assertEquals("ME31-8-T-14", howen.setting(0, "DevId"));
        assertEquals("none", howen.setting(0, "Plate"));
    }

    @Test
    public void manualCaptureReturnsTheSnapshotsFile() throws Exception {
        howen = new HowenCamera("00:1A:2B:3C:77:AA", "V3.2.1", new HashMap<>());
        pointCamerasAt("192.168.168.168:5677", howen.address());
        // As the setup left them: the hub's type, the vehicle's Wi-Fi and its cameras.
        CameraUtils.iDvrType = 3;
        CameraUtils.setDvrWifiSsid("ME31-8-T-14");
        CameraUtils.setDvrWiFiPass("howen1234");
        CameraUtils.initDvrWifiConfig();
        // Registers the connected Wi-Fi network before the settings screen opens; unlike
        // connect(), this test sends no onAvailable callback.
        cameraWifiUp();
        settle();

        ActivityController<DvrSettingsActivity> settings = start(Robolectric.buildActivity(DvrSettingsActivity.class));
        dvrScreen(settings.get()).findPreference("dvr_pref_key_connect_wifi").performClick();
        // Connecting is asynchronous; the capture preference is only clicked once the DVR state
        // reaches ON, within settleUntil's bound.
        settleUntil(() -> CameraUtils.iDvrState == CameraUtils.DvrState.ON);
        dvrScreen(settings.get()).findPreference("dvr_pref_key_manual_capture").performClick();
        // Robolectric only records the for-result start, so the test builds the live view itself
        // from the recorded intent.
        Intent capture = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        CameraDeviceWifiActivity live = start(Robolectric.buildActivity(CameraDeviceWifiActivity.class, capture)).get();
        settle();

        live.findViewById(R.id.btnCapture).performClick();
        // The capture click ends with the live view finishing and setting its result.
        settleUntil(live::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        String path = shadowOf(live).getResultIntent().getStringExtra(CameraDeviceWifiActivity.RESULT_FILEPATH);
        byte[] image = Files.readAllBytes(new File(path.substring("file://".length())).toPath());
        // The file must begin with 0xFF 0xD8, the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, image[0]);
        assertEquals((byte) 0xD8, image[1]);
    }

    /** The app's setting that sends a camera's fixed address to the stand-in on this machine. */
    private void pointCamerasAt(String cameraAddress, String standIn) {
        // commit() writes synchronously, so the redirect is stored before the next screen reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_key_dvr_address_" + cameraAddress, standIn).commit();
    }

    /** Settings, DVR settings, "Configure DVR": the vehicle has no DVR yet, so the setup opens. */
    private CameraDeviceSetupActivity openSetup() throws Exception {
        ActivityController<DvrSettingsActivity> settings = start(Robolectric.buildActivity(DvrSettingsActivity.class));
        dvrScreen(settings.get()).findPreference("dvr_pref_key_configure_dvr").performClick();
        settle();
        // The wizard is started through the application rather than the settings activity, so its
        // intent is read from the application's shadow.
        Intent setup = shadowOf(app).getNextStartedActivity();
        return start(Robolectric.buildActivity(CameraDeviceSetupActivity.class, setup)).get();
    }

    /** Scans, picks the camera's Wi-Fi and joins it; the hub's info shows once it answers. */
    private void connect(CameraDeviceSetupActivity setup, String cameraSsid) throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The camera's network has the stronger signal, -40 against -60 dBm, and the assertion
        // below checks that the spinner selects it rather than the first entry, Depot.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Depot", "02:00:00:00:00:01", "[WPA2-PSK]", -60, 2412),
                ShadowScanResult.newInstance(cameraSsid, "02:00:00:00:00:02", "[WPA2-PSK]", -40, 2437)));
        // The scan's results arrive as the system's broadcast.
        setup.findViewById(R.id.btnScanWifi).performClick();
        settle();
        Spinner networks = setup.findViewById(R.id.spnWifiNetworks);
        assertEquals(cameraSsid, networks.getSelectedItem());

        setup.findViewById(R.id.btnConnectWifi).performClick();
        // The system reports the camera's Wi-Fi on its own thread.
        Network joined = cameraWifiUp();
        // onAvailable is called on a separate thread rather than the main looper, reaching the
        // activity's networkCallback field directly.
        Thread system = new Thread(() -> setup.networkCallback.onAvailable(joined));
        system.start();
        // Waits until that thread has returned and the MAC field has been filled from the hub's
        // answer.
        settleUntil(() -> !system.isAlive() && !text(setup, R.id.txtMacAddress).isEmpty());
    }

    /** Marks the hub and confirms "Configure"; waits until the hub and the app are both done. */
    private void configure(CameraDeviceSetupActivity setup) throws Exception {
        // Only one hub is present, so the toggle marks row 0, which the waits below read.
        setup.findViewById(R.id.tglSelected).performClick();
        setup.findViewById(R.id.btnConfigure).performClick();
        settle();
        // The confirmation is the most recently shown dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // First waits for the hub to report its server status as done, then for the row's status
        // cell to show tbl_success, so both the camera and the app have finished.
        settleUntil(() -> setup.hubInfos.get(0).getServerStatus());
        settleUntil(() -> getString(R.string.tbl_success).equals(text(setup.rows.get(0), R.id.celDeviceConfigStatusIcon)));
        // One more settle lets the writes that follow success, such as the stored Wi-Fi row, run
        // before the asserts.
        settle();
    }

    private Network cameraWifiUp() {
        if (cameraWifi == null) {
            // JUnit creates a new test instance per test, so each test registers its own network
            // 101 once.
            cameraWifi = ShadowNetwork.newInstance(101);
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).addNetwork(cameraWifi, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        return cameraWifi;
    }

    private DvrWifi storedWifi() throws Exception {
        List<DvrWifi> rows = new ArrayList<>();
        // Each round issues a fresh query whose callback replaces the list; the wait ends once the
        // first row has a vehicle number, and that row is returned.
        settleUntil(() -> {
            defaults.getDvrWifi("14", found -> {
                rows.clear();
                rows.addAll(found);
            });
            return !rows.isEmpty() && rows.get(0).getVehicleNumber() != null;
        });
        return rows.get(0);
    }

    private static PreferenceFragmentCompat dvrScreen(DvrSettingsActivity settings) {
        // The cast fails if another fragment occupies the DVR settings container.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_dvr_settings_container);
    }

    private <T extends Activity> ActivityController<T> start(ActivityController<T> screen) throws Exception {
        // Index 0 keeps the list newest first for tearDown; setup() takes the activity through
        // create, start and resume.
        screens.add(0, screen);
        screen.setup();
        settle();
        return screen;
    }

    private String getString(int id) {
        return app.getString(id);
    }

    private static String text(Object parent, int id) {
        // Accepts either an activity or a view, because configure reads a cell inside a table row
        // view.
        TextView view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((android.view.View) parent).findViewById(id);
        return view.getText().toString();
    }

    /** Runs the main looper while the app's threads and the stand-ins work. */
    private static void settle() throws InterruptedException {
        // Ten rounds, each advancing the looper clock 100 ms and sleeping 20 ms: about one second
        // of looper time and 200 ms of real time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (bounded). */
    private static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds: 30 s of looper time and at least 15 s of real sleep; the condition is
        // checked once more after the loop, so a condition that never held fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("waited in vain", condition.getAsBoolean());
    }
}
