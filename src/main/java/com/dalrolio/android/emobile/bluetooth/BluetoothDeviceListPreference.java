/*
 * Fills a list preference with the phone's paired Bluetooth devices at the moment it is tapped,
 * then opens the usual list dialog.
 */
package com.dalrolio.android.emobile.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.dalrolio.android.emobile.util.PermissionsUtils;

import java.util.Set;

public class BluetoothDeviceListPreference extends ListPreference {

    public BluetoothDeviceListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BluetoothDeviceListPreference(Context context) {
        super(context);
    }

    @Override
    public void onClick() {
        CharSequence[] entries;
        CharSequence[] entryValues;
        // The dialog opens only when the permission check passes and a default adapter exists;
        // otherwise the click does nothing.
        if (PermissionsUtils.checkBluetoothPermission(getContext())) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                entries = new CharSequence[pairedDevices.size()];
                entryValues = new CharSequence[pairedDevices.size()];

                // i walks both arrays together, so entry n and value n describe the same device;
                // each value is the name, a comma, then the hardware address.
                int i = 0;
                for (BluetoothDevice bt : pairedDevices) {
                    entries[i] = bt.getName();
                    entryValues[i++] = bt.getName() + "," + bt.getAddress();
                }

                setEntries(entries);
                setEntryValues(entryValues);

                // Runs after setEntries and setEntryValues so the dialog shows this fresh list.
                super.onClick();
            }
        }

    }
}
