/*
 * Reads one WorkDetailState by matching headerId against its id column, and writes one with
 * replace-on-conflict, so saving again overwrites the conflicting row.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.WorkDetailState;

@Dao
public interface WorkDetailStateDao {
    @Query("SELECT * FROM workdetailstate WHERE id = :headerId")
    WorkDetailState load(long headerId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(WorkDetailState workDetailState);
}
