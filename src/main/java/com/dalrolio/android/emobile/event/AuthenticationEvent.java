/*
 * Carries an integer authentication event code with optional details text. The one-argument
 * constructor leaves details null, so getDetails may return null.
 */
package com.dalrolio.android.emobile.event;

public class AuthenticationEvent {

    public int event;
    public String details;

    public AuthenticationEvent( int event ) {
        this.event = event;
    }

    public AuthenticationEvent( int event, String details ) {
        this.event = event;
        this.details = details;
    }

    public String getDetails() {
        return this.details;
    }

    public int getEvent() {
        return event;
    }
}
