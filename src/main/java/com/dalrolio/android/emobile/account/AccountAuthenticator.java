/*
 * Serves the account manager's calls for the device account. addAccount answers with an intent to
 * AuthenticatorActivity carrying the caller's response, so that activity, not this class,
 * completes the request; getAuthToken reads the stored token from the account's user data without
 * any network call, and the other operations decline or return nothing.
 */
package com.dalrolio.android.emobile.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrolio.android.emobile.util.ProvisioningUtils;

/**
 * The authenticator of the device account (type ProvisioningUtils.ACCOUNT_TYPE) that the sync
 * adapter runs under. Adding an account opens the provisioning screen; the auth token is the
 * device token stored on the account.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    public final Context mContext;

    public AccountAuthenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Intent intent = new Intent(mContext, AuthenticatorActivity.class);
        // The response travels with the intent so AuthenticatorActivity can report the new account
        // or a cancel back to the waiting caller.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        Bundle bundle = new Bundle();
        // A KEY_INTENT result tells the account manager to launch that screen instead of expecting
        // the account at once.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // Null here, in getAuthTokenLabel and in updateCredentials gives the caller no result for
        // these operations.
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // Whatever was last stored under KEY_TOKEN is returned, null when nothing was stored;
        // authTokenType and options play no part.
        result.putString(AccountManager.KEY_AUTHTOKEN,
                AccountManager.get(mContext).getUserData(account, ProvisioningUtils.KEY_TOKEN));
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // Reports the requested features as missing whatever the array holds.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
