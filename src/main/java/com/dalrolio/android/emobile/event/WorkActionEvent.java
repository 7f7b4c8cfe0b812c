/*
 * Describes an action taken on a work detail, identified by its string id, with optional Status
 * and Event details. The four-argument constructor fills every field. The two-argument one leaves
 * status and eventInfo null, so getStatus and getEventInfo may return null.
 */
package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.Status;

public class WorkActionEvent {

    // The action that was taken
    public Action action;

    // The related work detail
    public String workDetailId;

    // Work event details
    public Event eventInfo;

    // Related status
    public Status status;


    // Full with details
    public WorkActionEvent( final Action action, final String workDetailId,
                            final Status status, final Event eventInfo ) {
        this.action = action;
        this.workDetailId = workDetailId;
        this.eventInfo = eventInfo;
        this.status = status;
    }

    // Lite, no details
    public WorkActionEvent( final Action action, final String workDetailId ) {
        this.action = action;
        this.workDetailId = workDetailId;
    }

    public Action getAction() {
       return this.action;
    }

    public Event getEventInfo() {
        return this.eventInfo;
    }

    public Status getStatus() {
        return this.status;
    }

    public String getWorkDetailId() {
        return this.workDetailId;
    }

    /**
     * Each plain action and its long-press variant are separate constants. A switch on Action must
     * list both to handle them the same way.
     */
    public enum Action { DONE, MORE, SKIP, NOT_DONE, REDO, OVERRIDE, DONE_LONG_PRESS, SKIP_LONG_PRESS, NOT_DONE_LONG_PRESS,
        ADVANCE_TO_NEXT_ROUTE_STOP }


}
