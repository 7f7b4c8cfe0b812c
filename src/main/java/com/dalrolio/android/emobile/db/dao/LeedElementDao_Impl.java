/*
 * Maps LeedElement objects to and from the LeedElement table through Room, using the element's
 * getters to write and its setters to read. The constructor builds an insert adapter and a shared
 * clear statement on one RoomDatabase. insertOrUpdate and clear each run in a transaction that
 * rolls back if the statement throws, and load reads every row through the private converter. The
 * boolean waste flag is stored as an integer, so no type converter is needed.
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

import com.dalrolio.android.emobile.db.entity.LeedElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access object for the LeedElement table, written in the generated form. Columns Id and
 * isWaste are the element's id and waste.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LeedElementDao_Impl implements LeedElementDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<LeedElement> __insertionAdapterOfLeedElement;
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public LeedElementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeedElement = new EntityInsertionAdapter<LeedElement>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that clashes on its key, so the same element written twice
        // leaves one row holding the later values.
        return "INSERT OR REPLACE INTO `LeedElement` (`Id`,`name`,`isWaste`,`sortBy`,`guid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeedElement value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp_3 = value.isWaste() ? 1 : 0;
        stmt.bindLong(3, _tmp_3);
        stmt.bindLong(4, value.getSortBy());
        if (value.getGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGuid());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LeedElement";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(LeedElement... elements) {
    __db.assertNotSuspendingTransaction();
    // The whole array is written in one transaction: an exception on any element rolls back every
    // element written before it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLeedElement.insert(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls and handed back in the finally block even when
    // the delete throws.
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
  public List<LeedElement> load() {
    // Elements with equal sortBy come back in no set order among themselves.
    final String _sql = "SELECT * FROM LeedElement ORDER BY sortBy ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table gives an empty list, never null.
      final List<LeedElement> _result = new ArrayList<LeedElement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LeedElement _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityLeedElement(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LeedElement __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityLeedElement(Cursor cursor) {
    final LeedElement _entity;
    // A column missing from the cursor gives -1, and its setter is then skipped, leaving the value
    // set by new LeedElement().
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfWaste = CursorUtil.getColumnIndex(cursor, "isWaste");
    final int _cursorIndexOfSortBy = CursorUtil.getColumnIndex(cursor, "sortBy");
    final int _cursorIndexOfGuid = CursorUtil.getColumnIndex(cursor, "guid");
    _entity = new LeedElement();
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _entity.setName(null);
      } else {
        _entity.setName(cursor.getString(_cursorIndexOfName));
      }
    }
    if (_cursorIndexOfWaste != -1) {
      // Any nonzero value reads as true, so a stored 2 also becomes true, not only 1.
      _entity.setWaste(cursor.getInt(_cursorIndexOfWaste) != 0);
    }
    if (_cursorIndexOfSortBy != -1) {
      _entity.setSortBy(cursor.getInt(_cursorIndexOfSortBy));
    }
    if (_cursorIndexOfGuid != -1) {
      if (cursor.isNull(_cursorIndexOfGuid)) {
        _entity.setGuid(null);
      } else {
        _entity.setGuid(cursor.getString(_cursorIndexOfGuid));
      }
    }
    return _entity;
  }

  // Empty, because the waste flag is converted inline and no type converter is registered.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
