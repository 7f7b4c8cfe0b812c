/*
 * Receives a finished query cursor, or notice of a canceled load.
 */
package com.dalrolio.android.emobile.loader;

import android.database.Cursor;

public interface LoaderCallback {
    void onLoadFinished (Cursor data);
    void onLoadCanceled();
}
