package com.dalrolio.android.emobile.rfid.rfidreader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * Bluetooth state for the RFID reader connection.
 */
public class BluetoothService {

    /**
     * True when the device has a Bluetooth adapter and it is on.
     */
    public boolean checkBTState(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }
}
