/*
 * Declares the Room queries for stored service orders; ServiceOrderWireModelDao_Impl implements
 * them.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;

import java.util.List;

/**
 * The driver's service orders, by order id (SRV_ID) or customer (C_ID).
 */
@Dao
public interface ServiceOrderWireModelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(ServiceOrderWireModel... serviceOrders);

    @Query("DELETE FROM ServiceOrderWireModel")
    void clear();

    /**
     * Booleans are stored as 1 or 0. clearCompleted(true) deletes the rows whose isCompleted is 1,
     * and clearCompleted(false) deletes those with 0.
     */
    @Query("DELETE FROM ServiceOrderWireModel WHERE isCompleted = :completed")
    void clearCompleted(boolean completed);

    @Query("SELECT * FROM ServiceOrderWireModel WHERE C_ID = :costAccountId")
    List<ServiceOrderWireModel> getServiceOrders(int costAccountId);

    /**
     * Null when no order has that id.
     */
    @Query("SELECT * FROM ServiceOrderWireModel WHERE SRV_ID = :serviceOrderId")
    ServiceOrderWireModel getServiceOrder(Long serviceOrderId);

    /**
     * A null serviceOrderId matches no row, so nothing changes.
     */
    @Query("UPDATE ServiceOrderWireModel SET isCompleted = :status WHERE SRV_ID = :serviceOrderId")
    void updateCompleteStatus(Long serviceOrderId, boolean status);

    /**
     * Sets only requiresSignature on the order whose SRV_ID matches; every other column keeps its
     * value.
     */
    @Query("UPDATE ServiceOrderWireModel SET requiresSignature = :signatureStatus WHERE SRV_ID = :serviceOrderId")
    void update(int serviceOrderId, boolean signatureStatus);
}
