package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendatro.standin.server.AdActions;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's ad loader (not served). A position that the platform stand-in
 * server's ad configuration fills (a site whose adn_slot_id is this posId, with an ecpm) loads one
 * ad at that ecpm, which plays to its reward (KsRewardVideo); else the request answers onError with
 * "no ad" (code 40003). Answers arrive on the main thread.
 */
public class KsLoadManager {
    private static final String TAG = "KsLoadManager";
    public static final int ERROR_NO_AD = 40003;

    KsLoadManager() {
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final JSONObject site = AdActions.site("adn_slot_id", String.valueOf(scene.posId));
        final boolean fill = site != null && !site.optString("ecpm").isEmpty();
        Log.i(TAG, "loadRewardVideoAd posId=" + scene.posId + (fill ? "" : ": no ad"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onError(ERROR_NO_AD, "no ad");
                    return;
                }
                List<KsRewardVideoAd> ads = Collections.<KsRewardVideoAd>singletonList(
                        new KsRewardVideo((int) Math.round(Double.parseDouble(site.optString("ecpm")) * 100)));
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);

        void onRewardVideoResult(List<KsRewardVideoAd> list);
    }
}
