/*
 * Immutable event that pairs an ActuatorEvent with the channel number it arrived on. Both fields
 * are final and set once in the constructor.
 */
package com.dalrolio.android.emobile.event;

import com.belberix.serial.ActuatorEvent;

public class ActuatorListenerEvent {

    public final ActuatorEvent actuatorEvent;
    public final int channel;

    public ActuatorListenerEvent( final int channel, final ActuatorEvent actuatorEvent ) {
       this.channel = channel;
        this.actuatorEvent = actuatorEvent;
    }

    public ActuatorEvent getActuatorEvent() {
        return actuatorEvent;
    }

    public int getChannel() {
        return channel;
    }

}
