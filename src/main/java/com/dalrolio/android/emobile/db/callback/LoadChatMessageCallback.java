/*
 * Delivers loaded chat messages as a list of ChatState objects, annotated for the main thread.
 */
package com.dalrolio.android.emobile.db.callback;

import androidx.annotation.MainThread;

import com.dalrolio.android.emobile.db.entity.ChatState;

import java.util.List;

public interface LoadChatMessageCallback {
    @MainThread
    void onChatMessagesLoaded(List<ChatState> chatStates);
}
