/*
 * A Button that runs its own 60-second CountDownTimer after startTimer and writes the remaining
 * seconds as its text. reset cancels the timer, restores the saved text and enables the button
 * again, whether the count runs out or the view leaves its window.
 */
package com.fendatro.sdk.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get code" button: startTimer() disables it and counts down 60 seconds on its face
 * ("59s后重新获取" ...), then gives back its own text and enables it again.
 */
public class CountDownTimerButton extends Button {

    private static final long TOTAL_MILLIS = 60 * 1000L;
    private static final long INTERVAL_MILLIS = 1000L;

    private CountDownTimer mTimer;
    private CharSequence mOriginalText;

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startTimer() {
        // A second call during a count is ignored, so the saved original text is never overwritten
        // by countdown text.
        if (mTimer != null) {
            return;
        }
        mOriginalText = getText();
        setEnabled(false);
        mTimer = new CountDownTimer(TOTAL_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59,990 ms shows "59s".
                setText((millisUntilFinished / 1000) + "s后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        mTimer.start();
    }

    private void reset() {
        if (mTimer != null) {
            mTimer.cancel();
            // Clearing the field lets the next startTimer run.
            mTimer = null;
        }
        setText(mOriginalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view is detached.
        if (mTimer != null) {
            reset();
        }
    }
}
