/*
 * Carries a single flag saying whether a location is available.
 */
package com.dalrolio.android.emobile.event;

public class LocationListenerEvent {

    public boolean hasLocation;

    public LocationListenerEvent( boolean hasLocation ) {
        this.hasLocation = hasLocation;
    }

}
