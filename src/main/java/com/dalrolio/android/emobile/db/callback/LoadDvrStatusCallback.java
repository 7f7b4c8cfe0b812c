/*
 * Delivers a loaded list of DvrStatus entities; the method is annotated @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.DvrStatus;

import java.util.List;

public interface LoadDvrStatusCallback {
    @MainThread
    void onDvrStatusesLoaded(List<DvrStatus> data);
}
