package com.fendatro.media.net.okhttp;

/**
 * 请求方式与 OkHttpClient 类型的常量，与广告模块共用一份
 */
public class HttpActionParams extends com.fendatro.advert.Okhttp.HttpActionParams {
}
