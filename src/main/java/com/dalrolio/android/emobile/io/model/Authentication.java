package com.dalrolio.android.emobile.io.model;

/**
 * Answer of api/init/auth to a driver's sign-on. status "SUCCESS" lets the driver in, unless the
 * call is to be retried (a token or network failure on the way).
 */
public class Authentication {

    public String workerId;
    public String uniqueId;
    public String status;
    public int employeeId;

    private boolean shouldRetry = false;

    public boolean getShoudlRetry() {
        return shouldRetry;
    }

    public void setShouldRetry() {
        shouldRetry = true;
    }
}
