/*
 * Tests the USB serial service and its controller with devices added to Robolectric's shadowed
 * UsbManager. The scale tests set the scale preferences, plug a serial adapter in, start the
 * service through UsbRWSerialServiceHelper, broadcast a USB permission grant, and then feed bytes
 * to the controller's listener; weights reach the test through its Otto subscription on the app
 * bus. The actuator test stores a channel-to-action wire, places the truck at a stop, feeds one
 * input line, and checks the recorded events and that the stop is completed. The GPS test parses
 * two NMEA sentences directly on a controller of its own.
 */
package com.dalrolio.android.emobile.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.belberix.serial.RWSerialController;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.ShadowThermalPowerManager;
import com.dalrolio.android.emobile.SignedInHome;
import com.dalrolio.android.emobile.db.entity.ActuatorWire;
import com.dalrolio.android.emobile.db.repository.VehicleRepository;
import com.dalrolio.android.emobile.event.scale.ScaleWeightEvent;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.squareup.otto.Subscribe;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * USB serial devices through the serial service as BaseActivity starts it: scales on the StarTech (Prolific
 * PL2303) adapter, and the actuator board. The devices are plugged in under the shadowed UsbManager; their bytes
 * are handed to the controller's port listeners, where the ports' reading loops would hand them.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowThermalPowerManager.class)
public class UsbRWSerialServiceTest {

    /**
     * Filled by onScaleWeight; JUnit makes a new test instance per test, so each test starts with
     * an empty list.
     */
    private final List<Integer> weights = new ArrayList<>();
    /**
     * Set only by tests that start the service; tearDown checks for null because the GPS test
     * starts none.
     */
    private ServiceController<UsbRWSerialService> service;

    @Subscribe
    public void onScaleWeight(ScaleWeightEvent event) {
        // The assertions follow onNewData directly, so each weight is expected to arrive within
        // that call.
        weights.add(event.getWeight());
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void loadmanLineOverTheProlificAdapterGivesAWeight() {
        // Registers this test on the app bus, so the weight events below reach onScaleWeight.
        RWSerialController controller = startWithUsbScale("SCALE_LOADMAN_LM200");

        // Delivered as the port's reading loop would: one whole line ending in CR LF.
        controller.prolificListener0.onNewData("LOAD 12500 lb\r\n".getBytes(StandardCharsets.US_ASCII));

        assertEquals(List.of(12500), weights);
    }

    @Test
    public void airWeighFrameIsReadWhenTheSettingsNameThatScale() {
        // The vendor preference names this scale, so the controller reads this frame format.
        RWSerialController controller = startWithUsbScale("SCALE_AIRWEIGH_BINMAXX");

        // 21 bytes: weight 10000 little-endian at 5-6, eight 0xFF, CRC-8 of bytes 0-18, sum of bytes 0-19.
        controller.prolificListener0.onNewData(new byte[] {0x02, 0x01, 0x01, 0x00, 0x00, 0x10, 0x27, 0x00,
                -1, -1, -1, -1, -1, -1, -1, -1, 0x00, 0x00, 0x00, (byte) 0xF3, 0x26});

        assertEquals(List.of(10000), weights);
    }

    @Test
    public void actuatorLineOnTheChannelWiredToDoneCompletesTheStopInRange() throws Exception {
        // One stop with id 11; close in finally tears the driver down even when an assertion
        // fails.
        SignedInHome driver = new SignedInHome(SignedInHome.stop(11, 1, "5001", 39.80));
        try {
            ActuatorWire wire = new ActuatorWire();
            // Channel 1 is wired to DONE; the input line below reports input 1 on.
            wire.setChannel(1);
            wire.setAction("DONE");
            wire.setStatusId(1);
            new VehicleRepository(driver.core.getExecutors(), driver.core.getDatabase()).insertOrUpdateActuatorWire(wire);
            // commit writes the setting synchronously, so it is stored before the service starts.
            PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putBoolean("pref_key_actuator_enabled", true).commit();
            shadowOf(driver.app.getSystemService(UsbManager.class))
                    .addOrUpdateUsbDevice(serialDevice("/dev/bus/usb/001/002", 0x04d8, 0xfd92), true);
            // The truck stands at the stop.
            shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(39.80);
            here.setLongitude(-89.65);
            // Latitude 39.80 matches the value given to SignedInHome.stop above.
            shadowOf(driver.app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            driver.start();
            driver.tapStop(0);
            // Built from the start request that driver.started finds, after stop 0 has been
            // tapped.
            service = Robolectric.buildService(UsbRWSerialService.class, driver.started(UsbRWSerialService.class))
                    .create().startCommand(0, 1);
            // Cleared before the line is fed, since this static field is shared by every use of
            // the helper.
            UsbRWSerialServiceHelper.lLastActuatorOnReadTime = 0;

            // The board reports input 1 on.
            UsbRWSerialServiceHelper.mSerialController.actuatorListener.onNewData("I,1,0,0\r\n".getBytes(StandardCharsets.US_ASCII));
            // Lets the work started by the line finish before the events are read.
            SignedInHome.settle();

            List<Event> events = driver.events();
            // Three effects are checked: a PROX_AUTO event whose dataAlpha is "0 | 1", a WD_DONE
            // event with item id 110, and stop 11 marked completed.
            assertTrue(events.stream().anyMatch(event -> event.eventType == EventType.PROX_AUTO && "0 | 1".equals(event.dataAlpha)));
            assertTrue(events.stream().anyMatch(event -> event.eventType == EventType.WD_DONE && event.itemId == 110));
            assertTrue(driver.header(11).completed);
        } finally {
            driver.close();
        }
    }

    @Test
    public void gpsFixTakesTheSentencesUtcTimeInMilliseconds() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is moved off UTC so the check shows the fix time ignores it; the old
        // default is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Built directly without the service; the last argument is null.
            RWSerialController controller = new RWSerialController(app, 0, app.getExternalFilesDir(null).toString(), null);

            // The GGA sentence goes first and the RMC second; only the RMC sentence carries a date
            // field, 230324, and both share the time field 123519.
            controller.parseGpsNmeaRecord(bytes("$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,"));
            controller.parseGpsNmeaRecord(bytes("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230324,003.1,W"));

            // 2024-03-23 12:35:19 UTC
            assertEquals(1711197319000L, controller.gpsLocation.getTime());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Boxes each ASCII byte of the sentence into a list, the form parseGpsNmeaRecord takes.
     */
    private static ArrayList<Byte> bytes(String sentence) {
        ArrayList<Byte> raw = new ArrayList<>();
        for (byte b : sentence.getBytes(StandardCharsets.US_ASCII)) {
            raw.add(b);
        }
        return raw;
    }

    private RWSerialController startWithUsbScale(String vendor) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the three scale settings synchronously, before the service is started and
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_key_scale_enabled", true)
                .putString("pref_key_scale_interface", "SCALE_USB_SERIAL")
                .putString("pref_key_scale_vendor", vendor)
                .commit();
        UsbDevice adapter = serialDevice("/dev/bus/usb/001/004", 0x067b, 0x2303);
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(adapter, true);
        CoreApplication.getsInstance().mBus.register(this);
        ScaleWeightEvent.setAutoReadFromScale();

        UsbRWSerialServiceHelper.startService(app, 0, app.getExternalFilesDir(null).toString());
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may also be queued, so starts are skipped until one names the serial
        // service.
        while (!UsbRWSerialService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        service = Robolectric.buildService(UsbRWSerialService.class, started).create().startCommand(0, 1);

        // Stands for the user granting the permission request, with the adapter and the granted
        // flag as extras; the idle below delivers the broadcast on the main looper.
        app.sendBroadcast(new Intent("android.permission.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, adapter)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the helper's static field only after the broadcast has been handled.
        return UsbRWSerialServiceHelper.mSerialController;
    }

    /** A USB serial device with one vendor interface of bulk out and bulk in. */
    private static UsbDevice serialDevice(String name, int vendorId, int productId) {
        // Interface 0 with the vendor-specific class and alternate setting 0.
        UsbInterface serial = new UsbInterface(0, 0, "serial", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        // By the USB direction bit, address 0x02 is bulk OUT and 0x83 bulk IN, each with a 64-byte
        // maximum packet.
        serial.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "serial", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[] {serial});
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "maker", "USB-Serial", "3.0",
                new UsbConfiguration[] {configuration}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
    }
}
