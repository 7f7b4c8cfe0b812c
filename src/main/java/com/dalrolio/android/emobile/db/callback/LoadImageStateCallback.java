/*
 * Delivers a loaded list of ImageState entities; the one method is @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.ImageState;

import java.util.List;

public interface LoadImageStateCallback {
    @MainThread
    void onImageListLoaded(List<ImageState> data);
}
