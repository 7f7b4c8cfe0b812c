/*
 * Implements DvrStatusDao over a RoomDatabase, storing each status's camera id array as text in
 * the camIds column. Writes go through one insert-or-replace adapter inside a transaction. On the
 * way in, ArrayConverter.toJson turns the int array into the stored string, and on the way out
 * ArrayConverter.toIntArray turns it back. Both queries bind their arguments into a pooled query,
 * map each row into a new DvrStatus, and close and release in finally.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.db.converter.ArrayConverter;
import com.dalrolio.android.emobile.db.entity.DvrStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DvrStatusDao_Impl implements DvrStatusDao {
  public final RoomDatabase __db;

  // Built once in the constructor and shared by every insertOrReplace call; its bind fixes the
  // placeholder order statusId, camIds, vehicleId.
  public final EntityInsertionAdapter<DvrStatus> __insertionAdapterOfDvrStatus;

  public DvrStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDvrStatus = new EntityInsertionAdapter<DvrStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DvrStatus` (`statusId`,`camIds`,`vehicleId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DvrStatus value) {
        stmt.bindLong(1, value.getStatusId());
        final String _tmp;
        // camIds goes through ArrayConverter.toJson first; whatever string comes back is stored,
        // and a null result binds NULL.
        _tmp = ArrayConverter.toJson(value.getCamIds());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVehicleId());
        }
      }
    };
  }

  @Override
  public void insertOrReplace(DvrStatus... dvrStatuses) {
    __db.assertNotSuspendingTransaction();
    // The whole batch commits only if every insert succeeds; a throw skips
    // setTransactionSuccessful, so endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDvrStatus.insert(dvrStatuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DvrStatus> getDvrStatuses(String vehicleId) {
    final String _sql = "select * from DvrStatus where vehicleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vehicleId binds NULL, and = never matches NULL, so the result is then an empty list.
    if (vehicleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vehicleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfCamIds = CursorUtil.getColumnIndexOrThrow(_cursor, "camIds");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      // Presized from the cursor count; no matching row gives an empty list.
      final List<DvrStatus> _result = new ArrayList<DvrStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DvrStatus _item;
        _item = new DvrStatus();
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        final int[] _tmpCamIds;
        final String _tmp;
        // A NULL camIds column still goes through ArrayConverter.toIntArray, as a null string, so
        // that method's handling of null decides the field.
        if (_cursor.isNull(_cursorIndexOfCamIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCamIds);
        }
        _tmpCamIds = ArrayConverter.toIntArray(_tmp);
        _item.setCamIds(_tmpCamIds);
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DvrStatus> getDvrStatus(int statusId, String vehicleId) {
    final String _sql = "select * from DvrStatus where statusId=? and vehicleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // statusId is an int and binds as a long with no null case; only vehicleId needs the null
    // check.
    _statement.bindLong(_argIndex, statusId);
    _argIndex = 2;
    if (vehicleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vehicleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfCamIds = CursorUtil.getColumnIndexOrThrow(_cursor, "camIds");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      // Returns a list rather than one row, so a caller looking for a single status gets an empty
      // list when none matches.
      final List<DvrStatus> _result = new ArrayList<DvrStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DvrStatus _item;
        _item = new DvrStatus();
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _item.setStatusId(_tmpStatusId);
        final int[] _tmpCamIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCamIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCamIds);
        }
        _tmpCamIds = ArrayConverter.toIntArray(_tmp);
        _item.setCamIds(_tmpCamIds);
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run on every exit, including an
      // exception inside the loop.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists no required converter classes; the camIds conversion is called inline through
  // ArrayConverter's static methods above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
