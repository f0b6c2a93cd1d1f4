package com.fendatro.alipay;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Alipay app-pay plug-in (not served). It takes no money: there is no Alipay
 * here, so the order string is only logged, nothing answers, and the order stays unpaid (the pay
 * dialog's own order query then finds it unpaid).
 */
public class MobileSecurePayer {

    public void pay(String orderInfo, Activity activity) {
        Log.i("MobileSecurePayer", "pay " + orderInfo + ": no Alipay, unpaid");
    }
}
