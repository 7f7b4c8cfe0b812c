/*
 * Declares Room operations on LogFileData: a bulk insert that replaces clashing rows, a delete
 * that Room matches by the entity's primary key, and a listing of all rows.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.LogFileData;

import java.util.List;

@Dao
public interface LogFileDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(LogFileData... data);

    @Delete
    void delete(LogFileData data);

    /**
     * Newest file first.
     */
    @Query("SELECT * FROM LogFileData ORDER BY creationTime DESC")
    List<LogFileData> getLogFileDatas();
}
