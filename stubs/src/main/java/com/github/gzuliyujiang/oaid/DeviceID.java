package com.github.gzuliyujiang.oaid;

import android.content.Context;

/**
 * Stand-in for the Android_CN_OAID library's id query (not served). No OAID service is here: every
 * query answers onOAIDGetError.
 */
public class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(unsupported());
    }

    static Exception unsupported() {
        return new UnsupportedOperationException("OAID unsupported");
    }
}
