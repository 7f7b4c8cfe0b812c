/*
 * Signals a web API error; the event's type is its only data.
 */
package com.dalrolio.android.emobile.event;

public class WebCoreApiErrorEvent {

    public WebCoreApiErrorEvent( Throwable T ) {

    }
}
