/*
 * Declares User table access: a replace-on-conflict insert of any number of users, deletion of all
 * users, and a list of every Name value.
 */
package com.dalrolio.android.emobile.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalrolio.android.emobile.io.model.User;

import java.util.List;

@Dao
public interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(User... users);

    @Query("DELETE FROM User")
    void clear();

    @Query("SELECT Name from User")
    List<String> getUsernames();
}
