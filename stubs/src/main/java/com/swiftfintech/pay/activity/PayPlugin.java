package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.swiftfintech.pay.bean.RequestMsg;

/**
 * Stand-in for the SwiftPass pay SDK's payment page (not served). It takes no money: there is no
 * WeChat here, so the request is only logged, no page opens, nothing answers, and the order stays
 * unpaid.
 */
public class PayPlugin {

    private PayPlugin() {
    }

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.i("SwiftPass", "unifiedH5Pay " + msg.getTradeType() + " " + msg.getOutTradeNo()
                + " money=" + msg.getMoney() + ": no WeChat, unpaid");
    }
}
