/*
 * Plain holder for a user's email, id and name strings.
 */
package com.dalrolio.android.emobile.webcore.models;

public class AuthUserWireModel {
    public String email;

    public String id;

    public String name;
}
