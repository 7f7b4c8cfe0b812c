/*
 * Holds a Location that the constructor copies, so later changes to the caller's object don't
 * reach this event.
 */
package com.dalrolio.android.emobile.event;

import android.location.Location;

public class AutoPilotEvent {

    public Location location;

    public AutoPilotEvent( Location location ) {
        this.location = new Location(location);
    }

}
