package com.bytedance.sdk.openadsdk.mediation.custom;

import java.util.Map;

/**
 * Stand-in for the ByteDance mediation SDK's reward of a custom ad network (not served).
 */
public interface MediationRewardItem {

    float getAmount();

    String getRewardName();

    boolean rewardVerify();

    Map<String, Object> getCustomData();
}
