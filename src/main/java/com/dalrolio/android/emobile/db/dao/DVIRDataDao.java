/*
 * Declares Room access to DVIRData: fetch at most one row by id, or save one, replacing any row
 * with the same key.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.DVIRData;

@Dao
public interface DVIRDataDao{

    @Query ("SELECT id, report FROM DVIRData WHERE id = :id LIMIT 1")
    DVIRData getDvir(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(DVIRData dvir);

}
