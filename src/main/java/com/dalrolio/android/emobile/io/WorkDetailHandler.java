package com.dalrolio.android.emobile.io;

import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.TimerTypes;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.provider.WorkContract;

public class WorkDetailHandler {
    // Extra things for broadcast intents
    public static final String ACTION_WORK_DETAIL_PARSE_COMPLETE = "com.dalrolio.android.emobile.action.ACTION_WORK_DETAIL_PARSE_COMPLETE";
    public static final String EXTRA_DETAIL_COUNT = "com.dalrolio.android.emobile.extra.EXTRA_DETAIL_COUNT";
    public static final String ACTION_INCREMENT_WORK_DETAIL_COUNT = "com.dalrolio.android.emobile.action.ACTION_INCREMENT_WORK_DETAIL_COUNT";

    /**
     * True for non-inspection ids above 99999 whose last three digits are 165 to 173, e.g. 100167.
     */
    public static boolean isDetailEmbeddedTimer(WorkDetail detail) {
        return !detail.isInspection
                && ((int)detail.id % 1000) >= 165
                && ((int)detail.id % 1000) <= 173
                && detail.id > 99999;
    }

    /**
     * Mutates and returns the same detail. A null return means the "rm" summary, which callers
     * must skip.
     */
    public static WorkDetail parseDetail(WorkDetail detail) {
        // Check if detail is negative summary.  If so, do not create content provider operation.
        if (detail.workCode.equals("rm")) {
            return null;
        }

        // Default to a yes/no return type if it is not set.
        if (detail.returnDataType == null) {
            detail.returnDataType = WorkContract.WorkDetails.ReturnType.YESNO;
        }

        // Clears per-run state so a detail always starts incomplete and unsuccessful, with no
        // photo or inventory links.
        detail.actionId = 0;
        detail.inventoryCacheId = 0;
        detail.inventoryTypeId = 0;
        detail.photo = "";
        detail.isComplete = false;
        detail.isSuccessful = false;

        // Give it the default none value
        detail.timerType = TimerTypes.NONE.name();

        return detail;
    }

    /**
     * Convert a detail into an embedded timer.
     * @param detail Detail whose id ends in 165-173
     * @return The updated detail
     */
    public static WorkDetail parseEmbededTimer(WorkDetail detail) {
        // Embedded timer ids end in a number ranging 165-173, which is mapped onto the timer types starting at MATERIAL
        int position = (int)detail.id % 1000;
        // Offset from MATERIAL: id 100165 gives 0 and 100173 gives 8. Timer ids are taken as
        // consecutive. The range is not checked here, so call isDetailEmbeddedTimer first.
        position -= 165;
        int timerType = WorkContract.WorkHeaders.TimerTypes.MATERIAL.getTimerId() + position;

        // The last embedded timer is completed with a DONE return type
        if (position == 8) {
            detail.returnDataType = WorkContract.WorkDetails.ReturnType.DONE;
        }

        detail.isInspection = false;
        detail.photoRequired = false;

        // We are reusing msgBatchId to hold the timer type
        detail.msgBatchID = String.valueOf(timerType);

        // Always false for new user work
        detail.isComplete = false;
        detail.isSuccessful = false;

        detail.eventType = "TIMER_EMBEDDED";
        detail.taskSite = "";

        return detail;
    }
}
