/*
 * Passes each server reply, or the online signal, to every registered observer in the order they
 * were added.
 */
package com.fendatro.reporter.util;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.reporter.observer.IReportObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 上报结果的分发：上报任务在工作线程里把服务器返回交给这里，再逐个通知观察者
 */
public class BusObserver {

    /**
     * Copy-on-write, so an observer can be added while a worker thread is looping; each loop works
     * on a snapshot and does not throw ConcurrentModificationException.
     */
    private final List<IReportObserver> observers = new CopyOnWriteArrayList<>();

    public void add(IReportObserver observer) {
        // Null, and an observer already present, are ignored, so adding twice does not double the
        // callbacks.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void onDataArrived(HeartCallbackWraper result) {
        for (IReportObserver observer : observers) {
            observer.onDataArrived(result);
        }
    }

    public void onJustOnline() {
        for (IReportObserver observer : observers) {
            observer.onJustOnline();
        }
    }
}
