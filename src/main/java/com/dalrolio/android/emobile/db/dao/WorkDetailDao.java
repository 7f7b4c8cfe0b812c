/*
 * Declares Room access to the WorkDetail table, which is addressed mostly by workHeaderId and
 * msgBatchID. It covers upserts and deletes, reads ordered by sequence, and updates that set
 * completion and status for a whole header, one batch or one detail. loadLive returns LiveData, so
 * observers are notified again when the table changes, while the other reads return a list once.
 * Several deletes and updates match workCode, display or eventType with LIKE, so those patterns
 * decide which rows are touched.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.provider.WorkContract;

import java.util.List;

/**
 * Room dao object for WorkDetail table.
 */
@Dao
public interface WorkDetailDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(WorkDetail... workDetails);

    @Delete
    void delete(WorkDetail workDetail);

    @Query("select * from WorkDetail order by sequence ASC")
    List<WorkDetail> load();

    @Query("select * from WorkDetail where workHeaderId = :workHeaderId order by sequence ASC")
    List<WorkDetail> load(long workHeaderId);

    @Query("select * from WorkDetail where id = :detailId")
    List<WorkDetail> loadDetail(long detailId);

    /**
     * Matches a display that contains DEL, REM or EXC anywhere. SQLite's LIKE ignores ASCII case,
     * so lowercase text matches too.
     */
    @Query("select * from WorkDetail where display like '%DEL%' or display like '%REM%' or display like '%EXC%'")
    List<WorkDetail> loadWorkSummary();

    /**
     * Leaves out rows whose workCode equals 'rm'; rows with a NULL workCode are left out as well,
     * because a comparison with NULL is never true.
     */
    @Query("select * from WorkDetail where workHeaderId = :workHeaderId and workCode != 'rm' order by sequence ASC")
    LiveData<List<WorkDetail>> loadLive(long workHeaderId);

    @Query("delete from WorkDetail where workHeaderID = :workHeaderID")
    void delete(long workHeaderID);

    @Query("delete from WorkDetail where workHeaderID = :workHeaderId and msgBatchID = :msgBatchId")
    void delete(long workHeaderId, int msgBatchId);

    /**
     * LIKE without wildcards acts as an equality test that ignores ASCII case, so rows with
     * 'volume' or 'PRICE' are deleted too.
     */
    @Query("delete from WorkDetail where workHeaderId=:workHeaderId and (workCode like 'Volume' or workCode like 'Price') ")
    void deleteVolumePriceDetail(String workHeaderId);

    @Query("UPDATE WorkDetail SET isComplete = :complete, isSuccessful = :success, statusName =:statusName WHERE workHeaderID = :workHeaderId")
    void update(String workHeaderId, boolean complete, boolean success, String statusName);

    @Query("UPDATE WorkDetail SET isComplete = :complete, isSuccessful = :success, statusName =:statusName WHERE workHeaderId =:workHeaderId and msgBatchID = :msgBatchId")
    void updateBatch(long workHeaderId, String msgBatchId, boolean complete, boolean success, String statusName);

    @Query("UPDATE WorkDetail SET isComplete = :complete, isSuccessful = :success, statusName =:statusName WHERE id = :workDetailId")
    void updateDetail(long workDetailId, boolean complete, boolean success, String statusName);

    @Query("UPDATE WorkDetail SET isComplete = :complete, isSuccessful = :success, statusName =:statusName WHERE workHeaderId = :workHeaderId")
    void updateDetails(long workHeaderId, boolean complete, boolean success, String statusName);

    @Query("UPDATE WorkDetail SET returnDataType = :returnType WHERE workHeaderId = :workHeaderId and msgBatchID = :msgBatchId")
    void updateDetail(long workHeaderId, int msgBatchId, WorkContract.WorkDetails.ReturnType returnType);

    @Query("UPDATE WorkDetail SET returnDataType = :returnType, display = :display, workCode =:workCode WHERE workHeaderId = :workHeaderId and msgBatchID = :msgBatchId")
    void update(long workHeaderId, String msgBatchId, WorkContract.WorkDetails.ReturnType returnType, String display, String workCode);

    @Query("UPDATE WorkDetail SET returnDataType = :returnType, display = :display, workCode =:workCode, msgBatchID = :batchId WHERE workHeaderId =:workHeaderId and msgBatchID = :msgBatchId")
    void updateMaterialDetail(long workHeaderId, String msgBatchId, WorkContract.WorkDetails.ReturnType returnType, String display, String workCode, String batchId);

    /**
     * Changes only rows where isComplete is still 0, so a detail that is already complete keeps
     * its earlier status.
     */
    @Query("UPDATE WorkDetail SET isComplete = :complete, isSuccessful = :successful, statusName =:statusName WHERE workHeaderId =:workHeaderId and msgBatchID = :msgBatchId  and isComplete = 0")
    void updateMaterialDetail(long workHeaderId, String msgBatchId, boolean complete, boolean successful, String statusName);

    /**
     * Keeps the inspection details and removes every other detail.
     */
    @Query("DELETE FROM WorkDetail WHERE isInspection = 0")
    void clearRouteDetails();

    @Query("DELETE FROM WorkDetail")
    void clear();

    /**
     * Resets every detail under the header to not complete, not successful and an empty status
     * name.
     */
    @Query("UPDATE WorkDetail SET isComplete = 0, isSuccessful = 0, statusName = '' WHERE workHeaderId = :workHeaderID")
    void setDetailsIncomplete(long workHeaderID);

    /**
     * type is used as a LIKE pattern, so callers may pass % or _ wildcards; without them it
     * matches the whole value, ignoring ASCII case.
     */
    @Query("delete from WorkDetail where workHeaderID = :workHeaderID and eventType like :type")
    void deleteDetailsByType(long workHeaderID, String type);

    /**
     * Changes only displays that end with {POST_HOURS}, since the leading % allows any prefix. The
     * whole display is replaced with detailDisplay, not just the placeholder.
     */
    @Query("Update WorkDetail set display=:detailDisplay where display like '%{POST_HOURS}'")
    void updatePostTripHours(String detailDisplay);

    /**
     * Works like updatePostTripHours, for displays that end with {POST_ODO}.
     */
    @Query("Update WorkDetail set display=:detailDisplay where display like '%{POST_ODO}'")
    void updatePostTripOdo(String detailDisplay);
}
