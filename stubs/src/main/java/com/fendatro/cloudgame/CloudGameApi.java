package com.fendatro.cloudgame;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the cloud-game plug-in (not served). The game never runs on a cloud device here:
 * init answers onEvnDisable, the local scene does not init, login fails, a payment is not sent
 * (so it stays unpaid), and there is no cloud device info. Answers arrive on the main thread.
 */
public class CloudGameApi {
    private static final String TAG = "CloudGameApi";
    private static final CloudGameApi instance = new CloudGameApi();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private CloudGameApi() {
    }

    public static CloudGameApi getInstance() {
        return instance;
    }

    public void init(Application application, String appId, String identifyId, final ICloudInitCallback callback) {
        Log.i(TAG, "init appId=" + appId + ": not a cloud device");
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onEvnDisable();
            }
        });
    }

    public void initLocalScene(final ICloudInitLocalCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(false);
            }
        });
    }

    public void login(final ICloudLoginCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginFail();
            }
        });
    }

    public void pay(String orderInfo, long amount, String productId, String productName, final ICloudPayCallback callback) {
        Log.i(TAG, "pay " + productId + " amount=" + amount + ": not sent, unpaid");
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSendPayOrderResult(false, "not a cloud device");
            }
        });
    }

    public void exit() {
        Log.i(TAG, "exit");
    }

    public CloudGameDeviceInfo getDeviceInfo() {
        return null;
    }

    public boolean isInit() {
        return false;
    }

    public boolean isCloudLocal() {
        return false;
    }
}
