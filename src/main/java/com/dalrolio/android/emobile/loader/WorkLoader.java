/*
 * Adapts framework LoaderManager callbacks to a LoaderCallback. Subclasses create the cursor
 * loader, and each finished cursor goes to the callback given at construction.
 */
package com.dalrolio.android.emobile.loader;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

public abstract class WorkLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    protected Context mContext;
    protected LoaderCallback mCallback;

    public WorkLoader(Context context, LoaderCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * Does nothing on reset, so the callback is not told when a previous cursor is released.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null callback is allowed, and the result is then dropped.
        if (mCallback != null) {
            mCallback.onLoadFinished(data);
        }
    }

    @Override
    public abstract Loader<Cursor> onCreateLoader(int id, Bundle args);
}
