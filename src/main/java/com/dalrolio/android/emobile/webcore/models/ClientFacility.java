/*
 * Facility record returned by getFacilities and stored as a Room table keyed by the string Id. The
 * id constructor sets name and type to empty strings and leaves location null. The no-argument
 * constructor leaves everything unset, including the @NonNull Id and name, so both must be filled
 * before the row is inserted.
 */
package com.dalrolio.android.emobile.webcore.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ClientFacility {
    @NonNull
    @PrimaryKey
    public String Id;
    public float[] location;
    @NonNull
    public String name;
    public String type;

    public ClientFacility(@NonNull String id) {
        this.Id = id;
        location = null;
        type = "";
        name = "";
    }

    public ClientFacility() {
    }

    @NonNull
    public String getId() {
        return Id;
    }

    public float[] getLocation() {
        return location;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setId(@NonNull String id) {
        Id = id;
    }

    public void setLocation(float[] location) {
        this.location = location;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
