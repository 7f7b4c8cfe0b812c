/*
 * Room entity for one work request record, tied to a work header id held as a String and carrying
 * a severity, an event type and a message, exposed through plain getters and setters.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class WorkRequest {

    @PrimaryKey(autoGenerate = true)
    public long workRequestId;

    public String workHeaderId;

    public int severity;

    public String eventType;

    public String message;

    public long getId() {
        return workRequestId;
    }

    public void setId(long id) {
        this.workRequestId = id;
    }

    public String getWorkHeaderId() {
        return workHeaderId;
    }

    public void setWorkHeaderId(String workHeaderId) {
        this.workHeaderId = workHeaderId;
    }

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
