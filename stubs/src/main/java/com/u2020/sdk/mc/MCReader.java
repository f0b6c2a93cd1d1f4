package com.u2020.sdk.mc;

import android.content.Context;

/**
 * Stand-in for the u2020 channel reader (not served), which reads a channel written into the APK
 * signature block. No APK here carries one, so getChannel answers null (no channel).
 */
public class MCReader {

    private MCReader() {
    }

    public static Channel getChannel(Context context) {
        return null;
    }
}
