/*
 * Immutable crash settings made through a Builder; build copies the builder's values, so later
 * builder calls do not change a config already built.
 */
package com.renreria.crash;

/**
 * 崩溃库的配置：是否输出日志、平台编号（上报时的 platform_id）、SDK 版本
 */
public class CrashConfig {

    private final boolean showLog;
    /**
     * The platform number returned by ZDCrash.getPlatform, which gives 0 while no config exists.
     */
    private final int platform;
    private final String sdkVersion;

    private CrashConfig(Builder builder) {
        this.showLog = builder.showLog;
        this.platform = builder.platform;
        this.sdkVersion = builder.sdkVersion;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public int getPlatform() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public static class Builder {

        private boolean showLog;
        private int platform;
        /**
         * Defaults are showLog false, platform 0 and an empty version, so a version never set
         * reads "" rather than null.
         */
        private String sdkVersion = "";

        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public CrashConfig build() {
            return new CrashConfig(this);
        }
    }
}
