package com.dalrolio.android.emobile.account;

/**
 * Thrown when an AuthenticationTask is run before it has what it needs.
 */
public class AuthenticationTaskException extends Exception {

    public AuthenticationTaskException(String message) {
        super(message);
    }
}
