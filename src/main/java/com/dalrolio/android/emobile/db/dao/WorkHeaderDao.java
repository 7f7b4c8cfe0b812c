/*
 * Declares the Room queries that read and change rows of the WorkHeader table, mostly keyed by
 * workHeaderID. Most list queries limit workType to RR, TIMER, WO and WO_SINGLE, and the odd and
 * even address queries leave out TIMER. The sortable list queries order by workHeaderSequence, and
 * each comes in a plain form and a LiveData form; Room re-runs the LiveData form when the table
 * changes. Flag updates such as selection, acknowledgement and COD each set only their own columns
 * and leave the rest of the row as it was.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.WorkHeader;

import java.util.List;

@Dao
public interface WorkHeaderDao {
    /**
     * Returns a list even though workHeaderID is matched exactly, so callers get an empty list,
     * not null, when no row has that ID.
     */
    @Query("SELECT * FROM WorkHeader WHERE workHeaderID = :headerId")
    List<WorkHeader> load(long headerId);

    @Query("SELECT * FROM WorkHeader WHERE accountNumber = :accountNumber")
    List<WorkHeader> load(int accountNumber);

    @Query("SELECT * FROM WorkHeader")
    List<WorkHeader> load();

    /**
     * Changes only statusId; an unknown ID updates no rows and raises no error.
     */
    @Query("UPDATE WorkHeader SET statusId = :statusId WHERE workHeaderID = :workHeaderId")
    void update(long workHeaderId, int statusId);

    /**
     * A row that conflicts on a primary or unique key is replaced as a whole, so every column
     * takes the passed object's values rather than being merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(WorkHeader... workHeaders);

    @Delete
    void delete(WorkHeader workHeader);

    /**
     * Removes only rows whose workType is in the route set; rows of any other workType stay,
     * whereas clear() removes every row.
     */
    @Query("DELETE FROM Workheader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE')")
    void clearRouteHeaders();

    @Query("DELETE FROM Workheader")
    void clear();

    /**
     * setSelected does not unset other rows, so calling this first is what leaves exactly one
     * header flagged when getSelected is read.
     */
    @Query("UPDATE WorkHeader SET isSelected = 0")
    void clearSelected();

    @Query("UPDATE WorkHeader SET isSelected = 0 WHERE workHeaderID = :headerId")
    void clearSelected(long headerId);

    @Query("UPDATE WorkHeader SET isSelected = 1 WHERE workHeaderID = :workHeaderId")
    void setSelected(long workHeaderId);

    @Query("UPDATE WorkHeader SET isAcknowledged = 1")
    void setAllAcknowledged();

    @Query("UPDATE WorkHeader SET isAcknowledged = :isAcknowledged WHERE workHeaderID = :workHeaderID")
    void setAcknowledged(long workHeaderID, boolean isAcknowledged);

    /**
     * Room binds the boolean as 1 or 0, the same way setAcknowledged stores the flag.
     */
    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE')  and isAcknowledged =:isAcknowledged")
    List<WorkHeader> loadAckHeaders(boolean isAcknowledged);

    @Query("SELECT * FROM WorkHeader WHERE isSelected = 1")
    List<WorkHeader> getSelected();

    /**
     * Returns only RR headers with statusId 0 or the given status, always in ascending sequence,
     * unlike the sortable queries below.
     */
    @Query("SELECT * FROM WorkHeader WHERE workType = 'RR' AND (statusId = 0 OR statusId = :statusIdAssumptiveSkip) order by workHeaderSequence ASC")
    List<WorkHeader> loadAssumptiveMissedSkippedWorkHeaders(int statusIdAssumptiveSkip);

    @Query("UPDATE WorkHeader SET isCodGot = :isCodGot WHERE workHeaderID = :workHeaderID")
    void setCodGot(long workHeaderID, boolean isCodGot);

    /**
     * Selects headers whose workHeaderSequence is zero or negative; a row keeps matching until
     * updateHeaderSequence gives it a positive value.
     */
    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and workHeaderSequence <= 0")
    List<WorkHeader> loadNewWorkHeaders();

    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and workHeaderSequence <= 0")
    LiveData<List<WorkHeader>> loadLiveNewWorkHeaders();

    /**
     * In SQLite -3 % 2 is -1, so negative odd numbers still match here, while a NULL addressNumber
     * yields NULL and matches neither this query nor the even one. With sortAsc true the first
     * CASE gives the sequence and the second gives NULL for every row; with false the first is all
     * NULL, so sequences 1, 3, 5 come back as 5, 3, 1.
     */
    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'WO', 'WO_SINGLE') and addressNumber%2!=0 order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    List<WorkHeader> loadOddWorkHeaders(boolean sortAsc);

    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'WO', 'WO_SINGLE') and addressNumber%2!=0 order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    LiveData<List<WorkHeader>> loadLiveOddWorkHeaders(boolean sortAsc);

    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'WO', 'WO_SINGLE') and addressNumber%2==0 order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    List<WorkHeader> loadEvenWorkHeaders(boolean sortAsc);

    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'WO', 'WO_SINGLE') and addressNumber%2==0 order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    LiveData<List<WorkHeader>> loadLiveEvenWorkHeaders(boolean sortAsc);

    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    List<WorkHeader> loadWorkHeaders(boolean sortAsc);

    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE')order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    LiveData<List<WorkHeader>> loadLiveWorkHeaders(boolean sortAsc);

    /**
     * Filters on a fixed statusId of 2 rather than on a parameter as
     * loadAssumptiveMissedSkippedWorkHeaders does.
     */
    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and statusId = 2 order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    List<WorkHeader> loadSkippedWorkHeaders(boolean sortAsc);

    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and statusId = 2 order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    LiveData<List<WorkHeader>> loadLiveSkippedWorkHeaders(boolean sortAsc);

    /**
     * Needs both completed and successful to be 0, so a row that is completed but not successful
     * is left out.
     */
    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and completed = 0 and successful = 0 order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    List<WorkHeader> loadMissedWorkHeaders(boolean sortAsc);

    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and completed = 0 and successful = 0 order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    LiveData<List<WorkHeader>> loadLiveMissedWorkHeaders(boolean sortAsc);

    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and completed = 1 order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    List<WorkHeader> loadCompleteWorkHeaders(boolean sortAsc);

    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and completed = 1 order by CASE WHEN :sortAsc = 1 then workHeaderSequence END ASC, CASE WHEN :sortAsc = 0 then workHeaderSequence END DESC")
    LiveData<List<WorkHeader>> loadLiveCompleteWorkHeaders(boolean sortAsc);

    /**
     * LIKE adds no wildcards, so the caller must put % around the term to match substrings; SQLite
     * LIKE ignores case only for ASCII letters, and accountNumber is compared as text.
     */
    @Query("SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and (siteName like :search or accountNumber like :search or siteAddress like :search) order by workHeaderSequence asc")
    List<WorkHeader> loadSearchWorkHeaders(String search);

    @Query("SELECT * FROM WorkHeader WHERE workReferenceNumber = 'INSPECTION' and workDescription like :inspectionType")
    List<WorkHeader> getInspectionHeader(String inspectionType);

    @Query("UPDATE WorkHeader SET workHeaderSequence = :newSequence WHERE workHeaderID = :workHeaderId")
    void updateHeaderSequence(long workHeaderId, int newSequence);

    @Query("UPDATE WorkHeader SET completed = :complete, successful = :success WHERE workHeaderID = :workHeaderId")
    void updateHeaderCompleteSuccess(long workHeaderId, boolean complete, boolean success);

    @Query("UPDATE WorkHeader SET startedAt = :startTime WHERE workHeaderID = :workHeaderId")
    void updateHeaderStartTime(long workHeaderId, long startTime);

    @Query("UPDATE WorkHeader SET finishedAt = :finishTime WHERE workHeaderID = :workHeaderId")
    void updateHeaderFinishTime(long workHeaderId, long finishTime);

    /**
     * Puts the elapsed-time text into siteAddress, overwriting the address, and marks the header
     * completed and successful in one statement.
     */
    @Query("UPDATE WorkHeader SET siteAddress = :elapsedText, completed = 1, successful = 1 WHERE workHeaderID = :workHeaderID")
    void updateTimerHeader(long workHeaderID, String elapsedText);

    @Query("DELETE FROM WorkHeader WHERE workHeaderID = :workHeaderID")
    void delete(long workHeaderID);

}
