/*
 * Holds the settings for one HTTP call (url, params, headers, tag, raw parameter string, dialog
 * and crash flags, connection type and method) and turns them into a RequestCall through build.
 * Fields come either from a ParamsBus or straight from constructor arguments; Callback reads
 * params and mParameters back when reporting errors.
 */
package com.fendatro.media.net.http;

import android.app.Activity;

import com.fendatro.media.net.okhttp.HttpActionParams;

import java.util.Map;

/**
 * Http请求参数封装
 */
public class HttpRequest {

    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected String url;
    protected Object tag;
    protected String mParameters;
    protected Activity mActivity;
    protected boolean isShowProDia = false;
    protected String diaMsg;
    protected boolean isCrashCallback;
    protected String requestId;
    /**
     * Default connection type, which the ParamsBus constructor overwrites.
     */
    protected String connectType = HttpActionParams.standardClient;
    protected int method;
    protected ParamsBus paramsBus;

    /**
     * Copies every ParamsBus value except the method, which stays 0 until setMethod is called.
     */
    protected HttpRequest(ParamsBus paramsBus) {
        this.paramsBus = paramsBus;
        this.mActivity = paramsBus.getmActivity();
        this.url = paramsBus.getUrl();
        this.tag = paramsBus.getTag();
        this.params = paramsBus.getParams();
        this.requestId = paramsBus.getRequestId();
        this.headers = paramsBus.getHeaders();
        this.mParameters = paramsBus.getmParameters();
        this.isShowProDia = paramsBus.isShowprogressDia();
        this.diaMsg = paramsBus.getDiaMsg();
        this.isCrashCallback = paramsBus.isCrashCallback();
        // ParamsBus has no default connectType, so a bus that never had it set leaves this null
        // instead of standardClient.
        this.connectType = paramsBus.getConnectType();

    }

    protected HttpRequest(String url, Object tag, Map<String, String> params, String mParameters, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.mParameters = mParameters;
        // paramsBus is never set by this constructor
        this.isShowProDia = paramsBus != null && paramsBus.isShowprogressDia();
    }

    public HttpRequest(String url, Object tag, Map<String, String> params, String mParameters, Map<String, String> headers, boolean isShowProDia) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.mParameters = mParameters;
        this.isShowProDia = isShowProDia;
    }

    /**
     * Leaves mParameters null, and that null is what Callback passes on to onErrorData.
     */
    protected HttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;

    }

    /**
     * Returns this so the call can be chained straight into build.
     */
    public HttpRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    /**
     * Uses the stored method, 0 when setMethod was never called; GetRequest overrides this to fix
     * the method.
     */
    public RequestCall build() {
        return new RequestCall(this, method);
    }
}
