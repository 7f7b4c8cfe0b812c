/*
 * Room data-access interface for the ActuatorWire table that upserts any number of rows, reads all
 * rows or only those of one channel, and clears the table.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.ActuatorWire;

import java.util.List;

@Dao
public interface ActuatorWireDao {

    /**
     * REPLACE removes a row that clashes on a unique key and inserts the new one, so a repeated
     * key overwrites the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(ActuatorWire... actuatorWires);

    @Query("SELECT * FROM ActuatorWire")
    List<ActuatorWire> getActuatorWires();

    @Query("DELETE FROM ActuatorWire")
    void deleteActuatorWires();

    /**
     * A list is returned because the filter may match no rows or several.
     */
    @Query("SELECT * FROM ActuatorWire WHERE channel = :channel")
    List<ActuatorWire> getActuatorWire(int channel);

}
