/*
 * Route status nested in SegmentVehicleLocation: an id, a route type and a completion rate.
 */
package com.dalrolio.android.emobile.webcore.models;

public class SegmentRouteStatus {
    public String id;
    public String routeType;
    public int completionRate;

    public SegmentRouteStatus() {

    }
}
