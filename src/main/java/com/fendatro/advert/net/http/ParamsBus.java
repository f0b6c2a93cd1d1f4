/*
 * Mutable carrier that PostFormBuilder.build fills with a request's URL, params, headers, tag,
 * request id, hash code, connect type, crash-callback flag and final body string before handing it
 * to PostFormRequest. ASEUtil.ASEencrypt writes the IV into it through setEncryptBus. The dialog
 * message, progress flag and activity fields are plain getter and setter pairs that build does not
 * fill.
 */
package com.fendatro.advert.net.http;

import android.app.Activity;

import com.fendatro.advert.common.util.AES;

import java.util.Map;

public class ParamsBus {
    private Map<String, String> headers;

    private Map<String, String> params;

    private String url;

    /**
     * Set from the value given to PostFormBuilder.addHashCode.
     */
    private String hashCode;

    /**
     * Either parsed from the URL's request_id by PostFormBuilder or generated by its addRequestId;
     * it can stay null when the id was appended through the constructor.
     */
    private String requestId;
    private Object tag;

    /**
     * Final body: either key=value pairs, or "special_info=" followed by the encrypted JSON when
     * encryption is on.
     */
    private String mParameters;

    private String connectType;

    private String diaMsg;

    /**
     * False by default, so no progress dialog unless set.
     */
    private boolean isShowprogressDia=false;

    private boolean isCrashCallback;

    private Activity mActivity;

    /**
     * Set only when ASEencrypt was given this bus and its URL encoding succeeded; otherwise null.
     */
    private AES.EncryptBus encryptBus;

    public AES.EncryptBus getEncryptBus() {
        return encryptBus;
    }

    public void setEncryptBus(AES.EncryptBus encryptBus) {
        this.encryptBus = encryptBus;
    }

    public ParamsBus() {
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public boolean isCrashCallback() {
        return isCrashCallback;
    }

    public void setIsCrashCallback(boolean crashCallback) {
        isCrashCallback = crashCallback;
    }

    public String getDiaMsg() {
        return diaMsg;
    }

    public void setDiaMsg(String diaMsg) {
        this.diaMsg = diaMsg;
    }

    public boolean isShowprogressDia() {
        return isShowprogressDia;
    }

    public void setShowprogressDia(boolean showprogressDia) {
        isShowprogressDia = showprogressDia;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public String getmParameters() {
        return mParameters;
    }

    public void setmParameters(String mParameters) {
        this.mParameters = mParameters;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }


}
