/*
 * Payment entry point that passes each pay request to the Tsdk instance's paySDK and claims
 * support for every method.
 */
package com.fendatro.third;

import android.app.Activity;

import com.fendatro.PayInterface;
import com.fendatro.PayParams;
import com.fendatro.sdk.log.Log;

public class TPay implements PayInterface {
    private final String TAG = "fendatro";

    public TPay(Activity activity) {
        Log.i(TAG,"TPay constronter");
    }

    @Override
    public void pay(PayParams params) {
        //第三方sdk的支付方法
        Log.i(TAG,"tool pay");
        Tsdk.getInstance().paySDK(params);
    }

    @Override
    public boolean isSupportMethod(String method) {
        //假如第三方sdk支持该方法则return true，反之return false
        return true;
    }

}
