/*
 * Reports a single loaded OrderPriority, or onDataNotAvailable when there is none; both methods
 * are @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.OrderPriority;

public interface LoadOrderPriorityCallback {
    @MainThread
    void onOrderPriorityLoaded(OrderPriority data);
    @MainThread
    void onDataNotAvailable();
}
