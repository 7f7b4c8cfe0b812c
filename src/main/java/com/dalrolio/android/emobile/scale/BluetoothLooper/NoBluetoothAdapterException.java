package com.dalrolio.android.emobile.scale.BluetoothLooper;

/**
 * The device has no Bluetooth adapter.
 */
public class NoBluetoothAdapterException extends Exception {

    public NoBluetoothAdapterException(String message) {
        super(message);
    }
}
