/*
 * Plain snapshot of device build properties, the master sync flag, network type, and received and
 * sent traffic totals.
 */
package com.dalrolio.android.emobile.webcore.models;

public class DeviceInfo {
    public String androidVersion;
    public int apiLevel;
    public String deviceBoard;
    public String brand;
    public String androidBuild;
    public String fingerprint;
    public String androidModel;
    public String manufacturer;
    public String serialNumber;
    public String product;
    public boolean masterSyncEnabled;

    //RX in MB
    public float mbReceived;
    //TX in MB
    public float mbSent;
    public String networkType;
}
