package com.fendatro.media.topon;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.media.constant.Platform;
import com.fendatro.media.tobid.ToBidDispatcher;

/**
 * TopOn 广告分发。只有 TopOn SDK 在 classpath 上时才会被创建(ThirdAdSupport)。
 * 比价和展示与 ToBid 相同, 加载换成 TopOn SDK。
 */
public class TopOnDispatcher extends ToBidDispatcher {

    private static TopOnDispatcher instance;

    public static TopOnDispatcher getInstance() {
        if (instance == null) {
            instance = new TopOnDispatcher();
        }
        return instance;
    }

    private TopOnDispatcher() {
        super(Platform.topOn, "TopOn");
    }

    @Override
    protected void load(Activity activity, WzAdParams wzAdParams, final Loaded loaded) {
        final Played[] played = new Played[1];
        ATSDK.loadRewardedVideo(wzAdParams.getCodeId(), new ATSDK.RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded(final ATSDK.RewardedVideo ad) {
                loaded.onLoaded(new PartnerAd() {
                    @Override
                    public float getPrice() {
                        return (float) ad.getEcpm();
                    }

                    @Override
                    public void show(Activity activity, Played listener) {
                        played[0] = listener;
                        ad.show(activity);
                    }
                });
            }

            @Override
            public void onRewardedVideoAdFailed(String code, String msg) {
                loaded.onFailed(code, msg);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATSDK.RewardedVideo ad) {
                played[0].onStart();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATSDK.RewardedVideo ad) {
                played[0].onEnd();
            }

            @Override
            public void onReward(ATSDK.RewardedVideo ad) {
                played[0].onReward(true);
            }

            @Override
            public void onRewardedVideoAdClosed(ATSDK.RewardedVideo ad) {
                played[0].onClose();
            }
        });
    }
}
