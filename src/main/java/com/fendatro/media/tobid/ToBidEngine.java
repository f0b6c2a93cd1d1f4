package com.fendatro.media.tobid;

import android.app.Application;

import com.fendatro.advert.common.AdHolder;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.data.WzAppParams;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.media.constant.Platform;
import com.fendatro.media.init.IAdEngine;
import com.fendatro.media.init.InitEngainListener;
import com.fendatro.media.utils.Log;

import java.util.List;

/**
 * ToBid 引擎(TopOnEngine 在它之上)。只有该平台 SDK 在 classpath 上时才会被创建(WzAdInitHelper)。
 * 本包没有接入该平台 SDK 的初始化适配, 初始化按失败上报, 该平台的广告由兜底补位。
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

    @Override
    public void initialize(Application application, WzAppParams wzAppParams, InitEngainListener initEngainListener) {
        initSuccess = false;
        Log.d(platform + " ad init fail, appId = " + wzAppParams.getAd_appid() + ", no adapter for " + name + " SDK");
        if (initEngainListener != null) {
            initEngainListener.onFinish(initSuccess);
        }
    }

    @Override
    public void initialize(Application application, WzAppParams wzAppParams, final List<WzAdParams> wzAdParams) {
        initialize(application, wzAppParams, new InitEngainListener() {
            @Override
            public void onFinish(boolean success) {
                if (success || wzAdParams.isEmpty()) {
                    return;
                }
                WzAdParams firstAd = wzAdParams.get(0);
                String floor = AdHolder.getInstance().getAdParamsHolder().getToUseFloor(firstAd) ? "2" : "1";
                AdvertRepository.provide().reportData(firstAd, "0", "10019", "", "", name + "初始化失败", floor);
            }
        });
    }

    @Override
    public boolean isInitSuccess() {
        return initSuccess;
    }
}
