/*
 * Delivers a list of ServiceOrderWireModel objects, where LoadServiceOrderWireModelCallback
 * delivers only one; marked @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;

import java.util.List;

public interface ServiceOrderWireCallback {
    @MainThread
    void onServiceOrderLoaded(List<ServiceOrderWireModel> data);
}
