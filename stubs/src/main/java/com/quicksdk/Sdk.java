package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

/**
 * Stand-in for the QuickSDK channel library's entry point (not served). init answers success
 * through the InitNotifier, so the channel's init completes; exit answers success through the
 * ExitNotifier. The lifecycle calls are only logged, and the activity last given is the one
 * getActivity returns.
 */
public class Sdk {
    static final String TAG = "QuickSDK";
    private static final Sdk instance = new Sdk();

    private Activity activity;

    private Sdk() {
    }

    public static Sdk getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
        this.activity = activity;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init productCode=" + productCode);
        this.activity = activity;
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().initNotifier != null) {
                    // Init always answers onSuccess here, whatever product code and key are given.
                    // The real library can answer onFailed through the same notifier.
                    QuickSDK.getInstance().initNotifier.onSuccess();
                }
            }
        });
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
        this.activity = activity;
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().exitNotifier != null) {
                    QuickSDK.getInstance().exitNotifier.onSuccess();
                }
            }
        });
    }
}
