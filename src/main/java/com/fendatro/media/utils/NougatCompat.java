package com.fendatro.media.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.x 的 Toast 兼容实现：主线程卡顿时 Toast 的窗口 token 可能已失效，
 * 系统 Toast 内部的 Handler 显示时会抛 WindowManager.BadTokenException 导致崩溃。
 * 这里把 Toast 内部的 Handler 换成一个捕获该异常的包装。
 */
public class NougatCompat {

    public Toast makeText(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(handler));
        } catch (Exception e) {
            Log.e("NougatCompat hook toast fail : " + e.getMessage());
        }
        return toast;
    }

    private static class SafeHandler extends Handler {
        private final Handler impl;

        SafeHandler(Handler impl) {
            super(impl.getLooper());
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                Log.e("NougatCompat toast BadTokenException : " + e.getMessage());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);
        }
    }
}
