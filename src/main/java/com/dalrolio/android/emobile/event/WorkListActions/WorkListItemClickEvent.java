/*
 * Holds a clicked list position and, optionally, a work header id; the one-argument constructor
 * leaves the id at zero, so zero also stands for no id.
 */
package com.dalrolio.android.emobile.event.WorkListActions;

public class WorkListItemClickEvent {
    public int position;
    public long workHeaderId;
    public WorkListItemClickEvent(int position) {
        this.position = position;
    }
    public WorkListItemClickEvent(int position, long workHeaderId) {
        this.position = position;
        this.workHeaderId = workHeaderId;
    }

    public int getPosition() {
        return position;
    }
    public long getWorkHeaderId() {return workHeaderId;}
}
