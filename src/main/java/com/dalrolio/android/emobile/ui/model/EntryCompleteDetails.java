/*
 * Holds a work header id together with a flag for whether a timer should start, as a plain mutable
 * value.
 */
package com.dalrolio.android.emobile.ui.model;

public class EntryCompleteDetails {

    public long workHeaderId;
    public boolean startTimer;

    /**
     * Note the argument order: the flag comes first and the id second.
     */
    public EntryCompleteDetails(boolean startTimer, long workHeaderId) {
        this.startTimer = startTimer;
        this.workHeaderId = workHeaderId;
    }

    public long getWorkHeaderId() {
        return workHeaderId;
    }

    public boolean isStartTimer() {
        return startTimer;
    }

    public void setStartTimer(boolean startTimer) {
        this.startTimer = startTimer;
    }

    public void setWorkHeaderId(long workHeaderId) {
        this.workHeaderId = workHeaderId;
    }
}
