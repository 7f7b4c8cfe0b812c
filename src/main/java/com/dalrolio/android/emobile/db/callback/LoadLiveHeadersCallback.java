/*
 * Hands over LiveData of a WorkHeader list, which the implementer can observe for changes; marked
 * @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import com.dalrolio.android.emobile.io.model.WorkHeader;

import java.util.List;

public interface LoadLiveHeadersCallback {
    @MainThread
    void onLiveHeadersLoaded(LiveData<List<WorkHeader>> headers);
}
