/*
 * Tries to send one event at once. If push reports failure, the event is saved to the report table
 * for a later batch retry, and the shared overLoad counter is passed on after each saved event.
 */
package com.fendatro.reporter.async.task;

import com.fendatro.reporter.pojo.Report;
import com.fendatro.reporter.util.Logger;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 立即上报：事件马上发出；发送失败时存入缓存表，由 MultiplePushTask 补发
 */
public class SinglePushTask implements Runnable {

    private final Map<String, String> params;
    private final AtomicInteger overLoad;

    public SinglePushTask(Map<String, String> params, AtomicInteger overLoad) {
        this.params = params;
        this.overLoad = overLoad;
    }

    @Override
    public void run() {
        Report report = MultiplePushTask.toReport(params, true);
        // Wrapped in a one-item list because push takes a batch.
        if (!MultiplePushTask.push(Collections.singletonList(report))) {
            Logger.e("SinglePushTask : push failed, click_id " + report.getClick_id() + " is kept for later");
            MultiplePushTask.getReportDao().insert(report);
            MultiplePushTask.onStored(overLoad);
        }
    }
}
