package com.quicksdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the QuickSDK channel library's channel extras (not served). The stand-in channel
 * has no extra functions: a call is only logged.
 */
public class Extend {
    private static final Extend instance = new Extend();

    private Extend() {
    }

    public static Extend getInstance() {
        return instance;
    }

    public void callFunction(Activity activity, int funcType) {
        Log.i(Sdk.TAG, "callFunction " + funcType + ": not offered");
    }
}
