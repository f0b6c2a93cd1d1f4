/*
 * Turns a request string into a URL-encoded encrypted token, and turns that token back into
 * plaintext, using HttpConstant.key. ASEencrypt draws a fresh 16-character IV, encrypts,
 * Base64-encodes, puts the IV and an MD5 of the Base64 text in front, then URL-encodes the whole.
 * deEncrypt cuts the same layout at fixed offsets.
 */
package com.fendatro.advert.net.http;

import android.text.TextUtils;

import com.fendatro.advert.common.util.AES;
import com.fendatro.advert.common.util.Base64Util;
import com.fendatro.advert.common.util.MD5;
import com.fendatro.advert.common.util.RandomUtil;
import com.fendatro.advert.common.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ASEUtil {


    /**
     * 加密
     */
    public static String ASEencrypt(String source){
        // Passes no ParamsBus, so the IV is not recorded anywhere.
        return ASEencrypt(source,null);
    }


    /**
     * 加密
     */
    public static String ASEencrypt(String source ,ParamsBus paramsBus) {

        // Null or empty input gives null instead of an encrypted empty string.
        if(TextUtils.isEmpty(source)){
            return null;
        }
        AES.initialize();
        AES ase = new AES();
        byte[] result = null;
        // deEncrypt reads exactly the first 16 characters as the IV, so this length must stay at
        // 16.
        String iv = RandomUtil.getCharAndNumr(16);
        try {
            result = ase.encrypt(source.getBytes("UTF-8"), HttpConstant.key.getBytes("UTF-8"), iv.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions from encrypt are only printed, so a failed encryption shows up here as null.
        if (result == null || result.length == 0) {
            return null;
        }
        //BASE64编码
        String base64Result = Base64Util.encode(result);
        if (TextUtils.isEmpty(base64Result)) {
            Log.i("Base64 error");
            return source;
        }


        //拼接 iv、密文的MD5 和密文
        base64Result = iv + MD5.getMD5String(base64Result) + base64Result;
        //去掉URL敏感符号
        String resultUrl = "";
        try {
            resultUrl =  URLEncoder.encode(base64Result,"UTF-8");
        }  catch (UnsupportedEncodingException e) {
            Log.i("urlEncode error");
            e.printStackTrace();
        }
        // A failed URL encoding returns the plaintext, and the bus gets no IV.
        if(TextUtils.isEmpty(resultUrl)){
            return source;
        } else {
            if(paramsBus!=null){
                paramsBus.setEncryptBus(new AES.EncryptBus(true,iv));
            }
        }
        return resultUrl;
    }

    public static String deEncrypt(String source) {
        // Expects the layout before URL encoding; input shorter than 48 characters throws
        // StringIndexOutOfBoundsException.
        String iv = source.substring(0, 16);
        String macString = source.substring(16, 48);
        String needDeStr = source.substring(48);
        AES.initialize();
        AES ase = new AES();
        byte[] decodeStr = Base64Util.decode(needDeStr);
        byte[] decodeResult;
        String result = "";
        try {
            decodeResult = ase.decrypt(decodeStr,HttpConstant.key.getBytes("UTF-8"),iv.getBytes("UTF-8"));
            result =  new String(decodeResult,"UTF-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
