/*
 * Builds the quick-registration panel that LoginDialog_tencent places in its container. On
 * construction it inflates its layout, wires the controls and requests a generated account from
 * the server with the fastreg action, filling the name and password fields from the reply; the
 * refresh image repeats that request. The register button works only while the agreement box is
 * checked. It posts the field values with the reg action, and on success stores auto-login and
 * password-saving flags and passes the credentials and returned session id to LoginControl to sign
 * in. The agreement text opens a web page, and a second checkbox toggles password visibility.
 */
package com.fendatro.sdk.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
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

import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.login.LoginControl;
import com.fendatro.sdk.model.FastRegResult;
import com.fendatro.sdk.model.RegSucResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

public class RegisterQuickView_tencent extends FrameLayout
{
    /**
     * Set only by the constructor that takes the dialog; the AttributeSet constructor leaves it
     * null.
     */
    private LoginDialog_tencent mLoginDialog;
    private EditText mEtaccount_login_account;
    private EditText mEtAccountLoginPassword;
    private CheckBox fendatro_cb_accept_agreement;
    private TextView fendatro_tv_accept_agreement;
    private ImageView iv_login_refurbish;
    private CheckBox fendatro_cb_account_login_hide_show;
    private Button mBtnAccountLoginRe;
    private View mView;
    private Activity mActivity;

    
    public RegisterQuickView_tencent(Activity context, AttributeSet attrs)
    {
        super(context,attrs);
        // Inflated with a null root, so the returned view is not added to this layout here; all
        // lookups go through mView.
        mView = RegisterQuickView_tencent.inflate(context, RUtils.addRInfo("layout", "fendatro_register_quick_tencent"), null);
        mActivity=context;
        initView();
        initData();
    }   
    
    public RegisterQuickView_tencent(Activity context, LoginDialog_tencent loginDialog)
    {
		super(context);
		mLoginDialog=loginDialog;
        mActivity=context;
        // With this layout as root, the inflated content is attached as its child and mView refers
        // to this layout itself.
        mView = RegisterQuickView_tencent.inflate(context, RUtils.addRInfo("layout", "fendatro_register_quick_tencent"), this);
        // initView must come before initData, because the fastreg reply writes into the EditTexts
        // that initView looks up.
        initView();
        initData();
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    private void initData(){
        // Each call sends a new fastreg request behind a progress dialog; a null reply or one
        // without info leaves both fields as they were.
        HttpUtils.getInstance().postBASE_URL()
        .addDo("fastreg")
        .addParams("appid", BaseInfo.gAppId)
        .addParams("adid", "")
        .addParams("server_id", "1")
        .addParams("reg_type", "1")
        .isShowprogressDia(mActivity, true, "账号获取中")
        .build()
        .execute(new CallBackAdapter<FastRegResult>(FastRegResult.class)
        {
            @Override
            protected void onNext(FastRegResult t)
            {   
                if(t!=null&&t.getInfo()!=null){
                    mEtaccount_login_account.setText(t.getInfo().getUname());
                    mEtAccountLoginPassword.setText(t.getInfo().getPwd());
                }
                
            }
        });
    }
    private void initView()
    {
        mEtaccount_login_account=(EditText) mView.findViewById(RUtils.addRInfo("id",
                "fendatro_account_login_account"));
        mEtAccountLoginPassword=(EditText) mView.findViewById(RUtils.addRInfo("id",
                "fendatro_account_login_password"));
        mBtnAccountLoginRe=(Button)mView.findViewById(RUtils.addRInfo("id","fendatro_account_login_reg"));
        mBtnAccountLoginRe.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // The agreement checkbox is looked up later in initView, which works because this
                // listener runs only on a click after initView has finished.
                if(fendatro_cb_accept_agreement.isChecked()){
                    initRegister();
                }else{
                    // Registration is refused with a toast until the agreement box is ticked.
                    ToastUtils.toastShow(getContext(), "请先阅读并同意用户及隐私协议");
                }
            }
        });
        iv_login_refurbish=(ImageView) mView.findViewById(RUtils.addRInfo("id", "iv_login_refurbish"));
        iv_login_refurbish.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Fetches a new generated account, overwriting both fields when the reply arrives.
                initData();
            }
        });
        
        fendatro_tv_accept_agreement=(TextView) mView.findViewById(RUtils.addRInfo("id", "fendatro_tv_accept_agreement"));
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // turned back on right after.
        fendatro_tv_accept_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        fendatro_tv_accept_agreement.getPaint().setAntiAlias(true);//抗锯齿
        fendatro_tv_accept_agreement.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // Opens CommonWebActivity, passing the agreement page address in the "url" extra.
                getContext().startActivity(new Intent(getContext(),
                        CommonWebActivity.class).putExtra("url", "http://www.sdk-vendor.example/app/xieyi.html"));            
             }
        });
        fendatro_cb_accept_agreement=(CheckBox) mView.findViewById(RUtils.addRInfo("id", "fendatro_cb_accept_agreement"));
        
        fendatro_cb_account_login_hide_show=(CheckBox) mView.findViewById(RUtils.addRInfo("id", "fendatro_cb_account_login_hide_show"));
        fendatro_cb_account_login_hide_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checked shows the password as plain text, and unchecked masks it again.
                if(isChecked){
                    
                    mEtAccountLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    
                    mEtAccountLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor after the last character once the display mode has changed.
                mEtAccountLoginPassword.setSelection(mEtAccountLoginPassword.length());
            }
        });
    }

    protected void initRegister()
    {
        // Both fields are checked before any request, so an empty name or password stops with a
        // toast and no network call.
        if(TextUtils.isEmpty(mEtaccount_login_account.getText())){
            ToastUtils.toastShow(mActivity, "未获取账号");
            return;
        }   
        if(TextUtils.isEmpty(mEtAccountLoginPassword.getText())){
            ToastUtils.toastShow(mActivity, "未获取密码");
            return;
        }
        HttpUtils.getInstance().postBASE_URL()
        .addDo("reg")
        .addParams("uname", mEtaccount_login_account.getText().toString().trim())
        .addParams("pwd", mEtAccountLoginPassword.getText().toString().trim())
        .addParams("cplaceid", "")
        .addParams("adid", "")
        .addParams("server_id", "1")
        .addParams("reg_type", "1")
        .isShowprogressDia(mActivity, true)
        .build()
        .execute(new CallBackAdapter<RegSucResult>(RegSucResult.class)
        {
            @Override
            protected void onNext(RegSucResult t)
            {       
                // Both preferences are written as true before the sign-in call starts.
                Boolean b = true;
                SPUtils.put(mActivity, "isautologin", b);
                SPUtils.put(mActivity, "savepsd", b);
                // Signs in with the trimmed field values, the global channel id and the session id
                // returned by the reg reply.
                LoginControl.getInstance().autoLoginByRegister(mActivity, 
                        mEtaccount_login_account.getText().toString().trim(),
                        mEtAccountLoginPassword.getText().toString().trim(),
                        true,
                        BaseInfo.gChannelId,  
                        t.getSessionid()        
                        );
            }

            // An error reply triggers no extra action here, so the panel stays open with the
            // entered values.
            @Override
            protected void onErrorAfterToast(int ret, String msg, String requestId)
            {
            }
        });
    }
}
