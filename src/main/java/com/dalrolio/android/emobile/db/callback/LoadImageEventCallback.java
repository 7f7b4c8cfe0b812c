/*
 * Delivers a loaded list of ImageEvent entities, to be invoked on the main thread per its
 * annotation.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.ImageEvent;

import java.util.List;

public interface LoadImageEventCallback {
    @MainThread
    void onImageEventsLoaded(List<ImageEvent> imageEvents);
}
