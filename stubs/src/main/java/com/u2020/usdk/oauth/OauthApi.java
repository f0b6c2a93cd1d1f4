package com.u2020.usdk.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendatro.standin.server.SignIns;
import com.u2020.usdk.oauth.pojo.OauthResp;

/**
 * Stand-in for the u2020 WeChat/QQ sign-in library (not served). The device's WeChat or QQ player
 * (one per app id) signs in at once: the listener gets, on the main thread, that player's open id
 * and a one-time code the platform server exchanges for it ({@link SignIns}).
 */
public class OauthApi {
    private static final String TAG = "OauthApi";
    private static final OauthApi instance = new OauthApi();
    private OauthAPICallback callback;

    private OauthApi() {
    }

    public static void initialize(Activity activity, String wxAppId, OauthAPICallback callback) {
        Log.i(TAG, "initialize wxAppId=" + wxAppId);
        instance.callback = callback;
    }

    public static OauthApi getInstance() {
        return instance;
    }

    public void loginWithQQ(String qqId) {
        Log.i(TAG, "loginWithQQ " + qqId);
        String openId = "qq_" + qqId;
        answer(new OauthResp(openId, SignIns.issue("qq", openId), "", "", 258));
    }

    public void loginWithWXByRespCode(String wxId, String state) {
        Log.i(TAG, "loginWithWXByRespCode " + wxId);
        String openId = "wx_" + wxId;
        answer(new OauthResp(openId, SignIns.issue("wx", openId), "", "", 257));
    }

    private void answer(final OauthResp resp) {
        final OauthAPICallback answer = callback;
        if (answer == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.OnLoginNotify(resp);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
