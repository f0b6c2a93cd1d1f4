/*
 * Adapts RewardVideoAD to the mediation reward-video loader. load spawns a thread that reads the
 * network slot id, builds a RewardVideoAD whose listener turns each SDK event into the matching
 * base-class call, and starts loading. The ad object is kept in rewardVideoAD, which
 * isReadyCondition and showAd read, so both depend on load having created it. The listener's
 * loaded flag decides whether an error counts as a load failure or a playback error.
 */
package com.fendatro.media.csj.adn;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.fendatro.media.utils.Log;

import java.util.Map;

/**
 * Reward video adapter for the GDT SDK
 */
public class GDTCustomRewardLoader extends MediationCustomRewardVideoLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written on the load thread and read by isReadyCondition and showAd; each call to load
     * replaces it with a new ad object.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Readiness follows the SDK's own validity check, so an ad that the SDK no longer treats as
     * valid reports not ready even after a successful load.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        //Ad readiness
        if (rewardVideoAD.isValid()) {
            Log.i("GDTCustomRewordLoader isReadyCondition valid");
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        Log.i("GDTCustomRewordLoader isReadyCondition not valid");
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String posId;
                try {
                    // If reading the slot id throws, load ends with code -1 and no ad object is
                    // built.
                    posId = mediationCustomServiceConfig.getADNNetworkSlotId();
                } catch (Exception e) {
                    callLoadFail(-1, "get gdt posId fail");
                    return;
                }
                // A new listener is built for each load, so its loaded flag starts false for every
                // ad.
                rewardVideoAD = new RewardVideoAD(context, posId, new RewardVideoADListener() {
                    // Per-listener flag, false until onADLoad runs.
                    private boolean loaded;

                    @Override
                    public void onADLoad() {
                        //The loading is successful. rewardVideoAD.showAD() can be used
                        loaded = true;
                        callLoadSuccess();
                        Log.i("GDTCustomRewordLoader onADLoad");
                    }

                    @Override
                    public void onVideoCached() {
                        //缓存视频成功/贴片广告的视频下载成功回调
                        callAdVideoCache();
                        Log.i("GDTCustomRewordLoader onVideoCached");

                    }

                    @Override
                    public void onADShow() {
                        //ad exposure
                        callRewardVideoAdShow();
                        Log.i("GDTCustomRewordLoader onADShow");
                    }

                    // Exposure is only logged; the mediation show callback is sent from onADShow.
                    @Override
                    public void onADExpose() {
                        Log.i("GDTCustomRewordLoader onADExpose");

                    }

                    // The reward is always reported as verified, with amount 0, no name and no
                    // custom data, whatever the info map holds.
                    @Override
                    public void onReward(Map<String, Object> info) {
                        //rewarding explicitly
                        callRewardVideoRewardVerify(new MediationRewardItem() {
                            @Override
                            public float getAmount() {
                                return 0;
                            }

                            @Override
                            public String getRewardName() {
                                return null;
                            }

                            @Override
                            public boolean rewardVerify() {
                                return true;
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                return null;
                            }
                        });

                    }

                    @Override
                    public void onADClick() {
                        //ad click
                        callRewardVideoAdClick();
                        Log.i("GDTCustomRewordLoader onADClick");
                    }

                    @Override
                    public void onVideoComplete() {
                        //The video playback is complete
                        callRewardVideoComplete();
                        Log.i("GDTCustomRewordLoader onVideoComplete");
                    }

                    @Override
                    public void onADClose() {
                        //ad close
                        callRewardVideoAdClosed();
                        Log.i("GDTCustomRewordLoader onADClose");
                    }

                    // Errors before onADLoad go through callLoadFail; errors after it go through
                    // callRewardVideoError.
                    @Override
                    public void onError(AdError adError) {
                        //load and play errors
                        if (!loaded) {
                            callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                        } else {
                            callRewardVideoError();
                        }
                        Log.i("GDTCustomRewordLoader onError:" + adError.getErrorCode() + ", " + adError.getErrorMsg());
                    }
                });
                // The listener is passed in the constructor, so it is attached before loading
                // starts and receives every callback of this load.
                rewardVideoAD.loadAD();
            }

        }).start();

    }

    /**
     * Plays at most once per loaded ad: if the SDK says the ad was already shown or is no longer
     * valid, only a log line is written and no mediation callback follows.
     */
    @Override
    public void showAd(Activity activity) {
        if (!rewardVideoAD.hasShown()) {
            //Only show an ad that is still valid
            if (rewardVideoAD.isValid()) {
                Log.i("GDTCustomRewordLoader showAd");
                rewardVideoAD.showAD();
            }else {
                Log.i("GDTCustomRewordLoader showAd not valid");
            }
        }else {
            Log.i("GDTCustomRewordLoader showAd has shown");
        }
    }
}
