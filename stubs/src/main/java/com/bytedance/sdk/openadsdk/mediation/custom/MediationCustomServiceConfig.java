package com.bytedance.sdk.openadsdk.mediation.custom;

/**
 * Stand-in for the ByteDance mediation SDK's load config of a custom ad network (not served).
 */
public class MediationCustomServiceConfig {
    private final String adnNetworkSlotId;

    public MediationCustomServiceConfig(String adnNetworkSlotId) {
        this.adnNetworkSlotId = adnNetworkSlotId;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }
}
