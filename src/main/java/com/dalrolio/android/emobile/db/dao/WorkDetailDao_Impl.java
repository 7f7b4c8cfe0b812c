/*
 * Stores and reads WorkDetail rows in SQLite through Room. One insert-or-replace adapter and one
 * delete-by-id adapter handle whole objects. A set of pooled SQL statements deletes or updates
 * rows by header id, message batch id, row id, or patterns in display, workCode or eventType.
 * Readers map every column of the WorkDetail table back into WorkDetail objects. Each
 * statement-based write checks the calling context, acquires and binds its statement, runs it in a
 * transaction, marks it successful, ends the transaction and then releases the statement; all of
 * them share the one RoomDatabase given to the constructor. loadLive returns LiveData that re-runs
 * its query whenever the table changes, while the other readers query once and return a plain
 * list.
 */
package com.dalrolio.android.emobile.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrolio.android.emobile.db.converter.ReturnTypeConverter;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.provider.WorkContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every query and statement is built once in the constructor and kept in a final field, so each
 * operation's SQL text lives in one place. The public methods only bind arguments, run the
 * statement and map results.
 */
public final class WorkDetailDao_Impl implements WorkDetailDao {
    /**
     * The one database that every adapter and statement is created against. It also supplies the
     * transaction calls used by each write and the invalidation tracker that loadLive relies on.
     */
    public final RoomDatabase database;
    /**
     * Deletes a row by matching its id and nothing else; it is used by delete(WorkDetail).
     */
    public final EntityDeletionOrUpdateAdapter<WorkDetail> deletionAdapter;
    /**
     * Each SharedSQLiteStatement field from here down holds one fixed SQL text that is compiled
     * once and reused. Every method that acquires one releases it in a finally block, so the
     * shared statement is handed back even when execution throws.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByHeaderAndBatchStatement;
    public final SharedSQLiteStatement deleteByHeaderStatement;
    public final SharedSQLiteStatement deleteByTypeAndEventStatement;
    public final SharedSQLiteStatement deleteNonInspectionStatement;
    public final SharedSQLiteStatement deleteVolumePriceStatement;
    /**
     * Writes whole WorkDetail objects, all 23 columns, and is used by insertOrUpdate.
     */
    public final EntityInsertionAdapter<WorkDetail> insertionAdapter;
    public final SharedSQLiteStatement resetStatusByHeaderStatement;
    public final SharedSQLiteStatement updateMaterialDetailStatement;
    public final SharedSQLiteStatement updateMaterialStatusStatement;
    public final SharedSQLiteStatement updatePostTripHoursStatement;
    public final SharedSQLiteStatement updatePostTripOdoStatement;
    public final SharedSQLiteStatement updateReturnDataAndDisplayStatement;
    public final SharedSQLiteStatement updateReturnTypeStatement;
    public final SharedSQLiteStatement updateStatusByHeaderAndBatchStatement;
    public final SharedSQLiteStatement updateStatusByHeaderOnlyStatement;
    public final SharedSQLiteStatement updateStatusByHeaderStatement;
    public final SharedSQLiteStatement updateStatusByIdStatement;

    /**
     * Returns an empty list because ReturnTypeConverter is only reached through its static
     * methods, so Room has no converter instance to supply to this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Builds every adapter and statement against roomDatabase up front. No SQL runs here; the
     * statements are compiled the first time they are used.
     */
    public WorkDetailDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // The bind positions must follow the column order in createQuery exactly. Adding a column
        // means adding one name, one ? and one bind call at the next index; otherwise values shift
        // into the wrong columns.
        this.insertionAdapter = new EntityInsertionAdapter<WorkDetail>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // OR REPLACE means that when the new row conflicts with an existing row on a
                // primary or unique key, the old row is removed and the new one is inserted.
                // Inserting an object whose id already exists therefore overwrites every column
                // instead of failing.
                return "INSERT OR REPLACE INTO `WorkDetail` (`id`,`workHeaderId`,`actionId`,`inventoryCacheId`,`inventoryTypeId`,`sequence`,`taskSite`,`display`,`workCode`,`schedQuantity`,`photo`,`photoRequired`,`isInspection`,`isComplete`,`isSuccessful`,`returnDataType`,`msgBatchID`,`statusName`,`eventType`,`timerType`,`isSelected`,`startedAt`,`finishedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, WorkDetail workDetail) {
                // Primitive fields are always bound and need no null check. Only the String fields
                // and the converted return type below can produce SQL NULL.
                supportSQLiteStatement.bindLong(1, workDetail.id);
                supportSQLiteStatement.bindLong(2, workDetail.workHeaderId);
                supportSQLiteStatement.bindLong(3, workDetail.actionId);
                supportSQLiteStatement.bindLong(4, workDetail.inventoryCacheId);
                supportSQLiteStatement.bindLong(5, workDetail.inventoryTypeId);
                supportSQLiteStatement.bindLong(6, workDetail.sequence);
                // A null string is stored as SQL NULL, not as an empty string, and the readers
                // turn NULL back into null, so null survives a round trip.
                if (workDetail.taskSite == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, workDetail.taskSite);
                }
                if (workDetail.display == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, workDetail.display);
                }
                if (workDetail.workCode == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, workDetail.workCode);
                }
                // Written with bindDouble but read back by the readers with getFloat, so the value
                // returns at float precision; for example 0.1 comes back as 0.1f.
                supportSQLiteStatement.bindDouble(10, workDetail.schedQuantity);
                if (workDetail.photo == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, workDetail.photo);
                }
                // Booleans are written as 1 or 0, and the readers treat any non-zero value as
                // true. A stored 1 reads back as true and a stored 0 as false.
                supportSQLiteStatement.bindLong(12, workDetail.photoRequired ? 1L : 0L);
                supportSQLiteStatement.bindLong(13, workDetail.isInspection ? 1L : 0L);
                supportSQLiteStatement.bindLong(14, workDetail.isComplete ? 1L : 0L);
                supportSQLiteStatement.bindLong(15, workDetail.isSuccessful ? 1L : 0L);
                // The enum is stored as the text that ReturnTypeConverter produces. When the
                // converter yields null the column gets SQL NULL, and on read the readers pass
                // that null back to toReturnType.
                String returnType = ReturnTypeConverter.toString(workDetail.returnDataType);
                if (returnType == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, returnType);
                }
                if (workDetail.msgBatchID == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, workDetail.msgBatchID);
                }
                if (workDetail.statusName == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, workDetail.statusName);
                }
                if (workDetail.eventType == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, workDetail.eventType);
                }
                if (workDetail.timerType == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, workDetail.timerType);
                }
                supportSQLiteStatement.bindLong(21, workDetail.isSelected ? 1L : 0L);
                // startedAt and finishedAt are stored as raw longs with no conversion, so whatever
                // unit the caller uses is kept unchanged.
                supportSQLiteStatement.bindLong(22, workDetail.startedAt);
                supportSQLiteStatement.bindLong(23, workDetail.finishedAt);
            }
        };
        // Only the id is bound, so the other fields of the WorkDetail passed to delete are
        // ignored. An object whose id matches no row deletes nothing and raises no error.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WorkDetail>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `WorkDetail` WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, WorkDetail workDetail) {
                supportSQLiteStatement.bindLong(1, workDetail.id);
            }
        };
        // Removes every detail row of one header; delete(long) uses it.
        this.deleteByHeaderStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from WorkDetail where workHeaderID = ?";
            }
        };
        // Narrows the header delete to a single message batch, and both conditions must hold. Rows
        // of the same header in other batches stay.
        this.deleteByHeaderAndBatchStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from WorkDetail where workHeaderID = ? and msgBatchID = ?";
            }
        };
        // Has no WHERE clause, so it empties the whole table, inspection rows included.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM WorkDetail";
            }
        };
        // Removes every row whose isInspection is 0, across all headers. Since the insert writes 1
        // for true, inspection rows are the ones kept.
        this.deleteNonInspectionStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM WorkDetail WHERE isInspection = 0";
            }
        };
        // Sets the status of all rows of one header. update(String, ...) binds the header id into
        // it as text.
        this.updateStatusByHeaderStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE WorkDetail SET isComplete = ?, isSuccessful = ?, statusName =? WHERE workHeaderID = ?";
            }
        };
        // Rewrites the return type, display and workCode of the rows that match both header and
        // batch. Status fields and flags are left as they are.
        this.updateReturnDataAndDisplayStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE WorkDetail SET returnDataType = ?, display = ?, workCode =? WHERE workHeaderId = ? and msgBatchID = ?";
            }
        };
        // Does the same as the statement above and also moves the matched rows to a new
        // msgBatchID. Parameter 4 is the new batch and parameter 6 is the old batch used to find
        // the rows, so later lookups must use the new value.
        this.updateMaterialDetailStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE WorkDetail SET returnDataType = ?, display = ?, workCode =?, msgBatchID = ? WHERE workHeaderId =? and msgBatchID = ?";
            }
        };
        // The trailing isComplete = 0 condition means rows that are already complete keep their
        // status and statusName. Only still-open rows of the header and batch change.
        this.updateMaterialStatusStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE WorkDetail SET isComplete = ?, isSuccessful = ?, statusName =? WHERE workHeaderId =? and msgBatchID = ?  and isComplete = 0";
            }
        };
        // Uses the same SET as the material status statement but without the isComplete filter, so
        // completed rows are overwritten as well.
        this.updateStatusByHeaderAndBatchStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE WorkDetail SET isComplete = ?, isSuccessful = ?, statusName =? WHERE workHeaderId =? and msgBatchID = ?";
            }
        };
        // Targets a single row by its id rather than a group of rows by header.
        this.updateStatusByIdStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE WorkDetail SET isComplete = ?, isSuccessful = ?, statusName =? WHERE id = ?";
            }
        };
        // Changes only returnDataType for one header and batch; updateDetail binds the batch id
        // into it as a number.
        this.updateReturnTypeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE WorkDetail SET returnDataType = ? WHERE workHeaderId = ? and msgBatchID = ?";
            }
        };
        // The SQL is the same as the header-wide status statement; SQLite column names ignore
        // case, so workHeaderId and workHeaderID name the same column. Here the caller binds the
        // header id as a long.
        this.updateStatusByHeaderOnlyStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE WorkDetail SET isComplete = ?, isSuccessful = ?, statusName =? WHERE workHeaderId = ?";
            }
        };
        // eventType is compared with LIKE, so the caller's value acts as a pattern: % and _ are
        // wildcards and ASCII letters match regardless of case. For example, 'pick%' removes rows
        // whose eventType is 'PICKUP' or 'pick'.
        this.deleteByTypeAndEventStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from WorkDetail where workHeaderID = ? and eventType like ?";
            }
        };
        // Resets status to 0, 0 and an empty string rather than NULL, so readers afterwards get ""
        // for statusName, not null.
        this.resetStatusByHeaderStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE WorkDetail SET isComplete = 0, isSuccessful = 0, statusName = '' WHERE workHeaderId = ?";
            }
        };
        // Has no header filter, so every row in the table whose display ends with the marker text
        // is rewritten. In LIKE the underscore in the marker matches any single character, while
        // the braces are matched literally.
        this.updatePostTripOdoStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "Update WorkDetail set display=? where display like '%{POST_ODO}'";
            }
        };
        // Behaves like the odometer statement but for the hours marker. Once display is replaced,
        // a row stops matching unless the new text also ends with the marker, so a second call
        // touches only rows that still hold it.
        this.updatePostTripHoursStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "Update WorkDetail set display=? where display like '%{POST_HOURS}'";
            }
        };
        // With no wildcards, LIKE works as equality that ignores ASCII case. A workCode of
        // 'VOLUME' or 'price' is deleted, but 'Volume2' is not.
        this.deleteVolumePriceStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from WorkDetail where workHeaderId=? and (workCode like 'Volume' or workCode like 'Price') ";
            }
        };
    }

    /**
     * Writes all given rows in one transaction. If any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the rows this call already wrote. An empty array
     * commits an empty transaction.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void insertOrUpdate(WorkDetail... workDetailArr) {
        // Room's guard against running this blocking call in the wrong context of a suspending
        // transaction; it throws instead of going on.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(workDetailArr);
            // Without this mark, endTransaction rolls back everything done since beginTransaction.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the row with the object's id through the deletion adapter, inside its own
     * transaction. The count that handle returns is not passed on.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void delete(WorkDetail workDetail) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(workDetail);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The statement is acquired and bound before the transaction begins and released only after it
     * ends. Because the release is in finally, the statement is handed back even when the delete
     * throws.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void delete(long workHeaderID) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByHeaderStatement.acquire();
        acquire.bindLong(1, workHeaderID);
        this.database.beginTransaction();
        try {
            // The affected-row count is discarded, so a header with no rows ends quietly.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByHeaderStatement.release(acquire);
        }
    }

    /**
     * The int batch id widens to long when bound. For example, arguments (7, 3) remove the rows of
     * header 7 in batch 3 and leave batch 4 of header 7 alone.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void delete(long workHeaderId, int msgBatchId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByHeaderAndBatchStatement.acquire();
        acquire.bindLong(1, workHeaderId);
        acquire.bindLong(2, msgBatchId);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByHeaderAndBatchStatement.release(acquire);
        }
    }

    /**
     * Empties the table in one statement. The write touches WorkDetail, so any LiveData from
     * loadLive is invalidated and re-runs its query.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    /**
     * Removes non-inspection rows for every header at once; inspection rows survive for later use.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void clearRouteDetails() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteNonInspectionStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteNonInspectionStatement.release(acquire);
        }
    }

    /**
     * Takes the header id as a String and binds it as text. A null header id binds NULL, and
     * workHeaderID = NULL is never true in SQL, so nothing changes in that case.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void update(String workHeaderId, boolean complete, boolean success, String statusName) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateStatusByHeaderStatement.acquire();
        // This writes isSuccessful as 1 or 0, the same encoding the insert uses.
        acquire.bindLong(1, complete ? 1L : 0L);
        // success fills the isSuccessful slot, the second placeholder, and statusName fills the
        // third.
        acquire.bindLong(2, success ? 1L : 0L);
        if (statusName == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, statusName);
        }
        if (workHeaderId == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, workHeaderId);
        }
        // Binding above runs outside the transaction; only the execution is wrapped.
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatusByHeaderStatement.release(acquire);
        }
    }

    /**
     * Rewrites the return type, display and workCode of the rows that match both header and batch.
     * A null msgBatchId binds NULL and so matches no rows.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void update(long workHeaderId, String msgBatchId, WorkContract.WorkDetails.ReturnType returnType, String display, String workCode) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateReturnDataAndDisplayStatement.acquire();
        // Converts the enum the same way the insert adapter does, so updated rows read back the
        // same way as inserted ones.
        String returnTypeName = ReturnTypeConverter.toString(returnType);
        if (returnTypeName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, returnTypeName);
        }
        if (display == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, display);
        }
        if (workCode == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, workCode);
        }
        acquire.bindLong(4, workHeaderId);
        if (msgBatchId == null) {
            acquire.bindNull(5);
        } else {
            acquire.bindString(5, msgBatchId);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateReturnDataAndDisplayStatement.release(acquire);
        }
    }

    /**
     * Rewrites the display fields and moves the rows from batch msgBatchId to batchId. For
     * example, header 7, msgBatchId "A" and batchId "B" leave the header's batch-A rows carrying
     * "B", so a repeat call with "A" finds nothing.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void updateMaterialDetail(long workHeaderId, String msgBatchId, WorkContract.WorkDetails.ReturnType returnType, String display, String workCode, String batchId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateMaterialDetailStatement.acquire();
        String returnTypeName = ReturnTypeConverter.toString(returnType);
        if (returnTypeName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, returnTypeName);
        }
        if (display == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, display);
        }
        if (workCode == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, workCode);
        }
        // batchId is the new value in the SET clause at position 4; msgBatchId is the old value in
        // the WHERE clause at position 6.
        if (batchId == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, batchId);
        }
        acquire.bindLong(5, workHeaderId);
        if (msgBatchId == null) {
            acquire.bindNull(6);
        } else {
            acquire.bindString(6, msgBatchId);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateMaterialDetailStatement.release(acquire);
        }
    }

    /**
     * Sets status only on rows of the header and batch that are not yet complete. A row completed
     * by an earlier call is not reopened, even when complete is false here.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void updateMaterialDetail(long workHeaderId, String msgBatchId, boolean complete, boolean successful, String statusName) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateMaterialStatusStatement.acquire();
        acquire.bindLong(1, complete ? 1L : 0L);
        acquire.bindLong(2, successful ? 1L : 0L);
        if (statusName == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, statusName);
        }
        // The header id goes to position 4 and the batch id to position 5, matching the WHERE
        // clause order.
        acquire.bindLong(4, workHeaderId);
        if (msgBatchId == null) {
            acquire.bindNull(5);
        } else {
            acquire.bindString(5, msgBatchId);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateMaterialStatusStatement.release(acquire);
        }
    }

    /**
     * Takes the batch id as an int, unlike the String overloads, and changes only returnDataType.
     * Display, workCode and status are kept.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void updateDetail(long workHeaderId, int msgBatchId, WorkContract.WorkDetails.ReturnType returnType) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateReturnTypeStatement.acquire();
        String returnTypeName = ReturnTypeConverter.toString(returnType);
        if (returnTypeName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, returnTypeName);
        }
        acquire.bindLong(2, workHeaderId);
        acquire.bindLong(3, msgBatchId);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateReturnTypeStatement.release(acquire);
        }
    }

    /**
     * Sets the status of every row of the header and batch, whether or not it is already complete.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void updateBatch(long workHeaderId, String msgBatchId, boolean complete, boolean success, String statusName) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateStatusByHeaderAndBatchStatement.acquire();
        acquire.bindLong(1, complete ? 1L : 0L);
        acquire.bindLong(2, success ? 1L : 0L);
        if (statusName == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, statusName);
        }
        acquire.bindLong(4, workHeaderId);
        if (msgBatchId == null) {
            acquire.bindNull(5);
        } else {
            acquire.bindString(5, msgBatchId);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatusByHeaderAndBatchStatement.release(acquire);
        }
    }

    /**
     * Sets the status of every row of one header, taking the header id as a long.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void updateDetails(long workHeaderId, boolean complete, boolean success, String statusName) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateStatusByHeaderOnlyStatement.acquire();
        acquire.bindLong(1, complete ? 1L : 0L);
        acquire.bindLong(2, success ? 1L : 0L);
        if (statusName == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, statusName);
        }
        acquire.bindLong(4, workHeaderId);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatusByHeaderOnlyStatement.release(acquire);
        }
    }

    /**
     * Updates one row found by its id; an unknown id updates nothing and raises no error.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void updateDetail(long workDetailId, boolean complete, boolean success, String statusName) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updateStatusByIdStatement.acquire();
        acquire.bindLong(1, complete ? 1L : 0L);
        acquire.bindLong(2, success ? 1L : 0L);
        if (statusName == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, statusName);
        }
        acquire.bindLong(4, workDetailId);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatusByIdStatement.release(acquire);
        }
    }

    /**
     * Uses type as a LIKE pattern on eventType, as described at the statement. A null type binds
     * NULL, so LIKE never matches and nothing is deleted.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void deleteDetailsByType(long workHeaderID, String type) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByTypeAndEventStatement.acquire();
        acquire.bindLong(1, workHeaderID);
        if (type == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, type);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByTypeAndEventStatement.release(acquire);
        }
    }

    /**
     * Marks every row of one header incomplete and unsuccessful with an empty status name. Rows of
     * other headers are not touched.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void setDetailsIncomplete(long workHeaderID) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.resetStatusByHeaderStatement.acquire();
        acquire.bindLong(1, workHeaderID);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.resetStatusByHeaderStatement.release(acquire);
        }
    }

    /**
     * Writes detailDisplay into every row, under any header, whose display ends with the odometer
     * marker. Passing null sets those displays to NULL, and such rows no longer match the marker
     * on later calls.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void updatePostTripOdo(String detailDisplay) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updatePostTripOdoStatement.acquire();
        if (detailDisplay == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, detailDisplay);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updatePostTripOdoStatement.release(acquire);
        }
    }

    /**
     * Does the same as updatePostTripOdo for the hours marker, with the same all-headers scope.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void updatePostTripHours(String detailDisplay) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.updatePostTripHoursStatement.acquire();
        if (detailDisplay == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, detailDisplay);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updatePostTripHoursStatement.release(acquire);
        }
    }

    /**
     * Binds the header id as text and removes that header's rows whose workCode is Volume or Price
     * in any ASCII letter case. A null id deletes nothing.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public void deleteVolumePriceDetail(String workHeaderId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteVolumePriceStatement.acquire();
        if (workHeaderId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, workHeaderId);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteVolumePriceStatement.release(acquire);
        }
    }

    /**
     * Returns LiveData whose callable re-runs the query each time the WorkDetail table is
     * invalidated. Rows with workCode 'rm' are excluded, and so are rows with NULL workCode,
     * because NULL != 'rm' is not true in SQL.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public LiveData<List<WorkDetail>> loadLive(long workHeaderId) {
        // The 1 is the number of ? placeholders. The query object is bound once here and reused by
        // every refresh.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from WorkDetail where workHeaderId = ? and workCode != 'rm' order by sequence ASC", 1);
        acquire.bindLong(1, workHeaderId);
        // Only the WorkDetail table is watched. The false argument means each refresh is not
        // wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"WorkDetail"}, false, new Callable<List<WorkDetail>>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public List<WorkDetail> call() throws Exception {
                // Each refresh opens a fresh cursor and closes it in finally, so no cursor is
                // shared between runs.
                Cursor query = DBUtil.query(WorkDetailDao_Impl.this.database, acquire, false, null);
                try {
                    // Column positions are found by name once per run. getColumnIndexOrThrow
                    // throws if a column is missing, so a schema lacking any of these columns
                    // fails here instead of reading the wrong data.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int _cursorIndexOfWorkHeaderId = CursorUtil.getColumnIndexOrThrow(query, "workHeaderId");
                    int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(query, "actionId");
                    int _cursorIndexOfInventoryCacheId = CursorUtil.getColumnIndexOrThrow(query, "inventoryCacheId");
                    int _cursorIndexOfInventoryTypeId = CursorUtil.getColumnIndexOrThrow(query, "inventoryTypeId");
                    int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(query, "sequence");
                    int _cursorIndexOfTaskSite = CursorUtil.getColumnIndexOrThrow(query, "taskSite");
                    int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(query, "display");
                    int _cursorIndexOfWorkCode = CursorUtil.getColumnIndexOrThrow(query, "workCode");
                    int _cursorIndexOfSchedQuantity = CursorUtil.getColumnIndexOrThrow(query, "schedQuantity");
                    int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(query, "photo");
                    int _cursorIndexOfPhotoRequired = CursorUtil.getColumnIndexOrThrow(query, "photoRequired");
                    int _cursorIndexOfIsInspection = CursorUtil.getColumnIndexOrThrow(query, "isInspection");
                    int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
                    int _cursorIndexOfIsSuccessful = CursorUtil.getColumnIndexOrThrow(query, "isSuccessful");
                    int _cursorIndexOfReturnDataType = CursorUtil.getColumnIndexOrThrow(query, "returnDataType");
                    int _cursorIndexOfMsgBatchID = CursorUtil.getColumnIndexOrThrow(query, "msgBatchID");
                    int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(query, "statusName");
                    int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(query, "eventType");
                    int _cursorIndexOfTimerType = CursorUtil.getColumnIndexOrThrow(query, "timerType");
                    int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(query, "isSelected");
                    int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(query, "startedAt");
                    int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(query, "finishedAt");
                    // The list is sized to the row count; no matching rows gives an empty list,
                    // not null.
                    List<WorkDetail> _result = new ArrayList<WorkDetail>(query.getCount());
                    while (query.moveToNext()) {
                        // A new WorkDetail is built for every row, and each column is copied into
                        // its field.
                        WorkDetail workDetail = new WorkDetail();
                        workDetail.id = query.getLong(_cursorIndexOfId);
                        workDetail.workHeaderId = query.getLong(_cursorIndexOfWorkHeaderId);
                        workDetail.actionId = query.getInt(_cursorIndexOfActionId);
                        workDetail.inventoryCacheId = query.getInt(_cursorIndexOfInventoryCacheId);
                        workDetail.inventoryTypeId = query.getInt(_cursorIndexOfInventoryTypeId);
                        workDetail.sequence = query.getInt(_cursorIndexOfSequence);
                        if (query.isNull(_cursorIndexOfTaskSite)) {
                            workDetail.taskSite = null;
                        } else {
                            workDetail.taskSite = query.getString(_cursorIndexOfTaskSite);
                        }
                        if (query.isNull(_cursorIndexOfDisplay)) {
                            workDetail.display = null;
                        } else {
                            workDetail.display = query.getString(_cursorIndexOfDisplay);
                        }
                        if (query.isNull(_cursorIndexOfWorkCode)) {
                            workDetail.workCode = null;
                        } else {
                            workDetail.workCode = query.getString(_cursorIndexOfWorkCode);
                        }
                        // Read with getFloat, matching the field's width rather than the
                        // bindDouble used on insert.
                        workDetail.schedQuantity = query.getFloat(_cursorIndexOfSchedQuantity);
                        if (query.isNull(_cursorIndexOfPhoto)) {
                            workDetail.photo = null;
                        } else {
                            workDetail.photo = query.getString(_cursorIndexOfPhoto);
                        }
                        workDetail.photoRequired = query.getInt(_cursorIndexOfPhotoRequired) != 0;
                        workDetail.isInspection = query.getInt(_cursorIndexOfIsInspection) != 0;
                        workDetail.isComplete = query.getInt(_cursorIndexOfIsComplete) != 0;
                        workDetail.isSuccessful = query.getInt(_cursorIndexOfIsSuccessful) != 0;
                        // A NULL column passes null into toReturnType. load does the same thing
                        // through a local variable.
                        workDetail.returnDataType = ReturnTypeConverter.toReturnType(query.isNull(_cursorIndexOfReturnDataType) ? null : query.getString(_cursorIndexOfReturnDataType));
                        if (query.isNull(_cursorIndexOfMsgBatchID)) {
                            workDetail.msgBatchID = null;
                        } else {
                            workDetail.msgBatchID = query.getString(_cursorIndexOfMsgBatchID);
                        }
                        if (query.isNull(_cursorIndexOfStatusName)) {
                            workDetail.statusName = null;
                        } else {
                            workDetail.statusName = query.getString(_cursorIndexOfStatusName);
                        }
                        if (query.isNull(_cursorIndexOfEventType)) {
                            workDetail.eventType = null;
                        } else {
                            workDetail.eventType = query.getString(_cursorIndexOfEventType);
                        }
                        if (query.isNull(_cursorIndexOfTimerType)) {
                            workDetail.timerType = null;
                        } else {
                            workDetail.timerType = query.getString(_cursorIndexOfTimerType);
                        }
                        workDetail.isSelected = query.getInt(_cursorIndexOfIsSelected) != 0;
                        workDetail.startedAt = query.getLong(_cursorIndexOfStartedAt);
                        workDetail.finishedAt = query.getLong(_cursorIndexOfFinishedAt);
                        _result.add(workDetail);
                    }
                    // The LiveData delivers this list to observers; the cursor is closed in
                    // finally before the value leaves this method.
                    return _result;
                } finally {
                    query.close();
                }
            }
        });
    }

    /**
     * Blocking one-shot read of one header's rows in sequence order. Unlike loadLive it also
     * returns rows whose workCode is 'rm' or NULL.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public List<WorkDetail> load(long workHeaderId) {
        String returnDataTypeName;
        // The 1 is the number of ? placeholders bound below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from WorkDetail where workHeaderId = ? order by sequence ASC", 1);
        acquire.bindLong(1, workHeaderId);
        this.database.assertNotSuspendingTransaction();
        // Runs on the calling thread. The false argument means the cursor is not copied into
        // memory first, so rows are read while the cursor stays open.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
            int _cursorIndexOfWorkHeaderId = CursorUtil.getColumnIndexOrThrow(query, "workHeaderId");
            int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(query, "actionId");
            int _cursorIndexOfInventoryCacheId = CursorUtil.getColumnIndexOrThrow(query, "inventoryCacheId");
            int _cursorIndexOfInventoryTypeId = CursorUtil.getColumnIndexOrThrow(query, "inventoryTypeId");
            int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(query, "sequence");
            int _cursorIndexOfTaskSite = CursorUtil.getColumnIndexOrThrow(query, "taskSite");
            int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(query, "display");
            int _cursorIndexOfWorkCode = CursorUtil.getColumnIndexOrThrow(query, "workCode");
            int _cursorIndexOfSchedQuantity = CursorUtil.getColumnIndexOrThrow(query, "schedQuantity");
            int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(query, "photo");
            int _cursorIndexOfPhotoRequired = CursorUtil.getColumnIndexOrThrow(query, "photoRequired");
            int _cursorIndexOfIsInspection = CursorUtil.getColumnIndexOrThrow(query, "isInspection");
            int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int _cursorIndexOfIsSuccessful = CursorUtil.getColumnIndexOrThrow(query, "isSuccessful");
            int _cursorIndexOfReturnDataType = CursorUtil.getColumnIndexOrThrow(query, "returnDataType");
            int _cursorIndexOfMsgBatchID = CursorUtil.getColumnIndexOrThrow(query, "msgBatchID");
            int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(query, "statusName");
            int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(query, "eventType");
            int _cursorIndexOfTimerType = CursorUtil.getColumnIndexOrThrow(query, "timerType");
            int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(query, "isSelected");
            int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(query, "startedAt");
            int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(query, "finishedAt");
            List<WorkDetail> _result = new ArrayList<WorkDetail>(query.getCount());
            // Rows with equal sequence values come back in an order SQLite does not define.
            while (query.moveToNext()) {
                WorkDetail workDetail = new WorkDetail();
                workDetail.id = query.getLong(_cursorIndexOfId);
                workDetail.workHeaderId = query.getLong(_cursorIndexOfWorkHeaderId);
                workDetail.actionId = query.getInt(_cursorIndexOfActionId);
                workDetail.inventoryCacheId = query.getInt(_cursorIndexOfInventoryCacheId);
                workDetail.inventoryTypeId = query.getInt(_cursorIndexOfInventoryTypeId);
                workDetail.sequence = query.getInt(_cursorIndexOfSequence);
                if (query.isNull(_cursorIndexOfTaskSite)) {
                    workDetail.taskSite = null;
                } else {
                    workDetail.taskSite = query.getString(_cursorIndexOfTaskSite);
                }
                if (query.isNull(_cursorIndexOfDisplay)) {
                    workDetail.display = null;
                } else {
                    workDetail.display = query.getString(_cursorIndexOfDisplay);
                }
                if (query.isNull(_cursorIndexOfWorkCode)) {
                    workDetail.workCode = null;
                } else {
                    workDetail.workCode = query.getString(_cursorIndexOfWorkCode);
                }
                workDetail.schedQuantity = query.getFloat(_cursorIndexOfSchedQuantity);
                if (query.isNull(_cursorIndexOfPhoto)) {
                    workDetail.photo = null;
                } else {
                    workDetail.photo = query.getString(_cursorIndexOfPhoto);
                }
                workDetail.photoRequired = query.getInt(_cursorIndexOfPhotoRequired) != 0;
                workDetail.isInspection = query.getInt(_cursorIndexOfIsInspection) != 0;
                workDetail.isComplete = query.getInt(_cursorIndexOfIsComplete) != 0;
                // Any non-zero stored value reads as true, so only 0 gives false.
                workDetail.isSuccessful = query.getInt(_cursorIndexOfIsSuccessful) != 0;
                if (query.isNull(_cursorIndexOfReturnDataType)) {
                    returnDataTypeName = null;
                } else {
                    returnDataTypeName = query.getString(_cursorIndexOfReturnDataType);
                }
                // A NULL column reaches toReturnType as null; what that yields depends on
                // ReturnTypeConverter.
                workDetail.returnDataType = ReturnTypeConverter.toReturnType(returnDataTypeName);
                if (query.isNull(_cursorIndexOfMsgBatchID)) {
                    workDetail.msgBatchID = null;
                } else {
                    workDetail.msgBatchID = query.getString(_cursorIndexOfMsgBatchID);
                }
                if (query.isNull(_cursorIndexOfStatusName)) {
                    workDetail.statusName = null;
                } else {
                    workDetail.statusName = query.getString(_cursorIndexOfStatusName);
                }
                if (query.isNull(_cursorIndexOfEventType)) {
                    workDetail.eventType = null;
                } else {
                    workDetail.eventType = query.getString(_cursorIndexOfEventType);
                }
                if (query.isNull(_cursorIndexOfTimerType)) {
                    workDetail.timerType = null;
                } else {
                    workDetail.timerType = query.getString(_cursorIndexOfTimerType);
                }
                workDetail.isSelected = query.getInt(_cursorIndexOfIsSelected) != 0;
                workDetail.startedAt = query.getLong(_cursorIndexOfStartedAt);
                workDetail.finishedAt = query.getLong(_cursorIndexOfFinishedAt);
                _result.add(workDetail);
            }
            // An empty result returns an empty list, so callers can iterate without a null check.
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, on both the normal path
            // and the exception path.
            query.close();
            acquire.release();
        }
    }

    /**
     * Scans every header for rows whose display contains DEL, REM or EXC anywhere, ignoring ASCII
     * case. For example, "Delivery", "EXCEPTION" and "remarks" all match.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public List<WorkDetail> loadWorkSummary() {
        // There are no placeholders, so the count is 0. With no ORDER BY, rows come back in an
        // order SQLite does not define.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from WorkDetail where display like '%DEL%' or display like '%REM%' or display like '%EXC%'", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
            int _cursorIndexOfWorkHeaderId = CursorUtil.getColumnIndexOrThrow(query, "workHeaderId");
            int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(query, "actionId");
            int _cursorIndexOfInventoryCacheId = CursorUtil.getColumnIndexOrThrow(query, "inventoryCacheId");
            int _cursorIndexOfInventoryTypeId = CursorUtil.getColumnIndexOrThrow(query, "inventoryTypeId");
            int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(query, "sequence");
            int _cursorIndexOfTaskSite = CursorUtil.getColumnIndexOrThrow(query, "taskSite");
            int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(query, "display");
            int _cursorIndexOfWorkCode = CursorUtil.getColumnIndexOrThrow(query, "workCode");
            int _cursorIndexOfSchedQuantity = CursorUtil.getColumnIndexOrThrow(query, "schedQuantity");
            int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(query, "photo");
            int _cursorIndexOfPhotoRequired = CursorUtil.getColumnIndexOrThrow(query, "photoRequired");
            int _cursorIndexOfIsInspection = CursorUtil.getColumnIndexOrThrow(query, "isInspection");
            int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int _cursorIndexOfIsSuccessful = CursorUtil.getColumnIndexOrThrow(query, "isSuccessful");
            int _cursorIndexOfReturnDataType = CursorUtil.getColumnIndexOrThrow(query, "returnDataType");
            int _cursorIndexOfMsgBatchID = CursorUtil.getColumnIndexOrThrow(query, "msgBatchID");
            int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(query, "statusName");
            int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(query, "eventType");
            int _cursorIndexOfTimerType = CursorUtil.getColumnIndexOrThrow(query, "timerType");
            int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(query, "isSelected");
            int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(query, "startedAt");
            int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(query, "finishedAt");
            // Sized to the number of matching rows; when no display matches, the list is empty.
            List<WorkDetail> _result = new ArrayList<WorkDetail>(query.getCount());
            while (query.moveToNext()) {
                WorkDetail workDetail = new WorkDetail();
                workDetail.id = query.getLong(_cursorIndexOfId);
                workDetail.workHeaderId = query.getLong(_cursorIndexOfWorkHeaderId);
                workDetail.actionId = query.getInt(_cursorIndexOfActionId);
                workDetail.inventoryCacheId = query.getInt(_cursorIndexOfInventoryCacheId);
                workDetail.inventoryTypeId = query.getInt(_cursorIndexOfInventoryTypeId);
                workDetail.sequence = query.getInt(_cursorIndexOfSequence);
                if (query.isNull(_cursorIndexOfTaskSite)) {
                    workDetail.taskSite = null;
                } else {
                    workDetail.taskSite = query.getString(_cursorIndexOfTaskSite);
                }
                if (query.isNull(_cursorIndexOfDisplay)) {
                    workDetail.display = null;
                } else {
                    workDetail.display = query.getString(_cursorIndexOfDisplay);
                }
                if (query.isNull(_cursorIndexOfWorkCode)) {
                    workDetail.workCode = null;
                } else {
                    workDetail.workCode = query.getString(_cursorIndexOfWorkCode);
                }
                workDetail.schedQuantity = query.getFloat(_cursorIndexOfSchedQuantity);
                if (query.isNull(_cursorIndexOfPhoto)) {
                    workDetail.photo = null;
                } else {
                    workDetail.photo = query.getString(_cursorIndexOfPhoto);
                }
                workDetail.photoRequired = query.getInt(_cursorIndexOfPhotoRequired) != 0;
                workDetail.isInspection = query.getInt(_cursorIndexOfIsInspection) != 0;
                workDetail.isComplete = query.getInt(_cursorIndexOfIsComplete) != 0;
                workDetail.isSuccessful = query.getInt(_cursorIndexOfIsSuccessful) != 0;
                // Same null-to-converter path as the other readers.
                workDetail.returnDataType = ReturnTypeConverter.toReturnType(query.isNull(_cursorIndexOfReturnDataType) ? null : query.getString(_cursorIndexOfReturnDataType));
                if (query.isNull(_cursorIndexOfMsgBatchID)) {
                    workDetail.msgBatchID = null;
                } else {
                    workDetail.msgBatchID = query.getString(_cursorIndexOfMsgBatchID);
                }
                if (query.isNull(_cursorIndexOfStatusName)) {
                    workDetail.statusName = null;
                } else {
                    workDetail.statusName = query.getString(_cursorIndexOfStatusName);
                }
                if (query.isNull(_cursorIndexOfEventType)) {
                    workDetail.eventType = null;
                } else {
                    workDetail.eventType = query.getString(_cursorIndexOfEventType);
                }
                if (query.isNull(_cursorIndexOfTimerType)) {
                    workDetail.timerType = null;
                } else {
                    workDetail.timerType = query.getString(_cursorIndexOfTimerType);
                }
                workDetail.isSelected = query.getInt(_cursorIndexOfIsSelected) != 0;
                workDetail.startedAt = query.getLong(_cursorIndexOfStartedAt);
                workDetail.finishedAt = query.getLong(_cursorIndexOfFinishedAt);
                _result.add(workDetail);
            }
            return _result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Reads the rows whose id equals detailId and returns them as a list. When no row matches, the
     * list is empty rather than null.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public List<WorkDetail> loadDetail(long detailId) {
        String returnDataTypeName;
        // The 1 is the number of ? placeholders.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from WorkDetail where id = ?", 1);
        acquire.bindLong(1, detailId);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
            int _cursorIndexOfWorkHeaderId = CursorUtil.getColumnIndexOrThrow(query, "workHeaderId");
            int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(query, "actionId");
            int _cursorIndexOfInventoryCacheId = CursorUtil.getColumnIndexOrThrow(query, "inventoryCacheId");
            int _cursorIndexOfInventoryTypeId = CursorUtil.getColumnIndexOrThrow(query, "inventoryTypeId");
            int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(query, "sequence");
            int _cursorIndexOfTaskSite = CursorUtil.getColumnIndexOrThrow(query, "taskSite");
            int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(query, "display");
            int _cursorIndexOfWorkCode = CursorUtil.getColumnIndexOrThrow(query, "workCode");
            int _cursorIndexOfSchedQuantity = CursorUtil.getColumnIndexOrThrow(query, "schedQuantity");
            int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(query, "photo");
            int _cursorIndexOfPhotoRequired = CursorUtil.getColumnIndexOrThrow(query, "photoRequired");
            int _cursorIndexOfIsInspection = CursorUtil.getColumnIndexOrThrow(query, "isInspection");
            int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int _cursorIndexOfIsSuccessful = CursorUtil.getColumnIndexOrThrow(query, "isSuccessful");
            int _cursorIndexOfReturnDataType = CursorUtil.getColumnIndexOrThrow(query, "returnDataType");
            int _cursorIndexOfMsgBatchID = CursorUtil.getColumnIndexOrThrow(query, "msgBatchID");
            int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(query, "statusName");
            int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(query, "eventType");
            int _cursorIndexOfTimerType = CursorUtil.getColumnIndexOrThrow(query, "timerType");
            int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(query, "isSelected");
            int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(query, "startedAt");
            int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(query, "finishedAt");
            // Callers wanting one detail take the first element after checking the list is not
            // empty.
            List<WorkDetail> _result = new ArrayList<WorkDetail>(query.getCount());
            while (query.moveToNext()) {
                WorkDetail workDetail = new WorkDetail();
                workDetail.id = query.getLong(_cursorIndexOfId);
                workDetail.workHeaderId = query.getLong(_cursorIndexOfWorkHeaderId);
                workDetail.actionId = query.getInt(_cursorIndexOfActionId);
                workDetail.inventoryCacheId = query.getInt(_cursorIndexOfInventoryCacheId);
                workDetail.inventoryTypeId = query.getInt(_cursorIndexOfInventoryTypeId);
                workDetail.sequence = query.getInt(_cursorIndexOfSequence);
                if (query.isNull(_cursorIndexOfTaskSite)) {
                    workDetail.taskSite = null;
                } else {
                    workDetail.taskSite = query.getString(_cursorIndexOfTaskSite);
                }
                if (query.isNull(_cursorIndexOfDisplay)) {
                    workDetail.display = null;
                } else {
                    workDetail.display = query.getString(_cursorIndexOfDisplay);
                }
                if (query.isNull(_cursorIndexOfWorkCode)) {
                    workDetail.workCode = null;
                } else {
                    workDetail.workCode = query.getString(_cursorIndexOfWorkCode);
                }
                workDetail.schedQuantity = query.getFloat(_cursorIndexOfSchedQuantity);
                if (query.isNull(_cursorIndexOfPhoto)) {
                    workDetail.photo = null;
                } else {
                    workDetail.photo = query.getString(_cursorIndexOfPhoto);
                }
                workDetail.photoRequired = query.getInt(_cursorIndexOfPhotoRequired) != 0;
                workDetail.isInspection = query.getInt(_cursorIndexOfIsInspection) != 0;
                workDetail.isComplete = query.getInt(_cursorIndexOfIsComplete) != 0;
                workDetail.isSuccessful = query.getInt(_cursorIndexOfIsSuccessful) != 0;
                if (query.isNull(_cursorIndexOfReturnDataType)) {
                    returnDataTypeName = null;
                } else {
                    returnDataTypeName = query.getString(_cursorIndexOfReturnDataType);
                }
                // The return type is decoded as in load(long).
                workDetail.returnDataType = ReturnTypeConverter.toReturnType(returnDataTypeName);
                if (query.isNull(_cursorIndexOfMsgBatchID)) {
                    workDetail.msgBatchID = null;
                } else {
                    workDetail.msgBatchID = query.getString(_cursorIndexOfMsgBatchID);
                }
                if (query.isNull(_cursorIndexOfStatusName)) {
                    workDetail.statusName = null;
                } else {
                    workDetail.statusName = query.getString(_cursorIndexOfStatusName);
                }
                if (query.isNull(_cursorIndexOfEventType)) {
                    workDetail.eventType = null;
                } else {
                    workDetail.eventType = query.getString(_cursorIndexOfEventType);
                }
                if (query.isNull(_cursorIndexOfTimerType)) {
                    workDetail.timerType = null;
                } else {
                    workDetail.timerType = query.getString(_cursorIndexOfTimerType);
                }
                workDetail.isSelected = query.getInt(_cursorIndexOfIsSelected) != 0;
                workDetail.startedAt = query.getLong(_cursorIndexOfStartedAt);
                workDetail.finishedAt = query.getLong(_cursorIndexOfFinishedAt);
                _result.add(workDetail);
            }
            return _result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every row of every header, sorted only by sequence, so rows of different headers
     * interleave. For example, sequence 1 of header 5 comes before sequence 2 of header 3.
     */
    @Override // com.dalrolio.android.emobile.db.dao.WorkDetailDao
    public List<WorkDetail> load() {
        String returnDataTypeName;
        // No placeholders, so the count is 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from WorkDetail order by sequence ASC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "id");
            int _cursorIndexOfWorkHeaderId = CursorUtil.getColumnIndexOrThrow(query, "workHeaderId");
            int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(query, "actionId");
            int _cursorIndexOfInventoryCacheId = CursorUtil.getColumnIndexOrThrow(query, "inventoryCacheId");
            int _cursorIndexOfInventoryTypeId = CursorUtil.getColumnIndexOrThrow(query, "inventoryTypeId");
            int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(query, "sequence");
            int _cursorIndexOfTaskSite = CursorUtil.getColumnIndexOrThrow(query, "taskSite");
            int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(query, "display");
            int _cursorIndexOfWorkCode = CursorUtil.getColumnIndexOrThrow(query, "workCode");
            int _cursorIndexOfSchedQuantity = CursorUtil.getColumnIndexOrThrow(query, "schedQuantity");
            int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(query, "photo");
            int _cursorIndexOfPhotoRequired = CursorUtil.getColumnIndexOrThrow(query, "photoRequired");
            int _cursorIndexOfIsInspection = CursorUtil.getColumnIndexOrThrow(query, "isInspection");
            int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(query, "isComplete");
            int _cursorIndexOfIsSuccessful = CursorUtil.getColumnIndexOrThrow(query, "isSuccessful");
            int _cursorIndexOfReturnDataType = CursorUtil.getColumnIndexOrThrow(query, "returnDataType");
            int _cursorIndexOfMsgBatchID = CursorUtil.getColumnIndexOrThrow(query, "msgBatchID");
            int _cursorIndexOfStatusName = CursorUtil.getColumnIndexOrThrow(query, "statusName");
            int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(query, "eventType");
            int _cursorIndexOfTimerType = CursorUtil.getColumnIndexOrThrow(query, "timerType");
            int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(query, "isSelected");
            int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(query, "startedAt");
            int _cursorIndexOfFinishedAt = CursorUtil.getColumnIndexOrThrow(query, "finishedAt");
            List<WorkDetail> _result = new ArrayList<WorkDetail>(query.getCount());
            while (query.moveToNext()) {
                WorkDetail workDetail = new WorkDetail();
                workDetail.id = query.getLong(_cursorIndexOfId);
                workDetail.workHeaderId = query.getLong(_cursorIndexOfWorkHeaderId);
                workDetail.actionId = query.getInt(_cursorIndexOfActionId);
                workDetail.inventoryCacheId = query.getInt(_cursorIndexOfInventoryCacheId);
                workDetail.inventoryTypeId = query.getInt(_cursorIndexOfInventoryTypeId);
                workDetail.sequence = query.getInt(_cursorIndexOfSequence);
                if (query.isNull(_cursorIndexOfTaskSite)) {
                    workDetail.taskSite = null;
                } else {
                    workDetail.taskSite = query.getString(_cursorIndexOfTaskSite);
                }
                if (query.isNull(_cursorIndexOfDisplay)) {
                    workDetail.display = null;
                } else {
                    workDetail.display = query.getString(_cursorIndexOfDisplay);
                }
                if (query.isNull(_cursorIndexOfWorkCode)) {
                    workDetail.workCode = null;
                } else {
                    workDetail.workCode = query.getString(_cursorIndexOfWorkCode);
                }
                workDetail.schedQuantity = query.getFloat(_cursorIndexOfSchedQuantity);
                if (query.isNull(_cursorIndexOfPhoto)) {
                    workDetail.photo = null;
                } else {
                    workDetail.photo = query.getString(_cursorIndexOfPhoto);
                }
                workDetail.photoRequired = query.getInt(_cursorIndexOfPhotoRequired) != 0;
                workDetail.isInspection = query.getInt(_cursorIndexOfIsInspection) != 0;
                workDetail.isComplete = query.getInt(_cursorIndexOfIsComplete) != 0;
                workDetail.isSuccessful = query.getInt(_cursorIndexOfIsSuccessful) != 0;
                if (query.isNull(_cursorIndexOfReturnDataType)) {
                    returnDataTypeName = null;
                } else {
                    returnDataTypeName = query.getString(_cursorIndexOfReturnDataType);
                }
                workDetail.returnDataType = ReturnTypeConverter.toReturnType(returnDataTypeName);
                if (query.isNull(_cursorIndexOfMsgBatchID)) {
                    workDetail.msgBatchID = null;
                } else {
                    workDetail.msgBatchID = query.getString(_cursorIndexOfMsgBatchID);
                }
                if (query.isNull(_cursorIndexOfStatusName)) {
                    workDetail.statusName = null;
                } else {
                    workDetail.statusName = query.getString(_cursorIndexOfStatusName);
                }
                if (query.isNull(_cursorIndexOfEventType)) {
                    workDetail.eventType = null;
                } else {
                    workDetail.eventType = query.getString(_cursorIndexOfEventType);
                }
                if (query.isNull(_cursorIndexOfTimerType)) {
                    workDetail.timerType = null;
                } else {
                    workDetail.timerType = query.getString(_cursorIndexOfTimerType);
                }
                workDetail.isSelected = query.getInt(_cursorIndexOfIsSelected) != 0;
                workDetail.startedAt = query.getLong(_cursorIndexOfStartedAt);
                workDetail.finishedAt = query.getLong(_cursorIndexOfFinishedAt);
                _result.add(workDetail);
            }
            // The list holds every row in the table; an empty table gives an empty list.
            return _result;
        } finally {
            // Cleanup order matches the other blocking readers: the cursor is closed first, then
            // the query is released.
            query.close();
            acquire.release();
        }
    }
}
