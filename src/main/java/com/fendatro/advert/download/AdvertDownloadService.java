/*
 * Android service that starts APK downloads. Each start intent's URL and MD5 extras go to the
 * shared AdvertDownloadImpl, which keeps this service as its context. onDestroy unregisters the
 * completion receiver, so completion broadcasts that arrive after the service ends are not
 * handled.
 */
package com.fendatro.advert.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fendatro.advert.common.util.log.Log;

public class AdvertDownloadService extends Service {


    public static final String DOWNLOAD_FILE_PATH = "DOWNLOAD_FILE_PATH";
    public static final String DOWNLOAD_URL = "DOWNLOAD_URL";
    public static final String DOWNLOAD_FILE_NAME = "DOWNLOAD_FILE_NAME";

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(" onBind");
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(" onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdvertDownloadImpl.getInstance().unregisterReceiver();
    }

    // intent由startService(intent)传过来
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(" onStartCommand");
        if(intent!=null){
            String downloadUrl = intent.getStringExtra(DOWNLOAD_URL);
            // The DOWNLOAD_FILE_NAME extra carries the expected MD5, which also names the saved
            // file.
            String fileMd5 = intent.getStringExtra(DOWNLOAD_FILE_NAME);
            AdvertDownloadImpl.getInstance().startDown(this,downloadUrl,fileMd5);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
