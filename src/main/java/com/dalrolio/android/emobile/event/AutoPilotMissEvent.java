/*
 * Carries one float proximity value, set in the constructor and read through getProximity.
 */
package com.dalrolio.android.emobile.event;

public class AutoPilotMissEvent {

    public float proximity;

    public AutoPilotMissEvent( float proximity ) {
        this.proximity = proximity;
    }

    public float getProximity() {
        return proximity;
    }

}
