/*
 * Room row for one camera, keyed by cameraId. It links the camera to a vehicle through vehicleId
 * and carries a display name, two flags and a hub ordinal. The key is the camera id alone, so one
 * camera id maps to at most one row whatever the vehicle.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DvrCamConfig {

    @PrimaryKey @NonNull
    public int cameraId;

    public String vehicleId;
    public String displayName;
    /**
     * Both flags are plain booleans, which Room stores as integer columns; they default to false
     * when not set.
     */
    public boolean pullVideo;
    public boolean showForDriver;
    public int hubOrdinal;

    public int getCameraId() {
        return cameraId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getHubOrdinal() {
        return hubOrdinal;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public boolean isPullVideo() {
        return pullVideo;
    }

    public boolean isShowForDriver() {
        return showForDriver;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHubOrdinal(int hubOrdinal) {
        this.hubOrdinal = hubOrdinal;
    }

    public void setPullVideo(boolean pullVideo) {
        this.pullVideo = pullVideo;
    }

    public void setShowForDriver(boolean showForDriver) {
        this.showForDriver = showForDriver;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

}
