/*
 * Delivers loaded Code entries as a list, to be invoked on the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.io.model.Code;

import java.util.List;

public interface LoadCodeCallback {
    @MainThread
    void onCodesLoaded(List<Code> data);
}
