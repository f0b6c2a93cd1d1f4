package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ByteDance ad SDK's ad loader (not served). It loads nothing from any network:
 * every reward video request answers onError with "no ad" (code 20001) on the main thread. The
 * project then falls back to its own ads.
 */
public class TTAdNative {
    private static final String TAG = "TTAdNative";
    public static final int ERROR_NO_AD = 20001;

    TTAdNative() {
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        Log.i(TAG, "loadRewardVideoAd codeId=" + adSlot.codeId + ": no ad");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, "no ad");
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
