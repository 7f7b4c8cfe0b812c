/*
 * Carries the route completion percentage as an int; the constructor does no range check.
 */
package com.dalrolio.android.emobile.event;

public class RouteStatusEvent {

    public int percentComplete;

    public RouteStatusEvent( int completePercentage ) {
        percentComplete = completePercentage;
    }

}
