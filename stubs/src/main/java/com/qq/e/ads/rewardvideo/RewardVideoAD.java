package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendatro.standin.server.AdActions;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent GDT ad SDK's reward video (not served). A position that the platform
 * stand-in server's ad configuration fills (a site whose adn_slot_id is this posId, with an ecpm)
 * loads an ad, else loadAD answers "no ad" (code 5004). The ad plays to its reward: showAD shows it,
 * and after its 3 seconds the video completes, the reward is granted and the ad closes. Answers
 * arrive on the main thread.
 */
public class RewardVideoAD {
    private static final String TAG = "RewardVideoAD";
    public static final int ERROR_NO_AD = 5004;
    /**
     * These fixed 3000 ms take the place of the whole playback. The real SDK's events follow the
     * actual video and the user's taps, so onADClick never fires here.
     */
    private static final long PLAY_MILLIS = 3000;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final boolean fill = AdActions.site("adn_slot_id", posId) != null
                && !AdActions.site("adn_slot_id", posId).optString("ecpm").isEmpty();
        Log.i(TAG, "loadAD posId=" + posId + (fill ? "" : ": no ad"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onError(new AdError(ERROR_NO_AD, "no ad"));
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        Log.i(TAG, "showAD posId=" + posId);
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                // The transId is made here from the position id, a dash and the current time in
                // milliseconds. The real SDK reports its own transaction id.
                reward.put("transId", posId + "-" + System.currentTimeMillis());
                listener.onReward(reward);
                listener.onADClose();
            }
        }, PLAY_MILLIS);
    }
}
