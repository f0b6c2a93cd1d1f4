/*
 * Gives the game a single entry point for login, logout, exit, payment, refunds, the account
 * center, dialogs and Activity lifecycle events. Most calls go straight to the ConnectSDK
 * singleton, and a few go to SDK, FloatView or a new dialog fragment. reportUserInfo is where the
 * real work happens: it checks the data type, sends the data to several reporters and, through
 * setRoleInfo, stores role data on SDK. Shared state lives in static BaseInfo fields (login
 * result, init data, float view flag, ids) and in the SDK user. Methods that read
 * BaseInfo.loginReturn, such as authentication and getUserInfo, need a finished login to have set
 * it and its info.
 */
package com.fendatro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.SDKCallBack;
import com.fendatro.SDKExtraCallback;
import com.fendatro.SDKExtraCallbackManager;
import com.fendatro.UserExtraData;
import com.fendatro.UserManager;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.media.MediaReportUtils;
import com.fendatro.plugin.UserPlugin;
import com.fendatro.report.ReportManage;
import com.fendatro.sdk.agreement.AgreementUtil;
import com.fendatro.sdk.dialog.AuthenticationDialog;
import com.fendatro.sdk.dialog.BindingPhoneDialog;
import com.fendatro.sdk.dialog.UserCenterDialog;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.ActivityRoleData;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.QudaoLogin;
import com.fendatro.sdk.model.UserSupplier;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.pay.IRefundListener;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.switchaccount.ISwitchAccountListener;
import com.fendatro.sdk.tabtab.TabTabCheckUtil;
import com.fendatro.sdk.utils.CommonUtils;

public class API {

    public static final int SCREEN_ORIENTATION_AUTO = 2;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static API mInstance = null;
    /**
     * Holds the meta-data lookup done in setRoleInfo and is overwritten on each successful lookup.
     */
    private ApplicationInfo applicationInfo;

    /**
     * Private, so the only instance is the one getInstance hands out.
     */
    private API() {

    }

    /**
     * Builds the instance on the first call, then returns that same object every time.
     */
    public static API getInstance() {
        if (mInstance == null) {
            mInstance = new API();
        }
        return mInstance;
    }

    /**
     * Passes the activity, launch bundle and callback to ConnectSDK unchanged, and keeps nothing
     * here.
     */
    public void initSDK(Activity act, Bundle bundle, SDKCallBack initCallBack) {
        ConnectSDK.getInstance().initSDK(act, bundle, initCallBack);

    }

    public void login(Activity act) {
        ConnectSDK.getInstance().sdkLogin(act);
    }

    public void logout(Activity act) {
        ConnectSDK.getInstance().sdkLogout(act);
    }

    public void exit(Activity act) {
        ConnectSDK.getInstance().sdkExit(act);
    }

    /**
     * UserPlugin gets every report, even one with an out-of-range type, because submitExtraData
     * runs before the range check. Types 1 to 6 inclusive are accepted. Type 0 or 7, for example,
     * only shows a toast and nothing else is reported.
     */
    public void reportUserInfo(Activity act, UserExtraData userExtraData) {
        UserPlugin.getInstance().submitExtraData(userExtraData);
        //只接受datatype在1到6之间的上报
        if(userExtraData.getDataType() < 1 || userExtraData.getDataType() > 6){
            ToastUtils.toastShow(act,"error datatype:"+userExtraData.getDataType()+"!上报数据datatype不能大于6也不能小于1");
        }else {
            Log.i("reportUserInfo " + "type is " + userExtraData.getDataType());
            // A new ReportManage is made for each report, and none is kept on this class. Accepted
            // data then goes to LogReportUtils and MediaReportUtils in that order, and last to
            // setRoleInfo.
            ReportManage reportManage = new ReportManage();
            reportManage.reportFendatro(userExtraData);
            LogReportUtils.getDefault().submitExtendData(act,userExtraData);
            MediaReportUtils.getDefault().submitExtendData(act,userExtraData);
            setRoleInfo(userExtraData);
        }

    }

    public void pay(Activity act, PayParams payParams) {
        ConnectSDK.getInstance().sdkPay(act, payParams);
    }
    public void reFund(Activity act) {
        ConnectSDK.getInstance().reFund(act);
    }

    /**
     * Falls back to login when there is no user, or when the user id or session id is empty. So
     * the user center dialog opens only for a user that has both.
     */
    public void accountCenter(Activity act) {
        Log.i("unity accountCenter");
        if (SDK.getInstance()
               .getUser() == null) {
            getInstance().login(act);
            return;
        }
        if (TextUtils.isEmpty(SDK.getInstance()
                                 .getUser()
                                 .getUserID())
                || TextUtils.isEmpty(SDK.getInstance()
                                        .getUser()
                                        .getSessionid())) {
            getInstance().login(act);
        } else {
            UserCenterDialog userCenterDialog = new UserCenterDialog();
            userCenterDialog.show(act.getFragmentManager(),"userCenterDialog");
        }
    }

    /**
     * Logs the call chain that reached this method, then forwards to SDK rather than ConnectSDK,
     * as the launcher methods below also do.
     */
    public void onCreate(Activity act, Bundle savedInstanceState) {
        Log.e("onCreate");
        String stackTrace = android.util.Log.getStackTraceString(new Throwable());
        android.util.Log.d("huanyou", "调用链: \n" + stackTrace);
        SDK.getInstance().onCreate(act, savedInstanceState);
    }

    public void onLauncherCreate(Activity act) {
        Log.e("onLauncherCreate");
        SDK.getInstance().onLauncherCreate(act);
    }

    public void onLauncherNewIntent(Intent intent) {
        Log.e("onLauncherCreate");
        SDK.getInstance().onLauncherNewIntent(intent);
    }

    public void onLauncherResume(Activity act) {
        Log.e("onLauncherResume");
        SDK.getInstance().onLauncherResume(act);
    }

    /**
     * From here to onWindowFocusChanged each callback logs its name and forwards its arguments
     * unchanged to ConnectSDK.
     */
    public void onStart(Activity act) {
        Log.e("onStart");
        ConnectSDK.getInstance().onStart(act);
    }

    public void onPause(Activity act) {
        Log.e("onPause");
        // The float view is dismissed before ConnectSDK handles the pause.
        FloatView.getInstance().ondismiss();
        ConnectSDK.getInstance().onPause(act);

    }

    public void onResume(Activity act) {
        Log.e("onResume");
        //已登录时恢复悬浮框
        if(SDK.getInstance().getUser(act)!=null) {
            FloatView.getInstance().resumePop();
        }
        ConnectSDK.getInstance().onResume(act);

    }

    public void onNewIntent(Intent intent) {
        Log.e("onNewIntent");
        ConnectSDK.getInstance().onNewIntent(intent);

    }

    public void onStop(Activity act) {
        Log.e("onStop");
        ConnectSDK.getInstance().onStop(act);

    }

    public void onDestroy(Activity act) {
        Log.e("onDestroy");
        ConnectSDK.getInstance().onDestroy(act);

    }

    public void onRestart(Activity act) {
        Log.e("onRestart");
        ConnectSDK.getInstance().onRestart(act);

    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("onConfigurationChanged");
        ConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }


    public void onSaveInstanceState(Bundle savedInstanceState) {
        Log.e("onSaveInstanceState");
        ConnectSDK.getInstance().onSaveInstanceState(savedInstanceState);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult");
        ConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("onRequestPermissionsResult");
        ConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("onWindowFocusChanged");
        ConnectSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
    /**
     * Passes the code, string and bundle to ConnectSDK as they are.
     */
    public void extraChanged(int extraCode, String o, Bundle bundle) {
        ConnectSDK.getInstance().extraChanged(extraCode, o, bundle);
    }
    /**
     * Builds a new phone binding dialog on each call and sets the listener before show, so it is
     * in place when the dialog starts.
     */
    public void bindPhone(Activity act, BindingPhoneDialog.BindPhoneListener l) {
        BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog();
        bindingPhoneDialog.setBindPhoneListener(l);
        bindingPhoneDialog.show(act.getFragmentManager(), "bindingPhoneDialog");

    }

    public void authentication(Activity act, AuthenticationDialog.AuthenticationListener l) {
        // If getFcm() is 1, only a toast is shown and the listener is never called. Any other
        // value opens a new dialog.
        if(BaseInfo.loginReturn.getInfo().getFcm() == 1){
            ToastUtils.toastShow(act, "该账户已完成实名验证");
            return;
        }
        AuthenticationDialog authenticationDialog = new AuthenticationDialog();
        authenticationDialog.setAuthenticationListener(l);
        authenticationDialog.show(act.getFragmentManager(), "authenticationDialog");

    }
    /**
     * 设置悬浮框是否显示
     *
     */
    public void setFloatViewVisible(boolean isShowFloatView) {
        // Only records the flag. Unlike showFloatView and hideFloatView, it does not show or hide
        // the view itself.
        BaseInfo.isShowFloatView = isShowFloatView;
    }

    /**
     * 显示悬浮框
     *
     */
    public void showFloatView() {
        // The flag is set first, so it already reads true when FloatView.showFloatView runs.
        BaseInfo.isShowFloatView = true;
        FloatView.getInstance().showFloatView();
    }

    /**
     * 隐藏悬浮框
     *
     */
    public void hideFloatView() {
        BaseInfo.isShowFloatView = false;
        FloatView.getInstance().hideFloatView();               }

    /**
     * 已弃用
     * 设置APP横向还是纵向
     *
     * @param orientation
     */
    @Deprecated
    public void setScreenOrientation(int orientation) {
    }
    /**
     * 设置角色信息
     *
     * @param userExtraData 已登录且datatype为3(创建角色)时，将角色数据存储到SDK中
     */
    public void setRoleInfo(UserExtraData userExtraData) {
        // Returns early when there is no user or the token is empty, because the token is copied
        // into the role data below.
        if (SDK.getInstance().getUser() == null || TextUtils.isEmpty(SDK.getInstance().getUser().getToken())) {
            return;
        }
        try {
            // Loads the app's meta-data into applicationInfo. If the lookup fails, the error is
            // only printed and the method carries on.
            applicationInfo = SDK.getInstance().getActivity().getPackageManager().getApplicationInfo(SDK.getInstance().getActivity().getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Only TYPE_ENTER_GAME builds role data. Every other accepted type leaves the role data
        // SDK already holds as it was.
        if (userExtraData.getDataType() == UserExtraData.TYPE_ENTER_GAME) {
            ActivityRoleData activityRoleData = new ActivityRoleData();
            activityRoleData.setGameId(BaseInfo.gAppId);
            activityRoleData.setRoldName(userExtraData.getRoleName());
            activityRoleData.setRoleId(userExtraData.getRoleID());
            activityRoleData.setServerId(userExtraData.getServerID());
            activityRoleData.setServerName(userExtraData.getServerName());
            activityRoleData.setToken(SDK.getInstance().getUser().getToken());
            // The create time is stored as a decimal string, so 12345 becomes "12345".
            activityRoleData.setRoleTime(String.valueOf(userExtraData.getRoleCreateTime()));
            // Agent and site ids are read through CommonUtils from the activity SDK holds, not
            // from the report.
            activityRoleData.setAgentId(CommonUtils.getAgentId(SDK.getInstance().getActivity()));
            activityRoleData.setSiteId(CommonUtils.getSiteId(SDK.getInstance().getActivity()));
            activityRoleData.setDataType(userExtraData.getDataType());
            Log.i("activityRoleData is " + activityRoleData.toString());
            // Replaces whatever role data SDK held before.
            SDK.getInstance().setActivityRoleData(activityRoleData);
        }

    }

    public void isFitNotch(boolean enable) {

    }

    public void showAgreement(Activity act,AgreementUtil.IAgreementCallback iAgreementCallback){
        Log.i("Api showAgreement");
        ConnectSDK.getInstance().showAgreement(act,iAgreementCallback);
    }
    /**
     * Copies the five login fields into a new UserSupplier on each call.
     */
    public UserSupplier getUserInfo(){
        LoginReturn.LoginReturnInfo info  = BaseInfo.loginReturn.getInfo();
        UserSupplier userSupplier = new UserSupplier();
        userSupplier.setAdult(info.getAdult());
        userSupplier.setBindPhone(info.getBindPhone());
        userSupplier.setFcm(info.getFcm());
        userSupplier.setUid(info.getUid());
        userSupplier.setUname(info.getUname());
        return userSupplier;
    }

    /**
     * 更新apk
     */
    public void updateAPK(Activity activity){
        TabTabCheckUtil.getInstance().update(activity);
    }

    public void setSDKExtraCallback(SDKExtraCallback sdkExtraCallback){
        // The callback is passed to SDKExtraCallbackManager through addSDKExtraCallback.
        SDKExtraCallbackManager.getInstance().addSDKExtraCallback(sdkExtraCallback);
    }

    public void deleteAccount(Activity activity){
        Log.i("Api deleteAccount");
        ConnectSDK.getInstance().deleteAccount(activity);
    }

    /**
     * 带用户信息的 删除账号接口
     * gameRoleJSONString 转成json格式的 帐号余额、vip等级、区服、角色名、角色 id
     */
    public void closeAccountWithUserInfo(Activity activity,String gameRoleJSONString){
        Log.i("Api closeAccountWithUserInfo");
        ConnectSDK.getInstance().closeAccountWithUserInfo(activity,gameRoleJSONString);
    }

    /**
     * 打开隐私协议页面
     * */
    public void openPrivateField(Activity activity){
        ConnectSDK.getInstance().openPrivateField(activity);
    }

    /**
     * 应用奖励上报接口
     */
    public void reword(Activity activity){
        // Reads init and login data straight from BaseInfo statics, so the result depends on what
        // init and login have already stored.
        Initialation initialation = BaseInfo.initialation;
        QudaoLogin qudaoLogin = BaseInfo.qudaoLogin;
        // Reports only when init data has getIs_transfer_pack() equal to 1. Otherwise the call
        // does nothing.
        if(initialation != null && initialation.getInfo() != null  && initialation.getInfo().getIs_transfer_pack() == 1){
            String unionId = "";
            String openId = "";
            // Union id and open id stay empty strings when qudaoLogin or its info is missing, and
            // the report is still sent.
            if(qudaoLogin != null && qudaoLogin.getInfo()!= null){
                unionId = qudaoLogin.getInfo().getUnion_id();
                openId = qudaoLogin.getInfo().getOpenid();
            }
            UserExtraData userExtraData = new UserExtraData();
            // Type 6 is the top of the range reportUserInfo accepts. This path skips
            // reportUserInfo and reports straight to ReportManage and MediaReportUtils, so
            // UserPlugin, LogReportUtils and setRoleInfo are not involved.
            userExtraData.setDataType(6);
            userExtraData.setEvent_type("dy_microgame_app_reward");
            userExtraData.setUnionId(unionId);
            userExtraData.setOpenId(openId);

            ReportManage reportManage = new ReportManage();
            reportManage.reportFendatro(userExtraData);
            MediaReportUtils.getDefault().appReward();
        }
    }
    /**
     * 退款监听
     * */
    public void setReFundListener(IRefundListener l){
        // The listener is stored by ConnectSDK, not on this class.
        ConnectSDK.getInstance().setRefundListener(l);
    }
    /**
     * 切换账号监听
     * */
    public void setSwitchAccountListener(ISwitchAccountListener l){
        ConnectSDK.getInstance().setSwitchAccountListener(l);
    }

    /**
     * 获取渠道号
     */
    public String getChannel(){
        // The channel, imei and OAID getters return the BaseInfo statics as they stand, with no
        // check or copy.
        return BaseInfo.gChannelId;
    }

    /**
     * 获取imei
     */
    public String getImei(){
        return BaseInfo.gImei;
    }

    /**
     * 获取OAID
     */
    public String getOaid(){
        return BaseInfo.gOAId;
    }

    /**
     * 获取Uid
     */
    public String getUid(){
        // Builds a new UserManager on each call and reads the user id from it.
        return new UserManager().getUserID();
    }
}
