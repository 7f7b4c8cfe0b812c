/*
 * Room row for one chat message that belongs to a driver and a work item, with read and reply
 * flags. A ChatMessage is copied in through setChatMessage. driverId and workId must be set
 * separately. Room assigns id on insert.
 */
package com.dalrolio.android.emobile.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.io.model.ChatMessage;

@Entity
public class ChatState {

    /**
     * Stays 0 until insert; Room treats 0 as unset and generates the key.
     */
    @PrimaryKey(autoGenerate = true) @NonNull
    public int id;

    public String driverId;
    public String workId;
    public String content;
    public String fromUsername;
    public String timestamp;
    public String messageId;
    public boolean replyStatus;
    public boolean readStatus;

    /**
     * Both flags start false, so a newly built message counts as unread and unanswered. Java would
     * default them to false anyway, so these calls only make that explicit.
     */
    public ChatState() {
        setReadStatus(false);
        setReplyStatus(false);
    }

    //Methods
    public void setChatMessage(ChatMessage message) {
        // Copies four fields from the wire message. If message.User is null, this throws a
        // NullPointerException before the timestamp is set.
        setMessageId(message.Id);
        setContent(message.Content);
        setFromUsername(message.User.Name);
        setTimestamp(message.When);
    }

    //Accessors
    public String getContent() {
        return content;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public int getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getWorkId() {
        return workId;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public boolean isReplyStatus() {
        return replyStatus;
    }

    //Mutators
    public void setContent(String content) {
        this.content = content;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageId(@NonNull String messageId) {
        this.messageId = messageId;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public void setReplyStatus(boolean replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

}
