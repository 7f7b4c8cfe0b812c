/*
 * Declares Vehicle table access: replace-on-conflict inserts, clearing the table, reading all
 * vehicles ordered by number or one by id, counting ids, and setting lockedOut to 1 for a given
 * id.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.Vehicle;

import java.util.List;

@Dao
public interface VehicleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(Vehicle... vehicles);

    @Query("DELETE FROM Vehicle")
    void clear();

    @Query("select * from Vehicle order by number")
    List<Vehicle> getVehicles();

    @Query("SELECT COUNT(id) FROM Vehicle")
    int getCount();

    @Query("select * from Vehicle where id=:vehicleId order by number")
    List<Vehicle> getVehicle(int vehicleId);

    @Query("UPDATE Vehicle SET lockedOut = 1 where id=:vehicleID")
    void update(int vehicleID);
}
