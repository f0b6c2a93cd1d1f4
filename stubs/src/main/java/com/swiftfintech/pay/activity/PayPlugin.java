package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.swiftfintech.pay.bean.RequestMsg;

/**
 * Stand-in for the SwiftPass pay SDK's payment entry (not served). It takes no money: there is no
 * WeChat here, so its payment page ({@link PayResultActivity}) answers at once that the order was not
 * paid, as the result code "fail" handed back to the paying activity.
 */
public class PayPlugin {

    private PayPlugin() {
    }

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.i("SwiftPass", "unifiedH5Pay " + msg.getTradeType() + " " + msg.getOutTradeNo()
                + " money=" + msg.getMoney() + ": no WeChat, unpaid");
        activity.startActivityForResult(new Intent(activity, PayResultActivity.class)
                .putExtra("out_trade_no", msg.getOutTradeNo()), 0x5F1);
    }
}
