/*
 * Lazily creates one shared pool of three threads for advert background work, and every caller of
 * getExecutor receives that same instance.
 */
package com.fendatro.advert.core.threadexcutor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告模块的后台线程池(素材下载、图片加载)。线程数固定,多出的任务排队,只用来控制并发。
 */
public class WzAdvertExecutor {

    private static final int THREAD_COUNT = 3;

    private static volatile ThreadPoolExecutor executor;

    public static Executor getExecutor() {
        // Double-checked locking: the volatile field lets later calls skip the lock. The pool is
        // fully configured in a local variable before it is published, so no thread can see a
        // half-set-up pool.
        if (executor == null) {
            synchronized (WzAdvertExecutor.class) {
                if (executor == null) {
                    // The queue is unbounded, so the pool never grows past THREAD_COUNT and
                    // execute never rejects a task. With core timeout enabled, threads left idle
                    // for 30 seconds exit.
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT, 30, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            // Threads are named WzAdvertExecutor-1, -2 and so on in creation
                            // order, and numbering keeps counting when threads are recreated after
                            // timeouts.
                            return new Thread(r, "WzAdvertExecutor-" + count.getAndIncrement());
                        }
                    });
                    // 空闲的线程会退出, 不常驻
                    pool.allowCoreThreadTimeOut(true);
                    executor = pool;
                }
            }
        }
        return executor;
    }
}
