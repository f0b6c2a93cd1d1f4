/*
 * Wraps the agreement flow so callers only learn that it finished: the boolean result is logged
 * and dropped, and onFinish runs for any result delivered.
 */
package com.fendatro.sdk.agreement;

import android.app.Activity;

import com.fendatro.sdk.log.Log;

/**
 * 协议弹窗入口,协议由Agreement展示
 */
public class AgreementUtil {

    /**
     * 展示本地协议,协议已同意或无需展示时都回调onFinish,初始化在onFinish中继续
     * (不同意协议时Agreement直接退出游戏)
     *
     * @param activity 当前Activity
     * @param callback 协议流程结束回调
     */
    public static void showAgreement(Activity activity, final IAgreementCallback callback) {
        Agreement.getDefault().showAgreement(activity, new Agreement.ICallback() {
            @Override
            public void onReuslt(boolean result) {
                Log.i("showAgreement result = " + result);
                // A null callback throws here, when the result arrives, not when showAgreement is
                // called.
                callback.onFinish();
            }
        });
    }

    public interface IAgreementCallback {
        void onFinish();
    }
}
