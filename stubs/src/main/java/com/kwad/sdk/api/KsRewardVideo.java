package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Kuaishou ad SDK (not served): the reward video its loader hands out, at the ecpm
 * (in cents) the loader read. It plays to its reward: showing starts the video, and after its 3
 * seconds the video ends, the reward is verified and the page closes. Events arrive on the main
 * thread.
 */
class KsRewardVideo implements KsRewardVideoAd {
    /**
     * These fixed 3000 ms take the place of the whole playback. The real SDK's events follow the
     * actual video and the user's taps, so here onAdClicked, onVideoSkipToEnd, onVideoPlayError
     * and the step and extra reward callbacks never fire.
     */
    private static final long PLAY_MILLIS = 3000;

    private final int ecpm;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideo(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public boolean isAdEnable() {
        return !shown;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            }
        }, PLAY_MILLIS);
    }
}
