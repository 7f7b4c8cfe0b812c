/*
 * Requests an access token from the host's obc-token endpoint and stores the returned access token
 * through CoreUtils. The request is signed with an HMAC over the credential token joined to a
 * timestamp. pullObcToken only wraps the synchronous fetch in a Callable, so the network call
 * happens when the caller invokes it, on whatever thread does so.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.TokenRequest;
import com.dalrolio.android.emobile.webcore.models.TokenResponse;

import java.util.concurrent.Callable;

import retrofit2.Response;

public class TokenUtils {
    public static final String TAG = "TokenUtilities";

    public static Callable<TokenResponse> pullObcToken(Api api, Context ctx) {
        LogUtil.d(TAG, "pullObcToken: ");

        return () -> fetchObcToken(api, ctx);
    }


    public static TokenResponse fetchObcToken(Api api, Context ctx) throws Exception {
        String ts = NetworkUtils.getJSONDate(null);
        NetworkUtils.ApiCredentials c = Config.getApiCredentials();
        String hmac = "";

        try {
            // If signing fails, the error is logged and the request is still sent, with an empty
            // hmac.
            hmac = NetworkUtils.buildHMAC(c.token + ts, c.pKey);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getLocalizedMessage(), e);
        }

        String url = Config.getHostAddress() + "api/obc-token";

        TokenResponse tr = null;
        try {
            TokenRequest tokenRequest = new TokenRequest();
            tokenRequest.uniqueId = c.token;
            tokenRequest.hmac = hmac;
            tokenRequest.timestamp = ts;

            // Retrofit's execute() is synchronous and blocks the calling thread until the response
            // arrives.
            Response<TokenResponse> response = api.getService().pullObcToken(url, tokenRequest).execute();

             if (response.isSuccessful()) {
                 tr = response.body();
                 // The token is stored before it is returned, so later readers of CoreUtils see it
                 // even if the caller ignores the result.
                 CoreUtils.setObcToken(ctx, tr.access_token);
             }

            LogUtil.i(TAG, "pullObcToken: token " + tr.toString());
        }
        catch (Exception e) {
            LogUtil.e(TAG, "pullObcToken: " + e, null);
        }

        // Callers get null rather than an exception when the request fails, the response is not
        // successful, or the body is missing.
        return tr;
    }

    }
