/*
 * Contract for handlers fed timer ticks and position fixes; processPosition returns whether the
 * fix was accepted.
 */
package com.dalrolio.android.emobile.location;

import android.location.Location;

import com.dalrolio.android.emobile.event.TimerEvent;

public interface PositionHandler {
    void onTimerEvent(TimerEvent event);


    boolean processPosition(Location location);
}
