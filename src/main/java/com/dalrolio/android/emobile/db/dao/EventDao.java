/*
 * Declares Room queries over the Event table, where isSent is a 0/1 upload flag: unsent rows are
 * read, updateSent marks them sent with a timestamp, and clear removes the sent ones.
 */
package com.dalrolio.android.emobile.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;

import java.util.List;

@Dao
public interface EventDao {

    @Query("SELECT * from Event order by id asc limit 1")
    List<Event> getFirstEvent();

    /**
     * Returns up to limit unsent events, lowest id first.
     */
    @Query("SELECT * FROM Event WHERE isSent = 0 ORDER BY id ASC LIMIT :limit")
    List<Event> getMostRecentEvents(int limit);

    @Query("SELECT * from Event where eventType = :eventType order by id desc")
    List<Event> getEvents(EventType eventType);

    /**
     * Returns at most one row, the one with the largest sentTime, wrapped in a list that is empty
     * when the table is.
     */
    @Query("SELECT * from Event order by sentTime desc limit 1 ")
    List<Event> getLastUploadedEvent();

    @Query("SELECT * from Event where isSent = 0")
    List<Event> getEvents();

    @Insert(onConflict = REPLACE)
    void insertOrUpdate(Event... event);

    @Query("update Event SET isSent = 1, sentTime=:timestamp where id=:eventId")
    void updateSent(int eventId, long timestamp);

    @Query("delete from Event where isSent = 1")
    void clear();

}
