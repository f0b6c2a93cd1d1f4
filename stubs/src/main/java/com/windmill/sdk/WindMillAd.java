package com.windmill.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendatro.standin.server.AdActions;

import org.json.JSONObject;

/**
 * Stand-in for the ToBid ad SDK (com.windmill.sdk, not served), under the class name the project
 * probes; only what ToBidDispatcher and ToBidEngine call. It starts with an app id. A placement that
 * the platform stand-in server's ad configuration fills (a site whose code_id is the placement id,
 * with an ecpm) loads a reward ad at that ecpm, which plays to its reward: shown, then after its 3
 * seconds it ends, rewards and closes. Anything else answers a load error. Answers arrive on the
 * main thread.
 */
public class WindMillAd {
    private static final String TAG = "WindMillAd";
    private static final long PLAY_MILLIS = 3000;
    private static final WindMillAd SHARED = new WindMillAd();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile String appId;

    public static WindMillAd sharedAds() {
        return SHARED;
    }

    /** True once started with a non-empty app id. */
    public boolean startWithAppId(Context context, String appId) {
        this.appId = appId == null || appId.isEmpty() ? null : appId;
        Log.i(TAG, "startWithAppId " + appId + ": " + (this.appId != null));
        return this.appId != null;
    }

    public void loadRewardAd(final String placementId, final RewardAdListener listener) {
        final JSONObject site = AdActions.site("code_id", placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    listener.onVideoAdLoadError(600000, "sdk not started");
                } else if (site == null || site.optString("ecpm").isEmpty()) {
                    listener.onVideoAdLoadError(600002, "no ad");
                } else {
                    listener.onVideoAdLoadSuccess(new RewardAd(site.optString("ecpm"), listener));
                }
            }
        });
    }

    public interface RewardAdListener {
        void onVideoAdLoadSuccess(RewardAd ad);

        void onVideoAdLoadError(int code, String msg);

        void onVideoAdPlayStart(RewardAd ad);

        void onVideoAdPlayEnd(RewardAd ad);

        void onVideoRewarded(RewardAd ad, boolean verified);

        void onVideoAdClosed(RewardAd ad);
    }

    /** A loaded reward ad. */
    public static class RewardAd {
        private final String ecpm;
        private final RewardAdListener listener;

        RewardAd(String ecpm, RewardAdListener listener) {
            this.ecpm = ecpm;
            this.listener = listener;
        }


        /** The ad's price (ecpm, yuan per thousand shows), as text. */
        public String getEcpm() {
            return ecpm;
        }


        public void show(Activity activity) {
            final RewardAd ad = this;
            SHARED.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoAdPlayStart(ad);
                }
            });
            SHARED.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoAdPlayEnd(ad);
                    listener.onVideoRewarded(ad, true);
                    listener.onVideoAdClosed(ad);
                }
            }, PLAY_MILLIS);
        }
    }
}
