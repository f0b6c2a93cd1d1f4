/*
 * Hashes text to lowercase hex with MessageDigest. Any failure, including a null source, is logged
 * and returns an empty string instead of throwing.
 */
package com.fendatro.advert.common.util;

import com.fendatro.advert.common.util.log.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 摘要工具
 */
public class MD5 {

    /**
     * 取字符串（UTF-8 编码）的 MD5，返回 32 位小写十六进制字符串。
     */
    public static String getMD5String(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff" instead
                // of "ffffffff".
                String h = Integer.toHexString(b & 0xff);
                // Pads single hex digits, so byte 10 gives "0a" and a successful result is always
                // 32 characters.
                if (h.length() == 1) {
                    hex.append('0');
                }
                hex.append(h);
            }
            return hex.toString();
        } catch (Exception e) {
            Log.e(e.getMessage());
            return "";
        }
    }
}
