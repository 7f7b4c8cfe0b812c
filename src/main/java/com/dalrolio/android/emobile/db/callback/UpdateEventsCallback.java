/*
 * Reports an int count after events are updated, on the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

public interface UpdateEventsCallback {
    @MainThread
    void onEventsUpdated(int count);
}
