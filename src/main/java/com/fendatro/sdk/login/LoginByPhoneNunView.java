/*
 * Shows the phone-number login form and runs a two-step flow. The get-code button posts the typed
 * phone number; on success it stores the reply and starts the button's countdown. The login button
 * then posts the session id and the typed code. Login is refused until the agreement box is
 * checked and a code reply has been stored. A successful login goes to BaseInfo.loginReturn and
 * LoginControl, and the agreement and privacy links open CommonWebActivity with URLs from
 * BaseInfo.initialation.
 */
package com.fendatro.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.authen.AuthenManage;
import com.fendatro.sdk.model.GetVerificationCodeResult;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CountDownTimerButton;

/**
 * 手机号验证码登录界面。
 */
public class LoginByPhoneNunView extends FrameLayout implements View.OnClickListener{

	private View mView;
	private Activity mActivity;
	private EditText mET_PhoneNumInput;
	private EditText mET_VerificationCodeInput;
	private CountDownTimerButton mBtn_GetVerificationCode;
	private Button mBtn_LoginByPhoneNum;
	private AgreementTextView agreementTextView;
	private CheckBox fendatro_cb_accept_agreement;
	/**
	 * Set by the first successful code request and never cleared, so it only gates whether login
	 * may be tried at all.
	 */
	private GetVerificationCodeResult mGetVerificationCodeResult;

	/**
	 * Inflates the layout without attaching it and never calls initView, so mActivity and the
	 * input fields stay null on this path.
	 */
	public LoginByPhoneNunView( Context context,  AttributeSet attrs) {
		super(context, attrs);
		mView = inflate(context, RUtils.addRInfo("layout", "fendatro_login_phonenum"), null);
	}

	public LoginByPhoneNunView(final Context context) {
		super(context);
		// The cast throws if the context is not an Activity; the progress dialogs and toasts below
		// use this activity.
		mActivity = (Activity)context;
		mView = inflate(context, RUtils.addRInfo("layout", "fendatro_login_phonenum"), this);
		initView();
	}

	private void initView()
	{
		mET_PhoneNumInput = (EditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_phonenum_input"));
		mET_VerificationCodeInput = (EditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_verificationcode_input"));
		mBtn_GetVerificationCode = (CountDownTimerButton) mView.findViewById(RUtils.addRInfo("id", "fendatro_btn_getverificationcode"));
		mBtn_LoginByPhoneNum = (Button) mView.findViewById(RUtils.addRInfo("id", "fendatro_btn_login_phonenum"));
		fendatro_cb_accept_agreement = (CheckBox) mView.findViewById(RUtils.addRInfo("id", "fendatro_cb_accept_agreement"));
		mBtn_GetVerificationCode.setOnClickListener(this);
		mBtn_LoginByPhoneNum.setOnClickListener(this);
		
		agreementTextView = (AgreementTextView) mView.findViewById(RUtils.addRInfo("id", "fendatro_atv_agreement"));
		agreementTextView.setListener(new AgreementTextView.OnAgreementClickListener() {
			@Override
			public void onAgreementClick() {
				// Until initialisation data has been loaded into BaseInfo, tapping a link does
				// nothing.
				if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
					Initialation.InfoBean info = BaseInfo.initialation.getInfo();
					clickAgreement(info.getOnly_agreement());
				}
			}

			@Override
			public void onPrivacyClick() {
				if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
					Initialation.InfoBean info = BaseInfo.initialation.getInfo();
					clickAgreement(info.getOnly_privacy());
				}
			}
		});
	}

	private void clickAgreement(String url) {
		// A null or empty URL opens nothing.
		if (!TextUtils.isEmpty(url)) {
			getContext().startActivity(new Intent(getContext(), CommonWebActivity.class).putExtra("url", url));
		}
	}

	@Override
	public void onClick(View v) {
		 if(v == mBtn_GetVerificationCode)
		{
			LogReportUtils.getDefault().onReportInterval("80");
			getVerificationCode();
		}
		 else if(v == mBtn_LoginByPhoneNum)
		{
			doPhoneLogin();
		}
	}
	
	private void getVerificationCode()
	{
		// The phone text is sent as typed, with no local format check; the server reply decides
		// success.
		HttpUtils.getInstance().postBASE_URL().addDo("get_login_phone_code").
				addParams("phone",mET_PhoneNumInput.getText().toString())
		.isShowprogressDia(mActivity, true, "验证码发送中")
		.build()
		.execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {

			@Override
			protected void onNext(GetVerificationCodeResult t) {
				// Storing the reply here is what later lets doPhoneLogin proceed.
				mGetVerificationCodeResult = t;
				mBtn_GetVerificationCode.startTimer();
				String msg = "发送验证码成功";
				ToastUtils.toastShow(mActivity,msg);
			}
		});
	}
	
	private void doPhoneLogin()
	{
		// The agreement check comes first, so an unchecked box blocks login even when a code was
		// sent.
		if (!fendatro_cb_accept_agreement.isChecked()) {
			ToastUtils.toastShow(getContext(), "请先阅读并同意用户及隐私协议");
			return;
		}
		if(mGetVerificationCodeResult != null)
		{
			LogReportUtils.getDefault().onReportInterval("90");

			// Only the session id from BaseInfo.tempPhpsessid and the code are posted; the phone
			// number is not sent again.
			HttpUtils.getInstance().postBASE_URL().addDo("check_login_phone_code").
			addParams("phpsessid",BaseInfo.tempPhpsessid).
			addParams("code",mET_VerificationCodeInput.getText().toString()).isShowprogressDia(
					mActivity, true, mActivity.getString(RUtils.addRInfo(mActivity, "string", "fendatro_logining"))).build().
			execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
				
				@Override
				protected void onNext(LoginReturn results) {
					BaseInfo.loginReturn = results;

					//标记注册方式为手机号
					RegisterConstant.register_way = "mobile";
					// The account is saved against BaseInfo.gContext, cast to Activity, rather
					// than against this view's mActivity.
					LoginControl.getInstance().startFloatAndSaveAccount((Activity) BaseInfo.gContext,
							results,results.getInfo().getP(),true,"1", "LOGIN_BY_PHONE_CODE");
				}

				@Override
				public void onErrorData(int ret, String msg, String url, String mParameters) {
					// Failed login replies are only reported here; nothing else is shown from this
					// override.
					LogReportUtils.getDefault().onLoginErrorReport(msg,url,mParameters);
				}

				@Override
				protected void onErrorJavaBean(LoginReturn results) {
					// An error reply that still parses into a LoginReturn is passed with its info
					// to AuthenManage.openFCM.
					AuthenManage mAuthenManage = new AuthenManage();
					mAuthenManage.openFCM(mActivity, results, results.getInfo());
				}

			});
		}
		else
		{
			// The user reaches this point when no code request has succeeded yet.
			ToastUtils.toastShow(mActivity,"请先获取验证码");
		}
	}
}
