package com.LanvaVia.Game;

import com.unity3d.player.UnityPlayer;

/**
 * Unity C# 调用的静态入口。第一次调用时在 Unity 的当前 Activity 上创建 xGame，之后都转给它。
 * 发回 Unity 的消息送到 GameObject "JavaCSharpBridge"，方法名即 key
 */
public class JavaCSharpBridge {

    private static final String UNITY_OBJECT = "JavaCSharpBridge";
    private static final String TAG = "JavaCSharpBridge";

    public static XGame xGame;

    public static void SendMsgToUnity(String key, String value) {
        Utils.Loge(TAG, "SendMsgToUnity " + key + " : " + value);
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, key, value);
    }

    public static XGame init() {
        if (xGame == null) {
            xGame = new XGame(UnityPlayer.currentActivity);
        }
        return xGame;
    }

    public static void channelSdkInit() {
        init().channelSdkInit();
    }

    public static void channelLogin() {
        init().channelLogin();
    }

    public static void payItem(String json) {
        init().payItem(json);
    }

    public static void setUserData(String json) {
        init().setUserData(json);
    }

    public static void bindAccount(String uid) {
        init().bindAccount(uid);
    }

    public static void customEvent(String eventName, String jo) {
        init().customEvent(eventName, jo);
    }

    public static void customEventByAdjust(String eventName, String jo) {
        init().customEventByAdjust(eventName, jo);
    }

    public static void trackEvent(String eventName, String value) {
        init().trackEvent(eventName, value);
    }

    public static void u8ActionTrackEvent(String eventName, String jsonString) {
        init().u8ActionTrackEvent(eventName, jsonString);
    }

    public static void callChannelVoidFunction(String functionName) {
        init().callChannelVoidFunction(functionName);
    }

    public static void callChannelVoidFunWithArg(String functionName, String arg1) {
        init().callChannelVoidFunWithArg(functionName, arg1);
    }

    public static void download(String url) {
        init().download(url);
    }

    public static void releaseReceiver() {
        init().releaseReceiver();
    }

    public static void share(String title) {
        init().share(title);
    }

    public static void restartApplication() {
        init().restartApplication();
    }

    public static void initBatteryChangeReceiver() {
        init().initBatteryChangeReceiver();
    }

    public static void unRegisterBatteryChangeReceiver() {
        init().unRegisterBatteryChangeReceiver();
    }

    public static void getWindowBrightness() {
        init().getWindowBrightness();
    }

    /**
     * 改窗口亮度要在 UI 线程上
     */
    public static void setWindowBrightness(final int n) {
        final XGame game = init();
        game.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                game.setWindowBrightness(n);
            }
        });
    }

    public static void saveJpg(String fileName, String oldPath) {
        init().saveJpg(fileName, oldPath);
    }

    public static void vibrate(float time, float intensity) {
        init().vibrate(time, intensity);
    }

    public static void installApp(String filename) {
        try {
            init().installApp(filename);
        } catch (Exception e) {
            Utils.Loge(TAG, "installApp failed : " + e);
        }
    }
}
