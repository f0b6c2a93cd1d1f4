/*
 * Each call creates a new FastLoginImp, so no login state is kept between calls.
 */
package com.fendatro.sdk.login.fastlogin;

import android.app.Activity;

/**
 * 快速登录入口(meta-data FENDATRO_USE_FAST_LOGIN 开启时使用),无登录界面
 */
public class FastLogin {

    public static void login(Activity activity) {
        new FastLoginImp().login(activity);
    }
}
