/*
 * Declares the fluent request-builder API shared by the concrete advert builders. Setters store
 * url, params, headers and options in the protected fields and return a builder, and build() ends
 * the chain with a RequestCall.
 */
package com.fendatro.advert.net.http;

import com.fendatro.advert.Okhttp.HttpActionParams;

import java.util.Map;

/**
 * 请求构造器的公共部分，子类决定参数如何组装成请求
 */
public abstract class HttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected String hashCode;
    protected String requestId;
    // OkHttpManger 按它取 OkHttpClient，默认标准长链接
    protected String connectType = HttpActionParams.standardClient;
    // 是否加密请求体，默认不加密
    protected boolean isEncrypt = false;
    protected boolean isCrashCallback;

    public abstract HttpRequestBuilder params(Map<String, String> params);

    public abstract HttpRequestBuilder headers(Map<String, String> headers);

    /**
     * Every setter returns a builder so calls can chain, for example
     * url(...).addParams(...).build().
     */
    public abstract HttpRequestBuilder addDo(String func);

    public abstract HttpRequestBuilder addParams(String key, String val);

    public abstract HttpRequestBuilder addParmas(Map<String, String> params);

    public abstract HttpRequestBuilder addHeader(String key, String val);

    public abstract HttpRequestBuilder url(String url);

    public abstract HttpRequestBuilder url(String url, String requestId);

    public abstract HttpRequestBuilder addMapParams(Map<String, String> params);

    public abstract HttpRequestBuilder tag(Object tag);

    /**
     * Ends the chain, where implementations turn the collected fields into a RequestCall.
     */
    public abstract RequestCall build();
}
