package com.dalrolio.android.emobile.webcore.models;

/**
 * Gson target of api/obc-token.
 */
public class TokenResponse {
    public String access_token;
}
