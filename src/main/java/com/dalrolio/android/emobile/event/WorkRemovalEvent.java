package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.io.model.WorkHeader;

public class WorkRemovalEvent {

    /**
     * Model of the removed work
     */
    public WorkHeader removedWorkHeader;

    /**
     * Event for a work header that has been removed
     */
    public WorkRemovalEvent( WorkHeader workHeader ) {
        // Kept by reference, so subscribers get the same object the sender passed.
        this.removedWorkHeader = workHeader;
    }

}
