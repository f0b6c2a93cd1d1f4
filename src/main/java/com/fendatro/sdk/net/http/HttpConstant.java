package com.fendatro.sdk.net.http;

/**
 * Holds the shared request-body AES key, which must match the server's key.
 */
public class HttpConstant {

    /**
     * 请求体 AES 加密的密钥（16 个字符，AES-128），与服务端一致
     */
    public static final String key = "FdSdkAesKey_2024";
}
