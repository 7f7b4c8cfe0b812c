/*
 * Stores, deletes and reads DocumentState rows for DocumentStateDao through a RoomDatabase. The
 * constructor builds two reusable adapters, one for insert-or-replace and one for delete by id.
 * Both write methods run their adapter inside a transaction, so a failing write leaves no partial
 * change. Both read methods bind their arguments into a pooled query and map each cursor row into
 * a new DocumentState field by field. They close the cursor and release the query in finally
 * before returning.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.db.entity.DocumentState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentStateDao_Impl implements DocumentStateDao {
  // Database shared by every method here; all transactions and queries go through it.
  public final RoomDatabase __db;

  // Built once in the constructor and reused by every insertOrUpdate call.
  public final EntityInsertionAdapter<DocumentState> __insertionAdapterOfDocumentState;

  // Deletes by the entity's id alone; the other fields of the passed DocumentState play no part.
  public final EntityDeletionOrUpdateAdapter<DocumentState> __deletionAdapterOfDocumentState;

  public DocumentStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocumentState = new EntityInsertionAdapter<DocumentState>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL in place of an id of 0, so an entity with id 0 does not store 0
        // but leaves the key to the table. For example, id 0 binds NULL while id 7 stays 7, and OR
        // REPLACE swaps out any existing row that clashes with it on a unique constraint.
        return "INSERT OR REPLACE INTO `DocumentState` (`id`,`workHeaderId`,`docUrl`,`fileName`,`note`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentState value) {
        // Placeholders are 1-based and follow the column order of the INSERT; each nullable String
        // binds NULL rather than passing null to bindString.
        stmt.bindLong(1, value.getId());
        if (value.getWorkHeaderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWorkHeaderId());
        }
        if (value.getDocUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDocUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        if (value.getNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote());
        }
      }
    };
    this.__deletionAdapterOfDocumentState = new EntityDeletionOrUpdateAdapter<DocumentState>(__db) {
      @Override
      public String createQuery() {
        // If no row has the id, the DELETE changes nothing and raises no error.
        return "DELETE FROM `DocumentState` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentState value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertOrUpdate(DocumentState... doc) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if every entity in doc was written. If insert
    // throws, endTransaction in finally rolls back, so the varargs batch lands all or nothing; an
    // empty array commits no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentState.insert(doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DocumentState doc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDocumentState.handle(doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DocumentState> getDocuments() {
    final String _sql = "SELECT * FROM DocumentState";
    // acquire takes a query with 0 arguments from RoomSQLiteQuery's shared pool; it goes back
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkHeaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "workHeaderId");
      final int _cursorIndexOfDocUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "docUrl");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<DocumentState> _result = new ArrayList<DocumentState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentState _item;
        _item = new DocumentState();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpWorkHeaderId;
        // Each nullable text column is checked with isNull first, so a SQL NULL becomes a null
        // field.
        if (_cursor.isNull(_cursorIndexOfWorkHeaderId)) {
          _tmpWorkHeaderId = null;
        } else {
          _tmpWorkHeaderId = _cursor.getString(_cursorIndexOfWorkHeaderId);
        }
        _item.setWorkHeaderId(_tmpWorkHeaderId);
        final String _tmpDocUrl;
        if (_cursor.isNull(_cursorIndexOfDocUrl)) {
          _tmpDocUrl = null;
        } else {
          _tmpDocUrl = _cursor.getString(_cursorIndexOfDocUrl);
        }
        _item.setDocUrl(_tmpDocUrl);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception, so the cursor is closed and the query goes back to the
      // pool even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DocumentState> getDocuments(String headerId, String fileName) {
    // A null headerId or fileName is bound as NULL, and = never matches NULL in SQL, so such a
    // call returns an empty list.
    final String _sql = "SELECT * FROM DocumentState where workHeaderId=? and fileName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (headerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, headerId);
    }
    _argIndex = 2;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWorkHeaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "workHeaderId");
      final int _cursorIndexOfDocUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "docUrl");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      // Same row mapping as getDocuments(); two rows with workHeaderId "H1" and fileName "a.pdf"
      // both come back, since nothing limits the result to one.
      final List<DocumentState> _result = new ArrayList<DocumentState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentState _item;
        _item = new DocumentState();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpWorkHeaderId;
        if (_cursor.isNull(_cursorIndexOfWorkHeaderId)) {
          _tmpWorkHeaderId = null;
        } else {
          _tmpWorkHeaderId = _cursor.getString(_cursorIndexOfWorkHeaderId);
        }
        _item.setWorkHeaderId(_tmpWorkHeaderId);
        final String _tmpDocUrl;
        if (_cursor.isNull(_cursorIndexOfDocUrl)) {
          _tmpDocUrl = null;
        } else {
          _tmpDocUrl = _cursor.getString(_cursorIndexOfDocUrl);
        }
        _item.setDocUrl(_tmpDocUrl);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no type converter classes; every column here maps directly to an int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
