package com.fendatro.logreport;

import android.app.Activity;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;

/**
 * 上报适配器回给 LogReportUtils 的回调，由 setDataCallback 设置
 */
public interface IReportObserver {
    /**
     * 仅心跳模式下心跳已送达
     */
    void onJustOnline();

    /**
     * 心跳等上报的服务器返回
     */
    void onDataBack(Activity activity, HeartCallbackWraper wraper);
}
