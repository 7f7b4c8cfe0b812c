/*
 * Reports a loaded DVIRData, or calls onDataNotAvailable with a WorkContainer instead; both
 * methods are marked for the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.entity.DVIRData;

public interface LoadDVIRCallback {
    @MainThread
    void onStateLoaded(DVIRData dvirData);
    @MainThread
    void onDataNotAvailable(WorkContainer container);
}
