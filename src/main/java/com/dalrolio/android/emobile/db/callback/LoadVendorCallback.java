/*
 * Delivers a loaded list of Vendor models, annotated for the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.Vendor;

import java.util.List;

public interface LoadVendorCallback {
    @MainThread
    void onVendorsLoaded(List<Vendor> vendors);
}
