/*
 * Body for setup/device, carrying only the identifier given at construction.
 */
package com.dalrolio.android.emobile.webcore.models;

public class Device {

    public final String deviceIdentifier;

    public Device(String uuid) {
        this.deviceIdentifier = uuid;
    }

}
