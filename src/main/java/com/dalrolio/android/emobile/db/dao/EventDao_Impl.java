/*
 * Stores Event objects in a SQLite table named Event through Room and reads them back, as the
 * implementation of EventDao. The constructor ties three reusable statements to the shared
 * RoomDatabase: an INSERT OR REPLACE adapter, an update that marks one row as sent with a time,
 * and a delete of all sent rows. Writes run those statements inside a transaction. Each read
 * builds a pooled query, walks a cursor, copies all 32 columns into new Event objects, and closes
 * the cursor and releases the query in a finally block. The eventType column holds the constant's
 * name as text, converted both ways by the two switch helpers at the end.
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

import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Its only fields are the final references set in the constructor. Every method works through
 * __db, so thread and transaction rules come from the RoomDatabase passed in.
 */
@SuppressWarnings("unchecked")
public final class EventDao_Impl implements EventDao {
  /**
   * Database handle that each query and write method uses for cursors and transactions. The three
   * statement objects below are bound to this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Reusable insert adapter. insertOrUpdate passes the whole array to it, and each event is bound
   * into the one prepared statement in turn. The column list in createQuery and the slot numbers
   * in bind must therefore change together.
   */
  public final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  /**
   * Shared statement for updateSent. acquire() hands out the compiled statement, and it is
   * returned with release() after each use so the next call can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateSent;

  /**
   * Shared statement for clear(), used with the same acquire and release pairing as the update
   * statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only wires the three statement objects to __db; no SQL runs in the constructor.
   */
  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter that pairs the insert text with a bind routine mapping one Event onto its
    // placeholders.
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are numbered 1 to 32 in the order of this column list, which is the order
        // bind() fills them. nullif(?, 0) turns an id of 0 into NULL, so 0 never reaches the id
        // column as 0. Under OR REPLACE, a row that would break a uniqueness constraint of the
        // table is deleted and the new row takes its place, so the insert does not fail.
        return "INSERT OR REPLACE INTO `Event` (`id`,`deviceEventId`,`clientId`,`workerId`,`eventType`,`eventTypeString`,`eventDateString`,`vehicle`,`statusId`,`statusIdString`,`gpsLatitude`,`gpsLongitude`,`gpsBearing`,`gpsSpeed`,`gpsAccuracy`,`gpsDistanceString`,`gpsDistance`,`itemIdString`,`itemId`,`transCodeIdString`,`codeId`,`vendorId`,`dataNumber`,`dataAlpha`,`deviceId`,`remoteLogEntry`,`imageEvent`,`routeId`,`imageURI`,`transDT`,`isSent`,`sentTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Slot 1 is the nullif(?, 0) slot, so an Event whose id is 0 is written with a NULL id.
        stmt.bindLong(1, value.id);
        // The first of the nullable text columns; the same null-or-string choice repeats for each
        // text field down to imageURI.
        if (value.deviceEventId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deviceEventId);
        }
        if (value.clientId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.clientId);
        }
        if (value.workerId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.workerId);
        }
        if (value.eventType == null) {
          stmt.bindNull(5);
        } else {
          // The enum is stored by name through __EventType_enumToString. For example,
          // EventType.WD_DONE is written as the text WD_DONE, and a null type goes to bindNull
          // above instead.
          stmt.bindString(5, __EventType_enumToString(value.eventType));
        }
        if (value.eventTypeString == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.eventTypeString);
        }
        if (value.eventDateString == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.eventDateString);
        }
        if (value.vehicle == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.vehicle);
        }
        // statusId is a primitive bound as a long at slot 9, the ninth column in the list.
        stmt.bindLong(9, value.statusId);
        if (value.statusIdString == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.statusIdString);
        }
        if (value.gpsLatitude == null) {
          stmt.bindNull(11);
        } else {
          // Latitude, longitude, bearing, speed, accuracy and the distance string are all bound as
          // text. They are stored as the exact strings the Event holds, with no numeric conversion
          // here.
          stmt.bindString(11, value.gpsLatitude);
        }
        if (value.gpsLongitude == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.gpsLongitude);
        }
        if (value.gpsBearing == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.gpsBearing);
        }
        if (value.gpsSpeed == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.gpsSpeed);
        }
        if (value.gpsAccuracy == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.gpsAccuracy);
        }
        if (value.gpsDistanceString == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.gpsDistanceString);
        }
        // gpsDistance is bound with bindDouble at slot 17. The read side uses getFloat, so a value
        // comes back only at float precision.
        stmt.bindDouble(17, value.gpsDistance);
        if (value.itemIdString == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.itemIdString);
        }
        // itemId (slot 19) and codeId (slot 21) are numeric and sit beside the text columns
        // itemIdString (18) and transCodeIdString (20). Each one is bound on its own; nothing here
        // keeps a number and its text form in agreement.
        stmt.bindLong(19, value.itemId);
        if (value.transCodeIdString == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.transCodeIdString);
        }
        stmt.bindLong(21, value.codeId);
        if (value.vendorId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.vendorId);
        }
        if (value.dataNumber == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.dataNumber);
        }
        if (value.dataAlpha == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.dataAlpha);
        }
        if (value.deviceId == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.deviceId);
        }
        if (value.remoteLogEntry == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.remoteLogEntry);
        }
        if (value.imageEvent == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.imageEvent);
        }
        if (value.routeId == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.routeId);
        }
        if (value.imageURI == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.imageURI);
        }
        // transDT is a nullable number, bound as NULL or as its long value. The read methods check
        // isNull before getLong, so a null survives a round trip.
        if (value.transDT == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.transDT);
        }
        // Booleans are kept as integers: true is written as 1 and false as 0. The update and
        // delete queries test isSent = 1, and the unsent reads test isSent = 0.
        final int _tmp;
        _tmp = value.isSent ? 1 : 0;
        stmt.bindLong(31, _tmp);
        // sentTime is bound as the Event holds it; updateSent later overwrites it together with
        // isSent.
        stmt.bindLong(32, value.sentTime);
      }
    };
    this.__preparedStmtOfUpdateSent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is sentTime and placeholder 2 is id, in the order they appear in the text.
        // updateSent binds them in that order.
        final String _query = "update Event SET isSent = 1, sentTime=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only rows already marked sent; rows with isSent = 0 stay.
        final String _query = "delete from Event where isSent = 1";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final Event... events) {
    // Room guard that rejects this blocking call while a suspending transaction is open on __db.
    // Every query and write method in this class calls it first.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the statement once per array element, all inside the transaction opened
      // above.
      __insertionAdapterOfEvent.insert(events);
      // Marks the transaction for commit; reached only when every insert returned normally.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if marked, otherwise rolls back. Placed in finally so the transaction is closed
      // even when an exception propagates to the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void updateSent(final int id, final long sentTime) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, which is handed back in the finally block below so the next call
    // can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSent.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sentTime);
    _argIndex = 2;
    // sentTime goes to slot 1 and id to slot 2, matching the order in the SQL. Swapping them would
    // look up a row whose id equals the time and write the id as sentTime.
    _stmt.bindLong(_argIndex, id);
    // The transaction opens only after both values are bound, so a binding failure never leaves a
    // transaction open.
    __db.beginTransaction();
    try {
      // Runs the UPDATE; it returns an affected-row count that is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, in finally, so an exception from the update still returns
      // the statement. Each call rebinds both slots, so values left from the last use do not
      // matter.
      __preparedStmtOfUpdateSent.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Same acquire and release pattern as updateSent, but with no arguments to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // A single DELETE statement, so the transaction covers one step; its row count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Event> getEvents() {
    // Sent rows are left out by the isSent = 0 filter.
    final String _sql = "SELECT * from Event where isSent = 0";
    // Takes a pooled query holder sized for zero arguments; it is returned to the pool by
    // release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on __db. false leaves the cursor uncopied, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is absent, so the result must contain all 32 names listed in the insert.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceEventId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeString");
      final int _cursorIndexOfEventDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDateString");
      final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfStatusIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "statusIdString");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLatitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLongitude");
      final int _cursorIndexOfGpsBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsBearing");
      final int _cursorIndexOfGpsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsSpeed");
      final int _cursorIndexOfGpsAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsAccuracy");
      final int _cursorIndexOfGpsDistanceString = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDistanceString");
      final int _cursorIndexOfGpsDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDistance");
      final int _cursorIndexOfItemIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIdString");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfTransCodeIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "transCodeIdString");
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "codeId");
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
      final int _cursorIndexOfDataNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "dataNumber");
      final int _cursorIndexOfDataAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "dataAlpha");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfRemoteLogEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteLogEntry");
      final int _cursorIndexOfImageEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "imageEvent");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
      final int _cursorIndexOfImageURI = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURI");
      final int _cursorIndexOfTransDT = CursorUtil.getColumnIndexOrThrow(_cursor, "transDT");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      // The list is sized from the row count so it does not grow while it fills.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      // Each cursor row becomes one new Event, and its public fields are assigned directly.
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        // id is read with getInt, the same int type that updateSent takes to name a row.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Each nullable text column is tested with isNull first and copied either as null or as
        // the stored string. The same pattern repeats for every text field below.
        if (_cursor.isNull(_cursorIndexOfDeviceEventId)) {
          _item.deviceEventId = null;
        } else {
          _item.deviceEventId = _cursor.getString(_cursorIndexOfDeviceEventId);
        }
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _item.clientId = null;
        } else {
          _item.clientId = _cursor.getString(_cursorIndexOfClientId);
        }
        if (_cursor.isNull(_cursorIndexOfWorkerId)) {
          _item.workerId = null;
        } else {
          _item.workerId = _cursor.getString(_cursorIndexOfWorkerId);
        }
        // eventType has no isNull branch; the raw text goes to __EventType_stringToEnum. That
        // helper maps null to null and throws IllegalArgumentException on a name it does not know,
        // which ends the whole read after the finally block closes the cursor.
        _item.eventType = __EventType_stringToEnum(_cursor.getString(_cursorIndexOfEventType));
        if (_cursor.isNull(_cursorIndexOfEventTypeString)) {
          _item.eventTypeString = null;
        } else {
          _item.eventTypeString = _cursor.getString(_cursorIndexOfEventTypeString);
        }
        if (_cursor.isNull(_cursorIndexOfEventDateString)) {
          _item.eventDateString = null;
        } else {
          _item.eventDateString = _cursor.getString(_cursorIndexOfEventDateString);
        }
        if (_cursor.isNull(_cursorIndexOfVehicle)) {
          _item.vehicle = null;
        } else {
          _item.vehicle = _cursor.getString(_cursorIndexOfVehicle);
        }
        // statusId, itemId and codeId are read with getInt and have no null branch, mirroring how
        // they are bound.
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        if (_cursor.isNull(_cursorIndexOfStatusIdString)) {
          _item.statusIdString = null;
        } else {
          _item.statusIdString = _cursor.getString(_cursorIndexOfStatusIdString);
        }
        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
          _item.gpsLatitude = null;
        } else {
          _item.gpsLatitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
          _item.gpsLongitude = null;
        } else {
          _item.gpsLongitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfGpsBearing)) {
          _item.gpsBearing = null;
        } else {
          _item.gpsBearing = _cursor.getString(_cursorIndexOfGpsBearing);
        }
        if (_cursor.isNull(_cursorIndexOfGpsSpeed)) {
          _item.gpsSpeed = null;
        } else {
          _item.gpsSpeed = _cursor.getString(_cursorIndexOfGpsSpeed);
        }
        if (_cursor.isNull(_cursorIndexOfGpsAccuracy)) {
          _item.gpsAccuracy = null;
        } else {
          _item.gpsAccuracy = _cursor.getString(_cursorIndexOfGpsAccuracy);
        }
        if (_cursor.isNull(_cursorIndexOfGpsDistanceString)) {
          _item.gpsDistanceString = null;
        } else {
          _item.gpsDistanceString = _cursor.getString(_cursorIndexOfGpsDistanceString);
        }
        // Read with getFloat although it was bound with bindDouble. For example, a stored
        // 1234.5678901 comes back as the nearest float, about 1234.5679.
        _item.gpsDistance = _cursor.getFloat(_cursorIndexOfGpsDistance);
        if (_cursor.isNull(_cursorIndexOfItemIdString)) {
          _item.itemIdString = null;
        } else {
          _item.itemIdString = _cursor.getString(_cursorIndexOfItemIdString);
        }
        _item.itemId = _cursor.getInt(_cursorIndexOfItemId);
        if (_cursor.isNull(_cursorIndexOfTransCodeIdString)) {
          _item.transCodeIdString = null;
        } else {
          _item.transCodeIdString = _cursor.getString(_cursorIndexOfTransCodeIdString);
        }
        _item.codeId = _cursor.getInt(_cursorIndexOfCodeId);
        if (_cursor.isNull(_cursorIndexOfVendorId)) {
          _item.vendorId = null;
        } else {
          _item.vendorId = _cursor.getString(_cursorIndexOfVendorId);
        }
        if (_cursor.isNull(_cursorIndexOfDataNumber)) {
          _item.dataNumber = null;
        } else {
          _item.dataNumber = _cursor.getString(_cursorIndexOfDataNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDataAlpha)) {
          _item.dataAlpha = null;
        } else {
          _item.dataAlpha = _cursor.getString(_cursorIndexOfDataAlpha);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfRemoteLogEntry)) {
          _item.remoteLogEntry = null;
        } else {
          _item.remoteLogEntry = _cursor.getString(_cursorIndexOfRemoteLogEntry);
        }
        if (_cursor.isNull(_cursorIndexOfImageEvent)) {
          _item.imageEvent = null;
        } else {
          _item.imageEvent = _cursor.getString(_cursorIndexOfImageEvent);
        }
        if (_cursor.isNull(_cursorIndexOfRouteId)) {
          _item.routeId = null;
        } else {
          _item.routeId = _cursor.getString(_cursorIndexOfRouteId);
        }
        if (_cursor.isNull(_cursorIndexOfImageURI)) {
          _item.imageURI = null;
        } else {
          _item.imageURI = _cursor.getString(_cursorIndexOfImageURI);
        }
        // Mirrors the bind side: SQL NULL becomes a null transDT, and anything else is read as a
        // long.
        if (_cursor.isNull(_cursorIndexOfTransDT)) {
          _item.transDT = null;
        } else {
          _item.transDT = _cursor.getLong(_cursorIndexOfTransDT);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSent);
        // Any nonzero isSent reads as true; only 0 reads as false.
        _item.isSent = _tmp != 0;
        // sentTime is copied unchanged; it is whatever insert or updateSent last wrote.
        _item.sentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _result.add(_item);
      }
      // The list is newly built on each call, so the caller owns it and may change it.
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool happen even when a column lookup or
      // an enum conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> getEvents(final EventType eventType) {
    final String _sql = "SELECT * from Event where eventType = ? order by id desc";
    // One placeholder in the SQL, so the holder is acquired with an argument count of 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The filter value comes from the same name mapping used by the insert, so a constant
      // matches exactly the rows written with it.
      _statement.bindString(_argIndex, __EventType_enumToString(eventType));
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor call as in getEvents(); here the cursor arrives sorted by id descending.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceEventId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeString");
      final int _cursorIndexOfEventDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDateString");
      final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfStatusIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "statusIdString");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLatitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLongitude");
      final int _cursorIndexOfGpsBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsBearing");
      final int _cursorIndexOfGpsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsSpeed");
      final int _cursorIndexOfGpsAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsAccuracy");
      final int _cursorIndexOfGpsDistanceString = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDistanceString");
      final int _cursorIndexOfGpsDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDistance");
      final int _cursorIndexOfItemIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIdString");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfTransCodeIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "transCodeIdString");
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "codeId");
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
      final int _cursorIndexOfDataNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "dataNumber");
      final int _cursorIndexOfDataAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "dataAlpha");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfRemoteLogEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteLogEntry");
      final int _cursorIndexOfImageEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "imageEvent");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
      final int _cursorIndexOfImageURI = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURI");
      final int _cursorIndexOfTransDT = CursorUtil.getColumnIndexOrThrow(_cursor, "transDT");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        // Same column-to-field copy as the unfiltered getEvents(). A change to the Event columns
        // has to be made alike in all five read methods.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfDeviceEventId)) {
          _item.deviceEventId = null;
        } else {
          _item.deviceEventId = _cursor.getString(_cursorIndexOfDeviceEventId);
        }
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _item.clientId = null;
        } else {
          _item.clientId = _cursor.getString(_cursorIndexOfClientId);
        }
        if (_cursor.isNull(_cursorIndexOfWorkerId)) {
          _item.workerId = null;
        } else {
          _item.workerId = _cursor.getString(_cursorIndexOfWorkerId);
        }
        // Every row reaching this line has eventType text that equals a name from
        // __EventType_enumToString, because the filter matched it. The two switches list the same
        // names, so this conversion succeeds for these rows.
        _item.eventType = __EventType_stringToEnum(_cursor.getString(_cursorIndexOfEventType));
        if (_cursor.isNull(_cursorIndexOfEventTypeString)) {
          _item.eventTypeString = null;
        } else {
          _item.eventTypeString = _cursor.getString(_cursorIndexOfEventTypeString);
        }
        if (_cursor.isNull(_cursorIndexOfEventDateString)) {
          _item.eventDateString = null;
        } else {
          _item.eventDateString = _cursor.getString(_cursorIndexOfEventDateString);
        }
        if (_cursor.isNull(_cursorIndexOfVehicle)) {
          _item.vehicle = null;
        } else {
          _item.vehicle = _cursor.getString(_cursorIndexOfVehicle);
        }
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        if (_cursor.isNull(_cursorIndexOfStatusIdString)) {
          _item.statusIdString = null;
        } else {
          _item.statusIdString = _cursor.getString(_cursorIndexOfStatusIdString);
        }
        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
          _item.gpsLatitude = null;
        } else {
          _item.gpsLatitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
          _item.gpsLongitude = null;
        } else {
          _item.gpsLongitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfGpsBearing)) {
          _item.gpsBearing = null;
        } else {
          _item.gpsBearing = _cursor.getString(_cursorIndexOfGpsBearing);
        }
        if (_cursor.isNull(_cursorIndexOfGpsSpeed)) {
          _item.gpsSpeed = null;
        } else {
          _item.gpsSpeed = _cursor.getString(_cursorIndexOfGpsSpeed);
        }
        if (_cursor.isNull(_cursorIndexOfGpsAccuracy)) {
          _item.gpsAccuracy = null;
        } else {
          _item.gpsAccuracy = _cursor.getString(_cursorIndexOfGpsAccuracy);
        }
        if (_cursor.isNull(_cursorIndexOfGpsDistanceString)) {
          _item.gpsDistanceString = null;
        } else {
          _item.gpsDistanceString = _cursor.getString(_cursorIndexOfGpsDistanceString);
        }
        _item.gpsDistance = _cursor.getFloat(_cursorIndexOfGpsDistance);
        if (_cursor.isNull(_cursorIndexOfItemIdString)) {
          _item.itemIdString = null;
        } else {
          _item.itemIdString = _cursor.getString(_cursorIndexOfItemIdString);
        }
        _item.itemId = _cursor.getInt(_cursorIndexOfItemId);
        if (_cursor.isNull(_cursorIndexOfTransCodeIdString)) {
          _item.transCodeIdString = null;
        } else {
          _item.transCodeIdString = _cursor.getString(_cursorIndexOfTransCodeIdString);
        }
        _item.codeId = _cursor.getInt(_cursorIndexOfCodeId);
        if (_cursor.isNull(_cursorIndexOfVendorId)) {
          _item.vendorId = null;
        } else {
          _item.vendorId = _cursor.getString(_cursorIndexOfVendorId);
        }
        if (_cursor.isNull(_cursorIndexOfDataNumber)) {
          _item.dataNumber = null;
        } else {
          _item.dataNumber = _cursor.getString(_cursorIndexOfDataNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDataAlpha)) {
          _item.dataAlpha = null;
        } else {
          _item.dataAlpha = _cursor.getString(_cursorIndexOfDataAlpha);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfRemoteLogEntry)) {
          _item.remoteLogEntry = null;
        } else {
          _item.remoteLogEntry = _cursor.getString(_cursorIndexOfRemoteLogEntry);
        }
        if (_cursor.isNull(_cursorIndexOfImageEvent)) {
          _item.imageEvent = null;
        } else {
          _item.imageEvent = _cursor.getString(_cursorIndexOfImageEvent);
        }
        if (_cursor.isNull(_cursorIndexOfRouteId)) {
          _item.routeId = null;
        } else {
          _item.routeId = _cursor.getString(_cursorIndexOfRouteId);
        }
        if (_cursor.isNull(_cursorIndexOfImageURI)) {
          _item.imageURI = null;
        } else {
          _item.imageURI = _cursor.getString(_cursorIndexOfImageURI);
        }
        if (_cursor.isNull(_cursorIndexOfTransDT)) {
          _item.transDT = null;
        } else {
          _item.transDT = _cursor.getLong(_cursorIndexOfTransDT);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSent);
        _item.isSent = _tmp != 0;
        _item.sentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _result.add(_item);
      }
      // Empty when no stored row has the requested type.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> getLastUploadedEvent() {
    // limit 1 caps the cursor at one row, so the loop below runs zero times or once.
    final String _sql = "SELECT * from Event order by sentTime desc limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No arguments are bound; the sort and limit are fixed in the text.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceEventId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeString");
      final int _cursorIndexOfEventDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDateString");
      final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfStatusIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "statusIdString");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLatitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLongitude");
      final int _cursorIndexOfGpsBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsBearing");
      final int _cursorIndexOfGpsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsSpeed");
      final int _cursorIndexOfGpsAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsAccuracy");
      final int _cursorIndexOfGpsDistanceString = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDistanceString");
      final int _cursorIndexOfGpsDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDistance");
      final int _cursorIndexOfItemIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIdString");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfTransCodeIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "transCodeIdString");
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "codeId");
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
      final int _cursorIndexOfDataNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "dataNumber");
      final int _cursorIndexOfDataAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "dataAlpha");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfRemoteLogEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteLogEntry");
      final int _cursorIndexOfImageEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "imageEvent");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
      final int _cursorIndexOfImageURI = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURI");
      final int _cursorIndexOfTransDT = CursorUtil.getColumnIndexOrThrow(_cursor, "transDT");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      // Capacity is 0 or 1 here, following the limit in the query.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfDeviceEventId)) {
          _item.deviceEventId = null;
        } else {
          _item.deviceEventId = _cursor.getString(_cursorIndexOfDeviceEventId);
        }
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _item.clientId = null;
        } else {
          _item.clientId = _cursor.getString(_cursorIndexOfClientId);
        }
        if (_cursor.isNull(_cursorIndexOfWorkerId)) {
          _item.workerId = null;
        } else {
          _item.workerId = _cursor.getString(_cursorIndexOfWorkerId);
        }
        // A row with unknown eventType text makes this call throw. Because this query is
        // unfiltered, any row in the table can be the one read.
        _item.eventType = __EventType_stringToEnum(_cursor.getString(_cursorIndexOfEventType));
        if (_cursor.isNull(_cursorIndexOfEventTypeString)) {
          _item.eventTypeString = null;
        } else {
          _item.eventTypeString = _cursor.getString(_cursorIndexOfEventTypeString);
        }
        if (_cursor.isNull(_cursorIndexOfEventDateString)) {
          _item.eventDateString = null;
        } else {
          _item.eventDateString = _cursor.getString(_cursorIndexOfEventDateString);
        }
        if (_cursor.isNull(_cursorIndexOfVehicle)) {
          _item.vehicle = null;
        } else {
          _item.vehicle = _cursor.getString(_cursorIndexOfVehicle);
        }
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        if (_cursor.isNull(_cursorIndexOfStatusIdString)) {
          _item.statusIdString = null;
        } else {
          _item.statusIdString = _cursor.getString(_cursorIndexOfStatusIdString);
        }
        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
          _item.gpsLatitude = null;
        } else {
          _item.gpsLatitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
          _item.gpsLongitude = null;
        } else {
          _item.gpsLongitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfGpsBearing)) {
          _item.gpsBearing = null;
        } else {
          _item.gpsBearing = _cursor.getString(_cursorIndexOfGpsBearing);
        }
        if (_cursor.isNull(_cursorIndexOfGpsSpeed)) {
          _item.gpsSpeed = null;
        } else {
          _item.gpsSpeed = _cursor.getString(_cursorIndexOfGpsSpeed);
        }
        if (_cursor.isNull(_cursorIndexOfGpsAccuracy)) {
          _item.gpsAccuracy = null;
        } else {
          _item.gpsAccuracy = _cursor.getString(_cursorIndexOfGpsAccuracy);
        }
        if (_cursor.isNull(_cursorIndexOfGpsDistanceString)) {
          _item.gpsDistanceString = null;
        } else {
          _item.gpsDistanceString = _cursor.getString(_cursorIndexOfGpsDistanceString);
        }
        _item.gpsDistance = _cursor.getFloat(_cursorIndexOfGpsDistance);
        if (_cursor.isNull(_cursorIndexOfItemIdString)) {
          _item.itemIdString = null;
        } else {
          _item.itemIdString = _cursor.getString(_cursorIndexOfItemIdString);
        }
        _item.itemId = _cursor.getInt(_cursorIndexOfItemId);
        if (_cursor.isNull(_cursorIndexOfTransCodeIdString)) {
          _item.transCodeIdString = null;
        } else {
          _item.transCodeIdString = _cursor.getString(_cursorIndexOfTransCodeIdString);
        }
        _item.codeId = _cursor.getInt(_cursorIndexOfCodeId);
        if (_cursor.isNull(_cursorIndexOfVendorId)) {
          _item.vendorId = null;
        } else {
          _item.vendorId = _cursor.getString(_cursorIndexOfVendorId);
        }
        if (_cursor.isNull(_cursorIndexOfDataNumber)) {
          _item.dataNumber = null;
        } else {
          _item.dataNumber = _cursor.getString(_cursorIndexOfDataNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDataAlpha)) {
          _item.dataAlpha = null;
        } else {
          _item.dataAlpha = _cursor.getString(_cursorIndexOfDataAlpha);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfRemoteLogEntry)) {
          _item.remoteLogEntry = null;
        } else {
          _item.remoteLogEntry = _cursor.getString(_cursorIndexOfRemoteLogEntry);
        }
        if (_cursor.isNull(_cursorIndexOfImageEvent)) {
          _item.imageEvent = null;
        } else {
          _item.imageEvent = _cursor.getString(_cursorIndexOfImageEvent);
        }
        if (_cursor.isNull(_cursorIndexOfRouteId)) {
          _item.routeId = null;
        } else {
          _item.routeId = _cursor.getString(_cursorIndexOfRouteId);
        }
        if (_cursor.isNull(_cursorIndexOfImageURI)) {
          _item.imageURI = null;
        } else {
          _item.imageURI = _cursor.getString(_cursorIndexOfImageURI);
        }
        if (_cursor.isNull(_cursorIndexOfTransDT)) {
          _item.transDT = null;
        } else {
          _item.transDT = _cursor.getLong(_cursorIndexOfTransDT);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSent);
        _item.isSent = _tmp != 0;
        // sentTime is the sort key of this query and is copied unchanged into the result.
        _item.sentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _result.add(_item);
      }
      // Callers must check for an empty list before taking element 0.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> getFirstEvent() {
    // order by id asc limit 1 picks the lowest id. For example, ids 4, 2 and 9 give the row with
    // id 2.
    final String _sql = "SELECT * from Event order by id asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same cursor call and cleanup as the other reads; the cursor holds no more than one row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceEventId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeString");
      final int _cursorIndexOfEventDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDateString");
      final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfStatusIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "statusIdString");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLatitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLongitude");
      final int _cursorIndexOfGpsBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsBearing");
      final int _cursorIndexOfGpsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsSpeed");
      final int _cursorIndexOfGpsAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsAccuracy");
      final int _cursorIndexOfGpsDistanceString = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDistanceString");
      final int _cursorIndexOfGpsDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDistance");
      final int _cursorIndexOfItemIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIdString");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfTransCodeIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "transCodeIdString");
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "codeId");
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
      final int _cursorIndexOfDataNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "dataNumber");
      final int _cursorIndexOfDataAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "dataAlpha");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfRemoteLogEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteLogEntry");
      final int _cursorIndexOfImageEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "imageEvent");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
      final int _cursorIndexOfImageURI = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURI");
      final int _cursorIndexOfTransDT = CursorUtil.getColumnIndexOrThrow(_cursor, "transDT");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        // Holds the smallest id in the table when a row exists.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfDeviceEventId)) {
          _item.deviceEventId = null;
        } else {
          _item.deviceEventId = _cursor.getString(_cursorIndexOfDeviceEventId);
        }
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _item.clientId = null;
        } else {
          _item.clientId = _cursor.getString(_cursorIndexOfClientId);
        }
        if (_cursor.isNull(_cursorIndexOfWorkerId)) {
          _item.workerId = null;
        } else {
          _item.workerId = _cursor.getString(_cursorIndexOfWorkerId);
        }
        _item.eventType = __EventType_stringToEnum(_cursor.getString(_cursorIndexOfEventType));
        if (_cursor.isNull(_cursorIndexOfEventTypeString)) {
          _item.eventTypeString = null;
        } else {
          _item.eventTypeString = _cursor.getString(_cursorIndexOfEventTypeString);
        }
        if (_cursor.isNull(_cursorIndexOfEventDateString)) {
          _item.eventDateString = null;
        } else {
          _item.eventDateString = _cursor.getString(_cursorIndexOfEventDateString);
        }
        if (_cursor.isNull(_cursorIndexOfVehicle)) {
          _item.vehicle = null;
        } else {
          _item.vehicle = _cursor.getString(_cursorIndexOfVehicle);
        }
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        if (_cursor.isNull(_cursorIndexOfStatusIdString)) {
          _item.statusIdString = null;
        } else {
          _item.statusIdString = _cursor.getString(_cursorIndexOfStatusIdString);
        }
        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
          _item.gpsLatitude = null;
        } else {
          _item.gpsLatitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
          _item.gpsLongitude = null;
        } else {
          _item.gpsLongitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfGpsBearing)) {
          _item.gpsBearing = null;
        } else {
          _item.gpsBearing = _cursor.getString(_cursorIndexOfGpsBearing);
        }
        if (_cursor.isNull(_cursorIndexOfGpsSpeed)) {
          _item.gpsSpeed = null;
        } else {
          _item.gpsSpeed = _cursor.getString(_cursorIndexOfGpsSpeed);
        }
        if (_cursor.isNull(_cursorIndexOfGpsAccuracy)) {
          _item.gpsAccuracy = null;
        } else {
          _item.gpsAccuracy = _cursor.getString(_cursorIndexOfGpsAccuracy);
        }
        if (_cursor.isNull(_cursorIndexOfGpsDistanceString)) {
          _item.gpsDistanceString = null;
        } else {
          _item.gpsDistanceString = _cursor.getString(_cursorIndexOfGpsDistanceString);
        }
        _item.gpsDistance = _cursor.getFloat(_cursorIndexOfGpsDistance);
        if (_cursor.isNull(_cursorIndexOfItemIdString)) {
          _item.itemIdString = null;
        } else {
          _item.itemIdString = _cursor.getString(_cursorIndexOfItemIdString);
        }
        _item.itemId = _cursor.getInt(_cursorIndexOfItemId);
        if (_cursor.isNull(_cursorIndexOfTransCodeIdString)) {
          _item.transCodeIdString = null;
        } else {
          _item.transCodeIdString = _cursor.getString(_cursorIndexOfTransCodeIdString);
        }
        _item.codeId = _cursor.getInt(_cursorIndexOfCodeId);
        if (_cursor.isNull(_cursorIndexOfVendorId)) {
          _item.vendorId = null;
        } else {
          _item.vendorId = _cursor.getString(_cursorIndexOfVendorId);
        }
        if (_cursor.isNull(_cursorIndexOfDataNumber)) {
          _item.dataNumber = null;
        } else {
          _item.dataNumber = _cursor.getString(_cursorIndexOfDataNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDataAlpha)) {
          _item.dataAlpha = null;
        } else {
          _item.dataAlpha = _cursor.getString(_cursorIndexOfDataAlpha);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfRemoteLogEntry)) {
          _item.remoteLogEntry = null;
        } else {
          _item.remoteLogEntry = _cursor.getString(_cursorIndexOfRemoteLogEntry);
        }
        if (_cursor.isNull(_cursorIndexOfImageEvent)) {
          _item.imageEvent = null;
        } else {
          _item.imageEvent = _cursor.getString(_cursorIndexOfImageEvent);
        }
        if (_cursor.isNull(_cursorIndexOfRouteId)) {
          _item.routeId = null;
        } else {
          _item.routeId = _cursor.getString(_cursorIndexOfRouteId);
        }
        if (_cursor.isNull(_cursorIndexOfImageURI)) {
          _item.imageURI = null;
        } else {
          _item.imageURI = _cursor.getString(_cursorIndexOfImageURI);
        }
        if (_cursor.isNull(_cursorIndexOfTransDT)) {
          _item.transDT = null;
        } else {
          _item.transDT = _cursor.getLong(_cursorIndexOfTransDT);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSent);
        _item.isSent = _tmp != 0;
        _item.sentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _result.add(_item);
      }
      // Either empty or a single-element list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> getMostRecentEvents(final int howMany) {
    // The isSent = 0 filter runs before the limit, so sent rows never take up any of the howMany
    // places.
    final String _sql = "SELECT * FROM Event WHERE isSent = 0 ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int howMany is widened to long for the LIMIT placeholder.
    _statement.bindLong(_argIndex, howMany);
    __db.assertNotSuspendingTransaction();
    // The cursor yields rows in ascending id order, and the list keeps that order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceEventId");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "workerId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeString");
      final int _cursorIndexOfEventDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDateString");
      final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
      final int _cursorIndexOfStatusIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "statusIdString");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLatitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLongitude");
      final int _cursorIndexOfGpsBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsBearing");
      final int _cursorIndexOfGpsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsSpeed");
      final int _cursorIndexOfGpsAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsAccuracy");
      final int _cursorIndexOfGpsDistanceString = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDistanceString");
      final int _cursorIndexOfGpsDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDistance");
      final int _cursorIndexOfItemIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIdString");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfTransCodeIdString = CursorUtil.getColumnIndexOrThrow(_cursor, "transCodeIdString");
      final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "codeId");
      final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
      final int _cursorIndexOfDataNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "dataNumber");
      final int _cursorIndexOfDataAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "dataAlpha");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfRemoteLogEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteLogEntry");
      final int _cursorIndexOfImageEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "imageEvent");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "routeId");
      final int _cursorIndexOfImageURI = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURI");
      final int _cursorIndexOfTransDT = CursorUtil.getColumnIndexOrThrow(_cursor, "transDT");
      final int _cursorIndexOfIsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isSent");
      final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        // The first element has the lowest unsent id, and each later element has a higher one.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfDeviceEventId)) {
          _item.deviceEventId = null;
        } else {
          _item.deviceEventId = _cursor.getString(_cursorIndexOfDeviceEventId);
        }
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _item.clientId = null;
        } else {
          _item.clientId = _cursor.getString(_cursorIndexOfClientId);
        }
        if (_cursor.isNull(_cursorIndexOfWorkerId)) {
          _item.workerId = null;
        } else {
          _item.workerId = _cursor.getString(_cursorIndexOfWorkerId);
        }
        // Conversion can throw here for an unknown name, as in the other reads.
        _item.eventType = __EventType_stringToEnum(_cursor.getString(_cursorIndexOfEventType));
        if (_cursor.isNull(_cursorIndexOfEventTypeString)) {
          _item.eventTypeString = null;
        } else {
          _item.eventTypeString = _cursor.getString(_cursorIndexOfEventTypeString);
        }
        if (_cursor.isNull(_cursorIndexOfEventDateString)) {
          _item.eventDateString = null;
        } else {
          _item.eventDateString = _cursor.getString(_cursorIndexOfEventDateString);
        }
        if (_cursor.isNull(_cursorIndexOfVehicle)) {
          _item.vehicle = null;
        } else {
          _item.vehicle = _cursor.getString(_cursorIndexOfVehicle);
        }
        _item.statusId = _cursor.getInt(_cursorIndexOfStatusId);
        if (_cursor.isNull(_cursorIndexOfStatusIdString)) {
          _item.statusIdString = null;
        } else {
          _item.statusIdString = _cursor.getString(_cursorIndexOfStatusIdString);
        }
        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
          _item.gpsLatitude = null;
        } else {
          _item.gpsLatitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        }
        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
          _item.gpsLongitude = null;
        } else {
          _item.gpsLongitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        }
        if (_cursor.isNull(_cursorIndexOfGpsBearing)) {
          _item.gpsBearing = null;
        } else {
          _item.gpsBearing = _cursor.getString(_cursorIndexOfGpsBearing);
        }
        if (_cursor.isNull(_cursorIndexOfGpsSpeed)) {
          _item.gpsSpeed = null;
        } else {
          _item.gpsSpeed = _cursor.getString(_cursorIndexOfGpsSpeed);
        }
        if (_cursor.isNull(_cursorIndexOfGpsAccuracy)) {
          _item.gpsAccuracy = null;
        } else {
          _item.gpsAccuracy = _cursor.getString(_cursorIndexOfGpsAccuracy);
        }
        if (_cursor.isNull(_cursorIndexOfGpsDistanceString)) {
          _item.gpsDistanceString = null;
        } else {
          _item.gpsDistanceString = _cursor.getString(_cursorIndexOfGpsDistanceString);
        }
        // Same float narrowing as in the other reads.
        _item.gpsDistance = _cursor.getFloat(_cursorIndexOfGpsDistance);
        if (_cursor.isNull(_cursorIndexOfItemIdString)) {
          _item.itemIdString = null;
        } else {
          _item.itemIdString = _cursor.getString(_cursorIndexOfItemIdString);
        }
        _item.itemId = _cursor.getInt(_cursorIndexOfItemId);
        if (_cursor.isNull(_cursorIndexOfTransCodeIdString)) {
          _item.transCodeIdString = null;
        } else {
          _item.transCodeIdString = _cursor.getString(_cursorIndexOfTransCodeIdString);
        }
        _item.codeId = _cursor.getInt(_cursorIndexOfCodeId);
        if (_cursor.isNull(_cursorIndexOfVendorId)) {
          _item.vendorId = null;
        } else {
          _item.vendorId = _cursor.getString(_cursorIndexOfVendorId);
        }
        if (_cursor.isNull(_cursorIndexOfDataNumber)) {
          _item.dataNumber = null;
        } else {
          _item.dataNumber = _cursor.getString(_cursorIndexOfDataNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDataAlpha)) {
          _item.dataAlpha = null;
        } else {
          _item.dataAlpha = _cursor.getString(_cursorIndexOfDataAlpha);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        if (_cursor.isNull(_cursorIndexOfRemoteLogEntry)) {
          _item.remoteLogEntry = null;
        } else {
          _item.remoteLogEntry = _cursor.getString(_cursorIndexOfRemoteLogEntry);
        }
        if (_cursor.isNull(_cursorIndexOfImageEvent)) {
          _item.imageEvent = null;
        } else {
          _item.imageEvent = _cursor.getString(_cursorIndexOfImageEvent);
        }
        if (_cursor.isNull(_cursorIndexOfRouteId)) {
          _item.routeId = null;
        } else {
          _item.routeId = _cursor.getString(_cursorIndexOfRouteId);
        }
        if (_cursor.isNull(_cursorIndexOfImageURI)) {
          _item.imageURI = null;
        } else {
          _item.imageURI = _cursor.getString(_cursorIndexOfImageURI);
        }
        if (_cursor.isNull(_cursorIndexOfTransDT)) {
          _item.transDT = null;
        } else {
          _item.transDT = _cursor.getLong(_cursorIndexOfTransDT);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSent);
        _item.isSent = _tmp != 0;
        _item.sentTime = _cursor.getLong(_cursorIndexOfSentTime);
        _result.add(_item);
      }
      // Size is at most howMany when howMany is not negative.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, meaning this DAO needs no separate type-converter classes. The enum
   * mapping is done instead by the two helpers below.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps each EventType constant to its own name, as stored in the eventType column. For example,
   * SYS_IDLE_START becomes the text SYS_IDLE_START. Null maps to null, though bind() and the
   * filtered getEvents check for null before calling. The default branch throws
   * IllegalArgumentException and is reached only by a constant not listed in this switch.
   */
  public final String __EventType_enumToString(EventType _value) {
    if (_value == null) {
      return null;
    }
    // A switch on an enum dispatches on the constant itself, not on its text.
    switch (_value) {
      // Stored text is case-sensitive; None is kept with this exact capitalisation, unlike the
      // upper-case names that follow.
      case None: {
        return "None";
      }
      case IMAGE: {
        return "IMAGE";
      }
      case IMG_RELINK: {
        return "IMG_RELINK";
      }
      case SIGN: {
        return "SIGN";
      }
      case WH: {
        return "WH";
      }
      case WD: {
        return "WD";
      }
      case WD_EXTRA: {
        return "WD_EXTRA";
      }
      case EXTRA_RELINK: {
        return "EXTRA_RELINK";
      }
      case WD_MORE: {
        return "WD_MORE";
      }
      case WD_DONE: {
        return "WD_DONE";
      }
      case WD_SKIP: {
        return "WD_SKIP";
      }
      case WD_NOTE: {
        return "WD_NOTE";
      }
      case WD_SCALE: {
        return "WD_SCALE";
      }
      case WD_SCALE_MAN: {
        return "WD_SCALE_MAN";
      }
      case WD_NOT_DONE: {
        return "WD_NOT_DONE";
      }
      case WH_REDO: {
        return "WH_REDO";
      }
      case WH_OVERRIDE: {
        return "WH_OVERRIDE";
      }
      case WO: {
        return "WO";
      }
      case TRIP: {
        return "TRIP";
      }
      case DLO: {
        return "DLO";
      }
      case VTI: {
        return "VTI";
      }
      case TIMER: {
        return "TIMER";
      }
      case TIMER_EMBEDDED: {
        return "TIMER_EMBEDDED";
      }
      case PRETRIP: {
        return "PRETRIP";
      }
      case POSTTRIP: {
        return "POSTTRIP";
      }
      case SYS_LOGON: {
        return "SYS_LOGON";
      }
      case SYS_LOGOFF: {
        return "SYS_LOGOFF";
      }
      case SYS_START_TIMER: {
        return "SYS_START_TIMER";
      }
      case SYS_CANCEL_TIMER: {
        return "SYS_CANCEL_TIMER";
      }
      case SYS_END_TIMER: {
        return "SYS_END_TIMER";
      }
      case SYS_INFO: {
        return "SYS_INFO";
      }
      case SYS_START_PRETRIP: {
        return "SYS_START_PRETRIP";
      }
      case SYS_END_PRETRIP: {
        return "SYS_END_PRETRIP";
      }
      case SYS_START_POSTTRIP: {
        return "SYS_START_POSTTRIP";
      }
      case SYS_END_POSTTRIP: {
        return "SYS_END_POSTTRIP";
      }
      case SYS_IDLE: {
        return "SYS_IDLE";
      }
      case SYS_IDLE_START: {
        return "SYS_IDLE_START";
      }
      case SYS_IDLE_END: {
        return "SYS_IDLE_END";
      }
      case SYS_IDLE_RUNNING: {
        return "SYS_IDLE_RUNNING";
      }
      case RAPID_EVENT: {
        return "RAPID_EVENT";
      }
      case SYS_ALERT_VIEWED: {
        return "SYS_ALERT_VIEWED";
      }
      case SYS_ALERT_RESPONSE: {
        return "SYS_ALERT_RESPONSE";
      }
      case SYS_INFO_CONNECTIVITY: {
        return "SYS_INFO_CONNECTIVITY";
      }
      case SYS_ABORT_JOB: {
        return "SYS_ABORT_JOB";
      }
      case EQUIP_DELIVERY: {
        return "EQUIP_DELIVERY";
      }
      case EQUIP_REMOVAL: {
        return "EQUIP_REMOVAL";
      }
      case EQUIP_STAT: {
        return "EQUIP_STAT";
      }
      case EQUIP_ISSUE: {
        return "EQUIP_ISSUE";
      }
      case EQUIP_DAMAGE_LIDS: {
        return "EQUIP_DAMAGE_LIDS";
      }
      case EQUIP_DAMAGE_WHEEL: {
        return "EQUIP_DAMAGE_WHEEL";
      }
      case EQUIP_DAMAGE: {
        return "EQUIP_DAMAGE";
      }
      case EQUIP_ISSUE_SERIAL: {
        return "EQUIP_ISSUE_SERIAL";
      }
      case EQUIP_MISSING_PIN: {
        return "EQUIP_MISSING_PIN";
      }
      case EQUIP_BROKEN_BAR: {
        return "EQUIP_BROKEN_BAR";
      }
      case EQUIP_SERVICED: {
        return "EQUIP_SERVICED";
      }
      case SYS_ROUTE_COMPLETE: {
        return "SYS_ROUTE_COMPLETE";
      }
      case ROUTE_PAUSE: {
        return "ROUTE_PAUSE";
      }
      case GPS_DISABLED: {
        return "GPS_DISABLED";
      }
      case GPS_ENABLED: {
        return "GPS_ENABLED";
      }
      case GPS_DISTANCE: {
        return "GPS_DISTANCE";
      }
      case GPS_BOUNDARY: {
        return "GPS_BOUNDARY";
      }
      case RFID_READ: {
        return "RFID_READ";
      }
      case RFID_ADD: {
        return "RFID_ADD";
      }
      case RFID_UPDATE: {
        return "RFID_UPDATE";
      }
      case RFID_WD: {
        return "RFID_WD";
      }
      case RFID_LOC: {
        return "RFID_LOC";
      }
      case SCALE_DIAG: {
        return "SCALE_DIAG";
      }
      case STOP_NOTE: {
        return "STOP_NOTE";
      }
      case SCALE_INPUT: {
        return "SCALE_INPUT";
      }
      case SCALE_MANUAL: {
        return "SCALE_MANUAL";
      }
      case TIMER_MAT_START: {
        return "TIMER_MAT_START";
      }
      case TIMER_MAT_SCALE: {
        return "TIMER_MAT_SCALE";
      }
      case TIMER_MAT_END: {
        return "TIMER_MAT_END";
      }
      case TIMER_TRAFFIC_START: {
        return "TIMER_TRAFFIC_START";
      }
      case TIMER_TRAFFIC_END: {
        return "TIMER_TRAFFIC_END";
      }
      case TIMER_FUEL_START: {
        return "TIMER_FUEL_START";
      }
      case TIMER_FUEL_END: {
        return "TIMER_FUEL_END";
      }
      case TIMER_BREAK_START: {
        return "TIMER_BREAK_START";
      }
      case TIMER_BREAK_END: {
        return "TIMER_BREAK_END";
      }
      case TIMER_LUNCH_START: {
        return "TIMER_LUNCH_START";
      }
      case TIMER_LUNCH_END: {
        return "TIMER_LUNCH_END";
      }
      case TIMER_REPAIR_START: {
        return "TIMER_REPAIR_START";
      }
      case TIMER_REPAIR_END: {
        return "TIMER_REPAIR_END";
      }
      case TIMER_DELAY_START: {
        return "TIMER_DELAY_START";
      }
      case TIMER_DELAY_END: {
        return "TIMER_DELAY_END";
      }
      case TIMER_OTHER_START: {
        return "TIMER_OTHER_START";
      }
      case TIMER_OTHER_END: {
        return "TIMER_OTHER_END";
      }
      case AUTO_WD: {
        return "AUTO_WD";
      }
      case AUTO_LOG: {
        return "AUTO_LOG";
      }
      case EXT_SCALE_GROSS: {
        return "EXT_SCALE_GROSS";
      }
      case EXT_SCALE_TARE: {
        return "EXT_SCALE_TARE";
      }
      case ACK: {
        return "ACK";
      }
      case HEALTH_CHECK: {
        return "HEALTH_CHECK";
      }
      case GPS_ORDER_DISTANCE: {
        return "GPS_ORDER_DISTANCE";
      }
      case SRV_REQ: {
        return "SRV_REQ";
      }
      case SRV_REQ_UNT: {
        return "SRV_REQ_UNT";
      }
      case SRV_REQ_RPT_SRV: {
        return "SRV_REQ_RPT_SRV";
      }
      case SRV_REQ_UNT_PLC: {
        return "SRV_REQ_UNT_PLC";
      }
      case SRV_REQ_UNT_DMG: {
        return "SRV_REQ_UNT_DMG";
      }
      case SRV_REQ_SRV: {
        return "SRV_REQ_SRV";
      }
      case SRV_REQ_SRV_GEO: {
        return "SRV_REQ_SRV_GEO";
      }
      case SRV_REQ_SRV_SEQ: {
        return "SRV_REQ_SRV_SEQ";
      }
      case SRV_REQ_SRV_PO: {
        return "SRV_REQ_SRV_PO";
      }
      case SRV_REQ_DEL: {
        return "SRV_REQ_DEL";
      }
      case SRV_REQ_RELINK: {
        return "SRV_REQ_RELINK";
      }
      case LEED_MAT: {
        return "LEED_MAT";
      }
      case SEQUENCE: {
        return "SEQUENCE";
      }
      case PROX_AUTO: {
        return "PROX_AUTO";
      }
      case PROX_STRAY: {
        return "PROX_STRAY";
      }
      // Reached only by an EventType constant missing from the cases above; the exception then
      // stops the insert or query that needed the text.
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Inverse of __EventType_enumToString: the two switches list the same names in the same order,
   * so any value written by bind() reads back as the same constant. Matching is exact and
   * case-sensitive. For example, WD_DONE gives EventType.WD_DONE, while wd_done throws
   * IllegalArgumentException. Null gives null.
   */
  public final EventType __EventType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    }
    // A switch on a String compares with equals, so letter case and any extra spaces must match
    // exactly.
    switch (_value) {
      // Only this exact spelling maps to EventType.None; NONE or none fall through to the default
      // branch.
      case "None": {
        return EventType.None;
      }
      case "IMAGE": {
        return EventType.IMAGE;
      }
      case "IMG_RELINK": {
        return EventType.IMG_RELINK;
      }
      case "SIGN": {
        return EventType.SIGN;
      }
      case "WH": {
        return EventType.WH;
      }
      case "WD": {
        return EventType.WD;
      }
      case "WD_EXTRA": {
        return EventType.WD_EXTRA;
      }
      case "EXTRA_RELINK": {
        return EventType.EXTRA_RELINK;
      }
      case "WD_MORE": {
        return EventType.WD_MORE;
      }
      case "WD_DONE": {
        return EventType.WD_DONE;
      }
      case "WD_SKIP": {
        return EventType.WD_SKIP;
      }
      case "WD_NOTE": {
        return EventType.WD_NOTE;
      }
      case "WD_SCALE": {
        return EventType.WD_SCALE;
      }
      case "WD_SCALE_MAN": {
        return EventType.WD_SCALE_MAN;
      }
      case "WD_NOT_DONE": {
        return EventType.WD_NOT_DONE;
      }
      case "WH_REDO": {
        return EventType.WH_REDO;
      }
      case "WH_OVERRIDE": {
        return EventType.WH_OVERRIDE;
      }
      case "WO": {
        return EventType.WO;
      }
      case "TRIP": {
        return EventType.TRIP;
      }
      case "DLO": {
        return EventType.DLO;
      }
      case "VTI": {
        return EventType.VTI;
      }
      case "TIMER": {
        return EventType.TIMER;
      }
      case "TIMER_EMBEDDED": {
        return EventType.TIMER_EMBEDDED;
      }
      case "PRETRIP": {
        return EventType.PRETRIP;
      }
      case "POSTTRIP": {
        return EventType.POSTTRIP;
      }
      case "SYS_LOGON": {
        return EventType.SYS_LOGON;
      }
      case "SYS_LOGOFF": {
        return EventType.SYS_LOGOFF;
      }
      case "SYS_START_TIMER": {
        return EventType.SYS_START_TIMER;
      }
      case "SYS_CANCEL_TIMER": {
        return EventType.SYS_CANCEL_TIMER;
      }
      case "SYS_END_TIMER": {
        return EventType.SYS_END_TIMER;
      }
      case "SYS_INFO": {
        return EventType.SYS_INFO;
      }
      case "SYS_START_PRETRIP": {
        return EventType.SYS_START_PRETRIP;
      }
      case "SYS_END_PRETRIP": {
        return EventType.SYS_END_PRETRIP;
      }
      case "SYS_START_POSTTRIP": {
        return EventType.SYS_START_POSTTRIP;
      }
      case "SYS_END_POSTTRIP": {
        return EventType.SYS_END_POSTTRIP;
      }
      case "SYS_IDLE": {
        return EventType.SYS_IDLE;
      }
      case "SYS_IDLE_START": {
        return EventType.SYS_IDLE_START;
      }
      case "SYS_IDLE_END": {
        return EventType.SYS_IDLE_END;
      }
      case "SYS_IDLE_RUNNING": {
        return EventType.SYS_IDLE_RUNNING;
      }
      case "RAPID_EVENT": {
        return EventType.RAPID_EVENT;
      }
      case "SYS_ALERT_VIEWED": {
        return EventType.SYS_ALERT_VIEWED;
      }
      case "SYS_ALERT_RESPONSE": {
        return EventType.SYS_ALERT_RESPONSE;
      }
      case "SYS_INFO_CONNECTIVITY": {
        return EventType.SYS_INFO_CONNECTIVITY;
      }
      case "SYS_ABORT_JOB": {
        return EventType.SYS_ABORT_JOB;
      }
      case "EQUIP_DELIVERY": {
        return EventType.EQUIP_DELIVERY;
      }
      case "EQUIP_REMOVAL": {
        return EventType.EQUIP_REMOVAL;
      }
      case "EQUIP_STAT": {
        return EventType.EQUIP_STAT;
      }
      case "EQUIP_ISSUE": {
        return EventType.EQUIP_ISSUE;
      }
      case "EQUIP_DAMAGE_LIDS": {
        return EventType.EQUIP_DAMAGE_LIDS;
      }
      case "EQUIP_DAMAGE_WHEEL": {
        return EventType.EQUIP_DAMAGE_WHEEL;
      }
      case "EQUIP_DAMAGE": {
        return EventType.EQUIP_DAMAGE;
      }
      case "EQUIP_ISSUE_SERIAL": {
        return EventType.EQUIP_ISSUE_SERIAL;
      }
      case "EQUIP_MISSING_PIN": {
        return EventType.EQUIP_MISSING_PIN;
      }
      case "EQUIP_BROKEN_BAR": {
        return EventType.EQUIP_BROKEN_BAR;
      }
      case "EQUIP_SERVICED": {
        return EventType.EQUIP_SERVICED;
      }
      case "SYS_ROUTE_COMPLETE": {
        return EventType.SYS_ROUTE_COMPLETE;
      }
      case "ROUTE_PAUSE": {
        return EventType.ROUTE_PAUSE;
      }
      case "GPS_DISABLED": {
        return EventType.GPS_DISABLED;
      }
      case "GPS_ENABLED": {
        return EventType.GPS_ENABLED;
      }
      case "GPS_DISTANCE": {
        return EventType.GPS_DISTANCE;
      }
      case "GPS_BOUNDARY": {
        return EventType.GPS_BOUNDARY;
      }
      case "RFID_READ": {
        return EventType.RFID_READ;
      }
      case "RFID_ADD": {
        return EventType.RFID_ADD;
      }
      case "RFID_UPDATE": {
        return EventType.RFID_UPDATE;
      }
      case "RFID_WD": {
        return EventType.RFID_WD;
      }
      case "RFID_LOC": {
        return EventType.RFID_LOC;
      }
      case "SCALE_DIAG": {
        return EventType.SCALE_DIAG;
      }
      case "STOP_NOTE": {
        return EventType.STOP_NOTE;
      }
      case "SCALE_INPUT": {
        return EventType.SCALE_INPUT;
      }
      case "SCALE_MANUAL": {
        return EventType.SCALE_MANUAL;
      }
      case "TIMER_MAT_START": {
        return EventType.TIMER_MAT_START;
      }
      case "TIMER_MAT_SCALE": {
        return EventType.TIMER_MAT_SCALE;
      }
      case "TIMER_MAT_END": {
        return EventType.TIMER_MAT_END;
      }
      case "TIMER_TRAFFIC_START": {
        return EventType.TIMER_TRAFFIC_START;
      }
      case "TIMER_TRAFFIC_END": {
        return EventType.TIMER_TRAFFIC_END;
      }
      case "TIMER_FUEL_START": {
        return EventType.TIMER_FUEL_START;
      }
      case "TIMER_FUEL_END": {
        return EventType.TIMER_FUEL_END;
      }
      case "TIMER_BREAK_START": {
        return EventType.TIMER_BREAK_START;
      }
      case "TIMER_BREAK_END": {
        return EventType.TIMER_BREAK_END;
      }
      case "TIMER_LUNCH_START": {
        return EventType.TIMER_LUNCH_START;
      }
      case "TIMER_LUNCH_END": {
        return EventType.TIMER_LUNCH_END;
      }
      case "TIMER_REPAIR_START": {
        return EventType.TIMER_REPAIR_START;
      }
      case "TIMER_REPAIR_END": {
        return EventType.TIMER_REPAIR_END;
      }
      case "TIMER_DELAY_START": {
        return EventType.TIMER_DELAY_START;
      }
      case "TIMER_DELAY_END": {
        return EventType.TIMER_DELAY_END;
      }
      case "TIMER_OTHER_START": {
        return EventType.TIMER_OTHER_START;
      }
      case "TIMER_OTHER_END": {
        return EventType.TIMER_OTHER_END;
      }
      case "AUTO_WD": {
        return EventType.AUTO_WD;
      }
      case "AUTO_LOG": {
        return EventType.AUTO_LOG;
      }
      case "EXT_SCALE_GROSS": {
        return EventType.EXT_SCALE_GROSS;
      }
      case "EXT_SCALE_TARE": {
        return EventType.EXT_SCALE_TARE;
      }
      case "ACK": {
        return EventType.ACK;
      }
      case "HEALTH_CHECK": {
        return EventType.HEALTH_CHECK;
      }
      case "GPS_ORDER_DISTANCE": {
        return EventType.GPS_ORDER_DISTANCE;
      }
      case "SRV_REQ": {
        return EventType.SRV_REQ;
      }
      case "SRV_REQ_UNT": {
        return EventType.SRV_REQ_UNT;
      }
      case "SRV_REQ_RPT_SRV": {
        return EventType.SRV_REQ_RPT_SRV;
      }
      case "SRV_REQ_UNT_PLC": {
        return EventType.SRV_REQ_UNT_PLC;
      }
      case "SRV_REQ_UNT_DMG": {
        return EventType.SRV_REQ_UNT_DMG;
      }
      case "SRV_REQ_SRV": {
        return EventType.SRV_REQ_SRV;
      }
      case "SRV_REQ_SRV_GEO": {
        return EventType.SRV_REQ_SRV_GEO;
      }
      case "SRV_REQ_SRV_SEQ": {
        return EventType.SRV_REQ_SRV_SEQ;
      }
      case "SRV_REQ_SRV_PO": {
        return EventType.SRV_REQ_SRV_PO;
      }
      case "SRV_REQ_DEL": {
        return EventType.SRV_REQ_DEL;
      }
      case "SRV_REQ_RELINK": {
        return EventType.SRV_REQ_RELINK;
      }
      case "LEED_MAT": {
        return EventType.LEED_MAT;
      }
      case "SEQUENCE": {
        return EventType.SEQUENCE;
      }
      case "PROX_AUTO": {
        return EventType.PROX_AUTO;
      }
      case "PROX_STRAY": {
        return EventType.PROX_STRAY;
      }
      // Any text not listed, including a value put into the table by other code, throws here. The
      // exception surfaces from whichever read method was converting the row, and that method's
      // finally block still closes the cursor.
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
