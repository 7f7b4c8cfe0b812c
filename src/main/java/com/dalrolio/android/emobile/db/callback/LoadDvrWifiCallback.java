/*
 * Delivers a loaded DvrWifi list, marked for invocation on the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.DvrWifi;

import java.util.List;

public interface LoadDvrWifiCallback {
    @MainThread
    void onDvrWifisLoaded(List<DvrWifi> data);
}
