package com.fendatro.media.net.okhttp;

/**
 * 使用系统默认证书与域名校验的 SSL 配置，与 sdk 模块共用一份实现
 */
public class SSLSocketClient extends com.fendatro.sdk.Okhttp.SSLSocketClient {
}
