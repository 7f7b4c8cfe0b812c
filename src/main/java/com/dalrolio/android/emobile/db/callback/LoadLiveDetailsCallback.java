/*
 * Hands over observable LiveData of a WorkDetail list rather than a one-off list; marked
 * @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import com.dalrolio.android.emobile.io.model.WorkDetail;

import java.util.List;

public interface LoadLiveDetailsCallback {
    @MainThread
    void onLiveDetailsLoaded(LiveData<List<WorkDetail>> details);
}
