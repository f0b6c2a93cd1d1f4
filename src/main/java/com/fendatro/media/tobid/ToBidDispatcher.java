package com.fendatro.media.tobid;

import android.app.Activity;

import com.fendatro.advert.common.callback.AdDataListener;
import com.fendatro.advert.common.callback.AdLoadListener;
import com.fendatro.advert.common.callback.AdShowListener;
import com.fendatro.advert.common.code.Status.AdShowCode;
import com.fendatro.advert.common.code.Status.AdShowMessage;
import com.fendatro.advert.common.code.Status.AdShowResult;
import com.fendatro.advert.common.data.AdIdBean;
import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.data.AppParamsHolder;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.sdk.AppInfo;
import com.fendatro.advert.common.util.MD5;
import com.fendatro.advert.core.AdParamsMaker;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.advert.data.source.advert.Contract;
import com.fendatro.media.PartnerAdDispatcher;
import com.fendatro.media.WzAdwords;
import com.fendatro.media.constant.Platform;
import com.fendatro.media.utils.Log;
import com.windmill.sdk.WindMillAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * ToBid 广告分发(TopOnDispatcher 在它之上, 只换掉 load 这一步的平台 SDK)。只有该平台 SDK 在 classpath 上时才会被创建(ThirdAdSupport)。
 * 比价: 每个广告位都向平台加载一条激励视频, 全部回来后出价(ecpm)最高的成为 showedAdParam; 一条都没加载到就走加载失败(兜底)。
 * 展示: 播放胜出的那条, 关闭时按平台的奖励和 had_reward 回调展示成功。
 */
public class ToBidDispatcher implements PartnerAdDispatcher {

    private static ToBidDispatcher instance;
    private final String platform;
    private final String name;
    private AdDataListener adDataListener;
    private AdLoadListener adLoadListener;
    private AdShowListener adShowListener;
    private String ad_life_id = "";
    /** 本轮比价加载到的广告 */
    private final Map<WzAdParams, PartnerAd> loadedAds = new HashMap<>();

    /** 平台加载到的一条激励视频 */
    protected interface PartnerAd {
        float getPrice();

        void show(Activity activity, Played played);
    }

    protected interface Loaded {
        void onLoaded(PartnerAd ad);

        void onFailed(String code, String msg);
    }

    protected interface Played {
        void onStart();

        void onEnd();

        void onReward(boolean verified);

        void onClose();
    }

    public static ToBidDispatcher getInstance() {
        if (instance == null) {
            instance = new ToBidDispatcher(Platform.tobid, "ToBid");
        }
        return instance;
    }

    protected ToBidDispatcher(String platform, String name) {
        this.platform = platform;
        this.name = name;
    }

    /** 向平台加载一条激励视频, code_id 为平台的广告位 id */
    protected void load(Activity activity, WzAdParams wzAdParams, final Loaded loaded) {
        final Played[] played = new Played[1];
        WindMillAd.sharedAds().loadRewardAd(wzAdParams.getCodeId(), new WindMillAd.RewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(final WindMillAd.RewardAd ad) {
                loaded.onLoaded(new PartnerAd() {
                    @Override
                    public float getPrice() {
                        return Float.parseFloat(ad.getEcpm());
                    }

                    @Override
                    public void show(Activity activity, Played listener) {
                        played[0] = listener;
                        ad.show(activity);
                    }
                });
            }

            @Override
            public void onVideoAdLoadError(int code, String msg) {
                loaded.onFailed(String.valueOf(code), msg);
            }

            @Override
            public void onVideoAdPlayStart(WindMillAd.RewardAd ad) {
                played[0].onStart();
            }

            @Override
            public void onVideoAdPlayEnd(WindMillAd.RewardAd ad) {
                played[0].onEnd();
            }

            @Override
            public void onVideoRewarded(WindMillAd.RewardAd ad, boolean verified) {
                played[0].onReward(verified);
            }

            @Override
            public void onVideoAdClosed(WindMillAd.RewardAd ad) {
                played[0].onClose();
            }
        });
    }

    @Override
    public void comparePrice(Activity activity, final List<WzAdParams> paramsList, final String ad_life_id) {
        Log.i(platform + " comparePrice");
        this.ad_life_id = ad_life_id;
        loadedAds.clear();
        final int[] answered = {0};
        for (final WzAdParams wzAdParams : paramsList) {
            load(activity, wzAdParams, new Loaded() {
                @Override
                public void onLoaded(PartnerAd ad) {
                    loadedAds.put(wzAdParams, ad);
                    report(wzAdParams, AdShowResult.SUCCESS, AdShowCode.AD_LOAD_SUCCESS_CODE, name + "广告加载成功, ecpm " + ad.getPrice());
                    done();
                }

                @Override
                public void onFailed(String code, String msg) {
                    report(wzAdParams, AdShowResult.FAIL, code, msg);
                    done();
                }

                private void done() {
                    if (++answered[0] == paramsList.size()) {
                        pickMaxPrice(paramsList);
                    }
                }
            });
        }
    }

    /** 全部回来后, 出价最高的成为 showedAdParam */
    private void pickMaxPrice(List<WzAdParams> paramsList) {
        AdParamsHolder adParamsHolder = WzAdwords.getInstance().getAdParamsHolder();
        WzAdParams best = null;
        for (WzAdParams wzAdParams : paramsList) {
            PartnerAd ad = loadedAds.get(wzAdParams);
            if (ad != null && (best == null || ad.getPrice() > loadedAds.get(best).getPrice())) {
                best = wzAdParams;
            }
        }
        if (best == null) {
            if (adLoadListener != null) {
                adLoadListener.onLoadFail(adParamsHolder, paramsList.get(0), ad_life_id, 10002, "广告获取失败,请点击重试", false);
            }
            return;
        }
        Log.i(platform + " comparePrice success, " + best.getSiteId());
        adParamsHolder.setShowedAdParam(best);
        if (adLoadListener != null) {
            adLoadListener.onLoadSuccess(adParamsHolder, best, ad_life_id, false);
        }
    }

    private void report(WzAdParams wzAdParams, String result, String code, String content) {
        String is_floor = WzAdwords.getInstance().getAdParamsHolder().getToUseFloor(wzAdParams) ? "2" : "1";
        AdvertRepository.provide().reportData(wzAdParams, result, code, "", ad_life_id, content, is_floor);
    }

    /**
     * 获取广告数据
     */
    @Override
    public void getAdData() {
        Log.i(getClass().getName() + " getNextAdData , and go to load next ad");
        ad_life_id = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + System.currentTimeMillis() + new Random().nextInt(65535));

        final AdParamsHolder adParamsHolder = WzAdwords.getInstance().getAdParamsHolder();
        AppParamsHolder appParamsHolder = WzAdwords.getInstance().getAppParamsHolder();
        final WzAdParams showedAdParam = adParamsHolder.getShowedAdParam();
        AdvertRepository.provide().getAdvertData(showedAdParam.getSiteId(), appParamsHolder.getAppids(), new Contract.GetAdvertDataCallback() {
            @Override
            public void onAdvertCallbback(AdIdBean adIdBean) {
                new AdParamsMaker().make(adParamsHolder, adIdBean);
                AdvertRepository.provide().reportData(showedAdParam, AdShowResult.SUCCESS, AdShowCode.AD_GET_DATA_SUCCESS_CODE, "", ad_life_id, AdShowMessage.AD_GET_DATA_SUCCESS_MSG, "1");
                if (adDataListener != null) {
                    adDataListener.onAdvertCallbback(adParamsHolder, ad_life_id);
                }
            }

            @Override
            public void onDataNotAvailable(int code, String errorMsg, String response) {
                AdvertRepository.provide().reportData(showedAdParam, AdShowResult.FAIL, String.valueOf(code), "", ad_life_id, errorMsg, "1");
                if (adDataListener != null) {
                    adDataListener.onDataNotAvailable(code, errorMsg, ad_life_id, platform);
                }
            }
        });
    }

    @Override
    public void setAdDataListener(AdDataListener adDataListener) {
        this.adDataListener = adDataListener;
    }

    @Override
    public void setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void setAdShowListener(AdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }

    @Override
    public void show(Activity activity, final WzAdParams wzAdParams) {
        PartnerAd ad = loadedAds.remove(wzAdParams);
        if (ad == null) {
            Log.i(platform + " has no ad to show");
            // 交给展示失败的流程: 有兜底就预加载兜底, 否则通知游戏
            if (adShowListener != null) {
                adShowListener.onShowError(wzAdParams, 10004, "展示失败", ad_life_id, false);
            }
            return;
        }
        final boolean[] reward = {false};
        ad.show(activity, new Played() {
            @Override
            public void onStart() {
                report(wzAdParams, AdShowResult.SUCCESS, AdShowCode.AD_PLAY_CODE, "开始播放广告");
            }

            @Override
            public void onEnd() {
                report(wzAdParams, AdShowResult.SUCCESS, AdShowCode.AD_PLAY_FINISH_CODE, "广告播放完成");
            }

            @Override
            public void onReward(boolean verified) {
                reward[0] = verified;
            }

            @Override
            public void onClose() {
                report(wzAdParams, AdShowResult.SUCCESS, AdShowCode.AD_SHOW_CLOSE_CODE, AdShowMessage.AD_SHOW_CLOSE_MSG);
                if (adShowListener != null) {
                    adShowListener.onShowSuccess(wzAdParams, reward[0] && "1".equals(wzAdParams.getHadReward()), ad_life_id);
                }
            }
        });
    }
}
