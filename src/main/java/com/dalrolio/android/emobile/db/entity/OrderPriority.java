/*
 * Room row for one order priority, keyed by priorityId, with a display name and a sortBy integer
 * that callers can order rows by.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class OrderPriority {

    @PrimaryKey @NonNull
    public int priorityId;
    public String name;
    /**
     * No ordering is applied here; queries or callers must sort on this value.
     */
    public int sortBy;

    //Accessors
    public String getName() {
        return name;
    }

    public int getPriorityId() {
        return priorityId;
    }

    public int getSortBy() {
        return sortBy;
    }

    //Mutators
    public void setName(String name) {
        this.name = name;
    }

    public void setPriorityId(int priorityId) {
        this.priorityId = priorityId;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

}
