/*
 * Key reply from the setup and key endpoints: one string.
 */
package com.dalrolio.android.emobile.webcore.models;

public class ApiKey {
    public String key;

}
