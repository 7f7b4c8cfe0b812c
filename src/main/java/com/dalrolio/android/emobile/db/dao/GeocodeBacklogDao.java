/*
 * Declares Room operations on GeocodeBacklog: load returns every row by ascending newDateTime,
 * insertOrUpdate replaces on key conflict, and delete removes the row matching the entity's key.
 */
package com.dalrolio.android.emobile.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.GeocodeBacklog;

import java.util.List;

@Dao
public interface GeocodeBacklogDao {

    @Query("SELECT * FROM GeocodeBacklog ORDER BY newDateTime")
    List<GeocodeBacklog> load();

    @Insert(onConflict = REPLACE)
    void insertOrUpdate(GeocodeBacklog... geocodeBacklog);

    @Delete
    void delete(GeocodeBacklog geocodeBacklog);
}
