/*
 * Delivers the loaded GeocodeBacklog list through a generically named onLoaded method, annotated
 * @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.GeocodeBacklog;

import java.util.List;

public interface LoadGeocodeBacklogCallback {
    @MainThread
    void onLoaded(List<GeocodeBacklog> geocodeBacklogList);
}
