// Stand-in for Auth0 Lock 3.x's Lock (com.auth0.android:lock 3.x, not served; only 2.4.0 is): the hosted sign-in
// screen. No sign-in service can be reached here, so the screen it opens (LockActivity) answers at once that
// sign-in is unavailable, and the app's callback gets that error.
package com.auth0.android.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationException;

public class Lock {
    static final String ACTION_ERROR = "com.auth0.android.lock.action.Error";
    static final String EXTRA_CODE = "code";
    static final String EXTRA_DESCRIPTION = "description";

    private final Auth0 account;
    private final AuthenticationCallback callback;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            callback.onError(new AuthenticationException(intent.getStringExtra(EXTRA_CODE),
                    intent.getStringExtra(EXTRA_DESCRIPTION)));
        }
    };

    private Lock(Builder builder) {
        this.account = builder.account;
        this.callback = builder.callback;
    }

    public static Builder newBuilder(Auth0 account, AuthenticationCallback callback) {
        return new Builder(account, callback);
    }

    public Intent newIntent(Context context) {
        return new Intent(context, LockActivity.class).putExtra(LockActivity.EXTRA_CLIENT_ID, account.getClientId());
    }

    /** Stops delivering results to the callback; call it when the screen that built this Lock is destroyed. */
    public void onDestroy(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static class Builder {
        private final Auth0 account;
        private final AuthenticationCallback callback;

        Builder(Auth0 account, AuthenticationCallback callback) {
            this.account = account;
            this.callback = callback;
        }

        /** The stand-in screen offers neither sign-in nor sign-up, so this changes nothing. */
        public Builder allowSignUp(boolean allowSignUp) {
            return this;
        }

        public Lock build(Context context) {
            Lock lock = new Lock(this);
            LocalBroadcastManager.getInstance(context).registerReceiver(lock.receiver, new IntentFilter(ACTION_ERROR));
            return lock;
        }
    }
}
