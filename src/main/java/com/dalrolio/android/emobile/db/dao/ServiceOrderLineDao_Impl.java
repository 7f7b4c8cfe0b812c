/*
 * Writes and reads service order lines through Room. insertOrUpdate replaces conflicting rows and
 * clear deletes every row; each runs in one transaction per call, using an insert adapter or a
 * shared statement compiled once in the constructor. getLinesForServiceOrder reads every line with
 * a given workHeaderID without a transaction. It turns each cursor row into a model through the
 * private converter, which gathers the column values into locals and passes them to the model's
 * constructor.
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

import com.dalrolio.android.emobile.webcore.models.ServiceOrderLineModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access object for the ServiceOrderLineModel table, written in the generated form. The
 * model has no empty constructor, so rows are read into its full one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceOrderLineDao_Impl implements ServiceOrderLineDao {
  public final RoomDatabase __db;
  // Compiles the five-column INSERT OR REPLACE once. Its insert(array) rebinds and runs the same
  // statement once for each line.
  public final EntityInsertionAdapter<ServiceOrderLineModel> __insertionAdapterOfServiceOrderLineModel;
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public ServiceOrderLineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceOrderLineModel = new EntityInsertionAdapter<ServiceOrderLineModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ServiceOrderLineModel` (`id`,`workHeaderID`,`description`,`quantity`,`customerID`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceOrderLineModel value) {
        // id, workHeaderID and description are object fields that may be null, so each gets
        // bindNull when empty. workHeaderID is unboxed only on its non-null path.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.workHeaderID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.workHeaderID);
        }
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        // quantity and customerID are primitives, so they are always bound as numbers.
        stmt.bindDouble(4, value.quantity);
        stmt.bindLong(5, value.customerID);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ServiceOrderLineModel";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(ServiceOrderLineModel... lines) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All lines of one call are written in one transaction. If any line's insert throws, the
      // lines already written in that call are rolled back; an empty array commits a transaction
      // that writes nothing.
      __insertionAdapterOfServiceOrderLineModel.insert(lines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // clear binds nothing. The statement is released in finally whether the delete succeeds or
    // throws.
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
  public List<ServiceOrderLineModel> getLinesForServiceOrder(Long serviceOrderId) {
    final String _sql = "SELECT * FROM ServiceOrderLineModel WHERE workHeaderID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serviceOrderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, serviceOrderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count. It is empty, never null, when no line matches.
      final List<ServiceOrderLineModel> _result = new ArrayList<ServiceOrderLineModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServiceOrderLineModel _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileWebcoreModelsServiceOrderLineModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a row fails to convert.
      _cursor.close();
      _statement.release();
    }
  }

  // Holds every value in a local first because the model is built through its constructor. That
  // constructor takes the values in the order id, description, quantity, customerID, workHeaderID,
  // not the column order. A column the cursor lacks gives null for the three object values and 0
  // for quantity and customerID.
  private ServiceOrderLineModel __entityCursorConverter_ComDalrolioAndroidEmobileWebcoreModelsServiceOrderLineModel(Cursor cursor) {
    final ServiceOrderLineModel _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfWorkHeaderID = CursorUtil.getColumnIndex(cursor, "workHeaderID");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndex(cursor, "quantity");
    final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndex(cursor, "customerID");
    final String _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
    }
    final Long _tmpWorkHeaderID;
    if (_cursorIndexOfWorkHeaderID == -1) {
      _tmpWorkHeaderID = null;
    } else {
      if (cursor.isNull(_cursorIndexOfWorkHeaderID)) {
        _tmpWorkHeaderID = null;
      } else {
        _tmpWorkHeaderID = cursor.getLong(_cursorIndexOfWorkHeaderID);
      }
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
    }
    final double _tmpQuantity;
    if (_cursorIndexOfQuantity == -1) {
      _tmpQuantity = 0;
    } else {
      _tmpQuantity = cursor.getDouble(_cursorIndexOfQuantity);
    }
    final int _tmpCustomerID;
    if (_cursorIndexOfCustomerID == -1) {
      _tmpCustomerID = 0;
    } else {
      _tmpCustomerID = cursor.getInt(_cursorIndexOfCustomerID);
    }
    // The arguments follow the constructor's parameter order, not the table's column order.
    _entity = new ServiceOrderLineModel(_tmpId, _tmpDescription, _tmpQuantity, _tmpCustomerID, _tmpWorkHeaderID);
    return _entity;
  }

  // Empty because every column is stored directly without a Room type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
