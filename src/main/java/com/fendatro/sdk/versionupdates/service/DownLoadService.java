/*
 * Runs one APK download as a started service. It reads the URL and type extras sent by
 * VersionUpdateManager, starts the transfer through DownloadManagerUtils and watches the system
 * download provider with a content observer. Observer changes reach downLoadHandler, which fetches
 * the current DownLoadBean and posts it on EventBus. When the download finishes, the observer is
 * unregistered and the service stops itself.
 */
package com.fendatro.sdk.versionupdates.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.versionupdates.DownloadChangeObserver;
import com.fendatro.sdk.versionupdates.DownloadManagerUtils;
import com.fendatro.sdk.versionupdates.bean.DownLoadBean;

public class DownLoadService extends Service {

    private DownloadChangeObserver downloadObserver;
    private String downloadType;        //下载类型
    private String downloadUrl;         //下载地址



    /**
     * Created in a field initializer, so it is bound to the main thread's looper. Message 1 is the
     * progress signal, and a null bean from DownloadManagerUtils is dropped rather than posted.
     */
    public Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) { //更新进度
                DownLoadBean downLoadBean = DownloadManagerUtils.getInstance().getDownloadPercentPojo();

                if (downLoadBean != null) {
                    EventBus.getDefault().post(downLoadBean);
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default return value of onStartCommand is sticky, so a restart after the process is
        // killed can deliver a null intent, and that case starts nothing.
        if (intent != null) {
            // Registered before the download starts, so provider changes from its beginning reach
            // the handler.
            initDownloadChangeObserver(); //注册监听
            downloadUrl = intent.getStringExtra("downloadTaskId");
            downloadType = intent.getStringExtra("downloadTaskType");
            DownloadManagerUtils.getInstance().startDown(this, downloadUrl, downloadType, new DownloadManagerUtils.DownloadListener() {
                @Override
                public void onDownloadFinish() {
                    if(downloadObserver != null){

                        downloadObserver.onDownloadFinish();
                    }
                    // The observer is removed before stopSelf. onDestroy removes it again, which
                    // the null check below turns into a no-op.
                    unregisterContentObserver();//移除监听
                    stopSelf();//停止
                }

                @Override
                public void onDownloadProgress() {

                    if(downloadObserver != null){

                        downloadObserver.startDownloadProgress();
                    }
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
            // Clearing the field makes repeat calls do nothing.
            downloadObserver = null;
        }

    }

    /**
     * 监听下载进度变化
     */
    private void initDownloadChangeObserver() {
        downloadObserver = new DownloadChangeObserver(downLoadHandler);
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"),
                false, downloadObserver);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterContentObserver();//移除监听
        DownloadManagerUtils.getInstance().unregisterReceiver();//移除下载安装监听
    }
}
