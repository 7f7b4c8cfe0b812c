/*
 * Drives CDC-ACM devices through one port. openInterfaces finds the control and data interfaces,
 * claims them control first so the data interface's bulk endpoints end up as the read and write
 * endpoints, and records the control interface number; setParameters and setDTR then send class
 * requests addressed to that number.
 */
package com.belberix.serial.usbandroid.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * USB CDC-ACM (communication device class, abstract control model) devices: line settings and
 * DTR through the class requests of the communication interface, data over the bulk endpoints of
 * the data interface. A device with a single interface uses it for both.
 */
public class CdcAcmSerialDriver implements UsbSerialDriver {

    private final UsbDevice device;
    private final List<UsbSerialPort> ports;

    public CdcAcmSerialDriver(UsbDevice device) {
        this.device = device;
        this.ports = Collections.<UsbSerialPort>singletonList(new CdcAcmSerialPort(device));
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return ports;
    }

    static class CdcAcmSerialPort extends BulkSerialPort {

        /**
         * Interface number that the class requests address.
         */
        private int controlIndex;

        CdcAcmSerialPort(UsbDevice device) {
            super(device);
        }

        @Override
        void openInterfaces() throws IOException {
            UsbInterface controlInterface = null;
            UsbInterface dataInterface = null;
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                // Only the first interface of each class is kept; later ones of the same class are
                // passed over.
                if (controlInterface == null && usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                    controlInterface = usbInterface;
                } else if (dataInterface == null && usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                    dataInterface = usbInterface;
                }
            }
            // Without a data-class interface, only a device with exactly one interface is
            // accepted, and that interface carries both data and requests.
            if (dataInterface == null) {
                if (device.getInterfaceCount() != 1) {
                    throw new IOException("No CDC data interface on " + device.getDeviceName());
                }
                dataInterface = device.getInterface(0);
            }
            // When control and data are the same interface it is claimed once, by the data claim
            // below, since claiming it here as well would add it twice.
            if (controlInterface == null) {
                controlInterface = dataInterface;
            } else {
                claim(controlInterface);
            }
            // The number comes from the interface descriptor, not from the interface's position in
            // the device's list.
            controlIndex = controlInterface.getId();
            // Claimed last, so its bulk endpoints replace any found on the control interface.
            claim(dataInterface);
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            setLineCoding(controlIndex, baudRate, dataBits, stopBits, parity);
        }

        @Override
        public void setDTR(boolean value) throws IOException {
            // DTR is bit 0 of the request value and the request carries no data; every other
            // control line is sent as 0.
            controlOut(REQUEST_TYPE_CLASS_OUT, SET_CONTROL_LINE_STATE, value ? CONTROL_LINE_DTR : 0,
                    controlIndex, null);
        }
    }
}
