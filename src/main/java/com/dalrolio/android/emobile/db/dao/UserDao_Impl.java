/*
 * Implements UserDao on a RoomDatabase with one insertion adapter and one shared delete statement,
 * both built in the constructor. insertOrUpdate and clear each run in their own transaction.
 * getUsernames reads the single Name column into a list of strings. Active is stored as 1 or 0,
 * and the three text fields may be NULL.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.io.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {

  public final RoomDatabase database;

  public final EntityInsertionAdapter<User> insertionAdapterOfUser;

  public final SharedSQLiteStatement preparedStmtOfClear;

  public UserDao_Impl(RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    insertionAdapterOfUser = new EntityInsertionAdapter<User>(roomDatabase) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL before the insert; for example, getId() 0
        // writes NULL to id, while 5 writes 5.
        return "INSERT OR REPLACE INTO `User` (`id`,`Name`,`Active`,`Status`,`LastActivity`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        if (value.Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.Name);
        }
        final int _tmp;
        // Active is stored as 1 for true and 0 for false.
        _tmp = value.Active ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Status and LastActivity, like Name, become SQL NULL when null.
        if (value.Status == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Status);
        }
        if (value.LastActivity == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.LastActivity);
        }
      }
    };
    preparedStmtOfClear = new SharedSQLiteStatement(roomDatabase) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM User";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(User... users) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Every user in the call is written in this one transaction; a failure on any of them rolls
      // back the whole call.
      insertionAdapterOfUser.insert(users);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // Released in finally after the transaction ends, which returns the shared statement for reuse
    // even if the delete fails.
    final SupportSQLiteStatement _stmt = preparedStmtOfClear.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<String> getUsernames() {
    final String _sql = "SELECT Name from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Sized to the row count; an empty table yields an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is Name, the only selected column; a NULL Name is added as a null entry rather
        // than skipped, so the list size equals the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because these columns need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
