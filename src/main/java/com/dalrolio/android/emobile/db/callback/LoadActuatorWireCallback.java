/*
 * Delivers a loaded list of ActuatorWire rows to an implementer that expects main-thread
 * invocation.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.ActuatorWire;

import java.util.List;

public interface LoadActuatorWireCallback {
    @MainThread
    void onActuatorWiresLoaded(List<ActuatorWire> data);
}
