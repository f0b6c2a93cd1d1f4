package com.fendatro.media.topon;

import android.app.Application;

import com.anythink.core.api.ATSDK;
import com.fendatro.media.constant.Platform;
import com.fendatro.media.tobid.ToBidEngine;

/**
 * TopOn 引擎。只有 TopOn SDK 在 classpath 上时才会被创建(WzAdInitHelper)。
 * 与 ToBid 相同, 启动换成 TopOn SDK。
 */
public class TopOnEngine extends ToBidEngine {

    public TopOnEngine() {
        super(Platform.topOn, "TopOn");
    }

    @Override
    protected boolean start(Application application, String appId) {
        ATSDK.init(application, appId);
        return ATSDK.isInited();
    }
}
