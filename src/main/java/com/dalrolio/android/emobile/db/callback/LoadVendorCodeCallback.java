/*
 * Delivers a loaded list of VendorCode models; its single method is @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.VendorCode;

import java.util.List;

public interface LoadVendorCodeCallback {
    @MainThread
    void onVendorCodesLoaded(List<VendorCode> data);
}
