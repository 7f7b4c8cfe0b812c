/*
 * Implements VehicleDao on a RoomDatabase. Writes go through an INSERT OR REPLACE adapter, a
 * shared lock-out UPDATE and a shared DELETE, all built once in the constructor, and each write
 * runs in its own transaction. Reads map each row's six columns by name into Vehicle objects, with
 * lockedOut stored as 1 or 0. getCount reads a single COUNT value. update only ever sets lockedOut
 * to 1; the one way back to 0 here is replacing the row through insertOrUpdate.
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

import com.dalrolio.android.emobile.io.model.Vehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {

  public final RoomDatabase database;

  public final EntityInsertionAdapter<Vehicle> insertionAdapterOfVehicle;

  // Parameterised UPDATE that marks one vehicle as locked out; its single placeholder must be
  // bound before each run.
  public final SharedSQLiteStatement preparedStmtOfUpdate;

  public final SharedSQLiteStatement preparedStmtOfClear;

  public VehicleDao_Impl(RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(roomDatabase) {
      @Override
      public String createQuery() {
        // A vehicle whose id already exists is replaced in full, including lockedOut, so inserting
        // a copy with lockedOut false undoes an earlier update.
        return "INSERT OR REPLACE INTO `Vehicle` (`id`,`number`,`weight`,`volume`,`type`,`lockedOut`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        stmt.bindLong(1, value.id);
        // number and type become SQL NULL when null; weight and volume are always bound as
        // integers.
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
        stmt.bindLong(3, value.weight);
        stmt.bindLong(4, value.volume);
        if (value.type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.type);
        }
        final int _tmp;
        // lockedOut is stored as 1 for true and 0 for false.
        _tmp = value.lockedOut ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    preparedStmtOfUpdate = new SharedSQLiteStatement(roomDatabase) {
      @Override
      public String createQuery() {
        String _query = "UPDATE Vehicle SET lockedOut = 1 where id=?";
        return _query;
      }
    };
    preparedStmtOfClear = new SharedSQLiteStatement(roomDatabase) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM Vehicle";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(Vehicle... vehicles) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All vehicles in the call are written in this transaction; if any insert throws, none of
      // them is committed.
      insertionAdapterOfVehicle.insert(vehicles);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(int vehicleID) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // Binds the id before the transaction starts; an id with no row changes nothing and raises no
    // error.
    _stmt.bindLong(_argIndex, vehicleID);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction in finally, so the shared statement returns for reuse even
      // if the update throws.
      preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfClear.acquire();
    database.beginTransaction();
    try {
      // Deletes every Vehicle row; the affected count is ignored.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Vehicle> getVehicles() {
    final String _sql = "select * from Vehicle order by number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are found by name so the mapping does not depend on table column order; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLockedOut = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedOut");
      // Sized to the row count; an empty table returns an empty list rather than null.
      final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vehicle _item;
        _item = new Vehicle();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        _item.volume = _cursor.getInt(_cursorIndexOfVolume);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLockedOut);
        // Any nonzero stored value reads as true.
        _item.lockedOut = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally keeps both from leaking when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // COUNT(id) counts only rows whose id is not NULL.
    final String _sql = "SELECT COUNT(id) FROM Vehicle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // The aggregate returns one row even for an empty table, giving 0; the else branch covers
      // only a cursor with no rows at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Vehicle> getVehicle(int vehicleId) {
    // Filters on id; an unknown id gives an empty list, and the ordering only matters if several
    // rows share that id.
    final String _sql = "select * from Vehicle where id=? order by number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLockedOut = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedOut");
      final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vehicle _item;
        _item = new Vehicle();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        _item.volume = _cursor.getInt(_cursorIndexOfVolume);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLockedOut);
        _item.lockedOut = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally, as in the other reads, so a failure while mapping does not leak the
      // cursor.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because no column here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
