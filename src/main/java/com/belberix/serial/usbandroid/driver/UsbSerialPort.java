package com.belberix.serial.usbandroid.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

/**
 * One serial port of a USB device.
 */
public interface UsbSerialPort {

    /**
     * Claims the port's interfaces on the connection. Throws IOException("Already open") while
     * the port is open.
     */
    void open(UsbDeviceConnection connection) throws IOException;

    /**
     * Releases the interfaces and closes the connection given to open.
     */
    void close() throws IOException;

    /**
     * stopBits: 1 or 2; parity: 0 none, 1 odd, 2 even, 3 mark, 4 space.
     */
    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    void setDTR(boolean value) throws IOException;

    /**
     * Returns the number of bytes read into dest, 0 when nothing came within timeoutMillis.
     */
    int read(byte[] dest, int timeoutMillis) throws IOException;

    /**
     * Writes all of src, or throws when that takes longer than timeoutMillis.
     */
    void write(byte[] src, int timeoutMillis) throws IOException;
}
