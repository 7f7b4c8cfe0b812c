/*
 * Pairs a method carrying a Configuration list with onDataNotAvailable for when nothing loads;
 * both methods are @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.Configuration;

import java.util.List;

public interface LoadConfigurationOrErrorCallback {
    @MainThread
    void onConfigurationLoaded(List<Configuration> configs);
    @MainThread
    void onDataNotAvailable();
}
