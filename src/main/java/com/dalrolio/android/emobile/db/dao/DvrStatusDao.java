/*
 * Declares DvrStatus access per vehicle: insertOrReplace writes a batch and replaces rows that
 * clash on a key. getDvrStatuses lists a vehicle's statuses, and getDvrStatus narrows them by
 * statusId but still returns a list.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.DvrStatus;

import java.util.List;

@Dao
public interface  DvrStatusDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(DvrStatus... dvrStatuses);

    @Query("select * from DvrStatus where vehicleId=:vehicleId")
    List<DvrStatus> getDvrStatuses(String vehicleId);

    @Query("select * from DvrStatus where statusId=:statusId and vehicleId=:vehicleId")
    List<DvrStatus> getDvrStatus(int statusId, String vehicleId);
}
