/*
 * Runs provisioning as a chain of callbacks: each task reports to callback, which starts the next
 * task by the type of the result, and showError ends a failed step with a dialog whose Retry
 * restarts the chain from the first task. One progress dialog is reused for every step. privateKey
 * is carried between steps in a field, set by the ApiKey result before the token step needs it.
 * onProvisioned stores key and token, answers any pending account-manager response once, launches
 * FINISH_INTENT and finishes; Close reports a cancel instead.
 */
package com.dalrolio.android.emobile.account;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.databinding.ActivityAuthenticateBinding;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.ProvisioningUtils;
import com.dalrolio.android.emobile.webcore.models.ApiKey;
import com.dalrolio.android.emobile.webcore.models.ApiToken;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * Provisions the device: registers it with the server (PushDeviceTask), pulls its API key
 * (PullAPIKeyTask) and requests its token with that key (RetrieveTokenTask). Once the key and
 * token are stored, the intent it was started for (FINISH_INTENT) is started and this screen
 * closes. BaseActivity adds the sync account on the next start; an existing account gets the new
 * credentials here.
 */
@AndroidEntryPoint
public class AuthenticatorActivity extends Hilt_AuthenticatorActivity implements AuthenticationCallback {

    private static final String TAG = "AuthenticatorActivity";
    public static final String EXTRA_FINISH_INTENT = "com.dalrolio.android.emobile.FINISH_INTENT";

    @Inject
    public WebCoreApi mApi;

    public ActivityAuthenticateBinding binding;
    public ProgressDialog progressDialog;
    /**
     * Null when the activity was started without FINISH_INTENT; onProvisioned then only finishes.
     */
    public Intent finishIntent;
    public AccountAuthenticatorResponse authenticatorResponse;
    /**
     * Key from the ApiKey step, used by RetrieveTokenTask and stored in Config and on the account
     * in onProvisioned.
     */
    public String privateKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAuthenticateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.appBar.setTitle(getResources().getString(R.string.title_appbar));
        setSupportActionBar(binding.appBar);

        finishIntent = getIntent().getParcelableExtra(EXTRA_FINISH_INTENT);
        // Present when the account manager asked for a new account through AccountAuthenticator.
        authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (authenticatorResponse != null) {
            // Tells the waiting caller the request is still being handled.
            authenticatorResponse.onRequestContinued();
        }

        progressDialog = new ProgressDialog(this);
        // The user cannot dismiss it; it goes away on success, on an error dialog or on destroy.
        progressDialog.setCancelable(false);
        startProvisioning();
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog does not outlive the activity's window when it goes away
        // during a step.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public final void startProvisioning() {
        LogUtil.i(TAG, "startProvisioning()");
        updateProgress("Registering device...");
        // First step; its callback with no result starts the key step.
        new PushDeviceTask(this, CoreApplication.sNetworkUtils, mApi).runTask(this);
    }

    public final void updateProgress(String message) {
        progressDialog.setTitle("Provisioning");
        progressDialog.setMessage(message);
        // A finishing activity gets no dialog shown.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * No result means the device was registered, an ApiKey carries the key and
     * an ApiToken the token.
     */
    @Override
    public void callback(Object... result) {
        // A result arriving after the activity started finishing is dropped, so no further step
        // runs.
        if (isFinishing()) {
            return;
        }
        // Dispatch goes by the first result's type; a result of any other type starts nothing and
        // leaves the progress dialog showing.
        if (result == null || result.length == 0) {
            updateProgress("Requesting device key...");
            new PullAPIKeyTask(this, CoreApplication.sNetworkUtils).runTask(this);
        } else if (result[0] instanceof ApiKey) {
            privateKey = ((ApiKey) result[0]).key;
            updateProgress("Requesting device token...");
            try {
                new RetrieveTokenTask(this, mApi, CoreApplication.sNetworkUtils).runTask(privateKey, this);
            } catch (AuthenticationTaskException e) {
                LogUtil.e(TAG, e);
                showError("Provisioning Error", e.getMessage(), true);
            }
        } else if (result[0] instanceof ApiToken) {
            onProvisioned(((ApiToken) result[0]).deviceToken);
        }
    }

    public final void onProvisioned(String token) {
        LogUtil.i(TAG, "device provisioned");
        // Stored before the account is updated and before the finish intent is started.
        Config.setApiPrivateKey(this, privateKey);
        Config.setApiToken(this, token);
        updateAccount(token);
        progressDialog.dismiss();

        if (authenticatorResponse != null) {
            Bundle accountResult = new Bundle();
            accountResult.putString(AccountManager.KEY_ACCOUNT_NAME, ProvisioningUtils.getDeviceAccountName());
            accountResult.putString(AccountManager.KEY_ACCOUNT_TYPE, ProvisioningUtils.ACCOUNT_TYPE);
            authenticatorResponse.onResult(accountResult);
            // Cleared so the response is answered at most once.
            authenticatorResponse = null;
        }
        if (finishIntent != null) {
            finishIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(finishIntent);
        }
        finish();
    }

    /**
     * A device account left from an earlier provisioning gets the new key and token.
     */
    public final void updateAccount(String token) {
        AccountManager accountManager = AccountManager.get(this);
        Account deviceAccount = ProvisioningUtils.getAccount();
        for (Account account : accountManager.getAccountsByType(ProvisioningUtils.ACCOUNT_TYPE)) {
            // Matched by name against the device account; when none exists nothing is written
            // here.
            if (account.name.equals(deviceAccount.name)) {
                // The key goes in as the account password and the token as KEY_TOKEN user data,
                // which AccountAuthenticator.getAuthToken returns.
                accountManager.setPassword(account, privateKey);
                accountManager.setUserData(account, ProvisioningUtils.KEY_TOKEN, token);
            }
        }
    }

    @Override
    public void showError(String title, String message, boolean retry) {
        // An error after finishing started is dropped rather than shown on a closing activity.
        if (isFinishing()) {
            return;
        }
        progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Close", this::onCloseClicked);
        if (retry) {
            // Retry only when the failing step asks for it; Close is always offered.
            builder.setPositiveButton("Retry", this::onRetryClicked);
        }
        builder.create().show();
    }

    private void onRetryClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Restarts from device registration, not from the failed step, so privateKey is set again
        // before the next token request.
        startProvisioning();
    }

    private void onCloseClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (authenticatorResponse != null) {
            // Tells the account manager the add was canceled so its caller stops waiting.
            authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "Provisioning canceled");
            authenticatorResponse = null;
        }
        finish();
    }
}
