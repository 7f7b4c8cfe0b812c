/*
 * Implements VendorDao on a Room database. Writes go through an insertion adapter that binds all
 * sixteen Vendor columns, and clear runs a shared DELETE statement. The three reads run a query
 * and map each cursor row back into a Vendor. Each write runs inside a transaction that is marked
 * successful only after its statement runs, so an exception rolls it back. Booleans travel as 1
 * and 0 and nullable strings as SQL NULL. Every read closes its cursor and releases its query in
 * finally.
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

import com.dalrolio.android.emobile.io.model.Vendor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VendorDao_Impl implements VendorDao {
    // Every statement, query and transaction in this class runs against this database.
    public final RoomDatabase __db;

    // Holds the INSERT OR REPLACE that insertOrUpdate runs once for each Vendor it is given.
    public final EntityInsertionAdapter<Vendor> __insertionAdapterOfVendor;

    // Holds the DELETE used by clear; each acquire must be paired with a release so the compiled
    // statement can be reused.
    public final SharedSQLiteStatement __preparedStmtOfClear;

    public VendorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous subclass supplies the SQL text and the binding rule; the adapter compiles
        // the SQL and calls bind once per entity.
        this.__insertionAdapterOfVendor = new EntityInsertionAdapter<Vendor>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any existing row that breaks a uniqueness constraint before
                // inserting, so sending a vendor again overwrites it instead of failing. The
                // sixteen placeholders are filled by position in bind.
                return "INSERT OR REPLACE INTO `Vendor` (`id`,`name`,`isFuel`,`isWaste`,`isDemo`,`isRecycle`,`latitude`,`longitude`,`address`,`csp`,`ticketIsNumeric`,`isQtyDisabled`,`isVolumeDisabled`,`isRateDisabled`,`EnableUnattendedScale`,`DefaultScaleId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Vendor value) {
                stmt.bindLong(1, value.id);
                // A null string is bound as SQL NULL explicitly, because bindString does not
                // accept null.
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                final int _tmp;
                // Booleans become 1 or 0; for example, isFuel true stores 1. The reads below turn
                // this back into a boolean with != 0.
                _tmp = value.isFuel ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isWaste ? 1 : 0;
                stmt.bindLong(4, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isDemo ? 1 : 0;
                stmt.bindLong(5, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isRecycle ? 1 : 0;
                stmt.bindLong(6, _tmp_3);
                // The coordinates are bound as doubles with no null branch, unlike the string
                // columns.
                stmt.bindDouble(7, value.latitude);
                stmt.bindDouble(8, value.longitude);
                if (value.address == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.address);
                }
                if (value.csp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.csp);
                }
                final int _tmp_4;
                _tmp_4 = value.ticketIsNumeric ? 1 : 0;
                stmt.bindLong(11, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isQtyDisabled ? 1 : 0;
                stmt.bindLong(12, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.isVolumeDisabled ? 1 : 0;
                stmt.bindLong(13, _tmp_6);
                final int _tmp_7;
                _tmp_7 = value.isRateDisabled ? 1 : 0;
                stmt.bindLong(14, _tmp_7);
                final int _tmp_8;
                _tmp_8 = value.EnableUnattendedScale ? 1 : 0;
                stmt.bindLong(15, _tmp_8);
                // Bound with no null check, as id is at position 1.
                stmt.bindLong(16, value.DefaultScaleId);
            }
        };
        // The DELETE has no parameters, so one compiled statement can serve every call to clear.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Vendor";
                return _query;
            }
        };
    }

    @Override
    public void insertOrUpdate(final Vendor... user) {
        // Rejects calls made inside a suspending transaction, where this blocking write must not
        // run.
        __db.assertNotSuspendingTransaction();
        // All the Vendors passed in go into one transaction, so either every row is written or, if
        // one insert throws, none is.
        __db.beginTransaction();
        try {
            // Binds and executes once per array element; an empty array writes nothing and commits
            // an empty transaction.
            __insertionAdapterOfVendor.insert(user);
            // Without this flag, endTransaction rolls back instead of committing.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins, so the release in finally always has a statement
        // to hand back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // Deletes every Vendor row; the count of affected rows is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Commits if the transaction was marked successful and otherwise rolls back; the
            // statement is released only after the transaction has ended.
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    // Returns every vendor sorted by name, or an empty list when the table is empty. It runs
    // outside any explicit transaction, and DBUtil.query gets a null cancellation signal, so the
    // read cannot be cancelled.
    @Override
    public List<Vendor> getVendors() {
        final String _sql = "select * from Vendor order by name";
        // Zero bind arguments, matching the SQL with no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query rather than assumed, so SELECT
            // * still maps correctly if the table's column order differs; a missing column throws
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "isFuel");
            final int _cursorIndexOfIsWaste = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaste");
            final int _cursorIndexOfIsDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "isDemo");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfCsp = CursorUtil.getColumnIndexOrThrow(_cursor, "csp");
            final int _cursorIndexOfTicketIsNumeric = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIsNumeric");
            final int _cursorIndexOfIsQtyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isQtyDisabled");
            final int _cursorIndexOfIsVolumeDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolumeDisabled");
            final int _cursorIndexOfIsRateDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isRateDisabled");
            final int _cursorIndexOfEnableUnattendedScale = CursorUtil.getColumnIndexOrThrow(_cursor, "EnableUnattendedScale");
            final int _cursorIndexOfDefaultScaleId = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultScaleId");
            // Presized to the row count; each pass of the loop reads one row into a new Vendor.
            final List<Vendor> _result = new ArrayList<Vendor>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Vendor _item;
                _item = new Vendor();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // A NULL name in the table becomes a null field, mirroring bindNull on the insert
                // side.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFuel);
                // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
                _item.isFuel = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsWaste);
                _item.isWaste = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDemo);
                _item.isDemo = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
                _item.isRecycle = _tmp_3 != 0;
                // Read with no null check, matching the unconditional bindDouble on insert.
                _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _item.address = null;
                } else {
                    _item.address = _cursor.getString(_cursorIndexOfAddress);
                }
                if (_cursor.isNull(_cursorIndexOfCsp)) {
                    _item.csp = null;
                } else {
                    _item.csp = _cursor.getString(_cursorIndexOfCsp);
                }
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfTicketIsNumeric);
                _item.ticketIsNumeric = _tmp_4 != 0;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsQtyDisabled);
                _item.isQtyDisabled = _tmp_5 != 0;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsVolumeDisabled);
                _item.isVolumeDisabled = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsRateDisabled);
                _item.isRateDisabled = _tmp_7 != 0;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfEnableUnattendedScale);
                _item.EnableUnattendedScale = _tmp_8 != 0;
                // Read with no null check, as on the insert side.
                _item.DefaultScaleId = _cursor.getInt(_cursorIndexOfDefaultScaleId);
                _result.add(_item);
            }
            // The list belongs to the caller; the cursor it was built from is closed in finally
            // below.
            return _result;
        } finally {
            // The cursor is closed and the query is handed back to Room's pool even when a column
            // lookup or a getter throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the vendors whose id column equals the given string, or an empty list when none
    // match.
    @Override
    public List<Vendor> getVendor(final String vendorId) {
        final String _sql = "select * from Vendor where id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null vendorId binds SQL NULL, and id = NULL is never true in SQL, so such a call
        // returns an empty list.
        if (vendorId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, vendorId);
        }
        __db.assertNotSuspendingTransaction();
        // From here on the mapping is the same as in getVendors; only the SQL and its bound
        // argument differ.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "isFuel");
            final int _cursorIndexOfIsWaste = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaste");
            final int _cursorIndexOfIsDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "isDemo");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfCsp = CursorUtil.getColumnIndexOrThrow(_cursor, "csp");
            final int _cursorIndexOfTicketIsNumeric = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIsNumeric");
            final int _cursorIndexOfIsQtyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isQtyDisabled");
            final int _cursorIndexOfIsVolumeDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolumeDisabled");
            final int _cursorIndexOfIsRateDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isRateDisabled");
            final int _cursorIndexOfEnableUnattendedScale = CursorUtil.getColumnIndexOrThrow(_cursor, "EnableUnattendedScale");
            final int _cursorIndexOfDefaultScaleId = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultScaleId");
            final List<Vendor> _result = new ArrayList<Vendor>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Vendor _item;
                _item = new Vendor();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFuel);
                _item.isFuel = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsWaste);
                _item.isWaste = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDemo);
                _item.isDemo = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
                _item.isRecycle = _tmp_3 != 0;
                _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _item.address = null;
                } else {
                    _item.address = _cursor.getString(_cursorIndexOfAddress);
                }
                if (_cursor.isNull(_cursorIndexOfCsp)) {
                    _item.csp = null;
                } else {
                    _item.csp = _cursor.getString(_cursorIndexOfCsp);
                }
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfTicketIsNumeric);
                _item.ticketIsNumeric = _tmp_4 != 0;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsQtyDisabled);
                _item.isQtyDisabled = _tmp_5 != 0;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsVolumeDisabled);
                _item.isVolumeDisabled = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsRateDisabled);
                _item.isRateDisabled = _tmp_7 != 0;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfEnableUnattendedScale);
                _item.EnableUnattendedScale = _tmp_8 != 0;
                _item.DefaultScaleId = _cursor.getInt(_cursorIndexOfDefaultScaleId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Uses the same row mapping as getVendors, limited to vendors stored with isFuel 0 (false) and
    // sorted by name.
    @Override
    public List<Vendor> getMaterialVendors() {
        final String _sql = "select * from Vendor where isFuel=0 order by name";
        // No placeholders, because the isFuel filter is a literal in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIsFuel = CursorUtil.getColumnIndexOrThrow(_cursor, "isFuel");
            final int _cursorIndexOfIsWaste = CursorUtil.getColumnIndexOrThrow(_cursor, "isWaste");
            final int _cursorIndexOfIsDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "isDemo");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfCsp = CursorUtil.getColumnIndexOrThrow(_cursor, "csp");
            final int _cursorIndexOfTicketIsNumeric = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIsNumeric");
            final int _cursorIndexOfIsQtyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isQtyDisabled");
            final int _cursorIndexOfIsVolumeDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolumeDisabled");
            final int _cursorIndexOfIsRateDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isRateDisabled");
            final int _cursorIndexOfEnableUnattendedScale = CursorUtil.getColumnIndexOrThrow(_cursor, "EnableUnattendedScale");
            final int _cursorIndexOfDefaultScaleId = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultScaleId");
            final List<Vendor> _result = new ArrayList<Vendor>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Vendor _item;
                _item = new Vendor();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFuel);
                // The WHERE clause makes this false for every returned row, but the column is
                // still read so each Vendor is fully filled.
                _item.isFuel = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsWaste);
                _item.isWaste = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDemo);
                _item.isDemo = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
                _item.isRecycle = _tmp_3 != 0;
                _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _item.address = null;
                } else {
                    _item.address = _cursor.getString(_cursorIndexOfAddress);
                }
                if (_cursor.isNull(_cursorIndexOfCsp)) {
                    _item.csp = null;
                } else {
                    _item.csp = _cursor.getString(_cursorIndexOfCsp);
                }
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfTicketIsNumeric);
                _item.ticketIsNumeric = _tmp_4 != 0;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsQtyDisabled);
                _item.isQtyDisabled = _tmp_5 != 0;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsVolumeDisabled);
                _item.isVolumeDisabled = _tmp_6 != 0;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsRateDisabled);
                _item.isRateDisabled = _tmp_7 != 0;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfEnableUnattendedScale);
                _item.EnableUnattendedScale = _tmp_8 != 0;
                _item.DefaultScaleId = _cursor.getInt(_cursorIndexOfDefaultScaleId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Empty because every Vendor column maps to an int, double, boolean or String with no type
    // converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
