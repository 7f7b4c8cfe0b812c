/*
 * Writes and looks up OrderPriority rows in a Room database. The constructor builds one INSERT OR
 * REPLACE adapter that binds the entity's getters. insertOrUpdate runs that adapter for all given
 * rows in one transaction. getOrderPriority binds the id into a pooled query and maps at most the
 * first matching row back through the setters.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.db.entity.OrderPriority;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderPriorityDao_Impl implements OrderPriorityDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<OrderPriority> __insertionAdapterOfOrderPriority;

  public OrderPriorityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderPriority = new EntityInsertionAdapter<OrderPriority>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `OrderPriority` (`PriorityId`,`Name`,`SortBy`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderPriority value) {
        // PriorityId and SortBy are primitives and always bound; only Name can be written as NULL.
        stmt.bindLong(1, value.getPriorityId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getSortBy());
      }
    };
  }

  @Override
  public void insertOrUpdate(OrderPriority... orderPriority) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All passed rows share one transaction, so a failure part way leaves none of them written.
      __insertionAdapterOfOrderPriority.insert(orderPriority);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OrderPriority getOrderPriority(int priority) {
    final String _sql = "select * from OrderPriority where PriorityId = ?";
    // The 1 is the number of ? placeholders; arguments are bound starting at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, priority);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPriorityId = CursorUtil.getColumnIndexOrThrow(_cursor, "PriorityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "SortBy");
      final OrderPriority _result;
      // Only the first row is read. If no row has this PriorityId the result is null, so callers
      // must check for it.
      if(_cursor.moveToFirst()) {
        _result = new OrderPriority();
        _result.setPriorityId(_cursor.getInt(_cursorIndexOfPriorityId));
        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _result.setSortBy(_cursor.getInt(_cursorIndexOfSortBy));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
