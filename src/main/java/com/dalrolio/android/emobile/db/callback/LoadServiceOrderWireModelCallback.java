/*
 * Delivers a single ServiceOrderWireModel, unlike ServiceOrderWireCallback which takes a list;
 * marked @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.webcore.models.ServiceOrderWireModel;

public interface LoadServiceOrderWireModelCallback {
    @MainThread
    void onServiceOrderLoaded(ServiceOrderWireModel serviceOrderWireModels);
}
