/*
 * Serializable value holder for the model, firmware, MAC address text and HD-connected flag that
 * getSystemInfo returns; the constructor sets all four and the getters return them unchanged.
 * isHDConnected is a boxed Boolean, so it may hold null.
 */
package com.belberix.video.device;

import java.io.Serializable;

public class CameraDeviceSystemInfo implements Serializable {

    public CameraDeviceSystemInfo(String model, String firmware, String macAddress, Boolean isHDConnected) {
        this.model = model;
        this.firmware = firmware;
        this.macAddress = macAddress;
        this.isHDConnected = isHDConnected;
    }

    public String getFirmware() {
        return firmware;
    }

    public Boolean getIsHDConnected() {
        return isHDConnected;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getModel() {
        return model;
    }

    public String model;

    public String firmware;

    public String macAddress;

    public Boolean isHDConnected;
}
