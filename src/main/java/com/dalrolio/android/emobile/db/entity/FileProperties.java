/*
 * Plain holder of three strings (key, data and extra) that is nested inside FileData. It has no
 * Room annotations and no logic beyond getters and setters.
 */
package com.dalrolio.android.emobile.db.entity;

public class FileProperties {

    public String key;
    public String data;
    public String extra;

    //Accessors
    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    //Mutators
    public void setData(String data) {
        this.data = data;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
