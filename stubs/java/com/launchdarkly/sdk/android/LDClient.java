// Stand-in for the LaunchDarkly Android client SDK's LDClient (com.launchdarkly:launchdarkly-android-client-sdk,
// not served). A feature-flag client with no flag server behind it: every flag answers the caller's default,
// unless a run or test has given it a value with setFlag, as the flag server would.
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LDClient {
    private static final Map<String, Object> FLAGS = new ConcurrentHashMap<>();

    private final LDConfig config;
    private volatile LDContext context;

    private LDClient(LDConfig config, LDContext context) {
        this.config = config;
        this.context = context;
    }

    /** Starts the client for the given context; with no flag server there is nothing to wait for. */
    public static LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        return new LDClient(config, context);
    }

    /** Sets the value a flag answers from now on, as the flag server would serve it (runs and tests only). */
    public static void setFlag(String key, Object value) {
        FLAGS.put(key, value);
    }

    /** Drops every value set with setFlag, so each flag answers its default again (runs and tests only). */
    public static void clearFlags() {
        FLAGS.clear();
    }

    public boolean boolVariation(String key, boolean defaultValue) {
        Object value = FLAGS.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** Switches the client to another context; flags set with setFlag apply to every context. */
    public void identify(LDContext context) {
        this.context = context;
    }
}
