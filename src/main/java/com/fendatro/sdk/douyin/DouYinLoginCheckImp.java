/*
 * Forwards to DouYinApi: init registers the client key, and login starts login on the given
 * activity through DouYinApi's shared instance.
 */
package com.fendatro.sdk.douyin;

import android.app.Activity;

import com.fendatro.douyinlogin.DouYinApi;

public class DouYinLoginCheckImp {
    public static synchronized void init(String clientKey){
        DouYinApi.initialize(clientKey);
    }

    public static void login(Activity activity){
        DouYinApi douYinApi=DouYinApi.getInstance();
        douYinApi.login(activity);
    }
}
