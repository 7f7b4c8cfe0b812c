/*
 * Delivers a loaded list of DvrCamConfig entities to an implementer invoked on the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.DvrCamConfig;

import java.util.List;

public interface LoadDvrCamConfigCallback {
    @MainThread
    void onDvrCamConfigsLoaded(List<DvrCamConfig> data);
}
