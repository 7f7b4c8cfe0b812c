package com.dalrolio.android.emobile.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.SelectionBuilder;

import java.util.ArrayList;

/**
 * Serves the authenticate, filters and chat_response tables. The authority registered below must
 * match WorkContract.BASE_CONTENT_URI.
 */
public class WorkProvider extends ContentProvider {

    private static final int AUTHENTICATE = 100;
    private static final int AUTHENTICATE_ID = 101;
    private static final int AUTHENTICATE_WORKER_ID = 102;
    private static final int FILTERS = 1100;
    private static final int FILTERS_CODE = 1101;
    private static final int CHAT_RESPONSES = 1400;

    /**
     * Built once at class load and shared by every provider instance.
     */
    public static final UriMatcher uriMatcher = buildUriMatcher();
    public WorkDatabase database;

    /**
     * Take URI passed in and convert to a constant for SQL use as it is a lot faster.
     * Note: addURI cannot use # escapes only * are allowed.
     *
     * @return the matcher for the uris of this provider
     */
    public static UriMatcher buildUriMatcher() {
        final String authority = "com.dalrolio.android.emobile";
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, "authenticate", AUTHENTICATE);
        // This pattern has three segments, so authenticate/worker/<id> is kept apart from
        // authenticate/<id>, which matches only two.
        matcher.addURI(authority, "authenticate/worker/*", AUTHENTICATE_WORKER_ID);
        matcher.addURI(authority, "authenticate/*", AUTHENTICATE_ID);
        matcher.addURI(authority, "filters", FILTERS);
        matcher.addURI(authority, "filters/*", FILTERS_CODE);
        matcher.addURI(authority, "chat_response", CHAT_RESPONSES);
        return matcher;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // All operations share one transaction on this connection. If any operation throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every earlier
        // operation as well.
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                // Passing the results array and the index lets an operation back-reference rows
                // produced earlier in the same batch.
                results[i] = operations.get(i).apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * use uriMatcher to create a selectionBuilder and set the table and where
     * clause accordingly. Return the built query to caller.
     *
     * @param uri is a valid value returned by uri matcher
     * @return the selection builder, or null for an unknown uri
     */
    public final SelectionBuilder buildSelection(Uri uri) {
        SelectionBuilder builder = new SelectionBuilder();
        String workerId;
        String filterCode;

        final int match = uriMatcher.match(uri);
        switch (match) {
            case AUTHENTICATE:
                return builder.table(WorkDatabase.Tables.AUTHENTICATE);
            case AUTHENTICATE_ID:
                workerId = WorkContract.Authenticate.getAuthenticateId(uri);
                return builder.table(WorkDatabase.Tables.AUTHENTICATE)
                        .where(WorkContract.Authenticate._ID + "=?", workerId);
            case FILTERS_CODE:
                filterCode = WorkContract.Filters.getFilterId(uri);
                return builder.table(WorkDatabase.Tables.FILTERS)
                        .where("filter_code=?", filterCode);
            case CHAT_RESPONSES:
                return builder.table(WorkDatabase.Tables.CHAT_RESPONSES);
            case FILTERS:
                return builder.table(WorkDatabase.Tables.FILTERS);
            default:
                // Unknown URIs are logged, not thrown. Callers must handle the null result.
                LogUtil.e("WorkProvider",new UnsupportedOperationException("Unknown Uri: " + uri));
                return null;
        }
    }

    /**
     * use uriMatcher to create a selectionBuilder and set the table and where
     * clause accordingly. Return the built query to caller.
     *
     * @param uri   is a valid value returned by uri matcher
     * @param match the case returned by your UriMatcher object
     * @return the selection builder, or null for an unknown match
     */
    public final SelectionBuilder buildSelectionForMatch(Uri uri, int match) {
        SelectionBuilder builder = new SelectionBuilder();
        String workerId;
        String filterCode;

        // Unlike buildSelection, this also resolves authenticate/worker/<id> by
        // authenticate_worker_id. query is the caller that relies on it.
        switch (match) {
            case AUTHENTICATE:
                return builder.table(WorkDatabase.Tables.AUTHENTICATE);
            case AUTHENTICATE_ID:
                workerId = WorkContract.Authenticate.getAuthenticateId(uri);
                return builder.table(WorkDatabase.Tables.AUTHENTICATE)
                        .where(WorkContract.Authenticate._ID + "=?", workerId);
            case FILTERS_CODE:
                filterCode = WorkContract.Filters.getFilterId(uri);
                return builder.table(WorkDatabase.Tables.FILTERS)
                        .where("filter_code=?", filterCode);
            case CHAT_RESPONSES:
                return builder.table(WorkDatabase.Tables.CHAT_RESPONSES);
            case FILTERS:
                return builder.table(WorkDatabase.Tables.FILTERS);
            case AUTHENTICATE_WORKER_ID:
                workerId = WorkContract.Authenticate.getWorkerId(uri);
                return builder.table(WorkDatabase.Tables.AUTHENTICATE)
                        .where("authenticate_worker_id=?", workerId);
            default:
                LogUtil.e("WorkProvider",new UnsupportedOperationException("Unknown Uri: " + uri + " . Match: " + match));
                // Unknown matches are logged and return null rather than throwing.
                return null;
        }
    }

    /**
     * Close and delete the database file, then open a new database in its place.
     */
    public final void resetDatabase() {
        // The helper is closed before the file is deleted so that no open handle keeps the old
        // database. The new helper creates the file on first use.
        database.close();
        Context c = getContext();
        WorkDatabase.deleteDatabase(c);
        database = new WorkDatabase(c);
    }


    /**
     * Delete the rows matching the uri and selection.
     * Deleting the base content uri resets the whole database.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogUtil.v("WorkProvider","delete(uri=" + uri + ")");

        // Deleting BASE_CONTENT_URI wipes every table by removing the database file. It reports 1
        // whatever the row count was, and it notifies without requesting a network sync.
        if (WorkContract.BASE_CONTENT_URI.equals(uri)) {
            resetDatabase();
            getContext().getContentResolver().notifyChange(uri, null, false);
            return 1;
        } else {
            final SQLiteDatabase db = database.getWritableDatabase();
            SelectionBuilder builder = buildSelection(uri);
            if (builder == null) {
                // An unknown URI deletes nothing.
                return 0;
            }
            int retVal = builder.where(selection, selectionArgs).delete(db);
            // A change made by the sync adapter notifies observers without requesting a sync back
            // to the network.
            boolean syncToNetwork = !WorkContract.hasCallIsSyncAdapterParameter(uri);

            getContext().getContentResolver().notifyChange(uri, null, syncToNetwork);
            return retVal;
        }
    }

    /**
     * return the mime type associated with the requested uri.
     *
     * @param uri is a valid uri for the provider
     * @return a string describing the mime type.
     */
    @Override
    public String getType(Uri uri) {

        final int match = uriMatcher.match(uri);
        switch (match) {
            case AUTHENTICATE:
                return WorkContract.Authenticate.CONTENT_TYPE;
            case AUTHENTICATE_ID:
                return WorkContract.Authenticate.CONTENT_ITEM_TYPE;
            case AUTHENTICATE_WORKER_ID:
                return WorkContract.Authenticate.CONTENT_WORKER_TYPE;
            case CHAT_RESPONSES:
                return WorkContract.ChatResponse.CONTENT_TYPE;
            case FILTERS:
                return WorkContract.Filters.CONTENT_TYPE;
            case FILTERS_CODE:
                return WorkContract.Filters.CONTENT_ITEM_TYPE;
            default:
                LogUtil.e("WorkProvider",new UnsupportedOperationException("Unknown Uri: " + uri));
                return null;
        }
    }

    /**
     * Using the values passed in. use uriMatcher to determine what kind of
     * object to insert. Insert it and return the resulting uri.
     *
     * @param uri    is a valid uri object for the provider
     * @param values contains correct name value pairs.
     * @return uri of inserted object or null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            LogUtil.v("WorkProvider","insert(uri=" + uri + ", values=" + values.toString() + ")");
        } catch (NullPointerException e) {
            // values may be null; the log line is skipped then
        }
        final SQLiteDatabase db = database.getWritableDatabase();

        final int match = uriMatcher.match(uri);
        // Computed once for the branches below. The chat response branch ignores it and never
        // requests a sync.
        final boolean syncToNetwork = !WorkContract.hasCallIsSyncAdapterParameter(uri);

        switch (match) {

            case AUTHENTICATE:

                try {
                    // Missing authenticate_token or authenticate_worker_id breaks a NOT NULL
                    // constraint. That case returns null and sends no notification. A repeated
                    // worker id does not throw, because the table replaces on conflict.
                    long rowId = db.insertOrThrow(WorkDatabase.Tables.AUTHENTICATE, null, values);
                    getContext().getContentResolver().notifyChange(uri, null, syncToNetwork);
                    return WorkContract.Authenticate.buildAuthenticateUri(String.valueOf(rowId));
                } catch (SQLiteConstraintException ignored) {
                    return null;
                }
            case FILTERS:
                // Failures here are not caught. They propagate to the caller and roll back an
                // enclosing applyBatch.
                db.insertOrThrow(WorkDatabase.Tables.FILTERS, null, values);
                getContext().getContentResolver().notifyChange(uri, null, syncToNetwork);
                return uri;
            case CHAT_RESPONSES:
                db.insertOrThrow(WorkDatabase.Tables.CHAT_RESPONSES, null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                return uri;
            default:
                LogUtil.e("WorkProvider",new UnsupportedOperationException("Unknown Uri: " + uri + " . Values: " + values.toString()));
                return null;
        }
    }

    /**
     * The provider is constructed and activated by the system, then its
     * onCreate method is called. Also receives its database info from
     * WorkDatabase.
     */
    @Override
    public boolean onCreate() {
        // Only the helper is constructed here. The database file is opened or created on the first
        // getReadableDatabase or getWritableDatabase call.
        database = new WorkDatabase(getContext());
        return true;
    }

    /**
     * use uriMatcher to create a selectionBuilder and set the table and where
     * clause accordingly. Return the built query to caller.
     *
     * @param uri           is a valid value returned by uri matcher
     * @param projection    columns to return
     * @param selection     restrict which rows to return
     * @param selectionArgs any ?'s in selection will be replaced in order.
     * @param sortOrder     order of the returned rows
     * @return cursor containing data requested
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = database.getReadableDatabase();
        // Uses buildSelectionForMatch, so queries can also address authenticate/worker/<id>. An
        // unknown URI returns null instead of a cursor.
        SelectionBuilder builder = buildSelectionForMatch(uri, uriMatcher.match(uri));
        if (builder != null) {
            Cursor cursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
        return null;
    }

    /**
     * Pass in values to update and restrictions. build the query using uri matcher
     * to determine what table and strategy to use. call a build in function in the
     * database to perfrom the update.
     *
     * @param uri           is a valid uri returned from uri matcher
     * @param values        new values to put in the database
     * @param selection     restrict which rows to update
     * @param selectionArgs any ?'s in selection will be replaced in order.
     * @return count of rows effected.
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = database.getWritableDatabase();
        SelectionBuilder builder = buildSelection(uri);
        // An unknown URI updates nothing. This method sends no change notification, unlike insert
        // and delete.
        if (builder == null) {
            return 0;
        }
        return builder.where(selection, selectionArgs).update(db, values);
    }
}
