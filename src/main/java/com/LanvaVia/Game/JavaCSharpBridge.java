/*
 * Holds the one shared XGame and the outgoing message path to Unity. Other classes read xGame
 * directly, so init must run first. init builds XGame only once, on whatever
 * UnityPlayer.currentActivity is at that moment.
 */
package com.LanvaVia.Game;

import com.unity3d.player.UnityPlayer;

/**
 * Unity C# 的入口：init() 在 Unity 的当前 Activity 上创建 xGame，Unity 再调用 xGame 的方法。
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
        // Once set, xGame keeps the activity it was built with; a later activity is not picked up.
        if (xGame == null) {
            xGame = new XGame(UnityPlayer.currentActivity);
        }
        return xGame;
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

    public static void installApp(String filename) {
        // Any exception from init or the install is logged and swallowed, and Unity receives no
        // failure message.
        try {
            init().installApp(filename);
        } catch (Exception e) {
            Utils.Loge(TAG, "installApp failed : " + e);
        }
    }
}
