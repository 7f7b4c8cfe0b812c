// Stand-in for the LaunchDarkly Android client SDK's LDConfig (com.launchdarkly:launchdarkly-android-client-sdk,
// not served). Holds the mobile key the app configures; the stand-in client contacts no flag server.
package com.launchdarkly.sdk.android;

public final class LDConfig {
    private final String mobileKey;
    private final Builder.AutoEnvAttributes autoEnvAttributes;

    private LDConfig(Builder builder) {
        this.mobileKey = builder.mobileKey;
        this.autoEnvAttributes = builder.autoEnvAttributes;
    }

    public static final class Builder {
        /** Whether the SDK adds the device's own attributes to the contexts it evaluates. */
        public enum AutoEnvAttributes {
            Enabled,
            Disabled
        }

        private final AutoEnvAttributes autoEnvAttributes;
        private String mobileKey;

        public Builder(AutoEnvAttributes autoEnvAttributes) {
            this.autoEnvAttributes = autoEnvAttributes;
        }

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public LDConfig build() {
            return new LDConfig(this);
        }
    }
}
