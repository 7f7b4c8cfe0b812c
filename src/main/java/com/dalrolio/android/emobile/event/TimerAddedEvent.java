/*
 * Identifies a newly added timer by its work header id and first work detail id, plus an embedded
 * flag. The fields are public and mutable, and the getters return them unchanged.
 */
package com.dalrolio.android.emobile.event;

public class TimerAddedEvent {

    public long workHeaderId, firstWorkDetailId;

    public boolean embedded;

    public TimerAddedEvent( long workHeaderId, long firstWorkDetailId, boolean isEmbedded ) {
        this.workHeaderId = workHeaderId;
        this.firstWorkDetailId = firstWorkDetailId;
        this.embedded = isEmbedded;
    }

    public long getFirstWorkDetailId() {
        return this.firstWorkDetailId;
    }

    public long getWorkHeaderId() {
        return this.workHeaderId;
    }

    public boolean isEmbedded() {
        return embedded;
    }
}
