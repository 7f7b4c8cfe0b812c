/*
 * Listens to the accelerometer between start and stop, and calls feltShake whenever the total
 * acceleration, measured in units of gravity, passes a fixed threshold.
 */
package com.dalrolio.android.emobile.motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the device is shaken: the accelerometer reads more than twice gravity.
 */
public class ShakeMonitor implements SensorEventListener {

    private static final float SHAKE_THRESHOLD_GRAVITY = 2.0F;

    public interface Listener {
        void feltShake();
    }

    private final Listener listener;
    private SensorManager sensorManager;

    public ShakeMonitor(Listener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing on a device without an accelerometer.
     */
    public void start(SensorManager sensorManager) {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            // Kept only when registration happened, so stop does nothing if start found no
            // accelerometer.
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each axis is scaled to g, and gravity itself is part of the reading, so a device at rest
        // gives about 1 and does not fire. Example: (19.6, 9.8, 9.8) m/s² gives (2, 1, 1) with
        // magnitude √6 ≈ 2.45, which is above 2, so feltShake runs. Every such sample fires it
        // again.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD_GRAVITY) {
            listener.feltShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
