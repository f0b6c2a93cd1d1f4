package com.bytedance.sdk.openadsdk.mediation;

/**
 * Stand-in for the ByteDance mediation SDK's constants (not served).
 */
public class MediationConstant {

    private MediationConstant() {
    }

    public enum AdIsReadyStatus {
        AD_IS_READY,
        AD_IS_NOT_READY
    }
}
