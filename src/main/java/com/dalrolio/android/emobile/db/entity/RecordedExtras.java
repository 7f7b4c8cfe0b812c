/*
 * Room row for a quantity of an extra code recorded against a work header. Room generates the id
 * on insert, so many rows may share one workHeaderId.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.io.model.Code;

@Entity
public class RecordedExtras {

    @PrimaryKey(autoGenerate = true) @NonNull
    public long id;

    public long workHeaderId;
    public float quantity;

    /**
     * The fields of Code are flattened into this table as columns whose names start with "code",
     * so no separate table or join is needed. A null extraCode stores nulls in those columns.
     */
    @Embedded(prefix = "code")
    public Code extraCode;

    //Accessors
    public Code getExtraCode() {
        return extraCode;
    }

    @NonNull
    public long getId() {
        return id;
    }

    public float getQuantity() {
        return quantity;
    }

    public long getWorkHeaderId() {
        return workHeaderId;
    }

    //Mutators
    public void setExtraCode(Code extraCode) {
        this.extraCode = extraCode;
    }

    public void setId(@NonNull long id) {
        this.id = id;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public void setWorkHeaderId(long workHeaderId) {
        this.workHeaderId = workHeaderId;
    }

}
