/*
 * Asks the diagnostics view model for the battery temperature on the main thread, once right away
 * and then every two minutes, until the loop is ended.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrolio.android.emobile.ui.viewmodels.DiagnosticsViewModel;

import java.util.concurrent.TimeUnit;

public class TemperaturePinger {

    public final Context context;
    public final DiagnosticsViewModel viewModel;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TemperaturePinger(DiagnosticsViewModel viewModel, Context context){
        this.viewModel = viewModel;
        this.context = context;
    }

    public void endGetTemperatureLoop(){
        // Passing null removes every pending callback and message on this handler, which drops the
        // rescheduled runnable and stops the loop.
        handler.removeCallbacksAndMessages(null);
    }

    public void startGetTemperatureLoop(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                viewModel.getBatteryTemperature(context);
                // Each run schedules itself again, so calling start twice without an end in
                // between runs two loops.
                handler.postDelayed(this, TimeUnit.MINUTES.toMillis(2));
            }
        });
    }
}
