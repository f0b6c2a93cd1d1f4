package com.fendatro.sdk.net.http;

/**
 * 一次请求的参数（url、参数、头、加载框、加密结果等），与广告模块共用一份实现
 */
public class ParamsBus extends com.fendatro.advert.net.http.ParamsBus {
}
