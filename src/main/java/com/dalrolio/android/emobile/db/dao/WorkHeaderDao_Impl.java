/*
 * Moves WorkHeader rows between SQLite and Java objects for WorkHeaderDao, with every operation
 * running on one shared RoomDatabase. The constructor builds each fixed write query once as a
 * reusable statement. Each write method acquires its statement, binds arguments in placeholder
 * order, runs it inside its own transaction and then releases it. Read methods bind a pooled
 * RoomSQLiteQuery, walk the cursor, and turn each row into a WorkHeader through the private cursor
 * converter. The LiveData variants give the same query to the invalidation tracker, which reruns
 * it whenever the WorkHeader table changes. Most filters share the workType set RR, TIMER, WO and
 * WO_SINGLE and sort by workHeaderSequence.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.io.model.WorkHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access object for the WorkHeader table, written in the generated form.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkHeaderDao_Impl implements WorkHeaderDao {
  // Every statement, adapter and query in this class runs against this database. It also supplies
  // the transaction calls and the invalidation tracker that the LiveData reads depend on.
  public final RoomDatabase __db;
  // Sets statusId for one workHeaderID. For this and each SharedSQLiteStatement field below,
  // acquire() hands out the cached compiled statement and release() must follow, so the next call
  // can reuse it.
  public final SharedSQLiteStatement __preparedStmtOfUpdate;
  // Writes whole WorkHeader objects with INSERT OR REPLACE; only insertOrUpdate uses it.
  public final EntityInsertionAdapter<WorkHeader> __insertionAdapterOfWorkHeader;
  // Deletes by the entity's workHeaderID alone; only delete(WorkHeader) uses it.
  public final EntityDeletionOrUpdateAdapter<WorkHeader> __deletionAdapterOfWorkHeader;
  // Deletes only rows of the four route workTypes; clearRouteHeaders uses it.
  public final SharedSQLiteStatement __preparedStmtOfClearRouteHeaders;
  public final SharedSQLiteStatement __preparedStmtOfClear;
  public final SharedSQLiteStatement __preparedStmtOfClearSelected;
  // The _1 suffix keeps the per-row clearSelected(long) statement apart from the table-wide
  // clearSelected() statement above it.
  public final SharedSQLiteStatement __preparedStmtOfClearSelected_1;
  public final SharedSQLiteStatement __preparedStmtOfSetSelected;
  public final SharedSQLiteStatement __preparedStmtOfSetAllAcknowledged;
  public final SharedSQLiteStatement __preparedStmtOfSetAcknowledged;
  public final SharedSQLiteStatement __preparedStmtOfSetCodGot;
  public final SharedSQLiteStatement __preparedStmtOfUpdateHeaderSequence;
  public final SharedSQLiteStatement __preparedStmtOfUpdateHeaderCompleteSuccess;
  public final SharedSQLiteStatement __preparedStmtOfUpdateHeaderStartTime;
  public final SharedSQLiteStatement __preparedStmtOfUpdateHeaderFinishTime;
  // Backs updateTimerHeader, which writes text into siteAddress and also sets both completion
  // flags.
  public final SharedSQLiteStatement __preparedStmtOfUpdateTimerHeader;
  // Deletes one row by id for delete(long), so no loaded WorkHeader object is needed.
  public final SharedSQLiteStatement __preparedStmtOfDelete_1;

  // Creates each adapter and shared statement as an anonymous subclass. The SQL text each
  // createQuery returns is exactly what the matching write method runs, so edits to these strings
  // change behavior directly.
  public WorkHeaderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 takes the new statusId and placeholder 2 the row id, and update binds them
        // in that order. Swapping them would write the id into statusId.
        final String _query = "UPDATE WorkHeader SET statusId = ? WHERE workHeaderID = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfWorkHeader = new EntityInsertionAdapter<WorkHeader>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 45 placeholders must keep the same order as the bind indices
        // below. INSERT OR REPLACE removes any stored row that clashes on a unique key and writes
        // the new one, so saving an already stored workHeaderID overwrites that row.
        return "INSERT OR REPLACE INTO `WorkHeader` (`workHeaderID`,`msgBatchID`,`assignedToEEID`,`workHeaderSequence`,`workReferenceNumber`,`workDescription`,`workSchedule`,`workType`,`workTimer`,`siteDisplayHeader`,`siteDisplayDetail`,`siteAddress`,`siteName`,`siteContact`,`siteCityState`,`sitePhone`,`latitude`,`longitude`,`accountNumber`,`workInstructions`,`workPO`,`signatureRequired`,`codRequired`,`codAmount`,`completed`,`successful`,`signature`,`photograph`,`vendorID`,`codPrompt`,`isCurrentItem`,`workDate`,`routeId`,`routeName`,`isSelected`,`startedAt`,`finishedAt`,`statusId`,`routeType`,`familyId`,`noteColor`,`doneOverride`,`addressNumber`,`isAcknowledged`,`isCodGot`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkHeader value) {
        // workHeaderID is a primitive, so it is bound directly. Each nullable String field below
        // is checked first, because Android's bindString rejects null and a missing value must go
        // through bindNull.
        stmt.bindLong(1, value.workHeaderID);
        if (value.msgBatchID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.msgBatchID);
        }
        if (value.assignedToEEID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.assignedToEEID);
        }
        // workHeaderSequence is bound as an integer. The new-header query later selects rows where
        // it is zero or negative.
        stmt.bindLong(4, value.workHeaderSequence);
        if (value.workReferenceNumber == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.workReferenceNumber);
        }
        if (value.workDescription == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.workDescription);
        }
        if (value.workSchedule == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.workSchedule);
        }
        if (value.workType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.workType);
        }
        // workTimer is an int and goes in as INTEGER. Note that updateTimerHeader writes its
        // elapsed text to siteAddress, not to this column.
        stmt.bindLong(9, value.workTimer);
        if (value.siteDisplayHeader == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.siteDisplayHeader);
        }
        if (value.siteDisplayDetail == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.siteDisplayDetail);
        }
        if (value.siteAddress == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.siteAddress);
        }
        if (value.siteName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.siteName);
        }
        if (value.siteContact == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.siteContact);
        }
        if (value.siteCityState == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.siteCityState);
        }
        if (value.sitePhone == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.sitePhone);
        }
        // Latitude and longitude are bound as REAL values. An unset 0.0 is stored as 0.0, not as
        // NULL.
        stmt.bindDouble(17, value.latitude);
        stmt.bindDouble(18, value.longitude);
        if (value.accountNumber == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.accountNumber);
        }
        if (value.workInstructions == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.workInstructions);
        }
        if (value.workPO == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.workPO);
        }
        // SQLite has no boolean type, so each boolean flag is stored as 1 for true and 0 for
        // false. The cursor converter reads any non-zero value back as true.
        final int _tmp_22 = value.signatureRequired ? 1 : 0;
        stmt.bindLong(22, _tmp_22);
        final int _tmp_23 = value.codRequired ? 1 : 0;
        stmt.bindLong(23, _tmp_23);
        // codAmount is a double bound as REAL, so a value such as 12.5 round-trips unchanged.
        stmt.bindDouble(24, value.codAmount);
        final int _tmp_25 = value.completed ? 1 : 0;
        stmt.bindLong(25, _tmp_25);
        final int _tmp_26 = value.successful ? 1 : 0;
        stmt.bindLong(26, _tmp_26);
        if (value.signature == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.signature);
        }
        if (value.photograph == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.photograph);
        }
        // vendorID is a primitive int, so it is always bound and can never be NULL in the table.
        stmt.bindLong(29, value.vendorID);
        final int _tmp_30 = value.codPrompt ? 1 : 0;
        stmt.bindLong(30, _tmp_30);
        final int _tmp_31 = value.isCurrentItem ? 1 : 0;
        stmt.bindLong(31, _tmp_31);
        if (value.workDate == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.workDate);
        }
        if (value.routeId == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.routeId);
        }
        if (value.routeName == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.routeName);
        }
        final int _tmp_35 = value.isSelected ? 1 : 0;
        stmt.bindLong(35, _tmp_35);
        // startedAt and finishedAt are longs bound as INTEGER. updateHeaderStartTime and
        // updateHeaderFinishTime later overwrite these same columns.
        stmt.bindLong(36, value.startedAt);
        stmt.bindLong(37, value.finishedAt);
        // statusId is written as a plain int. The skipped query and the assumptive query later
        // compare it against fixed and passed values.
        stmt.bindLong(38, value.statusId);
        stmt.bindLong(39, value.routeType);
        stmt.bindLong(40, value.familyId);
        if (value.noteColor == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.noteColor);
        }
        stmt.bindLong(42, value.doneOverride);
        // The odd and even queries split rows by the parity of addressNumber, so the value bound
        // here decides which list a row joins.
        stmt.bindLong(43, value.addressNumber);
        final int _tmp_44 = value.isAcknowledged ? 1 : 0;
        stmt.bindLong(44, _tmp_44);
        final int _tmp_45 = value.isCodGot ? 1 : 0;
        stmt.bindLong(45, _tmp_45);
      }
    };
    this.__deletionAdapterOfWorkHeader = new EntityDeletionOrUpdateAdapter<WorkHeader>(__db) {
      @Override
      public String createQuery() {
        // Only the key column is used. A WorkHeader with stale fields still deletes the row whose
        // workHeaderID matches, and an id that is not stored deletes nothing.
        return "DELETE FROM `WorkHeader` WHERE `workHeaderID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkHeader value) {
        stmt.bindLong(1, value.workHeaderID);
      }
    };
    this.__preparedStmtOfClearRouteHeaders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose workType is one of the four listed values. Rows with any other
        // workType, or with a NULL workType, are kept because NULL IN (...) is not true. SQLite
        // table names are case-insensitive, so Workheader names the same table.
        final String _query = "DELETE FROM Workheader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE')";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row whatever its workType, unlike clearRouteHeaders.
        final String _query = "DELETE FROM Workheader";
        return _query;
      }
    };
    this.__preparedStmtOfClearSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row is deselected. Running this before setSelected leaves
        // at most one selected row.
        final String _query = "UPDATE WorkHeader SET isSelected = 0";
        return _query;
      }
    };
    this.__preparedStmtOfClearSelected_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the flag on one row only and leaves any other selected rows untouched.
        final String _query = "UPDATE WorkHeader SET isSelected = 0 WHERE workHeaderID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag on one row without touching the others, so several rows can end up
        // selected at once.
        final String _query = "UPDATE WorkHeader SET isSelected = 1 WHERE workHeaderID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAllAcknowledged = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks every row acknowledged, including rows outside the four route workTypes that
        // loadAckHeaders filters on.
        final String _query = "UPDATE WorkHeader SET isAcknowledged = 1";
        return _query;
      }
    };
    this.__preparedStmtOfSetAcknowledged = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder takes 1 or 0 converted from the boolean, and the second takes the
        // row id.
        final String _query = "UPDATE WorkHeader SET isAcknowledged = ? WHERE workHeaderID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetCodGot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses the same bind layout as the acknowledged statement: the flag comes first as 1 or 0,
        // then the id.
        final String _query = "UPDATE WorkHeader SET isCodGot = ? WHERE workHeaderID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHeaderSequence = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE WorkHeader SET workHeaderSequence = ? WHERE workHeaderID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHeaderCompleteSuccess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both flags change in one statement, so a reader never sees a row with only one of them
        // updated.
        final String _query = "UPDATE WorkHeader SET completed = ?, successful = ? WHERE workHeaderID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHeaderStartTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE WorkHeader SET startedAt = ? WHERE workHeaderID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHeaderFinishTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE WorkHeader SET finishedAt = ? WHERE workHeaderID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTimerHeader = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Besides writing the elapsed text into siteAddress, this always forces completed and
        // successful to 1 for the row. The row therefore moves into the complete list and out of
        // the missed list.
        final String _query = "UPDATE WorkHeader SET siteAddress = ?, completed = 1, successful = 1 WHERE workHeaderID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has the same effect as the deletion adapter, but takes the id directly.
        final String _query = "DELETE FROM WorkHeader WHERE workHeaderID = ?";
        return _query;
      }
    };
  }

  @Override
  public List<WorkHeader> load(long headerId) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workHeaderID = ?";
    // acquire(sql, 1) takes a pooled query object sized for one argument. The finally block
    // returns it to the pool once the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, headerId);
    // Room's guard against running this blocking read from inside a suspending transaction. It
    // runs before the query so a misuse fails before any cursor opens.
    __db.assertNotSuspendingTransaction();
    // The false and null arguments run the query without copying the cursor and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front. An empty result still yields an empty ArrayList.
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps sit in finally, so the cursor closes and the pooled query is released even if
      // converting a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorkHeader> load(int accountNumber) {
    final String _sql = "SELECT * FROM WorkHeader WHERE accountNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorkHeader> load() {
    final String _sql = "SELECT * FROM WorkHeader";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(long workHeaderId, int statusId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, statusId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, workHeaderId);
    // A failure in executeUpdateDelete skips setTransactionSuccessful, so endTransaction rolls the
    // change back. Ending the transaction is also when Room's invalidation tracker learns that
    // WorkHeader changed and refreshes the LiveData queries.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally, so the shared statement returns for reuse even when execution
      // throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void insertOrUpdate(WorkHeader... workHeaders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkHeader.insert(workHeaders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WorkHeader workHeader) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWorkHeader.handle(workHeader);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearRouteHeaders() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRouteHeaders.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRouteHeaders.release(_stmt);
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

  @Override
  public void clearSelected() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSelected.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSelected.release(_stmt);
    }
  }

  @Override
  public void clearSelected(long headerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSelected_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, headerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSelected_1.release(_stmt);
    }
  }

  @Override
  public void setSelected(long workHeaderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelected.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, workHeaderId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSelected.release(_stmt);
    }
  }

  @Override
  public void setAllAcknowledged() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAllAcknowledged.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAllAcknowledged.release(_stmt);
    }
  }

  @Override
  public void setAcknowledged(long workHeaderID, boolean isAcknowledged) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAcknowledged.acquire();
    int _argIndex = 1;
    final int _tmp = isAcknowledged ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, workHeaderID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAcknowledged.release(_stmt);
    }
  }

  @Override
  public List<WorkHeader> loadAckHeaders(boolean isAcknowledged) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE')  and isAcknowledged =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = isAcknowledged ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorkHeader> getSelected() {
    final String _sql = "SELECT * FROM WorkHeader WHERE isSelected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorkHeader> loadAssumptiveMissedSkippedWorkHeaders(int statusIdAssumptiveSkip) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType = 'RR' AND (statusId = 0 OR statusId = ?) order by workHeaderSequence ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, statusIdAssumptiveSkip);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setCodGot(long workHeaderID, boolean isCodGot) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetCodGot.acquire();
    int _argIndex = 1;
    final int _tmp = isCodGot ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, workHeaderID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetCodGot.release(_stmt);
    }
  }

  @Override
  public List<WorkHeader> loadNewWorkHeaders() {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and workHeaderSequence <= 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WorkHeader>> loadLiveNewWorkHeaders() {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and workHeaderSequence <= 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the tracker which writes trigger a rerun. The false argument
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkHeader"}, false, new Callable<List<WorkHeader>>() {
      @Override
      public List<WorkHeader> call() throws Exception {
        // call() runs on every refresh and reuses the same bound _statement, which is why the
        // statement is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkHeader _item;
            _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query stays in use as long as the LiveData lives, so it is released only when
      // this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WorkHeader> loadOddWorkHeaders(boolean sortAsc) {
    // Both placeholders get the same flag. With sortAsc true, the first CASE gives
    // workHeaderSequence and the second gives NULL on every row, so sequences 3,1,2 come back
    // 1,2,3. With false, the first CASE is NULL on every row and the second sorts descending to
    // 3,2,1. addressNumber%2!=0 keeps 17, and also -17, since -17%2 is -1.
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'WO', 'WO_SINGLE') and addressNumber%2!=0 order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    // The flag is bound twice because the SQL has two separate placeholders, one for each CASE.
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WorkHeader>> loadLiveOddWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'WO', 'WO_SINGLE') and addressNumber%2!=0 order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // Each invalidation of WorkHeader reruns the bound query, so any write in this class, such as
    // a selection change, refreshes this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkHeader"}, false, new Callable<List<WorkHeader>>() {
      @Override
      public List<WorkHeader> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkHeader _item;
            _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WorkHeader> loadEvenWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'WO', 'WO_SINGLE') and addressNumber%2==0 order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WorkHeader>> loadLiveEvenWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'WO', 'WO_SINGLE') and addressNumber%2==0 order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkHeader"}, false, new Callable<List<WorkHeader>>() {
      @Override
      public List<WorkHeader> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkHeader _item;
            _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WorkHeader> loadWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WorkHeader>> loadLiveWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE')order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkHeader"}, false, new Callable<List<WorkHeader>>() {
      @Override
      public List<WorkHeader> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkHeader _item;
            _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WorkHeader> loadSkippedWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and statusId = 2 order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WorkHeader>> loadLiveSkippedWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and statusId = 2 order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkHeader"}, false, new Callable<List<WorkHeader>>() {
      @Override
      public List<WorkHeader> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkHeader _item;
            _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WorkHeader> loadMissedWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and completed = 0 and successful = 0 order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WorkHeader>> loadLiveMissedWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and completed = 0 and successful = 0 order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkHeader"}, false, new Callable<List<WorkHeader>>() {
      @Override
      public List<WorkHeader> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkHeader _item;
            _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WorkHeader> loadCompleteWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and completed = 1 order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WorkHeader>> loadLiveCompleteWorkHeaders(boolean sortAsc) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and completed = 1 order by CASE WHEN ? = 1 then workHeaderSequence END ASC, CASE WHEN ? = 0 then workHeaderSequence END DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = sortAsc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return __db.getInvalidationTracker().createLiveData(new String[]{"WorkHeader"}, false, new Callable<List<WorkHeader>>() {
      @Override
      public List<WorkHeader> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkHeader _item;
            _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WorkHeader> loadSearchWorkHeaders(String search) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workType IN ('RR', 'TIMER', 'WO', 'WO_SINGLE') and (siteName like ? or accountNumber like ? or siteAddress like ?) order by workHeaderSequence asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorkHeader> getInspectionHeader(String inspectionType) {
    final String _sql = "SELECT * FROM WorkHeader WHERE workReferenceNumber = 'INSPECTION' and workDescription like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inspectionType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inspectionType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkHeader> _result = new ArrayList<WorkHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkHeader _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateHeaderSequence(long workHeaderId, int newSequence) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHeaderSequence.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newSequence);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, workHeaderId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHeaderSequence.release(_stmt);
    }
  }

  @Override
  public void updateHeaderCompleteSuccess(long workHeaderId, boolean complete, boolean success) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHeaderCompleteSuccess.acquire();
    int _argIndex = 1;
    final int _tmp = complete ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = success ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, workHeaderId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHeaderCompleteSuccess.release(_stmt);
    }
  }

  @Override
  public void updateHeaderStartTime(long workHeaderId, long startTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHeaderStartTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, workHeaderId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHeaderStartTime.release(_stmt);
    }
  }

  @Override
  public void updateHeaderFinishTime(long workHeaderId, long finishTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHeaderFinishTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, finishTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, workHeaderId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHeaderFinishTime.release(_stmt);
    }
  }

  @Override
  public void updateTimerHeader(long workHeaderID, String elapsedText) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimerHeader.acquire();
    int _argIndex = 1;
    if (elapsedText == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, elapsedText);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, workHeaderID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTimerHeader.release(_stmt);
    }
  }

  @Override
  public void delete(long workHeaderID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, workHeaderID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  // Builds a new WorkHeader from the cursor's current row. Column indexes are looked up by name on
  // each call, and a column absent from the result (index -1) leaves its field at the WorkHeader
  // default.
  private WorkHeader __entityCursorConverter_ComDalrolioAndroidEmobileIoModelWorkHeader(Cursor cursor) {
    final WorkHeader _entity;
    final int _cursorIndexOfWorkHeaderID = CursorUtil.getColumnIndex(cursor, "workHeaderID");
    final int _cursorIndexOfMsgBatchID = CursorUtil.getColumnIndex(cursor, "msgBatchID");
    final int _cursorIndexOfAssignedToEEID = CursorUtil.getColumnIndex(cursor, "assignedToEEID");
    final int _cursorIndexOfWorkHeaderSequence = CursorUtil.getColumnIndex(cursor, "workHeaderSequence");
    final int _cursorIndexOfWorkReferenceNumber = CursorUtil.getColumnIndex(cursor, "workReferenceNumber");
    final int _cursorIndexOfWorkDescription = CursorUtil.getColumnIndex(cursor, "workDescription");
    final int _cursorIndexOfWorkSchedule = CursorUtil.getColumnIndex(cursor, "workSchedule");
    final int _cursorIndexOfWorkType = CursorUtil.getColumnIndex(cursor, "workType");
    final int _cursorIndexOfWorkTimer = CursorUtil.getColumnIndex(cursor, "workTimer");
    final int _cursorIndexOfSiteDisplayHeader = CursorUtil.getColumnIndex(cursor, "siteDisplayHeader");
    final int _cursorIndexOfSiteDisplayDetail = CursorUtil.getColumnIndex(cursor, "siteDisplayDetail");
    final int _cursorIndexOfSiteAddress = CursorUtil.getColumnIndex(cursor, "siteAddress");
    final int _cursorIndexOfSiteName = CursorUtil.getColumnIndex(cursor, "siteName");
    final int _cursorIndexOfSiteContact = CursorUtil.getColumnIndex(cursor, "siteContact");
    final int _cursorIndexOfSiteCityState = CursorUtil.getColumnIndex(cursor, "siteCityState");
    final int _cursorIndexOfSitePhone = CursorUtil.getColumnIndex(cursor, "sitePhone");
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(cursor, "latitude");
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(cursor, "longitude");
    final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndex(cursor, "accountNumber");
    final int _cursorIndexOfWorkInstructions = CursorUtil.getColumnIndex(cursor, "workInstructions");
    final int _cursorIndexOfWorkPO = CursorUtil.getColumnIndex(cursor, "workPO");
    final int _cursorIndexOfSignatureRequired = CursorUtil.getColumnIndex(cursor, "signatureRequired");
    final int _cursorIndexOfCodRequired = CursorUtil.getColumnIndex(cursor, "codRequired");
    final int _cursorIndexOfCodAmount = CursorUtil.getColumnIndex(cursor, "codAmount");
    final int _cursorIndexOfCompleted = CursorUtil.getColumnIndex(cursor, "completed");
    final int _cursorIndexOfSuccessful = CursorUtil.getColumnIndex(cursor, "successful");
    final int _cursorIndexOfSignature = CursorUtil.getColumnIndex(cursor, "signature");
    final int _cursorIndexOfPhotograph = CursorUtil.getColumnIndex(cursor, "photograph");
    final int _cursorIndexOfVendorID = CursorUtil.getColumnIndex(cursor, "vendorID");
    final int _cursorIndexOfCodPrompt = CursorUtil.getColumnIndex(cursor, "codPrompt");
    final int _cursorIndexOfIsCurrentItem = CursorUtil.getColumnIndex(cursor, "isCurrentItem");
    final int _cursorIndexOfWorkDate = CursorUtil.getColumnIndex(cursor, "workDate");
    final int _cursorIndexOfRouteId = CursorUtil.getColumnIndex(cursor, "routeId");
    final int _cursorIndexOfRouteName = CursorUtil.getColumnIndex(cursor, "routeName");
    final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndex(cursor, "isSelected");
    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndex(cursor, "startedAt");
    final int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndex(cursor, "finishedAt");
    final int _cursorIndexOfStatusId = CursorUtil.getColumnIndex(cursor, "statusId");
    final int _cursorIndexOfRouteType = CursorUtil.getColumnIndex(cursor, "routeType");
    final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndex(cursor, "familyId");
    final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndex(cursor, "noteColor");
    final int _cursorIndexOfDoneOverride = CursorUtil.getColumnIndex(cursor, "doneOverride");
    final int _cursorIndexOfAddressNumber = CursorUtil.getColumnIndex(cursor, "addressNumber");
    final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndex(cursor, "isAcknowledged");
    final int _cursorIndexOfIsCodGot = CursorUtil.getColumnIndex(cursor, "isCodGot");
    _entity = new WorkHeader();
    if (_cursorIndexOfWorkHeaderID != -1) {
      // workHeaderID is read as a long to match the bindLong used when writing.
      _entity.workHeaderID = cursor.getLong(_cursorIndexOfWorkHeaderID);
    }
    if (_cursorIndexOfMsgBatchID != -1) {
      // isNull is checked before getString, so a SQL NULL becomes a Java null explicitly and not
      // an empty string.
      if (cursor.isNull(_cursorIndexOfMsgBatchID)) {
        _entity.msgBatchID = null;
      } else {
        _entity.msgBatchID = cursor.getString(_cursorIndexOfMsgBatchID);
      }
    }
    if (_cursorIndexOfAssignedToEEID != -1) {
      if (cursor.isNull(_cursorIndexOfAssignedToEEID)) {
        _entity.assignedToEEID = null;
      } else {
        _entity.assignedToEEID = cursor.getString(_cursorIndexOfAssignedToEEID);
      }
    }
    if (_cursorIndexOfWorkHeaderSequence != -1) {
      // Primitive columns are read directly with no NULL check, since the insert adapter always
      // binds them as numbers.
      _entity.workHeaderSequence = cursor.getInt(_cursorIndexOfWorkHeaderSequence);
    }
    if (_cursorIndexOfWorkReferenceNumber != -1) {
      if (cursor.isNull(_cursorIndexOfWorkReferenceNumber)) {
        _entity.workReferenceNumber = null;
      } else {
        _entity.workReferenceNumber = cursor.getString(_cursorIndexOfWorkReferenceNumber);
      }
    }
    if (_cursorIndexOfWorkDescription != -1) {
      if (cursor.isNull(_cursorIndexOfWorkDescription)) {
        _entity.workDescription = null;
      } else {
        _entity.workDescription = cursor.getString(_cursorIndexOfWorkDescription);
      }
    }
    if (_cursorIndexOfWorkSchedule != -1) {
      if (cursor.isNull(_cursorIndexOfWorkSchedule)) {
        _entity.workSchedule = null;
      } else {
        _entity.workSchedule = cursor.getString(_cursorIndexOfWorkSchedule);
      }
    }
    if (_cursorIndexOfWorkType != -1) {
      if (cursor.isNull(_cursorIndexOfWorkType)) {
        _entity.workType = null;
      } else {
        _entity.workType = cursor.getString(_cursorIndexOfWorkType);
      }
    }
    if (_cursorIndexOfWorkTimer != -1) {
      _entity.workTimer = cursor.getInt(_cursorIndexOfWorkTimer);
    }
    if (_cursorIndexOfSiteDisplayHeader != -1) {
      if (cursor.isNull(_cursorIndexOfSiteDisplayHeader)) {
        _entity.siteDisplayHeader = null;
      } else {
        _entity.siteDisplayHeader = cursor.getString(_cursorIndexOfSiteDisplayHeader);
      }
    }
    if (_cursorIndexOfSiteDisplayDetail != -1) {
      if (cursor.isNull(_cursorIndexOfSiteDisplayDetail)) {
        _entity.siteDisplayDetail = null;
      } else {
        _entity.siteDisplayDetail = cursor.getString(_cursorIndexOfSiteDisplayDetail);
      }
    }
    if (_cursorIndexOfSiteAddress != -1) {
      if (cursor.isNull(_cursorIndexOfSiteAddress)) {
        _entity.siteAddress = null;
      } else {
        _entity.siteAddress = cursor.getString(_cursorIndexOfSiteAddress);
      }
    }
    if (_cursorIndexOfSiteName != -1) {
      if (cursor.isNull(_cursorIndexOfSiteName)) {
        _entity.siteName = null;
      } else {
        _entity.siteName = cursor.getString(_cursorIndexOfSiteName);
      }
    }
    if (_cursorIndexOfSiteContact != -1) {
      if (cursor.isNull(_cursorIndexOfSiteContact)) {
        _entity.siteContact = null;
      } else {
        _entity.siteContact = cursor.getString(_cursorIndexOfSiteContact);
      }
    }
    if (_cursorIndexOfSiteCityState != -1) {
      if (cursor.isNull(_cursorIndexOfSiteCityState)) {
        _entity.siteCityState = null;
      } else {
        _entity.siteCityState = cursor.getString(_cursorIndexOfSiteCityState);
      }
    }
    if (_cursorIndexOfSitePhone != -1) {
      if (cursor.isNull(_cursorIndexOfSitePhone)) {
        _entity.sitePhone = null;
      } else {
        _entity.sitePhone = cursor.getString(_cursorIndexOfSitePhone);
      }
    }
    if (_cursorIndexOfLatitude != -1) {
      // Coordinates are read back as doubles, matching the bindDouble calls in the insert adapter.
      _entity.latitude = cursor.getDouble(_cursorIndexOfLatitude);
    }
    if (_cursorIndexOfLongitude != -1) {
      _entity.longitude = cursor.getDouble(_cursorIndexOfLongitude);
    }
    if (_cursorIndexOfAccountNumber != -1) {
      if (cursor.isNull(_cursorIndexOfAccountNumber)) {
        _entity.accountNumber = null;
      } else {
        _entity.accountNumber = cursor.getString(_cursorIndexOfAccountNumber);
      }
    }
    if (_cursorIndexOfWorkInstructions != -1) {
      if (cursor.isNull(_cursorIndexOfWorkInstructions)) {
        _entity.workInstructions = null;
      } else {
        _entity.workInstructions = cursor.getString(_cursorIndexOfWorkInstructions);
      }
    }
    if (_cursorIndexOfWorkPO != -1) {
      if (cursor.isNull(_cursorIndexOfWorkPO)) {
        _entity.workPO = null;
      } else {
        _entity.workPO = cursor.getString(_cursorIndexOfWorkPO);
      }
    }
    if (_cursorIndexOfSignatureRequired != -1) {
      // Any non-zero integer, not only 1, reads back as true.
      _entity.signatureRequired = cursor.getInt(_cursorIndexOfSignatureRequired) != 0;
    }
    if (_cursorIndexOfCodRequired != -1) {
      _entity.codRequired = cursor.getInt(_cursorIndexOfCodRequired) != 0;
    }
    if (_cursorIndexOfCodAmount != -1) {
      _entity.codAmount = cursor.getDouble(_cursorIndexOfCodAmount);
    }
    if (_cursorIndexOfCompleted != -1) {
      _entity.completed = cursor.getInt(_cursorIndexOfCompleted) != 0;
    }
    if (_cursorIndexOfSuccessful != -1) {
      _entity.successful = cursor.getInt(_cursorIndexOfSuccessful) != 0;
    }
    if (_cursorIndexOfSignature != -1) {
      if (cursor.isNull(_cursorIndexOfSignature)) {
        _entity.signature = null;
      } else {
        _entity.signature = cursor.getString(_cursorIndexOfSignature);
      }
    }
    if (_cursorIndexOfPhotograph != -1) {
      if (cursor.isNull(_cursorIndexOfPhotograph)) {
        _entity.photograph = null;
      } else {
        _entity.photograph = cursor.getString(_cursorIndexOfPhotograph);
      }
    }
    if (_cursorIndexOfVendorID != -1) {
      _entity.vendorID = cursor.getInt(_cursorIndexOfVendorID);
    }
    if (_cursorIndexOfCodPrompt != -1) {
      _entity.codPrompt = cursor.getInt(_cursorIndexOfCodPrompt) != 0;
    }
    if (_cursorIndexOfIsCurrentItem != -1) {
      _entity.isCurrentItem = cursor.getInt(_cursorIndexOfIsCurrentItem) != 0;
    }
    if (_cursorIndexOfWorkDate != -1) {
      if (cursor.isNull(_cursorIndexOfWorkDate)) {
        _entity.workDate = null;
      } else {
        _entity.workDate = cursor.getString(_cursorIndexOfWorkDate);
      }
    }
    if (_cursorIndexOfRouteId != -1) {
      if (cursor.isNull(_cursorIndexOfRouteId)) {
        _entity.routeId = null;
      } else {
        _entity.routeId = cursor.getString(_cursorIndexOfRouteId);
      }
    }
    if (_cursorIndexOfRouteName != -1) {
      if (cursor.isNull(_cursorIndexOfRouteName)) {
        _entity.routeName = null;
      } else {
        _entity.routeName = cursor.getString(_cursorIndexOfRouteName);
      }
    }
    if (_cursorIndexOfIsSelected != -1) {
      _entity.isSelected = cursor.getInt(_cursorIndexOfIsSelected) != 0;
    }
    if (_cursorIndexOfStartedAt != -1) {
      // The timestamps come back as longs, so values written by updateHeaderStartTime and
      // updateHeaderFinishTime keep their full range.
      _entity.startedAt = cursor.getLong(_cursorIndexOfStartedAt);
    }
    if (_cursorIndexOfFinishedAt != -1) {
      _entity.finishedAt = cursor.getLong(_cursorIndexOfFinishedAt);
    }
    if (_cursorIndexOfStatusId != -1) {
      _entity.statusId = cursor.getInt(_cursorIndexOfStatusId);
    }
    if (_cursorIndexOfRouteType != -1) {
      _entity.routeType = cursor.getInt(_cursorIndexOfRouteType);
    }
    if (_cursorIndexOfFamilyId != -1) {
      _entity.familyId = cursor.getInt(_cursorIndexOfFamilyId);
    }
    if (_cursorIndexOfNoteColor != -1) {
      if (cursor.isNull(_cursorIndexOfNoteColor)) {
        _entity.noteColor = null;
      } else {
        _entity.noteColor = cursor.getString(_cursorIndexOfNoteColor);
      }
    }
    if (_cursorIndexOfDoneOverride != -1) {
      _entity.doneOverride = cursor.getInt(_cursorIndexOfDoneOverride);
    }
    if (_cursorIndexOfAddressNumber != -1) {
      // addressNumber is restored as an int, the same value the odd and even queries test for
      // parity.
      _entity.addressNumber = cursor.getInt(_cursorIndexOfAddressNumber);
    }
    if (_cursorIndexOfIsAcknowledged != -1) {
      _entity.isAcknowledged = cursor.getInt(_cursorIndexOfIsAcknowledged) != 0;
    }
    if (_cursorIndexOfIsCodGot != -1) {
      _entity.isCodGot = cursor.getInt(_cursorIndexOfIsCodGot) != 0;
    }
    return _entity;
  }

  // Returns an empty list because every field maps to a native SQLite type and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
