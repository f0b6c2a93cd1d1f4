package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the ByteDance mediation SDK's price of a shown ad (not served); MediationRewardVideo
 * gives its own.
 */
public interface MediationAdEcpmInfo {

    String getSlotId();

    String getLevelTag();

    String getEcpm();

    int getReqBiddingType();

    String getRequestId();
}
