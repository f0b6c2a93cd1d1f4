/*
 * Offers the configured login methods and hands the choice to the matching flow. initView shows a
 * button only when its configuration is present, and onClick routes the taps. The mWxLogin and
 * mQQLogin paths start OauthCheckUtil and close at once. tapTapLogin and douYinLogin close only
 * after a successful callback and pass the result to LoginControl.ThirdLogin. The account path
 * opens LoginDialog. A failed third-party login shows a toast and leaves this dialog open, so
 * another method can be chosen.
 */
package com.fendatro.sdk.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.OauthResp;
import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.douyin.DouYinLoginCheckUtil;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.tabtab.TabTabCheckUtil;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.oauth.OauthCheckUtil;
import com.fendatro.tabtab.projo.TabTabResp;

import java.util.HashMap;
import java.util.Map;

/**
 * des:登录方式选择,微信/QQ、TapTap、抖音或账号登录
 * 由LoginControl按类名反射打开(tag "LoginSelectDialog")
 */
public class LoginSelectDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView mWxLogin;
    private ImageView mQQLogin;
    private ImageView mTapTapLogin;
    private ImageView mDouYinLogin;
    private TextView mAccountLogin;
    private ImageView closeButton;
    private TextView fendatro_tv_version_code;

    @Override
    public void initView(View view) {
        // Not cancelable, so the dialog ends only through the close button or a login choice.
        setCancelable(false);
        mWxLogin = view.findViewById(RUtils.addRInfo("id", "fendatro_img_wxlogin"));
        mQQLogin = view.findViewById(RUtils.addRInfo("id", "fendatro_img_qqlogin"));
        mTapTapLogin = view.findViewById(RUtils.addRInfo("id", "fendatro_img_taptaplogin"));
        mDouYinLogin = view.findViewById(RUtils.addRInfo("id", "fendatro_img_douyinlogin"));
        mAccountLogin = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_accountlogin"));
        closeButton = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_login_close"));
        fendatro_tv_version_code = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_version_code"));
        if (fendatro_tv_version_code != null) {
            fendatro_tv_version_code.setText("v1.9.8");
        }

        // 只显示已配置的登录方式,微信和QQ都走OauthCheckUtil
        boolean isOauthInited = OauthCheckUtil.getInstance().isInited();
        // mWxLogin depends only on OauthCheckUtil being initialised; mQQLogin also needs
        // BaseInfo.gQQAppId to be non-empty.
        mWxLogin.setVisibility(isOauthInited ? View.VISIBLE : View.GONE);
        mQQLogin.setVisibility(isOauthInited && !TextUtils.isEmpty(BaseInfo.gQQAppId) ? View.VISIBLE : View.GONE);
        // mTapTapLogin and mDouYinLogin appear only when their manifest meta-data keys hold a
        // value.
        mTapTapLogin.setVisibility(TextUtils.isEmpty(CommonUtils.getStringFromMateData(mContext, "FENDATRO_TABTAB_CLIENT_ID")) ? View.GONE : View.VISIBLE);
        mDouYinLogin.setVisibility(TextUtils.isEmpty(CommonUtils.getStringFromMateData(mContext, "FENDATRO_DOUYIN_CLIENT_KEY")) ? View.GONE : View.VISIBLE);

        mWxLogin.setOnClickListener(this);
        mQQLogin.setOnClickListener(this);
        mTapTapLogin.setOnClickListener(this);
        mDouYinLogin.setOnClickListener(this);
        mAccountLogin.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mWxLogin) {
            Log.i("wx login");
            // 结果由初始化时注册的OauthCheckUtil回调交给LoginControl.ThirdLogin
            OauthCheckUtil.getInstance().loginWithWXByRespCode(CommonUtils.getStringFromMateData(mContext, "FENDATRO_WXAPPID"));
            // dismissAllowingStateLoss avoids the exception that dismiss would throw if the state
            // has already been saved.
            dismissAllowingStateLoss();
        } else if (v == mQQLogin) {
            Log.i("qq login");
            OauthCheckUtil.getInstance().loginWithQQ(BaseInfo.gQQAppId);
            dismissAllowingStateLoss();
        } else if (v == mTapTapLogin) {
            tapTapLogin();
        } else if (v == mDouYinLogin) {
            douYinLogin();
        } else if (v == mAccountLogin) {
            showAccountLogin();
        } else if (v == closeButton) {
            // Closing starts no login and reports nothing from here.
            dismissAllowingStateLoss();
        }
    }

    /**
     * TapTap登录,成功后用TapTap账号换取平台账号
     */
    private void tapTapLogin() {
        Log.i("taptap login");
        // init is called on every tap with a fresh callback, and login is started after it.
        TabTabCheckUtil.getInstance().init(mContext, new TabTabCheckUtil.TabTabApiCallback() {
            @Override
            public void onLoginSuccess(TabTabResp resp) {
                dismissAllowingStateLoss();
                // The user id and mac key from resp fill the first and third OauthResp slots; the
                // other strings are empty.
                LoginControl.getInstance().ThirdLogin(mContext, new OauthResp(resp.getUserId(), "", resp.getMacKey(), "", 259));
            }

            @Override
            public void onLoginFail() {
                ToastUtils.toastShow(mContext, "TapTap登录失败");
            }
        });
        TabTabCheckUtil.getInstance().login(mContext);
    }

    /**
     * 抖音登录,授权码用于换取平台账号
     */
    private void douYinLogin() {
        Log.i("douyin login");
        DouYinLoginCheckUtil.getInstance().init(new DouYinLoginCheckUtil.DouYinLoginCallback() {
            @Override
            public void onLoginSuccess(String authcode) {
                dismissAllowingStateLoss();
                // Only the auth code is filled in, in the third slot, with the other strings
                // empty.
                LoginControl.getInstance().ThirdLogin(mContext, new OauthResp("", "", authcode, "", 260));
            }

            @Override
            public void onLoginFail() {
                ToastUtils.toastShow(mContext, "抖音登录失败");
            }
        });
        DouYinLoginCheckUtil.getInstance().login(mContext);
    }

    /**
     * 账号登录,打开登录框,有缓存账号时进快速登录页
     */
    private void showAccountLogin() {
        Map<String, String> bundleMap = new HashMap<>();
        if (LoginInfoUtils.accountInCacheIsEmpty()) {
            // The chosen page travels as the "type" entry of the map passed to openLoginDialog.
            bundleMap.put("type", LoginControl.PAGE_LOGIN_ACCOUNT);
        } else {
            bundleMap.put("type", LoginControl.PAGE_FAST);
        }
        LoginControl.getInstance().openLoginDialog(mContext, "com.fendatro.sdk.login.LoginDialog", "logindialog", bundleMap);
        // The next dialog is requested before this one closes.
        dismissAllowingStateLoss();
    }

    @Override
    public String getLayoutId() {
        return "fendatro_login_select";
    }
}
