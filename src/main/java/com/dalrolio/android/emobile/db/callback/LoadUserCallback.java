/*
 * Delivers loaded usernames as plain strings, annotated for main-thread invocation.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import java.util.List;

public interface LoadUserCallback {
    @MainThread
    void onUsernamesLoaded(List<String> usernames);
}
