/*
 * Maps InventoryItem objects to and from the InventoryItem table through Room. The constructor
 * builds one insert adapter, one delete adapter and two shared delete statements, all on the same
 * RoomDatabase, and each DAO method runs its SQL against that database. Read methods bind their
 * arguments into a pooled query, walk the cursor and turn each row into an object through the
 * private converter, then close the cursor and return the query to the pool. Write methods run
 * inside a transaction that commits only when the statement finishes without throwing. No type
 * converters are needed, because every column is bound as an integer or as text.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.io.model.InventoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access object for the InventoryItem table, written in the generated form.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InventoryItemDao_Impl implements InventoryItemDao {
  // Database that every adapter and statement below is built on; all methods run their SQL and
  // transactions against it.
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<InventoryItem> __insertionAdapterOfInventoryItem;
  public final EntityDeletionOrUpdateAdapter<InventoryItem> __deletionAdapterOfInventoryItem;
  // Reusable compiled statement for delete(String); acquire hands it out, and it is released in a
  // finally block after each use so the next caller can take it.
  public final SharedSQLiteStatement __preparedStmtOfDelete_1;
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public InventoryItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInventoryItem = new EntityInsertionAdapter<InventoryItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on the primary key or a unique
        // column replaces it, so insertOrUpdate both adds and overwrites.
        return "INSERT OR REPLACE INTO `InventoryItem` (`id`,`accountNumber`,`serialNumber`,`scanCode`,`rfidCode`,`note`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InventoryItem value) {
        // Placeholders are numbered from 1 in column order; id and accountNumber are bound as
        // numbers, while each text field binds SQL NULL when it is null.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.accountNumber);
        if (value.serialNumber == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.serialNumber);
        }
        if (value.scanCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.scanCode);
        }
        if (value.rfidCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.rfidCode);
        }
        if (value.note == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.note);
        }
      }
    };
    this.__deletionAdapterOfInventoryItem = new EntityDeletionOrUpdateAdapter<InventoryItem>(__db) {
      @Override
      public String createQuery() {
        // Matches on serialNumber, not id, so deleting one item removes every row sharing its
        // serial number across all accounts; a null serial binds NULL, and since = NULL is never
        // true in SQL, nothing is deleted.
        return "DELETE FROM `InventoryItem` WHERE `serialNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InventoryItem value) {
        if (value.serialNumber == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.serialNumber);
        }
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has the same effect as the delete adapter's query, but is bound from a bare serial
        // string rather than from an item.
        final String _query = "DELETE from InventoryItem where serialNumber = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM InventoryItem";
        return _query;
      }
    };
  }

  @Override
  public List<InventoryItem> getInventory(int accountNumber) {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "Select * from InventoryItem where accountNumber = ?";
    // The second argument is the placeholder count; the pooled query is handed back by release in
    // the finally block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountNumber);
    // Room check that this blocking call is not made from inside a coroutine-bound transaction.
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not first copied into memory, and null means no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count up front; an account with no items yields an empty
      // list, never null.
      final List<InventoryItem> _result = new ArrayList<InventoryItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryItem _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelInventoryItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs even if the converter throws, so the cursor is always closed and the query
      // returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InventoryItem> getInventoryItem(int accountNumber, String serialNum) {
    // Both conditions must hold, so the same serial number stored under another account is not
    // returned.
    final String _sql = "Select * from InventoryItem where accountNumber = ? and serialNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountNumber);
    _argIndex = 2;
    // A null serial binds NULL, which = never matches, so the call then returns an empty list.
    if (serialNum == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNum);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InventoryItem> _result = new ArrayList<InventoryItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryItem _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelInventoryItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InventoryItem> getInventory() {
    // Returns every account's items, ordered by id from lowest to highest.
    final String _sql = "Select * from InventoryItem order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InventoryItem> _result = new ArrayList<InventoryItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryItem _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelInventoryItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOrUpdate(InventoryItem... inventoryItems) {
    __db.assertNotSuspendingTransaction();
    // All items go in one transaction: if the second of three items throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first one too, so none
    // are stored.
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn; an empty array writes nothing and commits an
      // empty transaction.
      __insertionAdapterOfInventoryItem.insert(inventoryItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<InventoryItem> getInventoryByRFID(int accountNumber, String rfidTag) {
    // Works like getInventoryItem but is keyed on the RFID code; a null tag returns an empty list.
    final String _sql = "Select * from InventoryItem where accountNumber = ? and rfidCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountNumber);
    _argIndex = 2;
    if (rfidTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rfidTag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InventoryItem> _result = new ArrayList<InventoryItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryItem _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelInventoryItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InventoryItem> getInventoryByRFID(String rfidTag) {
    // Matches the tag across all accounts, unlike the two-argument overload.
    final String _sql = "Select * from InventoryItem where rfidCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (rfidTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rfidTag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<InventoryItem> _result = new ArrayList<InventoryItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InventoryItem _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileIoModelInventoryItem(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(InventoryItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only the item's serial number into the delete adapter's query, so the item's
      // other fields play no part.
      __deletionAdapterOfInventoryItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String serialNum) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released in the finally block after it ends, so
    // it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    int _argIndex = 1;
    if (serialNum == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialNum);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Removes every row of the table, whatever its account.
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

  // Builds one InventoryItem from the cursor's current row; callers move the cursor with
  // moveToNext before each call.
  private InventoryItem __entityCursorConverter_ComDalrolioAndroidEmobileIoModelInventoryItem(Cursor cursor) {
    final InventoryItem _entity;
    // Indexes are looked up by name on every row; getColumnIndex gives -1 for a column the query
    // did not select, and that field keeps the value new InventoryItem() gave it.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndex(cursor, "accountNumber");
    final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndex(cursor, "serialNumber");
    final int _cursorIndexOfScanCode = CursorUtil.getColumnIndex(cursor, "scanCode");
    final int _cursorIndexOfRfidCode = CursorUtil.getColumnIndex(cursor, "rfidCode");
    final int _cursorIndexOfNote = CursorUtil.getColumnIndex(cursor, "note");
    _entity = new InventoryItem();
    if (_cursorIndexOfId != -1) {
      // getInt reads the column as a 32-bit int, although the insert binds it with bindLong.
      _entity.id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfAccountNumber != -1) {
      _entity.accountNumber = cursor.getInt(_cursorIndexOfAccountNumber);
    }
    if (_cursorIndexOfSerialNumber != -1) {
      if (cursor.isNull(_cursorIndexOfSerialNumber)) {
        _entity.serialNumber = null;
      } else {
        _entity.serialNumber = cursor.getString(_cursorIndexOfSerialNumber);
      }
    }
    if (_cursorIndexOfScanCode != -1) {
      if (cursor.isNull(_cursorIndexOfScanCode)) {
        _entity.scanCode = null;
      } else {
        _entity.scanCode = cursor.getString(_cursorIndexOfScanCode);
      }
    }
    if (_cursorIndexOfRfidCode != -1) {
      if (cursor.isNull(_cursorIndexOfRfidCode)) {
        _entity.rfidCode = null;
      } else {
        _entity.rfidCode = cursor.getString(_cursorIndexOfRfidCode);
      }
    }
    if (_cursorIndexOfNote != -1) {
      if (cursor.isNull(_cursorIndexOfNote)) {
        _entity.note = null;
      } else {
        _entity.note = cursor.getString(_cursorIndexOfNote);
      }
    }
    return _entity;
  }

  // Empty, because no column needs a custom type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
