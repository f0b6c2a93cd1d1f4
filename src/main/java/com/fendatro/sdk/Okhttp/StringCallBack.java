/*
 * Adapts OkHttp's background-thread Callback into main-thread calls of onResponse(String) and
 * onFail(int, Exception). Each OkHttp outcome is reduced to a Message whose arg1 is a status code
 * and whose obj is a text, and the main-looper Handler turns that message into exactly one of the
 * abstract calls.
 */
package com.fendatro.sdk.Okhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fendatro.okhttp3.Call;
import com.fendatro.okhttp3.Callback;
import com.fendatro.okhttp3.Response;

import java.io.IOException;

public abstract class StringCallBack implements Callback {

    private Exception exception;

    @Override
    public void onFailure(Call call, IOException e) {
        // arg1 1001 marks a transport failure; the IOException message may be null, and then the
        // handler uses "网络异常".
        Message message = Message.obtain();
        message.obj = e.getMessage();
        message.arg1 = 1001;
        handler.sendMessage(message);

    }

    @Override
    public void onResponse(Call call, Response response) {
        Message message = Message.obtain();
        try {
            // Only exactly 200 counts as success, and a 200 without a body becomes 1000; any other
            // code, e.g. 404 with body "not found", is passed on as arg1 404 with that body as the
            // message.
            if (response.code() == 200) {
                if (response.body() != null && response.isSuccessful()) {
                    String res = response.body().string();
                    message.obj = res;
                    message.arg1 = 200;
                } else {
                    message.obj = "数据异常";
                    message.arg1 = 1000;
                }

            } else {
                if (response != null && response.body() != null) {
                    message.obj = response.body().string();
                } else {
                    message.obj = "网络异常";
                }
                message.arg1 = response.code();
            }
        } catch (IOException e) {
            e.printStackTrace();
            message.obj = "数据异常";
            message.arg1 = 1000;

        }

        if (handler != null)
            handler.sendMessage(message);
    }

    /**
     * Bound to the main looper, so subclasses can be created on any thread and still receive their
     * callbacks on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 != 200) {
                    if (msg.obj != null) {
                        exception = new Exception((String) msg.obj);
                    } else {
                        exception = new Exception("网络异常");
                    }
                    onFail(msg.arg1, exception);
                } else {
                    onResponse((String) msg.obj);//返回的数据
                }
            } catch (Exception e) {
                // If the subclass's onResponse throws, the exception also reaches onFail with code
                // 1000.
                onFail(1000, e);
            }

        }
    };

    /**
     * 返回的数据
     */
    public abstract void onResponse(String body);

    /**
     * 失败的原因
     *
     * @param exception
     */
    public abstract void onFail(int code, Exception exception);
}
