/*
 * Implements DVIRDataDao on a Room database, writing id and report with an insert-or-replace
 * statement in a transaction, and reading one row back by id. The insertion adapter is built once
 * in the constructor and reused by every save.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.db.entity.DVIRData;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DVIRDataDao_Impl implements DVIRDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DVIRData> __insertionAdapterOfDVIRData;

  public DVIRDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDVIRData = new EntityInsertionAdapter<DVIRData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DVIRData` (`id`,`report`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DVIRData value) {
        // The id is bound as a long and the report as a string, or as NULL when report is null.
        stmt.bindLong(1, value.id);
        if (value.report == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.report);
        }
      }
    };
  }

  @Override
  public void insertOrUpdate(final DVIRData dvir) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs in its own transaction, so the row is kept only if the insert finishes without
      // throwing.
      __insertionAdapterOfDVIRData.insert(dvir);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DVIRData getDvir(String id) {
    final String _sql = "SELECT id, report FROM DVIRData WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final DVIRData _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // The query names its columns explicitly, so position 0 is id and position 1 is report,
        // and no name lookup is needed.
        _tmpId = _cursor.getLong(0);
        _result = new DVIRData(_tmpId);
        if (_cursor.isNull(1)) {
          _result.report = null;
        } else {
          _result.report = _cursor.getString(1);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, so this returns an empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
