/*
 * Wraps one WorkFilters value in a final field fixed at construction; the constructor does no
 * check, so null passes through unchanged.
 */
package com.dalrolio.android.emobile.event.WorkListActions;

import com.dalrolio.android.emobile.provider.WorkContract;

public class WorkListFilterChangedEvent {
    public final WorkContract.WorkHeaders.WorkFilters filter;
    public WorkListFilterChangedEvent(WorkContract.WorkHeaders.WorkFilters filter) {
        this.filter = filter;
    }
    public WorkContract.WorkHeaders.WorkFilters getFilter() {
        return filter;
    }
}
