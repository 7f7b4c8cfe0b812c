/*
 * Declares Room access to DataTable: list rows whose isSynced value is 0, delete all rows, and
 * insert rows, replacing any row with a clashing key.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.DataTable;

import java.util.List;

@Dao
public interface DataTableDao {

    @Query("SELECT * FROM DataTable WHERE isSynced = 0")
    List<DataTable> getDataTablesNotLoaded();

    @Query("DELETE FROM DataTable")
    void clear();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DataTable... dataTable);
}
