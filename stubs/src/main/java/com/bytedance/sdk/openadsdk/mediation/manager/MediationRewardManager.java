package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

/**
 * Stand-in for the ByteDance mediation SDK's manager of a loaded reward video (not served);
 * MediationRewardVideo is the stand-in's own.
 */
public interface MediationRewardManager {

    MediationAdEcpmInfo getShowEcpm();

    void destroy();

    List<MediationAdLoadInfo> getAdLoadInfo();

    boolean isReady();
}
