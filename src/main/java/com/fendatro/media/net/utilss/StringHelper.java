/*
 * Small checks on strings.
 */
package com.fendatro.media.net.utilss;

/**
 * 字符串工具
 */
public class StringHelper {

    /**
     * 不为 null，且除去空白字符后不为空
     */
    public static boolean isNotBlank(String str) {
        // trim() strips leading and trailing whitespace, so "   " gives false while " a " gives
        // true.
        return str != null && str.trim().length() > 0;
    }
}
