package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.db.converter.ArrayConverter;
import com.dalrolio.android.emobile.db.entity.WorkDetailState;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;
import com.dalrolio.android.emobile.webcore.models.FacilityScaleTicket;
import com.dalrolio.android.emobile.webcore.models.ScaleTicketDetails;
import com.dalrolio.android.emobile.webcore.models.ScaleTicketEquipment;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkDetailStateDao_Impl implements WorkDetailStateDao {
    // Database that every statement and transaction in this DAO runs against; it is set once by
    // the constructor.
    public final RoomDatabase __db;

    // Holds the INSERT OR REPLACE statement text and the logic that binds a WorkDetailState into
    // it; insertOrUpdate is its only user here.
    public final EntityInsertionAdapter<WorkDetailState> __insertionAdapterOfWorkDetailState;

    // Stores the database and builds the insertion adapter over it; no SQL runs until a DAO method
    // is called.
    public WorkDetailStateDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWorkDetailState = new EntityInsertionAdapter<WorkDetailState>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a
                // uniqueness constraint before inserting, so saving such a state overwrites the
                // old row instead of failing. The thirty placeholders match the listed columns one
                // to one, and bind fills them by position.
                return "INSERT OR REPLACE INTO `WorkDetailState` (`id`,`elapsedtime`,`selectedWorkDetailId`,`selectedVendorId`,`defaultScaleId`,`startingDistance`,`leedRecorded`,`equipmentRecorded`,`endingDistance`,`facilityId`,`facilitylocation`,`facilitytype`,`facilityname`,`ticketid`,`ticketgrossWeight`,`ticketnetWeight`,`tickettareWeight`,`tickettimestamp`,`ticketmessage`,`ticketvehicleId`,`ticketequipmentIds`,`ticketencoreTicketId`,`ticketdriverId`,`ticketmaterialId`,`ticketvendorId`,`ticketmaterial`,`ticketrouteId`,`ticketserviceOrderId`,`ticketlocation`,`ticketlookupTare`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Writes one entity into the statement by placeholder index. On every path through the
            // nested null checks, each of the thirty indexes gets either a value or NULL, so no
            // placeholder is left unbound.
            @Override
            public void bind(SupportSQLiteStatement stmt, WorkDetailState value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getElapsedtime());
                stmt.bindLong(3, value.getSelectedWorkDetailId());
                stmt.bindLong(4, value.getSelectedVendorId());
                stmt.bindLong(5, value.getDefaultScaleId());
                // Distances are nullable: a null getter result is stored as SQL NULL and any other
                // value as a double, which load reads back with getFloat.
                if (value.getStartingDistance() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindDouble(6, value.getStartingDistance());
                }
                final int _tmp;
                // Booleans are stored as 1 or 0; load treats any nonzero integer as true.
                _tmp = value.isLeedRecorded() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isEquipmentRecorded() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                if (value.getEndingDistance() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindDouble(9, value.getEndingDistance());
                }
                // A null facility puts NULL in all four facility columns, 10 to 13. load returns a
                // null facility only when all four are NULL, so a facility whose Id, converted
                // location, type and name are all null is also restored as null.
                final ClientFacility _tmpFacility = value.getSelectedFacility();
                if (_tmpFacility != null) {
                    if (_tmpFacility.Id == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpFacility.Id);
                    }
                    final String _tmp_2;
                    // The location array is stored as the string from ArrayConverter.toJson, and a
                    // null result becomes SQL NULL. load hands the stored string to
                    // ArrayConverter.toFloatArray.
                    _tmp_2 = ArrayConverter.toJson(_tmpFacility.location);
                    if (_tmp_2 == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmp_2);
                    }
                    if (_tmpFacility.type == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpFacility.type);
                    }
                    if (_tmpFacility.name == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, _tmpFacility.name);
                    }
                } else {
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                }
                // The active ticket fills columns 14 to 30, and all seventeen are NULL when it is
                // null. When a ticket is present, the three weights are always bound as non-null
                // doubles, so load always finds a non-null ticket column and rebuilds a ticket
                // object.
                final FacilityScaleTicket _tmpActiveScaleTicket = value.getActiveScaleTicket();
                if (_tmpActiveScaleTicket != null) {
                    if (_tmpActiveScaleTicket.id == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpActiveScaleTicket.id);
                    }
                    stmt.bindDouble(15, _tmpActiveScaleTicket.grossWeight);
                    stmt.bindDouble(16, _tmpActiveScaleTicket.netWeight);
                    stmt.bindDouble(17, _tmpActiveScaleTicket.tareWeight);
                    if (_tmpActiveScaleTicket.timestamp == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpActiveScaleTicket.timestamp);
                    }
                    if (_tmpActiveScaleTicket.message == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpActiveScaleTicket.message);
                    }
                    // Equipment occupies columns 20 and 21. When it is present, vehicleId is
                    // always bound as an integer, so load recreates the equipment object even if
                    // its id array converts to null.
                    final ScaleTicketEquipment _tmpEquipmentOnScale = _tmpActiveScaleTicket.equipmentOnScale;
                    if (_tmpEquipmentOnScale != null) {
                        stmt.bindLong(20, _tmpEquipmentOnScale.vehicleId);
                        final String _tmp_3;
                        _tmp_3 = ArrayConverter.toJson(_tmpEquipmentOnScale.equipmentIds);
                        if (_tmp_3 == null) {
                            stmt.bindNull(21);
                        } else {
                            stmt.bindString(21, _tmp_3);
                        }
                    } else {
                        stmt.bindNull(20);
                        stmt.bindNull(21);
                    }
                    // Details fill columns 22 to 30. When details are present, the six integer ids
                    // and the lookupTare flag are always non-null, and that is what makes load
                    // rebuild a details object. A null details object leaves all nine columns
                    // NULL.
                    final ScaleTicketDetails _tmpDetails = _tmpActiveScaleTicket.details;
                    if (_tmpDetails != null) {
                        stmt.bindLong(22, _tmpDetails.encoreTicketId);
                        stmt.bindLong(23, _tmpDetails.driverId);
                        stmt.bindLong(24, _tmpDetails.materialId);
                        stmt.bindLong(25, _tmpDetails.vendorId);
                        if (_tmpDetails.material == null) {
                            stmt.bindNull(26);
                        } else {
                            stmt.bindString(26, _tmpDetails.material);
                        }
                        stmt.bindLong(27, _tmpDetails.routeId);
                        stmt.bindLong(28, _tmpDetails.serviceOrderId);
                        final String _tmp_4;
                        _tmp_4 = ArrayConverter.toJson(_tmpDetails.location);
                        if (_tmp_4 == null) {
                            stmt.bindNull(29);
                        } else {
                            stmt.bindString(29, _tmp_4);
                        }
                        final int _tmp_5;
                        // lookupTare uses the same 1 or 0 encoding as the top-level flags.
                        _tmp_5 = _tmpDetails.lookupTare ? 1 : 0;
                        stmt.bindLong(30, _tmp_5);
                    } else {
                        stmt.bindNull(22);
                        stmt.bindNull(23);
                        stmt.bindNull(24);
                        stmt.bindNull(25);
                        stmt.bindNull(26);
                        stmt.bindNull(27);
                        stmt.bindNull(28);
                        stmt.bindNull(29);
                        stmt.bindNull(30);
                    }
                } else {
                    // With no ticket, every ticket column is NULL, including the equipment and
                    // details columns. This is the exact condition load checks before returning a
                    // null ticket.
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                }
            }
        };
    }

    // Saves the entity in its own transaction. It first checks, through
    // assertNotSuspendingTransaction, that this blocking call is not made inside a suspending
    // transaction. If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    @Override
    public void insertOrUpdate(final WorkDetailState detailState) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfWorkDetailState.insert(detailState);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is always closed, and it commits
            // only if setTransactionSuccessful was reached.
            __db.endTransaction();
        }
    }

    // Returns the state whose id matches, or null when no row matches. Only the first row of the
    // result is mapped.
    @Override
    public WorkDetailState load(final long id) {
        final String _sql = "SELECT * FROM workdetailstate WHERE id = ?";
        // The query object comes from RoomSQLiteQuery.acquire with one argument slot and must be
        // returned with release, which happens in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // The cursor from DBUtil.query is closed in the finally block, whether mapping succeeds or
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once. getColumnIndexOrThrow throws if the
            // result lacks any of these thirty columns, so a renamed or dropped column fails here
            // instead of yielding a partly filled object.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfElapsedtime = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsedtime");
            final int _cursorIndexOfSelectedWorkDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWorkDetailId");
            final int _cursorIndexOfSelectedVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedVendorId");
            final int _cursorIndexOfDefaultScaleId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultScaleId");
            final int _cursorIndexOfStartingDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "startingDistance");
            final int _cursorIndexOfLeedRecorded = CursorUtil.getColumnIndexOrThrow(_cursor, "leedRecorded");
            final int _cursorIndexOfEquipmentRecorded = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentRecorded");
            final int _cursorIndexOfEndingDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "endingDistance");
            // Numbered suffixes separate the indexes for fields that share a name across the
            // nested objects: id against facilityId and ticketid, and the facility location
            // against the ticket location.
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitylocation");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitytype");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityname");
            final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketid");
            final int _cursorIndexOfGrossWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketgrossWeight");
            final int _cursorIndexOfNetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketnetWeight");
            final int _cursorIndexOfTareWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tickettareWeight");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "tickettimestamp");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketmessage");
            final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketvehicleId");
            final int _cursorIndexOfEquipmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketequipmentIds");
            final int _cursorIndexOfEncoreTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketencoreTicketId");
            final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketdriverId");
            final int _cursorIndexOfMaterialId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketmaterialId");
            final int _cursorIndexOfVendorId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketvendorId");
            final int _cursorIndexOfMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketmaterial");
            final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketrouteId");
            final int _cursorIndexOfServiceOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketserviceOrderId");
            final int _cursorIndexOfLocation_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketlocation");
            final int _cursorIndexOfLookupTare = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketlookupTare");
            final WorkDetailState _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The id is passed to the constructor and every other field is set through a
                // setter, so WorkDetailState must offer a constructor that takes the id.
                _result = new WorkDetailState(_tmpId);
                final long _tmpElapsedtime;
                _tmpElapsedtime = _cursor.getLong(_cursorIndexOfElapsedtime);
                _result.setElapsedtime(_tmpElapsedtime);
                final long _tmpSelectedWorkDetailId;
                _tmpSelectedWorkDetailId = _cursor.getLong(_cursorIndexOfSelectedWorkDetailId);
                _result.setSelectedWorkDetailId(_tmpSelectedWorkDetailId);
                final int _tmpSelectedVendorId;
                _tmpSelectedVendorId = _cursor.getInt(_cursorIndexOfSelectedVendorId);
                _result.setSelectedVendorId(_tmpSelectedVendorId);
                final int _tmpDefaultScaleId;
                _tmpDefaultScaleId = _cursor.getInt(_cursorIndexOfDefaultScaleId);
                _result.setDefaultScaleId(_tmpDefaultScaleId);
                final Float _tmpStartingDistance;
                // isNull is checked before getFloat so that a NULL distance becomes null instead
                // of a number.
                if (_cursor.isNull(_cursorIndexOfStartingDistance)) {
                    _tmpStartingDistance = null;
                } else {
                    _tmpStartingDistance = _cursor.getFloat(_cursorIndexOfStartingDistance);
                }
                _result.setStartingDistance(_tmpStartingDistance);
                final boolean _tmpLeedRecorded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLeedRecorded);
                _tmpLeedRecorded = _tmp != 0;
                _result.setLeedRecorded(_tmpLeedRecorded);
                final boolean _tmpEquipmentRecorded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfEquipmentRecorded);
                _tmpEquipmentRecorded = _tmp_1 != 0;
                _result.setEquipmentRecorded(_tmpEquipmentRecorded);
                final Float _tmpEndingDistance;
                if (_cursor.isNull(_cursorIndexOfEndingDistance)) {
                    _tmpEndingDistance = null;
                } else {
                    _tmpEndingDistance = _cursor.getFloat(_cursorIndexOfEndingDistance);
                }
                _result.setEndingDistance(_tmpEndingDistance);
                final ClientFacility _tmpSelectedFacility;
                // The facility is null only when all four facility columns are NULL. If any one is
                // set, for example only facilityname, the result is a ClientFacility whose Id and
                // type are null.
                if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName)) {
                    _tmpSelectedFacility = null;
                } else {
                    _tmpSelectedFacility = new ClientFacility();
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                        _tmpSelectedFacility.Id = null;
                    } else {
                        _tmpSelectedFacility.Id = _cursor.getString(_cursorIndexOfId_1);
                    }
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfLocation)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfLocation);
                    }
                    // The location string, or null, goes to ArrayConverter.toFloatArray without a
                    // further check, so that method's handling of null decides the restored
                    // location.
                    _tmpSelectedFacility.location = ArrayConverter.toFloatArray(_tmp_2);
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpSelectedFacility.type = null;
                    } else {
                        _tmpSelectedFacility.type = _cursor.getString(_cursorIndexOfType);
                    }
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpSelectedFacility.name = null;
                    } else {
                        _tmpSelectedFacility.name = _cursor.getString(_cursorIndexOfName);
                    }
                }
                _result.setSelectedFacility(_tmpSelectedFacility);
                final FacilityScaleTicket _tmpActiveScaleTicket;
                // A ticket is rebuilt when any of its seventeen columns is non-null. Because bind
                // always writes the three weights for a present ticket, this condition holds only
                // for rows saved with no active ticket.
                if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfGrossWeight) && _cursor.isNull(_cursorIndexOfNetWeight) && _cursor.isNull(_cursorIndexOfTareWeight) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfVehicleId) && _cursor.isNull(_cursorIndexOfEquipmentIds) && _cursor.isNull(_cursorIndexOfEncoreTicketId) && _cursor.isNull(_cursorIndexOfDriverId) && _cursor.isNull(_cursorIndexOfMaterialId) && _cursor.isNull(_cursorIndexOfVendorId) && _cursor.isNull(_cursorIndexOfMaterial) && _cursor.isNull(_cursorIndexOfRouteId) && _cursor.isNull(_cursorIndexOfServiceOrderId) && _cursor.isNull(_cursorIndexOfLocation_1) && _cursor.isNull(_cursorIndexOfLookupTare)) {
                    _tmpActiveScaleTicket = null;
                } else {
                    _tmpActiveScaleTicket = new FacilityScaleTicket();
                    if (_cursor.isNull(_cursorIndexOfId_2)) {
                        _tmpActiveScaleTicket.id = null;
                    } else {
                        _tmpActiveScaleTicket.id = _cursor.getString(_cursorIndexOfId_2);
                    }
                    final float _tmpGrossWeight;
                    // The weights are read without isNull checks. This code runs only when some
                    // ticket column is non-null, and bind writes the weights whenever a ticket
                    // exists.
                    _tmpGrossWeight = _cursor.getFloat(_cursorIndexOfGrossWeight);
                    _tmpActiveScaleTicket.grossWeight = _tmpGrossWeight;
                    final float _tmpNetWeight;
                    _tmpNetWeight = _cursor.getFloat(_cursorIndexOfNetWeight);
                    _tmpActiveScaleTicket.netWeight = _tmpNetWeight;
                    final double _tmpTareWeight;
                    _tmpTareWeight = _cursor.getDouble(_cursorIndexOfTareWeight);
                    _tmpActiveScaleTicket.tareWeight = _tmpTareWeight;
                    if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                        _tmpActiveScaleTicket.timestamp = null;
                    } else {
                        _tmpActiveScaleTicket.timestamp = _cursor.getString(_cursorIndexOfTimestamp);
                    }
                    if (_cursor.isNull(_cursorIndexOfMessage)) {
                        _tmpActiveScaleTicket.message = null;
                    } else {
                        _tmpActiveScaleTicket.message = _cursor.getString(_cursorIndexOfMessage);
                    }
                    final ScaleTicketEquipment _tmpEquipmentOnScale;
                    // Equipment is rebuilt when either the vehicle id or the equipment ids are
                    // present, matching the pair that bind writes together.
                    if (_cursor.isNull(_cursorIndexOfVehicleId) && _cursor.isNull(_cursorIndexOfEquipmentIds)) {
                        _tmpEquipmentOnScale = null;
                    } else {
                        _tmpEquipmentOnScale = new ScaleTicketEquipment();
                        final int _tmpVehicleId;
                        _tmpVehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
                        _tmpEquipmentOnScale.vehicleId = _tmpVehicleId;
                        final int[] _tmpEquipmentIds;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfEquipmentIds)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfEquipmentIds);
                        }
                        _tmpEquipmentIds = ArrayConverter.toIntArray(_tmp_3);
                        _tmpEquipmentOnScale.equipmentIds = _tmpEquipmentIds;
                    }
                    _tmpActiveScaleTicket.equipmentOnScale = _tmpEquipmentOnScale;
                    final ScaleTicketDetails _tmpDetails;
                    // Details follow the same rule over their nine columns. The integer fields and
                    // the flag are then read directly, because bind writes all of them whenever
                    // details exist.
                    if (_cursor.isNull(_cursorIndexOfEncoreTicketId) && _cursor.isNull(_cursorIndexOfDriverId) && _cursor.isNull(_cursorIndexOfMaterialId) && _cursor.isNull(_cursorIndexOfVendorId) && _cursor.isNull(_cursorIndexOfMaterial) && _cursor.isNull(_cursorIndexOfRouteId) && _cursor.isNull(_cursorIndexOfServiceOrderId) && _cursor.isNull(_cursorIndexOfLocation_1) && _cursor.isNull(_cursorIndexOfLookupTare)) {
                        _tmpDetails = null;
                    } else {
                        _tmpDetails = new ScaleTicketDetails();
                        final int _tmpEncoreTicketId;
                        _tmpEncoreTicketId = _cursor.getInt(_cursorIndexOfEncoreTicketId);
                        _tmpDetails.encoreTicketId = _tmpEncoreTicketId;
                        final int _tmpDriverId;
                        _tmpDriverId = _cursor.getInt(_cursorIndexOfDriverId);
                        _tmpDetails.driverId = _tmpDriverId;
                        final int _tmpMaterialId;
                        _tmpMaterialId = _cursor.getInt(_cursorIndexOfMaterialId);
                        _tmpDetails.materialId = _tmpMaterialId;
                        final int _tmpVendorId;
                        _tmpVendorId = _cursor.getInt(_cursorIndexOfVendorId);
                        _tmpDetails.vendorId = _tmpVendorId;
                        if (_cursor.isNull(_cursorIndexOfMaterial)) {
                            _tmpDetails.material = null;
                        } else {
                            _tmpDetails.material = _cursor.getString(_cursorIndexOfMaterial);
                        }
                        final int _tmpRouteId;
                        _tmpRouteId = _cursor.getInt(_cursorIndexOfRouteId);
                        _tmpDetails.routeId = _tmpRouteId;
                        final int _tmpServiceOrderId;
                        _tmpServiceOrderId = _cursor.getInt(_cursorIndexOfServiceOrderId);
                        _tmpDetails.serviceOrderId = _tmpServiceOrderId;
                        final double[] _tmpLocation;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfLocation_1)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfLocation_1);
                        }
                        _tmpLocation = ArrayConverter.toDoubleArray(_tmp_4);
                        _tmpDetails.location = _tmpLocation;
                        final boolean _tmpLookupTare;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfLookupTare);
                        // Any nonzero stored value restores lookupTare as true.
                        _tmpLookupTare = _tmp_5 != 0;
                        _tmpDetails.lookupTare = _tmpLookupTare;
                    }
                    _tmpActiveScaleTicket.details = _tmpDetails;
                }
                _result.setActiveScaleTicket(_tmpActiveScaleTicket);
            } else {
                // No matching row means a null result rather than an empty state object.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released on every exit, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list: this DAO uses ArrayConverter only through static calls, so it
    // requests no converter instances from the database.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
