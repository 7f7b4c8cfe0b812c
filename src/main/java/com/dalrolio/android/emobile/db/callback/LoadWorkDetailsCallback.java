/*
 * Delivers WorkDetail models as a plain list, not as LiveData like LoadLiveDetailsCallback; marked
 * @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.WorkDetail;

import java.util.List;

public interface LoadWorkDetailsCallback {
    @MainThread
    void onDetailsLoaded(List<WorkDetail> details);
}
