/*
 * Base callback that turns a raw response string into a typed result. onAfter with url and request
 * checks for a ret field, deserializes into mType, and routes ret 1 to onNext, while any other ret
 * or a parse failure goes to onError plus the optional hooks onErrorData and onErrorJavaBean.
 * Transport failures reach onError through onFailure.
 */
package com.fendatro.media.net.http;

import android.text.TextUtils;

import com.fendatro.sdk.model.BaseData;
import com.fendatro.json.JsonUtils;
import com.fendatro.media.net.Code;

import java.lang.reflect.Type;

/**
 * 回调类
 */
public abstract class Callback<T extends BaseData> {

    /**
     * Target type for JsonUtils.fromJson; subclasses pass their response class, as WzAdInitHelper
     * passes InitBean.class.
     */
    protected Type mType;
    private String TAG = "Callback";

    public Callback(Type mType) {
        this.mType = mType;
    }

    public Type getmType() {
        return mType;
    }

    public void inProgress(float progress) {

    }

    protected abstract void onError(int ret, String msg, String requestId);

    protected abstract void onNext(T result);

    protected void onErrorJavaBean(T data) {

    }

    public void onErrorData(int ret, String msg, String url, String requestParams) {

    }

    public void onFailure(int errCode, String errMsg, String requestId) {

        onError(errCode, errMsg, requestId);
    }

    public void onAfter(String result) {

    }

    /**
     * Example: a body with ret 0 and msg x parses and calls onError(0, x, empty); a body with only
     * msg yields CODE_JSON_ERROR; a null body yields CODE_JSON_EMPTY naming the request's do
     * parameter.
     */
    public void onAfter(String response, String url, HttpRequest httpRequest) {
        if (response != null && !TextUtils.isEmpty(JsonUtils.getValue(response, "ret"))) {
            try {
                T javaBean = (T) JsonUtils.fromJson(response, mType);
                if (javaBean.getRet() == 1) {
                    onNext(javaBean);
                } else {
                    //处理统一的code如下:
                    onError(javaBean.getRet(), javaBean.getMsg(), "");
                    // onError runs first, so subclasses that only override onError still see
                    // server-side failures; onErrorData additionally gets the url and the raw
                    // parameter string.
                    onErrorData(javaBean.getRet(), javaBean.getMsg(), url, httpRequest.mParameters);
                    onErrorJavaBean(javaBean);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                onError(Code.CODE_JSON_ANALYSIS_ERROR, "请求数据失败:" + httpRequest.params.get("do"), "");
                onErrorData(Code.CODE_JSON_ANALYSIS_ERROR, "请求数据失败:" + httpRequest.params.get("do"), url, httpRequest.mParameters);
            }
        } else if (response != null && !TextUtils.isEmpty(JsonUtils.getValue(response, "msg"))) {
            onError(Code.CODE_JSON_ERROR,
                    JsonUtils.getValue(response, "msg"), "");
        } else {
            onError(Code.CODE_JSON_EMPTY,
                    "请求数据失败:" + httpRequest.params.get("do"), "");
        }
    }

}
