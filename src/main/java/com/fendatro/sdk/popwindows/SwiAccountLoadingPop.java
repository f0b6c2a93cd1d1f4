/*
 * Shows a full-screen, transparent popup that greets the account being logged in, offers a button
 * to switch accounts, and reports a timeout if the button is not pressed in time. showPop displays
 * the popup and starts a Timer whose background task posts a message every second. The Handler
 * turns each message into a 1000 ms cut to duration. When duration drops below zero, the timer is
 * cancelled, the popup is dismissed and timeOutLogin fires; a button click instead cancels the
 * timer, fires swiAccount and dismisses. The callback must be set before either event for its
 * owner to be told of it.
 */
package com.fendatro.sdk.popwindows;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendatro.sdk.dialog.callback.SwiAccountCallBack;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.DisplayUtil;
import com.fendatro.sdk.utils.RUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SwiAccountLoadingPop extends PopupWindow implements OnClickListener {
    private View mFloatLayout;
    private TextView fendatro_tv_loading_text;
    private Activity context;
    private Button fendatro_btn_swi_account;
    private String name = "";
    private SwiAccountCallBack swiAccountCallBack;


    public void setswiAccountCallBack(SwiAccountCallBack swiAccountCallBack){
        this.swiAccountCallBack = swiAccountCallBack;
    }

    /**
     * Created without a Looper, so it handles messages on the thread that constructed the popup;
     * dismiss and the callbacks therefore run there rather than on the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            duration = duration - 1000;
            Log.i("startTimer", "startTimer" + duration);
            if (duration < 0) {
                stopTimer();
                if (context != null && isShowing) {
                    dismiss();
                }
                if (swiAccountCallBack != null) {
                    swiAccountCallBack.timeOutLogin();
                }
            }
        }
    };


    /**
     * Starts at 2000 ms. Ticks come at 0, 1 and 2 seconds, leaving 1000, 0 and then -1000, so the
     * timeout fires on the third tick, about two seconds after showing.
     */
    private long duration = 0 * 1000 + 0 * 60 * 1000 + 2 * 1000;
    private boolean isShowing = true;
    private Timer mTimer;
    private TimerTask mTask;

    /**
     * Cancelling the task and timer and then nulling them lets a repeated call pass without
     * effect.
     */
    private void stopTimer() {
        try {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("stopTimer:" + e.getMessage());
        }

    }


    public SwiAccountLoadingPop(Activity context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        mFloatLayout = LayoutInflater.from(context).inflate(RUtils.addRInfo(
                "layout", "fendatro_pop_swiaccountloading"), null, false);

        // The name comes from the "fendatro_account" string entry and fills the greeting below.
        name = RUtils.getStringKeyForValue(context,"fendatro_account");
        fendatro_btn_swi_account = mFloatLayout.findViewById(RUtils.addRInfo(
                "id", "fendatro_btn_swi_account"));
        fendatro_btn_swi_account.setVisibility(View.VISIBLE);
        fendatro_btn_swi_account.setOnClickListener(this);

        fendatro_tv_loading_text = mFloatLayout.findViewById(RUtils.addRInfo(
                "id", "fendatro_tv_loading_text"));

        // Reads as "Dear <name>, logging in", with the name taken from the string resource above.
        fendatro_tv_loading_text.setText("亲爱的" + name + "，登录中");

        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(mFloatLayout);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    public void showPop() {
        // Returning when already shown keeps a second call from starting a second timer alongside
        // the first.
        if (isShowing()) {
            return;
        }
        showAtLocation(mFloatLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dip2px(
                context, 10));
        startTimer();
    }

    public void startTimer() {
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {

                mHandler.sendEmptyMessage(1);
            }
        };
        // A delay of 0 makes the first tick arrive at once, so the first decrement happens as soon
        // as the popup shows.
        mTimer.schedule(mTask, 0, 1000);
    }


    /**
     * The timer is stopped before the callback so that a pending tick cannot also report a timeout
     * after the user chose to switch.
     */
    @Override
    public void onClick(View v) {
        stopTimer();
        if(swiAccountCallBack != null){
            swiAccountCallBack.swiAccount();
        }
        dismiss();
    }
}
