/*
 * Adapts KsRewardVideoAd to the mediation reward-video loader. load parses the numeric slot id on
 * a background thread, asks the SDK's load manager for reward videos and keeps the first one in
 * mKsRewardVideoAd. It reports success with or without a price, depending on the bidding type. The
 * same callback then attaches a listener that turns the SDK's play, click, close, skip and reward
 * events into base-class calls. isReadyCondition and showAd both work on the stored ad, so they
 * depend on a finished load.
 */
package com.fendatro.media.csj.adn;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.fendatro.media.utils.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Reward video adapter for the Kuaishou SDK
 */
public class KsCustomRewardLoader extends MediationCustomRewardVideoLoader {
    /**
     * Written in the SDK's load callback, then read from the executor thread in isReadyCondition
     * and from showAd; each successful load replaces it.
     */
    private KsRewardVideoAd mKsRewardVideoAd;

    /**
     * Each call creates its own single-thread executor and blocks the caller for at most 500 ms.
     * The task returns ready only for a non-null ad that the SDK reports as enabled.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Callable<MediationConstant.AdIsReadyStatus> callable = new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mKsRewardVideoAd != null && mKsRewardVideoAd.isAdEnable()){
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        };
        //提交任务
        Future<MediationConstant.AdIsReadyStatus> future = executor.submit(callable);
        //最多等待500毫秒获取任务执行结果，超时或出错则视为未就绪
        try {
            MediationConstant.AdIsReadyStatus result = future.get(500, TimeUnit.MILLISECONDS); // 超时为500毫秒
            if (result != null) {
                //返回广告是否本地适合播放
                return result;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            // A timeout, an interruption or a task failure is only printed, then falls through to
            // the not-ready result below.
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;



    }



    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        // All loading runs off the calling thread; when the SDK has no load manager, the thread
        // ends without any load callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null != KsAdSDK.getLoadManager()) {
                    long posId;
                    try {
                        // The slot id must parse as a decimal long, for example "1234567" becomes
                        // 1234567L; anything that throws ends the load with code -1.
                        posId = Long.parseLong(mediationCustomServiceConfig.getADNNetworkSlotId());
                    } catch (Exception e) {
                        //posId为空,或者非法（包含字符串）
                        callLoadFail(-1, "fail");
                        return;
                    }
                    KsScene scene = new KsScene.Builder(posId)
                            .build();

                    KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            callLoadFail(code, msg);//加载出错时调用
                            Log.i("KsCustomRewordLoader onError:"+code+", "+msg);

                        }

                        @Override
                        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                            Log.i("KsCustomRewordLoader onRewardVideoAdLoad:"+list);

                            // Only the first ad of a non-empty list is used; a null or empty list
                            // ends the load with code -2.
                            if (null != list && list.size() > 0) {
                                mKsRewardVideoAd = list.get(0);
                                if (isClientBidding()) {
                                    //client bidding
                                    double ecpm = mKsRewardVideoAd.getECPM();
                                    // A negative ECPM is clamped to 0 before it is passed as the
                                    // bid price, for example -1.0 becomes 0.0.
                                    if (ecpm < 0) {
                                        ecpm = 0;
                                    }
                                    //Pass in the price of the third party
                                    callLoadSuccess(ecpm);
                                } else {
                                    //server bidding
                                    callLoadSuccess();
                                }
                                // The listener is attached after success is reported. It maps play
                                // start to show, play end to complete, page dismiss to closed and
                                // skip to skipped.
                                mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        //ad click
                                        callRewardVideoAdClick();
                                    }

                                    @Override
                                    public void onPageDismiss() {
                                        //ad close
                                        callRewardVideoAdClosed();

                                    }

                                    // A play error is forwarded as a reward-video error; code and
                                    // extra go only to the log.
                                    @Override
                                    public void onVideoPlayError(int code, int extra) {
                                        //ad video play error
                                        callRewardVideoError();
                                        Log.i("KsCustomRewordLoader onVideoPlayError:"+code+", "+extra);


                                    }

                                    @Override
                                    public void onVideoPlayEnd() {
                                        callRewardVideoComplete();


                                    }

                                    @Override
                                    public void onVideoPlayStart() {
                                        //ad video play start
                                        callRewardVideoAdShow();


                                    }

                                    @Override
                                    public void onRewardVerify() {
                                        // Reward values come from the request's mediation slot.
                                        // For example, a slot with amount 10 and name coins yields
                                        // an item of 10 and coins, while a missing slot or
                                        // mediation slot gives 0 and an empty name.
                                        float rewardAmount = adSlot != null && adSlot.getMediationAdSlot() != null ?
                                                adSlot.getMediationAdSlot().getRewardAmount() : 0;
                                        final String rewardName = adSlot != null && adSlot.getMediationAdSlot() != null ?
                                                adSlot.getMediationAdSlot().getRewardName() : "";
                                        final float finalRewardAmount = rewardAmount;
                                        callRewardVideoRewardVerify(new MediationRewardItem() {
                                            @Override
                                            public float getAmount() {
                                                return finalRewardAmount;
                                            }

                                            @Override
                                            public String getRewardName() {
                                                return rewardName;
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

                                    // The played duration is not passed on; only the skip event
                                    // itself is forwarded.
                                    @Override
                                    public void onVideoSkipToEnd(long playDuration) {
                                        callRewardVideoSkippedVideo();


                                    }

                                    // Step-wise and extra reward events are received but not
                                    // forwarded.
                                    @Override
                                    public void onRewardStepVerify(int currentStep, int totalStep) {
                                    }

                                    @Override
                                    public void onExtraRewardVerify(int rewardType) {

                                    }
                                });
                            } else {
                                callLoadFail(-2, "no data");
                            }
                        }

                        @Override
                        public void onRewardVideoResult(List<KsRewardVideoAd> list) {

                        }
                    });
                }

            }

        }).start();

    }

    //Determine if you are using client price bidding, return true
    public boolean isClientBidding() {
        // Only a bidding type of exactly 1 counts as client bidding; any other value takes the
        // server path, which reports success without a price.
        return (getBiddingType() == 1);
    }

    /**
     * Shows the stored ad with a null play config; mKsRewardVideoAd must already be set by a
     * successful load.
     */
    public void showAd(Activity activity) {
        mKsRewardVideoAd.showRewardVideoAd(activity, null);
        Log.i("KsCustomRewordLoader showAd");
    }
}
