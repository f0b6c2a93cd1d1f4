/*
 * Delivers OkHttp results to a subclass on an Activity's UI thread through runOnUiThread rather
 * than a main-looper Handler. The body is read on the OkHttp thread. The status check and the
 * dispatch to onResponse(String) or onFail happen inside the posted Runnable. With a null activity
 * both callbacks return at once and the subclass hears nothing.
 */
package com.fendatro.media.net.okhttp;

import android.app.Activity;

import com.commom.othernet.okhttp3.Call;
import com.commom.othernet.okhttp3.Callback;
import com.commom.othernet.okhttp3.Response;

import java.io.IOException;

public abstract class StringCallBackCrash implements Callback {
    Activity activity;

    public StringCallBackCrash(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        if (this.activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String exception = e.getMessage();
                onFailByException(exception);
            }
        });

    }


    @Override
    public void onResponse(Call call, final Response response) {
        if (this.activity == null)
            return;
        // Reading the body does network I/O, so it happens here before the switch to the UI
        // thread. Any read error is kept and rethrown there.
        String body = null;
        Exception error = null;
        try {
            if (response != null && response.body() != null)
                body = response.body().string();
        } catch (Exception e) {
            error = e;
        }
        final String bodyStr = body;
        final Exception readError = error;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rethrowing sends a read failure into the catch below, so it reaches onFail
                    // as the generic data-error text.
                    if (readError != null)
                        throw readError;

                    // As in StringCallBack, only status 200 is success. For other codes the body
                    // text already read becomes the failure message.
                    if (response.code() == 200) {
                        if (response != null && response.body() != null && response.isSuccessful()) {
                            onResponse(bodyStr);
                        } else {
                            onFailByException("数据异常");
                        }
                    } else {
                        String str;
                        if (response != null && response.body() != null) {
                            str = bodyStr;
                        } else {
                            str = "网络异常";
                        }
                        onFailByException(str);
                    }

                } catch (Exception e) {
                    // Also catches exceptions thrown by the subclass's onResponse and reports them
                    // as a data error.
                    e.printStackTrace();
                    onFailByException("数据异常");
                }
            }
        });

    }

    /**
     * 返回的数据
     *
     * @param back
     */
    public abstract void onResponse(String back);


    /**
     * Wraps a plain message in the Exception that onFail expects.
     */
    private void onFailByException(String ex) {
        onFail(new Exception(ex));
    }


    /**
     * 失败返回
     *
     * @param exception
     */
    public abstract void onFail(Exception exception);
}
