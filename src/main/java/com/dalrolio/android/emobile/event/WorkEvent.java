/*
 * Wraps a work Event to be acted on. The constructor leaves status null until setStatus is called,
 * so getStatus may return null.
 */
package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.Status;

public class WorkEvent {

    // Work item to be acted on
    public Event event;

    // Related status model
    public Status status;


    public WorkEvent( Event event ) {
        this.event = event;
    }

    public Event getEvent() {
        return this.event;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setStatus(Status s) {
        this.status = s;
    }


}
