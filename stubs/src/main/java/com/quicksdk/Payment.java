package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stand-in for the QuickSDK channel library's payment (not served). It takes no money: every
 * order answers cancelled through the PayNotifier and stays unpaid.
 */
public class Payment {
    private static final Payment instance = new Payment();

    private Payment() {
    }

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.i(Sdk.TAG, "pay " + orderInfo.getCpOrderID() + " amount=" + orderInfo.getAmount() + ": cancelled, unpaid");
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().payNotifier != null) {
                    QuickSDK.getInstance().payNotifier.onCancel(orderInfo.getCpOrderID());
                }
            }
        });
    }
}
