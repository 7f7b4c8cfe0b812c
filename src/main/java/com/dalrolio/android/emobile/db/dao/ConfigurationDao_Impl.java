/*
 * Implements ConfigurationDao on top of a Room database: it saves Configuration objects with an
 * insert-or-replace statement, deletes every row, and reads all rows back into Configuration
 * objects. The constructor builds the insertion adapter and the shared DELETE statement once, and
 * every later call reuses them. Each write runs inside its own transaction, and each method first
 * asserts that it is not called within a suspending transaction. Strings may be NULL, numbers are
 * bound as longs, and booleans are stored as 0 or 1.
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

import com.dalrolio.android.emobile.io.model.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ConfigurationDao_Impl implements ConfigurationDao {
  /**
   * Database given to the constructor; the adapter and shared statement are tied to it, and every
   * method begins and ends its transactions on it.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE SQL and the binding of Configuration fields; a row whose key
   * clashes with an existing row replaces it rather than failing.
   */
  public final EntityInsertionAdapter<Configuration> __insertionAdapterOfConfiguration;

  /**
   * DELETE statement that clear() acquires and releases on each call, so it is prepared once and
   * reused.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public ConfigurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfiguration = new EntityInsertionAdapter<Configuration>(__db) {
      @Override
      public String createQuery() {
        // The placeholder positions follow this column list, so bind() must use index 1 for
        // deviceId through index 21 for motionOffDuration; adding or reordering a column means
        // changing both places.
        return "INSERT OR REPLACE INTO `Configuration` (`deviceId`,`clientId`,`gpsInterval`,`intervalReceiveRefresh`,`intervalSendRefesh`,`receiveUrl`,`sendUrl`,`companyName`,`companyAddress`,`companyWebsite`,`companyContact`,`companyPhone`,`managerName`,`managerPhone`,`managerEmail`,`isPretripRequired`,`isPosttripRequired`,`enableRemoteLogging`,`motionOnMph`,`motionOffMph`,`motionOffDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Configuration value) {
        // Nullable strings are bound as SQL NULL when null, so a null field is stored as NULL
        // rather than failing the bind.
        if (value.deviceId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.deviceId);
        }
        // Numeric fields are widened to long for bindLong; getConfigurations reads them back with
        // getInt.
        stmt.bindLong(2, value.clientId);
        stmt.bindLong(3, value.gpsInterval);
        stmt.bindLong(4, value.intervalReceiveRefresh);
        stmt.bindLong(5, value.intervalSendRefesh);
        if (value.receiveUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.receiveUrl);
        }
        if (value.sendUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.sendUrl);
        }
        if (value.companyName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.companyName);
        }
        if (value.companyAddress == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.companyAddress);
        }
        if (value.companyWebsite == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.companyWebsite);
        }
        if (value.companyContact == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.companyContact);
        }
        if (value.companyPhone == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.companyPhone);
        }
        if (value.managerName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.managerName);
        }
        if (value.managerPhone == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.managerPhone);
        }
        if (value.managerEmail == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.managerEmail);
        }
        // Booleans become integers, for example isPretripRequired true binds 1 and false binds 0;
        // the reader maps any nonzero value back to true.
        final int _tmp;
        _tmp = value.isPretripRequired ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPosttripRequired ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.enableRemoteLogging ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        stmt.bindLong(19, value.motionOnMph);
        stmt.bindLong(20, value.motionOffMph);
        stmt.bindLong(21, value.motionOffDuration);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Configuration";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final Configuration... configuration) {
    // Room throws here if the call happens inside a suspending transaction, before any database
    // work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfiguration.insert(configuration);
      // Marks the transaction for commit; if insert throws first, this is skipped and
      // endTransaction rolls the changes back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block, so it is
    // returned for reuse even when the delete throws.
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
  public List<Configuration> getConfigurations() {
    final String _sql = "SELECT * FROM Configuration";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once before the loop, so the column order produced by
      // SELECT * does not matter; a missing column throws.
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfGpsInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsInterval");
      final int _cursorIndexOfIntervalReceiveRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalReceiveRefresh");
      final int _cursorIndexOfIntervalSendRefesh = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalSendRefesh");
      final int _cursorIndexOfReceiveUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUrl");
      final int _cursorIndexOfSendUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUrl");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAddress");
      final int _cursorIndexOfCompanyWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "companyWebsite");
      final int _cursorIndexOfCompanyContact = CursorUtil.getColumnIndexOrThrow(_cursor, "companyContact");
      final int _cursorIndexOfCompanyPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "companyPhone");
      final int _cursorIndexOfManagerName = CursorUtil.getColumnIndexOrThrow(_cursor, "managerName");
      final int _cursorIndexOfManagerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "managerPhone");
      final int _cursorIndexOfManagerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "managerEmail");
      final int _cursorIndexOfIsPretripRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isPretripRequired");
      final int _cursorIndexOfIsPosttripRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isPosttripRequired");
      final int _cursorIndexOfEnableRemoteLogging = CursorUtil.getColumnIndexOrThrow(_cursor, "enableRemoteLogging");
      final int _cursorIndexOfMotionOnMph = CursorUtil.getColumnIndexOrThrow(_cursor, "motionOnMph");
      final int _cursorIndexOfMotionOffMph = CursorUtil.getColumnIndexOrThrow(_cursor, "motionOffMph");
      final int _cursorIndexOfMotionOffDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "motionOffDuration");
      // The list is presized to the cursor's row count, which avoids regrowing it while rows are
      // added.
      final List<Configuration> _result = new ArrayList<Configuration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Configuration _item;
        _item = new Configuration();
        // Each string column is checked for NULL first, so stored NULLs come back as null fields.
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.clientId = _cursor.getInt(_cursorIndexOfClientId);
        _item.gpsInterval = _cursor.getInt(_cursorIndexOfGpsInterval);
        _item.intervalReceiveRefresh = _cursor.getInt(_cursorIndexOfIntervalReceiveRefresh);
        _item.intervalSendRefesh = _cursor.getInt(_cursorIndexOfIntervalSendRefesh);
        if (_cursor.isNull(_cursorIndexOfReceiveUrl)) {
          _item.receiveUrl = null;
        } else {
          _item.receiveUrl = _cursor.getString(_cursorIndexOfReceiveUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSendUrl)) {
          _item.sendUrl = null;
        } else {
          _item.sendUrl = _cursor.getString(_cursorIndexOfSendUrl);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _item.companyName = null;
        } else {
          _item.companyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyAddress)) {
          _item.companyAddress = null;
        } else {
          _item.companyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyWebsite)) {
          _item.companyWebsite = null;
        } else {
          _item.companyWebsite = _cursor.getString(_cursorIndexOfCompanyWebsite);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyContact)) {
          _item.companyContact = null;
        } else {
          _item.companyContact = _cursor.getString(_cursorIndexOfCompanyContact);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyPhone)) {
          _item.companyPhone = null;
        } else {
          _item.companyPhone = _cursor.getString(_cursorIndexOfCompanyPhone);
        }
        if (_cursor.isNull(_cursorIndexOfManagerName)) {
          _item.managerName = null;
        } else {
          _item.managerName = _cursor.getString(_cursorIndexOfManagerName);
        }
        if (_cursor.isNull(_cursorIndexOfManagerPhone)) {
          _item.managerPhone = null;
        } else {
          _item.managerPhone = _cursor.getString(_cursorIndexOfManagerPhone);
        }
        if (_cursor.isNull(_cursorIndexOfManagerEmail)) {
          _item.managerEmail = null;
        } else {
          _item.managerEmail = _cursor.getString(_cursorIndexOfManagerEmail);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPretripRequired);
        // Any nonzero stored value counts as true, for example 1 or 2 both give true and 0 gives
        // false.
        _item.isPretripRequired = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPosttripRequired);
        _item.isPosttripRequired = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEnableRemoteLogging);
        _item.enableRemoteLogging = _tmp_2 != 0;
        _item.motionOnMph = _cursor.getInt(_cursorIndexOfMotionOnMph);
        _item.motionOffMph = _cursor.getInt(_cursorIndexOfMotionOffMph);
        _item.motionOffDuration = _cursor.getInt(_cursorIndexOfMotionOffDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query in finally, so both are freed even if reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every mapped field is a string, int or boolean that needs no
   * type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
