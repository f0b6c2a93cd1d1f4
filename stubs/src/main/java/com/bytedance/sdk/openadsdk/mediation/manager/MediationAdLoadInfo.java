package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the ByteDance mediation SDK's per-network load result (not served);
 * MediationRewardVideo gives its own.
 */
public interface MediationAdLoadInfo {

    String getMediationRit();

    String getAdnName();

    String getAdType();

    int getErrCode();

    String getErrMsg();
}
