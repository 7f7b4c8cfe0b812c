package com.dalrolio.android.emobile.location;

import android.location.Location;

import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.util.LogUtil;

/**
 * A Handler which filters out position coordinates which it
 * deems are impossible to occur, or a/the "noise".
 * <p>
 * A position reported within 15 seconds of the last accepted one is rejected when
 * its speed is greater than 100, its accuracy is greater than 96, or its
 * acceleration (change in speed / seconds since the last accepted one)
 * is greater than 12.
 */
public class JitterHandler implements PositionHandler {

    public static JitterHandler instance;
    public Location lastLocation;

    public static JitterHandler getInstance() {
        if (instance == null) {
            instance = new JitterHandler();
        }
        return instance;
    }

    @Override
    public void onTimerEvent(TimerEvent event) {

    }

    @Override
    public boolean processPosition(Location location) {
        // The first fix is accepted unchecked and becomes the reference.
        if (lastLocation == null) {
            lastLocation = location;
            return true;
        }
        long timeDifference = location.getTime() - lastLocation.getTime();
        // Fixes 15 s or more after the last accepted one are always accepted. An older fix gives a
        // negative difference and is checked.
        if (timeDifference < 15000) {
            float speed = location.getSpeed();
            float accuracy = location.getAccuracy();

            EmobileLocation.bearingDelta(lastLocation.getBearing(), location.getBearing());

            // Fractional seconds, so 14999 ms gives 14.999 and under 1000 ms gives a fraction.
            // Only a zero or negative difference leaves acceleration at 0.
            float timeDiffSeconds = timeDifference / 1000f;
            float speedDiff = Math.abs(speed - lastLocation.getSpeed());
            float acceleration = 0;
            if (timeDiffSeconds > 0)
                acceleration = (speedDiff / timeDiffSeconds);
            if (speed > 100 || accuracy > 96 || acceleration > 12) {
                /* Speed is greater than 100, accuracy is greater than 96,
                  or acceleration is greater than 12 */
                LogUtil.i("JitterHandler", "Jitter detected. Speed:" + speed + " Accel:" + acceleration + " Accuracy:" + accuracy);
                // A rejected fix does not replace lastLocation, so the next fix is compared
                // against the last accepted one.
                return false;
            }
        }
        lastLocation = location;
        return true;
    }
}
