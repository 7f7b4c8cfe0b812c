/*
 * Implements WorkRequestDao on a RoomDatabase, building one insert adapter and one delete adapter
 * in the constructor and reusing them for every call. Writes run inside a transaction that is
 * marked successful only after the statement returns, so an exception rolls the write back. Reads
 * bind the header id, walk a cursor and copy each column into a new WorkRequest. Each method first
 * asserts it is not inside a suspending transaction.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.db.entity.WorkRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkRequestDao_Impl implements WorkRequestDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WorkRequest> __insertionAdapterOfWorkRequest;

  public final EntityDeletionOrUpdateAdapter<WorkRequest> __deletionAdapterOfWorkRequest;

  public WorkRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkRequest = new EntityInsertionAdapter<WorkRequest>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, which lets SQLite choose a key when id is the integer
        // primary key, instead of replacing a row whose id is 0; any other id replaces the row
        // with that id.
        return "INSERT OR REPLACE INTO `WorkRequest` (`id`,`workHeaderId`,`eventType`,`severity`,`message`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkRequest value) {
        // Positions follow the column list in createQuery: id 1, workHeaderId 2, eventType 3,
        // severity 4, message 5; null strings go through bindNull instead of bindString.
        stmt.bindLong(1, value.getId());
        if (value.workHeaderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.workHeaderId);
        }
        if (value.eventType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventType);
        }
        stmt.bindLong(4, value.severity);
        if (value.message == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.message);
        }
      }
    };
    this.__deletionAdapterOfWorkRequest = new EntityDeletionOrUpdateAdapter<WorkRequest>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the row, so the other fields of the passed object have no effect on
        // what is deleted.
        return "DELETE FROM `WorkRequest` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkRequest value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertOrUpdate(WorkRequest request) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkRequest.insert(request);
      // Without this call endTransaction rolls the insert back, which is what happens when insert
      // throws before reaching it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WorkRequest workRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the bound delete; an id with no matching row deletes nothing.
      __deletionAdapterOfWorkRequest.handle(workRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WorkRequest> getRequests(String workHeaderId) {
    final String _sql = "SELECT * FROM WorkRequest WHERE workHeaderId = ?";
    // acquire hands out a pooled query sized for one argument, and release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and because NULL = NULL is not true in SQL, the query then returns an
    // empty list rather than the rows whose workHeaderId is null.
    if (workHeaderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workHeaderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; a missing column throws instead of
      // yielding -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkHeaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "workHeaderId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfSeverity = CursorUtil.getColumnIndexOrThrow(_cursor, "severity");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      // Sized from the cursor's row count; no rows gives an empty list, never null.
      final List<WorkRequest> _result = new ArrayList<WorkRequest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkRequest _item;
        _item = new WorkRequest();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        // String columns are checked with isNull so that a stored NULL stays null in the object.
        if(_cursor.isNull(_cursorIndexOfWorkHeaderId)) {
          _item.workHeaderId = null;
        } else {
          _item.workHeaderId = _cursor.getString(_cursorIndexOfWorkHeaderId);
        }
        if(_cursor.isNull(_cursorIndexOfEventType)) {
          _item.eventType = null;
        } else {
          _item.eventType = _cursor.getString(_cursorIndexOfEventType);
        }
        _item.severity = _cursor.getInt(_cursorIndexOfSeverity);
        if(_cursor.isNull(_cursorIndexOfMessage)) {
          _item.message = null;
        } else {
          _item.message = _cursor.getString(_cursorIndexOfMessage);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps straight to a long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
