package com.belberix.serial.usbandroid.driver;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps USB vendor and product ids to the driver class that serves them.
 */
public class ProbeTable {

    private final Map<Integer, Class<? extends UsbSerialDriver>> drivers = new HashMap<>();

    public void addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
        drivers.put(key(vendorId, productId), driverClass);
    }

    /**
     * Null when no driver was added for the device.
     */
    Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
        return drivers.get(key(vendorId, productId));
    }

    private static int key(int vendorId, int productId) {
        return ((vendorId & 0xFFFF) << 16) | (productId & 0xFFFF);
    }
}
