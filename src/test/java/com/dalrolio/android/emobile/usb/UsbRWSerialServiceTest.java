package com.dalrolio.android.emobile.usb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.belberix.serial.RWSerialController;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.event.scale.ScaleWeightEvent;
import com.squareup.otto.Subscribe;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Scales on the StarTech (Prolific PL2303) adapter, through the serial service as BaseActivity starts it. The
 * adapter is plugged in under the shadowed UsbManager and the user grants access; its bytes are handed to the
 * controller's port listener, where the port's reading loop would hand them.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbRWSerialServiceTest {

    private final List<Integer> weights = new ArrayList<>();
    private ServiceController<UsbRWSerialService> service;

    @Subscribe
    public void onScaleWeight(ScaleWeightEvent event) {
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
        RWSerialController controller = startWithUsbScale("SCALE_LOADMAN_LM200");

        controller.prolificListener0.onNewData("LOAD 12500 lb\r\n".getBytes(StandardCharsets.US_ASCII));

        assertEquals(List.of(12500), weights);
    }

    @Test
    public void airWeighFrameIsReadWhenTheSettingsNameThatScale() {
        RWSerialController controller = startWithUsbScale("SCALE_AIRWEIGH_BINMAXX");

        // 21 bytes: weight 10000 little-endian at 5-6, eight 0xFF, CRC-8 of bytes 0-18, sum of bytes 0-19.
        controller.prolificListener0.onNewData(new byte[] {0x02, 0x01, 0x01, 0x00, 0x00, 0x10, 0x27, 0x00,
                -1, -1, -1, -1, -1, -1, -1, -1, 0x00, 0x00, 0x00, (byte) 0xF3, 0x26});

        assertEquals(List.of(10000), weights);
    }

    private RWSerialController startWithUsbScale(String vendor) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_key_scale_enabled", true)
                .putString("pref_key_scale_interface", "SCALE_USB_SERIAL")
                .putString("pref_key_scale_vendor", vendor)
                .commit();
        UsbDevice adapter = prolificAdapter();
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(adapter, true);
        CoreApplication.getsInstance().mBus.register(this);
        ScaleWeightEvent.setAutoReadFromScale();

        UsbRWSerialServiceHelper.startService(app, 0, app.getExternalFilesDir(null).toString());
        Intent started = shadowOf(app).getNextStartedService();
        while (!UsbRWSerialService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        service = Robolectric.buildService(UsbRWSerialService.class, started).create().startCommand(0, 1);

        app.sendBroadcast(new Intent("android.permission.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, adapter)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        return UsbRWSerialServiceHelper.mSerialController;
    }

    /** A PL2303: one vendor interface with bulk out and bulk in. */
    private static UsbDevice prolificAdapter() {
        UsbInterface serial = new UsbInterface(0, 0, "serial", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        serial.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "pl2303", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[] {serial});
        return new UsbDevice.Builder("/dev/bus/usb/001/004", 0x067b, 0x2303, 0, 0, 0,
                "Prolific", "USB-Serial", "3.0", new UsbConfiguration[] {configuration}, "1",
                false, false, false, false, false).build(new IUsbSerialReader.Default());
    }
}
