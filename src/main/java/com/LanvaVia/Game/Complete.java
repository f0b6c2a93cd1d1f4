/*
 * Receives broadcasts and, only for the download-complete action, forwards the finished download's
 * id to Unity as text. Other actions are ignored.
 */
package com.LanvaVia.Game;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载完成的广播接收：把完成的下载 id 发给 Unity（"DownloadComplete"）
 */
public class Complete extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        // -1 is sent when the intent carries no id, so Unity must treat "-1" as unknown.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Utils.Loge("Complete", "download complete : " + id);
        JavaCSharpBridge.SendMsgToUnity("DownloadComplete", String.valueOf(id));
    }
}
