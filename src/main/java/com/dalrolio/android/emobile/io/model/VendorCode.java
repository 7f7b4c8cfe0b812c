package com.dalrolio.android.emobile.io.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Ties a Code to a Vendor that takes it, row of table VendorCode.
 */
@Entity
public class VendorCode {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public int codeId;
    public int vendorId;
}
