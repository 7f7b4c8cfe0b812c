/*
 * Declares one query that returns every VendorCode row whose vendorId equals the given id.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.VendorCode;

import java.util.List;

@Dao
public interface VendorCodeDao {
    @Query("select * from VendorCode where vendorId=:vId")
    List<VendorCode> getVendorCode(int vId);
}
