/*
 * Checks, with Robolectric's shadowed UsbManager, that a prober built on a custom ProbeTable
 * returns a driver only for the device listed in it. The driver's first port is opened and set up,
 * and the bytes written to it must reach the connection unchanged. Opening the same port a second
 * time must fail. cdcDevice builds the two-interface CDC-ACM layout that both attached devices
 * share.
 */
package com.belberix.serial.usbandroid.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdcAcmSerialDriverTest {

    /** A CDC-ACM device: a communication interface and a data interface with bulk in and out. */
    static UsbDevice cdcDevice(String name, int vendorId, int productId) {
        // Subclass 2 and protocol 1 are the CDC abstract control model and its AT-command
        // protocol.
        UsbInterface control = new UsbInterface(0, 0, "control", UsbConstants.USB_CLASS_COMM, 2, 1);
        // 0x81 is endpoint 1 with the IN bit set, an interrupt endpoint with 8-byte packets.
        control.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 10)});
        UsbInterface data = new UsbInterface(1, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        // 0x82 is bulk IN and 0x02 is bulk OUT, both endpoint 2 and both with 64-byte packets.
        data.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "cdc", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[] {control, data});
        return new UsbDevice.Builder(name, vendorId, productId, UsbConstants.USB_CLASS_COMM, 0, 0,
                "maker", "product", "1.0", new UsbConfiguration[] {configuration}, "1",
                false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    @Test
    public void actuatorBoardIsFoundOpensOnceAndTakesCommands() throws Exception {
        UsbManager usbManager = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        UsbDevice board = cdcDevice("/dev/bus/usb/001/002", 0x04d8, 0xfd92);
        // true grants permission, which openDevice needs.
        shadowOf(usbManager).addOrUpdateUsbDevice(board, true);
        // This vendor and product pair is not in the table, so the prober must skip this device.
        shadowOf(usbManager).addOrUpdateUsbDevice(cdcDevice("/dev/bus/usb/001/003", 0x1546, 0x01a7), true);
        ProbeTable table = new ProbeTable();
        // Only this pair maps to CdcAcmSerialDriver.
        table.addProduct(0x04d8, 0xfd92, CdcAcmSerialDriver.class);

        List<UsbSerialDriver> drivers = new UsbSerialProber(table).findAllDrivers(usbManager);
        assertEquals(1, drivers.size());
        assertEquals(board, drivers.get(0).getDevice());

        UsbSerialPort port = drivers.get(0).getPorts().get(0);
        UsbDeviceConnection connection = usbManager.openDevice(board);
        port.open(connection);
        // 9600 baud with 8 data bits. 1 and 0 are passed as the stop-bit and parity values.
        port.setParameters(9600, 8, 1, 0);
        port.setDTR(true);
        port.write("R\r\n".getBytes(StandardCharsets.US_ASCII), 1000);
        byte[] written = new byte[3];
        // Reads back exactly the three bytes the port wrote to the shadowed connection.
        shadowOf(connection).readOutgoingData(written);
        assertEquals("R\r\n", new String(written, StandardCharsets.US_ASCII));

        // Asks the same driver again for its first port. Opening it on a fresh connection must
        // fail because the port is already open.
        IOException again = assertThrows(IOException.class,
                () -> drivers.get(0).getPorts().get(0).open(usbManager.openDevice(board)));
        assertEquals("Already open", again.getMessage());
    }
}
