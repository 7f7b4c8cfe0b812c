// Stand-in for Auth0 Lock 3.x's AuthenticationCallback (com.auth0.android:lock 3.x, not served; only 2.4.0 is):
// how a Lock sign-in reports its outcome to the app.
package com.auth0.android.lock;

import androidx.annotation.NonNull;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.result.Credentials;

public interface AuthenticationCallback {
    void onAuthentication(@NonNull Credentials credentials);

    void onError(@NonNull AuthenticationException error);
}
