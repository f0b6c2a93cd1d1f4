/*
 * Posts one heartbeat synchronously on whatever thread runs it, then passes any reply to the bus
 * observers. The address is read from the shared url config on every run, so a changed config
 * applies to the next heartbeat.
 */
package com.fendatro.reporter.async.task;

import android.text.TextUtils;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.util.Logger;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.Map;

/**
 * 在线心跳：把参数（含 hToken、sTime、hSec）发到心跳地址。返回的是防沉迷心跳数据，
 * 以类型 "fcm"、线程 "main" 交给观察者，由主线程处理
 */
public class OnLineTask implements Runnable {

    /**
     * The caller's map is stored without copying, so it must not change while the task runs.
     */
    private final Map<String, String> params;

    public OnLineTask(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public void run() {
        String url = TaskMaker.getInstance().getReportAssemble().getUrlConfig().getHeartUrl();
        String result = HttpUtils.getInstance()
                .postHEART_URL(url)
                .addMapParams(params)
                .build()
                .executeSync("heart");
        // A null or empty reply ends the run with a log line only, so observers hear nothing about
        // a missed heartbeat.
        if (TextUtils.isEmpty(result)) {
            Logger.e("OnLineTask : no reply from " + url);
            return;
        }
        Reporter.getBusObserver().onDataArrived(new HeartCallbackWraper(result, "fcm", "main"));
    }
}
