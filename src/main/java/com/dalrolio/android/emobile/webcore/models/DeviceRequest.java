/*
 * Body for createDeviceSession: a device identifier plus an hmac string.
 */
package com.dalrolio.android.emobile.webcore.models;

public class DeviceRequest {
    public String deviceIdentifier;
    public String hmac;
}
