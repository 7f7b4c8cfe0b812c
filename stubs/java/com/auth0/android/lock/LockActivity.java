// Stand-in for Auth0 Lock 3.x's sign-in screen (com.auth0.android:lock 3.x, not served). No sign-in service can be
// reached here: it reports to the Lock that built its intent that sign-in is unavailable, and closes.
package com.auth0.android.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LockActivity extends Activity {
    static final String EXTRA_CLIENT_ID = "com.auth0.android.lock.key.ClientId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Lock.ACTION_ERROR)
                .putExtra(Lock.EXTRA_CODE, "a0.sign_in_unavailable")
                .putExtra(Lock.EXTRA_DESCRIPTION, "Sign-in service not available for client "
                        + getIntent().getStringExtra(EXTRA_CLIENT_ID)));
        finish();
    }
}
