/*
 * Holds everything needed to send one request and turns it into a RequestCall. Subclasses choose
 * which of the two constructors to use.
 */
package com.fendatro.advert.net.http;

import com.fendatro.advert.Okhttp.HttpActionParams;
import com.fendatro.advert.common.util.AES;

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
    protected String requestId;
    // 下载文件时的文件标识
    protected String hashCode;
    protected String connectType = HttpActionParams.standardClient;
    // 加密请求时的结果与 iv，解密返回数据要用
    protected AES.EncryptBus encryptBus;
    protected int method;

    /**
     * Copies every field from a ParamsBus, including requestId, hashCode, the connect type and the
     * encryption result.
     */
    protected HttpRequest(ParamsBus paramsBus) {
        this.url = paramsBus.getUrl();
        this.tag = paramsBus.getTag();
        this.params = paramsBus.getParams();
        this.headers = paramsBus.getHeaders();
        this.requestId = paramsBus.getRequestId();
        this.hashCode = paramsBus.getHashCode();
        this.mParameters = paramsBus.getmParameters();
        this.connectType = paramsBus.getConnectType();
        this.encryptBus = paramsBus.getEncryptBus();
    }

    /**
     * This form leaves requestId, hashCode and encryptBus null and keeps the standard-client
     * connect type.
     */
    protected HttpRequest(String url, Object tag, Map<String, String> params, String mParameters, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.mParameters = mParameters;
        this.headers = headers;
    }

    /**
     * Returns this so the call can chain before build(); without it, method stays 0.
     */
    public HttpRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public RequestCall build() {
        // The RequestCall receives this request and the current method, so setMethod must be
        // called before build.
        return new RequestCall(this, method);
    }
}
