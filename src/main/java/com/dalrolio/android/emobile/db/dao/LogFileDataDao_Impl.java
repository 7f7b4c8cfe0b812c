/*
 * Stores, deletes and lists log file records in the LogFileData table through a Room database. The
 * constructor builds two statement adapters once. The insert adapter replaces any row whose key
 * clashes, and the delete adapter matches on fileName alone. Each write runs inside a transaction
 * that commits only if setTransactionSuccessful is reached. The read walks a cursor into new
 * LogFileData objects, newest first.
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

import com.dalrolio.android.emobile.db.entity.LogFileData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogFileDataDao_Impl implements LogFileDataDao {
  // Every statement runs against this database. Each method first asserts that it is not inside a
  // suspending transaction, because these calls block.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LogFileData> __insertionAdapterOfLogFileData;

  public final EntityDeletionOrUpdateAdapter<LogFileData> __deletionAdapterOfLogFileData;

  public LogFileDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogFileData = new EntityInsertionAdapter<LogFileData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE turns a clash on the table's key into delete-then-write, so inserting
        // the same key twice keeps one row with the later values.
        return "INSERT OR REPLACE INTO `LogFileData` (`fileName`,`fileLocation`,`creationTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogFileData value) {
        // Null strings are bound as SQL NULL because bindString does not take null.
        if (value.fileName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.fileName);
        }
        if (value.fileLocation == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileLocation);
        }
        // creationTime is a primitive long, so it is always bound; getLogFileDatas sorts on this
        // column.
        stmt.bindLong(3, value.creationTime);
      }
    };
    this.__deletionAdapterOfLogFileData = new EntityDeletionOrUpdateAdapter<LogFileData>(__db) {
      @Override
      public String createQuery() {
        // Only fileName is matched, so every row with that name goes, whatever its location or
        // time. A null fileName binds NULL, and `= NULL` matches no row.
        return "DELETE FROM `LogFileData` WHERE `fileName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogFileData value) {
        if (value.fileName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.fileName);
        }
      }
    };
  }

  @Override
  public void insertOrUpdate(LogFileData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole varargs array is written under one transaction. If one insert throws,
      // endTransaction runs without success and none of the rows are kept. An empty array writes
      // nothing.
      __insertionAdapterOfLogFileData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LogFileData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds fileName and runs the delete; a record with no matching row changes nothing.
      __deletionAdapterOfLogFileData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LogFileData> getLogFileDatas() {
    // An empty table yields an empty list, not null.
    final String _sql = "SELECT * FROM LogFileData ORDER BY creationTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than by position, so a missing column throws instead of
      // silently filling the wrong field.
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFileLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLocation");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
      final List<LogFileData> _result = new ArrayList<LogFileData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogFileData _item;
        _item = new LogFileData();
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfFileLocation)) {
          _item.fileLocation = null;
        } else {
          _item.fileLocation = _cursor.getString(_cursorIndexOfFileLocation);
        }
        _item.creationTime = _cursor.getLong(_cursorIndexOfCreationTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every column maps straight to a String or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
