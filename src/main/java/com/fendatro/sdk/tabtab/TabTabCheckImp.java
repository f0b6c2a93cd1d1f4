/*
 * Static adapter over the TabTab library: init passes the client id and token to
 * TabTabApi.initialize and forwards the login success and failure events to the SDK's own callback
 * type. login and update call the library singleton.
 */
package com.fendatro.sdk.tabtab;

import android.app.Activity;

import com.fendatro.tabtab.TabTabApi;
import com.fendatro.tabtab.TabTabApiCallback;
import com.fendatro.tabtab.projo.TabTabResp;

public class TabTabCheckImp {

    public static synchronized void init(Activity activity, String your_client_id, String your_client_token, final TabTabCheckUtil.TabTabApiCallback callback){

        TabTabApi.initialize(activity, your_client_id, your_client_token, new TabTabApiCallback(){

                public void onLoginSuccess(final TabTabResp resp) {

                    // The library response object is passed through unchanged.
                    callback.onLoginSuccess(resp);
                }

                public void onLoginFail() {

                    callback.onLoginFail();
                }
            });
    }

    public static void login(Activity activity){

        TabTabApi.getInstance().login(activity);
    }

    public static void update(Activity activity){

        TabTabApi.getInstance().update(activity);
    }
}
