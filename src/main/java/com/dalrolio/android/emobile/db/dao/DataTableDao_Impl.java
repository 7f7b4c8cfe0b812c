/*
 * Implements DataTableDao on a Room database. The constructor builds an insert-or-replace adapter
 * and a shared DELETE statement once, and every call reuses them. Writes run in their own
 * transactions, while getDataTablesNotLoaded builds each DataTable from its constructor with
 * values read from the cursor. The isSynced flag is stored as 0 or 1, which is what the read query
 * filters on.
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

import com.dalrolio.android.emobile.db.entity.DataTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DataTableDao_Impl implements DataTableDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DataTable> __insertionAdapterOfDataTable;

  public final SharedSQLiteStatement __preparedStmtOfClear;

  public DataTableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataTable = new EntityInsertionAdapter<DataTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DataTable` (`id`,`name`,`isSynced`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataTable value) {
        // Fields are read through getters; the id is bound as a long, and the name is bound as a
        // string or as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        // true binds 1 and false binds 0; getDataTablesNotLoaded selects only rows stored with 0.
        _tmp = value.isSynced() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DataTable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DataTable... dataTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataTable.insert(dataTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<DataTable> getDataTablesNotLoaded() {
    final String _sql = "SELECT * FROM DataTable WHERE isSynced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so column order in the table does not affect the mapping; a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final List<DataTable> _result = new ArrayList<DataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataTable _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp != 0;
        // Each row is built through the three-argument constructor, so the values are passed in
        // the order id, name, isSynced.
        _item = new DataTable(_tmpId,_tmpName,_tmpIsSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are freed in finally even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
