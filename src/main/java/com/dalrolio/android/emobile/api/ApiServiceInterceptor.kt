package com.dalrolio.android.emobile.api

import com.dalrolio.android.emobile.io.model.Device
import com.dalrolio.android.emobile.launchdarkly.LaunchDarklyManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor to include headers in all API calls
 *
 * Headers needed:
 *      App Name set to eMobile
 *      Session token
 *      Device id
 */
object ApiServiceInterceptor : Interceptor {

    // TODO -> set App logic in a better way.
    var eBridgeEnabled: Boolean = false
    /**
     * Null until a login or a restored session sets it. While it is null, the header is sent with
     * an empty value.
     */
    var sessionToken: String? = null

    /**
     * @param Interceptor.Chain chain consisting of the Interceptors to complete the request
     * @return The final Response for the OkHttp third party library
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()

        // Headers are added only while this flag is on, and the flag defaults to off. Otherwise
        // the request goes out unchanged.
        if (LaunchDarklyManager.isFeatureEnabled("eMobile.UseEBridge", false)) {
            request = request.newBuilder()
                .header(APP_NAME_LABEL, APPLICATION_NAME_LABEL)
                .header(SESSION_TOKEN_LABEL, sessionToken ?: "")
                .header(DEVICE_ID_LABEL, Device.getDeviceIdentifier())
                .build()
        }

        return chain.proceed(request)
    }

    // The session token header key.
    private const val SESSION_TOKEN_LABEL = "X-Belberix-Token"
    // The App license name value.
    private const val APPLICATION_NAME_LABEL = "eMobile"
    // The License header key.
    private const val APP_NAME_LABEL = "X-Belberix-App"
    // The device id header key.
    private const val DEVICE_ID_LABEL = "device-id"
}
