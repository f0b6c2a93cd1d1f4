package com.fendatro.reporter.async.task;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 间隔上报：事件先存入缓存表，由 MultiplePushTask 成批发出
 */
public class IntervalTask implements Runnable {

    private final Map<String, String> params;
    private final AtomicInteger overLoad;

    public IntervalTask(Map<String, String> params, AtomicInteger overLoad) {
        this.params = params;
        this.overLoad = overLoad;
    }

    @Override
    public void run() {
        MultiplePushTask.getReportDao().insert(MultiplePushTask.toReport(params, false));
        MultiplePushTask.onStored(overLoad);
    }
}
