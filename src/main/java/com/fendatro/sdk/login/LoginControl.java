/*
 * Drives the SDK login flow. diapatch picks one entry route from manifest metadata, SPUtils flags,
 * cached accounts and device state: one-key phone login, a third-party auto login, a select or
 * login dialog fragment, or a silent auto login behind SwiAccountLoadingPop. Account, register and
 * third-party logins all post a "login" request, and its success hands off to
 * startFloatAndSaveAccount, which closes the login dialog, caches the account, starts the float
 * view, fetches loginInitConfig and reports to SDK.loginResult. Shared state lives in static
 * BaseInfo fields and SPUtils keys such as isautologin and the *_AUTO_LOGIN flags, which login
 * failures reset to false.
 */
package com.fendatro.sdk.login;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.OauthResp;
import com.fendatro.SDK;
import com.fendatro.TicketData;
import com.fendatro.sdk.authen.AuthenManage;
import com.fendatro.sdk.dialog.RegisterQuickDialog;
import com.fendatro.sdk.dialog.VerifyWebDialog;
import com.fendatro.sdk.dialog.callback.SwiAccountCallBack;
import com.fendatro.sdk.douyin.DouYinLoginCheckUtil;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.hongbao.HBManager;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.login.register.CloseCallback;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.model.LoginIntConfig;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.QudaoLogin;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.http.PostFormBuilder;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.popwindows.SwiAccountLoadingPop;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.tabtab.TabTabCheckUtil;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.advert.common.util.SystemUtil;
import com.fendatro.sdk.utils.oauth.OauthCheckUtil;
import com.fendatro.sdk.utils.phoneverify.PhoneCheckUtil;
import com.fendatro.sdk.verify.VerificationCodeManager;
import com.fendatro.sdk.verify.VerifyAfterListern;
import com.fendatro.sdk.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:登录控制器
 */
public class LoginControl {
    /**
     * Lazily created by getInstance. Callbacks that reach it through getInstance work on this same
     * object.
     */
    private static LoginControl mLoginControl;//单例对象
    /**
     * The PAGE_ values are passed as the "type" argument that openLoginDialog copies into the
     * LoginDialog Bundle. They are public static but not final, so any code can reassign them.
     */
    public static String PAGE_LOGIN_ACCOUNT = "PAGE_LOGIN_ACCOUNT";//登录页-账号登录
    public static String PAGE_LOGIN_PHONE = "PAGE_LOGIN_PHONE";//登录页-手机号
    public static String PAGE_REGISTER = "PAGE_REGISTER";  //注册页面
    public static String PAGE_FAST = "PAGE_FAST";//传LoginBox进快速登录页面
    public static String PAGE_ONE_KEY_LOGIN = "PAGE_ONE_KEY_LOGIN";//一键登录页面

    /**
     * Synchronized, so two threads calling this first at the same time cannot create two
     * instances.
     */
    public static synchronized LoginControl getInstance() {
        if (mLoginControl == null) {
            mLoginControl = new LoginControl();
        }
        return mLoginControl;
    }

    /**
     * @param activity
     * @param result      登录返回数据
     * @param password    根据logintype确定是明文还是md5加密后的密码
     * @param channelWay  指定某系统登录方式 比如微信登录
     * @param isSave      是否保留提示
     * @param channelClod 渠道号
     * @description 账号保存到本地 启动悬浮窗 获取init_cofig接口数据
     */
    public void startFloatAndSaveAccount(Activity activity, LoginReturn result, String password, boolean isSave, String channelClod, String channelWay) {
        // Steps run in this order: loading dialog and login dialog closed, account cached, float
        // view started, loginInitConfig sent, toast shown, and the game callback last.
        // loginInitConfig is asynchronous, so its BaseInfo values may arrive after SDK.loginResult
        // has run.
        LoadingDialog.cancelDialogForLoading();
        //关闭并清除登录窗口
        dimissLoginDialog(activity);

        // result.getInfo() must be non-null here. autoLoginByRegister checks this before calling,
        // but the onNext in loginInternal does not.
        String userName = result.getInfo().getUname();

        //保存缓存
        saveAccountMessageToCache(activity, userName, password, channelWay, channelClod, isSave);

        //启动悬浮窗
        FloatView.getInstance().startFloatView(activity);

        //loginInitConfig接口
        getInitConfig(activity, userName);

        //登录toast
        loginSuccessToast(activity, userName);

        //登录回调
        SDK.getInstance().loginResult(activity, result, channelWay);

    }

    /**
     * "login_way" is written every time, even when the account itself is not saved. If a cached
     * entry has the same user name, its icon id is reused; otherwise the LoginBox constructor that
     * takes the activity builds the entry.
     */
    private void saveAccountMessageToCache(Activity activity, String userName, String password, String channelWay, String channelClod, boolean isSave) {

        SPUtils.put(activity, "login_way", channelWay);
        LoginInfo infoBean = LoginInfoUtils.getLoginInfoMatchedInCatch(userName);

        LoginBox loginBox = null;

        if (infoBean != null) {
            loginBox = new LoginBox(userName, password, channelWay, infoBean.getIconId());
        } else {
            loginBox = new LoginBox(activity, userName, password, channelWay);
        }


        //渠道号为1或68时保存账号
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && (channelClod.equals("1") || channelClod.equals("68"))) {
            LoginInfoUtils.saveLoginInfoToCache(activity, loginBox, isSave);
        }
    }


    /**
     * dismissAllowingStateLoss does not throw when the activity has already saved its state. The
     * cast assumes that whatever sits under the "logindialog" tag is a DialogFragment.
     */
    private void dimissLoginDialog(Activity activity) {
        Fragment dialoglogin = activity.getFragmentManager().findFragmentByTag("logindialog");
        if (dialoglogin != null) {
            DialogFragment login = (DialogFragment) dialoglogin;
            login.dismissAllowingStateLoss();
        }
    }

    //登录成功的toast
    private void loginSuccessToast(Activity activity, String userName) {
        // Reuses the switch-account loading layout as a custom Toast view and shows it pinned to
        // the top of the screen.
        View toast = LayoutInflater.from(activity).inflate(RUtils.addRInfo("layout", "fendatro_dialog_swiaccountloading"), null);
        TextView tv_loading = toast.findViewById(RUtils.addRInfo("id", "fendatro_tv_loading_text"));
        tv_loading.setText("亲爱的" + userName + ",欢迎回来");
        Toast t = new Toast(activity);
        t.setGravity(Gravity.TOP, 0, 0);
        t.setView(toast);
        t.show();

    }


    /**
     * @param context    上下文
     * @param info       登录账号
     * @param password   登录密码
     * @param isLogin
     * @param channelCod 渠道号
     * @param phpssid    当前用户sessionId
     * @description 注册后立马登录的方法
     */
    public void autoLoginByRegister(Context context, String info, String password, boolean isLogin, String channelCod, String phpssid) {
        try {
            // The password type follows the length. A 32-character value, which per the doc
            // comment is the md5 form, gets type 2; anything else, such as "abc123", gets type 1.
            // A null password throws here and is caught by the outer catch.
            int type = 1;
            if (password.length() == 32) {
                type = 2;
            }
            // The registration session id is sent as phpsessid, so the server can tie this login
            // to the registration that just finished.
            HttpUtils.getInstance().postBASE_URL()
                    .addDo("login")
                    .addParams("uname", info)
                    .addParams("pwd", password)
                    .addParams("phpsessid", phpssid)
                    .addParams("type", "" + type)
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {

                        @Override
                        protected void onNext(LoginReturn results) {
                            // A response without info only shows a failure toast. Otherwise the
                            // result is stored in BaseInfo.loginReturn at once, but saving and
                            // starting the float view wait until the quick-register dialog closes.
                            if (results.getInfo() != null) {
                                BaseInfo.loginReturn = results;
                                RegisterQuickDialog.startDialog((Activity) context, results.getInfo().getUname(), password, new CloseCallback() {
                                    @Override
                                    public void onClosed() {
                                        //保存账号，启动悬浮球，调用init_config接口
                                        LoginControl.this.startFloatAndSaveAccount((Activity) context, results, password,
                                                (Boolean) SPUtils.get(context, "savepsd", true), channelCod,
                                                "LOGIN_BY_REGISTER");
                                    }
                                });
                            } else {
                                ToastUtils.toastShow(context, "登录失败");
                            }
                        }

                        @Override
                        protected void onErrorAfterToast(int ret, String msg, String reqId) {
                            // The only error handling is closing the loading dialog; the request
                            // is not retried.
                            LoadingDialog.cancelDialogForLoading();
                        }

                        @Override
                        protected void onErrorJavaBean(LoginReturn loginReturn) {
                            // The error body is parsed as a LoginReturn and handed with its info
                            // to AuthenManage.openFCM. This assumes getInfo() on that body can be
                            // used.
                            AuthenManage authenManage = new AuthenManage();
                            authenManage.openFCM((Activity) context, loginReturn, loginReturn.getInfo());
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building and sending the request are caught here.
            // Errors inside the callbacks happen later and are not caught by this block.
            e.printStackTrace();
        }
    }

    /**
     * @param activity   当前页面
     * @param channelCod 渠道号
     * @description 执行登录分发
     */
    public void diapatch(Activity activity, String channelCod) {
        //登陆时销毁并关闭悬浮球
        FloatView.getInstance().onDestroyFloatView();

        // The float view is torn down before this check, so it is removed even when the method
        // then returns without showing anything.
        if (activity == null || activity.isFinishing()) {
            Log.i("activity is null or isFinishing");
            return;
        }

        // The four one-key app ids are read from application metadata. isEmpty below is true only
        // when all four are empty, so one id is enough to allow one-key login.
        String appKey = CommonUtils.getStringFromMateData(SDK.getInstance().application, "FENDATRO_ONEKEY_APPID");
        String dyAppKey = CommonUtils.getStringFromMateData(SDK.getInstance().application, "FENDATRO_JIYAN_YIDONG_ONEKEY_APPID");
        String ltAppKey = CommonUtils.getStringFromMateData(SDK.getInstance().application, "FENDATRO_JIYAN_LIANTONG_ONEKEY_APPID");
        String dxAppKey = CommonUtils.getStringFromMateData(SDK.getInstance().application, "FENDATRO_JIYAN_DIANXIN_ONEKEY_APPID");
        boolean isOpenTelephony = SystemUtil.isMobileDataEnabledByTelephony(activity);//蜂窝数据是否打开
        boolean isOpenPlane = SystemUtil.isAirplaneModeOn(activity);//飞行模式是否开启
        // True when no account is cached. Both this and the later cache checks read the same cache
        // through LoginInfoUtils.
        boolean onlyInput = LoginInfoUtils.accountInCacheIsEmpty();
        // false when BaseInfo.emulator has not been set, so one-key login is skipped in that case.
        boolean isReal = BaseInfo.emulator != null && BaseInfo.emulator.getVirtual() == 0;
        boolean isEmpty = TextUtils.isEmpty(appKey) && TextUtils.isEmpty(dyAppKey) && TextUtils.isEmpty(ltAppKey) && TextUtils.isEmpty(dxAppKey);

        // One-key login needs mobile data on, airplane mode off, at least one one-key app id in
        // metadata, no cached accounts, and isReal, which holds when the emulator info is present
        // and getVirtual() is 0.
        if (isOpenTelephony && !isEmpty && isReal && onlyInput && !isOpenPlane) {//执行一键登录
            // Passing false lets oneKeyphoneLogin start one-key login right away if the server's
            // init data allows it.
            oneKeyphoneLogin(activity, false);
        } else if (!TextUtils.isEmpty(CommonUtils.getStringFromMateData(activity, "FENDATRO_WXAPPID"))) {
            // The *_AUTO_LOGIN flags are reset to false by every login or extAuth failure in this
            // class, so after a failure the next dispatch shows the dialog instead.
            if ((Boolean) (SPUtils.get(activity, "TENCENT_AUTO_LOGIN", false))) {
                OauthCheckUtil.getInstance().login(activity);
            } else {
                openLoginDialog(activity, "com.fendatro.sdk.login.LoginSelectDialog", "LoginSelectDialog", null);
            }

        } else if (!TextUtils.isEmpty(CommonUtils.getStringFromMateData(activity, "FENDATRO_TABTAB_CLIENT_ID"))) {
            if ((Boolean) (SPUtils.get(activity, "TABTAB_AUTO_LOGIN", false))) {
                TabTabCheckUtil.getInstance().login(activity);
            } else {
                // Without third-party auto login, an empty cache opens the account page and a
                // non-empty cache opens the fast page.
                if (LoginInfoUtils.accountInCacheIsEmpty()) {
                    // Double-brace initialisation creates an anonymous HashMap subclass holding
                    // one "type" entry.
                    openLoginDialog(activity, "com.fendatro.sdk.login.LoginDialog", "logindialog", new HashMap<String, String>() {{
                        put("type", PAGE_LOGIN_ACCOUNT);
                    }});
                } else {
                    openLoginDialog(activity, "com.fendatro.sdk.login.LoginDialog", "logindialog", new HashMap<String, String>() {{
                        put("type", PAGE_FAST);
                    }});
                }
            }
        } else if (!TextUtils.isEmpty(CommonUtils.getStringFromMateData(activity, "FENDATRO_DOUYIN_CLIENT_KEY"))) {
            if ((Boolean) (SPUtils.get(activity, "DOUYIN_AUTO_LOGIN", false))) {
                DouYinLoginCheckUtil.getInstance().login(activity);
            } else {
                openLoginDialog(activity, "com.fendatro.sdk.login.LoginSelectDialog", "LoginSelectDialog", null);
            }

        } else if ((Boolean) SPUtils.get(activity, "isautologin", false)) {
            // 自动登录: the remembered account logs in through SwiAccountLoadingPop
            loginInternal(activity, channelCod, "LOGIN_BY_ACCOUNT");
        } else {
            // Fallback route. With cached accounts the fast page opens; with none, the phone page
            // opens.
            Map<String, String> bundlemap = new HashMap<>();
            if (!LoginInfoUtils.accountInCacheIsEmpty()) {
                bundlemap.put("type", PAGE_FAST);
            } else {
                bundlemap.put("type", PAGE_LOGIN_PHONE);
            }
            openLoginDialog(activity, "com.fendatro.sdk.login.LoginDialog", "logindialog", bundlemap);
        }
    }

    /**
     * Three outcomes. If PhoneCheckUtil is not initialised, the register or fast page opens. If it
     * is initialised but init data is missing, the method returns with nothing shown. Otherwise it
     * uses one-key login, or the phone or fast page.
     */
    public void oneKeyphoneLogin(Activity activity, Boolean isFailBefore) {
        String login_way = (String) SPUtils.get(activity, "login_way", "");
        if (PhoneCheckUtil.getInstance().checkInit()) {

            // Returns silently when init data is not loaded, so the user sees no login UI at all.
            if (BaseInfo.initialation == null || BaseInfo.initialation.getInfo() == null)
                return;

            Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();

            //没失败过就直接执行一键登录
            if (infoBean.getCan_one_click_login() == 1 && !isFailBefore) {
                PhoneCheckUtil.getInstance().login(activity);
            } else {
                Map<String, String> bundleMap = new HashMap<>();
                if (LoginInfoUtils.accountInCacheIsEmpty()) {
                    bundleMap.put("type", PAGE_LOGIN_PHONE);
                } else {
                    bundleMap.put("type", PAGE_FAST);
                }
                openLoginDialog(activity, "com.fendatro.sdk.login.LoginDialog", "logindialog", bundleMap);

            }
        } else {
            // When PhoneCheckUtil is not initialised, an empty cache leads to the register page
            // rather than the phone page.
            Map<String, String> bundleMap = new HashMap<>();
            if (LoginInfoUtils.accountInCacheIsEmpty()) {
                bundleMap.put("type", PAGE_REGISTER);
            } else {
                bundleMap.put("type", PAGE_FAST);
            }
            openLoginDialog(activity, "com.fendatro.sdk.login.LoginDialog", "logindialog", bundleMap);

        }

    }

    /**
     * Silent login needs three things: isautologin true, non-empty stored account and password,
     * and that account present in the cache. If any is missing, LoginDialog opens with no
     * arguments.
     */
    private void loginInternal(Activity activity, String channelCod, String loginway) {
        String info = RUtils.getStringKeyForValue(activity, "fendatro_account");
        String pwd = RUtils.getStringKeyForValue(activity, "fendatro_password");
        boolean autologin = (boolean) SPUtils.get(activity, "isautologin", false);
        if (autologin && !TextUtils.isEmpty(info) && !TextUtils.isEmpty(pwd)) {
            if (LoginInfoUtils.hasAccountFormCache(info)) {
                loginThroughVerify(activity, channelCod, loginway);
            } else {
                openLoginDialog(activity, "com.fendatro.sdk.login.LoginDialog", "logindialog", null);
            }
        } else {
            openLoginDialog(activity, "com.fendatro.sdk.login.LoginDialog", "logindialog", null);
        }
    }

    /**
     * A fragment already held under the tag is reused. Otherwise className is created by
     * reflection through its no-argument constructor, and every map entry becomes a string
     * argument. If reflection fails, the error is only logged and nothing is shown.
     */
    public void openLoginDialog(Activity activity, String className, String name, Map<String, String> bundleMap) {
        Log.i("openLoginDialog , className = " + className + ", tag = " + name);
        FragmentManager fragmentManager = activity.getFragmentManager();
        DialogFragment dialogFragment = null;
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            dialogFragment = (DialogFragment) fragment;
        } else {
            try {
                Class<?> forName = Class.forName(className);
                dialogFragment = (DialogFragment) forName.newInstance();
                if (bundleMap != null && !bundleMap.entrySet().isEmpty()) {
                    Set<Map.Entry<String, String>> sets = bundleMap.entrySet();
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, String> item : sets) {
                        bundle.putString(item.getKey(), item.getValue());
                    }
                    dialogFragment.setArguments(bundle);
                }
            } catch (Exception e) {
                Log.i(e.getMessage() + "\n此为反射一键登录控件,反射失败属于逻辑业务,无需关注");
            }
        }
        // These checks keep the same dialog from being added twice, so a fragment already attached
        // under this tag is left as it is. On API 24 and above commitNow is used; below that,
        // executePendingTransactions follows the commit, so the dialog is attached before the
        // method returns either way.
        if (dialogFragment != null && !dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fragmentManager.beginTransaction().add(dialogFragment, name).commitNowAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().add(dialogFragment, name).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        }
    }


    /**
     * Shows a loading pop with two ways out. timeOutLogin re-reads the stored credentials and
     * picks a check from init data: web verification when check_login_virtual is 1,
     * virtual_check_type is 1 and a URL is set; code verification when the type is 2; a direct
     * login when the flag is 0. Other combinations, such as flag 1 and type 1 with an empty URL,
     * do nothing.
     */
    private void loginThroughVerify(Activity activity, String channelCod, String loginway) {
        SwiAccountLoadingPop swiAccountLoadingPop = new SwiAccountLoadingPop(activity);
        swiAccountLoadingPop.setswiAccountCallBack(new SwiAccountCallBack() {
            @Override
            public void timeOutLogin() {
                String account = RUtils.getStringKeyForValue(activity, "fendatro_account");
                String pwd = RUtils.getStringKeyForValue(activity, "fendatro_password");

                if (BaseInfo.initialation == null || BaseInfo.initialation.getInfo() == null)
                    return;

                Initialation.InfoBean info = BaseInfo.initialation.getInfo();
                if (info.getCheck_login_virtual() == 1 && info.getVirtual_check_type() == 1 && !TextUtils.isEmpty(info.getCheck_login_virtual_url())) {
                    VerifyWebDialog verifyWebDialog = new VerifyWebDialog(info.getCheck_login_virtual_url(), new VerifyWebDialog.ITicketDataResult() {
                        @Override
                        public void onTicketData(TicketData data) {
                            // The ticket's session id, sig and token go to the seven-argument
                            // overload. loginway is forced to "LOGIN_BY_ACCOUNT" here instead of
                            // the caller's value.
                            loginInternal(activity, account, pwd, data.getCsession_id(), data.getSig(), data.getToken(), "LOGIN_BY_ACCOUNT");
                        }
                    });
                    //展示验证窗口，不可取消，强制要求完成验证
                    verifyWebDialog.show(activity.getFragmentManager(), "verifyDialog");
                    // Called after show, so the user can't dismiss the check with the back key or
                    // by touching outside it.
                    verifyWebDialog.setCancelable(false);

                } else if (info.getCheck_login_virtual() == 1 && info.getVirtual_check_type() == 2) {
                    VerificationCodeManager verificationCodeManager = new VerificationCodeManager(activity, new VerifyAfterListern() {
                        @Override
                        public void verifySuccessfully() {
                            // Login happens only on success, because verificationFailed is empty
                            // and leaves the pop's outcome to the user.
                            loginInternal(activity, account, pwd, "LOGIN_BY_ACCOUNT");
                        }

                        @Override
                        public void verificationFailed() {

                        }
                    });
                    verificationCodeManager.initLoad();
                } else if (info.getCheck_login_virtual() == 0) {
                    // This is the only branch that keeps the loginway the caller passed in.
                    loginInternal(activity, account, pwd, loginway);
                }

            }

            @Override
            public void swiAccount() {
                //登陆时销毁并关闭悬浮球
                FloatView.getInstance().onDestroyFloatView();
                // Clearing isautologin stops the diapatch call below from taking the auto login
                // branch and showing this pop again.
                SPUtils.put(activity, "isautologin", false);
                boolean isOpen = CommonUtils.getBooleanFromMateData(activity, "FENDATRO_ISTENCENT");
                // When FENDATRO_ISTENCENT is set, switching account opens nothing here.
                if (!isOpen) {
                    // Runs the whole dispatch again without isautologin, so the user lands on the
                    // one-key, third-party or login dialog route instead.
                    diapatch(activity, channelCod);
                }

            }
        });

        // Outside touches do not dismiss the pop, so it ends only through its two callbacks.
        swiAccountLoadingPop.setOutsideTouchable(false);//点击外部不关闭
        swiAccountLoadingPop.showPop();

    }


    /**
     * Plain account login with no verification ticket; the null ticket fields keep the auth_
     * params out of the request.
     */
    private void loginInternal(Activity activity, String info, String pwd, String loginway) {
        loginInternal(activity, info, pwd, null, null, null, loginway);
    }

    private void loginInternal(Activity activity, String info, String inputPsd, String csession_id, String sig, String token, String loginway) {
        int type = 1;
        // Same rule as in autoLoginByRegister: 32 characters means type 2, anything else type 1.
        // inputPsd must not be null.
        if (inputPsd.length() == 32) {
            type = 2;
        }
        PostFormBuilder postFormBuilder = HttpUtils.getInstance().postBASE_URL();
        // The auth_ parameters are added only when all three ticket values are non-empty; a
        // partial ticket is dropped entirely.
        if (!TextUtils.isEmpty(csession_id) && !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(token)) {
            postFormBuilder.addParams("auth_csession_id", csession_id);
            postFormBuilder.addParams("auth_sig", sig);
            postFormBuilder.addParams("auth_token", token);
        }
        postFormBuilder.addDo("login").addParams("uname", info).addParams("pwd", inputPsd).addParams("type", "" + type).build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn results) {
                        BaseInfo.loginReturn = results;
                        // Always saves with isSave true and takes the channel from
                        // BaseInfo.gChannelId. So an account is cached only when that global
                        // channel is "1" or "68".
                        LoginControl.getInstance().startFloatAndSaveAccount(activity, results, inputPsd, true, BaseInfo.gChannelId, loginway);
                    }

                    @Override
                    protected void onErrorAfterToast(int ret, String msg, String reqId) {
                        LoadingDialog.cancelDialogForLoading();
                        // Any login failure turns off all three third-party auto login flags, so
                        // the next diapatch shows a dialog instead of repeating an automatic
                        // attempt.
                        SPUtils.put(activity, "TENCENT_AUTO_LOGIN", false);
                        SPUtils.put(activity, "TABTAB_AUTO_LOGIN", false);
                        SPUtils.put(activity, "DOUYIN_AUTO_LOGIN", false);
                    }

                    @Override
                    protected void onErrorJavaBean(LoginReturn loginReturn) {
                        AuthenManage authenManage = new AuthenManage();
                        authenManage.openFCM(activity, loginReturn, loginReturn.getInfo());
                    }
                });


    }

    private void getInitConfig(Activity activity, String uname) {

        // Only onNext is overridden. When the request fails, the BaseInfo fields keep their
        // earlier values.
        HttpUtils.getInstance().postBASE_URL().addDo("loginInitConfig").addParams("uname", uname).build().execute(new CallBackAdapter<LoginIntConfig>(LoginIntConfig.class) {

            @Override
            protected void onNext(LoginIntConfig loginIntConfig) {
                BaseInfo.activity_status = loginIntConfig.getData().getActivity_status();
                // parseInt throws NumberFormatException if the status or sdk_show_type string is
                // not numeric, and the fields after it are then not set.
                BaseInfo.status = Integer.parseInt(loginIntConfig.getData().getActivity_data().getStatus());
                BaseInfo.sdk_show_type = Integer.parseInt(loginIntConfig.getData().getActivity_data().getSdk_show_type());
                BaseInfo.activity_url = loginIntConfig.getData().getActivity_data().getUrl();
                BaseInfo.logo_url_big = loginIntConfig.getData().getActivity_data().getLogo_url_big();
                BaseInfo.logo_url_big_red = loginIntConfig.getData().getActivity_data().getLogo_url_big_red();
                BaseInfo.logo_url_small = loginIntConfig.getData().getActivity_data().getLogo_url_small();
                BaseInfo.logo_url_small_red = loginIntConfig.getData().getActivity_data().getLogo_url_small_red();
                BaseInfo.logo_name = loginIntConfig.getData().getActivity_data().getLogo_name();
                BaseInfo.activity_type = loginIntConfig.getData().getActivity_data().getType();
                BaseInfo.feedback_status = loginIntConfig.getData().getWork_feedback_status();
                BaseInfo.feedback_url = loginIntConfig.getData().getWork_feedback_url();
                // A null operation or menu list is replaced with an empty ArrayList, so code
                // reading BaseInfo can iterate without null checks.
                BaseInfo.operationList = loginIntConfig.getData().getOperation_list() == null ? new ArrayList<>() : loginIntConfig.getData().getOperation_list();
                BaseInfo.menuList = loginIntConfig.getData().getMenu_list() == null ? new ArrayList<>() : loginIntConfig.getData().getMenu_list();
                addInternalImei(loginIntConfig);

                // HBManager downloads images only after the activity fields above have been filled
                // in.
                HBManager hbManager = new HBManager();
                hbManager.downloadImg();
            }
        });
    }

    /**
     * @param loginIntConfig
     * @description 记录内部设备imei列表
     */
    private void addInternalImei(LoginIntConfig loginIntConfig) {
        // Clears the shared static list in place, so every holder of the list sees the new
        // contents. getInternal_imeis must not return null, or addAll throws.
        List<String> internal_imeis = BaseInfo.internal_imei;
        if (internal_imeis.size() > 0) {
            internal_imeis.clear();
        }
        BaseInfo.internal_imei.addAll(loginIntConfig.getData().getInternal_imeis());
    }

    /**
     * Turns an OauthResp into the extension JSON for extAuth, then logs in with the account the
     * server returns. Type 259 concatenates openId and access token as kid and mac_key without
     * escaping, and type 260 sends the access token as code. Any other type builds {"code":
     * wxRespCode} with JSONObject. Example: type 260 with token "t" gives {"code":"t"}.
     */
    public void ThirdLogin(Context context, OauthResp oauthResp) {

        String code = "";
        if (oauthResp.getLoginType() == 259) {
            code = "{\"kid\":\"" + oauthResp.getOpenId() + "\",\"mac_key\":\"" + oauthResp.getAccessToken() + "\"}";
        } else if (oauthResp.getLoginType() == 260) {
            code = "{\"code\":\"" + oauthResp.getAccessToken() + "\"}";
        } else {
            JSONObject jsonCode = new JSONObject();
            try {
                jsonCode.put("code", oauthResp.getWxRespCode());
                code = jsonCode.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 257:微信 258:QQ 259:TapTap 260:抖音
        Map<Integer, String> os = new HashMap<Integer, String>() {{
            put(257, "wx");
            put(258, "qq");
            put(259, "taptap");
            put(260, "douyin");
        }};
        String loginType = os.get(oauthResp.getLoginType());
        Log.i("loginType = " + loginType);
        HttpUtils.getInstance().postBASE_URL().addDo("extAuth").addParams("loginType", loginType).addParams("extension", code).build().execute(new CallBackAdapter<QudaoLogin>(QudaoLogin.class) {


            @Override
            protected void onNext(QudaoLogin qudaoLogin) {
                // The server answers with a user name and a p value, which are used as ordinary
                // login credentials. The length of p then decides the login type in loginInternal.
                QudaoLogin.InfoDTO infoDTO = qudaoLogin.getInfo();
                BaseInfo.qudaoLogin = qudaoLogin;
                String loginway = "";
                // Type 258 and any unknown type keep an empty loginway, and that empty value is
                // what gets stored under "login_way" after a successful login.
                if (oauthResp.getLoginType() == 257) {
                    loginway = "LOGIN_BY_WECHAT";
                } else if (oauthResp.getLoginType() == 259) {
                    loginway = "LOGIN_BY_TABTAB";
                } else if (oauthResp.getLoginType() == 260) {
                    loginway = "LOGIN_BY_DOUYIN";
                }
                loginInternal((Activity) context, infoDTO.getUname(), infoDTO.getP(), loginway);
            }

            @Override
            protected void onErrorAfterToast(int ret, String msg, String reqId) {
                // On failure the auto login flags are cleared as in loginInternal, so the next
                // dispatch falls back to the select or login dialog.
                SPUtils.put(context, "TENCENT_AUTO_LOGIN", false);
                SPUtils.put(context, "TABTAB_AUTO_LOGIN", false);
                SPUtils.put(context, "DOUYIN_AUTO_LOGIN", false);
            }


        });
    }

}
