/*
 * Phone-number login panel built on a verification-code exchange. getVerificationCode posts the
 * entered number and stores the response in mResult, which doPhoneLogin depends on. Until a code
 * has been requested it only shows a toast; afterwards it sends the stored session id with the
 * typed code. A successful login closes the dialog and hands the result to LoginControl. The back
 * controls close the dialog and store auto-login as false.
 */
package com.fendatro.sdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.GetVerificationCodeResult;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.login.LoginControl;
import com.fendatro.sdk.widget.CountDownTimerButton;

public class LoginByPhoneNunView_tencent extends FrameLayout implements View.OnClickListener {

    private Button mBtn_LoginByPhoneNum;
    private CountDownTimerButton mBtn_GetVerificationCode;
    private EditText mET_PhoneNumInput;
    private EditText mET_VerificationCodeInput;
    private TextView fendatro_tv_sdkversion,fendatro_tv_backtologintype;
    private ImageView fendatro_img_backtologintype;
    /**
     * Response from the last successful code request. It supplies the session id that
     * check_login_phone_code is sent, and stays null until a request succeeds.
     */
    private GetVerificationCodeResult mResult;
    
    private View mView;
    private LoginMobileBaseDialog mLoginDialog;
	private Activity mActivity;
    
    /**
     * With a null root, the layout is not attached to this view. initView is not run, and
     * mActivity and mLoginDialog stay null.
     */
    public LoginByPhoneNunView_tencent(Context context, AttributeSet attrs) {
        super(context, attrs);

        mView = inflate(context, RUtils.addRInfo("layout", "fendatro_login_phonenum_tencent"), null);
    }

    public LoginByPhoneNunView_tencent(Context context,LoginMobileBaseDialog loginDialog) {
        super(context);
        mLoginDialog = loginDialog;
        // The context must be an Activity, because it is cast here and later used for progress
        // dialogs, toasts and preferences.
        mActivity = (Activity)context;

        mView = inflate(context, RUtils.addRInfo("layout", "fendatro_login_phonenum_tencent"), this);
        initView();
    }
    
    private void initView(){

		// Looked up on this view rather than mView. Both reach the same views because the layout
		// was inflated into this.
		fendatro_img_backtologintype = (ImageView)findViewById(RUtils.addRInfo("id", "fendatro_img_backtologintype"));
    	fendatro_tv_backtologintype = (TextView)mView.findViewById(RUtils.addRInfo("id", "fendatro_tv_backtologintype"));
        fendatro_tv_sdkversion = (TextView)mView.findViewById(RUtils.addRInfo("id", "fendatro_tv_sdkversion"));
        fendatro_tv_sdkversion.setText("v1.9.8");
        
        mET_PhoneNumInput = (EditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_phonenum_input"));
        mET_VerificationCodeInput = (EditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_verificationcode_input"));
        mBtn_GetVerificationCode = (CountDownTimerButton) mView.findViewById(RUtils.addRInfo("id", "fendatro_btn_getverificationcode"));
        mBtn_LoginByPhoneNum = (Button) mView.findViewById(RUtils.addRInfo("id", "fendatro_btn_login_phonenum"));
        
        mBtn_GetVerificationCode.setOnClickListener(this);
        mBtn_LoginByPhoneNum.setOnClickListener(this);
        fendatro_tv_backtologintype.setOnClickListener(this);
        fendatro_img_backtologintype.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view == mBtn_GetVerificationCode) {//获取验证码
            getVerificationCode();
            
        } else if (view == mBtn_LoginByPhoneNum) {//手机号登录
            doPhoneLogin();
        }else if(view ==fendatro_tv_backtologintype || view == fendatro_img_backtologintype){
        	
        	// Going back closes the whole dialog instead of switching panels. It also stores
        	// auto-login as false.
        	mLoginDialog.dismissAllowingStateLoss();

			SPUtils.put(mActivity, "isautologin", false);
        }
    }

    private void getVerificationCode() {

        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("get_login_phone_code")
                .addParams("phone", mET_PhoneNumInput.getText().toString())
                .isShowprogressDia(mActivity, true, "验证码发送中")
                .build()
                .execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {
                    @Override
                    protected void onNext(GetVerificationCodeResult t) {
                    	// The countdown starts only after a successful response, so a failed
                    	// request leaves the button ready to tap again.
                    	mBtn_GetVerificationCode.startTimer();
                        // A new request replaces the stored result, so the login sends the latest
                        // session id.
                        mResult = t;
                        String msg = "发送验证码成功";
                        ToastUtils.toastShow(mActivity, msg);
                    }
                });

    }

    private void doPhoneLogin() {
        // Login needs the session id from a prior code request, and the typed code is checked
        // against that session.
        if (mResult != null) {
            HttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("check_login_phone_code")
                    .addParams("phpsessid", mResult.getSessionid())
                    .addParams("code", mET_VerificationCodeInput.getText().toString())
                    .isShowprogressDia(mActivity, true, "登陆中...")
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        protected void onNext(LoginReturn results) {
                            // The global login result is set before the dialog closes and
                            // LoginControl starts.
                            BaseInfo.loginReturn = results;
                            
                            //登录对话框隐藏
                            mLoginDialog.dismissAllowingStateLoss();             
                            // The password passed on comes from the response, not from user input,
                            // and remember is passed as true.
                            LoginControl.getInstance().startFloatAndSaveAccount(mActivity, results, results.getInfo().getP(), true, "1", "LOGIN_BY_PHONE_CODE");
                            
                        }
                        @Override
                        public void onErrorData(int ret, String msg, String url, String mParameters) {
                            // On error the dialog stays open. The superclass handling runs first,
                            // then the report is sent.
                            super.onErrorData(ret, msg, url, mParameters);
                            LogReportUtils.getDefault().onLoginErrorReport(msg, url, mParameters);
                        }
                    });
        } else {
            // Reached when no code request has succeeded yet in this view.
            ToastUtils.toastShow(mActivity, "请先获取验证码");
        }
    }

}
