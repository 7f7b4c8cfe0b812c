/*
 * Room access for WorkRequest rows tied to a header by a text workHeaderId: an insert that
 * replaces on key conflict, a lookup of every request for one header, and a delete by key.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.WorkRequest;

import java.util.List;

@Dao
public interface WorkRequestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(WorkRequest request);

    @Query("SELECT * FROM WorkRequest WHERE workHeaderId = :workHeaderId")
    List<WorkRequest> getRequests(String workHeaderId);
    
    @Delete
    void delete(WorkRequest workRequest);
}
