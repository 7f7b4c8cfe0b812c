/*
 * Delivers a loaded list of Event models, marked for the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.Event;

import java.util.List;

public interface LoadEventCallback {
    @MainThread
    void onEventsLoaded(List<Event> events);
}
