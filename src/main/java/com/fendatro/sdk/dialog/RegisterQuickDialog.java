/*
 * Shows the account and password created by a quick registration and counts down on the enter-game
 * button, closing itself when the count runs out or a control is tapped. startDialog stores the
 * activity, puts the account and password into the arguments and adds the fragment; initView reads
 * them back, wires the controls and starts a once-per-second Timer. The timer thread posts each
 * tick to the button so the text changes on the UI thread. The close icon, the enter-game button
 * and the countdown all cancel the timer, call the close callback and dismiss. The bind-phone link
 * cancels the timer and opens BindingPhoneDialog instead, without calling the callback.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.sdk.login.register.CloseCallback;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.ScreenshotUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪电登陆成功后dialog
 */
public class RegisterQuickDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Keys for the Bundle arguments; startDialog writes the values with them and initView reads
     * them back.
     */
    private static final String ACCOUNTTAG = "account";
    private static final String PSDTAG = "psd";
    /**
     * Static, so each call to startDialog replaces the activity held for every instance.
     */
    private static Activity mActivity;
    private TextView fendatro_bindphone_afterregsuc;
    private Button fendatro_btn_entergame_afterregsuc;
    /**
     * Created with the instance; a cancelled java.util.Timer cannot be rescheduled, so each dialog
     * counts down only once.
     */
    private Timer timer = new Timer();
    /**
     * Countdown value: ticks show 3, 2, 1 and 0, and the tick that drops it below zero closes the
     * dialog, about three seconds after it opens.
     */
    private int cnt = 3;
    private CloseCallback closeCallback;
    private TextView fendatro_tv_top_title;
    private TextView fendatro_account_hint;
    private TextView fendatro_psd_hint;
    private String account;
    private String psd;
    private ImageView fendatro_iv_close_dia;

    /**
     * Adds the fragment without calling show(); commitAllowingStateLoss lets this run even after
     * the activity has saved its state.
     */
    public static void startDialog(Activity activity, String account, String psd, CloseCallback closeCallback) {
        mActivity = activity;
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNTTAG, account);
        bundle.putString(PSDTAG, psd);
        RegisterQuickDialog dialog = new RegisterQuickDialog();
        dialog.setArguments(bundle);
        // The callback is held only in a field, not in the arguments, so a fragment rebuilt from
        // its arguments has none and the null checks skip it.
        dialog.setCloseCallback(closeCallback);
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "registerQuickDialog");
        transaction.commitAllowingStateLoss();
    }


    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    @Override
    public void initView(View view) {
        // Needs the arguments set by startDialog; an instance made any other way has no arguments
        // to read.
        account = getArguments().getString(ACCOUNTTAG);
        psd = getArguments().getString(PSDTAG);
        fendatro_bindphone_afterregsuc = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_bindphone_afterregsuc"));
        // setFlags replaces the paint's flags with the underline flag alone rather than adding to
        // them.
        fendatro_bindphone_afterregsuc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fendatro_bindphone_afterregsuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops a pending tick from dismissing again or calling the
                // callback after the switch to the binding dialog.
                if (timer != null) {
                    timer.cancel();
                }
                BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog();
                // Shown on the same fragment manager before this dialog is dismissed; this path
                // leaves the close callback uncalled.
                bindingPhoneDialog.show(getFragmentManager(), "bindingPhoneDialog");
                dismissAllowingStateLoss();

            }
        });
        fendatro_btn_entergame_afterregsuc = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_entergame_afterregsuc"));
        fendatro_btn_entergame_afterregsuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                if (closeCallback != null) {
                    closeCallback.onClosed();
                }
                dismissAllowingStateLoss();
            }
        });
        // Delay 0 and period 1000 ms, so the first tick shows 3 at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //run在一个单独的线程当中
                fendatro_btn_entergame_afterregsuc.post(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the shown value comes before the decrement, so the fourth tick
                        // shows 0, cnt becomes -1 and the close branch runs.
                        fendatro_btn_entergame_afterregsuc.setText("进入游戏(" + cnt + ")");
                        cnt--;
                        if (cnt < 0) {
                            timer.cancel();
                            // Reset to 3 after the timer is cancelled.
                            cnt = 3;
                            if (closeCallback != null) {
                                closeCallback.onClosed();
                            }
                            dismissAllowingStateLoss();
                        }
                    }
                });

            }
        }, 0, 1000);
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        // A true boolean in the app's manifest meta-data hides the title.
        if (CommonUtils.getBooleanFromMateData(getActivity(), "FENDATRO_USE_FAST_LOGIN_NOT_SHOW_REGISTER_SUCCESS")) {
            fendatro_tv_top_title.setVisibility(View.GONE);
        }
        fendatro_account_hint = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_account_hint"));
        fendatro_account_hint.setText(account);
        fendatro_psd_hint = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_psd_hint"));
        fendatro_psd_hint.setText(psd);

        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);

        // Runs after the first layout so the window can be captured; it removes itself so the
        // screenshot is taken once.
        fendatro_iv_close_dia.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Casts the shared global context to Activity; any exception is printed and
                    // skips the toast, and the listener is still removed below.
                    ScreenshotUtils.copytocustompicturelib((Activity) BaseInfo.gContext);
                    ToastUtils.toastShow(mContext, "截图已存至相册");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fendatro_iv_close_dia.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
    }

    @Override
    public void onClick(View v) {
        // The close icon is the only view registered with this listener.
        if (timer != null) {
            timer.cancel();
        }
        if (closeCallback != null) {
            closeCallback.onClosed();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_register_quick";
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Returns the callback given by startDialog or setCloseCallback, which may be null.
     */
    public CloseCallback getCloseCallback() {
        return closeCallback;
    }

}
