/*
 * Reads the first entry of Build.SUPPORTED_ABIS, which the platform orders by preference. An empty
 * result means no ABI was listed.
 */
package com.fendatro.advert.common.util;

import android.os.Build;

/**
 * The CPU's instruction set (also the SDK's HardWareUtils).
 */
public class HardWareUtils {

    /**
     * The preferred ABI, e.g. "arm64-v8a" or "x86_64".
     */
    public static String getCPU() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0) {
            return abis[0];
        }
        return "";
    }
}
