/*
 * Reports, on the main thread, a boolean result of deleting actuator wires.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

public interface DeleteActuatorWireCallback {
    @MainThread
    void onActuatorWiresDeleted(boolean result);
}
