/*
 * Delivers a loaded list of DocumentState entities; its one method is @MainThread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.DocumentState;

import java.util.List;

public interface LoadDocumentStateCallback {
    @MainThread
    void onDocumentListLoaded(List<DocumentState> data);
}
