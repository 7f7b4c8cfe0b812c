/*
 * Carries the selected WorkDetail, held by reference; getWorkDetail returns that same object.
 */
package com.dalrolio.android.emobile.event;

import com.dalrolio.android.emobile.io.model.WorkDetail;

public class WorkDetailSelectedEvent {

    // Work detail item selected
    public WorkDetail workDetail;

    public WorkDetailSelectedEvent( WorkDetail workDetail ) {
        this.workDetail = workDetail;
    }

    public WorkDetail getWorkDetail() {
        return this.workDetail;
    }

}
