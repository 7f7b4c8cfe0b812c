/*
 * Delivers a loaded list of WorkSummary entities, annotated for the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.WorkSummary;

import java.util.List;

public interface LoadWorkSummaryCallback {
    @MainThread
    void onSummaryLoaded(List<WorkSummary> summaries);
}
