package com.dalrolio.android.emobile;

import android.os.Build;
import android.os.PowerManager;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Host part: a device's thermal service takes a status listener given with an executor; Robolectric's
 * answers "Listener failed to set", so it is kept like one given without.
 */
@Implements(PowerManager.class)
public class ShadowThermalPowerManager extends ShadowPowerManager {

    @Implementation(minSdk = Build.VERSION_CODES.Q)
    protected void addThermalStatusListener(Executor executor, PowerManager.OnThermalStatusChangedListener listener) {
        addThermalStatusListener(listener);
    }
}
