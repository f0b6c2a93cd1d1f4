package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendatro.standin.server.AdActions;

import org.json.JSONObject;

/**
 * Stand-in for the TopOn ad SDK (com.anythink, not served), under the class name the project probes;
 * only what TopOnDispatcher and TopOnEngine call. It is initialised with an app id. A placement that
 * the platform stand-in server's ad configuration fills (a site whose code_id is the placement id,
 * with an ecpm) loads a rewarded video at that ecpm, which plays to its reward: shown, then after
 * its 3 seconds it ends, rewards and closes. Anything else answers a load failure. Answers arrive on
 * the main thread.
 */
public class ATSDK {
    private static final String TAG = "ATSDK";
    private static final long PLAY_MILLIS = 3000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile String appId;

    private ATSDK() {
    }

    public static void init(Context context, String id) {
        appId = id == null || id.isEmpty() ? null : id;
        Log.i(TAG, "init " + id);
    }

    public static boolean isInited() {
        return appId != null;
    }

    public static void loadRewardedVideo(final String placementId, final RewardedVideoListener listener) {
        final JSONObject site = AdActions.site("code_id", placementId);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    listener.onRewardedVideoAdFailed("2001", "sdk not initialised");
                } else if (site == null || site.optString("ecpm").isEmpty()) {
                    listener.onRewardedVideoAdFailed("4001", "no fill");
                } else {
                    listener.onRewardedVideoAdLoaded(new RewardedVideo(Double.parseDouble(site.optString("ecpm")), listener));
                }
            }
        });
    }

    public interface RewardedVideoListener {
        void onRewardedVideoAdLoaded(RewardedVideo ad);

        void onRewardedVideoAdFailed(String code, String msg);

        void onRewardedVideoAdPlayStart(RewardedVideo ad);

        void onRewardedVideoAdPlayEnd(RewardedVideo ad);

        void onReward(RewardedVideo ad);

        void onRewardedVideoAdClosed(RewardedVideo ad);
    }

    /** A loaded rewarded video. */
    public static class RewardedVideo {
        private final double ecpm;
        private final RewardedVideoListener listener;

        RewardedVideo(double ecpm, RewardedVideoListener listener) {
            this.ecpm = ecpm;
            this.listener = listener;
        }


        public double getEcpm() {
            return ecpm;
        }


        public void show(Activity activity) {
            final RewardedVideo ad = this;
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdPlayStart(ad);
                }
            });
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdPlayEnd(ad);
                    listener.onReward(ad);
                    listener.onRewardedVideoAdClosed(ad);
                }
            }, PLAY_MILLIS);
        }
    }
}
