/*
 * Declares DvrWifi access keyed by vehicleId. insertOrUpdate writes whole rows with replace on
 * conflict, four update queries each change a single column, and two getDvrWifi overloads list one
 * vehicle's rows or every row.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.DvrWifi;

import java.util.List;

@Dao
public interface  DvrWifiDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(DvrWifi... dvrWifis);

    /**
     * Each update touches every row whose vehicleId matches and leaves the other columns as they
     * were; with no matching row nothing changes and no row is created.
     */
    @Query("update DvrWifi set dvrWifiSsid=:ssid where vehicleId=:vehicleId")
    void updateDvrSsid(String vehicleId, String ssid);

    @Query("update DvrWifi set dvrWifiPassword=:password where vehicleId=:vehicleId")
    void updateDvrPassword(String vehicleId, String password);

    @Query("update DvrWifi set dvrBackupCamId=:backupCamId where vehicleId=:vehicleId")
    void updateDvrBackupCamId(String vehicleId, int backupCamId);

    @Query("update DvrWifi set dvrPrimaryCamId=:primaryCamId where vehicleId=:vehicleId")
    void updateDvrPrimaryCamId(String vehicleId, int primaryCamId);

    @Query("select * from DvrWifi where vehicleId = :vehicleId")
    List<DvrWifi> getDvrWifi(String vehicleId);

    @Query("select * from DvrWifi")
    List<DvrWifi> getDvrWifi();

}
