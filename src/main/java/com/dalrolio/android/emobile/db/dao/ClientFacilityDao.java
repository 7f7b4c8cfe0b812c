/*
 * Declares Room access to ClientFacility rows grouped by their type column: a batch insert that
 * replaces clashing rows, a read of one type, and a delete that clears one type.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.webcore.models.ClientFacility;

import java.util.List;

@Dao
public interface ClientFacilityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(ClientFacility... clientFacilities);

    @Query("SELECT * FROM ClientFacility WHERE type = :type")
    List<ClientFacility> getClientFacilities(String type);

    @Query("DELETE FROM ClientFacility WHERE type = :type")
    void clear(String type);
}
