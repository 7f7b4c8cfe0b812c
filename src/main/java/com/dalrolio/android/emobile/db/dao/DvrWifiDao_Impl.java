/*
 * Stores and reads per-vehicle DVR Wi-Fi settings in the DvrWifi table through Room. The
 * constructor builds one insert adapter and four shared single-column update statements, all tied
 * to the database passed in. Each write method binds its arguments and runs inside a transaction
 * that commits only when the statement finishes without throwing. The two getDvrWifi overloads run
 * a SELECT, resolve each column index by name, and copy every row into a new DvrWifi. The update
 * methods all select rows by vehicleId, so they change nothing until insertOrUpdate has stored a
 * row with that id.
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

import com.dalrolio.android.emobile.db.entity.DvrWifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DvrWifiDao_Impl implements DvrWifiDao {
  /**
   * Database that every statement and query below runs against; its beginTransaction and
   * endTransaction calls wrap each write.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole DvrWifi rows. With INSERT OR REPLACE, a row that clashes on a unique key is
   * deleted and the new one inserted, so all nine columns take the new values.
   */
  public final EntityInsertionAdapter<DvrWifi> __insertionAdapterOfDvrWifi;

  /**
   * Each of the four shared statements is reused between calls, and each method hands its
   * statement back with release in a finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrPrimaryCamId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrBackupCamId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrSsid;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDvrPassword;

  public DvrWifiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDvrWifi = new EntityInsertionAdapter<DvrWifi>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 9 in bind below, so adding or moving a
        // column means changing both together.
        return "INSERT OR REPLACE INTO `DvrWifi` (`vehicleId`,`vehicleNumber`,`dvrWifiSsid`,`dvrWifiPassword`,`dvrCodec`,`dvrCameraCount`,`dvrPrimaryCamId`,`dvrBackupCamId`,`dvrType`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DvrWifi value) {
        // Each String getter is checked first so that a Java null is stored as SQL NULL rather
        // than passed to bindString.
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVehicleId());
        }
        if (value.getVehicleNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVehicleNumber());
        }
        if (value.getDvrWifiSsid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDvrWifiSsid());
        }
        if (value.getDvrWifiPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDvrWifiPassword());
        }
        if (value.getDvrCodec() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDvrCodec());
        }
        // The four numeric fields are bound directly with bindLong and no null check.
        stmt.bindLong(6, value.getDvrCameraCount());
        stmt.bindLong(7, value.getDvrPrimaryCamId());
        stmt.bindLong(8, value.getDvrBackupCamId());
        stmt.bindLong(9, value.getDvrType());
      }
    };
    this.__preparedStmtOfUpdateDvrPrimaryCamId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // camId is bound at index 1 and vehicleId at index 2; if no row matches the vehicleId, the
        // table is left unchanged.
        final String _query = "update DvrWifi set dvrPrimaryCamId=? where vehicleId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDvrBackupCamId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update DvrWifi set dvrBackupCamId=? where vehicleId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDvrSsid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update DvrWifi set dvrWifiSsid=? where vehicleId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDvrPassword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update DvrWifi set dvrWifiPassword=? where vehicleId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final DvrWifi... dvrWifi) {
    // Rejects the call if a coroutine transaction is open on another thread, before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    // All passed rows are written in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of this call. An
    // empty array commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDvrWifi.insert(dvrWifi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDvrPrimaryCamId(final String vehicleId, final int camId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins. A null vehicleId binds NULL, and since
    // vehicleId=NULL is never true in SQL, no row changes. Example: updateDvrPrimaryCamId("V1", 2)
    // sets dvrPrimaryCamId to 2 on each row whose vehicleId is V1.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDvrPrimaryCamId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, camId);
    _argIndex = 2;
    if (vehicleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vehicleId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction inside finally, so the shared statement is handed back
      // even when the update throws.
      __preparedStmtOfUpdateDvrPrimaryCamId.release(_stmt);
    }
  }

  @Override
  public void updateDvrBackupCamId(final String vehicleId, final int camId) {
    // Follows the same flow as updateDvrPrimaryCamId but writes dvrBackupCamId.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDvrBackupCamId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, camId);
    _argIndex = 2;
    if (vehicleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vehicleId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDvrBackupCamId.release(_stmt);
    }
  }

  @Override
  public void updateDvrSsid(final String vehicleId, final String ssid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDvrSsid.acquire();
    int _argIndex = 1;
    // A null ssid is stored as SQL NULL, which clears the column on the matched rows.
    if (ssid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssid);
    }
    _argIndex = 2;
    if (vehicleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vehicleId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDvrSsid.release(_stmt);
    }
  }

  @Override
  public void updateDvrPassword(final String vehicleId, final String password) {
    // Uses the same acquire, bind, transaction and release order as updateDvrSsid, with the
    // password in the first slot.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDvrPassword.acquire();
    int _argIndex = 1;
    if (password == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, password);
    }
    _argIndex = 2;
    if (vehicleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vehicleId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDvrPassword.release(_stmt);
    }
  }

  @Override
  public List<DvrWifi> getDvrWifi() {
    final String _sql = "select * from DvrWifi";
    // Pooled query object declared with zero arguments; it goes back to the pool in the finally
    // block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // This is a read, so no transaction is opened here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and a missing column throws
      // instead of reading the wrong slot.
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfVehicleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNumber");
      final int _cursorIndexOfDvrWifiSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrWifiSsid");
      final int _cursorIndexOfDvrWifiPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrWifiPassword");
      final int _cursorIndexOfDvrCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrCodec");
      final int _cursorIndexOfDvrCameraCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrCameraCount");
      final int _cursorIndexOfDvrPrimaryCamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrPrimaryCamId");
      final int _cursorIndexOfDvrBackupCamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrBackupCamId");
      final int _cursorIndexOfDvrType = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrType");
      // The list is sized to the row count, so an empty table gives an empty list, not null.
      final List<DvrWifi> _result = new ArrayList<DvrWifi>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DvrWifi _item;
        _item = new DvrWifi();
        final String _tmpVehicleId;
        // Each String column is checked with isNull so that SQL NULL becomes Java null.
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpVehicleNumber;
        if (_cursor.isNull(_cursorIndexOfVehicleNumber)) {
          _tmpVehicleNumber = null;
        } else {
          _tmpVehicleNumber = _cursor.getString(_cursorIndexOfVehicleNumber);
        }
        _item.setVehicleNumber(_tmpVehicleNumber);
        final String _tmpDvrWifiSsid;
        if (_cursor.isNull(_cursorIndexOfDvrWifiSsid)) {
          _tmpDvrWifiSsid = null;
        } else {
          _tmpDvrWifiSsid = _cursor.getString(_cursorIndexOfDvrWifiSsid);
        }
        _item.setDvrWifiSsid(_tmpDvrWifiSsid);
        final String _tmpDvrWifiPassword;
        if (_cursor.isNull(_cursorIndexOfDvrWifiPassword)) {
          _tmpDvrWifiPassword = null;
        } else {
          _tmpDvrWifiPassword = _cursor.getString(_cursorIndexOfDvrWifiPassword);
        }
        _item.setDvrWifiPassword(_tmpDvrWifiPassword);
        final String _tmpDvrCodec;
        if (_cursor.isNull(_cursorIndexOfDvrCodec)) {
          _tmpDvrCodec = null;
        } else {
          _tmpDvrCodec = _cursor.getString(_cursorIndexOfDvrCodec);
        }
        _item.setDvrCodec(_tmpDvrCodec);
        // Int columns are read with getInt and no null check.
        _item.setDvrCameraCount(_cursor.getInt(_cursorIndexOfDvrCameraCount));
        _item.setDvrPrimaryCamId(_cursor.getInt(_cursorIndexOfDvrPrimaryCamId));
        _item.setDvrBackupCamId(_cursor.getInt(_cursorIndexOfDvrBackupCamId));
        _item.setDvrType(_cursor.getInt(_cursorIndexOfDvrType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DvrWifi> getDvrWifi(final String vehicleId) {
    // Maps rows the same way as the no-argument overload, filtered by vehicleId. A null id binds
    // NULL and yields an empty list, because = NULL matches nothing.
    final String _sql = "select * from DvrWifi where vehicleId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vehicleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vehicleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfVehicleNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNumber");
      final int _cursorIndexOfDvrWifiSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrWifiSsid");
      final int _cursorIndexOfDvrWifiPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrWifiPassword");
      final int _cursorIndexOfDvrCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrCodec");
      final int _cursorIndexOfDvrCameraCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrCameraCount");
      final int _cursorIndexOfDvrPrimaryCamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrPrimaryCamId");
      final int _cursorIndexOfDvrBackupCamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrBackupCamId");
      final int _cursorIndexOfDvrType = CursorUtil.getColumnIndexOrThrow(_cursor, "dvrType");
      final List<DvrWifi> _result = new ArrayList<DvrWifi>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DvrWifi _item;
        _item = new DvrWifi();
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpVehicleNumber;
        if (_cursor.isNull(_cursorIndexOfVehicleNumber)) {
          _tmpVehicleNumber = null;
        } else {
          _tmpVehicleNumber = _cursor.getString(_cursorIndexOfVehicleNumber);
        }
        _item.setVehicleNumber(_tmpVehicleNumber);
        final String _tmpDvrWifiSsid;
        if (_cursor.isNull(_cursorIndexOfDvrWifiSsid)) {
          _tmpDvrWifiSsid = null;
        } else {
          _tmpDvrWifiSsid = _cursor.getString(_cursorIndexOfDvrWifiSsid);
        }
        _item.setDvrWifiSsid(_tmpDvrWifiSsid);
        final String _tmpDvrWifiPassword;
        if (_cursor.isNull(_cursorIndexOfDvrWifiPassword)) {
          _tmpDvrWifiPassword = null;
        } else {
          _tmpDvrWifiPassword = _cursor.getString(_cursorIndexOfDvrWifiPassword);
        }
        _item.setDvrWifiPassword(_tmpDvrWifiPassword);
        final String _tmpDvrCodec;
        if (_cursor.isNull(_cursorIndexOfDvrCodec)) {
          _tmpDvrCodec = null;
        } else {
          _tmpDvrCodec = _cursor.getString(_cursorIndexOfDvrCodec);
        }
        _item.setDvrCodec(_tmpDvrCodec);
        _item.setDvrCameraCount(_cursor.getInt(_cursorIndexOfDvrCameraCount));
        _item.setDvrPrimaryCamId(_cursor.getInt(_cursorIndexOfDvrPrimaryCamId));
        _item.setDvrBackupCamId(_cursor.getInt(_cursorIndexOfDvrBackupCamId));
        _item.setDvrType(_cursor.getInt(_cursorIndexOfDvrType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no type-converter classes for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
