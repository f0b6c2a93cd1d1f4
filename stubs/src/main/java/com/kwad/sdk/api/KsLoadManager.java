package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's ad loader (not served). It loads nothing from any network:
 * every reward video request answers onError with "no ad" (code 40003) on the main thread.
 */
public class KsLoadManager {
    private static final String TAG = "KsLoadManager";
    public static final int ERROR_NO_AD = 40003;

    KsLoadManager() {
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        Log.i(TAG, "loadRewardVideoAd posId=" + scene.posId + ": no ad");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, "no ad");
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);

        void onRewardVideoResult(List<KsRewardVideoAd> list);
    }
}
