/*
 * Delivers a loaded list of Status models, annotated for the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.Status;

import java.util.List;

public interface LoadStatusCallback {
    @MainThread
    void onStatusesLoaded(List<Status> data);
}
