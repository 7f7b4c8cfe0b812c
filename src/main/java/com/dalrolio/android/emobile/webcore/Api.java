/*
 * Builds a Retrofit-backed WebcoreService against the host address that Config reads for the given
 * context, with Gson converting JSON bodies. Each constructor assembles an OkHttpClient with two
 * interceptors: a network interceptor that adds a "Connection: close" header, and the shared
 * ApiServiceInterceptor as an application interceptor. The generated service is then exposed
 * through the public field and getService. The two-argument constructor differs only in using the
 * caller's timeout, in seconds, for both the read and connect limits, instead of 120 and 30.
 */
package com.dalrolio.android.emobile.webcore;

import android.content.Context;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.ApiServiceInterceptor;
import com.dalrolio.android.emobile.util.CoreUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    public final WebcoreService service;

    public Api(CoreApplication application) {
        this(application.getApplicationContext());
    }

    public Api(Context context) {
        // OkHttp runs network interceptors once per request actually sent, including redirects and
        // retries, while the application interceptor runs once per call.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor((chain) -> addConnectionCloseHeader(chain))
                .addInterceptor(ApiServiceInterceptor.INSTANCE)
                .build();

        // Retrofit resolves the fixed paths and relative @Url arguments of WebcoreService against
        // this base address, and an absolute @Url replaces it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.getHostAddress(context))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        service = retrofit.create(WebcoreService.class);
    }

    /**
     * In OkHttp a timeout of 0 means no limit, and here that applies to both reading and
     * connecting.
     */
    public Api(Context context, int timeout) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .addNetworkInterceptor((chain) -> addCloseHeaderWithTimeout(chain))
                .addInterceptor(ApiServiceInterceptor.INSTANCE)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.getHostAddress(context))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        service = retrofit.create(WebcoreService.class);
    }

    /**
     * With this header the connection is not kept for reuse once the response ends, so each
     * request opens a new connection.
     */
    public static Response addConnectionCloseHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .addHeader("Connection", "close");
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    /**
     * Adds the same header as addConnectionCloseHeader; the timeout itself lives on the client,
     * not in this interceptor.
     */
    public static Response addCloseHeaderWithTimeout(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .addHeader("Connection", "close");
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    /**
     * Reads the token through CoreUtils and does not touch the service field.
     */
    public String getApiToken(Context context) {
        return CoreUtils.getApiToken(context);
    }

    public String getHostAddress(Context context) {
        return Config.getHostAddress(context);
    }

    public WebcoreService getService() {
        return service;
    }
}
