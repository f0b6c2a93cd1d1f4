package com.fendatro.tabtab;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the TapTap sign-in and update plug-in (not served). There is no TapTap app here:
 * a login answers onLoginFail on the main thread (when initialize gave a listener), and an update
 * check finds nothing to update.
 */
public class TabTabApi {
    private static final String TAG = "TabTabApi";
    private static final TabTabApi instance = new TabTabApi();

    private TabTabApiCallback callback;

    private TabTabApi() {
    }

    public static void initialize(Activity activity, String clientId, String clientToken, TabTabApiCallback callback) {
        Log.i(TAG, "initialize clientId=" + clientId);
        instance.callback = callback;
    }

    public static TabTabApi getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Log.i(TAG, "login: no TapTap app");
        final TabTabApiCallback answer = callback;
        if (answer == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.onLoginFail();
            }
        });
    }

    public void update(Activity activity) {
        Log.i(TAG, "update: nothing to update");
    }
}
