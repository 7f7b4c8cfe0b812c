/*
 * Room row keyed by vehicle id. It holds the DVR Wi-Fi network name and password, the codec,
 * camera count and camera ids, the DVR type and the vehicle number. There is one row per vehicle
 * id. The integer settings start at -1 rather than 0, so a row saved before they are set keeps -1
 * in those columns.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DvrWifi {

    /**
     * Must be non-null; Room rejects a null primary key on insert.
     */
    @PrimaryKey
    @NonNull
    public String vehicleId;

    public String dvrWifiSsid;
    public String dvrWifiPassword;
    public String dvrCodec;
    /**
     * Starting at -1 lets readers tell a field that was never assigned from a real 0, for example
     * an unset camera count versus an explicit count of 0. This works only while real values are
     * never negative.
     */
    public int dvrCameraCount = -1;
    public int dvrPrimaryCamId = -1;
    public int dvrBackupCamId = -1;
    public int dvrType = -1;
    public String vehicleNumber;

    public int getDvrBackupCamId() {
        return dvrBackupCamId;
    }

    public int getDvrCameraCount() {
        return dvrCameraCount;
    }

    public String getDvrCodec() {
        return dvrCodec;
    }

    public int getDvrPrimaryCamId() {
        return dvrPrimaryCamId;
    }

    public int getDvrType() {
        return dvrType;
    }

    public String getDvrWifiPassword() {
        return dvrWifiPassword;
    }

    public String getDvrWifiSsid() {
        return dvrWifiSsid;
    }

    @NonNull
    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setDvrBackupCamId(int dvrBackupCamId) {
        this.dvrBackupCamId = dvrBackupCamId;
    }

    public void setDvrCameraCount(int dvrCameraCount) {
        this.dvrCameraCount = dvrCameraCount;
    }

    public void setDvrCodec(String dvrCodec) {
        this.dvrCodec = dvrCodec;
    }

    public void setDvrPrimaryCamId(int dvrPrimaryCamId) {
        this.dvrPrimaryCamId = dvrPrimaryCamId;
    }

    public void setDvrType(int dvrType) {
        this.dvrType = dvrType;
    }

    public void setDvrWifiPassword(String dvrWifiPassword) {
        this.dvrWifiPassword = dvrWifiPassword;
    }

    public void setDvrWifiSsid(String dvrWifiSsid) {
        this.dvrWifiSsid = dvrWifiSsid;
    }

    public void setVehicleId(@NonNull String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }
}
