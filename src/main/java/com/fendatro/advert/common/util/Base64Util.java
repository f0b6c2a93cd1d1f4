/*
 * Thin wrapper over android.util.Base64 with fixed flags; decode reverses encode, e.g. the bytes
 * of "hi" encode to "aGk=".
 */
package com.fendatro.advert.common.util;

import android.util.Base64;

/**
 * Base64 编解码，标准字母表，编码结果不换行
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 解码时忽略换行等空白字符
     */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
