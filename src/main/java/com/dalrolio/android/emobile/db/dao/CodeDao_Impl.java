/*
 * Implements CodeDao on the RoomDatabase it is given. The constructor prepares one insert adapter
 * per table and one shared statement per DELETE, and each method binds its arguments into these
 * and runs them. Every write runs in its own transaction, so a batch is stored in full or not at
 * all. Shared statements are handed back in finally blocks so they can be reused. Reads map each
 * cursor row through one converter into a new Code. getLiveCodes instead gives Room a callable
 * that runs again whenever the Code table changes.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.VendorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access object for the Code table (and the VendorCode rows written through it), written in
 * the generated form.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CodeDao_Impl implements CodeDao {
  // Every statement and query in this class runs against this database.
  public final RoomDatabase __db;
  // Holds the INSERT OR REPLACE statement for Code and binds one Code to it per row.
  public final EntityInsertionAdapter<Code> __insertionAdapterOfCode;
  // A reusable DELETE statement. Each acquire must be paired with a release, or later calls cannot
  // reuse the statement.
  public final SharedSQLiteStatement __preparedStmtOfClear;
  public final EntityInsertionAdapter<VendorCode> __insertionAdapterOfVendorCode;
  public final SharedSQLiteStatement __preparedStmtOfClearVendorCodes;

  public CodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCode = new EntityInsertionAdapter<Code>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders follow this column order, and bind fills them by position. When
        // a row with the same id already exists, OR REPLACE deletes it and inserts the new one, so
        // every column takes the new value.
        return "INSERT OR REPLACE INTO `Code` (`id`,`aa`,`description`,`sortOrder`,`isMaterial`,`isWork`,`isWorkExtra`,`isInputRequired`,`isPictureRequired`,`routeType`,`familyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Code value) {
        // The id is bound as given, with no nullif. A Code with id 0 is therefore stored under id
        // 0 and does not get a new id.
        stmt.bindLong(1, value.id);
        if (value.aa == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.aa);
        }
        if (value.description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.description);
        }
        stmt.bindLong(4, value.sortOrder);
        // Flags are stored as integers: true binds 1 and false binds 0. The converter reads any
        // nonzero value back as true.
        final int _tmp_5 = value.isMaterial ? 1 : 0;
        stmt.bindLong(5, _tmp_5);
        final int _tmp_6 = value.isWork ? 1 : 0;
        stmt.bindLong(6, _tmp_6);
        final int _tmp_7 = value.isWorkExtra ? 1 : 0;
        stmt.bindLong(7, _tmp_7);
        final int _tmp_8 = value.isInputRequired ? 1 : 0;
        stmt.bindLong(8, _tmp_8);
        final int _tmp_9 = value.isPictureRequired ? 1 : 0;
        stmt.bindLong(9, _tmp_9);
        stmt.bindLong(10, value.routeType);
        stmt.bindLong(11, value.familyId);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Code";
        return _query;
      }
    };
    this.__insertionAdapterOfVendorCode = new EntityInsertionAdapter<VendorCode>(__db) {
      @Override
      public String createQuery() {
        // nullif(?,0) turns an id of 0 into NULL, so SQLite assigns the row a new id. Any other id
        // replaces the row that has that id. For example, VendorCode(id 0, codeId 7, vendorId 3)
        // adds a new row, while id 12 overwrites row 12.
        return "INSERT OR REPLACE INTO `VendorCode` (`id`,`codeId`,`vendorId`) VALUES (nullif(?,0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VendorCode value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.codeId);
        stmt.bindLong(3, value.vendorId);
      }
    };
    this.__preparedStmtOfClearVendorCodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VendorCode";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(Code... codes) {
    // Room's check that no suspending transaction is open on this database. It throws if one is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole varargs array is inserted in one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and the batch rolls back. An empty array commits
      // nothing.
      __insertionAdapterOfCode.insert(codes);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if the transaction was marked successful; otherwise it rolls
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block,
    // so it returns to use even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every Code row. VendorCode rows that point at those codes are left in place;
      // clearVendorCodes empties that table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(id) FROM Code";
    // Takes a pooled query with zero arguments. The release in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT yields one row. The fallback to 0 only covers a cursor that has no row.
      if(_cursor.moveToFirst()) {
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
  public List<Code> getCodes(boolean isMaterial) {
    final String _sql = "SELECT * FROM Code WHERE isMaterial = ? ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The flag is bound as 1 or 0 to match how the insert stores it.
    final int _tmp = isMaterial ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the row count. An empty result gives an empty list, never null.
      final List<Code> _result = new ArrayList<Code>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Code _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelCode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Code> getCodes(int codeId, boolean isMaterial) {
    final String _sql = "SELECT * FROM Code WHERE id = ? AND isMaterial = ? ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, codeId);
    _argIndex = 2;
    final int _tmp_1 = isMaterial ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Code> _result = new ArrayList<Code>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Code _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelCode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Code> getCodesForVendor(boolean isMaterial, int vendorId) {
    // Selecting Code.* returns only Code's columns, so the converter finds every field by name. If
    // one code is linked to the vendor by two VendorCode rows, it appears twice in the result.
    final String _sql = "SELECT Code.* FROM Code INNER JOIN VendorCode ON Code.id = VendorCode.codeId WHERE VendorCode.vendorId = ? AND Code.isMaterial = ? ORDER BY Code.sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vendorId);
    _argIndex = 2;
    final int _tmp_1 = isMaterial ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Code> _result = new ArrayList<Code>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Code _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelCode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Code> getCodesExtra() {
    // The filter is fixed at isWorkExtra = 1 and does not look at isMaterial.
    final String _sql = "SELECT * FROM Code WHERE isWorkExtra = 1 ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Code> _result = new ArrayList<Code>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Code _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelCode(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Code>> getLiveCodes() {
    final String _sql = "SELECT * FROM Code WHERE isWorkExtra = 1 ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the "Code" table. While it has observers, Room runs the callable again
    // after each committed write to Code. The false argument means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Code"}, false, new Callable<List<Code>>() {
      @Override
      public List<Code> call() throws Exception {
        // The same _statement is reused on every run, so it is not released after the cursor
        // closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Code> _result = new ArrayList<Code>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Code _item;
            _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelCode(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable object is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insertVendorCodes(VendorCode... vendorCodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch rule as insertOrUpdate for Code.
      __insertionAdapterOfVendorCode.insert(vendorCodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearVendorCodes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearVendorCodes.acquire();
    __db.beginTransaction();
    try {
      // Removes every VendorCode link. Code rows are not touched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearVendorCodes.release(_stmt);
    }
  }

  // Looks up each column by name. getColumnIndex gives -1 when the query has no such column, and
  // the field then keeps the default that new Code() set.
  private Code __entityCursorConverter_ComDalrolioAndroidEmobileIoModelCode(Cursor cursor) {
    final Code _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfAa = CursorUtil.getColumnIndex(cursor, "aa");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndex(cursor, "sortOrder");
    final int _cursorIndexOfIsMaterial = CursorUtil.getColumnIndex(cursor, "isMaterial");
    final int _cursorIndexOfIsWork = CursorUtil.getColumnIndex(cursor, "isWork");
    final int _cursorIndexOfIsWorkExtra = CursorUtil.getColumnIndex(cursor, "isWorkExtra");
    final int _cursorIndexOfIsInputRequired = CursorUtil.getColumnIndex(cursor, "isInputRequired");
    final int _cursorIndexOfIsPictureRequired = CursorUtil.getColumnIndex(cursor, "isPictureRequired");
    final int _cursorIndexOfRouteType = CursorUtil.getColumnIndex(cursor, "routeType");
    final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndex(cursor, "familyId");
    _entity = new Code();
    if (_cursorIndexOfId != -1) {
      _entity.id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfAa != -1) {
      // The null check keeps a NULL column as a null field rather than passing it to getString.
      if (cursor.isNull(_cursorIndexOfAa)) {
        _entity.aa = null;
      } else {
        _entity.aa = cursor.getString(_cursorIndexOfAa);
      }
    }
    if (_cursorIndexOfDescription != -1) {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _entity.description = null;
      } else {
        _entity.description = cursor.getString(_cursorIndexOfDescription);
      }
    }
    if (_cursorIndexOfSortOrder != -1) {
      _entity.sortOrder = cursor.getInt(_cursorIndexOfSortOrder);
    }
    if (_cursorIndexOfIsMaterial != -1) {
      _entity.isMaterial = cursor.getInt(_cursorIndexOfIsMaterial) != 0;
    }
    if (_cursorIndexOfIsWork != -1) {
      _entity.isWork = cursor.getInt(_cursorIndexOfIsWork) != 0;
    }
    if (_cursorIndexOfIsWorkExtra != -1) {
      _entity.isWorkExtra = cursor.getInt(_cursorIndexOfIsWorkExtra) != 0;
    }
    if (_cursorIndexOfIsInputRequired != -1) {
      _entity.isInputRequired = cursor.getInt(_cursorIndexOfIsInputRequired) != 0;
    }
    if (_cursorIndexOfIsPictureRequired != -1) {
      _entity.isPictureRequired = cursor.getInt(_cursorIndexOfIsPictureRequired) != 0;
    }
    if (_cursorIndexOfRouteType != -1) {
      _entity.routeType = cursor.getInt(_cursorIndexOfRouteType);
    }
    if (_cursorIndexOfFamilyId != -1) {
      _entity.familyId = cursor.getInt(_cursorIndexOfFamilyId);
    }
    return _entity;
  }

  // No type converters are used, since every Code column maps to a primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
