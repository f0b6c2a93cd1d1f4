/*
 * Singleton that downloads an update APK through the system DownloadManager and launches its
 * installer. startDown works out the file name from the URL and installs directly if a finished
 * download of that name is recorded. If not, it either opens the URL externally when the download
 * provider is disabled, or enqueues a download and stores its id in SharedPreferences. A
 * completion broadcast goes to checkStatus, which records success, installs and tells the
 * listener. getDownloadPercentPojo lets callers poll the same stored task id for byte counts.
 */
package com.fendatro.sdk.versionupdates;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.versionupdates.bean.DownLoadBean;

import java.io.File;

public class DownloadManagerUtils {
    public static final String DOENLOADPATH = "/Download/";
    /**
     * This key names the stored task id in SharedPreferences, and VersionUpdateDialog also uses it
     * as the Intent extra that carries the download URL.
     */
    public static final String DOWNLOADTASKTAG = "downloadTaskId";
    public static final String DOWNLOADTASKTYPE = "downloadTaskType";
    private DownloadManager downloader;
    private Context appContext;
    private long downloadTaskId;
    private File targetApkFile;
    private String apkName;
    private String downloadApkPath;
    private DownloadListener downloadListener;
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private static volatile DownloadManagerUtils sAppUpgradeManager;
    private String downloadType;

    public interface DownloadListener {
        void onDownloadProgress();

        void onDownloadFinish();
    }

    public static DownloadManagerUtils getInstance() {
        if (sAppUpgradeManager == null) {
            synchronized (DownloadManagerUtils.class) {
                if (sAppUpgradeManager == null) {
                    sAppUpgradeManager = new DownloadManagerUtils();
                }
            }
        }
        return sAppUpgradeManager;
    }


    /**
     * Every call replaces the context, listener and type held by the shared singleton, so the last
     * caller receives all later callbacks.
     */
    public void startDown(Context appContext, String url, String type, DownloadListener downloadListener) {
        this.appContext = appContext;
        this.downloadListener = downloadListener;
        this.downloadType = type;
        if (TextUtils.isEmpty(url)) {
            downloadListener.onDownloadFinish();
            return;
        }
        try {
            // The name is the last path segment of the URL, for example "game.apk" for
            // ".../files/game.apk". Any query string stays in the name.
            apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A URL that ends in "/" gives an empty name, and the download is abandoned at once.
        if (TextUtils.isEmpty(apkName)) {
            downloadListener.onDownloadFinish();
            return;
        }
        // This is the app's own external downloads directory. It is null when external storage is
        // unavailable.
        targetApkFile = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (targetApkFile == null) {
            downloadListener.onDownloadFinish();
            return;
        }
        if (!targetApkFile.exists()) {
            targetApkFile.mkdirs();
        }
        // The default is 0 when no download has been enqueued yet.
        downloadTaskId = (Long) SPUtils.get(this.appContext, DOWNLOADTASKTAG, new Long(0));
        downloadApkPath = targetApkFile.getPath() + "/" + apkName;
        // The flag key joins the name and the task id, for example "game.apk12". checkStatus sets
        // it to true only on success.
        boolean installStatus = (boolean) SPUtils.get(this.appContext, apkName + downloadTaskId, false);
        File[] files = targetApkFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String tmpName = files[i].getName();
                // A file with the right name is not enough on its own. Only a download recorded as
                // successful skips straight to installing, so a partial file is downloaded again.
                if (apkName.equals(tmpName) && installStatus) {
                    this.installApk();
                    downloadListener.onDownloadFinish();
                    return;
                }
            }
        }
        try {
            // The completion receiver is registered before either branch, so it is registered even
            // when the URL is handed to an external viewer.
            this.registerDownloadStatus();
            // When the system download provider is disabled in any way, the URL is opened with
            // ACTION_VIEW instead of being enqueued.
            int state = appContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {//禁用
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                this.appContext.startActivity(intent);
            } else {//启用
                if (downloader == null) {
                    downloader = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                DownloadManager.Query query = new DownloadManager.Query();
                // The stored id is queried first. A task that is still pending, running or paused
                // is reported as in progress, and no duplicate is enqueued.
                query.setFilterById(downloadTaskId);
                Log.i("downloadTask:" + downloadTaskId);
                Cursor cur = downloader.query(query);
                if (cur != null && cur.moveToFirst()) {
                    int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cur.getInt(columnIndex);
                    if (DownloadManager.STATUS_PENDING == status || DownloadManager.STATUS_RUNNING == status || DownloadManager.STATUS_PAUSED == status) {
                        cur.close();
                        downloadListener.onDownloadProgress();
                        Toast.makeText(this.appContext, "后台正在下载中，无需重复下载", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                cur.close();
                DownloadManager.Request task = new DownloadManager.Request(Uri.parse(url));
                task.setVisibleInDownloadsUi(true);
                task.setMimeType("application/vnd.android.package-archive");
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                    task.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                }
                // The destination is the same directory and name that downloadApkPath and
                // installApk use, so the installer finds the file.
                task.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, apkName);
                downloadTaskId = downloader.enqueue(task);
                // The new id is saved so that later startDown calls can detect the running task
                // and find the install flag.
                SPUtils.put(appContext, DOWNLOADTASKTAG, downloadTaskId);

            }

        } catch (Exception e) {
            // Failures here are only logged. The listener is not notified.
            Log.e(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * This flag makes unregisterReceiver safe to call repeatedly, because unregistering a receiver
     * that is not registered throws.
     */
    private boolean downloadReceiverStatus = false;

    private void registerDownloadStatus() {
        if (appContext == null) return;
        downloadReceiverStatus = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        appContext.registerReceiver(mReceiver, intentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    /**
     * The receiver reacts to any ACTION_DOWNLOAD_COMPLETE broadcast and re-queries by the stored
     * task id. It relies on downloader having been set in startDown.
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadTaskId);
        Cursor cursor = downloader.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.i("STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.i("STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.i("STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    SPUtils.put(this.appContext, apkName + downloadTaskId, true);
                    Log.i("STATUS_SUCCESSFUL");
                    this.installApk();
                    // The receiver is removed only on success. After a failure it stays
                    // registered.
                    this.unregisterReceiver();
                    if (this.downloadListener != null) {
                        this.downloadListener.onDownloadFinish();
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(this.appContext, "下载失败", Toast.LENGTH_SHORT).show();
                    if (this.downloadListener != null) {
                        this.downloadListener.onDownloadFinish();
                    }
                    break;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public void unregisterReceiver() {
        if (appContext != null && downloadReceiverStatus) {
            appContext.unregisterReceiver(mReceiver);
            downloadReceiverStatus = false;
        }
    }

    /**
     * 安装apk
     */
    public void installApk() {
        try {
            // A download type of "1" disables installing completely, including the automatic
            // install in checkStatus.
            if (!TextUtils.isEmpty(downloadType) && downloadType.equals("1")) {
                return;
            }
            if (TextUtils.isEmpty(downloadApkPath)) {
                Toast.makeText(this.appContext, "APP安装文件不存在或已损坏", Toast.LENGTH_LONG).show();
                return;
            }
            // The file is rebuilt from the downloads directory and apkName. downloadApkPath is
            // only checked for emptiness.
            File apkFile = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
            if (!apkFile.exists()) {
                Toast.makeText(appContext, "APP安装文件不存在或已损坏", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 24, file URIs cannot be shared with another app, so the APK is exposed
            // through FileProvider with read permission. The authority is the package name plus
            // ".fendatro.fileProvider" and has to match the provider declaration.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fendatro.fileProvider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            appContext.startActivity(intent);
            // This event switches DownLoadDialog to its install button.
            EventBus.getDefault().post(new DownLoadBean("", 100, DownloadManager.STATUS_SUCCESSFUL));
        } catch (Exception e) {
            Log.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no row exists for the stored id. It needs appContext from an earlier
     * startDown. Progress is the percentage of bytes, so 3,000,000 of 12,000,000 gives 25. An
     * unknown total (zero or less) gives 0. The status is always RUNNING, because completion is
     * handled by checkStatus.
     */
    public DownLoadBean getDownloadPercentPojo() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadTaskId);
        DownLoadBean downLoadBean = null;
        try {
            if (downloader == null) {
                downloader = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            Cursor c = downloader.query(query);
            if (c == null) {
                Log.i("getDownloadPercentPojo Cursor = null ");
            } else {
                Log.i("getDownloadPercentPojo Cursor ");
            }
            if (c != null && c.moveToFirst()) {
                int sofarIdx = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalIdx = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                long totalSize = c.getLong(totalIdx);
                long sofar = c.getLong(sofarIdx);
                long progress = totalSize > 0 ? sofar * 100 / totalSize : 0;
                downLoadBean = new DownLoadBean("", (int) progress, DownloadManager.STATUS_RUNNING, sofar, totalSize);
                c.close();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("getDownloadPercentPojo:" + e.getMessage());
        }
        return downLoadBean;
    }

}
