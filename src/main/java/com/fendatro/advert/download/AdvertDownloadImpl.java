/*
 * Downloads an advert APK through the system DownloadManager and installs it once its MD5 matches.
 * startDown either reuses an already verified file, opens the URL in a browser when the download
 * provider is disabled, skips a task already in flight, or enqueues a new request. A receiver
 * registered on demand handles completion in checkStatus, which verifies the file and launches the
 * installer. Shared preferences tie these steps together: MD5 to task id, task id to MD5, and
 * MD5+"end" to a verified flag. The context field is set only by startDown, so installing and
 * unregistering depend on it having run.
 */
package com.fendatro.advert.download;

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
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.advert.common.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class AdvertDownloadImpl {

    /**
     * Suffix that forms the preference key of the "download verified" flag, as md5 + "end".
     */
    private String tagEnd = "end";
    private Context context;
    /**
     * Relative directory under external public storage; APKs are saved there as <md5>.apk.
     */
    public static final String StoragePublicDirectory = Environment.DIRECTORY_DOWNLOADS + "/WzAdvertDownload";

    private static AdvertDownloadImpl madvertdownloadimpl;
    private DownloadManager downloader;
    public AdvertDownloadImpl(){

    }

    private boolean downloadReceiverStatus = false;

    /**
     * Lazily creates the shared instance. The second null check inside the class lock stops a
     * thread that waited on the lock from creating another one.
     */
    public static AdvertDownloadImpl getInstance(){
        if(madvertdownloadimpl == null){
            synchronized (AdvertDownloadImpl.class){
                if(madvertdownloadimpl == null){
                    madvertdownloadimpl = new AdvertDownloadImpl();
                }
            }
        }
        return  madvertdownloadimpl;
    }

    private void registerDownloadStatus(){
        // Registers only once a context exists and only if the receiver is not already registered,
        // so repeated downloads don't register the receiver twice.
        if(context != null && !downloadReceiverStatus) {
            downloadReceiverStatus = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(mReceiver, intentFilter);
        }
    }


    public void installApk(String apkPath) {
        try {
            File file = new File(apkPath);
            if (!file.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(context, context
                        .getPackageName() + ".wanziad.fileProvider", file);//在AndroidManifest中的android:authorities值
                intent.setDataAndType(apkUri,
                        "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }
        catch (Exception e){
            Log.e(e.getMessage());
            e.printStackTrace();
        }
    }

    public void startDown(Context context, String downloadUrl,String apkFileMd5){
        this.context = context;
        File files = Environment.getExternalStoragePublicDirectory(StoragePublicDirectory);
        if(!files.exists()){
            files.mkdirs();
        }
        Log.i("apkFileMd5 = " +apkFileMd5);
        String downloadApkFileName = apkFileMd5+".apk";
        String downloadApkPath = files.getPath()+"/"+downloadApkFileName;
        // The flag becomes true only after checkStatus has confirmed the MD5, so a correctly named
        // file from an interrupted or unverified download is not reused.
        boolean isDownloadSuccess = (boolean) SPUtils.get(context,apkFileMd5+tagEnd,false);
        File[] listFiles = files.listFiles();
        if(listFiles!=null) {
            for (int i = 0; i < listFiles.length; i++) {
                // The file is rehashed even when flagged verified. If it no longer matches, it is
                // deleted and the flag cleared, so the code below downloads it again.
                if (downloadApkFileName.equals(listFiles[i].getName())&&isDownloadSuccess) {
                    if (matchesMd5(listFiles[i], apkFileMd5)) {
                        Log.i("命中downloadApkPath = " + downloadApkPath);
                        installApk(downloadApkPath);
                        return;
                    }
                    listFiles[i].delete();
                    SPUtils.put(context,apkFileMd5+tagEnd,false);
                    break;
                }
            }
        }
        // The previous task id for this MD5, or 0 when none was stored. It is used to ask
        // DownloadManager whether that task is still in progress.
        long downloadTaskId  = (long) SPUtils.get(context,apkFileMd5,new Long(0l));
        Log.i("apkFileMd5 = " +apkFileMd5 + " downloadTaskId = "+ downloadTaskId);
        try {
            registerDownloadStatus();
            // DownloadManager cannot run the job while the system download provider is disabled in
            // any of these three ways. The URL is opened in a browsable activity instead, and
            // nothing is recorded.
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    state ==  PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(downloadUrl));
                context.startActivity(intent);
                return;
            }
            if(downloader == null)
                downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadTaskId);
            Log.i("downloadTask:" + downloadTaskId);
            Cursor cursor = downloader.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // A pending, running or paused task for the same MD5 means a duplicate request. A
                // toast says the download is already running in the background, and no new task is
                // enqueued.
                if(DownloadManager.STATUS_PENDING == status ||
                        DownloadManager.STATUS_RUNNING ==status ||
                        DownloadManager.STATUS_PAUSED ==status){
                    cursor.close();
                    Toast.makeText(context,"后台正在下载中，无需重复下载",Toast.LENGTH_LONG).show();
                    return;
                }
            }
            cursor.close();

            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(downloadUrl));
            down.setVisibleInDownloadsUi(true);
            down.setMimeType("application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT > 11) {
                down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            }
            // The destination <md5>.apk sits in the directory scanned above, which lets a later
            // call and checkStatus find the file by its MD5.
            down.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(StoragePublicDirectory),downloadApkFileName)));// 设置下载文件路径
            long taskId = downloader.enqueue(down);
            // Both directions are stored. Task id to MD5 lets checkStatus, which only gets the id
            // from the broadcast, rebuild the file name. MD5 to task id lets the next startDown
            // detect a running task. For example, task 42 stores "42" mapped to the MD5, and the
            // MD5 mapped to 42.
            SPUtils.put(context,""+taskId,apkFileMd5);
            SPUtils.put(context,apkFileMd5,taskId);
            Toast.makeText(context,"下载开始",Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            Log.e(e.getMessage());
            e.printStackTrace();
        }
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadTaskId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                checkStatus(downloadTaskId);
            }
        }
    };

    private void checkStatus(long downloadTaskId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadTaskId);
        Cursor c = downloader.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.i( "STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.i("STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.i("STATUS_RUNNING");
                    break;

                    //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.i("downloadTaskId "+downloadTaskId+" STATUS_SUCCESSFUL");
                    // Recovers the MD5 from the task-id key written in startDown, because the
                    // broadcast carries only the id.
                    String apkFileMd5 = (String) SPUtils.get(context,downloadTaskId+"","");
                    String apkFileName = Environment.getExternalStoragePublicDirectory(StoragePublicDirectory).getPath() +"/" + apkFileMd5 + ".apk";
                    File file = new File(apkFileName);
                    if(file.exists()){
                        // Only a verified file sets the md5+"end" flag and gets installed. On a
                        // mismatch the file is deleted and the flag stays false, so the next
                        // startDown downloads it again.
                        if(matchesMd5(file, apkFileMd5)){
                            SPUtils.put(context,apkFileMd5+tagEnd,true);
                            installApk(apkFileName);
                            // The receiver is dropped only when no pending, running or paused
                            // download remains, so completion of concurrent APK downloads is still
                            // handled.
                            if(!hasActiveDownloads()){
                                unregisterReceiver();
                            }
                        } else {
                            Log.i("downloadTaskId "+downloadTaskId+" md5 mismatch");
                            file.delete();
                            Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                    //下载失败
                case DownloadManager.STATUS_FAILED:
                    Log.i("DownloadManager.STATUS_FAILED" + " , reason = " + c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));
                    Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        if(c!=null){
            c.close();
        }
    }

    private boolean hasActiveDownloads() {
        DownloadManager.Query active = new DownloadManager.Query();
        // Download statuses are bit flags, so OR-ing them matches any of the three states in one
        // query.
        active.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
        Cursor ac = downloader.query(active);
        if (ac == null) {
            return false;
        }
        try {
            return ac.getCount() > 0;
        } finally {
            ac.close();
        }
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and compares the hex digest with the expected
     * value, ignoring case and surrounding spaces. A null or blank expectation and any read error
     * both yield false.
     */
    private static boolean matchesMd5(File file, String expectedMd5) {
        if (expectedMd5 == null || expectedMd5.trim().length() == 0) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns the signed byte into 0..255, and single digits are
                // padded. For example, byte 0x0a gives "a", which is written as "0a", so the
                // digest is always 32 characters.
                String h = Integer.toHexString(b & 0xff);
                if (h.length() == 1) {
                    hex.append('0');
                }
                hex.append(h);
            }
            return hex.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (Exception e) {
            Log.e(e.getMessage());
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Does nothing unless a context exists and the receiver is registered, so repeated calls, such
     * as the one from the service's onDestroy, do nothing extra.
     */
    public void unregisterReceiver(){
        if(context!=null&&downloadReceiverStatus) {
            context.unregisterReceiver(mReceiver);
            downloadReceiverStatus = false;
        }

    }
    public interface DownloadListener{
        void onDownloadProgress();
        void onDownloadFinish();
    }
}
