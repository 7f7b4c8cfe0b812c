/*
 * Declares Room access to the ImageEvent table, where sent is a 0/1 flag: pending images are
 * listed, marked sent by URI, then deleted by clear.
 */
package com.dalrolio.android.emobile.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.ImageEvent;

import java.util.List;

@Dao
public interface ImageEventDao {

    @Query("SELECT * from ImageEvent where sent = 0")
    List<ImageEvent> getImageEvents();

    @Insert(onConflict = REPLACE)
    void insertOrUpdate(ImageEvent... images);

    /**
     * Marks every row with this uri when more than one row shares it.
     */
    @Query("update ImageEvent SET sent = 1 where uri=:imageUri")
    void updateSent(String imageUri);

    @Query("delete from ImageEvent where sent = 1")
    void clear();

}
