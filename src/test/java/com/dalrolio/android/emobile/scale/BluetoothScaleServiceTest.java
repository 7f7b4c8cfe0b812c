/*
 * Runs BluetoothScaleService against a paired device whose socket input the test writes to, with
 * the home screen showing the weight readout. Setup pairs and names the device, sets the static
 * scale-reading flags and enables the generic Bluetooth interface. `read` picks a vendor in
 * preferences, posts SettingsChangedEvent, writes one frame and waits until the readout text
 * changes. The tests cover each vendor's frame format, a Labrie error message, and carrying a
 * displayed weight into the Done events.
 */
package com.dalrolio.android.emobile.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.event.SettingsChangedEvent;
import com.dalrolio.android.emobile.event.scale.ScaleWeightEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.util.ScaleUtils;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * A Bluetooth scale paired with the tablet, read by the scale service that the home screen starts, and shown on
 * the home screen's scale readout, with a stop on the route. The scale is a device: its bytes are written into the socket the service opens.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class BluetoothScaleServiceTest {

    private SignedInHome driver;
    private ServiceController<BluetoothScaleService> service;
    private OutputStream scale;

    @Before
    public void homeScreenWithScaleConnected() throws Exception {
        driver = new SignedInHome(SignedInHome.stop(11, 1, "5001", 39.80));
        // Static flags, set before the home screen starts, that read weights from the scale
        // instead of taking manual entry.
        ScaleUtils.isManualEntry = false;
        ScaleWeightEvent.setAutoReadFromScale();
        // Both permissions are granted up front, before the service starts.
        shadowOf(driver.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("RSBT2-0042");
        // The named device is the only paired device the adapter reports.
        shadowOf(adapter).setBondedDevices(Set.of(device));
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit()
                .putBoolean("pref_key_scale_enabled", true)
                .putString("pref_key_scale_interface", "SCALE_GENERIC_BT")
                .commit();

        driver.start();
        service = Robolectric.buildService(BluetoothScaleService.class, driver.started(BluetoothScaleService.class))
                .create().startCommand(0, 1);
        // The feeder belongs to the socket for this device and UUID. Bytes written to it become
        // the input the service reads.
        scale = shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                .getInputStreamFeeder();
    }

    @After
    public void tearDown() throws Exception {
        service.destroy();
        driver.close();
    }

    @Test
    public void eachScaleMakesItsFramesReachTheReadout() throws Exception {
        // Leading zeros are dropped on the readout: the field 004560 shows as 4560. Each call
        // switches vendor and the values all differ, so every read sees the text change.
        assertEquals("4560", read("SCALE_LOADMAN_LM200", ascii("LOAD    004560\r\n")));
        assertEquals("1500", read("SCALE_LABRIE_DIGILOAD",
                ascii("LBFF55;T0001;0012;001500;L;0000000000000000;-073.123456;0045.123456;00\r\n")));
        assertEquals("2500", read("SCALE_DIGISENS_ELEIRO", ascii("ST,GS,1,2500,lb,ok,\r\n")));
        // 21 bytes: weight 10000 little-endian at 5-6, flag 0, eight 0xFF, sum of bytes 0-19 at 20.
        assertEquals("10000", read("SCALE_AIRWEIGH_BINMAXX", new byte[] {0x02, 0x01, 0x01, 0x00, 0x00, 0x10, 0x27, 0x00,
                -1, -1, -1, -1, -1, -1, -1, -1, 0x00, 0x00, 0x00, (byte) 0xF3, 0x26}));
        // AA FF 55, "003330", unit, tare "000", sum of bytes 3-12, two more bytes.
        assertEquals("3330", read("SCALE_VULCAN_V320", new byte[] {(byte) 0xAA, (byte) 0xFF, 0x55,
                '0', '0', '3', '3', '3', '0', 'l', '0', '0', '0', 0x25, 0, 0}));
    }

    @Test
    public void labrieErrorFrameIsLoggedAndZeroesTheReadout() throws Exception {
        assertEquals("1500", read("SCALE_LABRIE_DIGILOAD",
                ascii("LBFF55;T0001;0012;001500;L;0000000000000000;-073.123456;0045.123456;00\r\n")));

        // The older message with error code 1 in place of the lift count.
        assertEquals("0", read("SCALE_LABRIE_DIGILOAD", ascii("LBFF56;T0001;001\r\n")));
        // The error text is logged under the LooperHelper tag, and the readout falls from 1500 to
        // 0.
        assertTrue(ShadowLog.getLogsForTag("LooperHelper").stream()
                .anyMatch(log -> log.msg.equals("Error Labrie scale:DAMAGED CONTAINER")));
    }

    @Test
    public void doneCarriesTheWeightOnTheReadout() throws Exception {
        driver.tapStop(0);
        // The stop is picked first, so the weight now shown goes to item 110.
        assertEquals("480", read("SCALE_LOADMAN_LM200", ascii("LOAD    000480\r\n")));

        // Done takes the readout's 480 as the SCALE_INPUT event's dataNumber, alongside a WD_DONE
        // event for the same item.
        driver.home.findViewById(R.id.button_work_done).performClick();
        SignedInHome.settle();

        List<Event> events = driver.events();
        assertTrue(events.stream().anyMatch(event -> event.eventType == EventType.SCALE_INPUT
                && "480".equals(event.dataNumber) && event.itemId == 110));
        assertTrue(events.stream().anyMatch(event -> event.eventType == EventType.WD_DONE && event.itemId == 110));
    }

    /** Selects the scale in the settings, as the settings screen does, sends the frame and waits for the readout. */
    private String read(String vendor, byte[] frame) throws Exception {
        // commit() makes the vendor visible before the event is posted.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putString("pref_key_scale_vendor", vendor).commit();
        driver.core.mBus.post(new SettingsChangedEvent());
        TextView readout = driver.home.findViewById(R.id.buttonScaleWeightText);
        // The loop ends when the text differs from this value. A frame that leaves the same text
        // runs the full 5 s and returns it unchanged.
        String before = readout.getText().toString();
        scale.write(frame);
        // The service reads the socket once a second.
        for (long end = System.currentTimeMillis() + 5000;
                readout.getText().toString().equals(before) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            // idleFor advances the main looper's clock by 50 ms, while the sleep gives the
            // service's own thread 50 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return readout.getText().toString();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
