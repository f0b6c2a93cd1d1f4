/*
 * Reads the "media" string from the app's manifest metadata and compares it with fixed short
 * codes; isJrtt is true only for an exact, case-sensitive "jrtt" match.
 */
package com.fendatro.sdk.utils;

import android.content.Context;

public class MediaUtils {
    public static final String BAIDU = "baidu";
    public static final String JRTT = "jrtt";
    public static final String GDT = "gdt";
    public static final String KUAISHOU = "ks";
    public static final String UC = "uc";

    public static String getMediaName(Context context){
        return CommonUtils.getStringFromMateData(context, "media");
    }

    public static boolean isJrtt(Context context){
        return getMediaName(context).equals(JRTT);
    }
}
