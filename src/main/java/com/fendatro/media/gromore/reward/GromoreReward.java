/*
 * Wraps a mediated reward-video ad from the openadsdk SDK behind the BaseReward contract: load
 * first, then show, and forward playback events to a callback. loadRewardVideo sets the state to
 * LoadAndCallback and starts loadAdImpl. The cached-ad callback moves the state to
 * LoadSuccessAndCallback and notifies the load callback. showRewardVideo then calls
 * showRewardInner. If the ad is not ready, it reloads once with state LoadAndShowDirectly, so the
 * next cached callback shows the ad straight away. Two interaction listeners share the reward
 * flag: it is reset at show, set by onRewardArrived, and reported on close or skip unless
 * meta-data forces it to false.
 */
package com.fendatro.media.gromore.reward;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.fendatro.advert.common.BaseReward;
import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.callback.ICommonLoadCallback;
import com.fendatro.advert.common.callback.IWzAdwardCallbackWrapper;
import com.fendatro.advert.common.code.Status.AdShowCode;
import com.fendatro.advert.common.code.Status.AdShowMessage;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.sdk.AppInfo;
import com.fendatro.advert.common.sdk.SdkUserInfo;
import com.fendatro.advert.common.util.MD5;
import com.fendatro.media.WzAdwords;
import com.fendatro.media.constant.MetaDataCode;
import com.fendatro.media.gromore.ChuanshanjiaDispatcher;
import com.fendatro.media.utils.Log;
import com.fendatro.media.utils.MetaData;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * wzAdParams, currentState and iComparePriceCallback are not declared here and are inherited.
 * currentState is the switch that decides whether a finished load notifies the load callback or
 * shows the ad at once.
 */
public class GromoreReward extends BaseReward {
    /**
     * Reported through onPlayError in two cases: when the not-ready retry is used up, or when no
     * ad object is held at show time.
     */
    protected int noreadyErrorCode = 123456;
    protected int gromoreRewardNullCode = 123457;
    protected String noreadyErrorMsg = "noreadyErrorMsg";
    protected String rewardNullErrorMsg = "rewardNullErrorMsg";
    private String TAG = "wanAd";
    /**
     * Set by both load callbacks. Nulled by clear() after a close, so a second show without a new
     * load reports gromoreRewardNullCode.
     */
    protected TTRewardVideoAd mTTRewardVideoAd;
    private ICommonLoadCallback loadCallback;
    public Activity activity;
    private TTAdNative mTTAdNative;
    private String id;
    /**
     * Latest isRewardValid from onRewardArrived. showRewardInner resets it to false before each
     * show, so a video that never delivers a reward closes with false.
     */
    private boolean reward;

    private String ad_life_id;

    /**
     * Only showRewardInner changes this, and nothing in the class resets it. So an instance
     * reloads on "not ready" at most once; every later not-ready show goes straight to
     * onPlayError.
     */
    private int repeatTimesForNotready = 0;
    /**
     * 展示回调
     */
    private IWzAdwardCallbackWrapper showCallback;
    /**
     * Listener for the first play of the video; every event is forwarded to showCallback with the
     * current wzAdParams and ad_life_id.
     */
    private TTRewardVideoAd.RewardAdInteractionListener mGMRewardedAdListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG + "onRewardedAdShow");
            if (showCallback != null) {
                showCallback.onPlayStart(wzAdParams, ad_life_id);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG + "onAdVideoBarClick");
            if (showCallback != null) {
                // A fresh click id per click: the MD5 of app key + millisecond time + a random int
                // from 0 to 65534 (nextInt(0xFFFF) excludes 0xFFFF itself).
                String cId = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + System.currentTimeMillis()
                        + new Random().nextInt(0xFFFF));
                showCallback.onPlayClick(wzAdParams, cId, ad_life_id);
            }
        }

        @Override
        public void onAdClose() {
            Log.d(TAG + "onRewardedAdClosed");
            String extraInfo = "";
            // The eCPM extras must be read before clear() below, because clear() destroys the
            // mediation manager and nulls mTTRewardVideoAd. If they are unavailable, extraInfo
            // stays "".
            if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null
                    && mTTRewardVideoAd.getMediationManager().getShowEcpm() != null) {
                try {
                    extraInfo = makeExtroInfo(getShowEcpmStr(mTTRewardVideoAd.getMediationManager().getShowEcpm()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs before the close callback, so activity is already null while onPlayClose
            // executes.
            clear();
            if (showCallback != null) {
                // reward holds the latest isRewardValid from onRewardArrived. When the
                // FENDATRO_SKIP_ADVERT_REWARD meta-data reads false, the close always reports no
                // reward; true is passed as the fallback value.
                boolean ad_boolean = reward;
                if (!MetaData.getBooleanFromMateData(ContextHolder.getContext(), MetaDataCode.FENDATRO_SKIP_ADVERT_REWARD, true)) {
                    ad_boolean = false;
                }
                showCallback.onPlayClose(wzAdParams, extraInfo, ad_boolean, ad_life_id);
            }
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG + "onVideoComplete");
            if (showCallback != null) {
                showCallback.onPlayFinish(wzAdParams, ad_life_id);
            }
        }

        @Override
        public void onVideoError() {
            Log.d(TAG + "onVideoError");
            if (showCallback != null) {
                showCallback.onPlayError(wzAdParams, Integer.valueOf(AdShowCode.AD_PLAY_ERROR_CODE), AdShowMessage.AD_PLAY_ERROR_MSG, ad_life_id);
            }
        }

        // Only logs; the reward flag comes from onRewardArrived instead.
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            Log.d(TAG + "onRewardVerify");

        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG + "onSkippedVideo");
            boolean ad_boolean = reward;
            // Here the meta-data is read through activity, not ContextHolder. When activity is
            // null (for example after clear), the check is skipped and the stored reward value is
            // passed on unchanged.
            if (activity != null && !MetaData.getBooleanFromMateData(activity, MetaDataCode.FENDATRO_SKIP_ADVERT_REWARD, true)) {
                ad_boolean = false;
            }
            showCallback.onPlaySkip(wzAdParams, ad_life_id, ad_boolean);
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            // Overwritten on each arrival, so if the SDK reports twice, the last value is what
            // close and skip report.
            reward = isRewardValid;
            Log.d(TAG + "onRewardArrived");
            // Bundle getters return 0, 0f or null for missing keys. These values go into the log
            // only.
            int errorCode = extraInfo.getInt("reward_extra_key_error_code");
            String errorMsg = extraInfo.getString("reward_extra_key_error_msg");

            String rewardName = extraInfo.getString("reward_extra_key_reward_name");
            int rewardAmount = extraInfo.getInt("reward_extra_key_reward_amount");
            // 联盟广告配置的建议奖励百分比
            float proposePercent = extraInfo.getFloat("reward_extra_key_reward_propose");

            String logString = "Callback --> rewardVideoAd has onRewardArrived "
                    + "\n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + rewardName
                    + "\n奖励数量：" + rewardAmount
                    + "\n建议奖励百分比：" + proposePercent;
            Log.e(TAG, logString);
        }

    };
    /**
     * Listener for a "play again" round of the same ad. It mirrors the main listener, except that
     * onAdShow only logs, so no second onPlayStart reaches showCallback.
     */
    private TTRewardVideoAd.RewardAdInteractionListener mGMRewardedPlayAgainListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG + "onRewardedAdShow---play again");

        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG + "onRewardClick---play again");
            String cId = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + System.currentTimeMillis()
                    + new Random().nextInt(0xFFFF));
            showCallback.onPlayClick(wzAdParams, cId, ad_life_id);
        }

        @Override
        public void onAdClose() {
            Log.d(TAG + "onRewardedAdClosed---play again");
            String extraInfo = "";
            if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null
                    && mTTRewardVideoAd.getMediationManager().getShowEcpm() != null) {
                try {
                    extraInfo = makeExtroInfo(getShowEcpmStr(mTTRewardVideoAd.getMediationManager().getShowEcpm()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            clear();
            if (showCallback != null) {
                boolean ad_boolean = reward;
                if (!MetaData.getBooleanFromMateData(ContextHolder.getContext(), MetaDataCode.FENDATRO_SKIP_ADVERT_REWARD, true)) {
                    ad_boolean = false;
                }
                showCallback.onPlayClose(wzAdParams, extraInfo, ad_boolean, ad_life_id);
            }
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG + "onVideoComplete---play again");
            if (showCallback != null) {
                showCallback.onPlayFinish(wzAdParams, ad_life_id);
            }
        }

        @Override
        public void onVideoError() {
            Log.d(TAG + "onVideoError---play again");
            if (showCallback != null) {
                showCallback.onPlayError(wzAdParams, Integer.valueOf(AdShowCode.AD_PLAY_ERROR_CODE), AdShowMessage.AD_PLAY_ERROR_MSG, ad_life_id);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            Log.d(TAG + "onRewardVerify");
            Log.d(TAG + "onRewardVerify---play again");
        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG + "onSkippedVideo");
            boolean ad_boolean = reward;
            if (activity != null && !MetaData.getBooleanFromMateData(activity, MetaDataCode.FENDATRO_SKIP_ADVERT_REWARD, true)) {
                ad_boolean = false;
            }
            showCallback.onPlaySkip(wzAdParams, ad_life_id, ad_boolean);
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            reward = isRewardValid;
            int errorCode = extraInfo.getInt("reward_extra_key_error_code");
            String errorMsg = extraInfo.getString("reward_extra_key_error_msg");

            String rewardName = extraInfo.getString("reward_extra_key_reward_name");
            int rewardAmount = extraInfo.getInt("reward_extra_key_reward_amount");
            // 联盟广告配置的建议奖励百分比
            float proposePercent = extraInfo.getFloat("reward_extra_key_reward_propose");

            String logString = "Callback --> rewardVideoAd has onRewardArrived "
                    + "\n奖励是否有效：" + isRewardValid
                    + "\n奖励类型：" + rewardType
                    + "\n奖励名称：" + rewardName
                    + "\n奖励数量：" + rewardAmount
                    + "\n建议奖励百分比：" + proposePercent;
            Log.e(TAG, logString);
        }
    };

    /**
     * Destroys the mediation manager and drops the ad, loader and activity. A later show therefore
     * needs a fresh load before it can succeed.
     */
    private void clear() {
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        mTTRewardVideoAd = null;
        mTTAdNative = null;
        activity = null;
    }

    /**
     * Builds a brace-wrapped, comma-separated key=value text in the shape makeExtroInfo splits
     * back into JSON.
     */
    private String getShowEcpmStr(MediationAdEcpmInfo ecpmInfo) {
        String mediationAdEcpmInfo = "{mSlotId='" + ecpmInfo.getSlotId()
                + "', mLevelTag='" + ecpmInfo.getLevelTag() + "', mEcpm=" + ecpmInfo.getEcpm() + ", mReqBiddingType="
                + ecpmInfo.getReqBiddingType() + "', mRequestId=" + ecpmInfo.getRequestId() + "}";
        return mediationAdEcpmInfo;
    }

    /**
     * Shared by the first load and the not-ready retry. The callbacks below branch on currentState
     * to tell the two apart.
     */
    private void loadAdImpl(Activity activity, String id) {

        Log.i(TAG + "loadAdImpl , id = " + id);
        // The activity is kept because onSkippedVideo reads meta-data through it after showing.
        this.activity = activity;

        String userId = SdkUserInfo.provide().getUserId();
        // The slot requests orientation 1 and muted playback at volume 0, with a reward of one
        // "金币" for the configured code id and the SDK user id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setOrientation(1)
                // 用户的userId
                .setUserID(userId)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0f)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(1)
                        .build()
                )
                .build();


        // A new loader is created on every load, bound to the activity passed in.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Error code 40021 ends the flow with onPlayFobid(true) instead of a load error.
                // showCallback takes precedence over loadCallback, and nothing else fires: no
                // price comparison, no onLoadedError.
                boolean sha1Incorrect = code == 40021;
                if (sha1Incorrect) {
                    Log.i(TAG + "sha1 incorrect, fobid adevet from now on ");
                    if (showCallback != null) {
                        showCallback.onPlayFobid(wzAdParams, true);
                    } else if (loadCallback != null) {
                        loadCallback.onPlayFobid(wzAdParams, true);
                    }
                    return;
                }

                // The shared counter is advanced on failures as well as on successful caches, so
                // it counts finished load attempts.
                int n = WzAdwords.getInstance().getCounter().getAndIncrement();
                Log.i(TAG + " onRewardVideoLoadFail fail number " + n + " ad");
                Log.i(TAG + " onRewardVideoLoadFail ,FirstLoad error code = " + code + ", message = " + message);

                // A failure during the show-triggered reload goes to the show callback. Any other
                // state reports a price of -1.0f and a load error to the load caller.
                if (currentState == State.LoadAndShowDirectly) {
                    if (showCallback != null) {
                        showCallback.onPlayError(wzAdParams, code, message, ad_life_id);
                    }
                } else {
                    if (iComparePriceCallback != null) {
                        iComparePriceCallback.onComparePrice(-1.0f);
                    }

                    if (loadCallback != null) {
                        loadCallback.onLoadedError(wzAdParams, code, message, ad_life_id);
                    }
                }

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(TAG + " onRewardVideoAdLoad");
                // Only stores the ad. Callers are notified from onRewardVideoCached, once the
                // video is ready.
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

                mTTRewardVideoAd = ad;

                // Scans the per-network load results. The first entry whose network name is
                // "pangle" with error 40021 triggers the same forbid path as onError.
                // TextUtils.isEmpty guards against a null name before equals.
                List<MediationAdLoadInfo> adLoadInfo = ad.getMediationManager().getAdLoadInfo();
                boolean sha1Incorrect = false;
                for (int i = 0; i < adLoadInfo.size(); i++) {
                    MediationAdLoadInfo info = adLoadInfo.get(i);
                    Log.i(TAG + " adLoadInfo.toString(); =  "
                            + "getMediationRit:"
                            + info.getMediationRit()
                            + ",getAdnName:"
                            + info.getAdnName()
                            + ",getAdType:"
                            + info.getAdType()
                            + ",getErrCode:"
                            + info.getErrCode()
                            + ",getErrMsg:"
                            + info.getErrMsg());

                    String adnName = info.getAdnName();
                    if (!TextUtils.isEmpty(adnName)
                            && adnName.equals("pangle")
                            && info.getErrCode() == 40021) {
                        sha1Incorrect = true;
                        break;
                    }
                }
                if (sha1Incorrect) {
                    Log.i(TAG + "sha1 incorrect, fobid adevet from now on ");
                    if (showCallback != null) {
                        showCallback.onPlayFobid(wzAdParams, true);
                    } else if (loadCallback != null) {
                        loadCallback.onPlayFobid(wzAdParams, true);
                    }
                    return;
                }

                int n = WzAdwords.getInstance().getCounter().getAndIncrement();
                Log.i(TAG + " onLoaded onRewardVideoCached number " + n + " ad");

                // A first load reports success: the state becomes LoadSuccessAndCallback, price
                // 0.0f, then onLoaded. Any other state means a show is already waiting, so the ad
                // is shown at once with the activity this load started with; if no show callback
                // is set yet, nothing happens.
                if (currentState == State.LoadAndCallback) {
                    Log.i(TAG + " onRewardVideoCached FirstLoad");
                    currentState = State.LoadSuccessAndCallback;

                    if (iComparePriceCallback != null) {
                        iComparePriceCallback.onComparePrice(0.0f);
                    }

                    if (loadCallback != null) {
                        loadCallback.onLoaded(wzAdParams, ad_life_id);
                    }
                } else {
                    Log.i(TAG + " onRewardVideoCached SecondLoad original load");
                    if (showCallback != null) {
                        showRewardInner(activity);
                    }
                }

            }
        });
    }

    /**
     * Stores the load callback before loading, so the load callbacks can reach it.
     */
    private void loadRewardVideoInner(Activity activity, String id, ICommonLoadCallback iCommonLoadCallback) {
        this.activity = activity;
        this.loadCallback = iCommonLoadCallback;
        loadAdImpl(activity, id);
    }

    /**
     * Turns getShowEcpmStr output into JSON. Example: "{mSlotId='12', mEcpm=3}" loses its braces
     * and splits on commas; each "k=v" part has its quotes stripped, giving
     * {"mSlotId":"12","mEcpm":"3"} with all values as strings. Input that is null, empty or at
     * most two characters long returns "".
     */
    private String makeExtroInfo(String extro_info) throws JSONException {
        String info = "";
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(extro_info) && extro_info.length() > 2) {
            info = extro_info.substring(1, extro_info.length() - 1);
            String[] split = info.split(",");

            for (int i = 0; i < split.length; i++) {
                String[] split1 = split[i].trim().split("=");
                // Only the text between the first and second '=' is kept as the value; a part
                // without '=' gets an empty value.
                object.put(split1[0], split1.length > 1 ? split1[1].replace("'", "") : "");
            }
        }
        if (object.length() > 0) {
            info = object.toString();
        }
        return info;
    }

    /**
     * Handles three cases. With no ad held, it reports gromoreRewardNullCode. With an ad that is
     * not ready, the first time it reloads with state LoadAndShowDirectly so the cached callback
     * calls back here, and later times it reports noreadyErrorCode. With a ready ad, it plays it.
     */
    private void showRewardInner(Activity activity) {
        // Reads the counter without advancing it; the value is used only in the log.
        int n = WzAdwords.getInstance().getCounter().get();
        Log.i(" showRewardInner , id = " + id + " showRewardInner ad number is " + n);

        if (mTTRewardVideoAd == null) {
            Log.i(TAG + " showRewardInner mTTRewardVideoAd == null ");
            showCallback.onPlayError(wzAdParams, gromoreRewardNullCode, rewardNullErrorMsg, ad_life_id);
        } else if (!mTTRewardVideoAd.getMediationManager().isReady()) {
            Log.i(TAG + " showRewardInner mTTRewardVideoAd.getMediationManager().isReady() not ready ");
            if (repeatTimesForNotready == 0) {
                Log.i(TAG + " load again");
                repeatTimesForNotready++;
                currentState = State.LoadAndShowDirectly;
                loadAdImpl(activity, id);
            } else {
                Log.i(TAG + " switch to own advert");
                showCallback.onPlayError(wzAdParams, noreadyErrorCode, noreadyErrorMsg, ad_life_id);
            }

        } else {
            Log.i(TAG + " showRewardInner real, id = " + id);
            showCallback.onPlayPrepare(wzAdParams, ad_life_id);
            // The flag is reset before the listeners are attached, so a reward from an earlier
            // show cannot leak into this one.
            reward = false;
            // Both listeners are registered before showRewardVideoAd, so no early event is lost.
            mTTRewardVideoAd.setRewardAdInteractionListener(mGMRewardedAdListener);
            mTTRewardVideoAd.setRewardPlayAgainInteractionListener(mGMRewardedPlayAgainListener);
            mTTRewardVideoAd.showRewardVideoAd(activity);
        }

    }

    /**
     * The site id doubles as the SDK code id for the slot. Setting LoadAndCallback here makes the
     * cached callback notify the load callback instead of showing.
     */
    @Override
    public void loadRewardVideo(Activity activity, WzAdParams wzAdParams, String ad_life_id, ICommonLoadCallback iCommonLoadCallback) {
        this.ad_life_id = ad_life_id;
        this.currentState = State.LoadAndCallback;
        loadRewardVideoInner(activity, wzAdParams.getSiteId(), iCommonLoadCallback);
    }

    /**
     * Only destroys the mediation manager. The fields keep their references, unlike clear().
     */
    @Override
    public void onDestroy() {
        Log.i(TAG + " onDestroy ");
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    /**
     * Refreshes the SDK privacy settings, then asks for permissions. This runs at the start of
     * every showRewardVideo call.
     */
    public void requestPermission() {
        ChuanshanjiaDispatcher.getInstance().getGromoreSdk().updatePrivacyConfig();
        ChuanshanjiaDispatcher.getInstance().getGromoreSdk().requestPermissionIfNecessary();
    }

    /**
     * Dispatches on the load state. LoadAndShowDirectly reloads and relies on the cached callback
     * to show. LoadSuccessAndCallback shows the held ad. Any other state, including a load still
     * in progress under LoadAndCallback, only logs, and no callback fires.
     */
    @Override
    public void showRewardVideo(Activity activity, WzAdParams wzAdParams, IWzAdwardCallbackWrapper iWzAdwardCallbackWrapper) {
        requestPermission();

        // This id is the one the not-ready reload in showRewardInner passes to loadAdImpl.
        this.id = wzAdParams.getSiteId();
        this.showCallback = iWzAdwardCallbackWrapper;
        this.activity = activity;
        Log.i(" showRewardVideo , currentState = " + currentState);


        if (currentState == State.LoadAndShowDirectly) {
            // Reuses the load callback stored by the last loadRewardVideo. Because the state is
            // not LoadAndCallback, success goes to showRewardInner rather than onLoaded.
            loadRewardVideoInner(activity, id, this.loadCallback);
        } else if (currentState == State.LoadSuccessAndCallback) {
            showRewardInner(activity);
        } else {
            Log.e(getClass().getName() + " warning, this branch in showRewardVideo will never go into here theoretically");
        }
    }
}
