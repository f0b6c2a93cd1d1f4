package com.commom.paywftlibrary;

import android.app.Activity;
import android.util.Log;

import com.commom.paywftlibrary.bean.RequestParm;

/**
 * Stand-in for the WFT mini-program pay library (not served). It takes no money: there is no
 * WeChat here to open the mini program, so the request is only logged, nothing answers, and the
 * order stays unpaid.
 */
public class WftPayManager {

    public WftPayManager(Activity activity) {
    }

    public void payXcx(RequestParm requestParm) {
        Log.i("WftPayManager", "payXcx " + requestParm.getProgramId() + ": no WeChat, unpaid");
    }
}
