package com.fendatro.media.topon;

import com.fendatro.media.constant.Platform;
import com.fendatro.media.tobid.ToBidDispatcher;

/**
 * TopOn 广告分发。只有 TopOn SDK 在 classpath 上时才会被创建(ThirdAdSupport)。
 * 本包没有 TopOn 视频的加载和展示适配, 与 ToBid 一样按失败回调, 由兜底广告补位。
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
}
