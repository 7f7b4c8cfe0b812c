/*
 * Room row that stores, for each channel number, a status id and an action string. Channel is the
 * primary key, so a channel has at most one row.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ActuatorWire {

    /**
     * Saving another wire with the same channel targets the existing row.
     */
    @PrimaryKey @NonNull
    public int channel;

    public int statusId;
    public String action;

    public String getAction() {
        return action;
    }

    public int getChannel() {
        return channel;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
