/*
 * Bound Android service that creates an AccountAuthenticator in onCreate and returns that
 * authenticator's binder to any client that binds. It logs when it starts and when it stops.
 */
package com.dalrolio.android.emobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalrolio.android.emobile.account.AccountAuthenticator;
import com.dalrolio.android.emobile.util.LogUtil;

public class AuthenticatorService extends Service {

    /** the AccountAuthenticator for this application */
    public AccountAuthenticator accountAuthenticator;

    @Override
    public void onCreate() {
        LogUtil.v("AuthenticatorService", "eMobile Authentication Service has started.");
        super.onCreate();
        accountAuthenticator = new AccountAuthenticator(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.v("AuthenticatorService", "eMobile Authentication Service has stopped.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The framework calls onCreate before onBind, so accountAuthenticator is already set here.
        return accountAuthenticator.getIBinder();
    }
}
