/*
 * Location report body for sendLocation, built from an Android Location fix plus vehicle, route
 * and worker ids. The constructor copies latitude, longitude, speed, accuracy and bearing from the
 * fix. It takes the running total distance from BreadcrumbHandler and a local-time timestamp from
 * NetworkUtils. It gives both the report and its nested route status fresh random UUIDs, so every
 * instance is unique.
 */
package com.dalrolio.android.emobile.webcore.models;

import android.location.Location;

import com.dalrolio.android.emobile.location.BreadcrumbHandler;
import com.dalrolio.android.emobile.util.NetworkUtils;

import java.util.UUID;

public class SegmentVehicleLocation {
    public String id;
    public String employee_name;
    public double latitude;
    public double longitude;
    public float speed;
    public float accuracy;
    public float heading;
    public float distance;
    public String timestamp;
    public int routeId;
    public int vehicleId;
    public String workerId;
    public SegmentRouteStatus routeStatus;
    public String device;

    public SegmentVehicleLocation(Location location, int vId, int routeId, String userId, int completionRate, String device) {
        this.id = UUID.randomUUID().toString();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.speed = location.getSpeed();
        this.accuracy = location.getAccuracy();
        this.heading = location.getBearing();
        this.distance = BreadcrumbHandler.getTotalDistance();
        this.timestamp = NetworkUtils.getFormattedDateLocalTz(null);
        // The employee name is always sent empty, and the route type below is always "other".
        this.employee_name = "";
        this.routeId = routeId;
        this.vehicleId = vId;
        this.workerId = userId;
        this.routeStatus = new SegmentRouteStatus();
        this.routeStatus.id = UUID.randomUUID().toString();
        this.routeStatus.routeType = "other";
        // A vehicle id of 0 forces completion to 0. For example, vId 0 with completionRate 75
        // reports 0, while vId 4 reports 75.
        this.routeStatus.completionRate = (vId == 0) ? 0 : completionRate;
        this.device = device;
    }

}
