package com.belberix.serial.usbandroid.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Prolific PL2303 USB serial adapters. The classic chips (product id 0x2303) need the vendor
 * register start-up sequence; the newer family (0x23a3) has other vendor request numbers and only
 * needs its pipes reset. Line settings and DTR use the CDC class requests on interface 0.
 */
public class ProlificSerialDriver implements UsbSerialDriver {

    private final UsbDevice device;
    private final List<UsbSerialPort> ports;

    public ProlificSerialDriver(UsbDevice device) {
        this.device = device;
        this.ports = Collections.<UsbSerialPort>singletonList(new ProlificSerialPort(device));
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return ports;
    }

    static class ProlificSerialPort extends BulkSerialPort {

        private static final int VENDOR_WRITE_TYPE = 0x40;
        private static final int VENDOR_READ_TYPE = 0xC0;
        private static final int NEW_FAMILY_PRODUCT_ID = 0x23a3;

        private final boolean newFamily;
        private final int vendorWriteRequest;
        private final int vendorReadRequest;

        ProlificSerialPort(UsbDevice device) {
            super(device);
            newFamily = device.getProductId() == NEW_FAMILY_PRODUCT_ID;
            vendorWriteRequest = newFamily ? 0x80 : 0x01;
            vendorReadRequest = newFamily ? 0x81 : 0x01;
        }

        @Override
        void openInterfaces() throws IOException {
            claim(device.getInterface(0));
            if (newFamily) {
                // Reset the upstream and downstream pipes, then turn flow control off.
                vendorWrite(0x07, 0x03);
                vendorWrite(0x0a, (vendorRead(0x0a) & ~0x1c) | 0x1c);
            } else {
                vendorRead(0x8484);
                vendorWrite(0x0404, 0);
                vendorRead(0x8484);
                vendorRead(0x8383);
                vendorRead(0x8484);
                vendorWrite(0x0404, 1);
                vendorRead(0x8484);
                vendorRead(0x8383);
                vendorWrite(0, 1);
                vendorWrite(1, 0);
                // The first PL2303 (device class 2) takes another value in register 2.
                vendorWrite(2, device.getDeviceClass() == UsbConstants.USB_CLASS_COMM ? 0x24 : 0x44);
                // Reset the upstream pipes.
                vendorWrite(8, 0);
                vendorWrite(9, 0);
            }
        }

        private int vendorRead(int value) throws IOException {
            byte[] buffer = new byte[1];
            int result = checkOpen().controlTransfer(VENDOR_READ_TYPE, vendorReadRequest, value, 0, buffer, 1,
                    CONTROL_TIMEOUT_MILLIS);
            if (result < 1) {
                throw new IOException("Vendor read 0x" + Integer.toHexString(value) + " failed: " + result);
            }
            return buffer[0] & 0xFF;
        }

        private void vendorWrite(int value, int index) throws IOException {
            controlOut(VENDOR_WRITE_TYPE, vendorWriteRequest, value, index, null);
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            setLineCoding(0, baudRate, dataBits, stopBits, parity);
        }

        @Override
        public void setDTR(boolean value) throws IOException {
            controlOut(REQUEST_TYPE_CLASS_OUT, SET_CONTROL_LINE_STATE, value ? CONTROL_LINE_DTR : 0, 0, null);
        }
    }
}
