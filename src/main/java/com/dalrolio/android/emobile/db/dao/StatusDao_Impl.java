/*
 * Implements StatusDao against a RoomDatabase: it writes Status rows with INSERT OR REPLACE,
 * deletes them all, and reads them back as Status objects filtered by picture requirement, by id,
 * or unfiltered in sortOrder order. The constructor prepares one insertion adapter and one shared
 * delete statement, and every later call reuses them through the same database. Each write runs
 * inside its own transaction. Each read maps cursor columns by name, with the nine boolean flags
 * stored as 1 or 0 and any nonzero value read back as true. The constructor must run before any
 * method, since it sets the three fields they use.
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

import com.dalrolio.android.emobile.io.model.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatusDao_Impl implements StatusDao {

  // Database on which every statement and transaction of this class runs; both prepared helpers
  // below are bound to it as well.
  public final RoomDatabase database;

  // Builds and binds the INSERT OR REPLACE statement used by insertOrUpdate, so a row whose id
  // already exists is replaced whole rather than merged field by field.
  public final EntityInsertionAdapter<Status> insertionAdapterOfStatus;

  // Reusable DELETE statement for clear; each use must acquire it and release it back afterwards.
  public final SharedSQLiteStatement preparedStmtOfClear;

  public StatusDao_Impl(RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    insertionAdapterOfStatus = new EntityInsertionAdapter<Status>(roomDatabase) {
      @Override
      public String createQuery() {
        // Twelve placeholders in column order; bind below must fill them with matching indexes, 1
        // for id through 12 for isNonService.
        return "INSERT OR REPLACE INTO `Status` (`id`,`name`,`sortOrder`,`isWorkHeader`,`isWorkDetail`,`isTrip`,`isDowntime`,`requireNum`,`requireAlpha`,`requirePicture`,`requireTimer`,`isNonService`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Status value) {
        stmt.bindLong(1, value.id);
        // A null name goes through bindNull so the column stores SQL NULL instead of a string.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.sortOrder);
        // SQLite has no boolean type, so each flag is written as 1 for true and 0 for false; for
        // example, isWorkHeader true binds 1 to parameter 4.
        final int _tmp;
        _tmp = value.isWorkHeader ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isWorkDetail ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isTrip ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDowntime ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.requireNum ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.requireAlpha ? 1 : 0;
        stmt.bindLong(9, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.requirePicture ? 1 : 0;
        stmt.bindLong(10, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.requireTimer ? 1 : 0;
        stmt.bindLong(11, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isNonService ? 1 : 0;
        stmt.bindLong(12, _tmp_8);
      }
    };
    // The delete has no parameters, so the same statement can be acquired and run again without
    // any binding.
    preparedStmtOfClear = new SharedSQLiteStatement(roomDatabase) {
      @Override
      public String createQuery() {
        String _query = "DELETE from Status";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(Status... statuses) {
    // Throws if the caller is already inside a suspending transaction, before a blocking
    // transaction is opened here.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All statuses of one call share this transaction: if any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every row from the call;
      // an empty array commits nothing.
      insertionAdapterOfStatus.insert(statuses);
      database.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure; the transaction commits only if it was marked successful
      // above.
      database.endTransaction();
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfClear.acquire();
    database.beginTransaction();
    try {
      // Removes every Status row; the affected row count is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Status> getStatuses(boolean requirePic) {
    // The flag is bound as 1 or 0 to match how bind stores it; for example, true selects only rows
    // with requirePicture=1.
    final String _sql = "select * from Status where requirePicture=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = requirePic ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    // false means the cursor is not first copied into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are looked up by name because select * returns columns in table order; a missing
      // column throws instead of silently reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfIsWorkHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isWorkHeader");
      final int _cursorIndexOfIsWorkDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "isWorkDetail");
      final int _cursorIndexOfIsTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrip");
      final int _cursorIndexOfIsDowntime = CursorUtil.getColumnIndexOrThrow(_cursor, "isDowntime");
      final int _cursorIndexOfRequireNum = CursorUtil.getColumnIndexOrThrow(_cursor, "requireNum");
      final int _cursorIndexOfRequireAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "requireAlpha");
      final int _cursorIndexOfRequirePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "requirePicture");
      final int _cursorIndexOfRequireTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "requireTimer");
      final int _cursorIndexOfIsNonService = CursorUtil.getColumnIndexOrThrow(_cursor, "isNonService");
      // Sized to the row count; when no row matches, an empty list is returned, never null.
      final List<Status> _result = new ArrayList<Status>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Status _item;
        _item = new Status();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWorkHeader);
        // Any nonzero stored value reads as true, so 1 becomes true and 0 becomes false.
        _item.isWorkHeader = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsWorkDetail);
        _item.isWorkDetail = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTrip);
        _item.isTrip = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDowntime);
        _item.isDowntime = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRequireNum);
        _item.requireNum = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfRequireAlpha);
        _item.requireAlpha = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfRequirePicture);
        _item.requirePicture = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfRequireTimer);
        _item.requireTimer = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsNonService);
        _item.isNonService = _tmp_9 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released in finally, so an exception while mapping rows does not leak
      // them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Status> getStatus(int lockedOut) {
    final String _sql = "select * from Status where id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound to the id placeholder; an id with no row gives an empty list.
    _statement.bindLong(_argIndex, lockedOut);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfIsWorkHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isWorkHeader");
      final int _cursorIndexOfIsWorkDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "isWorkDetail");
      final int _cursorIndexOfIsTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrip");
      final int _cursorIndexOfIsDowntime = CursorUtil.getColumnIndexOrThrow(_cursor, "isDowntime");
      final int _cursorIndexOfRequireNum = CursorUtil.getColumnIndexOrThrow(_cursor, "requireNum");
      final int _cursorIndexOfRequireAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "requireAlpha");
      final int _cursorIndexOfRequirePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "requirePicture");
      final int _cursorIndexOfRequireTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "requireTimer");
      final int _cursorIndexOfIsNonService = CursorUtil.getColumnIndexOrThrow(_cursor, "isNonService");
      final List<Status> _result = new ArrayList<Status>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Status _item;
        _item = new Status();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWorkHeader);
        _item.isWorkHeader = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWorkDetail);
        _item.isWorkDetail = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTrip);
        _item.isTrip = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDowntime);
        _item.isDowntime = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfRequireNum);
        _item.requireNum = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRequireAlpha);
        _item.requireAlpha = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfRequirePicture);
        _item.requirePicture = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfRequireTimer);
        _item.requireTimer = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsNonService);
        _item.isNonService = _tmp_8 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Status> getStatuses() {
    // No filter here; rows come back in ascending sortOrder, and the query leaves the order of
    // equal sortOrder values unspecified.
    final String _sql = "select * from Status order by sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfIsWorkHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isWorkHeader");
      final int _cursorIndexOfIsWorkDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "isWorkDetail");
      final int _cursorIndexOfIsTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrip");
      final int _cursorIndexOfIsDowntime = CursorUtil.getColumnIndexOrThrow(_cursor, "isDowntime");
      final int _cursorIndexOfRequireNum = CursorUtil.getColumnIndexOrThrow(_cursor, "requireNum");
      final int _cursorIndexOfRequireAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "requireAlpha");
      final int _cursorIndexOfRequirePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "requirePicture");
      final int _cursorIndexOfRequireTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "requireTimer");
      final int _cursorIndexOfIsNonService = CursorUtil.getColumnIndexOrThrow(_cursor, "isNonService");
      final List<Status> _result = new ArrayList<Status>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Status _item;
        _item = new Status();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWorkHeader);
        _item.isWorkHeader = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWorkDetail);
        _item.isWorkDetail = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTrip);
        _item.isTrip = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDowntime);
        _item.isDowntime = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfRequireNum);
        _item.requireNum = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfRequireAlpha);
        _item.requireAlpha = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfRequirePicture);
        _item.requirePicture = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfRequireTimer);
        _item.requireTimer = _tmp_7 != 0;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsNonService);
        _item.isNonService = _tmp_8 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to an int, boolean or String, so no
  // type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
