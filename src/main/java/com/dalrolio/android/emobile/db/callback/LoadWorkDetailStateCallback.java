/*
 * Reports one loaded WorkDetailState or signals onDataNotAvailable; unlike
 * InternalWorkDetailStateCallback, both methods are @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.WorkDetailState;

public interface LoadWorkDetailStateCallback {
    @MainThread
    void onStateLoaded(WorkDetailState data);
    @MainThread
    void onDataNotAvailable();
}
