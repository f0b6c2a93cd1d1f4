package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA device id SDK (not served). No device id service is here: InitSdk returns
 * the "device not supported" code at once and never calls the listener, so the caller answers an
 * empty id itself.
 */
public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    /**
     * Fixed answer in this stub; the real MSA SDK calls the listener on supported devices.
     */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        Log.i("MdidSdkHelper", "InitSdk: device not supported");
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
