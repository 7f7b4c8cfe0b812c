/*
 * Declares the RouteExtra operations: a replacing insert, a lookup by routeId and a full clear.
 * Three updates each set one column (materialVendorId, materialTransCodeId or skipStatus) on the
 * rows for a routeId.
 */
package com.dalrolio.android.emobile.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.RouteExtra;

@Dao
public interface RouteExtraDao {

    @Insert(onConflict = REPLACE)
    void insertOrUpdate(RouteExtra routeExtra);

    /**
     * The update touches only existing rows, so a routeId with no row changes nothing.
     */
    @Query("update RouteExtra set materialVendorId =:vendorId where routeId=:routeId")
    void setDefaultMaterialVendorId(int vendorId, int routeId);

    @Query("update RouteExtra set materialTransCodeId =:codeId where routeId=:routeId")
    void setDefaultMaterialTransCodeId(int codeId, int routeId);

    @Query("update RouteExtra set skipStatus =:statusId where routeId=:routeId")
    void setDefaultSkipId(int statusId, int routeId);

    @Query("SELECT * FROM RouteExtra WHERE routeId = :routeId")
    RouteExtra load(long routeId);

    @Query("DELETE FROM RouteExtra")
    void clear();
}
