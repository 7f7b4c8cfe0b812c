/*
 * Implements the ImageEvent data access on top of Room: it inserts or replaces rows, marks one row
 * sent by its uri, deletes every sent row, and reads back every unsent row. The constructor builds
 * one insertion adapter and two shared statements, which the methods later acquire and release for
 * each call. Each write runs inside a transaction on the given database, and each of the four DAO
 * methods asserts it is not inside a suspending transaction before touching the database. Reads
 * copy each cursor row, column by column, into a new ImageEvent.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.db.entity.ImageEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ImageEventDao_Impl implements ImageEventDao {
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that clashes with an existing key overwrites it instead of
   * failing the insert.
   */
  public final EntityInsertionAdapter<ImageEvent> __insertionAdapterOfImageEvent;

  /**
   * Shared statements are compiled once and reused across calls, so each acquire must be paired
   * with a release.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateSent;

  public final SharedSQLiteStatement __preparedStmtOfDeleteSent;

  public ImageEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageEvent = new EntityInsertionAdapter<ImageEvent>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders follow this column order, and bind below must fill positions 1
        // to 12 in the same order.
        return "INSERT OR REPLACE INTO `ImageEvent` (`uri`,`bytes`,`date`,`note`,`sent`,`lat`,`lon`,`hasLocation`,`sentAt`,`sendingState`,`workerId`,`routeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEvent value) {
        // Null string fields are bound as SQL NULL rather than throwing, and the read path turns
        // NULL back into null.
        if (value.uri == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uri);
        }
        if (value.bytes == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bytes);
        }
        if (value.date == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.date);
        }
        if (value.note == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.note);
        }
        // Booleans are stored as 1 or 0; for example sent == true binds 1, and getImageEvents
        // reads any non-zero value back as true.
        final int _tmp;
        _tmp = value.sent ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Latitude and longitude are always bound, even when hasLocation is false.
        stmt.bindDouble(6, value.lat);
        stmt.bindDouble(7, value.lon);
        final int _tmp_1;
        _tmp_1 = value.hasLocation ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.sentAt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sentAt);
        }
        if (value.sendingState == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.sendingState);
        }
        if (value.workerId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.workerId);
        }
        stmt.bindLong(12, value.routeId);
      }
    };
    this.__preparedStmtOfUpdateSent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, uri = NULL matches no row, so calling updateSent with a null uri changes
        // nothing.
        final String _query = "update ImageEvent SET sent = 1 where uri=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows flagged sent = 1 (by updateSent, or inserted with sent true), so
        // unsent rows stay.
        final String _query = "delete from ImageEvent where sent = 1";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final ImageEvent... imageEvents) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole varargs batch, so either every entity is written or none
    // is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageEvent.insert(imageEvents);
      // Marking the transaction successful before endTransaction makes it commit; if insert
      // throws, this line is skipped and endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSent(final String uri) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and handed back in the finally block, so a failed
    // update does not leave it held.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSent.acquire();
    int _argIndex = 1;
    if (uri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uri);
    }
    // The transaction is opened after binding, so only the execute step runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSent.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSent.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSent.release(_stmt);
    }
  }

  @Override
  public List<ImageEvent> getImageEvents() {
    // Selects only rows still flagged sent = 0; no ORDER BY is given, so the row order is not
    // fixed.
    final String _sql = "SELECT * from ImageEvent where sent = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and the lookup throws if the
      // table lacks a column.
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfHasLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocation");
      final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sentAt");
      final int _cursorIndexOfSendingState = CursorUtil.getColumnIndexOrThrow(_cursor, "sendingState");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
      // The list is presized to the row count; an empty result yields an empty list, never null.
      final List<ImageEvent> _result = new ArrayList<ImageEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageEvent _item;
        _item = new ImageEvent();
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _item.uri = null;
        } else {
          _item.uri = _cursor.getString(_cursorIndexOfUri);
        }
        if (_cursor.isNull(_cursorIndexOfBytes)) {
          _item.bytes = null;
        } else {
          _item.bytes = _cursor.getString(_cursorIndexOfBytes);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.note = null;
        } else {
          _item.note = _cursor.getString(_cursorIndexOfNote);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        _item.sent = _tmp != 0;
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.lon = _cursor.getDouble(_cursorIndexOfLon);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasLocation);
        _item.hasLocation = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfSentAt)) {
          _item.sentAt = null;
        } else {
          _item.sentAt = _cursor.getString(_cursorIndexOfSentAt);
        }
        if (_cursor.isNull(_cursorIndexOfSendingState)) {
          _item.sendingState = null;
        } else {
          _item.sendingState = _cursor.getString(_cursorIndexOfSendingState);
        }
        if (_cursor.isNull(_cursorIndexOfWorkerId)) {
          _item.workerId = null;
        } else {
          _item.workerId = _cursor.getString(_cursorIndexOfWorkerId);
        }
        _item.routeId = _cursor.getInt(_cursorIndexOfRouteId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The ImageEvent columns need no type converters, so an empty list is returned.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
