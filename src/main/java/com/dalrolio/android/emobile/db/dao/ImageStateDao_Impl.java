/*
 * Implements ImageStateDao, which tracks captured images and their upload flags, on the
 * RoomDatabase it is given. The constructor prepares a shared statement for each keyed UPDATE or
 * DELETE, plus adapters for inserting whole rows and deleting by id. Each write binds its
 * arguments, runs in its own transaction and returns its shared statement in a finally block.
 * Reads bind into a pooled query, map each row through one converter and release the query. Most
 * updates find rows by imageUri, but updateFileDataStatus finds them by fileName, so callers need
 * the key the row was saved with.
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

import com.dalrolio.android.emobile.db.entity.ImageState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access object for the ImageState table, written in the generated form.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageStateDao_Impl implements ImageStateDao {
  public final RoomDatabase __db;
  // Used by delete(String). It matches on imageUri even though that method's parameter is named
  // path.
  public final SharedSQLiteStatement __preparedStmtOfDelete;
  // Deletes by id alone. Every other field of the ImageState passed in is ignored.
  public final EntityDeletionOrUpdateAdapter<ImageState> __deletionAdapterOfImageState;
  // This and the other shared UPDATE statements each set one column. All of them match rows by
  // imageUri, except the fileDataUpload statement, which matches by fileName.
  public final SharedSQLiteStatement __preparedStmtOfUpdateUploadStatus;
  public final SharedSQLiteStatement __preparedStmtOfUpdateUploadReadyStatus;
  public final EntityInsertionAdapter<ImageState> __insertionAdapterOfImageState;
  public final SharedSQLiteStatement __preparedStmtOfUpdateFileDataStatus;
  public final SharedSQLiteStatement __preparedStmtOfUpdateNote;

  public ImageStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The = comparison matches only an exact imageUri, unlike the LIKE used by
        // getImages(String).
        final String _query = "DELETE FROM ImageState WHERE imageUri =?";
        return _query;
      }
    };
    this.__deletionAdapterOfImageState = new EntityDeletionOrUpdateAdapter<ImageState>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ImageState` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageState value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateUploadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ImageState SET fileUpload = ? WHERE imageUri = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadReadyStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ImageState SET uploadReady = ? WHERE imageUri = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfImageState = new EntityInsertionAdapter<ImageState>(__db) {
      @Override
      public String createQuery() {
        // nullif(?,0) sends an id of 0 as NULL, so SQLite assigns a new id. Any other id replaces
        // the row that has that id. For example, id 0 adds a row, while id 9 overwrites row 9 with
        // all thirteen columns.
        return "INSERT OR REPLACE INTO `ImageState` (`id`,`workHeaderId`,`workDetailId`,`fileName`,`imageUri`,`filePath`,`s3UploadUrl`,`timestamp`,`note`,`category`,`fileUpload`,`fileDataUpload`,`uploadReady`) VALUES (nullif(?,0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageState value) {
        // Binds by position in the same order as the thirteen-column list. Reordering either one
        // without the other puts values in the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.workHeaderId);
        stmt.bindLong(3, value.workDetailId);
        if (value.fileName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fileName);
        }
        if (value.imageUri == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imageUri);
        }
        if (value.filePath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.filePath);
        }
        if (value.s3UploadUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.s3UploadUrl);
        }
        // The timestamp is stored as text, and a null timestamp is stored as NULL.
        if (value.timestamp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.timestamp);
        }
        if (value.note == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.note);
        }
        if (value.category == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.category);
        }
        // The three upload flags are stored as 1 or 0.
        final int _tmp_11 = value.fileUpload ? 1 : 0;
        stmt.bindLong(11, _tmp_11);
        final int _tmp_12 = value.fileDataUpload ? 1 : 0;
        stmt.bindLong(12, _tmp_12);
        final int _tmp_13 = value.uploadReady ? 1 : 0;
        stmt.bindLong(13, _tmp_13);
      }
    };
    this.__preparedStmtOfUpdateFileDataStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on fileName, so every row that shares that name is updated.
        final String _query = "UPDATE ImageState SET fileDataUpload = ? WHERE fileName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ImageState SET note = ? WHERE imageUri = ?";
        return _query;
      }
    };
  }

  @Override
  public List<ImageState> getImages(long workHeaderId) {
    // Ordering compares the timestamp strings as text, and SQLite puts NULL timestamps first in
    // ascending order.
    final String _sql = "SELECT * FROM ImageState WHERE workHeaderId = ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workHeaderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageState> _result = new ArrayList<ImageState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageState _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityImageState(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImageState> getAllImages() {
    // Returns every row, with no ordering.
    final String _sql = "SELECT * FROM ImageState";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageState> _result = new ArrayList<ImageState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageState _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityImageState(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImageState> getImages(boolean uploadStatus) {
    // With OR, true returns rows that have either flag set, and false returns rows that have at
    // least one flag clear. For example, a row with fileUpload 1 and fileDataUpload 0 is returned
    // for both true and false.
    final String _sql = "SELECT * FROM ImageState WHERE fileUpload = ? OR fileDataUpload = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = uploadStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = uploadStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageState> _result = new ArrayList<ImageState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageState _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityImageState(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImageState> getImages(String imageURI) {
    // LIKE treats % and _ in the argument as wildcards, and by default SQLite compares ASCII
    // letters case-insensitively. A null argument binds NULL, which matches no row.
    final String _sql = "SELECT * FROM ImageState WHERE imageUri like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (imageURI == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageURI);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageState> _result = new ArrayList<ImageState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageState _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityImageState(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImageState> getImages(long workHeaderId, boolean uploadStatus) {
    // Filters on the uploadReady column, not on fileUpload.
    final String _sql = "SELECT * FROM ImageState WHERE workHeaderId = ? AND uploadReady = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workHeaderId);
    _argIndex = 2;
    final int _tmp_1 = uploadStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageState> _result = new ArrayList<ImageState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageState _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityImageState(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null path binds NULL, and imageUri = NULL matches no row, so nothing is deleted.
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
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
  public void delete(ImageState toBeDeletedImage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose id matches. If no row has that id, nothing changes.
      __deletionAdapterOfImageState.handle(toBeDeletedImage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUploadStatus(String imageUri, boolean uploadStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadStatus.acquire();
    int _argIndex = 1;
    final int _tmp = uploadStatus ? 1 : 0;
    // The flag goes into the first placeholder (SET) and the uri into the second (WHERE). Every
    // row with that imageUri is updated, and a missing uri updates nothing.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (imageUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageUri);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadStatus.release(_stmt);
    }
  }

  @Override
  public void updateUploadReadyStatus(String imageUri, boolean status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadReadyStatus.acquire();
    int _argIndex = 1;
    final int _tmp = status ? 1 : 0;
    // Sets uploadReady, which getImages(long, boolean) filters on, for every row with that
    // imageUri.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (imageUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageUri);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadReadyStatus.release(_stmt);
    }
  }

  @Override
  public void insertOrUpdate(ImageState... imagesCaptured) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch is inserted in one transaction and rolls back together if any insert
      // fails.
      __insertionAdapterOfImageState.insert(imagesCaptured);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ImageState> getImagesAndFileDataUploaded(boolean uploadStatus) {
    // With AND, both flags must equal uploadStatus. A row with fileUpload 1 and fileDataUpload 0
    // is left out for both true and false, unlike getImages(boolean).
    final String _sql = "SELECT * FROM ImageState WHERE fileUpload = ? AND fileDataUpload = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp = uploadStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = uploadStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageState> _result = new ArrayList<ImageState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageState _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityImageState(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ImageState getImage(String imageURI) {
    final String _sql = "SELECT * FROM ImageState WHERE imageUri = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (imageURI == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imageURI);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ImageState _result;
      // Returns only the first matching row, or null when none match. The query has no ORDER BY,
      // so if several rows share an imageUri, SQLite decides which one comes back.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityImageState(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImageState> getImagesUploaded(boolean uploadStatus) {
    // Checks only fileUpload and ignores fileDataUpload.
    final String _sql = "SELECT * FROM ImageState WHERE fileUpload = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = uploadStatus ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageState> _result = new ArrayList<ImageState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageState _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityImageState(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImageState> getLastImage() {
    // Returns a list of at most one element, the row with the highest id. An empty table gives an
    // empty list.
    final String _sql = "SELECT * FROM ImageState ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ImageState> _result = new ArrayList<ImageState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageState _item;
        _item = __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityImageState(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateFileDataStatus(String filename, boolean uploadStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileDataStatus.acquire();
    int _argIndex = 1;
    final int _tmp = uploadStatus ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (filename == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filename);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileDataStatus.release(_stmt);
    }
  }

  @Override
  public void updateNote(String imageURI, String imageNote) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNote.acquire();
    int _argIndex = 1;
    // The note fills the SET placeholder and the uri fills the WHERE placeholder. A null note
    // clears the note column.
    if (imageNote == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageNote);
    }
    _argIndex = 2;
    if (imageURI == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageURI);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNote.release(_stmt);
    }
  }

  // Finds each column by name. An index of -1 means the query lacks that column, and the field
  // keeps the default that new ImageState() set.
  private ImageState __entityCursorConverter_ComDalrolioAndroidEmobileDbEntityImageState(Cursor cursor) {
    final ImageState _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfWorkHeaderId = CursorUtil.getColumnIndex(cursor, "workHeaderId");
    final int _cursorIndexOfWorkDetailId = CursorUtil.getColumnIndex(cursor, "workDetailId");
    final int _cursorIndexOfFileName = CursorUtil.getColumnIndex(cursor, "fileName");
    final int _cursorIndexOfImageUri = CursorUtil.getColumnIndex(cursor, "imageUri");
    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(cursor, "filePath");
    final int _cursorIndexOfS3UploadUrl = CursorUtil.getColumnIndex(cursor, "s3UploadUrl");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(cursor, "timestamp");
    final int _cursorIndexOfNote = CursorUtil.getColumnIndex(cursor, "note");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(cursor, "category");
    final int _cursorIndexOfFileUpload = CursorUtil.getColumnIndex(cursor, "fileUpload");
    final int _cursorIndexOfFileDataUpload = CursorUtil.getColumnIndex(cursor, "fileDataUpload");
    final int _cursorIndexOfUploadReady = CursorUtil.getColumnIndex(cursor, "uploadReady");
    _entity = new ImageState();
    if (_cursorIndexOfId != -1) {
      // id is read as an int, while the two work ids are read as longs.
      _entity.id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfWorkHeaderId != -1) {
      _entity.workHeaderId = cursor.getLong(_cursorIndexOfWorkHeaderId);
    }
    if (_cursorIndexOfWorkDetailId != -1) {
      _entity.workDetailId = cursor.getLong(_cursorIndexOfWorkDetailId);
    }
    if (_cursorIndexOfFileName != -1) {
      if (cursor.isNull(_cursorIndexOfFileName)) {
        _entity.fileName = null;
      } else {
        _entity.fileName = cursor.getString(_cursorIndexOfFileName);
      }
    }
    if (_cursorIndexOfImageUri != -1) {
      if (cursor.isNull(_cursorIndexOfImageUri)) {
        _entity.imageUri = null;
      } else {
        _entity.imageUri = cursor.getString(_cursorIndexOfImageUri);
      }
    }
    if (_cursorIndexOfFilePath != -1) {
      if (cursor.isNull(_cursorIndexOfFilePath)) {
        _entity.filePath = null;
      } else {
        _entity.filePath = cursor.getString(_cursorIndexOfFilePath);
      }
    }
    if (_cursorIndexOfS3UploadUrl != -1) {
      if (cursor.isNull(_cursorIndexOfS3UploadUrl)) {
        _entity.s3UploadUrl = null;
      } else {
        _entity.s3UploadUrl = cursor.getString(_cursorIndexOfS3UploadUrl);
      }
    }
    if (_cursorIndexOfTimestamp != -1) {
      if (cursor.isNull(_cursorIndexOfTimestamp)) {
        _entity.timestamp = null;
      } else {
        _entity.timestamp = cursor.getString(_cursorIndexOfTimestamp);
      }
    }
    if (_cursorIndexOfNote != -1) {
      if (cursor.isNull(_cursorIndexOfNote)) {
        _entity.note = null;
      } else {
        _entity.note = cursor.getString(_cursorIndexOfNote);
      }
    }
    if (_cursorIndexOfCategory != -1) {
      if (cursor.isNull(_cursorIndexOfCategory)) {
        _entity.category = null;
      } else {
        _entity.category = cursor.getString(_cursorIndexOfCategory);
      }
    }
    // Any nonzero stored value reads back as true.
    if (_cursorIndexOfFileUpload != -1) {
      _entity.fileUpload = cursor.getInt(_cursorIndexOfFileUpload) != 0;
    }
    if (_cursorIndexOfFileDataUpload != -1) {
      _entity.fileDataUpload = cursor.getInt(_cursorIndexOfFileDataUpload) != 0;
    }
    if (_cursorIndexOfUploadReady != -1) {
      _entity.uploadReady = cursor.getInt(_cursorIndexOfUploadReady) != 0;
    }
    return _entity;
  }

  // No type converters are used, since every ImageState column maps to a primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
