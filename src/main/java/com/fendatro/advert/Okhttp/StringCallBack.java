/*
 * Turns okhttp3 callbacks into string results delivered on the main thread. Both okhttp3 entry
 * points pack a code into arg1 and text into obj of a Message. The handler bound to the main
 * looper then calls onResponse(String) for code 200 and onFail for any other code.
 */
package com.fendatro.advert.Okhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.commom.othernet.okhttp3.Call;
import com.commom.othernet.okhttp3.Callback;
import com.commom.othernet.okhttp3.Response;

import java.io.IOException;

public abstract class StringCallBack implements Callback {
    private Exception exception;

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport failures carry code 1001 and the exception's message, which may be null.
        Message msg = Message.obtain();
        msg.obj = e.getMessage();
        msg.arg1 = 1001;
        handler.sendMessage(msg);
    }


    @Override
    public void onResponse(Call call, Response response) {
        Message msg = Message.obtain();
        try {
            // A 200 with a readable body gives code 200. A 200 without a body, or an IOException
            // while reading, gives 1000. Other statuses keep their own code with the body text.
            if (response.code() == 200) {
                if (response.body() != null && response.isSuccessful()) {
                    msg.obj = response.body().string();
                    msg.arg1 = 200;
                } else {
                    msg.obj = "数据异常";
                    msg.arg1 = 1000;
                }
            } else {
                if (response != null && response.body() != null) {
                    msg.obj = response.body().string();
                } else {
                    msg.obj = "网络异常";
                }
                msg.arg1 = response.code();
            }
        } catch (IOException e) {
            e.printStackTrace();
            msg.obj = "数据异常";
            msg.arg1 = 1000;
        }
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Built on the main looper, so it can be created on any thread and still deliver its messages
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // A null obj falls back to a generic network-error message, so onFail receives an
                // exception with some text.
                if (msg.arg1 != 200) {
                    if (msg.obj != null) {
                        exception = new Exception((String) msg.obj);
                    } else {
                        exception = new Exception("网络异常");
                    }
                    onFail(msg.arg1, exception);
                } else {
                    onResponse((String) msg.obj);
                }
            } catch (Exception e) {
                // An exception thrown by onResponse(String), or by the onFail call above, lands
                // here and is reported as code 1000.
                onFail(1000, e);
            }
        }
    };

    public abstract void onResponse(String response);

    public abstract void onFail(int code, Exception e);
}
