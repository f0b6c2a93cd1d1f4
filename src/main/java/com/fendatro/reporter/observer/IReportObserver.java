package com.fendatro.reporter.observer;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;

/**
 * 上报结果的观察者，通过 Reporter.addBusObserver 绑定
 */
public interface IReportObserver {
    /**
     * 服务器返回的数据
     */
    void onDataArrived(HeartCallbackWraper result);

    /**
     * 仅心跳模式下，心跳已送达
     */
    void onJustOnline();
}
