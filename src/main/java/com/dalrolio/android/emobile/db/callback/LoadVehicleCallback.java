/*
 * Delivers a loaded list of Vehicle models, marked for invocation on the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.Vehicle;

import java.util.List;

public interface LoadVehicleCallback {
    @MainThread
    void onVehiclesLoaded(List<Vehicle> vehicles);
}
