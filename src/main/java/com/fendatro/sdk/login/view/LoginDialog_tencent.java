/*
 * Shows the main login dialog and switches its child container between an account-login panel and
 * a quick-register panel. initView binds the header images and the version label, registers with
 * EventBus, and then picks the first panel from whether cached login records exist. Each panel
 * gets this dialog so it can call back to switch panels. The verification-code image opens a
 * separate LoginMobileBaseDialog and closes this one. A LoginEvent with code 1, delivered on the
 * main thread, dismisses the dialog, and both dismiss and onDestroy unregister it from the bus.
 */
package com.fendatro.sdk.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatro.demo.eventbus.LoginEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;

import java.util.List;

public class LoginDialog_tencent extends BaseDialogFragment implements View.OnClickListener
{
    private LinearLayout mBaseChildView;
    private ImageView mOneKeyEnter;
    private ImageView mSendVerificationCode;
    private ImageView mQuickRegister;
    private ImageView mBtnQQLogin;
    private ImageView mBtnWXLogin;
    private TextView fendatro_tv_versioncode;
    /**
     * Created only when the verification-code image is clicked, and replaced by a new instance on
     * each such click.
     */
    private LoginMobileBaseDialog mLoginMobileBaseDialog;
    
    
    
    @Override
    public void onStart()
    {
        super.onStart();
        
        // Set in onStart because the Dialog exists by then; taps outside the window no longer
        // close the login prompt.
        getDialog().setCanceledOnTouchOutside(false);
    }
    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the views bound in initView; a view that matches
        // no branch does nothing.
        if(v == mOneKeyEnter){
            showAccountLoginView();
        }else if (v == mSendVerificationCode){
    		mLoginMobileBaseDialog=new LoginMobileBaseDialog();
    		// The new dialog is shown before this one goes away, and dismissAllowingStateLoss lets
    		// the removal go through even after the host's state has been saved.
    		mLoginMobileBaseDialog.show(getFragmentManager(), "2");
        	dismissAllowingStateLoss();
        }else if (v == mQuickRegister){
            showRegisterQuickView();
        }else if (v == mBtnQQLogin){
            Log.i("qq login");
        }else if (v == mBtnWXLogin){
            Log.i("wx login");
        }
    }

    
    
    /**
     * Clearing the container first keeps a single panel in it at a time; the same pattern is used
     * by showRegisterQuickView.
     */
    public void showAccountLoginView()
    {
        mBaseChildView.removeAllViews();
        LoginByAccountView_tencent loginAccountView = new LoginByAccountView_tencent(mContext, this);
        mBaseChildView.addView(loginAccountView, getChildViewParams());
    }

    private void showLoginView()
    {
        Log.i("login showview oncreat");
        // A null list and an empty list both lead to quick registration; one or more cached
        // records open account login instead.
        List<LoginInfo> loginInfoList = LoginInfoUtils.getLoginInfoFormCache();
        if (loginInfoList != null && loginInfoList.size() > 0)
        {
            showAccountLoginView();
        }
        else
        {
            showRegisterQuickView();
        }
    }

    public void showRegisterQuickView()
    {
        mBaseChildView.removeAllViews();
        RegisterQuickView_tencent chanageloginAccountView = new RegisterQuickView_tencent(mContext, this);
        mBaseChildView.addView(chanageloginAccountView, getChildViewParams());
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
        // Unregistering on dismiss stops LoginEvents from reaching a dialog that is closing before
        // onDestroy runs.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by the bus because initView registered this instance; code 1 closes the dialog and
     * any other code is ignored.
     */
    public void onEventMainThread(LoginEvent le) {
        if (le.getCode() == 1) {
            this.dismiss();
        }
    }
    @Override
    public void initView(View contentView)
    {   
        EventBus.getDefault().register(this);
        // Resource ids are looked up by type and name through RUtils.addRInfo rather than through
        // compile-time constants.
        fendatro_tv_versioncode=(TextView) contentView.findViewById(RUtils.addRInfo("id", "fendatro_tv_versioncode"));
        fendatro_tv_versioncode.setText("v1.9.8");
        mBaseChildView = (LinearLayout) contentView.findViewById(RUtils.addRInfo("id", "fendatro_linearlayout_logincontrol"));
        mOneKeyEnter = (ImageView) contentView.findViewById(RUtils.addRInfo("id", "fendatro_img_onekeyenter"));
        mSendVerificationCode = (ImageView) contentView.findViewById(RUtils.addRInfo("id", "fendatro_img_verificationcode"));
        mBtnQQLogin=(ImageView) contentView.findViewById(RUtils.addRInfo("id", "fendatro_img_qqlogin"));
        mBtnWXLogin=(ImageView) contentView.findViewById(RUtils.addRInfo("id", "fendatro_img_wxlogin"));
        
        mOneKeyEnter.setOnClickListener(this);
        mSendVerificationCode.setOnClickListener(this);
        mBtnQQLogin.setOnClickListener(this);
        mBtnWXLogin.setOnClickListener(this);
        // Must run last, because both panels are added into mBaseChildView, which is only bound a
        // few lines above.
        showLoginView();
    }

    @Override
    public String getLayoutId()
    {
        return "fendatro_login_child_tencent";
    }
    
    /**
     * Converts dp to pixels, adding 0.5 before truncation to round: at density 1.5, 3 dp gives 4.5
     * + 0.5 = 5.0, so 5 px.
     */
    public int dip2px(float dpValue)
    {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
