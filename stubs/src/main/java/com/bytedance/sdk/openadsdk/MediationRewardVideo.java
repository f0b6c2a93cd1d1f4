package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ByteDance mediation SDK (not served): one reward video that fills a slot, as the
 * ad configuration describes it (its ecpm; adn "pangle" for ByteDance's own ad, else the custom
 * network's init and loader class names, app id and slot id). A custom network is initialised once
 * per class, loads through its loader and shows through it, and its reports become this ad's
 * events. ByteDance's own ad plays to its reward: shown, then after its 3 seconds complete, rewarded
 * and closed. Events arrive on the main thread.
 */
class MediationRewardVideo implements TTRewardVideoAd, MediationRewardManager {
    private static final long PLAY_MILLIS = 3000;
    private static final Map<String, MediationCustomInitLoader> INITS = new HashMap<>();

    private final JSONObject site;
    private final TTAdNative.RewardVideoAdListener loadListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediationCustomRewardVideoLoader loader;
    private RewardAdInteractionListener listener;
    private boolean loaded;
    private boolean shown;

    MediationRewardVideo(JSONObject site, TTAdNative.RewardVideoAdListener loadListener) {
        this.site = site;
        this.loadListener = loadListener;
    }

    void load(Context context, AdSlot adSlot) {
        if ("pangle".equals(site.optString("adn"))) {
            post("load success", null);
            return;
        }
        try {
            synchronized (INITS) {
                if (!INITS.containsKey(site.getString("adn_init"))) {
                    MediationCustomInitLoader init = (MediationCustomInitLoader) Class.forName(site.getString("adn_init")).newInstance();
                    init.initializeADN(context, new MediationCustomInitConfig(site.getString("adn_app_id")), new HashMap<String, Object>());
                    INITS.put(site.getString("adn_init"), init);
                }
            }
            loader = (MediationCustomRewardVideoLoader) Class.forName(site.getString("adn_loader")).newInstance();
        } catch (Exception e) {
            post("load fail", "-1 " + e);
            return;
        }
        loader.bind(new MediationCustomRewardVideoLoader.Events() {
            @Override
            public void onEvent(String event, Object value) {
                post(event, value);
            }
        });
        // as the mediation SDK does, a network is asked for an ad once its init has said success
        final MediationCustomInitLoader init;
        synchronized (INITS) {
            init = INITS.get(site.optString("adn_init"));
        }
        final Context appContext = context;
        final AdSlot slot = adSlot;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 200 && !init.isInit(); i++) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loader.load(appContext, slot, new MediationCustomServiceConfig(site.optString("adn_slot_id")));
                    }
                });
            }
        }).start();
    }

    private void post(final String event, final Object value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                event(event, value);
            }
        });
    }

    /** A report of the network that fills the slot, passed to the project's listeners. */
    private void event(String event, Object value) {
        switch (event) {
            case "load success":
                loaded = true;
                loadListener.onRewardVideoAdLoad(this);
                loadListener.onRewardVideoCached();
                loadListener.onRewardVideoCached(this);
                break;
            case "load fail":
                loadListener.onError(TTAdNative.ERROR_NO_AD, String.valueOf(value));
                break;
            case "show":
                listener.onAdShow();
                break;
            case "click":
                listener.onAdVideoBarClick();
                break;
            case "complete":
                listener.onVideoComplete();
                break;
            case "reward verify":
                Bundle extra = new Bundle();
                extra.putString("reward_extra_key_reward_name", "金币");
                extra.putInt("reward_extra_key_reward_amount", 1);
                // Reward name 金币 and amount 1 are fixed here; the real SDK passes the reward set
                // for the placement.
                listener.onRewardVerify((Boolean) value, 1, "金币", 0, "");
                listener.onRewardArrived((Boolean) value, 0, extra);
                break;
            case "closed":
                listener.onAdClose();
                break;
            case "error":
                listener.onVideoError();
                break;
            case "skipped":
                listener.onSkippedVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public MediationRewardManager getMediationManager() {
        return this;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here, so no play-again events ever arrive; the real SDK reports a replayed ad
     * through this listener.
     */
    @Override
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        shown = true;
        if (loader != null) {
            loader.showAd(activity);
            return;
        }
        post("show", null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                event("complete", null);
                event("reward verify", true);
                event("closed", null);
            }
        }, PLAY_MILLIS);
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return !shown ? null : new MediationAdEcpmInfo() {
            public String getSlotId() {
                return site.optString("adn_slot_id", site.optString("site_id"));
            }

            public String getLevelTag() {
                // Fixed here, as is bidding type 0 below; the real SDK reports these for the
                // network that filled.
                return "1";
            }

            public String getEcpm() {
                return site.optString("ecpm");
            }

            public int getReqBiddingType() {
                return 0;
            }

            public String getRequestId() {
                return site.optString("site_id") + "-" + site.optString("adn");
            }
        };
    }

    @Override
    public void destroy() {
        loader = null;
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        return Collections.<MediationAdLoadInfo>singletonList(new MediationAdLoadInfo() {
            public String getMediationRit() {
                return site.optString("site_id");
            }

            public String getAdnName() {
                return site.optString("adn");
            }

            public String getAdType() {
                return "reward";
            }

            // Always 0 and empty here, even after a failed load; the real SDK's load info carries
            // the failure's code and message.
            public int getErrCode() {
                return 0;
            }

            public String getErrMsg() {
                return "";
            }
        });
    }

    @Override
    public boolean isReady() {
        return loaded && !shown && (loader == null || loader.isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY);
    }
}
