/*
 * Wraps one WorkSort value; the field is public and not final, so it can be reassigned after
 * construction.
 */
package com.dalrolio.android.emobile.event.WorkListActions;

import com.dalrolio.android.emobile.provider.WorkContract;

public class WorkListSortChangedEvent {
    public WorkContract.WorkHeaders.WorkSort sort;
    public WorkListSortChangedEvent(WorkContract.WorkHeaders.WorkSort sort){
        this.sort = sort;
    }
    public WorkContract.WorkHeaders.WorkSort getSort(){
        return sort;
    }
}
