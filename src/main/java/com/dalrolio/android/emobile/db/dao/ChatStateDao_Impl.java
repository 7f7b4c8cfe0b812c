/*
 * Stores and reads chat message state rows in the ChatState table through Room. Writes go through
 * adapters and shared statements that are built once in the constructor and reused for the life of
 * the object. Each write runs in its own transaction, which is committed only when the statement
 * finishes without throwing. Each read binds its arguments, walks the result cursor, and copies
 * every column into a new ChatState, turning null SQL values into null fields and 0/1 integers
 * into booleans. Every method blocks the calling thread and must not run inside a suspending
 * transaction.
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

import com.dalrolio.android.emobile.db.entity.ChatState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatStateDao_Impl implements ChatStateDao {
  /**
   * Shared by every method here; each transaction and query below runs against this database.
   */
  public final RoomDatabase database;

  /**
   * Writes whole entities; the statement comes from createQuery and is filled per entity by bind.
   */
  public final EntityInsertionAdapter<ChatState> insertAdapter;

  /**
   * Only the id is bound, so deletion matches on id alone and ignores every other field of the
   * entity passed in.
   */
  public final EntityDeletionOrUpdateAdapter<ChatState> deletionAdapter;

  /**
   * Reused update statement: acquire hands out the compiled statement and release must return it,
   * which the finally blocks below do.
   */
  public final SharedSQLiteStatement markRepliedStatement;

  /**
   * Works the same way as markRepliedStatement, but matches on messageId instead of id.
   */
  public final SharedSQLiteStatement markReadStatement;

  public ChatStateDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ChatState>(database) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 is written
        // without an explicit id; any other id is written as given, and OR REPLACE replaces a row
        // that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `ChatState` (`id`,`driverId`,`messageId`,`workId`,`content`,`fromUsername`,`timestamp`,`readStatus`,`replyStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatState value) {
        // Placeholder 1 is the id and placeholders 2 to 9 follow the column list in createQuery,
        // so a column added to the query needs a matching bind at the same position.
        statement.bindLong(1, value.getId());
        // A null string field is bound as SQL NULL, because bindString does not accept null.
        if (value.getDriverId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDriverId());
        }
        if (value.getMessageId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMessageId());
        }
        if (value.getWorkId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getWorkId());
        }
        if (value.getContent() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getContent());
        }
        if (value.getFromUsername() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getFromUsername());
        }
        if (value.getTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getTimestamp());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the readers below turn any non-zero value back into true.
        _tmp = value.isReadStatus() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isReplyStatus() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ChatState>(database) {
      @Override
      public String createQuery() {
        // When no row has this id, the delete changes nothing and does not throw.
        return "DELETE FROM `ChatState` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatState value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.markRepliedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Sets the reply flag on at most the row with this id; other rows are left alone.
        final String query = "Update ChatState SET replyStatus = 1 where id = ?";
        return query;
      }
    };
    this.markReadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches on messageId, so every row carrying this messageId is marked read, whatever its
        // driverId.
        final String query = "Update ChatState SET readStatus = 1 where messageId = ?";
        return query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final ChatState... chatStates) {
    // Fails fast when called from inside a suspending transaction, where this blocking call is not
    // allowed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All entities in the array are written inside one transaction, so they are committed
      // together or not at all; an empty array writes nothing.
      insertAdapter.insert(chatStates);
      // Must come before endTransaction; when an insert throws, this line is skipped and
      // endTransaction rolls back every row of the batch.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final ChatState chatState) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes the row whose id equals chatState's id, inside the same commit-or-rollback pattern
      // as insertOrUpdate.
      deletionAdapter.handle(chatState);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void markChatsReplied(final int id) {
    database.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; the release in the finally block hands it back even
    // when the update throws.
    final SupportSQLiteStatement _stmt = markRepliedStatement.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts; only the execution is inside it.
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, so the statement stays held until the transaction has been
      // committed or rolled back.
      markRepliedStatement.release(_stmt);
    }
  }

  @Override
  public void updateChatRead(final String messageId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = markReadStatement.acquire();
    int _argIndex = 1;
    // A null messageId is bound as NULL, and since messageId = NULL is never true in SQL, no row
    // is marked read.
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markReadStatement.release(_stmt);
    }
  }

  @Override
  public List<ChatState> getChats(final String driverId) {
    // Returns all of a driver's rows, oldest first by timestamp. Timestamps are bound as strings,
    // so if they are stored as text they compare character by character, and '9' sorts after '10'.
    final String _sql = "SELECT * from ChatState where driverId = ? order by timestamp ASC";
    // The statement comes from a shared pool and is handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null driverId is bound as NULL, which no row matches with =, so the result is an empty
    // list.
    if (driverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverId);
    }
    database.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs until the cursor is filled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFromUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUsername");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfReplyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "replyStatus");
      // The list is sized to the row count up front, so filling it does not have to grow the
      // backing array.
      final List<ChatState> _result = new ArrayList<ChatState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatState _item;
        _item = new ChatState();
        final int _tmpId;
        // The id is read as an int, the same width setId and bindLong use above.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDriverId;
        // isNull is checked first so a NULL column becomes a null field rather than whatever
        // getString would return for it.
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final String _tmpWorkId;
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        _item.setWorkId(_tmpWorkId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpFromUsername;
        if (_cursor.isNull(_cursorIndexOfFromUsername)) {
          _tmpFromUsername = null;
        } else {
          _tmpFromUsername = _cursor.getString(_cursorIndexOfFromUsername);
        }
        _item.setFromUsername(_tmpFromUsername);
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final boolean _tmpReadStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReadStatus);
        // Reverses the 1/0 encoding used in bind; any non-zero value reads as true.
        _tmpReadStatus = _tmp != 0;
        _item.setReadStatus(_tmpReadStatus);
        final boolean _tmpReplyStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplyStatus);
        _tmpReplyStatus = _tmp_1 != 0;
        _item.setReplyStatus(_tmpReplyStatus);
        _result.add(_item);
      }
      // When nothing matches, the result is an empty list, never null.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatState> getChatsUnread(final String driverId) {
    // Returns a driver's rows whose readStatus is 0. There is no ORDER BY, so callers must not
    // rely on the order of the rows.
    final String _sql = "SELECT * from ChatState where driverId = ? and readStatus = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (driverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Same binding as getChats: a null driverId matches no row.
      _statement.bindString(_argIndex, driverId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFromUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUsername");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfReplyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "replyStatus");
      // The rows are mapped exactly as in getChats, so any change to the column layout has to be
      // made in every reader.
      final List<ChatState> _result = new ArrayList<ChatState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatState _item;
        _item = new ChatState();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final String _tmpWorkId;
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        _item.setWorkId(_tmpWorkId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpFromUsername;
        if (_cursor.isNull(_cursorIndexOfFromUsername)) {
          _tmpFromUsername = null;
        } else {
          _tmpFromUsername = _cursor.getString(_cursorIndexOfFromUsername);
        }
        _item.setFromUsername(_tmpFromUsername);
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final boolean _tmpReadStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReadStatus);
        _tmpReadStatus = _tmp != 0;
        _item.setReadStatus(_tmpReadStatus);
        final boolean _tmpReplyStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplyStatus);
        _tmpReplyStatus = _tmp_1 != 0;
        _item.setReplyStatus(_tmpReplyStatus);
        _result.add(_item);
      }
      // An empty list means this driver has no unread rows, or the driverId was null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatState> getChats(final String driverId, final String msgId) {
    // Both conditions must hold: the rows for one driver that carry one messageId. A null for
    // either argument matches nothing and gives an empty list.
    final String _sql = "SELECT * from ChatState where driverId = ? and messageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (driverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverId);
    }
    // The second placeholder takes msgId; the argument index counts from 1 in the same order as
    // the ? marks in the SQL.
    _argIndex = 2;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFromUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUsername");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfReplyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "replyStatus");
      final List<ChatState> _result = new ArrayList<ChatState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatState _item;
        _item = new ChatState();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final String _tmpWorkId;
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        _item.setWorkId(_tmpWorkId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpFromUsername;
        if (_cursor.isNull(_cursorIndexOfFromUsername)) {
          _tmpFromUsername = null;
        } else {
          _tmpFromUsername = _cursor.getString(_cursorIndexOfFromUsername);
        }
        _item.setFromUsername(_tmpFromUsername);
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final boolean _tmpReadStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReadStatus);
        _tmpReadStatus = _tmp != 0;
        _item.setReadStatus(_tmpReadStatus);
        final boolean _tmpReplyStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplyStatus);
        _tmpReplyStatus = _tmp_1 != 0;
        _item.setReplyStatus(_tmpReplyStatus);
        _result.add(_item);
      }
      // Several rows can come back, because a messageId can be stored more than once for the same
      // driver.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatState> getLimitedChats(final String driverId) {
    // Newest first: the rows are sorted by timestamp in descending order and cut to the first 5,
    // so a driver with 12 rows gets the 5 latest and one with 3 rows gets all 3.
    final String _sql = "SELECT * from ChatState where driverId = ? order by timestamp DESC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (driverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFromUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUsername");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfReplyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "replyStatus");
      // The cursor holds at most 5 rows because of the LIMIT in the query.
      final List<ChatState> _result = new ArrayList<ChatState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatState _item;
        _item = new ChatState();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final String _tmpWorkId;
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        _item.setWorkId(_tmpWorkId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpFromUsername;
        if (_cursor.isNull(_cursorIndexOfFromUsername)) {
          _tmpFromUsername = null;
        } else {
          _tmpFromUsername = _cursor.getString(_cursorIndexOfFromUsername);
        }
        _item.setFromUsername(_tmpFromUsername);
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final boolean _tmpReadStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReadStatus);
        _tmpReadStatus = _tmp != 0;
        _item.setReadStatus(_tmpReadStatus);
        final boolean _tmpReplyStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplyStatus);
        _tmpReplyStatus = _tmp_1 != 0;
        _item.setReplyStatus(_tmpReplyStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatState> getChatsByContact(final String driverId, final String fromUsername) {
    // The OR is parenthesized, so this reads as driverId = ? AND (fromUsername = ? OR content
    // LIKE '@%'). A row whose content starts with '@' comes back only for its own driverId, for
    // every contact, still in timestamp order.
    final String _sql = "SELECT * from ChatState where driverId = ? and (fromUsername = ? or content like '@%') order by timestamp ASC";
    // Two placeholders, driverId and then fromUsername, in the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (driverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverId);
    }
    _argIndex = 2;
    // A null fromUsername matches no row on that test, but rows whose content starts with '@'
    // still come back for the driver.
    if (fromUsername == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fromUsername);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFromUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUsername");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
      final int _cursorIndexOfReplyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "replyStatus");
      final List<ChatState> _result = new ArrayList<ChatState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatState _item;
        _item = new ChatState();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getString(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final String _tmpWorkId;
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        _item.setWorkId(_tmpWorkId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpFromUsername;
        if (_cursor.isNull(_cursorIndexOfFromUsername)) {
          _tmpFromUsername = null;
        } else {
          _tmpFromUsername = _cursor.getString(_cursorIndexOfFromUsername);
        }
        _item.setFromUsername(_tmpFromUsername);
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final boolean _tmpReadStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReadStatus);
        _tmpReadStatus = _tmp != 0;
        _item.setReadStatus(_tmpReadStatus);
        final boolean _tmpReplyStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReplyStatus);
        _tmpReplyStatus = _tmp_1 != 0;
        _item.setReplyStatus(_tmpReplyStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: ChatState needs no type converter, since every column here is a string,
   * an int or a boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
