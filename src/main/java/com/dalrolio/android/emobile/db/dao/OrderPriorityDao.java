/*
 * Declares how OrderPriority rows are written, replacing any row with a clashing key, and read
 * back one at a time by PriorityId.
 */
package com.dalrolio.android.emobile.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.OrderPriority;

@Dao
public interface OrderPriorityDao {

    @Insert(onConflict = REPLACE)
    void insertOrUpdate(OrderPriority... orderPriority);

    @Query("select * from OrderPriority where PriorityId = :priority")
    OrderPriority getOrderPriority(int priority);

}
