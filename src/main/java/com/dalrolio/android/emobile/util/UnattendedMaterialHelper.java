/*
 * Rewrites the work details of a material timer between an unattended flow and the regular flow,
 * and marks them when unattended data fails. Detail rows are addressed by ids offset from the
 * material timer id: site +0, gross +2, ticket +3, status +4, tare +7. Each change is packed into
 * ContentValues by createDetailValues, then unpacked by submitDetail or updateDetailIgnoreComplete
 * into calls on one shared RouteStopRepository. List-changed events go out on the Otto bus, from
 * notifyDetailsChanged only for item 4 and directly at the end of unattendedDataFailure.
 */
package com.dalrolio.android.emobile.util;

import android.content.ContentValues;
import android.content.Context;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.callback.LoadWorkDetailsCallback;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.WorkListActions.WorkDetailsListChangedEvent;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.provider.WorkContract.WorkDetails.ReturnType;
import com.dalrolio.android.emobile.provider.WorkContract.WorkHeaders.TimerTypes;
import com.squareup.otto.Bus;

import java.util.List;

public class UnattendedMaterialHelper {

    public static RouteStopRepository routeStopRepository;


    static {
        // Runs when the class loads, so CoreApplication must already have its instance, executors
        // and database the first time any member is used.
        CoreApplication app = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(app.getExecutors(),
                app.getDatabase());
    }

    /**
     * These keys link createDetailValues with the methods that unpack its values; if one side
     * changes alone, the readers get null.
     */
    public static String returnDataTypeKey = "work_detail_return_data_type";
    public static String displayKey = "work_detail_display";
    public static String workCodeKey = "work_detail_work_code";
    public static String msgBatchIdKey = "work_detail_msg_batch_id";

    /**
     * Status keys, written by unattendedDataFailure and read by updateDetailIgnoreComplete.
     */
    public static String completeKey = "work_detail_complete";
    public static String successfulKey = "work_detail_successfull";
    public static String statusNameKey = "work_detail_status_name";

    /**
     * Base for the detail ids below; for example, a base of 100 would give site 100, gross 102 and
     * tare 107.
     */
    public final static int materialTimerId = TimerTypes.MATERIAL.getTimerId();



    public static int getSiteDetailId() {
        return  materialTimerId + 0;
    }

    public static int getGrossDetailId() {
        return  materialTimerId + 2;
    }

    public static int getTicketDetailId() { return  materialTimerId + 3;}

    public static int getStatusDetailId() {
        return materialTimerId + 4;
    }

    public static int getTareDetailId() {
        return  materialTimerId + 7;
    }



    public static void insertTicketNumber(String timerId, WorkHelper helper, int ticket) {
        // Marks the gross-id detail complete with text such as "Ticket - 42".
        helper.setMaterialDetailComplete(timerId, getGrossDetailId(),"Ticket - " + ticket );

    }

    public static void insertTicketTareWeight(String timerId, WorkHelper helper, int weight) {
        // Writes to the tare-id detail under a "Net Weight - " label.
        helper.setMaterialDetailComplete(timerId, getTareDetailId(),"Net Weight - " + weight );

    }
    public static void insertTicketMaterial(String timerId, WorkHelper helper, String material) {
        // The material text goes unchanged into the ticket-id detail.
        helper.setMaterialDetailComplete(timerId, getTicketDetailId(), material);

    }

    public static void unattendedDataFailure(Context context, Bus bus, String timerId, String reason) {
        // The gross row gets the regular sort-order-2 type and prompt, and is marked complete and
        // successful with the failure reason as its status.
        ContentValues values = createDetailValues(TimerUtils.materialReturnType(2),
                getMaterialDisplayName(context, 2),
                getMaterialPrompt(context, 2),-1);
        values.put(statusNameKey, "Data failure - " + reason);
        values.put(completeKey, 1);
        values.put(successfulKey, 1);

        updateDetailIgnoreComplete(timerId, 1, values, getGrossDetailId());
        submitDetail(bus, timerId,1,values, getGrossDetailId());

        // Only the status keys are needed, because these rows go through
        // updateDetailIgnoreComplete alone.
        values = new ContentValues();
        values.put(statusNameKey, "Skipped - Data Failure");
        values.put(completeKey, 1);
        values.put(successfulKey, 0);

        // Site, ticket and tare rows share these values: complete, not successful, with a skipped
        // status.
        updateDetailIgnoreComplete(timerId, 2, values,  getSiteDetailId());

        updateDetailIgnoreComplete(timerId, 3, values, getTicketDetailId());
        updateDetailIgnoreComplete(timerId, 4, values, getTareDetailId());
        // Posted directly because the submitDetail call above used item 1, for which
        // notifyDetailsChanged posts nothing.
        bus.post(new WorkDetailsListChangedEvent());
    }



    public static void convertToUnattendedMaterial(Bus bus, String timerId, boolean isMetric) {
        int detailToUpdate;
        ContentValues values;

        // The timer is converted first, then the gross, site and tare details are rewritten in
        // that order; only the last step, item 4, leads to a list-changed event, when the
        // repository invokes its callback.
        routeStopRepository.convertToUnattendedTimer(timerId);

        // Gross
        detailToUpdate = 1;
        // A batch id of -1 fails the greater-than-zero test in submitDetail, so only
        // setDetailMaterials updates the gross row.
        values  = isMetric ?
               createDetailValues(ReturnType.EXT_SCALE_GROSS, "Enter Gross Weight", "Inbound Weight",-1)
                :
               createDetailValues(ReturnType.SCALE_GROSS, "Capture Gross Weight", "Inbound Weight",-1);

       submitDetail(bus, timerId, detailToUpdate, values,  getGrossDetailId());


        // Location / Material Type
        detailToUpdate = 2;
        // When the site id is positive, submitDetail also rewrites loaded rows whose msgBatchID
        // equals the status id; both paths target the status id, not the site id.
        values  = createDetailValues(ReturnType.MATERIALVENDOR, "Confirm Material Site", "Confirm Site",getSiteDetailId());
        submitDetail(bus, timerId, detailToUpdate, values,  getStatusDetailId());


        // Tare
        detailToUpdate = 4;
        values = isMetric ?
                createDetailValues(ReturnType.EXT_SCALE_TARE, "Enter Tare Weight", "Outbound Weight",-1)
                :
               createDetailValues(ReturnType.SCALE_TARE, "Capture Tare Weight", "Outbound Weight",-1);
        submitDetail(bus, timerId,detailToUpdate, values,  getTareDetailId());
    }

    public static void revertToRegularMaterial(Context context,Bus bus, String timerId) {
        int detailToUpdate;
        ContentValues values;


        // Gross
        detailToUpdate = 1;
        // Reverting takes the regular type, display and prompt by sort order: 2 for gross, 4 for
        // the site, 7 for tare, the same numbers as the id offsets.
        values = createDetailValues(TimerUtils.materialReturnType(2),
                getMaterialDisplayName(context, 2),
                getMaterialPrompt(context, 2),-1);
        submitDetail(bus, timerId, detailToUpdate, values, getGrossDetailId());


        // Confirm site
        detailToUpdate = 2;
        // Here the batch id is the status id, so a positive value also triggers the loaded-row
        // rewrite keyed on the status id.
        values = createDetailValues(TimerUtils.materialReturnType(4),
                getMaterialDisplayName(context, 4),
                getMaterialPrompt(context, 4),getStatusDetailId());
        submitDetail(bus, timerId, detailToUpdate,  values, getStatusDetailId());


        // Enter tare
        detailToUpdate = 4;
        values = createDetailValues(TimerUtils.materialReturnType(7),
                getMaterialDisplayName(context, 7),
                getMaterialPrompt(context, 7),-1);
        submitDetail(bus, timerId,  detailToUpdate, values,  getTareDetailId());



    }
    
    /**
     * When the batch id is positive, loads the timer's details and sets type, display and work
     * code on each row whose msgBatchID equals matchId. Independently, setDetailMaterials applies
     * the same fields to the matchId detail, and its callback passes timerItemId on to
     * notifyDetailsChanged.
     */
    public static void submitDetail(Bus bus, String timerID, int timerItemId, ContentValues values, int matchId) {
        String batID = "";
        String display;
        String work;
        ReturnType type;

        type = ReturnType.getReturnTypeByName(values.getAsString(returnDataTypeKey));
        display = values.getAsString(displayKey);
        work = values.getAsString(workCodeKey);
        batID = values.getAsString(msgBatchIdKey);

        try {
            // A missing or non-numeric batch id throws here; the catch logs it, and the
            // setDetailMaterials call below still runs.
            if (Integer.parseInt(batID) > 0 ) {

                routeStopRepository.getWorkDetails(Long.parseLong(timerID), new LoadWorkDetailsCallback() {
                    @Override
                    public void onDetailsLoaded(List<WorkDetail> workDetails) {
                        if (workDetails.size() > 0) {
                            for (WorkDetail detail : workDetails) {
                                // relpace/update work detail
                                try {
                                    // A row with a non-numeric msgBatchID is logged and skipped
                                    // without stopping the loop.
                                    if (Integer.parseInt(detail.msgBatchID) ==  matchId) {
                                        detail.returnDataType = type;
                                        detail.display = display;
                                        detail.workCode = work;
                                        routeStopRepository.insertWorkDetails(detail);
                                    }
                                }
                                catch (Exception ee) {
                                    LogUtil.e("UnattendedMaterialHelper", ee);
                                }
                            }
                        }
                    }
                });
            }

        } catch (Exception ex) {
            LogUtil.e("UnattendedMaterialHelper", ex);
        }

        // Runs whether the branch above ran, was skipped or failed; a non-numeric timerID throws
        // from here to the caller.
        routeStopRepository.setDetailMaterials(Long.parseLong(timerID),
                String.valueOf(matchId),
                type,
                display, work,
                workDetailList ->  notifyDetailsChanged(timerItemId, bus, workDetailList));
    }

    public static void updateDetailIgnoreComplete(String timerId, int materialItemId, ContentValues values, int matchId) {
        String status;
        boolean complete;
        boolean successful;

        status = values.getAsString(statusNameKey);
        // getAsBoolean reads the ints 1 and 0 stored by unattendedDataFailure as true and false;
        // both keys must be present, since a missing one yields null and unboxing it throws.
        complete = values.getAsBoolean(completeKey);
        successful = values.getAsBoolean(successfulKey);

       routeStopRepository.setMaterialDetailsIgnoreComplete(Long.parseLong(timerId), String.valueOf(matchId), complete, successful, status);
    }

    /**
     * Only item 4, the last step of the convert and revert sequences, posts the event, so each
     * sequence posts once; the list argument is not used.
     */
    public static void notifyDetailsChanged(int timerItemId, Bus bus, List<WorkDetail> workDetails) {
        //Post that the details have changed.
        if (timerItemId == 4) {
            bus.post(new  WorkDetailsListChangedEvent());
        }
    }

    public static ContentValues createDetailValues(ReturnType dataType, String display, String workCode,int batchId) {
        ContentValues values = new ContentValues();

        // The enum is stored by name so submitDetail can restore it through getReturnTypeByName;
        // the batch id is stored as an Integer and read back as a string.
        values.put(returnDataTypeKey, dataType.name());
        values.put(displayKey, display);
        values.put(workCodeKey, workCode);
        values.put(msgBatchIdKey, batchId);


        return values;
    }

    public static String getMaterialPrompt(Context c, int sortOrder) {
        // The sort order selects the string resource through TimerUtils.
        return c.getString(TimerUtils.materialPromptResId(sortOrder));
    }

    public static String getMaterialDisplayName(Context c, int sortOrder) {
        return c.getString(TimerUtils.materialDisplayResId(sortOrder));
    }

    public static RouteStopRepository getRouteStopRepository() {
        return routeStopRepository;
    }

}
