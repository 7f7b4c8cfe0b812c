/*
 * Reports a single loaded RouteExtra, or onDataNotAvailable when none exists; both methods are
 * @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.RouteExtra;

public interface LoadRouteExtraCallback {
    @MainThread
    void onRouteExtraLoaded(RouteExtra data);
    @MainThread
    void onDataNotAvailable();
}
