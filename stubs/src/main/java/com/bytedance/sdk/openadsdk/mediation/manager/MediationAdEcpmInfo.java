package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the ByteDance mediation SDK's price of a shown ad (not served). The stand-in shows
 * no ads, so nothing implements it.
 */
public interface MediationAdEcpmInfo {

    String getSlotId();

    String getLevelTag();

    String getEcpm();

    int getReqBiddingType();

    String getRequestId();
}
