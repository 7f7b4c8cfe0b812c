package com.dalrolio.android.emobile.webcore.models;

/**
 * Body of api/obc-token: the device token, the HMAC of token and timestamp, and the timestamp.
 */
public class TokenRequest {
    public String uniqueId;
    public String hmac;
    public String timestamp;
}
