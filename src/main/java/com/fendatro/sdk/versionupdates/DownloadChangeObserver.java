/*
 * Turns content-change notifications into a once-per-second stream of HANDLE_DOWNLOAD messages on
 * the supplied handler. The handler's owner does the actual progress work when those messages
 * arrive. onDownloadFinish stops the executor for good and detaches the handler, so an instance
 * cannot be restarted.
 */
package com.fendatro.sdk.versionupdates;

import android.database.ContentObserver;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadChangeObserver extends ContentObserver {
    private ScheduledExecutorService scheduledExecutorService;
    private Handler handler;
    public final static int HANDLE_DOWNLOAD = 1;
    private boolean isDownloadFinish = false;

    public DownloadChangeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void onChange(boolean selfChange) {
        startDownloadProgress();
    }

    public void startDownloadProgress() {
        if (scheduledExecutorService.isShutdown()) {
            return;
        }
        isDownloadFinish = false;
        // Each call schedules the runnable again with no initial delay and a one-second period on
        // the single scheduler thread.
        scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
    }

    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            updateProgress();
        }
    };

    private void updateProgress() {
        // Once the finish flag is set or the handler is cleared, ticks that are already queued
        // send nothing.
        if (handler != null && !isDownloadFinish) {
            handler.sendMessage(handler.obtainMessage(HANDLE_DOWNLOAD, ""));
        }
    }

    /**
     * shutdownNow is final, so any later onChange or startDownloadProgress returns at the
     * isShutdown check. Clearing the handler also drops messages that are still queued.
     */
    public void onDownloadFinish() {
        isDownloadFinish = true;
        scheduledExecutorService.shutdownNow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
