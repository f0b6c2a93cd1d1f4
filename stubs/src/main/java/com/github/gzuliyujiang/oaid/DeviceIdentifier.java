package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Android_CN_OAID library's cached id access (not served). No OAID service is
 * here: register completes with an empty id and the "unsupported" error, and getOAID answers "".
 */
public class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    public static void register(Application application, IRegisterCallback callback) {
        callback.onComplete("", DeviceID.unsupported());
    }

    public static String getOAID(Context context) {
        return "";
    }
}
