/*
 * Shows the phone-verification login in a square dialog. initView registers with EventBus, binds
 * the child container and adds a LoginByPhoneNunView_tencent panel. onStart sizes the window to
 * 80% of the shorter screen side and ignores outside taps. After that, LoginEvents on the main
 * thread drive it: code 1 dismisses it and code 2 replaces the container's content with a fresh
 * phone panel. It is unregistered from the bus in both dismiss and onDestroy.
 */
package com.fendatro.sdk.login.view;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fendatro.demo.eventbus.LoginEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.utils.RUtils;

public class LoginMobileBaseDialog extends BaseDialogFragment implements View.OnClickListener
{
    private LinearLayout mBaseChildView;

    
    @Override
    public void onStart()
    {
        super.onStart();
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();  

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);  
        
        // Window sizing is skipped when there is no dialog or window yet.
        if (getDialog() != null && getDialog().getWindow() != null)
        {
            // square window sized to 80% of the shorter screen side
            if (dmDisplayMetrics.widthPixels>dmDisplayMetrics.heightPixels){
                // Landscape example: a 1920x1080 screen gives a 864x864 window, since (int)(1080 *
                // 0.8) = 864.
                Window window = getDialog().getWindow();
                window.setLayout((int) (dmDisplayMetrics.heightPixels * 0.8), (int) (dmDisplayMetrics.heightPixels * 0.8));            	
            }else{
                // Portrait and exactly square screens take this branch: a 720x1280 screen gives
                // (int)(720 * 0.8) = 576, so 576x576.
                Window window = getDialog().getWindow();
            	window.setLayout((int) (dmDisplayMetrics.widthPixels * 0.8), (int) (dmDisplayMetrics.widthPixels * 0.8));            	
            }
        }
        getDialog().setCanceledOnTouchOutside(false);
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Adds without clearing the container, so it relies on being called once on the freshly bound
     * container from initView.
     */
    private void showSendVerificationCode(){
        LoginByPhoneNunView_tencent mVerification = new LoginByPhoneNunView_tencent(mContext, this);
        mBaseChildView.addView(mVerification, getChildViewParams());
    }
    




    private LinearLayout.LayoutParams getChildViewParams()
    {
        LinearLayout.LayoutParams mParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        return mParmas;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 2 builds a new phone panel, discarding whatever the old one held; codes other than 1
     * and 2 are ignored.
     */
    public void onEventMainThread(LoginEvent le) {
        if (le.getCode() == 1) {
            this.dismiss();
        }else if(le.getCode() == 2){
        	mBaseChildView.removeAllViews();
        	LoginByPhoneNunView_tencent mVerification = new LoginByPhoneNunView_tencent(mContext, this);
            mBaseChildView.addView(mVerification, getChildViewParams());
        }
    }
    @Override
    public void initView(View contentView)
    {   
        EventBus.getDefault().register(this);
        // The container has to be bound before showSendVerificationCode adds the phone panel to
        // it.
        mBaseChildView = (LinearLayout) contentView.findViewById(RUtils.addRInfo("id", "fendatro_linearlayout_logincontrol"));
        showSendVerificationCode();
    }

    @Override
    public String getLayoutId()
    {
        return "fendatro_login_mobile";
    }

}
