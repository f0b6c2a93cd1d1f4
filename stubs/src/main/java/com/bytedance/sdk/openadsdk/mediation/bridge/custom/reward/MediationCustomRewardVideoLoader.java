package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

/**
 * Stand-in for the ByteDance mediation SDK's base of a custom ad network's reward video loader
 * (not served). No mediation backend is here to configure a custom network, so nothing creates
 * one; each call* report of the network is logged, as there is no mediation layer to pass it to.
 * The bidding type is 0 (server bidding).
 */
public abstract class MediationCustomRewardVideoLoader {
    private static final String TAG = "MediationCustom";

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess() {
        report("load success");
    }

    public void callLoadSuccess(double ecpm) {
        report("load success, ecpm " + ecpm);
    }

    public void callLoadFail(int code, String msg) {
        report("load fail " + code + " " + msg);
    }

    public void callAdVideoCache() {
        report("video cached");
    }

    public void callRewardVideoAdShow() {
        report("show");
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        report("reward verify " + (item == null ? null : item.rewardVerify()));
    }

    public void callRewardVideoAdClick() {
        report("click");
    }

    public void callRewardVideoComplete() {
        report("complete");
    }

    public void callRewardVideoAdClosed() {
        report("closed");
    }

    public void callRewardVideoError() {
        report("error");
    }

    public void callRewardVideoSkippedVideo() {
        report("skipped");
    }

    private void report(String event) {
        Log.i(TAG, getClass().getName() + " " + event);
    }
}
