/*
 * Snapshot of one request taken from a ParamsBus. The constructor copies every setting, setMethod
 * picks the HTTP method, and build hands this object and the method to a new RequestCall.
 * Callback.onAfter later reads encryptBus, params and mParameters from it when decoding and
 * reporting the response.
 */
package com.fendatro.sdk.net.http;

import android.app.Activity;

import com.fendatro.sdk.Okhttp.HttpActionParams;
import com.fendatro.sdk.net.utilss.AES;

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
    protected String connectType = HttpActionParams.standardClient;
    /**
     * Stays 0 unless setMethod is called before build.
     */
    protected int method;
    protected ParamsBus paramsBus;
    // 加密请求时的结果与 iv，解密返回数据要用
    protected AES.EncryptBus encryptBus;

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
        this.connectType = paramsBus.getConnectType();
        // Copied so that Callback.onAfter can tell whether the reply needs decrypting.
        this.encryptBus = paramsBus.getEncryptBus();
    }

    public HttpRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(this, method);
    }
}
