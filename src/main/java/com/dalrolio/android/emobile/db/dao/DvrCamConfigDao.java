/*
 * Declares DvrCamConfig queries by vehicle: insertOrReplace writes a batch and replaces rows that
 * clash on a key, getDvrCamConfigs lists one vehicle's configs, and clear deletes all of them.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.DvrCamConfig;

import java.util.List;

@Dao
public interface  DvrCamConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(DvrCamConfig... camConfigs);

    @Query("select * from DvrCamConfig where vehicleId = :vehicleId")
    List<DvrCamConfig> getDvrCamConfigs(String vehicleId);

    @Query("delete from DvrCamConfig where vehicleId = :vehicleId")
    void clear(String vehicleId);
}
