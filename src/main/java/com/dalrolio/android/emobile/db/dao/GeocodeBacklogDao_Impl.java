/*
 * Stores GeocodeBacklog rows, each holding old and new speed and coordinates under a newDateTime,
 * and reads them back in ascending newDateTime order. The constructor builds an insert adapter and
 * a delete adapter on the given database. Writes run inside a transaction that rolls back if the
 * adapter throws, and load maps each cursor row into a new GeocodeBacklog. newDateTime passes
 * through DateConverter in both directions and is stored as a Long. It is also the only column
 * used to choose the row to delete.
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

import com.dalrolio.android.emobile.db.converter.DateConverter;
import com.dalrolio.android.emobile.db.entity.GeocodeBacklog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GeocodeBacklogDao_Impl implements GeocodeBacklogDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<GeocodeBacklog> __insertionAdapterOfGeocodeBacklog;

  public final EntityDeletionOrUpdateAdapter<GeocodeBacklog> __deletionAdapterOfGeocodeBacklog;

  public GeocodeBacklogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeocodeBacklog = new EntityInsertionAdapter<GeocodeBacklog>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that clashes on a unique key overwrites the old one.
        // Bind indexes 1 to 7 follow this column order.
        return "INSERT OR REPLACE INTO `GeocodeBacklog` (`newDateTime`,`oldSpeed`,`newSpeed`,`oldLat`,`newLat`,`oldLong`,`newLong`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeocodeBacklog value) {
        final Long _tmp;
        // Whatever Long the converter returns is bound, and a null result becomes SQL NULL.
        _tmp = DateConverter.toTimestamp(value.newDateTime);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        // Speeds are written with bindDouble and read back in load with getFloat.
        stmt.bindDouble(2, value.oldSpeed);
        stmt.bindDouble(3, value.newSpeed);
        stmt.bindDouble(4, value.oldLat);
        stmt.bindDouble(5, value.newLat);
        stmt.bindDouble(6, value.oldLong);
        stmt.bindDouble(7, value.newLong);
      }
    };
    this.__deletionAdapterOfGeocodeBacklog = new EntityDeletionOrUpdateAdapter<GeocodeBacklog>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches only newDateTime, so the entity's other fields play no part. A date
        // that converts to null binds NULL, which matches no row.
        return "DELETE FROM `GeocodeBacklog` WHERE `newDateTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeocodeBacklog value) {
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.newDateTime);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
      }
    };
  }

  @Override
  public void insertOrUpdate(final GeocodeBacklog... geocodeBacklog) {
    __db.assertNotSuspendingTransaction();
    // All rows of one call are committed together, or none are if an insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeocodeBacklog.insert(geocodeBacklog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final GeocodeBacklog geocodeBacklog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No matching row is not an error, and the transaction still commits.
      __deletionAdapterOfGeocodeBacklog.handle(geocodeBacklog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GeocodeBacklog> load() {
    final String _sql = "SELECT * FROM GeocodeBacklog ORDER BY newDateTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNewDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "newDateTime");
      final int _cursorIndexOfOldSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "oldSpeed");
      final int _cursorIndexOfNewSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "newSpeed");
      final int _cursorIndexOfOldLat = CursorUtil.getColumnIndexOrThrow(_cursor, "oldLat");
      final int _cursorIndexOfNewLat = CursorUtil.getColumnIndexOrThrow(_cursor, "newLat");
      final int _cursorIndexOfOldLong = CursorUtil.getColumnIndexOrThrow(_cursor, "oldLong");
      final int _cursorIndexOfNewLong = CursorUtil.getColumnIndexOrThrow(_cursor, "newLong");
      // An empty table gives an empty list.
      final List<GeocodeBacklog> _result = new ArrayList<GeocodeBacklog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GeocodeBacklog _item;
        _item = new GeocodeBacklog();
        final Long _tmp;
        // A NULL timestamp is kept as a null Long and handed to DateConverter.toDate.
        if (_cursor.isNull(_cursorIndexOfNewDateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfNewDateTime);
        }
        _item.newDateTime = DateConverter.toDate(_tmp);
        _item.oldSpeed = _cursor.getFloat(_cursorIndexOfOldSpeed);
        _item.newSpeed = _cursor.getFloat(_cursorIndexOfNewSpeed);
        _item.oldLat = _cursor.getDouble(_cursorIndexOfOldLat);
        _item.newLat = _cursor.getDouble(_cursorIndexOfNewLat);
        _item.oldLong = _cursor.getDouble(_cursorIndexOfOldLong);
        _item.newLong = _cursor.getDouble(_cursorIndexOfNewLong);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no type-converter classes, since DateConverter is called directly above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
