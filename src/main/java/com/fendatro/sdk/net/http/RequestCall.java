/*
 * Runs a built HttpRequest through OkHttpManger, either asynchronously with an optional loading
 * dialog and a Callback, or synchronously by returning the response body. Both paths check the
 * network first and report code 555 with "网络异常" on failure. The async path closes the dialog in
 * both result branches before calling onAfter or onFailure. The sync path either passes the raw
 * body to a given callback and returns "", or, with no callback, returns the body, decrypted when
 * the request's encryptBus reports success.
 */
package com.fendatro.sdk.net.http;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.fendatro.sdk.Okhttp.OkHttpManger;
import com.fendatro.sdk.Okhttp.StringCallBack;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.net.utilss.AES;
import com.fendatro.sdk.net.utilss.Base64Util;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.widget.LoadingDialog;

public class RequestCall implements DialogInterface.OnCancelListener {
    private HttpRequest httpRequest;
    private int method;

    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    /**
     * Set only by execute(Callback); execute() keeps whatever was set before.
     */
    private Callback<?> callback;

    public void doGetData() {
    	
        // The check is skipped when gContext is null, and the request then proceeds; on failure a
        // toast is shown and the callback gets 555 with an empty request id.
        if (BaseInfo.gContext != null
                && !CommonUtils.isNetWorkAvailable(BaseInfo.gContext)) {
            Log.e("网络错误");
            ToastUtils.toastShow(BaseInfo.gContext,"网络错误");
            if (callback != null)
                callback.onFailure(555, "网络异常", "");
            return;
        }

        // The dialog is shown only when the request asks for it and has both an activity and a
        // non-empty message.
        if (httpRequest.isShowProDia && httpRequest.mActivity != null
                && !TextUtils.isEmpty(httpRequest.diaMsg)) {
            Dialog lDialog = LoadingDialog.showDialogForLoading(httpRequest.mActivity, httpRequest.diaMsg,true);
            if (lDialog != null)
                lDialog.setOnCancelListener(this);

        }

        Log.e("Async request-----url: " + httpRequest.url + "\nparams: "
                        + httpRequest.mParameters);

        // method is passed only on this async path; the sync path calls postSynBackString without
        // it.
        OkHttpManger.getInstance()
                .postAsynBackString(httpRequest.url,
                        method,
                        httpRequest.connectType,
                        httpRequest.mParameters,
                        new StringCallBack() {

                            @Override
                            public void onResponse(String result) {
                                // Cancelled through a static call in both branches, whether or not
                                // a dialog was shown.
                                LoadingDialog
                                        .cancelDialogForLoading();

                                Log.e("Async onResponse,url : "
                                        + httpRequest.url
                                        + " \n parameters : "
                                        + httpRequest.mParameters
                                        + "\nresult : " + result
                                        + "\n");

                                if (callback != null) {
                                    // The raw response string is passed on; no decryption happens
                                    // on this path.
                                    callback.onAfter(
                                            result,
                                            httpRequest.url,
                                            httpRequest);
                                }
                            }

                            @Override
                            public void onFail(int code, final Exception e) {
                                LoadingDialog
                                        .cancelDialogForLoading();

                                Log.e("Async onFail(),url : " + httpRequest.url
                                        + " \n parameters : "
                                        + httpRequest.mParameters
                                        + "\nerrorMessage :"
                                        + e.getMessage()
                                        + "\n");
                                    if (callback != null) {

                                        // A description mapped from the code is used, with the
                                        // exception message as the fallback when the mapping is
                                        // empty.
                                        String errorDesc = CodeAssistor.build().transfer(code);
                                        if(TextUtils.isEmpty(errorDesc)){
                                            errorDesc = e.getMessage();
                                        }
                                        // Passes the request id, whereas the network-error path
                                        // passes "".
                                        callback.onFailure(code,errorDesc  , httpRequest.requestId);
                                    }
                            }
                        });
    }

    public String doGetDataSync(Callback<?> cb, String tag) {
        String result = null;
        if (!CommonUtils.isNetWorkAvailable(BaseInfo.gContext)) {
            if (cb != null)
                cb.onFailure(555, "网络异常", "");
            Log.e(tag, "sync request, network is bad");
            return "";
        }

        Log.e(tag, "sync request-----url: "
                + httpRequest.url
                + "\nparams: "
                + httpRequest.mParameters);

        result = OkHttpManger.getInstance().postSynBackString(
                        httpRequest.url,
                        httpRequest.connectType,
                        httpRequest.mParameters);

        Log.e(tag, "sync response-----url : " + httpRequest.url
                + " \n parameters : " + httpRequest.mParameters + "\n");
        Log.e(tag, "result : " + result + "\n");

        // With a callback, the body is handed to onAfter and the method returns "", so the caller
        // does not also receive it.
        if (cb != null) {
            cb.onAfter(result, httpRequest.url, httpRequest);
            return "";
        } else if(httpRequest != null && httpRequest.encryptBus!=null && httpRequest.encryptBus.isSuccess()) {
            result = ASEUtil.deEncrypt(result);
        }

        return result;
    }

    /**
     * method is used only by the asynchronous doGetData.
     */
    public RequestCall(HttpRequest httpRequest, int method) {
        this.httpRequest = httpRequest;
        this.method = method;
    }

    public void execute(Callback cb) {
        this.callback = cb;
        doGetData();
    }

    public void execute() {
        doGetData();
    }

    public void setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public void setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
    }

    public void setConnTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
    }

    /**
     * Registered as the loading dialog's cancel listener; its body is empty, so nothing in this
     * class reacts to a cancel.
     */
    @Override
    public void onCancel(DialogInterface arg0) {
    }

    /**
     * 解密返回的数据
     *
     * @param json json
     * @return String
     */
    private String AesDeCrypt(String json, HttpRequest httpRequest) {
        // Base64-decodes the input and decrypts it with HttpConstant.key and the encryptBus IV,
        // all as UTF-8; any exception or empty output returns json unchanged.
        String finalDecryptResult = null;
        try {
            AES.initialize();
            AES aes = new AES();

            byte[] enBytes = Base64Util
                    .decode(json);

            byte[] deBytes = aes.decrypt(enBytes,
                    HttpConstant.key.getBytes("UTF-8"), httpRequest.encryptBus
                            .getIv().getBytes("UTF-8"));
            finalDecryptResult = new String(deBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return TextUtils.isEmpty(finalDecryptResult) ? json : finalDecryptResult;
    }

    /**
     * 同步请求
     *
     * @return string
     */
    public String executeSync() {
        // Uses the default tag "fendatro" with no callback, so the body (decrypted when
        // applicable) is returned.
        return doGetDataSync(null, "fendatro");
    }

    /**
     * 同步请求
     *
     * @param cb callback
     * @return string
     */
    public String executeSync(Callback<?> cb) {
        // With a callback, the body goes to onAfter and "" is returned.
        return doGetDataSync(cb, "fendatro");
    }

    /**
     * 同步请求，带细分 tag，方便定位问题
     *
     * @param tag tag
     * @return string
     */
    public String executeSync(String tag) {
        // Uses the given tag for logging and returns the body, as the no-argument form does.
        return doGetDataSync(null, tag);
    }

    public String executeSync(Callback<?> cb, String tag) {
        return doGetDataSync(cb, tag);

    }

    public long getConnTimeOut() {
        return connTimeOut;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }
}
