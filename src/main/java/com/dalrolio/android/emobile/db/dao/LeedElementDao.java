/*
 * Declares the LeedElement table's Room operations: a replacing bulk insert, a delete of every
 * row, and a load ordered by sortBy, lowest first.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.LeedElement;

import java.util.List;

@Dao
public interface LeedElementDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(LeedElement... elements);

    @Query("DELETE FROM LeedElement")
    void clear();

    @Query("SELECT * FROM LeedElement ORDER BY sortBy ASC")
    List<LeedElement> load();
}
