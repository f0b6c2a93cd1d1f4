/*
 * Adds a factory and a one-argument transfer that supplies the SDK application as the context for
 * the shared lookup.
 */
package com.fendatro.sdk.net.http;

import com.fendatro.SDK;

/**
 * 把 HTTP 状态码转成提示文字，与广告模块共用一份实现
 */
public class CodeAssistor extends com.fendatro.advert.net.http.CodeAssistor {

    public static CodeAssistor build() {
        return new CodeAssistor();
    }

    /**
     * 401/403/404/405 有提示文字，其他返回 ""
     */
    public String transfer(int code) {
        return transfer(SDK.getInstance().getApplication(), code);
    }
}
