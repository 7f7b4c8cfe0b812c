/*
 * Reads the VendorCode rows for one vendor id and maps each row into a VendorCode whose id, codeId
 * and vendorId fields come from the matching columns. The query is acquired, bound and run through
 * a cursor, and both are released in finally, even when a column lookup throws.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dalrolio.android.emobile.io.model.VendorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VendorCodeDao_Impl implements VendorCodeDao {
    public final RoomDatabase __db;

    public VendorCodeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<VendorCode> getVendorCode(final int vendorId) {
        final String _sql = "select * from VendorCode where vendorId=?";
        // The 1 is the number of ? placeholders in the SQL; the pooled query object goes back to
        // Room's pool in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vendorId);
        // Fails fast if the caller is inside a suspending transaction, where this blocking read
        // must not run.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "codeId");
            final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorId");
            // Sized to the row count; a vendor with no codes yields an empty list, not null.
            final List<VendorCode> _result = new ArrayList<VendorCode>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VendorCode _item;
                _item = new VendorCode();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.codeId = _cursor.getInt(_cursorIndexOfCodeId);
                _item.vendorId = _cursor.getInt(_cursorIndexOfVendorId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Empty because every column maps straight to an int with no type converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
