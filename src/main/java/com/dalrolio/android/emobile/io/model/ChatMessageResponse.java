package com.dalrolio.android.emobile.io.model;

import android.database.Cursor;

/**
 * A canned reply to a chat message.
 */
public class ChatMessageResponse {

    public String Content;

    /**
     * The reply at the cursor's row of the chat_response table.
     */
    public static ChatMessageResponse parseCursor(Cursor cursor) {
        ChatMessageResponse response = new ChatMessageResponse();
        response.Content = cursor.getString(cursor.getColumnIndexOrThrow("message_content"));
        return response;
    }
}
