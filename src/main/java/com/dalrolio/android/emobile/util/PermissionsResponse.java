/*
 * Holds the permission names and matching grant results of a permission request. Both fields are
 * public and stay null until set, and the setters store the given arrays as they are.
 */
package com.dalrolio.android.emobile.util;

public class PermissionsResponse {
    public int[] grantResult = null;
    public String[] permissions = null;

    public int[] getGrantResult() {
        return grantResult;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setGrantResult(int[] grantResult) {
        this.grantResult = grantResult;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }
}
