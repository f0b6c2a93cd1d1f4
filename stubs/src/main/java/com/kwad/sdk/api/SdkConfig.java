package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's config (not served): the values the project sets, kept as
 * given.
 */
public class SdkConfig {
    public String appId;
    /**
     * No builder method here sets this field, so it stays null. The real builder takes the
     * controller through its own setter.
     */
    public KsCustomController ksCustomController;

    private SdkConfig() {
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
