package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the Tencent GDT ad SDK's reward video (not served). It loads nothing from any
 * network: loadAD answers onError with "no ad" (code 5004) on the main thread, so the ad is never
 * valid and showAD shows nothing.
 */
public class RewardVideoAD {
    private static final String TAG = "RewardVideoAD";
    public static final int ERROR_NO_AD = 5004;

    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.i(TAG, "loadAD posId=" + posId + ": no ad");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(ERROR_NO_AD, "no ad"));
            }
        });
    }

    public boolean isValid() {
        return false;
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD() {
        Log.i(TAG, "showAD posId=" + posId + ": no ad loaded");
    }
}
