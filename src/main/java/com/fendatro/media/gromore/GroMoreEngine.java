/*
 * Starts the ad SDK with mediation turned on and records whether start succeeded. The first
 * initialize calls TTAdSdk.init, then TTAdSdk.start, and each outcome (success, failure or thrown
 * exception) sets initSuccess before notifying the listener. The list overload wraps it in a
 * listener that, on success and when the first ad's type is "chuanshanjia", starts
 * ChuanshanjiaDispatcher's price comparison, and then reports the init result with a floor flag.
 * isInitSuccess exposes the flag that ChuanshanjiaDispatcher.show checks before playing.
 */
package com.fendatro.media.gromore;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.fendatro.advert.common.AdHolder;
import com.fendatro.advert.common.code.Status.AdShowCode;
import com.fendatro.advert.common.code.Status.AdShowResult;
import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.data.WzAppParams;
import com.fendatro.advert.common.sdk.AppInfo;
import com.fendatro.advert.common.util.MD5;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.media.WzAdwords;
import com.fendatro.media.init.IAdEngine;
import com.fendatro.media.init.InitEngainListener;
import com.fendatro.media.utils.Log;

import java.util.List;
import java.util.Random;

public class GroMoreEngine implements IAdEngine {

    public String mAppId;

    public String mAppName;
    /**
     * Stays false until start's success callback sets it.
     */
    private boolean initSuccess;

    @Override
    public void initialize(Application application, final WzAppParams wzAppParams, final InitEngainListener initEngainListener) {
        String ad_appid = wzAppParams.getAd_appid();
        String ad_app_name = wzAppParams.getAd_app_name();
        // App id and name come from wzAppParams, debug logging and mediation are switched on, and
        // the custom controller overrides only alist to return false.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(ad_appid)//穿山甲平台上申请的appid
                .appName(ad_app_name)//穿山甲平台上app的名称
                .debug(true)//打开调试日志
                .useMediation(true)//使用聚合功能设置次字段为true
                .customController(new TTCustomController() {
                    @Override
                    public boolean alist() {
                        return false;
                    }
                })
                .build();
        // A thrown error during init or start is caught and still reaches the listener as a failed
        // init.
        try {
            //初始化SDK
            TTAdSdk.init(application, config);
            //启动SDK
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    initSuccess = true;
                    Log.d("gromore ad init success");
                    if (initEngainListener != null) {
                        initEngainListener.onFinish(initSuccess);
                    }
                }

                @Override
                public void fail(int i, String s) {
                    initSuccess = false;
                    Log.d("gromore ad init fail"+", code:"+i+", msg:"+s);
                    if (initEngainListener != null) {
                        initEngainListener.onFinish(initSuccess);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            initSuccess = false;
            if (initEngainListener != null) {
                initEngainListener.onFinish(initSuccess);
            }
        }
    }

    @Override
    public void initialize(Application application, final WzAppParams wzAppParams, final List<WzAdParams> wzAdParams) {
        initialize(application, wzAppParams, new InitEngainListener() {
            @Override
            public void onFinish(boolean success) {
                // The list must hold at least one item, because its first entry decides the ad
                // type and is the params every report uses.
                WzAdParams firstAd = wzAdParams.get(0);
                Log.d("gromore init result:" + success);

                if (success) {
                    // The whole list is passed on, but comparePrice keeps only the reward items;
                    // the request id is built the same way as in getAdData.
                    if ("chuanshanjia".equals(firstAd.getAdType())) {
                        long now = System.currentTimeMillis();
                        String ad_life_id = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + now + new Random().nextInt(65535));
                        ChuanshanjiaDispatcher.getInstance().comparePrice(WzAdwords.getInstance().getActivity(), wzAdParams, ad_life_id);
                    }
                }

                AdParamsHolder adParamsHolder = AdHolder.getInstance().getAdParamsHolder();
                boolean toUseFloor = adParamsHolder.getToUseFloor(firstAd);

                String floor;
                // Floor flag is "2" when the holder says to use the floor for the first ad,
                // otherwise "1", the same rule GromoreLoadCallback applies.
                if (toUseFloor) {
                    floor = "2";
                } else {
                    floor = "1";
                }

                //发送初始化是否成功
                if (success) {
                    // The init result is reported whether or not a comparison was started.
                    AdvertRepository.provide().reportData(firstAd, AdShowResult.SUCCESS, AdShowCode.AD_INIT_SUCCESS_CODE, "", "", "Gromore初始化成功", floor);
                } else {
                    AdvertRepository.provide().reportData(firstAd, AdShowResult.FAIL, AdShowCode.AD_INIT_FAIL_CODE, "", "", "Gromore初始化失败", floor);
                }


            }
        });

    }

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }
}
