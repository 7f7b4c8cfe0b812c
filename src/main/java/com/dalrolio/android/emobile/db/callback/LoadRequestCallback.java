/*
 * Reports a loaded list of WorkRequest entities, or onDataNotAvailable otherwise; both methods are
 * annotated for the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.WorkRequest;

import java.util.List;

public interface LoadRequestCallback {
    @MainThread
    void onRequestsLoaded(List<WorkRequest> requests);
    @MainThread
    void onDataNotAvailable();
}
