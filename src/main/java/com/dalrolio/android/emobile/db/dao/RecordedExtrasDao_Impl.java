/*
 * Persists RecordedExtras rows, each of which embeds a Code whose fields are spread over columns
 * prefixed with "code". The constructor prepares one insertion adapter and two reusable delete
 * statements. insertOrUpdate, clear and delete each run their statement inside a transaction. load
 * maps the rows for one work header back into objects, rebuilding the embedded Code or leaving it
 * null. The bind and read code must agree on the column names and on the 0/1 encoding of the Code
 * flags.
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

import com.dalrolio.android.emobile.db.entity.RecordedExtras;
import com.dalrolio.android.emobile.io.model.Code;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordedExtrasDao_Impl implements RecordedExtrasDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<RecordedExtras> __insertionAdapterOfRecordedExtras;

  // Shared statements are compiled once and handed out by acquire. Each use must be paired with
  // release so the statement can be reused.
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public RecordedExtrasDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordedExtras = new EntityInsertionAdapter<RecordedExtras>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which leaves the key for the database to
        // assign. Any other id, say 5, is written as is, so it replaces an existing row 5.
        return "INSERT OR REPLACE INTO `RecordedExtras` (`id`,`workHeaderId`,`quantity`,`codeid`,`codeaa`,`codedescription`,`codesortOrder`,`codeisMaterial`,`codeisWork`,`codeisWorkExtra`,`codeisInputRequired`,`codeisPictureRequired`,`coderouteType`,`codefamilyId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordedExtras value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWorkHeaderId());
        // quantity is bound as a double here, but load reads it back with getFloat.
        stmt.bindDouble(3, value.getQuantity());
        final Code _tmpExtraCode = value.getExtraCode();
        // A null Code writes NULL into all eleven code columns, 4 through 14. load relies on that
        // all-NULL pattern to tell that a row has no Code.
        if (_tmpExtraCode != null) {
          stmt.bindLong(4, _tmpExtraCode.id);
          if (_tmpExtraCode.aa == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpExtraCode.aa);
          }
          if (_tmpExtraCode.description == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpExtraCode.description);
          }
          stmt.bindLong(7, _tmpExtraCode.sortOrder);
          final int _tmp;
          // Flags are stored as 1 or 0 because SQLite has no boolean type.
          _tmp = _tmpExtraCode.isMaterial ? 1 : 0;
          stmt.bindLong(8, _tmp);
          final int _tmp_1;
          _tmp_1 = _tmpExtraCode.isWork ? 1 : 0;
          stmt.bindLong(9, _tmp_1);
          final int _tmp_2;
          _tmp_2 = _tmpExtraCode.isWorkExtra ? 1 : 0;
          stmt.bindLong(10, _tmp_2);
          final int _tmp_3;
          _tmp_3 = _tmpExtraCode.isInputRequired ? 1 : 0;
          stmt.bindLong(11, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _tmpExtraCode.isPictureRequired ? 1 : 0;
          stmt.bindLong(12, _tmp_4);
          stmt.bindLong(13, _tmpExtraCode.routeType);
          stmt.bindLong(14, _tmpExtraCode.familyId);
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    // Deletes every row, since the statement has no WHERE clause; it is built once and reused on
    // each call.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecordedExtras";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecordedExtras where id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(RecordedExtras extras) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row is written; under REPLACE, an existing row with the same key is overwritten.
      __insertionAdapterOfRecordedExtras.insert(extras);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it returns to the pool even if the delete throws.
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
  public void delete(long extraId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction begins; an id with no row deletes nothing and raises
    // no error.
    _stmt.bindLong(_argIndex, extraId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<RecordedExtras> load(long headerId) {
    final String _sql = "SELECT * FROM RecordedExtras WHERE workHeaderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, headerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkHeaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "workHeaderId");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfExtraCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "codeid");
      final int _cursorIndexOfExtraCodeAa = CursorUtil.getColumnIndexOrThrow(_cursor, "codeaa");
      final int _cursorIndexOfExtraCodeDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "codedescription");
      final int _cursorIndexOfExtraCodeSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "codesortOrder");
      final int _cursorIndexOfExtraCodeIsMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "codeisMaterial");
      final int _cursorIndexOfExtraCodeIsWork = CursorUtil.getColumnIndexOrThrow(_cursor, "codeisWork");
      final int _cursorIndexOfExtraCodeIsWorkExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "codeisWorkExtra");
      final int _cursorIndexOfExtraCodeIsInputRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "codeisInputRequired");
      final int _cursorIndexOfExtraCodeIsPictureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "codeisPictureRequired");
      final int _cursorIndexOfExtraCodeRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "coderouteType");
      final int _cursorIndexOfExtraCodeFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "codefamilyId");
      // The query has no ORDER BY, so rows arrive in whatever order SQLite returns them; a header
      // with no extras yields an empty list.
      final List<RecordedExtras> _result = new ArrayList<RecordedExtras>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordedExtras _item;
        final Code _tmpExtraCode;
        // The Code stays null only when every one of its eleven columns is NULL, which mirrors
        // what insert writes for a null Code. If even one of those columns holds a value, a Code
        // is built field by field.
        if (_cursor.isNull(_cursorIndexOfExtraCodeId) && _cursor.isNull(_cursorIndexOfExtraCodeAa) && _cursor.isNull(_cursorIndexOfExtraCodeDescription) && _cursor.isNull(_cursorIndexOfExtraCodeSortOrder) && _cursor.isNull(_cursorIndexOfExtraCodeIsMaterial) && _cursor.isNull(_cursorIndexOfExtraCodeIsWork) && _cursor.isNull(_cursorIndexOfExtraCodeIsWorkExtra) && _cursor.isNull(_cursorIndexOfExtraCodeIsInputRequired) && _cursor.isNull(_cursorIndexOfExtraCodeIsPictureRequired) && _cursor.isNull(_cursorIndexOfExtraCodeRouteType) && _cursor.isNull(_cursorIndexOfExtraCodeFamilyId)) {
          _tmpExtraCode = null;
        } else {
          _tmpExtraCode = new Code();
          _tmpExtraCode.id = _cursor.getInt(_cursorIndexOfExtraCodeId);
          if (_cursor.isNull(_cursorIndexOfExtraCodeAa)) {
            _tmpExtraCode.aa = null;
          } else {
            _tmpExtraCode.aa = _cursor.getString(_cursorIndexOfExtraCodeAa);
          }
          if (_cursor.isNull(_cursorIndexOfExtraCodeDescription)) {
            _tmpExtraCode.description = null;
          } else {
            _tmpExtraCode.description = _cursor.getString(_cursorIndexOfExtraCodeDescription);
          }
          _tmpExtraCode.sortOrder = _cursor.getInt(_cursorIndexOfExtraCodeSortOrder);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfExtraCodeIsMaterial);
          // Any non-zero stored value reads as true, so both 1 and 2 give true and only 0 gives
          // false.
          _tmpExtraCode.isMaterial = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfExtraCodeIsWork);
          _tmpExtraCode.isWork = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExtraCodeIsWorkExtra);
          _tmpExtraCode.isWorkExtra = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfExtraCodeIsInputRequired);
          _tmpExtraCode.isInputRequired = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfExtraCodeIsPictureRequired);
          _tmpExtraCode.isPictureRequired = _tmp_4 != 0;
          _tmpExtraCode.routeType = _cursor.getInt(_cursorIndexOfExtraCodeRouteType);
          _tmpExtraCode.familyId = _cursor.getInt(_cursorIndexOfExtraCodeFamilyId);
        }
        _item = new RecordedExtras();
        // The id read here is the stored key, so a row inserted with id 0 comes back with the key
        // the database assigned.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setWorkHeaderId(_cursor.getLong(_cursorIndexOfWorkHeaderId));
        // The value was bound as a double, so reading it with getFloat narrows it to float
        // precision.
        _item.setQuantity(_cursor.getFloat(_cursorIndexOfQuantity));
        _item.setExtraCode(_tmpExtraCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No converters are needed because Code is stored column by column rather than as one converted
  // value.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
