/*
 * Implements DvrCamConfigDao over a RoomDatabase, keeping camera configs per vehicle. Writes use
 * an insert-or-replace adapter built in the constructor. clear uses one shared compiled DELETE
 * statement that it acquires, binds, runs and releases on each call. getDvrCamConfigs binds the
 * vehicle id into a pooled query and turns each row into a DvrCamConfig, decoding the two boolean
 * columns from integers. clear and insertOrReplace each open their own transaction, so making both
 * land together is left to the caller.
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

import com.dalrolio.android.emobile.db.entity.DvrCamConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DvrCamConfigDao_Impl implements DvrCamConfigDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DvrCamConfig> __insertionAdapterOfDvrCamConfig;

  // One compiled statement reused across calls; acquire hands it out and release must return it,
  // which clear does in finally.
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public DvrCamConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDvrCamConfig = new EntityInsertionAdapter<DvrCamConfig>(__db) {
      @Override
      public String createQuery() {
        // cameraId is bound as given with no nullif, so a cameraId of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `DvrCamConfig` (`cameraId`,`displayName`,`showForDriver`,`pullVideo`,`hubOrdinal`,`vehicleId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DvrCamConfig value) {
        stmt.bindLong(1, value.getCameraId());
        if (value.getDisplayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayName());
        }
        final int _tmp;
        // Booleans go in as 1 for true and 0 for false, the form the read path turns back with !=
        // 0.
        _tmp = value.isShowForDriver() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPullVideo() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getHubOrdinal());
        if (value.getVehicleId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVehicleId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from DvrCamConfig where vehicleId = ?";
      }
    };
  }

  @Override
  public void insertOrReplace(DvrCamConfig... camConfigs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDvrCamConfig.insert(camConfigs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear(String vehicleId) {
    __db.assertNotSuspendingTransaction();
    // The vehicle id is bound before the transaction opens; a null id binds NULL, which matches no
    // row, so nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    if (vehicleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vehicleId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of removed rows, which this method drops; deleting
      // zero rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, also when the delete throws, so the shared statement is
      // free for the next call.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<DvrCamConfig> getDvrCamConfigs(String vehicleId) {
    final String _sql = "select * from DvrCamConfig where vehicleId = ?";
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
      // Column indexes are resolved once, and a missing column throws before any row is read.
      final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfShowForDriver = CursorUtil.getColumnIndexOrThrow(_cursor, "showForDriver");
      final int _cursorIndexOfPullVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "pullVideo");
      final int _cursorIndexOfHubOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "hubOrdinal");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final List<DvrCamConfig> _result = new ArrayList<DvrCamConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DvrCamConfig _item;
        _item = new DvrCamConfig();
        final int _tmpCameraId;
        _tmpCameraId = _cursor.getInt(_cursorIndexOfCameraId);
        _item.setCameraId(_tmpCameraId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _item.setDisplayName(_tmpDisplayName);
        final boolean _tmpShowForDriver;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowForDriver);
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false, 2 gives true.
        _tmpShowForDriver = _tmp != 0;
        _item.setShowForDriver(_tmpShowForDriver);
        final boolean _tmpPullVideo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPullVideo);
        _tmpPullVideo = _tmp_1 != 0;
        _item.setPullVideo(_tmpPullVideo);
        final int _tmpHubOrdinal;
        _tmpHubOrdinal = _cursor.getInt(_cursorIndexOfHubOrdinal);
        _item.setHubOrdinal(_tmpHubOrdinal);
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
      // Cursor close and query release run on every exit path, including a throw from a column
      // lookup.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converter classes are needed; booleans go through plain integer mapping.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
