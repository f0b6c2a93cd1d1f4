package com.fendatro.tabtab;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendatro.standin.server.SignIns;
import com.fendatro.tabtab.projo.TabTabResp;

/**
 * Stand-in for the TapTap sign-in and update plug-in (not served). The device's TapTap player (one
 * per client id) signs in at once: onLoginSuccess on the main thread (when initialize gave a
 * listener) with that player's id and an access token's mac key the platform server checks
 * ({@link SignIns}); an update check finds nothing to update.
 */
public class TabTabApi {
    private static final String TAG = "TabTabApi";
    private static final TabTabApi instance = new TabTabApi();

    private TabTabApiCallback callback;
    private String clientId;

    private TabTabApi() {
    }

    public static void initialize(Activity activity, String clientId, String clientToken, TabTabApiCallback callback) {
        Log.i(TAG, "initialize clientId=" + clientId);
        instance.callback = callback;
        instance.clientId = clientId;
    }

    public static TabTabApi getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Log.i(TAG, "login");
        final TabTabApiCallback answer = callback;
        if (answer == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String userId = "tap_" + clientId;
                answer.onLoginSuccess(new TabTabResp(userId, "", "TapTap玩家", SignIns.issue("taptap", userId)));
            }
        });
    }

    public void update(Activity activity) {
        Log.i(TAG, "update: nothing to update");
    }
}
