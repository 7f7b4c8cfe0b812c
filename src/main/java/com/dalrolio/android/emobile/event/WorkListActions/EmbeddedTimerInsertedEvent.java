/*
 * Carries one work header id, set in the constructor and readable through the field or the getter.
 */
package com.dalrolio.android.emobile.event.WorkListActions;

public class EmbeddedTimerInsertedEvent {
    public long workHeaderId;
 public EmbeddedTimerInsertedEvent (long workHeaderId ) {
     this.workHeaderId = workHeaderId;
 }
    public long getWorkHeaderId() { return workHeaderId; }
}
