/*
 * Room data-access interface for ChatState messages grouped by driverId. It reads a driver's
 * messages in time order, unread only, by message id, the newest five, or per contact, and it also
 * upserts, marks entries replied or read, and deletes a single entry.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.ChatState;

import java.util.List;

@Dao
public interface ChatStateDao {


    @Query("SELECT * from ChatState where driverId = :driverId order by timestamp ASC")
    List<ChatState> getChats(String driverId);

    @Query("SELECT * from ChatState where driverId = :driverId and readStatus = 0")
    List<ChatState> getChatsUnread(String driverId);

    @Query("SELECT * from ChatState where driverId = :driverId and messageId = :messageId")
    List<ChatState> getChats(String driverId, String messageId);

    /**
     * DESC with LIMIT 5 returns at most the five newest, newest first. With seven messages, only
     * the latest five come back, and the most recent is at index 0.
     */
    @Query("SELECT * from ChatState where driverId = :driverId order by timestamp DESC LIMIT 5")
    List<ChatState> getLimitedChats(String driverId);

    /**
     * Besides the contact's own messages, any message whose content starts with '@' is included
     * whatever its sender.
     */
    @Query("SELECT * from ChatState where driverId = :driverId and (fromUsername = :contact or content like '@%') order by timestamp ASC")
    List<ChatState> getChatsByContact(String driverId, String contact);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(ChatState... chats);



    /**
     * This matches on the row id, not on messageId, unlike updateChatRead.
     */
    @Query("Update ChatState SET replyStatus = 1 where id = :id")
    void markChatsReplied(int id);

    /**
     * The filter is messageId alone, not driverId, so every row with that messageId is marked read
     * whichever driver it belongs to.
     */
    @Query("Update ChatState SET readStatus = 1 where messageId = :messageId")
    void updateChatRead(String messageId);

    @Delete
    void delete(ChatState chat);

}
