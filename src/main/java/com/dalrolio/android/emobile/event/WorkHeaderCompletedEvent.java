/*
 * Carries, as a long, the id of a work header that has completed.
 */
package com.dalrolio.android.emobile.event;

public class WorkHeaderCompletedEvent {

    public long workHeaderId;

    public WorkHeaderCompletedEvent( long workHeaderId ) {
        this.workHeaderId = workHeaderId;
    }

    public long getWorkHeaderId() {
        return this.workHeaderId;
    }

}
