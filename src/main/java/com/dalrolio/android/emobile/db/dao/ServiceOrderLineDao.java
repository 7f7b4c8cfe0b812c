/*
 * Declares the Room queries for service order lines; ServiceOrderLineDao_Impl implements them.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.webcore.models.ServiceOrderLineModel;

import java.util.List;

/**
 * Lines of the stored service orders; a line's workHeaderID is its order's SRV_ID.
 */
@Dao
public interface ServiceOrderLineDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(ServiceOrderLineModel... lines);

    @Query("DELETE FROM ServiceOrderLineModel")
    void clear();

    /**
     * A null serviceOrderId binds SQL NULL, and workHeaderID = NULL matches no row, so the list
     * comes back empty.
     */
    @Query("SELECT * FROM ServiceOrderLineModel WHERE workHeaderID = :serviceOrderId")
    List<ServiceOrderLineModel> getLinesForServiceOrder(Long serviceOrderId);
}
