/*
 * Plain object, not a Room entity, that describes an uploaded file. It holds a name, category,
 * timestamp, an integer id, a latitude and longitude pair and nested FileProperties. The timestamp
 * is filled when the object is built; the location is filled from an Android Location.
 */
package com.dalrolio.android.emobile.db.entity;

import android.location.Location;

import com.dalrolio.android.emobile.util.NetworkUtils;

public class FileData {

    public String filename;
    public String category;
    public String timestamp;
    public int encoreId;
    public Double location[];
    public FileProperties properties;

    public FileData() {
        // Records the creation time through NetworkUtils.getFormattedDate; a later setTimestamp
        // call overwrites it.
        timestamp = NetworkUtils.getFormattedDate(null);
    }

    //Methods
    public void setLocationPoints(Location location) {
        // Builds a new two-element array: index 0 holds latitude and index 1 holds longitude, e.g.
        // 45.5 and -73.6. A null location throws before any coordinate is stored.
        this.location = new Double[2];
        this.location[0] = location.getLatitude();
        this.location[1] = location.getLongitude();
    }

    //Accessors
    public String getCategory() {
        return category;
    }

    public int getEncoreId() {
        return encoreId;
    }

    public String getFilename() {
        return filename;
    }

    public Double[] getLocation() {
        return location;
    }

    public FileProperties getProperties() {
        return properties;
    }

    public String getTimestamp() {
        return timestamp;
    }

    //Mutators
    public void setCategory(String category) {
        this.category = category;
    }

    public void setEncoreId(int encoreId) {
        this.encoreId = encoreId;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setLocation(Double[] locationPoints) {
        this.location = locationPoints;
    }

    public void setProperties(FileProperties properties) {
        this.properties = properties;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
