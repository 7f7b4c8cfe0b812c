/*
 * Room row that pairs a new location fix with an older one, each with latitude, longitude and
 * speed. The row is keyed by the time of the new fix, so two rows cannot share the same
 * newDateTime.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity
public class GeocodeBacklog {

    @PrimaryKey @NonNull
    public Date newDateTime;
    public double newLat;
    public double newLong;
    public float  newSpeed;

    public double oldLat;
    public double oldLong;
    public float oldSpeed;

}
