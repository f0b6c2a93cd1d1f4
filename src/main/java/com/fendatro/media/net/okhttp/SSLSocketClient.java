package com.fendatro.media.net.okhttp;

/**
 * 信任所有证书与域名的 SSL 配置，与 sdk 模块共用一份实现
 */
public class SSLSocketClient extends com.fendatro.sdk.Okhttp.SSLSocketClient {
}
