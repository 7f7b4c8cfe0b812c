/*
 * Reports loaded LeedElement entities through onLoaded, or calls onDataNotAvailable when none are
 * available; both are @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.LeedElement;

import java.util.List;

public interface LoadLeedElementsCallback {
    @MainThread
    void onLoaded(List<LeedElement> data);
    @MainThread
    void onDataNotAvailable();
}
