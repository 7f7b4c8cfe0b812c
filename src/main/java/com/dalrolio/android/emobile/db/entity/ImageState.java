/*
 * Room row that tracks one image through upload. It records where the image sits on the device,
 * its category, name, note and timestamp, the work header and detail it belongs to, and the URL it
 * is uploaded to. Three flags, all starting false, record upload progress. setCategory can take a
 * WorkTypes value and map it onto one of the Categories strings.
 */
package com.dalrolio.android.emobile.db.entity;

import android.net.Uri;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.io.model.WorkTypes;

@Entity
public class ImageState {

    /**
     * Room generates the key on insert. Keep it 0 for new rows so each image gets its own row.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String filePath;
    public String imageUri;
    public String category;
    public String fileName;
    public String note;
    public String timestamp;
    public String s3UploadUrl; //Url where the image is uploaded
    public long workHeaderId;
    public long workDetailId;

    /**
     * Explicit false defaults mean a new row records no upload step as done. Each flag is set
     * independently through its own setter.
     */
    public boolean fileUpload = false;
    public boolean fileDataUpload = false;
    public boolean uploadReady = false;

    //Accessors
    public String getCategory() {
        return category;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getNote() {
        return note;
    }

    public String getS3UploadUrl() {
        return s3UploadUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public long getWorkDetailId() {
        return workDetailId;
    }

    public long getWorkHeaderId() {
        return workHeaderId;
    }

    public boolean isFileDataUpload() {
        return fileDataUpload;
    }

    public boolean isFileUpload() {
        return fileUpload;
    }

    public boolean isUploadReady() {
        return uploadReady;
    }

    //Mutators
    public void setCategory(WorkTypes type) {
        // Maps a work type to a stored category. PRETRIP or POSTTRIP give Categories.INSPECTION,
        // RR gives ROUTE, WO or WO_SINGLE give ORDER, and TIMER, ALERT or NONE give GENERAL. A
        // null type throws NullPointerException from the switch.
        switch (type) {
            case PRETRIP:
            case POSTTRIP:
                this.category = Categories.INSPECTION;
                break;

            case RR:
                this.category = Categories.ROUTE;
                break;

            case WO:
            case WO_SINGLE:
                this.category = Categories.ORDER;
                break;

            case TIMER:
            case ALERT:
            case NONE:
                this.category = Categories.GENERAL;
                break;

            // Any other WorkTypes value leaves category as it was, which may still be null.
            default:
                break;
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFileDataUpload(boolean fileDataUpload) {
        this.fileDataUpload = fileDataUpload;
    }

    public void setFileName(String imageName) {
        this.fileName = imageName;
    }

    public void setFilePath(String imageFilePath) {
        this.filePath = imageFilePath;
    }

    public void setFileUpload(boolean fileUpload) {
        this.fileUpload = fileUpload;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setNote(String imageNote) {
        this.note = imageNote;
    }

    public void setS3UploadUrl(String s3UploadUrl) {
        this.s3UploadUrl = s3UploadUrl;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadReady(boolean uploadReady) {
        this.uploadReady = uploadReady;
    }

    public void setWorkDetailId(long workDetailId) {
        this.workDetailId = workDetailId;
    }

    public void setWorkHeaderId(long workHeaderId) {
        this.workHeaderId = workHeaderId;
    }

    //Methods
    public void setImageFile(Uri uri) {
        imageUri = uri.getPath();
        filePath = uri.toString();
    }

    //Categories
    public static class Categories {
        public static String INSPECTION = "Inspection";
        public static String GENERAL = "Image";
        public static String ROUTE = "Route";
        public static String SCALE = "Scale";
        public static String ORDER = "Order";
    }

}
