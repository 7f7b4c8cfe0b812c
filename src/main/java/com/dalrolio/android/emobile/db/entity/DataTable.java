/*
 * Room row that pairs an integer id with a name and a synced flag. All three are passed to the
 * single constructor, which Room also uses to build the rows it reads back.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DataTable {

    @PrimaryKey @NonNull
    public int id;

    public String name;
    public boolean synced;

    //Constructors
    public DataTable(int id, String name, boolean synced) {
        this.id = id;
        this.name = name;
        this.synced = synced;
    }

    //Accessors
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSynced() {
        return synced;
    }

    //Mutators
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

}
