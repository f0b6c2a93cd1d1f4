package com.fendatro.media.topon;

import com.fendatro.media.constant.Platform;
import com.fendatro.media.tobid.ToBidEngine;

/**
 * TopOn 引擎。只有 TopOn SDK 在 classpath 上时才会被创建(WzAdInitHelper)。
 * 本包没有接入 TopOn SDK 的初始化适配, 与 ToBid 一样初始化按失败上报, 该平台的广告由兜底补位。
 */
public class TopOnEngine extends ToBidEngine {

    public TopOnEngine() {
        super(Platform.topOn, "TopOn");
    }
}
