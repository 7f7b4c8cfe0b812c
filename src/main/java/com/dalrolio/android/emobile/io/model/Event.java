package com.dalrolio.android.emobile.io.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.event.scale.ScaleWeightEvent;

/**
 * One thing the driver or the device did, kept in table Event until it is uploaded to
 * api/event/log (isSent, sentTime). A new event keeps id 0 and gets its key on insert.
 */
@Entity
public class Event {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public String deviceEventId;
    public String clientId;
    public String workerId;
    public EventType eventType;
    public String eventTypeString;
    public String eventDateString;
    public String vehicle;
    public int statusId;
    public String statusIdString;
    public String gpsLatitude;
    public String gpsLongitude;
    public String gpsBearing;
    public String gpsSpeed;
    public String gpsAccuracy;
    public String gpsDistanceString;
    public float gpsDistance;
    public String itemIdString;
    public int itemId;
    public String transCodeIdString;
    public int codeId;
    public String vendorId;
    public String dataNumber;
    public String dataAlpha;
    public String deviceId;
    public String remoteLogEntry;
    public String imageEvent;
    public String routeId;
    public String imageURI;
    public Long transDT;
    public boolean isSent;
    public long sentTime;

    /**
     * True once the GPS fields hold the event's own fix; neither stored nor uploaded.
     */
    @Ignore
    public transient boolean hasLocationData;

    /**
     * A scale reading taken with the event, turned into its own event when the work is stored.
     */
    @Ignore
    public transient ScaleWeightEvent weightEvent;
}
