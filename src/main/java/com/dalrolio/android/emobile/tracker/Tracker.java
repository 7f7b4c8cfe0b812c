/*
 * Hands out a tracker whose methods all have empty bodies, so views, events, activity start and
 * stop, and dispatch calls have no effect; getTracker returns a new instance on every call.
 */
package com.dalrolio.android.emobile.tracker;

import android.app.Activity;
import android.content.Context;

/**
 * No-op tracker; every call is ignored.
 */
public class Tracker {

    public static Tracker getTracker() {
        return new Tracker();
    }

    public void setContext(Context context) {
    }

    public void trackView(String screenName) {
    }

    public void trackEvent(String category, String action, String label, long value) {
    }

    public void trackActivityStop(Activity activity) {
    }

    public void trackActivityStart(Activity activity) {
    }

    public void dispatch() {
    }

}
