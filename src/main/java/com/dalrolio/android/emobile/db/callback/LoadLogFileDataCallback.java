/*
 * Delivers a loaded list of LogFileData entities, annotated for the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.LogFileData;

import java.util.List;

public interface LoadLogFileDataCallback {
    @MainThread
    void onLogFileDatasLoaded(List<LogFileData> logFileDataList);
}
