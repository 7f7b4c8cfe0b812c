/*
 * Shared constants: the HMAC algorithm and charset that GenericRequest signs with, plus preference
 * keys for the API URL, key and token.
 */
package com.dalrolio.android.emobile.webcore;

public class Settings {

    public static final String HMAC_TYPE = "HmacSHA256";
    public static final String ENCODING = "UTF-8";
    public static final String KEY_PREF_API_URL = "com.dalrolio.android.webcoreapi.API_URL";
    public static final String KEY_PREF_API_KEY = "com.dalrolio.android.webcoreapi.API_KEY";
    public static final String KEY_PREF_API_TOKEN = "com.dalrolio.android.webcoreapi.API_TOKEN";

}
