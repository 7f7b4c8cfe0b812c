/*
 * Callbacks a passwordless login widget receives beyond its OAuth ones: code-sent notice,
 * country-code change requests and header title changes.
 */
package com.auth0.android.lock.views.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public interface LockWidgetPasswordless extends LockWidgetOAuth {
    void onPasswordlessCodeSent(@NonNull String pleaseVerifyNumberHint);

    void onCountryCodeChangeRequest();

    void updateHeaderTitle(@StringRes final int title);

    void resetHeaderTitle();
}
