/*
 * Declares Room access to DocumentState: insert or replace one or more rows, delete a given row,
 * list rows matching both a workHeaderId and a fileName, or list every row.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.db.entity.DocumentState;

import java.util.List;

@Dao
public interface DocumentStateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(DocumentState... documentState);

    @Delete
    void delete(DocumentState documentState);

    /**
     * Both conditions must match, so a row is returned only when its workHeaderId and its fileName
     * both equal the arguments.
     */
    @Query("SELECT * FROM DocumentState where workHeaderId=:mWorkHeaderId and fileName =:fileName")
    List<DocumentState> getDocuments(String mWorkHeaderId, String fileName);

    @Query("SELECT * FROM DocumentState")
    List<DocumentState> getDocuments();
}
