/*
 * Handles device provisioning and API authentication: registering the device identifier with the
 * server, fetching its API key, requesting HMAC-signed tokens, clearing stored credentials and
 * building the login-flow intent. The device account is derived from the device identifier. That
 * account is used both when clearing credentials and when AsyncTokenRequest cancels queued syncs
 * before uploading. requestToken shares two static fields across calls to space out retries after
 * network errors.
 */
package com.dalrolio.android.emobile.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.account.AuthenticatorActivity;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.io.HandlerException;
import com.dalrolio.android.emobile.webcore.models.ApiKey;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.webcore.models.GenericRequest;
import com.dalrolio.android.emobile.webcore.models.ApiToken;
import com.dalrolio.android.emobile.webcore.Api;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class ProvisioningUtils {
    public final static String KEY_WORKER = "com.dalrolio.android.worker";
    public final static String KEY_DEVICE = "com.dalrolio.android.device";
    public final static String KEY_TOKEN = "com.dalrolio.android.token";
    public static final String ACCOUNT_TYPE = "com.dalrolio.android.emobile";
    public static final String TOKEN_TYPE = "com.dalrolio.android.emobile";

    /**
     * Current back-off window in milliseconds. It is 0 after a success, 2000 after the first
     * IOException, and doubles on each further one.
     */
    public static long retryDelayMillis;
    /**
     * Time of the last attempted token request. It starts at 0, so the first call is never held
     * back.
     */
    public static long lastTokenRequestTime;

    public static void clearAuthentication(Context context) {
        Account account = getAccount();
        AccountManager am = AccountManager.get(context);

        if (account != null) {
            am.clearPassword(account);
            am.setUserData(account, ProvisioningUtils.KEY_TOKEN, null);
        }

        Config.setApiPrivateKey(context, null);
        Config.setApiToken(context, null);
    }

    public static boolean isAuthenticated() {
        NetworkUtils.ApiCredentials cred = Config.getApiCredentials();

        return cred != null && cred.areValid();
    }

    public static String registerDevice(Context context, WebCoreApi request) {
        String deviceIdentifier = Device.getDeviceIdentifier();

        if (!TextUtils.isEmpty(deviceIdentifier)) {
            String deviceRegistrationUrl = Config.getHostAddress(context) + "api/setup/device";
            // The body is built by plain concatenation, for example {"deviceIdentifier":"abc"} for
            // "abc".
            String jsonRequest = "{\"deviceIdentifier\":\"" + deviceIdentifier + "\"}";

            try {
                return request.executePost(deviceRegistrationUrl, jsonRequest);
            } catch (IOException ex) {
                LogUtil.e("ProvisioningUtils", ex);
            }
        }

        // Null means either an empty identifier or a failed post; otherwise the server's raw
        // response is returned.
        return null;
    }

    public static ApiToken requestToken(Context context, String deviceId, String sharedKey, WebCoreApi webCoreApi) {
        ApiToken t = null;
        long now = System.currentTimeMillis();

        Gson gson = new Gson();

        // Calls inside the back-off window return null without contacting the server. For example,
        // a failure at 0 ms sets the window to 2000. A call at 1500 ms is then skipped and one at
        // 2500 ms goes out; a second failure widens the window to 4000.
        if (now - lastTokenRequestTime > retryDelayMillis) {
            GenericRequest tokenRequest = new GenericRequest();
            tokenRequest.DeviceIdentifier = deviceId;
            tokenRequest.timestamp = NetworkUtils.getJSONDate(null);

            try {
                // A signing failure is only logged, and the request is still sent.
                tokenRequest.hmac = NetworkUtils.buildHMAC(tokenRequest.getMessage(), sharedKey);
            } catch (Exception ex) {
                LogUtil.e("ProvisioningUtils", "Error building HMAC", ex);
            }

            String url = Config.getHostAddress(context) + "api/auth/requestToken";
            String request = gson.toJson(tokenRequest);

            try {
                String result = webCoreApi.executePost(url, request);
                t = gson.fromJson(result, ApiToken.class);
                retryDelayMillis = 0;
            } catch (HandlerException.UnauthorizedException e) {
                // A rejected request yields a token whose deviceToken is empty rather than a null
                // token, and the back-off window is left unchanged.
                t = new ApiToken();
                t.deviceToken = "";
            }
            catch (IOException ex) {
                LogUtil.e("ProvisioningUtils", "TokenRequest resulted in an error.", ex);

                if (retryDelayMillis == 0) {
                    retryDelayMillis = TimeUnit.SECONDS.toMillis(2);
                } else {
                    retryDelayMillis = retryDelayMillis * 2;
                }
            }
            // Recorded after every attempt, successful or not.
            lastTokenRequestTime = now;
        }

        return t;
    }

    public static String retrieveApiKey(Context context, NetworkUtils networkUtils, String deviceIdentifier) {
        String deviceIdentifierEncoded;
        try {
            // Encoding keeps an identifier with reserved characters intact as one query value.
            deviceIdentifierEncoded = URLEncoder.encode(deviceIdentifier, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("ProvisioningUtils", e);
            return null;
        }
        String url = Config.getHostAddress(context) + "api/setup/key?deviceIdentifier=" + deviceIdentifierEncoded;

        CoreApplication app = CoreApplication.getsInstance();
        Api requestApi = new Api(app.getApplicationContext());

        try {
            String userAgent = NetworkUtils.buildUserAgent(context);
            // execute() runs the Retrofit call synchronously, so this method must be called off
            // the main thread. Any exception, including one from a missing body, is logged and
            // results in null.
            retrofit2.Response<ApiKey> response = requestApi.getService().getApiKeyResponse(url, userAgent).execute();
            ApiKey apiKeyResponse = response.body();

            return apiKeyResponse.key;
        } catch (Exception e) {
            LogUtil.e("ProvisioningUtils", e);
        }


        return null;
    }

    /**
     * Only builds the intent; the caller must start it. NEW_TASK allows starting it from a
     * non-Activity context, and the optional finish intent travels as an extra.
     */
    public static Intent startProvisioningFlow(Context context, Intent finishIntent) {
        LogUtil.i("ProvisioningUtils", "startProvisioningFlow()");
        Device.setGoogleBypass(false);
        Intent authIntent =  new Intent(context, AuthenticatorActivity.class);

        authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (finishIntent != null) {
            authIntent.putExtra("com.dalrolio.android.emobile.FINISH_INTENT", finishIntent);
        }

        return authIntent;
    }

    /**
     * The account name is the device identifier followed by a fixed domain suffix.
     */
    public static String getDeviceAccountName() {
        return String.format("%s@company.example", Device.getDeviceIdentifier());
    }

    public static Account getAccount() {
        return new Account(getDeviceAccountName(), ACCOUNT_TYPE);
    }

    /**
     * Refreshes the API token on a background thread. Then, on the main thread, it cancels any
     * queued sync for the device account and starts an upload. It expects exactly one NetworkUtils
     * argument; otherwise nothing is refreshed or uploaded.
     */
    public static class AsyncTokenRequest extends AsyncTask<NetworkUtils, Void, Context> {

        @Override
        public Context doInBackground(NetworkUtils... networkUtils) {
            if (networkUtils != null && networkUtils.length == 1) {
                try {
                    networkUtils[0].retrieveNewToken(true);
                } catch (IOException ex) {
                    // A failed refresh is only logged. The context is still returned, so the
                    // upload below still runs.
                    LogUtil.e("ProvisioningUtils", ex);
                }

                return CoreApplication.getsInstance().getApplicationContext();
            }
            return null;
        }

        @Override
        public void onPostExecute(Context context) {
            if (context != null) {
                Account account = getAccount();
                if (account != null) {
                    // Cancel any queued sync for the account.
                    ContentResolver.cancelSync(account, ACCOUNT_TYPE);
                }
                // Now trigger a sync that will attempt to upload the data.
                CoreApplication.sSyncHelper.performUpload(null, false, context);
            }
        }
    }
}
