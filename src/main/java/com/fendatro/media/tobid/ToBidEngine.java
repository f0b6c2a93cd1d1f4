package com.fendatro.media.tobid;

import android.app.Application;

import com.fendatro.advert.common.AdHolder;
import com.fendatro.advert.common.code.Status.AdShowCode;
import com.fendatro.advert.common.code.Status.AdShowResult;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.data.WzAppParams;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.media.constant.Platform;
import com.fendatro.media.init.IAdEngine;
import com.fendatro.media.init.InitEngainListener;
import com.fendatro.media.utils.Log;
import com.windmill.sdk.WindMillAd;

import java.util.List;

/**
 * ToBid 引擎(TopOnEngine 在它之上, 只换掉 start 这一步的平台 SDK)。只有该平台 SDK 在 classpath 上时才会被创建(WzAdInitHelper)。
 * 用后台下发的 ad_appid 启动平台 SDK, 并上报初始化结果。
 */
public class ToBidEngine implements IAdEngine {

    private final String platform;
    private final String name;
    private boolean initSuccess;

    public ToBidEngine() {
        this(Platform.tobid, "ToBid");
    }

    protected ToBidEngine(String platform, String name) {
        this.platform = platform;
        this.name = name;
    }

    /** 启动平台 SDK, 返回是否成功 */
    protected boolean start(Application application, String appId) {
        return WindMillAd.sharedAds().startWithAppId(application, appId);
    }

    @Override
    public void initialize(Application application, WzAppParams wzAppParams, InitEngainListener initEngainListener) {
        initSuccess = start(application, wzAppParams.getAd_appid());
        Log.d(platform + " ad init " + (initSuccess ? "success" : "fail") + ", appId = " + wzAppParams.getAd_appid());
        if (initEngainListener != null) {
            initEngainListener.onFinish(initSuccess);
        }
    }

    @Override
    public void initialize(Application application, WzAppParams wzAppParams, final List<WzAdParams> wzAdParams) {
        initialize(application, wzAppParams, new InitEngainListener() {
            @Override
            public void onFinish(boolean success) {
                if (wzAdParams.isEmpty()) {
                    return;
                }
                WzAdParams firstAd = wzAdParams.get(0);
                String floor = AdHolder.getInstance().getAdParamsHolder().getToUseFloor(firstAd) ? "2" : "1";
                if (success) {
                    AdvertRepository.provide().reportData(firstAd, AdShowResult.SUCCESS, AdShowCode.AD_INIT_SUCCESS_CODE, "", "", name + "初始化成功", floor);
                } else {
                    AdvertRepository.provide().reportData(firstAd, AdShowResult.FAIL, AdShowCode.AD_INIT_FAIL_CODE, "", "", name + "初始化失败", floor);
                }
            }
        });
    }

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }
}
