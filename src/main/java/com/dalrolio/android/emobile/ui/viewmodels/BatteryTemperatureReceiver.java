/*
 * Reads the battery temperature from one battery-changed broadcast, publishes it in whole degrees
 * through LiveData, and then unregisters itself.
 */
package com.dalrolio.android.emobile.ui.viewmodels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalrolio.android.emobile.util.LogUtil;

class BatteryTemperatureReceiver extends BroadcastReceiver {
    public final MutableLiveData<Integer> temperature = new MutableLiveData<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is in tenths of a degree Celsius. Integer division truncates, so 315 becomes
        // 31, and a missing extra gives 0.
        int batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        temperature.postValue(batteryTemperature);
        LogUtil.i("Battery_Temperature_Diagnostic", String.valueOf(batteryTemperature));
        context.unregisterReceiver(this);
    }

    public LiveData<Integer> getTemperature() {
        return temperature;
    }
}
