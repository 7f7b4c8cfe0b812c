/*
 * Matches each attached device's vendor and product id against the probe table and constructs the
 * named class through its public (UsbDevice) constructor; devices without an entry are skipped.
 */
package com.belberix.serial.usbandroid.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a driver for each attached device that its probe table names.
 */
public class UsbSerialProber {

    private final ProbeTable probeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        this.probeTable = probeTable;
    }

    /**
     * Empty when no attached device is in the table.
     */
    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> result = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            Class<? extends UsbSerialDriver> driverClass =
                    probeTable.findDriver(device.getVendorId(), device.getProductId());
            if (driverClass == null) {
                continue;
            }
            try {
                // A driver class without that constructor, or one whose constructor throws, ends
                // the whole scan with IllegalStateException instead of skipping the device.
                result.add(driverClass.getConstructor(UsbDevice.class).newInstance(device));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + driverClass.getSimpleName(), e);
            }
        }
        return result;
    }
}
