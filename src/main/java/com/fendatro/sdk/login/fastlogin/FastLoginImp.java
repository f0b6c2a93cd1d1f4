/*
 * Runs the silent fast-login flow. login() logs in with the account stored by
 * FastLoginAccountUtils; when none is stored, it fetches a generated account, registers it and
 * then logs in. A successful login is stored in BaseInfo.loginReturn. After a registration,
 * RegisterQuickDialog is shown first and the flow continues only when it closes. The final step
 * saves the account, reports the result to SDK, starts the floating view, loads login config into
 * BaseInfo and shows a welcome toast.
 */
package com.fendatro.sdk.login.fastlogin;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.SDK;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.authen.AuthenManage;
import com.fendatro.sdk.dialog.RegisterQuickDialog;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.hongbao.HBManager;
import com.fendatro.sdk.login.register.CloseCallback;
import com.fendatro.sdk.model.FastRegResult;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.model.LoginIntConfig;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.RegSucResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

import java.util.List;

public class FastLoginImp {


    public void login(final Activity activity) {


        FastLoginAccountUtils fastLoginAccountUtils = new FastLoginAccountUtils();
        LoginInfo loginInfo = fastLoginAccountUtils.getLoginInfo();
        if (loginInfo != null) {
            // A stored account logs in with fromRegister false, so no registration dialog appears.
            loginInternal(activity, loginInfo.getU(), loginInfo.getP(), false);
        } else {
            getNewAccountAndRegister(activity);
        }


    }

    /*
        * 获取新账号密码并且注册
        */
    private void getNewAccountAndRegister(final Activity activity) {
        // No progress dialog is shown here. The generated name and password are passed straight to
        // registration.
        LogReportUtils.getDefault().onReportInterval("50");
        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("get_reg_user")
                .build()
                .execute(new CallBackAdapter<FastRegResult>(FastRegResult.class) {

                    @Override
                    protected void onNext(FastRegResult fastRegResult) {

                        retisterInternal(activity, fastRegResult.getInfo().getUname(), fastRegResult.getInfo().getPwd());

                    }
                });

    }

    /**
     * On success, sets both login preference flags and logs in with the same credentials, marked
     * as coming from registration. The error override is empty, so a failed reg ends the flow.
     */
    private void retisterInternal(final Activity activity, final String account, final String password) {

        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("reg")
                .addParams("uname", account)
                .addParams("pwd", password)
                .build()
                .execute(new CallBackAdapter<RegSucResult>(RegSucResult.class) {

                    @Override
                    protected void onNext(RegSucResult regSucResult) {
                        SPUtils.put(activity, "isautologin", true);
                        SPUtils.put(activity, "savepsd", true);

                        loginInternal(activity, account, password, true);

                    }

                    @Override
                    protected void onErrorAfterToast(int ret, String msg, String requestId) {

                    }
                });


    }

    private void loginInternal(final Activity activity, final String account, final String password, final boolean fromRegister) {
        int type;
        // A password of exactly 32 characters is sent as type 2 and any other length as type 1.
        // For example, a 32-character stored string gives type 2 and a 10-character password gives
        // type 1.
        if (password.length() == 32) {//md5的加密字符串的长度一般为32
            type = 2;
        } else {
            type = 1;
        }

        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("login")
                .addParams("uname", account)
                .addParams("pwd", password)
                .addParams("type", type + "")
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {

                    @Override
                    protected void onNext(final LoginReturn loginReturn) {
                        // A response without info shows a failure toast and leaves
                        // BaseInfo.loginReturn unchanged.
                        if (loginReturn.getInfo() != null) {
                            BaseInfo.loginReturn = loginReturn;


                            if (fromRegister) {
                                // Saving, reporting and the floating view wait for the dialog's
                                // close callback.
                                RegisterQuickDialog.startDialog(activity, account, password, new CloseCallback() {
                                    @Override
                                    public void onClosed() {
                                        startFloatAndSaveAccount(activity, loginReturn, account, password);

                                    }
                                });
                            } else {
                                startFloatAndSaveAccount(activity, loginReturn, account, password);
                            }


                        } else {
                            ToastUtils.toastShow(activity, "登录失败");
                        }

                    }

                    @Override
                    protected void onErrorAfterToast(int ret, String msg, String requestId) {


                    }

                    // An error body parsed as LoginReturn is passed with its info to
                    // AuthenManage.openFCM, and the SDK is then told the login failed.
                    @Override
                    protected void onErrorJavaBean(LoginReturn javaBean) {


                        AuthenManage authenManage = new AuthenManage();
                        authenManage.openFCM(activity, javaBean, javaBean.getInfo());


                        SDK.getInstance().loginFailResult();


                    }
                });


    }

    /**
     * The account is saved first so the next login() finds it. The result is then reported, the
     * floating view started, login config requested asynchronously and the toast shown.
     */
    private void startFloatAndSaveAccount(Activity activity, LoginReturn loginReturn, String account, String password) {

        FastLoginAccountUtils accountUtils = new FastLoginAccountUtils();

        accountUtils.saveLoginStrToCache(account, password);

        SDK.getInstance().loginResult(activity, loginReturn, "LOGIN_BY_ACCOUNT");

        FloatView.getInstance().startFloatView(activity);


        getInitConfig(activity, account);


        showWelComeToast(activity, account);

    }

    /**
     * 快速登录/注册后toast提示语
     */
    private void showWelComeToast(Activity activity, String account) {

        // Builds a top-aligned custom Toast from the loading layout, with text that greets the
        // account by name.
        View toastRoot = LayoutInflater.from(activity).inflate(RUtils.addRInfo("layout", "fendatro_dialog_swiaccountloading"), null);
        TextView fendatro_tv_loading_text = (TextView) toastRoot.findViewById(RUtils.addRInfo("id", "fendatro_tv_loading_text"));
        String result = "亲爱的" + account + ",欢迎回来";
        fendatro_tv_loading_text.setText(result);
        Toast toastStart = new Toast(activity);
        toastStart.setGravity(Gravity.TOP, 0, 0);
        toastStart.setView(toastRoot);
        toastStart.show();
    }

    private void getInitConfig(final Activity activity, String account) {
        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("loginInitConfig")
                .addParams("uname", account)
                .build()
                .execute(new CallBackAdapter<LoginIntConfig>(LoginIntConfig.class) {
                    // Copies the activity fields into BaseInfo, parsing status and sdk_show_type
                    // as integers, so a non-numeric value throws inside onNext before the IMEI
                    // list and images are updated.
                    @Override
                    protected void onNext(LoginIntConfig loginIntConfig) {
                        BaseInfo.activity_status = loginIntConfig.getData().getActivity_status();
                        BaseInfo.status = Integer.parseInt(loginIntConfig.getData().getActivity_data().getStatus());
                        BaseInfo.sdk_show_type = Integer.parseInt(loginIntConfig.getData().getActivity_data().getSdk_show_type());
                        BaseInfo.activity_url = loginIntConfig.getData().getActivity_data().getUrl();

                        BaseInfo.logo_url_big = loginIntConfig.getData().getActivity_data().getLogo_url_big();
                        BaseInfo.logo_url_big_red = loginIntConfig.getData().getActivity_data().getLogo_url_big_red();
                        BaseInfo.logo_url_small = loginIntConfig.getData().getActivity_data().getLogo_url_small();
                        BaseInfo.logo_url_small_red = loginIntConfig.getData().getActivity_data().getLogo_url_small_red();
                        BaseInfo.logo_name = loginIntConfig.getData().getActivity_data().getLogo_name();
                        BaseInfo.activity_type = loginIntConfig.getData().getActivity_data().getType();

                        addInternalImei(loginIntConfig);

                        HBManager hbManager = new HBManager();

                        hbManager.downloadImg();

                    }

        });
    }




    /**
     * Clears and refills the shared BaseInfo.internal_imei list in place, so anything holding that
     * list sees the new entries. Duplicates in the response are kept.
     */
    private void addInternalImei(LoginIntConfig loginIntConfig) {
        List<String> list = BaseInfo.internal_imei;
        if (list.size() > 0) {
            list.clear();
        }
        BaseInfo.internal_imei.addAll(loginIntConfig.getData().getInternal_imeis());
    }
}
