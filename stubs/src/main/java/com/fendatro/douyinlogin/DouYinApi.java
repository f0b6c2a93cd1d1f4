package com.fendatro.douyinlogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendatro.standin.server.SignIns;

/**
 * Stand-in for the Douyin sign-in plug-in (not served). The device's Douyin player (one per client
 * key) signs in at once: as the plug-in does, it hands the auth code to the SDK's
 * {@code com.fendatro.sdk.douyin.DouYinLoginCheckUtil.getInstance().callbacck(code)} on the main
 * thread; the platform server exchanges the code for the player ({@link SignIns}).
 */
public class DouYinApi {
    private static final String TAG = "DouYinApi";
    private static final DouYinApi instance = new DouYinApi();
    private String clientKey;

    private DouYinApi() {
    }

    public static void initialize(String clientKey) {
        Log.i(TAG, "initialize clientKey=" + clientKey);
        instance.clientKey = clientKey;
    }

    public static DouYinApi getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Log.i(TAG, "login");
        final String code = SignIns.issue("douyin", "dy_" + clientKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> util = Class.forName("com.fendatro.sdk.douyin.DouYinLoginCheckUtil");
                    Object sdk = util.getMethod("getInstance").invoke(null);
                    util.getMethod("callbacck", String.class).invoke(sdk, code);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "no SDK to hand the auth code to: " + e);
                }
            }
        });
    }
}
