// Plain stand-in for the ad SDK (com.bytedance.sdk.openadsdk): init succeeds, every ad load answers "no ad".
package com.bytedance.sdk.openadsdk;

/** The settings are accepted and not used. */
public final class TTAdConfig {
    private TTAdConfig() {
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
