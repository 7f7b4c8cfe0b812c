/*
 * Wraps an array of work Events. The array is stored and returned by reference; it is never
 * copied.
 */
package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.io.model.Event;

public class BulkWorkEvent {

    public Event[] events;

    public BulkWorkEvent( Event[] events ) {
        this.events = events;
    }

    public Event[] getEvents() {
        return events;
    }

}
