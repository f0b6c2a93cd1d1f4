/*
 * Runs a price comparison among reward-video ad slots, fetches ad data from the repository, and
 * shows the winning reward ad, passing load and show events on to the listeners the caller
 * registered. comparePrice puts one GromoreReward per "reward" params item into baseAds and starts
 * one thread for each. Each price report adds that ad to baseAdsWithPrice, and the report that
 * makes the two list sizes equal marks the highest-priced ad and stores its params as the holder's
 * showed param. show later finds the ad whose params are that same object, plays it, and then
 * clearAndSetNullGromoreReward drops it. The two lists and gromoreReward are shared across these
 * calls, and only checkIfAllWorkDone and clearAndSetNullGromoreReward lock the instance.
 */
package com.fendatro.media.gromore;

import android.app.Activity;

import com.fendatro.advert.common.BaseAd;
import com.fendatro.advert.common.IComparePriceCallback;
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
import com.fendatro.media.gromore.features.GromoreFeatures;
import com.fendatro.media.gromore.reward.GromoreReward;
import com.fendatro.media.init.IAdEngine;
import com.fendatro.media.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChuanshanjiaDispatcher implements PartnerAdDispatcher {


    /**
     * Only TYPE_REWARD is matched in comparePrice; params items with any other video type are
     * skipped and never enter a round.
     */
    private static final String TYPE_REWARD = "reward", TYPE_INTERSTITIAL = "interstitial";

    /**
     * Single shared dispatcher, created by the first getInstance call.
     */
    private static ChuanshanjiaDispatcher instance;
    private AdDataListener adDataListener;
    private AdLoadListener adLoadListener;
    private AdShowListener adShowListener;
    /**
     * Id of the latest getAdData request, regenerated on each call and passed to both its report
     * and its listener callbacks; comparePrice uses its own parameter of the same name instead.
     */
    private String ad_life_id = "";

    /**
     * Reward ad being compared or shown; comparePrice leaves it on the last reward item it
     * created, show reassigns it, and clearAndSetNullGromoreReward nulls it.
     */
    private GromoreReward gromoreReward;
    /**
     * Ads entered in the current round; baseAdsWithPrice holds those that have reported a price,
     * in arrival order, and the round is complete when the sizes match.
     */
    private final List<BaseAd> baseAds = new ArrayList<>();
    private final List<BaseAd> baseAdsWithPrice = new ArrayList<>();

    /**
     * Synchronized so the add and the size check cannot interleave between comparison threads;
     * with three ads, only the third report sees 3 == 3 and returns true.
     */
    private synchronized boolean checkIfAllWorkDone(BaseAd baseAd) {
        baseAdsWithPrice.add(baseAd);
        Log.i("checkIfAllWorkDone: " + baseAdsWithPrice.size() + " == " + baseAds.size());
        return baseAdsWithPrice.size() == baseAds.size();
    }

    public static ChuanshanjiaDispatcher getInstance() {
        if (instance == null) {
            instance = new ChuanshanjiaDispatcher();
        }
        return instance;
    }

    /**
     * Keeps the strictly highest price, so on a tie the earlier report wins: prices 1.5, 3.0, 3.0
     * select the first 3.0. Starting at negative infinity lets any real price win, and the result
     * is null only when no ad has reported.
     */
    private BaseAd getMaxPriceAd() {
        float price = Float.NEGATIVE_INFINITY;
        BaseAd baseAdWant = null;
        for (BaseAd baseAd : baseAdsWithPrice) {
            if (baseAd.getAdPrice() > price) {
                price = baseAd.getAdPrice();
                baseAdWant = baseAd;
            }
        }

        return baseAdWant;
    }

    /**
     * Drops the reward ad, and the baseAds list too once every ad of the round has reported, and
     * does nothing when no reward ad exists. It runs after every show and on load error, so the
     * next show or comparison creates a new instance.
     */
    public synchronized void clearAndSetNullGromoreReward(){
        if (gromoreReward != null) {
            // While a round is still waiting (say 1 of 2 reported), baseAds is kept so the
            // remaining price reports can still reach the size match in checkIfAllWorkDone; with
            // two empty lists the test also passes.
            if (baseAdsWithPrice.size() >= baseAds.size()) {
                baseAds.clear();
            }
            gromoreReward.onDestroy();
            gromoreReward = null;
        }
    }

    /**
     * @param wzAdParamsList 可以放多个
     */
    @Override
    public void comparePrice(Activity activity, List<WzAdParams> wzAdParamsList, String ad_life_id) {
        Log.i("gromore comparePrice");
        // Both lists are reset so reports from an earlier round cannot count toward this round's
        // completion check.
        baseAds.clear();
        baseAdsWithPrice.clear();
        for (WzAdParams wzAdParams : wzAdParamsList) {
            //创建
            if (TYPE_REWARD.equals(wzAdParams.getVideoType())) {
                //每个广告位创建一个
                gromoreReward = new GromoreReward();

                // baseAds gets one entry per reward params item, so the round waits for that many
                // price callbacks.
                gromoreReward.setWzAdParams(wzAdParams);
                baseAds.add(gromoreReward);
            }
        }

        // Each ad compares on its own thread, so price reports can arrive in any order and on
        // different threads. Load results go through GromoreLoadCallback, which reports them and
        // forwards them to GromoreMiddlewareCallback.
        for (BaseAd baseAd : baseAds) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    baseAd.comparePrice(activity, baseAd.getWzAdParams(), ad_life_id, new GromoreLoadCallback(new GromoreMiddlewareCallback()), new IComparePriceCallback() {
                        @Override
                        public void onComparePrice(float price) {
                            baseAd.setAdPrice(price);
                            // Only the report that completes the round picks the winner. Its
                            // params are stored by reference, and show later matches them with ==.
                            if (checkIfAllWorkDone(baseAd)) {
                                BaseAd baseAdMax = getMaxPriceAd();
                                if (baseAdMax != null) {
                                    baseAdMax.changeState(BaseAd.State.LoadSuccessAndCallback);
                                }
                                WzAdwords.getInstance().getAdParamsHolder().setShowedAdParam(baseAdMax.getWzAdParams());
                                Log.i("gromore comparePrice success");
                            }
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * 获取广告数据
     */
    @Override
    public void getAdData() {

        Log.i(getClass().getName() + "getNextAdData , and go to load next ad");

        long now = System.currentTimeMillis();
        // Request id is the MD5 of the app key, the current milliseconds and a random int from 0
        // to 65534.
        ad_life_id = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + now + new Random().nextInt(65535));

        // The site id for the request comes from the showed param, which comparePrice sets to the
        // winning ad's params.
        AdParamsHolder adParamsHolder = WzAdwords.getInstance().getAdParamsHolder();
        AppParamsHolder appParamsHolder = WzAdwords.getInstance().getAppParamsHolder();

        //获取广告数据
        AdvertRepository.provide().getAdvertData(adParamsHolder.getShowedAdParam().getSiteId(), appParamsHolder.getAppids(), new Contract.GetAdvertDataCallback() {
            @Override
            public void onAdvertCallbback(AdIdBean adIdBean) {
                // Success is reported before the data listener is called, and the listener
                // receives the same holder that was passed to AdParamsMaker.make.
                AdParamsHolder adParamsHolder = WzAdwords.getInstance().getAdParamsHolder();
                AdParamsMaker adParamsMaker = new AdParamsMaker();
                adParamsMaker.make(adParamsHolder, adIdBean);
                upLoadData(AdShowResult.SUCCESS, AdShowCode.AD_GET_DATA_SUCCESS_CODE, AdShowMessage.AD_GET_DATA_SUCCESS_MSG, "", "", ad_life_id);
                if (adDataListener != null) {
                    adDataListener.onAdvertCallbback(adParamsHolder, ad_life_id);
                }
            }

            @Override
            public void onDataNotAvailable(int code, String errorMsg, String requestId) {
                // The failure code is turned into a string for the report, while the listener gets
                // the raw int plus the "chuanshanjia" tag.
                upLoadData(AdShowResult.FAIL, String.valueOf(code), errorMsg, "", "", ad_life_id);
                if (adDataListener != null) {
                    adDataListener.onDataNotAvailable(code, errorMsg, ad_life_id, "chuanshanjia");
                }
            }
        });
    }

    @Override
    public void  setAdDataListener(AdDataListener adDataListener) {
        this.adDataListener = adDataListener;
    }

    @Override
    public void  setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void  setAdShowListener(AdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }

    /**
     * Reports against the holder's showed param with the floor flag fixed at "1", whereas
     * GromoreLoadCallback works the flag out from getToUseFloor.
     */
    private void upLoadData(String showResult, String showCode, String content, String ext_info, String ad_click_id, String ad_life_id) {
        AdParamsHolder adParamsHolder = WzAdwords.getInstance().getAdParamsHolder();
        AdvertRepository.provide().reportData(adParamsHolder.getShowedAdParam(), showResult, showCode, ext_info, ad_life_id, content, "1");
    }

    /**
     * Turns IGromoreCallback events into calls on the dispatcher's listeners. It reads the
     * listener fields when each event fires, so a listener set after loading started still
     * receives later events.
     */
    private class GromoreMiddlewareCallback implements IGromoreCallback{
        @Override
        public void onLoadSuccess(WzAdParams adParams, String ad_life_id) {
            Log.i(getClass().getName() + " onLoadSuccess");
            AdParamsHolder adParamsHolder = WzAdwords.getInstance().getAdParamsHolder();
            if (adLoadListener != null) {
                adLoadListener.onLoadSuccess(adParamsHolder, adParams, ad_life_id, false);
            }
        }

        @Override
        public void onLoadError(WzAdParams adParams, String ad_life_id) {
            Log.i(getClass().getName() + " onLoadError");
            // The reward ad is destroyed before the listener is told, so a later show has to
            // create a new GromoreReward; the listener always gets code 0.
            clearAndSetNullGromoreReward();
            AdParamsHolder adParamsHolder = WzAdwords.getInstance().getAdParamsHolder();
            if (adLoadListener != null) {
                adLoadListener.onLoadFail(adParamsHolder, adParams, ad_life_id, 0, " ", false);
            }
        }

        @Override
        public void onPlayFobid(WzAdParams adParams, boolean fobid) {
            // A forbid is forwarded only when true, and goes to the show listener when one is set,
            // otherwise to the load listener.
            if (fobid) {
                if (adShowListener != null) {
                    adShowListener.onShowFobid(adParams, true);
                } else if (adLoadListener != null){
                    adLoadListener.onLoadFobid(true);
                }
            }
        }

        @Override
        public void onShowError(WzAdParams adParams, int code, String msg, String ad_life_id) {
            Log.i(getClass().getName() + " onShowError, code = " + code + ", msg = " + msg);
            if (adShowListener != null) {
                // The SDK's code and message reach only the log; the listener always receives code
                // 10004 with a fixed message.
                adShowListener.onShowError(adParams, 10004, "展示失败", ad_life_id, false);
            }
        }

        @Override
        public void onRreward(WzAdParams adParams, boolean hasReward) {
            Log.i(getClass().getName() + " onRreward");
            if (adShowListener != null) {
                // The reward event is what reaches the show listener as onShowSuccess, carrying
                // hasReward; the SDK's own onShowSuccess below only logs.
                adShowListener.onShowSuccess(adParams, hasReward, "");
            }
        }

        @Override
        public void onShowSuccess(WzAdParams adParams) {
            Log.i(getClass().getName() + " onShowSuccess");
        }

        @Override
        public void onPlayAgain(WzAdParams adParams) {
        }
    }



    @Override
    public void show(final Activity baseActivity, final WzAdParams wzAdParams) {
        // The engine is looked up under the key "chuanshanjia"; only the branch where the engine
        // exists but has not started resets the showing flag.
        IAdEngine iAdEngine = WzAdwords.getInstance().getInitHelper().getPanerEngineMap().get("chuanshanjia");
        if (iAdEngine == null) {
            Log.i("chuanshanjia hasn't init success, don't work");
            return;
        }
        if (!iAdEngine.isInitSuccess()) {
            WzAdwords.getInstance().setShowing(false);
            Log.i("chuanshanjia hasn't init success, don't work");
            return;
        }

        Log.i(getClass().getName() + "chuanshanjia show");

        // hadReward is read from the params before playback and handed to GromoreShowCallback.
        final String hadReward = wzAdParams.getHadReward();

        // 展示比价胜出(被设为 showedAdParam)的那一个
        for (BaseAd baseAd : baseAds) {
            // Matches by reference, so only the exact WzAdParams object stored during comparePrice
            // selects its ad, and an equal copy does not. With no match, gromoreReward keeps
            // whatever it already held.
            if (baseAd.getWzAdParams() == wzAdParams) {
                gromoreReward = (GromoreReward) baseAd;
            }
        }
        if (gromoreReward == null) {
            gromoreReward = new GromoreReward();
        }

        IGromoreCallback callbackToCp = new GromoreMiddlewareCallback();

        gromoreReward.showRewardVideo(baseActivity, wzAdParams, new GromoreShowCallback(callbackToCp, hadReward) {
            @Override
            public void onShowResult(boolean bool) {
                // Whatever the show result, the reward ad is destroyed and nulled afterwards.
                clearAndSetNullGromoreReward();
            }
        });

    }

    public GromoreFeatures getGromoreSdk() {
        return GromoreFeatures.getInstance();
    }
}
