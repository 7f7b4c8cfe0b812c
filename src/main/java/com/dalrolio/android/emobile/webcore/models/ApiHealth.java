/*
 * API health report parsed from getApiHealth, exposed both as public fields and through getters
 * and setters over the same values. Because Gson uses the no-argument constructor, any field
 * missing from the JSON keeps its default: offline, not provisioned, empty message and status 0.
 */
package com.dalrolio.android.emobile.webcore.models;

public class ApiHealth {

    public boolean isOnline = false;
    public boolean isProvisioned = false;
    public String message = "";
    public int statusCode = 0;

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isProvisioned() {
        return isProvisioned;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setProvisioned(boolean provisioned) {
        isProvisioned = provisioned;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ApiHealth{" +
                "isOnline=" + isOnline +
                ", isProvisioned=" + isProvisioned +
                ", message='" + message + '\'' +
                ", statusCode=" + statusCode +
                '}';
    }
}
