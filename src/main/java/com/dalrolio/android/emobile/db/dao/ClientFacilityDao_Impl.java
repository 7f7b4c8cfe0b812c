/*
 * Stores and reads ClientFacility rows in Room, keyed by a string Id and grouped by a type column.
 * The location float array is turned into a JSON string through ArrayConverter before it is
 * written, and turned back into an array when rows are read. Inserts replace any row that clashes
 * on a unique key, and clear deletes all rows of one type. Writes run in their own transaction,
 * which commits only when the statement finishes without throwing. The reader copies each column
 * into a new ClientFacility and keeps SQL NULL as null.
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

import com.dalrolio.android.emobile.db.converter.ArrayConverter;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClientFacilityDao_Impl implements ClientFacilityDao {
  public final RoomDatabase database;

  /**
   * Built once and reused for every insertOrUpdate call; createQuery gives the SQL and bind fills
   * it for each entity.
   */
  public final EntityInsertionAdapter<ClientFacility> insertAdapter;

  /**
   * Reused delete statement: it is taken with acquire and must be handed back with release, which
   * clear does in its finally block.
   */
  public final SharedSQLiteStatement clearStatement;

  public ClientFacilityDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ClientFacility>(database) {
      @Override
      public String createQuery() {
        // Unlike an integer key, the string Id is written as given; OR REPLACE overwrites an
        // existing row that clashes on a unique key.
        return "INSERT OR REPLACE INTO `ClientFacility` (`Id`,`location`,`type`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ClientFacility value) {
        // Fields are read directly, and each null field is bound as SQL NULL.
        if (value.Id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.Id);
        }
        final String _tmp;
        // The float array is stored as the JSON text that ArrayConverter.toJson produces; when
        // that text is null, the column is written as NULL.
        _tmp = ArrayConverter.toJson(value.location);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (value.type == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.type);
        }
        if (value.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.name);
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row of the given type and leaves rows of other types in place.
        final String query = "DELETE FROM ClientFacility WHERE type = ?";
        return query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final ClientFacility... clientFacilities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole batch is written in one transaction, so a failure partway rolls back every row
      // in it.
      insertAdapter.insert(clientFacilities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clear(final String type) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    int _argIndex = 1;
    // A null type binds NULL, and type = NULL is never true in SQL, so nothing is deleted.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is released after the transaction ends, whether it committed or rolled back.
      clearStatement.release(_stmt);
    }
  }

  @Override
  public List<ClientFacility> getClientFacilities(final String type) {
    // Returns all facilities of one type in no particular order; a null type gives an empty list.
    final String _sql = "SELECT * FROM ClientFacility WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The column lookup uses the capitalised name Id, matching the field and the insert column
      // list; the wrong case would make getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<ClientFacility> _result = new ArrayList<ClientFacility>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClientFacility _item;
        _item = new ClientFacility();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.Id = null;
        } else {
          _item.Id = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmp;
        // A NULL location column is passed to ArrayConverter.toFloatArray as null, and the field
        // holds whatever that method returns for null.
        _tmp = _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation);
        _item.location = ArrayConverter.toFloatArray(_tmp);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.add(_item);
      }
      // When no row has this type, the result is an empty list.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list; ArrayConverter is used only through direct static calls in bind and
   * getClientFacilities.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
