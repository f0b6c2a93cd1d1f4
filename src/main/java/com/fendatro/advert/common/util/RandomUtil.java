/*
 * Builds random strings of digits and ASCII letters, drawing each character independently from one
 * shared SecureRandom.
 */
package com.fendatro.advert.common.util;

import java.security.SecureRandom;

/**
 * 随机字符串工具
 */
public class RandomUtil {

    private static final String CHAR_AND_NUM = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom random = new SecureRandom();

    /**
     * 生成指定长度的随机字符串，由大小写字母和数字组成（用作 AES 的 16 位 iv）
     */
    public static String getCharAndNumr(int length) {
        // A length of 0 gives an empty string, while a negative length makes the StringBuilder
        // constructor throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position is picked uniformly from the 62 characters of CHAR_AND_NUM, so every
            // character is equally likely.
            sb.append(CHAR_AND_NUM.charAt(random.nextInt(CHAR_AND_NUM.length())));
        }
        return sb.toString();
    }
}
