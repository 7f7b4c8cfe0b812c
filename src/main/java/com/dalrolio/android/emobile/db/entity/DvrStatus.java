/*
 * Room row keyed by statusId that ties a vehicle id to an array of camera ids.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DvrStatus {

    @PrimaryKey
    @NonNull
    public int statusId;

    public String vehicleId;
    /**
     * The getter and setter hand out and keep this same array reference. Any change a caller makes
     * to the array shows in the entity.
     */
    public int[] camIds;

    //Accessors
    public int[] getCamIds() {
        return camIds;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    //Mutators
    public void setCamIds(int[] camIds) {
        this.camIds = camIds;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

}
