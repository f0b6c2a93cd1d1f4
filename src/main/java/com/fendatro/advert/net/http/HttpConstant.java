/*
 * Re-exports the sdk module's key constant under the advert package.
 */
package com.fendatro.advert.net.http;

/**
 * 请求体 AES 加密的密钥，与 sdk 模块、服务端共用同一个
 */
public class HttpConstant {

    public static final String key = com.fendatro.sdk.net.http.HttpConstant.key;
}
