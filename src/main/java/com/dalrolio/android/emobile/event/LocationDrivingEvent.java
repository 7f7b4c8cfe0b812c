/*
 * Pairs a Location, held by reference and not copied, with a flag saying whether motion has
 * stopped.
 */
package com.dalrolio.android.emobile.event;

import android.location.Location;

public class LocationDrivingEvent {

    public Location location;
    public boolean hasStopped;

    public LocationDrivingEvent( Location location, boolean hasStopped ) {
        this.location = location;
        this.hasStopped = hasStopped;
    }

}
