/*
 * Passes one loaded WorkDetailState; unlike the sibling callbacks, its method carries no
 * main-thread annotation.
 */
package com.dalrolio.android.emobile.db.callback;

import com.dalrolio.android.emobile.db.entity.WorkDetailState;

public interface InternalWorkDetailStateCallback {
    void onStateLoaded(WorkDetailState task);
}
