/*
 * Writes and reads RouteExtra rows through Room. The constructor compiles one insert adapter and
 * four shared statements over the given database. insertOrUpdate, the three setDefault methods and
 * clear each bind their arguments, run their statement inside a database transaction and return
 * the statement in a finally block. insertOrUpdate writes whole rows with INSERT OR REPLACE. Each
 * setDefault method changes one column of the rows whose routeId matches, and clear empties the
 * table. load reads at most one row back through the private cursor converter, and every DAO
 * method first checks that it is not running inside a suspending transaction.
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

import com.dalrolio.android.emobile.db.entity.RouteExtra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access object for the RouteExtra table, written in the generated form. RouteExtra keeps
 * its fields private, so rows go through its getters and setters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RouteExtraDao_Impl implements RouteExtraDao {
  // Database that every statement here is compiled against. Its beginTransaction,
  // setTransactionSuccessful and endTransaction calls bracket each write, so a write that throws
  // changes nothing.
  public final RoomDatabase __db;
  // Compiles the nine-column INSERT OR REPLACE once and rebinds it for each entity. A row that
  // clashes with an existing row on a unique key replaces that row whole instead of failing.
  public final EntityInsertionAdapter<RouteExtra> __insertionAdapterOfRouteExtra;
  // Each shared statement caches one compiled update. acquire lends it out and release takes it
  // back; when the cached one is still lent out, acquire compiles a fresh one, so two callers
  // never bind into the same statement at once.
  public final SharedSQLiteStatement __preparedStmtOfSetDefaultMaterialVendorId;
  public final SharedSQLiteStatement __preparedStmtOfSetDefaultMaterialTransCodeId;
  public final SharedSQLiteStatement __preparedStmtOfSetDefaultSkipId;
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public RouteExtraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRouteExtra = new EntityInsertionAdapter<RouteExtra>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n receives the n-th column named here, so bind must set the columns in
        // exactly this order. A new column needs a new placeholder and a new bind index together.
        return "INSERT OR REPLACE INTO `RouteExtra` (`routeId`,`materialVendorId`,`materialTransCodeId`,`duration`,`routeTypeGuid`,`scheduledStart`,`scheduledEnd`,`skipStatus`,`tareRequired`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RouteExtra value) {
        // Nullable text goes through bindNull explicitly because bindString rejects null. routeId,
        // routeTypeGuid, scheduledStart and scheduledEnd all follow this pattern, and the
        // converter turns the NULL back into a null field.
        if (value.getRouteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRouteId());
        }
        // The numeric getters are bound with no null path.
        stmt.bindLong(2, value.getMaterialVendorId());
        stmt.bindLong(3, value.getMaterialTransCodeId());
        // duration is bound with bindDouble here but read back with getFloat in the converter.
        stmt.bindDouble(4, value.getDuration());
        if (value.getRouteTypeGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRouteTypeGuid());
        }
        if (value.getScheduledStart() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScheduledStart());
        }
        if (value.getScheduledEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getScheduledEnd());
        }
        stmt.bindLong(8, value.getSkipStatus());
        // SQLite has no boolean type, so tareRequired is stored as 1 for true and 0 for false. The
        // converter reverses this with != 0.
        final int _tmp_9 = value.isTareRequired() ? 1 : 0;
        stmt.bindLong(9, _tmp_9);
      }
    };
    this.__preparedStmtOfSetDefaultMaterialVendorId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // setDefaultMaterialVendorId binds the new id at index 1 and the route at index 2. A route
        // with no row updates nothing and raises no error.
        final String _query = "update RouteExtra set materialVendorId =? where routeId=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefaultMaterialTransCodeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update RouteExtra set materialTransCodeId =? where routeId=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefaultSkipId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update RouteExtra set skipStatus =? where routeId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row. It has no parameters, so clear binds nothing before running it.
        final String _query = "DELETE FROM RouteExtra";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(RouteExtra routeExtra) {
    // Runs the single insert inside its own transaction. setTransactionSuccessful is reached only
    // when insert returns, so if insert throws, endTransaction rolls back and the table is left as
    // it was.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRouteExtra.insert(routeExtra);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setDefaultMaterialVendorId(int vendorId, int routeId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and released in finally after the
    // transaction ends, so it goes back to the shared statement even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefaultMaterialVendorId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, vendorId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, routeId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, and that number is dropped.
      // Callers cannot tell whether routeId matched any row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDefaultMaterialVendorId.release(_stmt);
    }
  }

  @Override
  public void setDefaultMaterialTransCodeId(int codeId, int routeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefaultMaterialTransCodeId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, codeId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, routeId);
    __db.beginTransaction();
    try {
      // Follows the same acquire, bind, transaction and release sequence as
      // setDefaultMaterialVendorId, but writes materialTransCodeId.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDefaultMaterialTransCodeId.release(_stmt);
    }
  }

  @Override
  public void setDefaultSkipId(int statusId, int routeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefaultSkipId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, statusId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, routeId);
    __db.beginTransaction();
    try {
      // Follows the same sequence again, writing skipStatus for the matching route.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDefaultSkipId.release(_stmt);
    }
  }

  @Override
  public RouteExtra load(long routeId) {
    final String _sql = "SELECT * FROM RouteExtra WHERE routeId = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object with one argument slot. release in
    // finally returns it to the pool once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routeId);
    __db.assertNotSuspendingTransaction();
    // Runs the select without copying the cursor and with no cancellation signal. No transaction
    // is opened because the method only reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final RouteExtra _result;
      // Only the first row is converted. An empty result gives null, so callers must handle a
      // route that has no row.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityRouteExtra(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if
      // conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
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

  // Looks each column up by name, so it works for SELECT * whatever order the table's columns are
  // in. A column the cursor lacks gives index -1, its setter is skipped, and that property keeps
  // the value the RouteExtra constructor gave it.
  private RouteExtra __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityRouteExtra(Cursor cursor) {
    final RouteExtra _entity;
    final int _cursorIndexOfRouteId = CursorUtil.getColumnIndex(cursor, "routeId");
    final int _cursorIndexOfMaterialVendorId = CursorUtil.getColumnIndex(cursor, "materialVendorId");
    final int _cursorIndexOfMaterialTransCodeId = CursorUtil.getColumnIndex(cursor, "materialTransCodeId");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final int _cursorIndexOfRouteTypeGuid = CursorUtil.getColumnIndex(cursor, "routeTypeGuid");
    final int _cursorIndexOfScheduledStart = CursorUtil.getColumnIndex(cursor, "scheduledStart");
    final int _cursorIndexOfScheduledEnd = CursorUtil.getColumnIndex(cursor, "scheduledEnd");
    final int _cursorIndexOfSkipStatus = CursorUtil.getColumnIndex(cursor, "skipStatus");
    final int _cursorIndexOfTareRequired = CursorUtil.getColumnIndex(cursor, "tareRequired");
    _entity = new RouteExtra();
    if (_cursorIndexOfRouteId != -1) {
      // A stored NULL in a text column is set as null explicitly, matching the bindNull path of
      // the insert.
      if (cursor.isNull(_cursorIndexOfRouteId)) {
        _entity.setRouteId(null);
      } else {
        _entity.setRouteId(cursor.getString(_cursorIndexOfRouteId));
      }
    }
    if (_cursorIndexOfMaterialVendorId != -1) {
      // Integer columns are read with getInt and no isNull check, so a NULL there is not told
      // apart from a stored number.
      _entity.setMaterialVendorId(cursor.getInt(_cursorIndexOfMaterialVendorId));
    }
    if (_cursorIndexOfMaterialTransCodeId != -1) {
      _entity.setMaterialTransCodeId(cursor.getInt(_cursorIndexOfMaterialTransCodeId));
    }
    if (_cursorIndexOfDuration != -1) {
      _entity.setDuration(cursor.getFloat(_cursorIndexOfDuration));
    }
    if (_cursorIndexOfRouteTypeGuid != -1) {
      if (cursor.isNull(_cursorIndexOfRouteTypeGuid)) {
        _entity.setRouteTypeGuid(null);
      } else {
        _entity.setRouteTypeGuid(cursor.getString(_cursorIndexOfRouteTypeGuid));
      }
    }
    if (_cursorIndexOfScheduledStart != -1) {
      if (cursor.isNull(_cursorIndexOfScheduledStart)) {
        _entity.setScheduledStart(null);
      } else {
        _entity.setScheduledStart(cursor.getString(_cursorIndexOfScheduledStart));
      }
    }
    if (_cursorIndexOfScheduledEnd != -1) {
      if (cursor.isNull(_cursorIndexOfScheduledEnd)) {
        _entity.setScheduledEnd(null);
      } else {
        _entity.setScheduledEnd(cursor.getString(_cursorIndexOfScheduledEnd));
      }
    }
    if (_cursorIndexOfSkipStatus != -1) {
      _entity.setSkipStatus(cursor.getInt(_cursorIndexOfSkipStatus));
    }
    if (_cursorIndexOfTareRequired != -1) {
      // Any non-zero integer reads as true (for example 1 or 2); only 0 reads as false.
      _entity.setTareRequired(cursor.getInt(_cursorIndexOfTareRequired) != 0);
    }
    return _entity;
  }

  // Lists the type converters this DAO needs. The list is empty because every column maps directly
  // to a string, number or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
