/*
 * Delivers a loaded list of Configuration objects; the single method is marked @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.Configuration;

import java.util.List;

public interface LoadConfigurationCallback {
    @MainThread
    void onConfigurationLoaded(List<Configuration> data);
}
