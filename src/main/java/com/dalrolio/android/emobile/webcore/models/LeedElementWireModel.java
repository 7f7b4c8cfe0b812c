/*
 * Element entry from Utilities/LeedElements. Gson fills its private fields by field name, and the
 * class adds getters, setters and a toString listing id, name, isWaste, sortBy and guid. @Keep
 * stops code shrinking from renaming the fields, so the JSON keys still match them.
 */
package com.dalrolio.android.emobile.webcore.models;

import androidx.annotation.Keep;

@Keep
public class LeedElementWireModel {
    private String guid;
    private int id;
    private String name;
    private int sortBy;
    /**
     * Gson matches the JSON key isWaste to this field; the accessor names setWaste and isWaste
     * play no part in mapping.
     */
    private boolean isWaste;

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
        return isWaste;
    }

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
        isWaste = waste;
    }

    @Override
    public String toString() {
        return "LeedElementWireModel: " +
                "Id: " + id +
                ", name: " + name +
                ", isWaste: " + isWaste +
                ", sortBy: " + sortBy +
                ", guid: " + guid;
    }
}
