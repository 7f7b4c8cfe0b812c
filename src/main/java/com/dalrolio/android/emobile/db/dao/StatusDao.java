/*
 * Declares the Room queries for the Status table: a replacing bulk insert, a delete of every row,
 * and three reads that filter by requirePicture or by id, or return every row by ascending
 * sortOrder.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.Status;

import java.util.List;

@Dao
public interface StatusDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(Status... statuses);

    @Query("DELETE from Status")
    void clear();

    @Query("select * from Status where requirePicture=:requirePic")
    List<Status> getStatuses(boolean requirePic);

    @Query("select * from Status where id= :lockedOut")
    List<Status> getStatus(int lockedOut);

    @Query("select * from Status order by sortOrder ASC")
    List<Status> getStatuses();
}
