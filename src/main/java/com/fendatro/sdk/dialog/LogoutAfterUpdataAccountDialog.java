/*
 * Tells the player to log in again after an account change. The dialog cannot be cancelled and
 * shows a "back to login (Ns)" countdown that starts at 3. When the countdown runs out, or the
 * label is tapped, it calls the optional LogOutListern, logs out through API with
 * BaseInfo.gContext as the Activity, and dismisses itself. A java.util.Timer thread ticks once per
 * second and posts all label changes to the view's thread. setBackLoginNotifyText and
 * setLogOutListern must be called before the view is built, since initView reads both.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fendatro.sdk.API;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 更改账号后提示玩家，倒计时结束或点击按钮后退出登录
 */
public class LogoutAfterUpdataAccountDialog extends BaseDialogFragment {
    private TextView fendatro_tv_back_login;
    private TextView fendatro_tv_back_login_notify;
    /**
     * The timer runs on its own thread, so cnt is read there and changed inside runnables posted
     * to the UI thread.
     */
    private Timer timer = new Timer();
    private int cnt = 3;
    private String backLoginNotifyText;
    private LogOutListern logOutListern;

    public void setBackLoginNotifyText(String backLoginNotifyText){
        this.backLoginNotifyText = backLoginNotifyText;
    }

    public void setLogOutListern(LogOutListern logOutListern){
        this.logOutListern = logOutListern;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_logout_afterupdataaccount";
    }

    @Override
    public void initView(View view) {
        fendatro_tv_back_login = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_back_login"));
        fendatro_tv_back_login_notify = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_back_login_notify"));

        // The label shows the starting count right away, before the first tick lands.
        fendatro_tv_back_login.setText("返回登录(" + cnt + "s" + ")");

        try {
            // The first tick runs at once and then every 1000 ms. Each tick posts a runnable that
            // shows cnt and then decrements it. The timer thread itself checks whether cnt is
            // below zero, and if so resets it to 3, cancels the timer and posts the logout.
            // Starting from 3, the label shows 3, 2, 1 and 0 on successive ticks before cnt can go
            // negative.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    fendatro_tv_back_login.post(new Runnable() {
                        @Override
                        public void run() {
                            fendatro_tv_back_login.setText("返回登录("+cnt+"s" + ")");
                            cnt--;
                        }
                    });
                    if(cnt < 0){
                        cnt = 3;
                        timer.cancel();
                        fendatro_tv_back_login.post(new Runnable() {
                            @Override
                            public void run() {
                                if (logOutListern != null){
                                    logOutListern.logOut();
                                }
                                // BaseInfo.gContext must be an Activity here, or the cast throws.
                                API.getInstance().logout((Activity) BaseInfo.gContext);
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }
            },0,1000);
        }catch (Exception e){
            e.printStackTrace();
            dismissAllowingStateLoss();//抛异常直接关闭当前界面
        }

        // Back presses and outside touches cannot close the dialog, so only the countdown or the
        // label tap leads out of it.
        setCancelable(false);
        // When no notice text was set, or it is empty, the layout's own notice text stays.
        if (!TextUtils.isEmpty(backLoginNotifyText)){
            fendatro_tv_back_login_notify.setText(backLoginNotifyText);
        }

        fendatro_tv_back_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logOutListern != null){
                    logOutListern.logOut();
                }
                API.getInstance().logout((Activity) BaseInfo.gContext);
                dismissAllowingStateLoss();
                // Cancelling stops further ticks, so the countdown cannot run the logout a second
                // time.
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The timer is cancelled and dropped when the view goes away, so its thread stops
            // posting to a discarded view.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        // mContext must expose getWindowManager here, as an Activity does.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The size is based on the longer screen side: 45% of it wide and 35% of it tall. For
            // example, 1920x1080 gives 864x672, and a 1080x1920 screen gives the same.
            if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
                getDialog().getWindow().setLayout((int) (dmDisplayMetrics.widthPixels * 0.45), (int) (dmDisplayMetrics.widthPixels*0.35));
            } else {
                getDialog().getWindow().setLayout((int) (dmDisplayMetrics.heightPixels * 0.45), (int) (dmDisplayMetrics.heightPixels*0.35));
            }
        }
    }

}
