package com.dalrolio.android.emobile.webcore.models;

/**
 * Gson target of the device session request.
 */
public class SessionResult {
    public String token;
}
