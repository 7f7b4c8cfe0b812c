/*
 * Declares the Room access to the Vendor table: an insert that replaces on conflict, reads sorted
 * by name, a lookup by id and a delete of every row. VendorDao_Impl supplies the bodies.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.Vendor;

import java.util.List;

/**
 * Room dao object for Vendor table.
 */
@Dao
public interface VendorDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(Vendor... user);

    @Query("select * from Vendor order by name")
    List<Vendor> getVendors();

    @Query("select * from Vendor where id =:vendorId")
    List<Vendor> getVendor(String vendorId);

    /**
     * Booleans are stored as 0 or 1, so isFuel=0 keeps only the vendors whose isFuel is false.
     */
    @Query("select * from Vendor where isFuel=0 order by name")
    List<Vendor> getMaterialVendors();

    @Query("DELETE FROM Vendor")
    void clear();
}
