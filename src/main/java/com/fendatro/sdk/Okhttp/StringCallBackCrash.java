/*
 * Adapts OkHttp's background-thread Callback into onResponse(String) and onFail(Exception) calls
 * run on the given Activity's UI thread. Unlike StringCallBack it passes no status code, and every
 * failure becomes an Exception carrying the error or body text. Without an Activity, the outcome
 * is only logged and neither abstract method runs.
 */
package com.fendatro.sdk.Okhttp;

import android.app.Activity;

import com.fendatro.okhttp3.Call;
import com.fendatro.okhttp3.Callback;
import com.fendatro.okhttp3.Response;
import com.fendatro.sdk.log.Log;

import java.io.IOException;

public abstract class StringCallBackCrash implements Callback {

    Activity activity;
    public StringCallBackCrash(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(Call call, final IOException e) {
        if (activity == null) {
            Log.i(new Exception("activity is null in StringCallBackCrash").toString());
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String res = e.getMessage();
                onFailByException(res);
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) {
        if (activity == null) {
            Log.i(new Exception("activity is null in StringCallBackCrash").toString());
            return;
        }
        // The body is read here on the OkHttp thread because string() does network I/O; only the
        // finished text or the read error is carried into the UI runnable.
        String bodyText = null;
        Exception readFailure = null;
        try {
            if (response.body() != null) {
                bodyText = response.body().string();
            }
        } catch (Exception e) {
            readFailure = e;
        }
        final String body = bodyText;
        final Exception readError = readFailure;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (readError != null) {
                        // Rethrowing sends a read error to the catch below, so it ends as onFail
                        // with "数据异常".
                        throw readError;
                    }
                    // Same status rules as StringCallBack: exactly 200 with a body succeeds, a 200
                    // without a body fails with "数据异常", and any other code fails with the body
                    // text, or with "网络异常" when there is no body.
                    if (response.code() == 200) {
                        if (response.body() != null && response.isSuccessful()) {
                            onResponse(body);
                        } else {
                            onFailByException("数据异常");
                        }

                    } else {
                        String res;
                        if (response != null && response.body() != null) {
                            res = body;
                        } else {
                            res = "网络异常";
                        }
                        onFailByException(res);
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown by the subclass's onResponse, which is then
                    // followed by an onFail call.
                    e.printStackTrace();
                    onFailByException("数据异常");
                }
            }
        });
    }

    /**
     * exception转成e
     * @param res
     */
    private void onFailByException(String res){
        // Wrapping the text means subclasses always receive an Exception, whatever the failure
        // path.
        Exception err = new Exception(res);
        onFail(err);
    }

    /**
     * 返回的数据
     */
    public abstract void onResponse(String body);

    /**
     * 失败的原因
     *
     * @param e
     */
    public abstract void onFail(Exception e);
}
