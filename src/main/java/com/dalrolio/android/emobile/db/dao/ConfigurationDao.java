/*
 * Declares Room access to Configuration rows: a batch insert that replaces rows with the same key,
 * a clear that empties the table, and a read of all rows with no ordering.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.Configuration;

import java.util.List;

@Dao
public interface ConfigurationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(Configuration... configuration);

    @Query("DELETE FROM Configuration")
    void clear();

    @Query("SELECT * FROM Configuration")
    List<Configuration> getConfigurations();
}
