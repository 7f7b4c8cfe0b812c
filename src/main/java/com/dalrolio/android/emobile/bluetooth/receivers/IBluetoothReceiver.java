/*
 * Receives Bluetooth replies as strings flagged binary or not, with a completeness check.
 */
package com.dalrolio.android.emobile.bluetooth.receivers;

public interface IBluetoothReceiver {
    void clearResponse();

    boolean processResponse(String response, boolean isBinary) throws Exception;

    boolean isResponseComplete();
}
