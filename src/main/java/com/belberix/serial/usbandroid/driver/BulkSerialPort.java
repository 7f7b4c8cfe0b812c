/*
 * Holds the open state of a USB serial port and moves its bytes. open stores the connection and
 * calls the subclass's openInterfaces, which claims interfaces through claim; claim records each
 * one and takes its bulk endpoints, and open fails unless both directions turned up. Every later
 * transfer goes through checkOpen, so each one throws once close or a failed open has set
 * connection back to null.
 */
package com.belberix.serial.usbandroid.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.belberix.serial.usbandroid.util.MonotonicClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the CDC-ACM and Prolific ports share: the open state, bulk reads and writes, and the
 * line-coding class request (SET_LINE_CODING, 7 bytes) that both chips understand.
 */
abstract class BulkSerialPort implements UsbSerialPort {

    static final int CONTROL_TIMEOUT_MILLIS = 5000;
    /**
     * USB request type for host to device, class request, interface recipient, so the index
     * argument of a request names an interface.
     */
    static final int REQUEST_TYPE_CLASS_OUT = 0x21;
    static final int SET_LINE_CODING = 0x20;
    static final int SET_CONTROL_LINE_STATE = 0x22;
    static final int CONTROL_LINE_DTR = 0x01;

    final UsbDevice device;
    /**
     * Null while the port is closed; open, close and checkOpen all test it.
     */
    UsbDeviceConnection connection;
    UsbEndpoint readEndpoint;
    UsbEndpoint writeEndpoint;
    private final List<UsbInterface> claimedInterfaces = new ArrayList<>();

    BulkSerialPort(UsbDevice device) {
        this.device = device;
    }

    /**
     * Claims the interfaces (through claim) and sets the chip up; connection is set already.
     */
    abstract void openInterfaces() throws IOException;

    @Override
    public void open(UsbDeviceConnection connection) throws IOException {
        // Checked before the new connection is stored, so a rejected second open neither closes
        // the passed connection nor disturbs the one in use.
        if (this.connection != null) {
            throw new IOException("Already open");
        }
        this.connection = connection;
        try {
            openInterfaces();
            if (readEndpoint == null || writeEndpoint == null) {
                throw new IOException("No bulk endpoints on " + device.getDeviceName());
            }
        } catch (IOException e) {
            // A failed open releases whatever claim had already taken and closes the connection,
            // leaving the port closed and ready for another open.
            releaseAndClose();
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        if (connection == null) {
            throw new IOException("Already closed");
        }
        releaseAndClose();
    }

    /**
     * Interfaces are released while the connection is still open; clearing the endpoints makes
     * open's null check see only those found in the next session.
     */
    private void releaseAndClose() {
        for (UsbInterface usbInterface : claimedInterfaces) {
            connection.releaseInterface(usbInterface);
        }
        claimedInterfaces.clear();
        connection.close();
        connection = null;
        readEndpoint = null;
        writeEndpoint = null;
    }

    /**
     * Claims the interface and takes its bulk endpoints as the read and write endpoints.
     */
    void claim(UsbInterface usbInterface) throws IOException {
        if (!connection.claimInterface(usbInterface, true)) {
            throw new IOException("Cannot claim interface " + usbInterface.getId());
        }
        claimedInterfaces.add(usbInterface);
        // When several bulk endpoints share a direction, within one interface or across several
        // claims, the last one seen wins, so the order of claim calls decides which are used.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                continue;
            }
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                readEndpoint = endpoint;
            } else {
                writeEndpoint = endpoint;
            }
        }
    }

    UsbDeviceConnection checkOpen() throws IOException {
        UsbDeviceConnection current = connection;
        if (current == null) {
            throw new IOException("Port is closed");
        }
        return current;
    }

    /**
     * Sends a control request with data to the device; fails unless all of it was taken.
     */
    void controlOut(int requestType, int request, int value, int index, byte[] data) throws IOException {
        // With no data the length is 0, so any non-negative result passes and only a negative one
        // throws.
        int length = data == null ? 0 : data.length;
        int result = checkOpen().controlTransfer(requestType, request, value, index, data, length,
                CONTROL_TIMEOUT_MILLIS);
        if (result < length) {
            throw new IOException("Control request 0x" + Integer.toHexString(request) + " value 0x"
                    + Integer.toHexString(value) + " failed: " + result);
        }
    }

    void setLineCoding(int index, int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        // CDC line coding: baud rate as a little-endian 32-bit value, then the stop-bit code,
        // parity and data bits. 9600 baud, 8 data bits, no parity, 1 stop bit gives 0x80 0x25 0x00
        // 0x00 0x00 0x00 0x08; any stopBits other than 2 is sent as 0, one stop bit.
        byte[] lineCoding = {
                (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                (byte) (stopBits == 2 ? 2 : 0),
                (byte) parity,
                (byte) dataBits
        };
        controlOut(REQUEST_TYPE_CLASS_OUT, SET_LINE_CODING, 0, index, lineCoding);
    }

    @Override
    public int read(byte[] dest, int timeoutMillis) throws IOException {
        UsbDeviceConnection current = checkOpen();
        long start = MonotonicClock.millis();
        int count = current.bulkTransfer(readEndpoint, dest, dest.length, timeoutMillis);
        // With a 200 ms timeout, a -1 after 40 ms is under half of it and throws, while one after
        // 190 ms returns 0; with a zero timeout every -1 throws.
        if (count < 0) {
            // -1 stands for both a timeout and an error: one that comes early is an error, e.g. the
            // device was unplugged.
            if (timeoutMillis == 0 || MonotonicClock.millis() - start < timeoutMillis / 2) {
                throw new IOException("Read failed on " + device.getDeviceName());
            }
            return 0;
        }
        return count;
    }

    @Override
    public void write(byte[] src, int timeoutMillis) throws IOException {
        UsbDeviceConnection current = checkOpen();
        long deadline = MonotonicClock.millis() + timeoutMillis;
        int offset = 0;
        while (offset < src.length) {
            // Recomputed for each chunk so all chunks together share timeoutMillis; with
            // timeoutMillis 0 no deadline is checked and 0 is passed to every transfer.
            long remaining = timeoutMillis == 0 ? 0 : deadline - MonotonicClock.millis();
            if (timeoutMillis != 0 && remaining <= 0) {
                throw new IOException("Write timed out after " + offset + " of " + src.length + " bytes");
            }
            // A partial transfer, e.g. 64 of 100 bytes, moves offset to 64 and the next pass sends
            // the other 36 with the time left.
            int count = current.bulkTransfer(writeEndpoint, src, offset, src.length - offset, (int) remaining);
            // No progress throws rather than looping again.
            if (count <= 0) {
                throw new IOException("Write failed after " + offset + " of " + src.length + " bytes");
            }
            offset += count;
        }
    }
}
