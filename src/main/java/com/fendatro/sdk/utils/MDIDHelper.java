/*
 * Looks up device advertising identifiers through MdidSdkHelper on its own HandlerThread and
 * reports them through MDIDCallBack. After start(), onLooperPrepared creates the handler and posts
 * a search message; the search starts a 100 ms ticking timer and then calls InitSdk with this
 * object as listener. A result reaches OnSupport from the library, from an immediate init error,
 * or from the timer after the limit; OnSupport first stops the timer and quits the thread, then
 * delivers the three identifiers or empty strings.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MDIDHelper extends HandlerThread implements IIdentifierListener {

    /**
     * Timeout in milliseconds; the check is strictly greater, so it fires on the 21st tick, when
     * TIME_COUNT reaches 2100, about 2.1 s after the search starts.
     */
    private final long TIME_LIMIT = 2000L;
    private long TIME_COUNT = 0L;
    private long TIME_COUNT_UNIT = 100L;
    private Context context;

    private Handler handler;
    private long startTime = 0;

    private MDIDCallBack mdidCallBack;


    public MDIDHelper(Context context, MDIDCallBack mdidCallBack) {
        super("MDID_THREAD");

        this.context = context;
        this.mdidCallBack = mdidCallBack;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        Log.d("fendatro", "MDIDHelper thread onLooperPrepared");
        Log.d("fendatro", "MDIDHelper 1025");

        // The handler exists only between thread start and removeMessages; creating it here posts
        // the search on this thread's looper.
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MsgType.MSG_TIME_COUNT:
                            TIME_COUNT += TIME_COUNT_UNIT;
                            // 超时后按未取到结果处理
                            if (TIME_COUNT > TIME_LIMIT) {
                                // Timeout is reported as supported with a null supplier, which
                                // falls into the empty-string branch of OnSupport.
                                OnSupport(true, null);
                            } else {
                                MDIDHelper.this.sendMessage(MsgType.MSG_TIME_COUNT, TIME_COUNT_UNIT);
                            }
                            break;
                        case MsgType.MSG_MDID_SEARCH:
                            // The timer is scheduled before the lookup so that a library call that
                            // never answers is still cut off; if OnSupport runs synchronously
                            // inside getDeviceIds, removeMessages drops this pending tick.
                            MDIDHelper.this.sendMessage(MsgType.MSG_TIME_COUNT, TIME_COUNT_UNIT);
                            MDIDHelper.this.getDeviceIds(context);
                            break;
                        default:
                            break;
                    }
                }

            };
            sendMessage(MsgType.MSG_MDID_SEARCH, 0);
        }
    }

    private void sendMessage(int what, long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    /**
     * Nulling the handler makes later sendMessage calls no-ops, and quit ends the looper, so a
     * helper cannot be reused for a second lookup.
     */
    private void removeMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            this.quit();
            Log.d("fendatro", "MDIDHelper thread quit");
        }
    }

    public void getDeviceIds(Context cxt) {
        Log.d("fendatro", "MDIDHelper getDeviceIds");
        try {
            startTime = System.currentTimeMillis();
            // The measured offset covers only the InitSdk call, not the wait for the asynchronous
            // result.
            int errCode = initMdidSdk(cxt);

            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;

            Log.d("fendatro", "MDIDHelper return value: " + errCode + ", init offset :" + delta);
            // 初始化失败的返回码，直接回调空值
            if (errCode == 1008612 || errCode == 1008613
                    || errCode == 1008611
                    || errCode == 1008615) {
                OnSupport(false, null);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            OnSupport(false, null);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {

        // Stopping the timer and thread first keeps a timeout from firing after a real result has
        // arrived.
        removeMessages();

        if (isSupport && _supplier != null) {
            String oaid = _supplier.getOAID();
            String vaid = _supplier.getVAID();
            String aaid = _supplier.getAAID();

            StringBuilder builder = new StringBuilder();
            builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
            builder.append("p1: ").append(oaid).append("\n");
            builder.append("p2: ").append(vaid).append("\n");
            builder.append("p3: ").append(aaid).append("\n");
            String idstext = builder.toString();
            Log.e("fendatro", "MDIDHelper idstext value: " + idstext);

            // On success the callback reference is kept, while the failure branch clears it, so
            // any later failure or timeout call delivers nothing more.
            if (mdidCallBack != null) {
                mdidCallBack.MDIDValid(oaid, vaid, aaid);
                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                Log.d("fendatro", "MDIDHelper search offset: " + delta);
            }
        } else {
            if (mdidCallBack != null) {
                mdidCallBack.MDIDValid("", "", "");
                mdidCallBack = null;
            }
        }
    }

    private int initMdidSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        return -1;
    }

    /**
     * Plain int constants used as Message.what values by the handler.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface MsgType {
        int MSG_TIME_COUNT = 256;
        int MSG_MDID_SEARCH = 257;
    }

    public static class Pre {
        public static void InitEntry(Context cxt) {
        }
    }

    /**
     * On failure or timeout all three arguments are empty strings, never null.
     */
    public interface MDIDCallBack {
        void MDIDValid(String oaid, String vaid, String aaid);
    }
}
