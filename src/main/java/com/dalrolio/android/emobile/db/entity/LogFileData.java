/*
 * Room row that records a log file under its unique name, with its location and a long creation
 * time.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class LogFileData {

    @PrimaryKey @NonNull
    public String fileName;

    public String fileLocation;
    public long creationTime;

}
