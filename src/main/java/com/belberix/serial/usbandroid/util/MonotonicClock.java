package com.belberix.serial.usbandroid.util;

/**
 * Thin wrapper around a monotonic clock for elapsed-time measurements.
 *
 * <p>The absolute values are arbitrary; only deltas are meaningful.</p>
 */
public final class MonotonicClock {

    private MonotonicClock() {}

    public static long millis() {
        // Integer division truncates, e.g. 2_999_999 ns gives 2 ms.
        return System.nanoTime() / 1_000_000L;
    }
}
