package com.belberix.serial.usbandroid.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * A driver for one attached USB serial device. UsbSerialProber builds drivers through a public
 * (UsbDevice) constructor.
 */
public interface UsbSerialDriver {

    UsbDevice getDevice();

    /**
     * The same port objects on every call, so a second open of a port that is still open fails.
     */
    List<UsbSerialPort> getPorts();
}
