/*
 * Wraps one HttpRequest and sends it through the shared OkHttpManger instance in one of three
 * ways: asynchronously as a string, synchronously as a string, or as a file download. The result
 * goes to a Callback. The asynchronous and file paths read the callback field, which
 * execute(Callback) and executeFile(Callback) set just before starting, so that field must be
 * assigned before the request runs. The synchronous path takes its callback as an argument and
 * leaves the field untouched. Successful text goes to onAfter and errors go to onFailure or
 * onError, tagged with the request id.
 */
package com.fendatro.advert.net.http;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.fendatro.advert.Okhttp.FileCallBack;
import com.fendatro.advert.Okhttp.OkHttpManger;
import com.fendatro.advert.Okhttp.StringCallBack;
import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.util.AES;
import com.fendatro.advert.common.util.Base64Util;
import com.fendatro.advert.common.util.log.Log;

public class RequestCall implements DialogInterface.OnCancelListener {

    private HttpRequest httpRequest;
    /**
     * Assigned by execute(Callback) and executeFile(Callback) and read later inside the network
     * callbacks; it stays null if only the plain execute() has been used.
     */
    private Callback<?> callback;
    /**
     * Passed unchanged to postAsynBackString; the synchronous and file paths ignore it.
     */
    private int method;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(HttpRequest httpRequest, int method) {
        this.httpRequest = httpRequest;
        this.method = method;
    }

    /**
     * Base64-decodes the input, then AES-decrypts it with HttpConstant.key and the IV from the
     * request's encryptBus, taking each as UTF-8 bytes. Any exception, including a missing
     * encryptBus, is printed and swallowed. If decryption fails or gives an empty string, the
     * input itself is returned, so a non-null input always yields a non-null result.
     */
    private String AesDeCrypt(String url, HttpRequest httpRequest) {
        String decryFile = null;
        try {
            AES.initialize();
            byte[] decryptArry = new AES().decrypt(Base64Util.decode(url), HttpConstant.key.getBytes("UTF-8"), httpRequest.encryptBus.getIv().getBytes("UTF-8"));
            decryFile = new String(decryptArry, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(decryFile)) {
            return decryFile;
        } else {
            return url;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Only the stored callback is notified, and on success it gets the raw string with no
     * decryption, unlike the synchronous path.
     */
    public void doGetData() {
        Log.e("Async request-----url: " + httpRequest.url + "\nparams: " + httpRequest.mParameters);
        OkHttpManger.getInstance().postAsynBackString(httpRequest.url, method, httpRequest.connectType, httpRequest.mParameters, new StringCallBack() {
            @Override
            public void onFail(int code, Exception e) {
                Log.e("Async onFail(),url : " + httpRequest.url + " \n parameters : " + httpRequest.mParameters + "\n"
                        + "errorMessage :" + e.getMessage() + "\n");
                if (callback != null) {
                    // The status code is first turned into a message through CodeAssistor; when
                    // that gives nothing, the exception text is used instead.
                    String message = CodeAssistor.build().transfer(ContextHolder.getContext(), code);
                    if (TextUtils.isEmpty(message)) {
                        message = e.getMessage();
                    }
                    callback.onFailure(code, message, httpRequest.requestId);
                }
            }

            @Override
            public void onResponse(String result) {
                Log.e("Async onResponse,url : " + httpRequest.url + " \n parameters : " + httpRequest.mParameters + "\n" +
                        "result : " + result + "\n");
                if (callback != null) {
                    callback.onAfter(result, httpRequest.url, httpRequest);
                }
            }
        });
    }

    /**
     * The calling thread waits for postSynBackString to hand back the code and message before any
     * logging or callback happens.
     */
    public void doGetDataSync(Callback<?> callback, String tag) {
        Log.e(tag, "sync request-----url: " + httpRequest.url + "\nparams: " + httpRequest.mParameters);
        OkHttpManger.ResponseSyanc responseSyanc = OkHttpManger.getInstance().postSynBackString(httpRequest.url, httpRequest.connectType, httpRequest.mParameters);
        Log.e(tag, "sync response-----url : " + httpRequest.url + " \n parameters : " + httpRequest.mParameters + "\n");
        Log.e(tag, "result : " + responseSyanc.getMsg() + "\n");
        if (callback != null) {
            // Only exactly 200 counts as success; any other code, even another 2xx such as 204, is
            // reported through onFailure with the response message as its text.
            if (responseSyanc.getCode() == 200) {
                if (httpRequest.encryptBus != null && httpRequest.encryptBus.isSuccess()) { //请求广告使用的加密解密方式
                    // On this branch the decrypted body goes to the single-argument onAfter, so
                    // the url and request are not passed along as they are below.
                    callback.onAfter(ASEUtil.deEncrypt(responseSyanc.getMsg()));
                } else {
                    callback.onAfter(responseSyanc.getMsg(), httpRequest.url, httpRequest);
                }
            } else {
                callback.onFailure(responseSyanc.getCode(), responseSyanc.getMsg(), httpRequest.requestId);
            }
        }
    }

    /**
     * Downloads through a FileCallBack keyed by the url and the request's hashCode. The callback
     * field must already be set, and it must be a ResponseCallback, because onSaveSuccess casts it
     * to one.
     */
    public void doGetFile() {
        Log.e("Async doGetFile-----url: " + httpRequest.url + "\nparams: " + httpRequest.mParameters);
        OkHttpManger.getInstance().postSynBackResponse(httpRequest.url, httpRequest.connectType, new FileCallBack(httpRequest.url, httpRequest.hashCode) {
            @Override
            public void onFail(int code, Exception e) {
                callback.onError(code, e.getMessage(), httpRequest.requestId);
            }

            @Override
            public void onSaveSuccess(ResponseWrapper responseWrapper) {
                ((ResponseCallback) callback).onAfter(responseWrapper);
            }
        });
    }

    public void execute() {
        doGetData();
    }

    /**
     * The callback is stored before the request starts so that the async handlers can already see
     * it when they run.
     */
    public void execute(Callback callback) {
        this.callback = callback;
        doGetData();
    }

    public void executeFile(Callback callback) {
        this.callback = callback;
        doGetFile();
    }

    /**
     * With no callback the response is only logged, under the default "fendatro" tag.
     */
    public void executeSync() {
        doGetDataSync(null, "fendatro");
    }

    public void executeSync(Callback<?> callback) {
        doGetDataSync(callback, "fendatro");
    }

    public void executeSync(Callback<?> callback, String tag) {
        doGetDataSync(callback, tag);
    }

    public void executeSync(String tag) {
        doGetDataSync(null, tag);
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

    public void setConnTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
    }

    public void setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public void setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
    }
}
