/*
 * Declares the operations on RecordedExtras rows: a replacing insert of one row, a list of the
 * rows for one work header, a delete of one row by id, and a clear of the whole table.
 */
package com.dalrolio.android.emobile.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.RecordedExtras;

import java.util.List;

@Dao
public interface RecordedExtrasDao {

    @Insert(onConflict = REPLACE)
    void insertOrUpdate(RecordedExtras extras);

    @Query("SELECT * FROM RecordedExtras WHERE workHeaderId = :headerId")
    List<RecordedExtras> load(long headerId);

    @Query("DELETE FROM RecordedExtras")
    void clear();

    @Query("DELETE FROM RecordedExtras where id = :extraId")
    void delete(long extraId);
}
