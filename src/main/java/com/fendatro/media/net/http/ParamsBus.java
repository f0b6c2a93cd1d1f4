/*
 * Mutable bag of request settings, filled through setters and handed to the HttpRequest
 * constructor, which copies each value out. It holds no logic of its own and has no method field,
 * so the HTTP method is chosen on the request afterwards.
 */
package com.fendatro.media.net.http;

import android.app.Activity;

import java.util.Map;

/**
 * 参数总线
 *
 */
public class ParamsBus {

    private Map<String, String> params;
    private Map<String, String> headers;
    private Object tag;
    private String url;
    /**
     * Raw parameter string that HttpRequest copies into mParameters and Callback passes to
     * onErrorData on failures.
     */
    private String mParameters;
    /**
     * Defaults to false, so no progress dialog is requested unless setShowprogressDia(true) is
     * called.
     */
    private boolean isShowprogressDia = false;
    private String diaMsg;
    private boolean isCrashCallback;
    private Activity mActivity;
    private String requestId;
    /**
     * Has no default; HttpRequest copies it over its standardClient default even while it is still
     * null.
     */
    private String connectType;

    public String getConnectType() {
        return connectType;
    }

    public String getDiaMsg() {
        return diaMsg;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getRequestId() {
        return requestId;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public String getmParameters() {
        return mParameters;
    }

    public boolean isCrashCallback() {
        return isCrashCallback;
    }

    public boolean isShowprogressDia() {
        return isShowprogressDia;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public void setDiaMsg(String diaMsg) {
        this.diaMsg = diaMsg;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * The setter is named setIsCrashCallback while the matching getter is isCrashCallback.
     */
    public void setIsCrashCallback(boolean isCrashCallback) {
        this.isCrashCallback = isCrashCallback;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setShowprogressDia(boolean isShowprogressDia) {
        this.isShowprogressDia = isShowprogressDia;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The url set here becomes the request target that HttpRequest copies.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stored as given; HttpRequest copies this reference into its mActivity field.
     */
    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setmParameters(String mParameters) {
        this.mParameters = mParameters;
    }

}
