/*
 * Combines four @MainThread outcomes for service order lines: a ServiceOrderLineModel list, a
 * single model through onStateLoaded, an int customer id, and a no-data signal; implementers must
 * define all four.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.webcore.models.ServiceOrderLineModel;

import java.util.List;

public interface LoadServiceOrderLineCallback {
    @MainThread
    void onServiceOrderLinesLoaded(List<ServiceOrderLineModel> data);
    @MainThread
    void onDataNotAvailable();
    @MainThread
    void onCustomerIdLoaded(int customerId);
    @MainThread
    void onStateLoaded(ServiceOrderLineModel task);
}
