package com.u2020.usdk.oauth;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the u2020 WeChat/QQ sign-in library (not served). There is no WeChat or QQ app
 * here to sign in with, so a login opens nothing and the listener is never called. (The
 * project's listener answers a failure by starting the WeChat login again, so a failure answer
 * would only loop.)
 */
public class OauthApi {
    private static final String TAG = "OauthApi";
    private static final OauthApi instance = new OauthApi();

    private OauthApi() {
    }

    public static void initialize(Activity activity, String wxAppId, OauthAPICallback callback) {
        Log.i(TAG, "initialize wxAppId=" + wxAppId);
    }

    public static OauthApi getInstance() {
        return instance;
    }

    public void loginWithQQ(String qqId) {
        Log.i(TAG, "loginWithQQ " + qqId + ": no QQ app, no result");
    }

    public void loginWithWXByRespCode(String wxId, String state) {
        Log.i(TAG, "loginWithWXByRespCode " + wxId + ": no WeChat app, no result");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
