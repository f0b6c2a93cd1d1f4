/*
 * Shows a countdown of seconds that turns into a close button when it reaches zero, plus a sound
 * toggle that reports its state through a callback. The two-argument constructor inflates the
 * layout and starts a private thread with its own Looper. start() sends the starting seconds to
 * that thread. Each message there updates the UI on the main thread, spins for one second, and
 * sends the next lower count, until zero quits the Looper. onPause, onResume and onDestroy steer
 * that loop through a shared volatile flag.
 */
package com.fendatro.advert.ui.countdown;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.advert.common.util.log.Log;
import com.fendatro.advert.common.util.resource.ResourceUtil;

public class CounterView extends RelativeLayout implements View.OnClickListener {
    private volatile Handler handler;
    private Context context;
    /**
     * Starting seconds, read only by start(), so setTime must come before start() to take effect.
     */
    private int time = 60;
    private Looper looper;
    /**
     * Written by the caller's thread and read in the busy loop on the count thread, hence
     * volatile.
     */
    private volatile boolean isPause;
    private Thread countThread;
    private boolean isStart;
    private CounterCallback counterCallback;
    private TextView view_counttime_close;
    private TextView view_counttime_count;
    private ImageView view_counttime_voice;

    public CounterView(Context context) {
        super(context, null);
        this.context = context;
        Log.i(" CounterView 1");
    }

    /**
     * Only this constructor inflates the layout and starts the count thread; the one-argument
     * constructor does neither.
     */
    public CounterView(final Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (!isStart) {
            isStart = true;
            this.context = context;
            Log.i(" CounterView 2");
            initView();
        }
    }

    // 忙等一秒（暂停期间不计时），返回减一后的秒数
    private int countTime(int _time) {
        if (_time == 0) {
            return 0;
        }
        long start = System.currentTimeMillis();
        long end = 0;
        // While paused, end is not recomputed, so the loop keeps spinning. After resume, end is
        // measured from the original start: paused at 300 ms for 2 s, end becomes about 2300 and
        // the loop exits.
        while (end <= 1000) {
            if (!isPause) {
                end = System.currentTimeMillis() - start;
            }
        }
        // Example: called with 5, returns 4 once at least one second of wall time has passed.
        return _time - 1;
    }

    private void initView() {
        // Resources are looked up by name through ResourceUtil rather than R constants, and the
        // layout is attached to this view.
        LayoutInflater.from(context).inflate(ResourceUtil.addRInfo(context,"layout", "view_counttime"), this, true);
        view_counttime_count = (TextView) findViewById(ResourceUtil.addRInfo(context,"id", "view_counttime_count"));
        view_counttime_close = (TextView) findViewById(ResourceUtil.addRInfo(context,"id", "view_counttime_close"));
        view_counttime_voice = (ImageView) findViewById(ResourceUtil.addRInfo(context,"id", "view_counttime_voice"));
        view_counttime_close.setOnClickListener(this);
        view_counttime_voice.setOnClickListener(this);
        initHandler();
    }

    private void update(final int time) {
        // The cast requires the view to be built with an Activity context, or it throws
        // ClassCastException.
        Activity activity = (Activity) context;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A count of 5 shows "5s"; zero hides the count and reveals the close button.
                    if (time != 0) {
                        view_counttime_count.setText(time + "s");
                    } else {
                        view_counttime_count.setVisibility(GONE);
                        view_counttime_close.setVisibility(VISIBLE);
                    }
                }
            });
        }
    }
    public void initHandler() {

        // The Looper and Handler are created on the new thread, so HandlerCallback and its
        // one-second wait run there and not on the UI thread.
        countThread = new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                looper = Looper.myLooper();
                handler = new Handler(new HandlerCallback());
                Looper.loop();
            }
        });
        countThread.start();
    }

    public boolean isPause() {
        return isPause;
    }

    @Override
    public void onClick(View v) {
        // counterCallback must be set before any click, since it is called without a null check.
        if (v == view_counttime_close) {
            counterCallback.onCountClose();
        } else if (v == view_counttime_voice) {
            // The voice state lives in the view's tag, which must already be the String "open" or
            // "close"; each click flips the tag and icon and reports the new state.
            if (((String)v.getTag()).equals("open")) {
                view_counttime_voice.setImageResource(ResourceUtil.addRInfo(getContext(),"drawable", "soundclose"));
                v.setTag("close");
                counterCallback.onVoiceOpen(false);
            } else {
                view_counttime_voice.setImageResource(ResourceUtil.addRInfo(getContext(),"drawable", "soundopen"));
                v.setTag("open");
                counterCallback.onVoiceOpen(true);
            }
        }
    }

    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // 停止计时线程: 让进行中的这一秒走完, 之后的消息不再送达
            isPause = false;
            looper.quitSafely();
        }
    }

    public void onPause() {
        isPause = true;
    }

    public void onResume() {
        isPause = false;
    }

    public void setCounterCallback(CounterCallback counterCallback) {
        this.counterCallback = counterCallback;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void start() {
        // 计时线程刚启动时 handler 可能还未创建, 等它就绪
        while (handler == null && countThread != null) {
            Thread.yield();
        }
        Message message = Message.obtain();
        // The remaining seconds travel in what.
        message.what = time;
        handler.sendMessage(message);
    }

    public interface CounterCallback {
        public void onCountClose();

        public void onCountFinish();

        public void onCountSkip();

        public void onVoiceOpen(boolean isOpen);
    }

    private class HandlerCallback implements android.os.Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // what carries the seconds left, displayed before any waiting.
            final int _time = msg.what;
            update(_time);
            if (_time == 0) {
                // 倒计时结束，停止计时线程
                handler.removeCallbacksAndMessages(null);
                looper.quitSafely();
                return true;
            }
            // Blocks this thread about a second, then re-posts to itself: 3 leads to 2, then 1,
            // then 0.
            int newTime = countTime(_time);
            Message newMessage = Message.obtain(handler);
            newMessage.what = newTime;
            newMessage.sendToTarget();

            return true;
        }
    }

}
