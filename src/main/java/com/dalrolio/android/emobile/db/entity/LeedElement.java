/*
 * Room entity for an element with an id, name, waste flag, sort order and guid, built from a
 * server wire model by fromWireModel. allocation lives only in memory: Room ignores it, so it is
 * lost on a database round trip but kept by Java serialization.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.webcore.models.LeedElementWireModel;

import java.io.Serializable;

/**
 * Room table keyed by id. Serializable so that an allocation dialog keeps its elements when the
 * system recreates it.
 */
@Entity
public class LeedElement implements Serializable {

    @PrimaryKey @NonNull
    public int id;
    public String name;
    public boolean waste = false;
    public int sortBy;
    public String guid;

    @Ignore
    public int allocation;

    //Methods
    public static LeedElement fromWireModel(LeedElementWireModel wireModel) {
        // Copies id, name, waste and guid. sortBy is not copied and stays 0, and allocation is
        // reset to 0 so a new element starts unallocated.
        LeedElement leedElement = new LeedElement();
        leedElement.setId(wireModel.getId());
        leedElement.setName(wireModel.getName());
        leedElement.setWaste(wireModel.isWaste());
        leedElement.setGuid(wireModel.getGuid());
        leedElement.allocation = 0;

        return leedElement;
    }

    @Override
    public String toString() {
        // Lists every stored column but leaves out allocation, e.g. "LeedElement: Id: 3, name:
        // Glass, isWaste: false, sortBy: 0, guid: ...".
        return "LeedElement: "
                +"Id: " +id
                +", name: " +name
                +", isWaste: " +waste
                +", sortBy: " +sortBy
                +", guid: " +guid;
    }

    //Accessors
    public String getGuid() {
        return guid;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSortBy() {
        return sortBy;
    }

    public boolean isWaste() {
        return waste;
    }

    //Mutators
    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public void setWaste(boolean waste) {
        this.waste = waste;
    }

}
