package com.bytedance.sdk.openadsdk.mediation.custom;

/**
 * Stand-in for the ByteDance mediation SDK's init config of a custom ad network (not served).
 */
public class MediationCustomInitConfig {
    private final String appId;

    public MediationCustomInitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
