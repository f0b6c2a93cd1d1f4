/*
 * Adapts the Call/Callback pair into a text-based callback: the network thread reads the whole
 * response body as a string, decides success or failure, and then hands the outcome to
 * onResponse(String) or onFail on the activity's UI thread. Subclasses implement only those two
 * abstract methods. Every failure reaches onFail as an Exception whose message is the text,
 * whether it comes from the transport, an error body, a read error or the subclass's own handler.
 */
package com.fendatro.advert.Okhttp;

import android.app.Activity;

import com.commom.othernet.okhttp3.Call;
import com.commom.othernet.okhttp3.Callback;
import com.commom.othernet.okhttp3.Response;
import com.fendatro.advert.common.util.log.Log;

import java.io.IOException;

/**
 * okhttp回调进行字符串操作的封装
 */

public abstract class StringCallBackCrash implements Callback {
    /**
     * When this is null, both callbacks only log and return, so neither onResponse(String) nor
     * onFail is ever called for that request.
     */
    Activity activity;

    public StringCallBackCrash(Activity activity) {
        this.activity = activity;
    }

    public abstract void onResponse(String responseStr);

    /**
     * Wraps plain text in an Exception so that transport errors, HTTP error bodies and fixed
     * messages all reach onFail in the same form.
     */
    private void onFailByException(String msg){
        onFail(new Exception(msg));
    }

    public abstract void onFail(Exception e);

    @Override
    public void onFailure(Call call, final IOException e) {
        if(activity==null){
            Log.i(new Exception("activity is null in StringCallBackCrash").toString());
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the IOException has no message, onFail receives an Exception whose message is
                // null.
                String message = e.getMessage();//网络请求失败信息
                onFailByException(message);
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if(activity==null){
            Log.i(new Exception("activity is null in StringCallBackCrash").toString());
            return;
        }
        boolean ok = false;
        String text;
        try {
            // Only status 200 with a body counts as success. For any other status the body text
            // becomes the failure message; for example, a 404 whose body reads not found reaches
            // onFail with the message not found.
            if (response.code()==200) {
                if (response.body() != null&& response.isSuccessful()) {
                    text = response.body().string();
                    ok = true;
                } else {
                    text = "数据异常";
                }
            } else {
                text = "网络异常";
                if(response!=null&&response.body()!=null) {
                    text =  response.body().string();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            text = "数据异常";
        }
        // Copied into final locals so the anonymous Runnable can capture them.
        final boolean success = ok;
        final String result = text;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions thrown by the subclass's onResponse(String) are caught here and
                // passed to onFail, so one response can reach onResponse and then also onFail.
                try {
                    if (success) {
                        onResponse(result);
                    } else {
                        onFailByException(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailByException("数据异常");
                }
            }
        });

    }
}
