/*
 * Has no fields; the event's type alone is the signal.
 */
package com.dalrolio.android.emobile.event;

public class CurrentSiteLiftsCompleteEvent {

    public CurrentSiteLiftsCompleteEvent() {

    }
}
