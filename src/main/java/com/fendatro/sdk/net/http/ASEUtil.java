/*
 * Adds password helpers on top of the shared encrypt and decrypt routines. encryptPsd passes
 * straight to ASEencrypt, and decryptPsd reverses it.
 */
package com.fendatro.sdk.net.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 请求体的加密与返回数据的解密，与广告模块共用一份实现；另加本地保存密码的加解密
 */
public class ASEUtil extends com.fendatro.advert.net.http.ASEUtil {

    /**
     * 加密要保存到本地的密码
     */
    public static String encryptPsd(String password) {
        return ASEencrypt(password);
    }

    /**
     * 解密 encryptPsd 加密过的密码
     */
    public static String decryptPsd(String password) {
        // Null or empty input is returned unchanged, so an unsaved password stays empty instead of
        // failing inside decryption.
        if (TextUtils.isEmpty(password)) {
            return password;
        }
        try {
            // The stored form is URL-decoded before deEncrypt. If UTF-8 were unsupported, the
            // result would be an empty string.
            return deEncrypt(URLDecoder.decode(password, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
