/*
 * Carries a single log message string, stored as given.
 */
package com.dalrolio.android.emobile.event;

public class AutoPilotLogEvent {

    public String message;

    public AutoPilotLogEvent( String message ) {
        this.message = message;
    }
}
