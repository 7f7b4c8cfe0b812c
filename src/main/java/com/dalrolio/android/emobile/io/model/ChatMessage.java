package com.dalrolio.android.emobile.io.model;

import java.util.List;

/**
 * A chat message, as pushed by the server and as stored when the driver sends one; Responses are
 * the canned replies offered with it.
 */
public class ChatMessage {

    public String Id;
    public String Content;
    public String When;
    public User User;
    public List<ChatMessageResponse> Responses;
}
