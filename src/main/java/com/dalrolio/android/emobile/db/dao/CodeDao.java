/*
 * Declares the Room queries for the Code table of selectable codes and for the VendorCode table
 * that links codes to vendors. Inserts replace any row with the same key, and each clear empties
 * its whole table.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.VendorCode;

import java.util.List;

/**
 * Codes and the vendor codes that tie them to vendors. The boolean of the getCodes queries picks
 * material codes (true) or the others.
 */
@Dao
public interface CodeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(Code... codes);

    @Query("DELETE FROM Code")
    void clear();

    @Query("SELECT COUNT(id) FROM Code")
    int getCount();

    /**
     * Both getCodes overloads sort by sortOrder. The overload that takes codeId still returns a
     * list, which is empty when no row matches.
     */
    @Query("SELECT * FROM Code WHERE isMaterial = :isMaterial ORDER BY sortOrder ASC")
    List<Code> getCodes(boolean isMaterial);

    @Query("SELECT * FROM Code WHERE id = :codeId AND isMaterial = :isMaterial ORDER BY sortOrder ASC")
    List<Code> getCodes(int codeId, boolean isMaterial);

    /**
     * The codes the vendor takes, through VendorCode.
     */
    @Query("SELECT Code.* FROM Code INNER JOIN VendorCode ON Code.id = VendorCode.codeId WHERE VendorCode.vendorId = :vendorId AND Code.isMaterial = :isMaterial ORDER BY Code.sortOrder ASC")
    List<Code> getCodesForVendor(boolean isMaterial, int vendorId);

    /**
     * getCodesExtra and getLiveCodes run the same query. The live version runs it again each time
     * the Code table is written.
     */
    @Query("SELECT * FROM Code WHERE isWorkExtra = 1 ORDER BY sortOrder ASC")
    List<Code> getCodesExtra();

    @Query("SELECT * FROM Code WHERE isWorkExtra = 1 ORDER BY sortOrder ASC")
    LiveData<List<Code>> getLiveCodes();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVendorCodes(VendorCode... vendorCodes);

    @Query("DELETE FROM VendorCode")
    void clearVendorCodes();
}
