package com.dalrolio.android.emobile.account;

/**
 * What an AuthenticationTask reports back to its host: an error to show, or its result.
 * PushDeviceTask calls back with nothing, PullAPIKeyTask with an ApiKey and
 * RetrieveTokenTask with an ApiToken.
 */
public interface AuthenticationCallback {

    void showError(String title, String message, boolean retry);

    void callback(Object... result);
}
