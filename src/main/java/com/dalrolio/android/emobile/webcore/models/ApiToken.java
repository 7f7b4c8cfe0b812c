/*
 * Token reply from auth/requestToken; expiry is kept as text.
 */
package com.dalrolio.android.emobile.webcore.models;

public class ApiToken {
    public String deviceToken;
    public String expires;
    public String host;

}
