/*
 * Room row that holds one report string under a long id chosen by the caller. The only constructor
 * takes that id, so every row is built with its key already in place.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DVIRData {

    @PrimaryKey @NonNull
    public long id;

    public String report;

    public DVIRData(long id) {
        this.id = id;
    }

    //Accessors
    @NonNull
    public long getId(long currentId) {
        return id;
    }

    public String getReport() {
        return report;
    }

    //Mutators
    public void setId(@NonNull long id) {
        this.id = id;
    }

    public void setReport(String report) {
        this.report = report;
    }

}
