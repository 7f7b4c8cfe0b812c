/*
 * Delivers a loaded list of DataTable entities, annotated for main-thread invocation.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.DataTable;

import java.util.List;

public interface LoadDataTableCallback {
    @MainThread
    void onDataTablesLoaded(List<DataTable> dataTables);
}
