/*
 * Room row that describes a document attached to a work header: its URL, file name and a note.
 * Room generates the id on insert, so new rows leave it at 0. Several documents can share one
 * workHeaderId.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DocumentState {

    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Stored as text, not as a number.
     */
    public String workHeaderId;
    public String docUrl;
    public String note;
    public String fileName;

    //Accessors
    public String getDocUrl() {
        return docUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getWorkHeaderId() {
        return workHeaderId;
    }

    //Mutators
    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setWorkHeaderId(String workHeaderId) {
        this.workHeaderId = workHeaderId;
    }

}
