package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendatro.standin.server.AdActions;

import org.json.JSONObject;

/**
 * Stand-in for the ByteDance ad SDK's ad loader (not served), mediation included. What fills a code
 * id is what the platform stand-in server's ad configuration says of that site: no ecpm means no ad
 * (onError 20001, "no ad", on the main thread); else the network named by adn fills it at that ecpm
 * (MediationRewardVideo), ByteDance's own ("pangle") or a custom network loaded by the class names
 * the configuration gives.
 */
public class TTAdNative {
    private static final String TAG = "TTAdNative";
    public static final int ERROR_NO_AD = 20001;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        JSONObject site = AdActions.site("site_id", adSlot.codeId);
        if (site == null || site.optString("ecpm").isEmpty()) {
            Log.i(TAG, "loadRewardVideoAd codeId=" + adSlot.codeId + ": no ad");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, "no ad");
                }
            });
            return;
        }
        Log.i(TAG, "loadRewardVideoAd codeId=" + adSlot.codeId + " adn=" + site.optString("adn"));
        new MediationRewardVideo(site, listener).load(context, adSlot);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
