/*
 * Pairs a Location, held by reference, with a MotionLockHandler.MotionAction. Neither field is
 * final, so both can be reassigned after construction.
 */
package com.dalrolio.android.emobile.event;

import android.location.Location;

import com.dalrolio.android.emobile.location.MotionLockHandler;

public class LocationMotionEvent {

    public Location location;
    public MotionLockHandler.MotionAction action;

    public LocationMotionEvent( Location location, MotionLockHandler.MotionAction action ) {

        this.action = action;
        this.location = location;
    }


}
