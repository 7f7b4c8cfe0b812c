/*
 * Reports loaded RecordedExtras as a list, or onDataNotAvailable otherwise; both methods are
 * annotated for the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.RecordedExtras;

import java.util.List;

public interface LoadRecordedExtrasCallback {
    @MainThread
    void onExtrasLoaded(List<RecordedExtras> data);
    @MainThread
    void onDataNotAvailable();
}
