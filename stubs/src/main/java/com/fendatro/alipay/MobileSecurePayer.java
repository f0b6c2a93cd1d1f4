package com.fendatro.alipay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Alipay app-pay plug-in (not served). It takes no money: there is no Alipay
 * here, so its cashier ({@link AlipayCashierActivity}) answers at once that the order was not paid,
 * as the pay result "fail" handed back to the paying activity.
 */
public class MobileSecurePayer {

    public void pay(String orderInfo, Activity activity) {
        Log.i("MobileSecurePayer", "pay " + orderInfo + ": no Alipay, unpaid");
        activity.startActivityForResult(new Intent(activity, AlipayCashierActivity.class).putExtra("order", orderInfo), 0xA11);
    }
}
