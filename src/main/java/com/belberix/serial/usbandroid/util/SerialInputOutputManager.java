package com.belberix.serial.usbandroid.util;

import com.belberix.serial.usbandroid.driver.UsbSerialPort;

import java.util.Arrays;

/**
 * Reads a port on the thread that runs it, handing each chunk of bytes to the listener, until
 * stop() is called or a read fails.
 */
public class SerialInputOutputManager implements Runnable {

    private static final int READ_TIMEOUT_MILLIS = 200;
    private static final int BUFFER_SIZE = 4096;

    public interface Listener {
        /**
         * Called on the reading thread with a copy of the bytes read.
         */
        void onNewData(byte[] data);

        /**
         * Called on the reading thread when a read fails; the manager has stopped then.
         */
        void onRunError(Exception e);
    }

    private final UsbSerialPort port;
    private final Listener listener;
    private volatile boolean stopped = false;

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    /**
     * The loop ends within one read timeout; a manager stopped before it runs reads nothing.
     */
    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            while (!stopped) {
                int count = port.read(buffer, READ_TIMEOUT_MILLIS);
                if (count > 0 && !stopped) {
                    listener.onNewData(Arrays.copyOf(buffer, count));
                }
            }
        } catch (Exception e) {
            if (!stopped) {
                stopped = true;
                listener.onRunError(e);
            }
        }
    }
}
