/*
 * Starts a one-shot battery temperature reading. The receiver's LiveData is forwarded into this
 * view model's LiveData, and then the receiver is registered for battery-changed broadcasts.
 */
package com.dalrolio.android.emobile.ui.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DiagnosticsViewModel extends ViewModel {
    public final MutableLiveData<Integer> temperatureLiveData = new MutableLiveData<>();
    public BatteryTemperatureReceiver batteryReceiver = null;

    public void getBatteryTemperature(Context context) {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryTemperatureReceiver();
        }
        // The context must also be a LifecycleOwner, or this cast throws. Each call adds another
        // observer on the same receiver.
        batteryReceiver.getTemperature().observe((LifecycleOwner) context, temperatureLiveData::postValue);

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, filter);
    }


    public LiveData<Integer> getTemperatureLiveData() {
        return temperatureLiveData;
    }
}
