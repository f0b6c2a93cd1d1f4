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
 * (not served). The mediation stand-in (TTAdNative) creates one by the class name that the ad
 * configuration gives a slot, and binds itself to it ({@link #bind}, the stand-in's own); each
 * call* report of the network is logged and passed on to it. The bidding type is 0 (server
 * bidding: the price is the one the configuration gives the slot).
 */
public abstract class MediationCustomRewardVideoLoader {
    private static final String TAG = "MediationCustom";

    /** The mediation side that hears the network's reports. */
    public interface Events {
        void onEvent(String event, Object value);
    }

    private Events events;

    public void bind(Events events) {
        this.events = events;
    }

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public int getBiddingType() {
        return 0;
    }

    public void callLoadSuccess() {
        report("load success", null);
    }

    public void callLoadSuccess(double ecpm) {
        report("load success", ecpm);
    }

    public void callLoadFail(int code, String msg) {
        report("load fail", code + " " + msg);
    }

    public void callAdVideoCache() {
        report("video cached", null);
    }

    public void callRewardVideoAdShow() {
        report("show", null);
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        report("reward verify", item != null && item.rewardVerify());
    }

    public void callRewardVideoAdClick() {
        report("click", null);
    }

    public void callRewardVideoComplete() {
        report("complete", null);
    }

    public void callRewardVideoAdClosed() {
        report("closed", null);
    }

    public void callRewardVideoError() {
        report("error", null);
    }

    public void callRewardVideoSkippedVideo() {
        report("skipped", null);
    }

    private void report(String event, Object value) {
        Log.i(TAG, getClass().getName() + " " + event + (value == null ? "" : " " + value));
        if (events != null) {
            events.onEvent(event, value);
        }
    }
}
