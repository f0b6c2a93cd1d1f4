/*
 * Turns a raw response into a typed result. onAfter decrypts the body if needed, parses it into
 * mType, records the session id, and runs every global CallbackAction. It then calls onNext when
 * ret is 1, or the error hooks otherwise. Transport failures arrive through onFailure and reach
 * onError directly. Subclasses implement onError and onNext and may override onErrorData and
 * onErrorJavaBean.
 */
package com.fendatro.sdk.net.http;

import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.net.status.BaseInfo;

import java.lang.reflect.Type;

/**
 * 回调类
 */
public abstract class Callback<T extends BaseData> {

    /**
     * Must describe T, because the parsed object is cast to T without a check.
     */
    protected Type mType;

    public Callback(Type mType) {
        this.mType = mType;
    }

    protected abstract void onError(int ret, String msg, String requestId);

    /**
     * ret 为 1 时返回正确的数据
     */
    protected abstract void onNext(T result);

    protected void onErrorJavaBean(T data) {

    }

    public void onErrorData(int ret, String msg, String url, String mParameters) {

    }

    public void onFailure(int errCode, String errMsg, String requestId) {
        onError(errCode, errMsg, requestId);
    }

    public void onAfter(String response, String url, HttpRequest httpRequest) {
        // 加密请求的返回数据不是 json 时，是加密过的
        if (!TextUtils.isEmpty(response) && httpRequest.encryptBus != null
                && httpRequest.encryptBus.isSuccess() && !response.trim().startsWith("{")) {
            response = ASEUtil.deEncrypt(response.trim());
        }
        if (response != null && !TextUtils.isEmpty(JsonUtils.getValue(response, "ret"))) {
            try {
                // Anything thrown from here on ends in the catch and is reported as code 10000
                // with the request's do parameter, including exceptions from the actions or from
                // onNext.
                T javaBean = (T) JsonUtils.fromJson(response, mType);
                // 保存会话 id，之后的请求以 phpsessid 带上
                if (!TextUtils.isEmpty(javaBean.getSessionid())) {
                    BaseInfo.tempPhpsessid = javaBean.getSessionid();
                }
                for (CallbackAction action : SDK.getInstance().getCallbackActions()) {
                    action.action(javaBean);
                }
                if (javaBean.getRet() == 1) {
                    onNext(javaBean);
                } else {
                    // On failure the order is onError, then onErrorData with the url and
                    // parameters, then onErrorJavaBean with the whole parsed object.
                    onError(javaBean.getRet(), javaBean.getMsg(), "");//错误码
                    onErrorData(javaBean.getRet(), javaBean.getMsg(), url, httpRequest.mParameters);
                    onErrorJavaBean(javaBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(10000, "请求数据失败:" + httpRequest.params.get("do"), "");//解析错误
                onErrorData(10000, "请求数据失败:" + httpRequest.params.get("do"), url, httpRequest.mParameters);
            }
        } else if (response != null && !TextUtils.isEmpty(JsonUtils.getValue(response, "msg"))) {
            onError(10010, JsonUtils.getValue(response, "msg"), "");//没有 ret 只有 msg
        } else {
            onError(10011, "请求数据失败:" + httpRequest.params.get("do"), "");//返回为空
        }
    }
}
