package com.fendatro.reporter.async;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 上报任务的执行线程。只有一个线程，任务按提交顺序执行，缓存表的读写与删除不会交错
 */
public class NosExecutor {

    private static ExecutorService nosExecutor;

    public static synchronized Executor getNOSExecutor() {
        if (nosExecutor == null) {
            nosExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "NosExecutor");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return nosExecutor;
    }
}
