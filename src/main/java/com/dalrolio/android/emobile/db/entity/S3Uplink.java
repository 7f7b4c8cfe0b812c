package com.dalrolio.android.emobile.db.entity;

/**
 * Plain model, not a Room entity. expires is kept as a string and is not parsed here.
 */
public class S3Uplink {

    public String url; //Url to where files are uploaded
    public String expires; //Date and/or time of when this uplink expires
    public String uuid;

    //Accessors
    public String getExpires() {
        return expires;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    //Mutators
    public void setExpires(String expirationDate) {
        this.expires = expirationDate;
    }

    public void setUrl(String urlString) {
        this.url = urlString;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
