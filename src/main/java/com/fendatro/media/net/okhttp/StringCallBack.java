/*
 * Turns OkHttp's background-thread callback into two main-thread callbacks: onResponse(String)
 * with the body text, or onFail with an exception. Each outcome is packed into a Message whose
 * arg1 is NETWORKSUCCESS or NETWORKERROR and whose obj is the body or error text. That message
 * goes to a Handler on the main looper, which dispatches to the abstract methods.
 */
package com.fendatro.media.net.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.commom.othernet.okhttp3.Call;
import com.commom.othernet.okhttp3.Callback;
import com.commom.othernet.okhttp3.Response;

import java.io.IOException;

public abstract class StringCallBack implements Callback {
    private Exception exception;
    private static final int NETWORKERROR = 0;
    private static final int NETWORKSUCCESS = 1;

    /**
     * Bound to the main looper, so onResponse(String) and onFail always run on the UI thread,
     * whichever thread delivered the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                if (msg.arg1 == NETWORKERROR) {
                    if (msg.obj != null) {
                        // A null message, which IOException.getMessage can return, falls back to
                        // the generic network-error text.
                        exception = new Exception((String) msg.obj);
                    } else {
                        exception = new Exception("网络异常");
                    }
                    onFail(exception);
                } else if (msg.arg1 == NETWORKSUCCESS) {
                    onResponse((String) msg.obj);
                }
            }catch (Exception e){
                // An exception thrown by a subclass's onResponse lands here and is passed on to
                // onFail unchanged.
                e.printStackTrace();
                onFail(e);
            }

        }
    };


    @Override
    public void onFailure(Call call, IOException e) {
        Message message = Message.obtain();
        message.obj = e.getMessage();
        message.arg1 = NETWORKERROR;
        handler.sendMessage(message);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Message message = Message.obtain();
        try {
            // Only status 200 counts as success. Any other code, other 2xx codes included, is
            // reported as a failure whose message is the response body text.
            if (response.code() == 200) {
                if (response != null && response.body() != null && response.isSuccessful()) {
                    // string() reads the whole body here on the OkHttp thread, so the main thread
                    // only receives a finished string.
                    message.obj = response.body().string();
                    message.arg1 = NETWORKSUCCESS;
                } else {
                    message.obj = "数据异常";
                    message.arg1 = NETWORKERROR;
                }
            } else {
                String str;
                if (response != null && response.body() != null) {
                    str = response.body().string();
                } else {
                    str = "网络异常";
                }
                message.obj = str;
                message.arg1 = NETWORKERROR;
            }

        } catch (IOException e) {
            // A body read that fails mid-stream is reported with the generic data-error text
            // rather than the IOException's own message.
            e.printStackTrace();
            message.obj = "数据异常";
            message.arg1 = NETWORKERROR;
        }
        if (handler != null) {
            handler.sendMessage(message);
        }
    }


    /**
     * 返回的数据
     *
     * @param back
     */
    public abstract void onResponse(String back);

    /**
     * 失败返回
     *
     * @param exception
     */
    public abstract void onFail(Exception exception);
}
