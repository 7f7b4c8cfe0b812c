/*
 * Delivers loaded WorkHeader models as a plain list, annotated for the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.WorkHeader;

import java.util.List;

public interface LoadHeaderCallback {
    @MainThread
    void onHeadersLoaded(List<WorkHeader> headers);
}
