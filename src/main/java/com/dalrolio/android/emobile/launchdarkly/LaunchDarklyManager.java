/*
 * Wraps the LaunchDarkly Android client in static state that is shared across the app. init builds
 * a multi-context from an application context and a device context, then starts the shared client.
 * updateContext later re-identifies the client with an added organization context. The static
 * isFeatureEnabled methods read boolean flags from the client. updateContext uses client directly,
 * so init must run first, while the flag readers return the default until client is set.
 */
package com.dalrolio.android.emobile.launchdarkly;

import android.app.Application;

import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.util.LogUtil;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.LDClient;
import com.launchdarkly.sdk.android.LDConfig;

public class LaunchDarklyManager {

    /**
     * Assigned in init and read by every static method here.
     */
    public static LDClient client;
    public static LaunchDarklyManager instance;

    public static LaunchDarklyManager getInstance() {
        if (instance == null) {
            instance = new LaunchDarklyManager();
        }
        return instance;
    }

    /**
     * Throws rather than returning null, so code that may run before init should use
     * isFeatureEnabled, which checks first.
     */
    public static LDClient getLDClient() {
        if (client == null) {
            throw new IllegalStateException("LDClient is not initialized");
        }
        return client;
    }

    public static boolean isFeatureEnabled(String key) {
        return isFeatureEnabled(key, false);
    }

    /**
     * Rebuilt on each call, taking the device id from Device.getDeviceIdentifier at that moment.
     */
    public final LDContext buildLDContext() {
        LDContext appContext = LDContext.builder("application-key-123abc")
                .kind("application")
                .set("build-type", "release")
                .set("release-type", "prod")
                .build();

        LDContext deviceContext = LDContext.builder("device-key-emobile")
                .kind("device")
                .set("device-id", Device.getDeviceIdentifier())
                .build();

        return LDContext.createMulti(appContext, deviceContext);
    }

    public void init(Application application) {
        LDConfig config = new LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
                .mobileKey("YOUR_LAUNCHDARKLY_MOBILE_KEY")
                .build();

        LDContext context = buildLDContext();
        // A start wait of 0 makes init return without waiting for flag values to arrive.
        client = LDClient.init(application, config, context, 0);
    }

    public void updateContext(final String clientId, final String companyName) {
        // A null, "0" or "1" client id is skipped, so the client keeps its application-and-device
        // context.
        if (clientId != null && !clientId.equals("0") && !clientId.equals("1")) {
            LDContext organizationContext = LDContext.builder("organization-key-emobile")
                    .kind("organization")
                    .set("client-id", clientId)
                    .set("company-name", companyName)
                    .build();

            LDContext context = buildLDContext();

            // Adds the organization context to the application and device contexts, so flags can
            // be evaluated against all three.
            LDContext updatedContext = LDContext.createMulti(context, organizationContext);
            client.identify(updatedContext);
        }
    }

    /**
     * Logs and returns defaultValue when there is no client, instead of the exception getLDClient
     * would throw.
     */
    public static boolean isFeatureEnabled(String key, boolean defaultValue) {
        if (client == null) {
            LogUtil.e("LaunchDarklyManager", "LDClient is not initialized");
            return defaultValue;
        }

        return LaunchDarklyManager.getLDClient().boolVariation(key, defaultValue);
    }
}
