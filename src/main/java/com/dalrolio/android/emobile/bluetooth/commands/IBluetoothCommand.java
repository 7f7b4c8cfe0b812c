/*
 * Lets a Bluetooth command carry the receiver that will handle its replies.
 */
package com.dalrolio.android.emobile.bluetooth.commands;

import com.dalrolio.android.emobile.bluetooth.receivers.IBluetoothReceiver;

public interface IBluetoothCommand {
    void setCommandReceiver(IBluetoothReceiver rec);

    IBluetoothReceiver getCommandReceiver();
}
