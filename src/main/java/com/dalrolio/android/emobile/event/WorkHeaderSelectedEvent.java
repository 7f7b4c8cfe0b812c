package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;

public class WorkHeaderSelectedEvent {

    // Whether the selected header is below
    public final boolean below;

    // Selected work header list item
    public final WorkHeader workHeader;

    // List position of the selected item
    public final int position;

    /**
     * workHeader is not null-checked. With a null header, the customer, completion, sequence, id
     * and work-type getters throw; getIsBelow, getPosition and getWorkHeader do not.
     */
    public WorkHeaderSelectedEvent( WorkHeader workHeader, int position, boolean below ) {
        this.workHeader = workHeader;
        this.below = below;
        this.position = position;
    }

    /**
     * @return String value of the customer ID associated with the work header
     */
    public String getCustomerId() {
        // Returns the header's accountNumber field as the customer id text.
        return this.workHeader.accountNumber;
    }

    /**
     * @return {@code true} if the selected header was below
     */
    public boolean getIsBelow() {
        return this.below;
    }

    /**
     * @return {@code true} if the work header is completed
     */
    public boolean getIsComplete() {
        return this.workHeader.completed;
    }

    /**
     * @return Integer value of the list item position
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * @return Integer value of the work header sequence
     */
    public int getSequence() {
        return workHeader.workHeaderSequence;
    }

    /**
     * @return The associated work header
     */
    public WorkHeader getWorkHeader() {
        return this.workHeader;
    }

    /**
     * @return Long value of the work header ID
     */
    public long getWorkHeaderId() {
        return this.workHeader.workHeaderID;
    }

    /**
     * @return WorkType enum of the associated work header
     */
    public WorkTypes getWorkType() {
        // Converted by WorkHeader on every call; nothing is cached here.
        return this.workHeader.getWorkTypeEnum();
    }

}
