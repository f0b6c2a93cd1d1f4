/*
 * Collects a real name and an ID number and submits them with do=setFcm. Two flags control forced
 * mode: logoutAfterClose and canClose, read from the arguments in initView or changed through
 * setForce and setUnForce. When logoutAfterClose is set, closing the dialog needs a second tap
 * within 2 s and then logs the user out. The static isShowing and
 * AuthenManage.isAuthenDialogShowing become true in initView and are cleared on dismiss. On
 * success the login info in BaseInfo is updated and the listener is told; the integrator's
 * onAuthentication callback may also run, depending on a meta-data switch and the cp login
 * callback type.
 */
package com.fendatro.sdk.dialog;

import android.app.Fragment;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.Code;
import com.fendatro.SDK;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.authen.AuthenManage;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.FcmData;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.IsFastClickUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.widget.CustomEditText;

/**
 * 游戏实名窗口
 *
 */
public class AuthenticationDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * 是否在显示
     */
    public static boolean isShowing = false;
    private ImageView fendatro_iv_close_dia;
    private CustomEditText fendatro_et_authentication;
    private CustomEditText fendatro_et_input_id;
    private Button fendatro_btn_submit;
    private TextView fendatro_tv_top_title;
    private boolean logoutAfterClose = false; //关闭后是否登出
    private boolean canClose = true; //是否可关闭
    /**
     * Optional listener; it may be null, and every call site checks for that.
     */
    private AuthenticationListener authenticationListener;
    private TextView fendatro_txt_authentication_content;


    /**
     * onSuccess receives the server's info after a verified submit; onFail runs when the dialog is
     * closed without verifying, including on the forced logout path.
     */
    public interface AuthenticationListener {
        void onSuccess(FcmData.InfoBean infoBean);

        void onFail();
    }

    public void setAuthenticationListener(AuthenticationListener authenticationListener) {
        this.authenticationListener = authenticationListener;
    }



    /**
     * Not a pure query: in unforced mode it dismisses the dialog and returns false, while in
     * forced mode it leaves the dialog open and returns true.
     */
    public boolean isForce() {
        //logoutAfterClose 为false canClose为true 改为非强弹
        if (!logoutAfterClose && canClose) {
            dismiss();
            return false;
        }
        return true;
    }

    /**
     * 强制弹出不可关闭的实名认证
     */
    public void setForce() {
        // initView resets both flags and then reads the arguments, so a call made before the view
        // is built is overwritten. This method also leaves setCancelable unchanged.
        logoutAfterClose = true;
        canClose = false;
    }


    //非强弹
    public void setUnForce() {
        logoutAfterClose = false;
        canClose = true;
    }

    @Override
    public void initView(View view) {
        logoutAfterClose = false;
        canClose = true;
        // Both the local and the AuthenManage showing flags are set together, and onDismiss clears
        // them together.
        isShowing = AuthenManage.isAuthenDialogShowing = true;
        // Without arguments the dialog stays closable with no logout, and setCancelable is not
        // called. A missing "logoutAfterClose" key reads as false, and a missing "canClose" key
        // reads as true.
        if(getArguments()!=null) {
            logoutAfterClose = getArguments().getBoolean("logoutAfterClose");
            canClose = getArguments().getBoolean("canClose", true);
            setCancelable(canClose);
        }
        Log.i("logoutAfterClose is " + logoutAfterClose);
        fendatro_iv_close_dia = view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_et_authentication = view.findViewById(RUtils.addRInfo("id", "fendatro_et_authentication"));
        fendatro_et_input_id = view.findViewById(RUtils.addRInfo("id", "fendatro_et_input_id"));
        fendatro_btn_submit = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_submit"));
        fendatro_btn_submit.setOnClickListener(this);
        fendatro_tv_top_title = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        fendatro_txt_authentication_content = view.findViewById(RUtils.addRInfo("id", "fendatro_txt_authentication_content"));
        // The FENDATRO_BANSHUBAO meta-data flag swaps the tip text.
        if(CommonUtils.getBooleanFromMateData(getActivity(),"FENDATRO_BANSHUBAO")) {
            fendatro_txt_authentication_content.setText(getActivity().getString(RUtils.addRInfo("string","fendatro_authenticateion_tips_banshu")));
        }
        // Reports code "350" once the view is built.
        onInflateFinishReport(view, "350");
    }

    /**
     * Uses the same forced-mode test as isForce, but without dismissing.
     */
    public boolean check() {
        if (logoutAfterClose || !canClose) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_iv_close_dia) {     //关闭窗口按钮
            // Only logoutAfterClose decides this path; with canClose false and logoutAfterClose
            // false, the icon still calls onFail and dismisses.
            if (logoutAfterClose) {
                logout();
            } else {
                if (authenticationListener != null) {
                    authenticationListener.onFail();
                }
                dismissAllowingStateLoss();
            }
        } else if (v == fendatro_btn_submit) {       //提交  按钮
            // The field's own hint serves as the toast message.
            if (TextUtils.isEmpty(fendatro_et_authentication.getText())) {
                Toast.makeText(mContext, fendatro_et_authentication.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(fendatro_et_input_id.getText())) {
                Toast.makeText(mContext, fendatro_et_input_id.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }

            // With no user or an empty username, the submit is dropped without any message.
            if (null == SDK.getInstance().getUser() || TextUtils.isEmpty(SDK.getInstance().getUser().getUsername())) {
                return;
            }

            LogReportUtils.getDefault().onReportInterval("360");

            // Sends the current username with the trimmed ID number and real name.
            HttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("setFcm")
                    .addParams("uname", SDK.getInstance().getUser().getUsername())
                    .isShowprogressDia(mContext, true)
                    .addParams("idcard", fendatro_et_input_id.getText().toString().trim())
                    .addParams("truename", fendatro_et_authentication.getText().toString().trim())
                    .build()
                    .execute(new CallBackAdapter<FcmData>(FcmData.class) {
                        @Override
                        protected void onNext(FcmData t) {
                            // A response without info does nothing, and the dialog stays open.
                            if (t != null && t.getInfo() != null) {
                                BaseInfo.loginReturn.getInfo().setFcm(1);
                                BaseInfo.loginReturn.getInfo().setAdult(t.getInfo().getAdult()); //更新是否成年字段
                                Toast.makeText(mContext, "认证成功", Toast.LENGTH_SHORT).show();
                                if (authenticationListener != null) {
                                    authenticationListener.onSuccess(t.getInfo());
                                }
                                // The dialog is dismissed before any integrator callback below
                                // runs.
                                dismissAllowingStateLoss();


                                //是否开启cp防沉迷回调开关
                                boolean callback_switcher = CommonUtils.getBooleanFromMateData(SDK.getInstance().application, "FENDATRO_USE_AUTHENTICATION_CALLBACK", false);
                                //cp防沉迷回调方式，为2时由实名认证成功回调接入方
                                int callback_to_cp = BaseInfo.loginReturn.getInfo().getCp_login_callback_type();

                                // Switch off: always notify. Switch on with type 2: notify. Switch
                                // on with any other type, for example 1: only log. In both notify
                                // cases the last-step report is sent first.
                                if (callback_switcher) {
                                    if (callback_to_cp == 2) {
                                        lastStepBeforeCallbackUpLoad();
                                        //调用接入方实名认证回调
                                        ConnectSDK.getInstance().getSDKCallBack().onAuthentication(SDK.getInstance().getUser());
                                    } else {
                                        Log.i("callback switcher is enable, but not allow callback from authentication");
                                    }
                                } else {
                                    lastStepBeforeCallbackUpLoad();
                                    ConnectSDK.getInstance().getSDKCallBack().onAuthentication(SDK.getInstance().getUser());
                                }
                            }
                        }

                        @Override
                        protected void onErrorJavaBean(FcmData fcmData) {
                            // Only ret 100002 is handled here, by dismissing and handing the
                            // response to AuthenManage.openFCM; any other error code leaves the
                            // dialog as it is. The showing flags are cleared before openFCM runs
                            // instead of waiting for onDismiss.
                            if (fcmData.getRet() == 100002) {
                                dismissAllowingStateLoss();
                                isShowing = AuthenManage.isAuthenDialogShowing = false;
                                AuthenManage authenManage = new AuthenManage();
                                authenManage.openFCM(getActivity(),fcmData,fcmData.getInfo());
                            }
                        }
                    });
        }
    }

    //上报回调接入方前的最后一步
    private void lastStepBeforeCallbackUpLoad() {
        // Posts a "last" step record to the error-log URL; both callbacks are empty, so the
        // outcome is ignored.
        HttpUtils.getInstance()
                .post()
                .url(BaseService.getURL_ERRORLOG())
                .addParams("step", "last")
                .addParams("content", "this is last step before callback to cp")
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                    }

                    @Override
                    protected void onError(int ret, String msg, String requestId) {

                    }
                });

    }

    /**
     * The first tap only warns. A tap that IsFastClickUtils.isFastClick(2000L) reports as a repeat
     * does the logout: it turns off auto login, calls onFail, closes this dialog and any dialogs
     * tagged "accountDialog" and "userCenterDialog", then reports CODE_LOGOUT_SUCCESS.
     */
    private void logout() {
        if (!IsFastClickUtils.isFastClick(2000L)) {
            ToastUtils.toastShow(BaseInfo.gContext,"游戏强制实名认证，再关闭将会注销游戏");
        } else {
            SPUtils.put(BaseInfo.gContext, "isautologin", false);
            logoutAfterClose = false;
            if (authenticationListener != null) {
                authenticationListener.onFail();
            }
            dismissAllowingStateLoss();
            Fragment fragment = SDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("accountDialog");
            if (null != fragment) {
                ((AccountDialog) fragment).dismissAllowingStateLoss();
            }
            Fragment fragment2 = SDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("userCenterDialog");
            if (null != fragment2) {
                ((UserCenterDialog) fragment2).dismissAllowingStateLoss();
            }
            SDK.getInstance().onResult(Code.CODE_LOGOUT_SUCCESS, "logout success");
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        logoutAfterClose = false;
        canClose = true;
        isShowing = AuthenManage.isAuthenDialogShowing = false;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_authentication";
    }
}
