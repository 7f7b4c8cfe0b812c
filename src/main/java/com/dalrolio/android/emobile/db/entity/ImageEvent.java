/*
 * Room row for one image, keyed by its uri string. It holds route and worker ids, a note, a date,
 * coordinates with a hasLocation flag, a bytes string and fields for sending state.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ImageEvent {

    @PrimaryKey @NonNull
    public String uri;

    public int routeId;
    public String workerId;
    public String note;
    public String date;
    public double lat;
    public double lon;
    public boolean hasLocation;
    public boolean sent;
    public String bytes;
    public String sendingState;
    public String sentAt;

}
