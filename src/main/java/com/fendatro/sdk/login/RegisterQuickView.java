/*
 * Provides the one-tap registration form. On creation it fetches a server-generated account name
 * and password into two fields. Once the agreement box is ticked, the register button goes through
 * initRegister, which reads the shared BaseInfo.initialation settings to choose one of three
 * routes: a web verification dialog that answers through onTicketData, a VerificationCodeManager
 * check, or direct registration. Every route ends in register(). On success, register() sets the
 * auto-login and save-password preferences and hands the credentials to LoginControl to log in.
 */
package com.fendatro.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.SDK;
import com.fendatro.TicketData;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.dialog.VerifyWebDialog;
import com.fendatro.sdk.model.FastRegResult;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.RegSucResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.http.PostFormBuilder;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.verify.VerificationCodeManager;
import com.fendatro.sdk.verify.VerifyAfterListern;
import com.fendatro.sdk.widget.CustomEditText;

public class RegisterQuickView extends FrameLayout implements VerifyWebDialog.ITicketDataResult {

    private View mView;
    private CustomEditText mEtaccount_login_account;
    private EditText mEtAccountLoginPassword;
    private Button mBtnAccountLoginRe;
    private AgreementTextView agreementTextView;
    private ImageView iv_login_refurbish;
    private CheckBox fendatro_cb_accept_agreement;
    private TextView fendatro_tv_accept_user_agreement;
    private CheckBox fendatro_cb_account_login_hide_show;


    private Activity mActivity;

    /**
     * Set only by onTicketData and read by register. They stay set after one verification, so a
     * later register call from any route sends them again.
     */
    private String auth_csession_id;
    private String auth_sig;
    private String auth_token;
    private String check_reg_url;


    /**
     * mView must be assigned before initView, because every lookup goes through it. mActivity must
     * be set before initData, because initData uses it for the progress dialog. initView must run
     * before initData so the fields exist when the account response arrives.
     */
    public RegisterQuickView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mView = inflate(context, RUtils.addRInfo("layout", "fendatro_register_quick"), null);
        mActivity = context;
        initView();
        initData();
    }

    public RegisterQuickView(Activity context) {
        super(context);
        mActivity = context;
        mView = inflate(context, RUtils.addRInfo("layout", "fendatro_register_quick"), this);
        initView();
        initData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Asks the server for a fresh account name and password (action get_reg_user) while a progress
     * dialog shows, then writes them into the two fields. A null result or missing info leaves the
     * fields unchanged. The refresh icon calls this again, so each tap replaces both values.
     */
    private void initData() {
        LogReportUtils.getDefault().onReportInterval("50");
        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("get_reg_user")
                .isShowprogressDia(mActivity, true, "账号获取中")
                .build()
                .execute(new CallBackAdapter<FastRegResult>(FastRegResult.class) {

                    @Override
                    protected void onNext(FastRegResult fastRegResult) {
                        if (fastRegResult == null || fastRegResult.getInfo() == null) {
                            return;
                        }
                        mEtaccount_login_account.setText(fastRegResult.getInfo().getUname());
                        mEtAccountLoginPassword.setText(fastRegResult.getInfo().getPwd());
                    }
                });


    }


    private void initView() {
        mEtaccount_login_account = (CustomEditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_account_login_account"));
        mEtAccountLoginPassword = (EditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_account_login_password"));
        // When the account field reports a deletion through DelStr, the password is emptied too.
        // The register button then stops at the missing-password toast until the user refreshes.
        mEtaccount_login_account.setmDelListener(new CustomEditText.CustomEditTextDelListener() {
            @Override
            public void DelStr() {
                mEtAccountLoginPassword.setText("");
            }
        });
        //默认明文显示密码
        mEtAccountLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mBtnAccountLoginRe = (Button) mView.findViewById(RUtils.addRInfo("id", "fendatro_account_login_reg"));
        mBtnAccountLoginRe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration starts only while the agreement box is checked. Otherwise the only
                // effect is a toast asking the user to accept the user and privacy agreements.
                if (fendatro_cb_accept_agreement.isChecked()) {
                    initRegister();
                } else {
                    ToastUtils.toastShow(getContext(), "请先阅读并同意用户及隐私协议");
                }
            }
        });
        iv_login_refurbish = (ImageView) mView.findViewById(RUtils.addRInfo("id", "iv_login_refurbish"));
        agreementTextView = (AgreementTextView) mView.findViewById(RUtils.addRInfo("id", "fendatro_atv_agreement"));


        // Both links take their URLs from the shared BaseInfo.initialation. If it has no info yet,
        // a tap does nothing.
        agreementTextView.setListener(new AgreementTextView.OnAgreementClickListener() {
            @Override
            public void onAgreementClick() {
                if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                    Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
                    clickAgreement(infoBean.getOnly_agreement());
                }
            }

            @Override
            public void onPrivacyClick() {
                if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                    Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
                    clickAgreement(infoBean.getOnly_privacy());
                }
            }
        });

        // The box keeps its layout default unless the app's FENDATRO_AGREEMENT_CHECK meta-data is
        // false, in which case it starts unchecked. A missing entry counts as true.
        fendatro_cb_accept_agreement = (CheckBox) mView.findViewById(RUtils.addRInfo("id", "fendatro_cb_accept_agreement"));
        if (!CommonUtils.getBooleanFromMateData(SDK.getInstance().application, "FENDATRO_AGREEMENT_CHECK", true)) {
            fendatro_cb_accept_agreement.setChecked(false);
        }


        iv_login_refurbish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        fendatro_cb_account_login_hide_show = (CheckBox) mView.findViewById(RUtils.addRInfo("id", "fendatro_cb_account_login_hide_show"));
        // Checked shows the password as plain text and unchecked masks it. Moving the selection to
        // length() keeps the cursor after the last character once the transformation changes.
        fendatro_cb_account_login_hide_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtAccountLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtAccountLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtAccountLoginPassword.setSelection(mEtAccountLoginPassword.length());
            }
        });
    }


    /**
     * Opens CommonWebActivity with the URL in the "url" extra. A null or empty URL is ignored.
     */
    private void clickAgreement(String url) {
        if (!TextUtils.isEmpty(url)) {
            getContext().startActivity(new Intent(getContext(), CommonWebActivity.class).putExtra("url", url));
        }
    }

    /**
     * Both fields must be non-empty. The route then depends on the init info. check_reg_virtual 1
     * with virtual_check_type 1 and a non-empty URL opens VerifyWebDialog. 1 with type 2 runs the
     * code check. 0 registers directly. Any other combination, or missing init info, does nothing
     * after the report call.
     */
    protected void initRegister() {
        if (TextUtils.isEmpty(mEtaccount_login_account.getText())) {
            ToastUtils.toastShow(mActivity, "未获取账号");
            return;
        }
        if (TextUtils.isEmpty(mEtAccountLoginPassword.getText())) {
            ToastUtils.toastShow(mActivity, "未获取密码");
            return;
        }

        LogReportUtils.getDefault().onReportInterval("60");


        if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
            Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
            if (infoBean.getCheck_reg_virtual() == 1 && infoBean.getVirtual_check_type() == 1 && !TextUtils.isEmpty(infoBean.getCheck_reg_virtual_url())) {
                VerifyWebDialog verifyWebDialog = new VerifyWebDialog(infoBean.getCheck_reg_virtual_url(), this);
                // The dialog is made non-cancellable, so the flow continues only when the dialog
                // delivers a ticket to onTicketData.
                verifyWebDialog.show(mActivity.getFragmentManager(), "verifyDialog");
                verifyWebDialog.setCancelable(false);
            } else if (infoBean.getCheck_reg_virtual() == 1 && infoBean.getVirtual_check_type() == 2)
            {
                initVerification();
            } else if (infoBean.getCheck_reg_virtual() == 0) {
                register();
            }


        }
    }

    /**
     * The three auth values are added only when all three are non-empty, for example after a web
     * verification. Otherwise the reg request carries just the trimmed uname and pwd.
     */
    private void register() {
        PostFormBuilder postFormBuilder = HttpUtils.getInstance()
                .postBASE_URL();
        if (!TextUtils.isEmpty(auth_csession_id) && !TextUtils.isEmpty(auth_sig) && !TextUtils.isEmpty(auth_token)) {
            postFormBuilder
                    .addParams("auth_csession_id", auth_csession_id)
                    .addParams("auth_sig", auth_sig)
                    .addParams("auth_token", auth_token);

        }
        postFormBuilder.addDo("reg")
                .addParams("uname", mEtaccount_login_account.getText().toString().trim())
                .addParams("pwd", mEtAccountLoginPassword.getText().toString().trim())
                .isShowprogressDia(mActivity, true)
                .build()
                .execute(new CallBackAdapter<RegSucResult>(RegSucResult.class) {

                    @Override
                    protected void onNext(RegSucResult regSucResult) {
                        // Records the registration way, then logs in with the same trimmed field
                        // values, the global channel id and the session id returned by reg.
                        SPUtils.put(mActivity, "isautologin", true);
                        SPUtils.put(mActivity, "savepsd", true);
                        RegisterConstant.register_way = "farstregister";

                        LoginControl.getInstance().autoLoginByRegister(mActivity, mEtaccount_login_account.getText().toString().trim(), mEtAccountLoginPassword.getText().toString().trim(), true, BaseInfo.gChannelId, regSucResult.getSessionid());
                    }

                    @Override
                    protected void onErrorAfterToast(int ret, String msg, String requestId) {

                    }
                });
    }


    /**
     * Called by VerifyWebDialog with the ticket. The session id, sig and token are stored before
     * register runs, so its all-three check passes and the values are sent.
     */
    @Override
    public void onTicketData(TicketData data) {
        auth_csession_id = data.getCsession_id();
        auth_sig = data.getSig();
        auth_token = data.getToken();
        register();

    }

    /**
     * Only verifySuccessfully continues to register. A failure leaves the form in place for
     * another tap.
     */
    private void initVerification() {
        VerificationCodeManager verificationCodeManager = new VerificationCodeManager(mActivity, new VerifyAfterListern() {
            @Override
            public void verifySuccessfully() {
                register();
            }

            @Override
            public void verificationFailed() {

            }
        });
        verificationCodeManager.initLoad();

    }


}
