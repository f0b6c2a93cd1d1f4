/*
 * Wraps an Activity so a Unity game can reach Android features: most public methods forward
 * straight to a channel object created in the constructor, while others report device facts back
 * through JavaCSharpBridge.SendMsgToUnity under fixed keys such as "ReceiverBatteryPower" and
 * "ReceiverBrightness". The held activity supplies every system service, window and receiver
 * registration, so the object must be built with a live Activity before any call. Battery reports
 * start with initBatteryChangeReceiver and stop with unRegisterBatteryChangeReceiver. APK handling
 * either queues a download with DownloadManager or copies a local file into a shared directory and
 * opens it with the package installer.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XGame {

    /**
     * Stores the activity and always binds a ChannelTanWan as the channel; every forwarding method
     * below goes through that one instance.
     */
    public XGame(Activity _activity){
        activity = _activity;
        channel = new ChannelTanWan();
    }
    /**
     * Public and read on each call, so assigning another ChannelInterface here redirects all the
     * forwarding methods.
     */
    public ChannelInterface channel;

    Activity activity;
    private BroadcastReceiver batteryChangeReceiver;
    Complete cReceiver;

    public void customEvent(String eventName, String jo) {
        channel.customEvent(eventName, jo);
    }
    public void customEventByAdjust(String eventName, String jo) {
        channel.customEventByAdjust(eventName, jo);
    }
    public void setUserData(String json) {
        channel.setUserData(json);
    }
    public void channelSdkInit() {
        channel.channelSdkInit();
    }
    public void payItem(String json) {
        channel.payItem(json);
    }
    /**
     * Before handing login to the channel, sends "IsEmulator" with "True" only when no light
     * sensor is found (nothing is sent otherwise), then the SDK level as a decimal string, e.g.
     * "33". The sensor check reads the activity from JavaCSharpBridge.xGame, not this instance's
     * field, so that static must already be set.
     */
    public void channelLogin() {
        if(notHasLightSensorManager(JavaCSharpBridge.xGame.activity)){
            JavaCSharpBridge.SendMsgToUnity("IsEmulator","True");
        }

        int version = Build.VERSION.SDK_INT;
        JavaCSharpBridge.SendMsgToUnity("AndroidVersion",String.valueOf(version));

        channel.channelLogin();
    }

    public void bindAccount(String uid) { channel.bindAccount(uid); }
    public void trackEvent(String eventName, String value){
        channel.trackEvent(eventName, value);
    }
    public void u8ActionTrackEvent(String eventName, String jsonString) {
        channel.u8ActionTrackEvent(eventName, jsonString);   
    }
    public void callChannelVoidFunction(String functionName) {
        channel.callChannelVoidFunction(functionName);
    }
    public void callChannelVoidFunWithArg(String functionName, String arg1) {
        channel.callChannelVoidFunWithArg(functionName, arg1);
    }

    /**
     * Queues the URL with the system DownloadManager, which fetches it in the background and keeps
     * a notification visible while running and after completion. The file goes to the app's
     * external files Downloads directory under the app label, e.g. label "Foo" gives "Foo.apk".
     */
    public void download(String url){
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);  //创建请求
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // 设置状态栏中显示Notification
        String name = getAppName(activity);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, name + ".apk");

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id DownloadManager uses for this download; it is passed on with the
        // file name.
        long id = downloadManager.enqueue(request);
        String fileName = name + ".apk";
        listener(id, fileName);
    }

    private void listener(final long referenceId,String fileName){
    }

    /**
     * Unregisters cReceiver only when both it and the activity are set, so a call with no receiver
     * does nothing.
     */
    public void releaseReceiver() {
        if(cReceiver!= null && activity != null)
            activity.unregisterReceiver(cReceiver);
    }

    /**
     * Copies in 1024-byte chunks until read reports end of stream; FileOutputStream truncates an
     * existing target, and any IO error is thrown to the caller.
     */
    private void copyFile(String oldPath, String newPath) throws Exception {
        File oldFile = new File(oldPath);
        FileInputStream in = new FileInputStream(oldFile);
        FileOutputStream out = new FileOutputStream(newPath);

        byte[] buffer = new byte[1024];
        int byteRead;

        while ((byteRead = in.read(buffer)) > 0) {
            out.write(buffer, 0, byteRead);
        }

        in.close();
        out.close();
    }

    /**
     * Fallback name returned by getAppName when the label lookup fails.
     */
    static String AppName = "XGame";

    /**
     * 获取应用程序名称
     */
    public static synchronized String getAppName(Context context) {
        // Resolves the application label through its resource id; any exception in the lookup is
        // printed and the static AppName is returned instead.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppName;
    }

    public void share(String title){
    }

    /**
     * The launch intent is fetched and started on a new thread, which then kills the current
     * process, while the calling thread finishes the activity right away without waiting for that
     * work.
     */
    public void restartApplication(){
        Utils.Loge("Not key", "restartApplication");
        new Thread(){
            @Override
            public void run() {
                Intent i = activity.getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
                // Killing the process right after the start request means nothing in it carries
                // over into the relaunched app.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }.start();
        activity.finish();



    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state right
     * after registration and Unity has a reading without waiting for a change. With a null
     * activity it returns before creating any receiver.
     */
    public void initBatteryChangeReceiver(){
        Utils.Loge("No key", "initBatteryChangeReceiver");
        if(activity==null){
            Utils.Loge("No key", "activity==null");
            return;
        }else {
            Utils.Loge("No key", "activity!=null");
        }
        batteryChangeReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        activity.registerReceiver(batteryChangeReceiver, filter);
    }

    /**
     * Does nothing until initBatteryChangeReceiver has created a receiver.
     */
    public void unRegisterBatteryChangeReceiver(){
        Utils.Loge("No key", "unRegisterBatteryChangeReceiver");
        if(batteryChangeReceiver==null)
            return;
        activity.unregisterReceiver(batteryChangeReceiver);
    }

    //接收电量状态 并发送对象给unity
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                // The percentage is level scaled against scale with integer division, e.g. level 7
                // of scale 9 gives 700/9 = 77, the fraction being dropped.
                int cureentLevel = intent.getExtras().getInt("level");// 获得当前电量
                int total = intent.getExtras().getInt("scale");// 获得总电量
                int percent = cureentLevel * 100 / total;

                // Status defaults to 1 when the extra is absent; the message is "percent#status",
                // e.g. "77#2", where BatteryManager uses 2 for charging.
                int mstatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS,1);

                JavaCSharpBridge.SendMsgToUnity("ReceiverBatteryPower",String.valueOf(percent)+"#"+String.valueOf(mstatus));

        }
        
    }

    // 获取手机系统亮度
    public void getWindowBrightness( ){
        // Reads the system-wide brightness setting, normally 0–255, and reports it as
        // "ReceiverBrightness"; 125 is sent if the setting is missing.
        ContentResolver cr = activity.getContentResolver();
        int brightness = 125;
        try {
            brightness = Settings.System.getInt(cr,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Utils.Loge("Nokey","设置亮度失败");
        }
        JavaCSharpBridge.SendMsgToUnity("ReceiverBrightness",String.valueOf(brightness));

    }
    // 调整app亮度
    public void setWindowBrightness(int n){

        Utils.Loge("Nokey","setWindowBrightness");

        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow
                .getAttributes();
        // Maps the 0–255 scale used by getWindowBrightness to the 0.0–1.0 window value, e.g. 128
        // gives about 0.502; only this activity's window changes, not the system setting.
        localLayoutParams.screenBrightness = n / 255.0F;
        localWindow.setAttributes(localLayoutParams);
    }

    public void saveJpg(final String fileName,final String oldPath){


        // Decoding and writing all run on the UI thread; the source path is oldPath and fileName
        // joined directly, so oldPath must end with a separator.
        activity.runOnUiThread(new Runnable() {

            @Override

            public void run() {
                Context context=activity.getApplicationContext();
                String strLoadPictureFilePath = oldPath+fileName;
                String strSaveDirectoryPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
                //加载源图片

                Bitmap bitmap = BitmapFactory.decodeFile(strLoadPictureFilePath);
                File files = new File(strSaveDirectoryPath);
                if (!files.exists()){
                    // mkdir creates only the last directory level, so DCIM must already exist for
                    // this to succeed.
                    files.mkdir();
                }
                // The copy keeps the source file name, so a file of the same name already in
                // Camera is overwritten.
                File file = new File(strSaveDirectoryPath, fileName);
                OutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    Log.i("cat", e.toString());
                    // If the target cannot be opened, nothing is written and no media scan
                    // broadcast is sent.
                    return;
                }
                //创建新图片，格式JPG，质量是按照100进行
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                //写缓存并关闭写入流
                try {
                    outStream.flush();
                } catch (IOException e) {
                    Log.i("cat", e.toString());
                }
                try {
                    outStream.close();
                } catch (IOException e) {
                    Log.i("cat", e.toString());
                }
                // 回收bitmap空间
                bitmap.recycle();
                //添加到系统图库中
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + strSaveDirectoryPath + "/" + fileName)));



            }

        });




    }
    public void vibrate(float Time, float Intensity){



    }

    /**
     * Copies the given APK into appDirectory as the app label plus ".apk", then opens it with
     * ACTION_VIEW and the package-archive MIME type so the system installer handles it. NEW_TASK
     * lets the installer start in its own task.
     */
    public void installApp(String filename) throws Exception {
        if(appDirectory == "")
            appDirectory = Environment.getExternalStorageDirectory()+"/LanvaVia/";
        File file = new File(appDirectory);
        if (!file.exists()) {
            file.mkdir();
        }
        String appName = getAppName(activity);
        copyFile(filename, appDirectory+appName+".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File f = new File(appDirectory + appName+".apk");
        intent.setDataAndType(Uri.fromFile(f),"application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Filled on the first installApp call and shared by all instances from then on.
     */
    static String  appDirectory = "";

    /**
     * True when SensorManager reports no default light sensor; channelLogin reports that case to
     * Unity as "IsEmulator".
     */
    public Boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (null == sensor) {

            return true;
        } else {

            return false;
        }
    }

}
