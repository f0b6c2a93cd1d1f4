/*
 * Shared state and fluent contract for request builders. Each setter returns the builder so calls
 * can chain, and build turns the collected url, headers, params, encryption flag and connection
 * type into a RequestCall. Subclasses decide how the params become a body or a query.
 */
package com.fendatro.sdk.net.http;

import android.app.Activity;

import com.fendatro.sdk.Okhttp.HttpActionParams;

import java.util.Map;

/**
 * 请求构造器的公共部分，子类决定参数如何组装成请求
 */
public abstract class HttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected String requestId;
    // 是否加密请求体，默认不加密
    protected boolean isEncrypt = false;
    // OkHttpManger 按它取 OkHttpClient，默认标准长链接
    protected String connectType = HttpActionParams.standardClient;
    protected boolean isCrashCallback;
    protected Activity mActivity;
    /**
     * Off by default, so no loading dialog appears unless isShowprogressDia is called with true.
     */
    protected boolean isShowprogressDia = false;

    public abstract HttpRequestBuilder url(String url);

    public abstract HttpRequestBuilder tag(Object tag);

    public abstract HttpRequestBuilder params(Map<String, String> params);

    public abstract HttpRequestBuilder headers(Map<String, String> headers);

    public abstract HttpRequestBuilder addHeader(String key, String val);

    public abstract HttpRequestBuilder addMapParams(Map<String, String> params);

    public abstract HttpRequestBuilder addParmas(Map<String, String> params);

    public abstract HttpRequestBuilder addParams(String key, String val);

    public abstract HttpRequestBuilder addDo(String val);

    /**
     * The Activity hosts the progress dialog; the three-argument overload also sets the dialog's
     * message.
     */
    public abstract HttpRequestBuilder isShowprogressDia(Activity activity, boolean isShowprogressDia);

    public abstract HttpRequestBuilder isShowprogressDia(Activity activity, boolean isShowprogressDia, String diaMsg);

    public abstract RequestCall build();
}
