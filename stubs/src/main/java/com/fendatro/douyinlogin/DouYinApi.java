package com.fendatro.douyinlogin;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Douyin sign-in plug-in (not served). There is no Douyin app here to sign in
 * with, so a login opens nothing and no auth code comes back.
 */
public class DouYinApi {
    private static final String TAG = "DouYinApi";
    private static final DouYinApi instance = new DouYinApi();

    private DouYinApi() {
    }

    public static void initialize(String clientKey) {
        Log.i(TAG, "initialize clientKey=" + clientKey);
    }

    public static DouYinApi getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Log.i(TAG, "login: no Douyin app, no auth code");
    }
}
