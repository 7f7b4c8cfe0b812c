/*
 * Implements ActuatorWireDao on a RoomDatabase with explicitly bound SQLite statements. Writes go
 * through an insertion adapter or a shared DELETE statement, each inside a transaction that
 * commits only if setTransactionSuccessful runs before endTransaction. Reads take a pooled
 * RoomSQLiteQuery, run it through DBUtil.query, and copy each cursor row into a new ActuatorWire
 * by column index. Every method first checks that it is not inside a suspending transaction, and
 * cursors and statements are released in finally blocks, so they are freed even when a call
 * throws.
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

import com.dalrolio.android.emobile.db.entity.ActuatorWire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActuatorWireDao_Impl implements ActuatorWireDao {
  // The database that every statement here runs against, shared by the adapter and the DELETE
  // statement built in the constructor.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ActuatorWire> __insertionAdapterOfActuatorWire;

  public final SharedSQLiteStatement __preparedStmtOfDeleteActuatorWires;

  public ActuatorWireDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind order must match the column list in createQuery: channel at 1, statusId at 2, action at
    // 3.
    this.__insertionAdapterOfActuatorWire = new EntityInsertionAdapter<ActuatorWire>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ActuatorWire` (`channel`,`statusId`,`action`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActuatorWire value) {
        stmt.bindLong(1, value.getChannel());
        stmt.bindLong(2, value.getStatusId());
        // Only action can be null here, so it is bound as NULL explicitly, while the int fields
        // are always bound as longs.
        if (value.getAction() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAction());
        }
      }
    };
    // SharedSQLiteStatement hands out one compiled DELETE for reuse, so each acquire must be
    // paired with a release.
    this.__preparedStmtOfDeleteActuatorWires = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ActuatorWire";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(ActuatorWire... actuatorWires) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written inside one transaction, so the batch is all-or-nothing: if any
      // insert throws, setTransactionSuccessful is skipped and endTransaction rolls back every
      // row.
      __insertionAdapterOfActuatorWire.insert(actuatorWires);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteActuatorWires() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActuatorWires.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteActuatorWires.release(_stmt);
    }
  }

  @Override
  public List<ActuatorWire> getActuatorWires() {
    final String _sql = "SELECT * FROM ActuatorWire";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop, and throw if a column is
      // missing, so a schema mismatch fails before any row is read.
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      // getCount only sizes the list. An empty table gives an empty list, never null.
      final List<ActuatorWire> _result = new ArrayList<ActuatorWire>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActuatorWire _item;
        _item = new ActuatorWire();
        final int _tmpChannel;
        _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
        _item.setChannel(_tmpChannel);
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        final String _tmpAction;
        // The NULL check keeps a missing action as null in the entity instead of reading it as
        // text.
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmpAction);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement returns the RoomSQLiteQuery to its
      // pool, and both steps run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ActuatorWire> getActuatorWire(int channel) {
    final String _sql = "SELECT * FROM ActuatorWire WHERE channel = ?";
    // The second argument is the placeholder count. The single ? is bound at index 1 because
    // SQLite arguments are 1-based, so getActuatorWire(3) returns only rows whose channel is 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channel);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      // This uses the same row mapping as getActuatorWires, so a channel with no rows yields an
      // empty list.
      final List<ActuatorWire> _result = new ArrayList<ActuatorWire>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActuatorWire _item;
        _item = new ActuatorWire();
        final int _tmpChannel;
        _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
        _item.setChannel(_tmpChannel);
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        _item.setAction(_tmpAction);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every mapped column is an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
