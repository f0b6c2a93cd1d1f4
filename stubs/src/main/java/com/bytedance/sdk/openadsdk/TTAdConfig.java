package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance ad SDK's config (not served): the values the project sets, kept as
 * given.
 */
public class TTAdConfig {
    String appId;
    String appName;
    boolean debug;
    boolean useMediation;
    TTCustomController customController;

    private TTAdConfig() {
    }

    public void setCustomController(TTCustomController customController) {
        this.customController = customController;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public Builder customController(TTCustomController customController) {
            config.customController = customController;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
