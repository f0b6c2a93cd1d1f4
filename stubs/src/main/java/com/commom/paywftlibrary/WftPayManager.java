package com.commom.paywftlibrary;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.commom.paywftlibrary.bean.RequestParm;

/**
 * Stand-in for the WFT mini-program pay library (not served). It takes no money: there is no
 * WeChat here to open the mini program, so its pay page ({@link WftPayActivity}) answers at once
 * that the order was not paid, as the pay result "fail" handed back to the paying activity.
 */
public class WftPayManager {

    private final Activity activity;

    public WftPayManager(Activity activity) {
        this.activity = activity;
    }

    public void payXcx(RequestParm requestParm) {
        Log.i("WftPayManager", "payXcx " + requestParm.getProgramId() + ": no WeChat, unpaid");
        activity.startActivityForResult(new Intent(activity, WftPayActivity.class)
                .putExtra("program_id", requestParm.getProgramId()), 0xF71);
    }
}
