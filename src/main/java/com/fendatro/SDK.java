/*
 * Central singleton that connects the host game's Application and Activity lifecycle to the SDK
 * and passes login outcomes to registered listeners. onAppAttachBaseContext loads params and
 * metadata through PluginFactory, and onAppCreate starts the report, crash, device-id and hotfix
 * helpers. setContext must supply the current Activity before dialogs, toasts, order lookup or
 * stored-user reads can work. A login arrives either as a finished LoginReturn through loginResult
 * or as channel extension data through onLoginResult, which posts it to the server. Both paths
 * replace the shared user field and persist it before notifying listeners, and the lifecycle
 * methods fan out to the callback lists in registration order.
 */
package com.fendatro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.sdk.SdkUserInfo;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.hotfix.HotFixService;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.media.MediaReportUtils;
import com.fendatro.plugin.PayPlugin;
import com.fendatro.plugin.UserPlugin;
import com.fendatro.report.ReportManage;
import com.fendatro.sdk.authen.AuthenManage;
import com.fendatro.sdk.callbackadapter.ExtraChangedCallBackAdapter;
import com.fendatro.sdk.dialog.CommomDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.login.ReLogin;
import com.fendatro.sdk.model.ActivityRoleData;
import com.fendatro.sdk.model.ExtLoginResult;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.QudaoLogin;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.model.ThirdLoginReturn;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.http.CallbackAction;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.sql.dao.Order;
import com.fendatro.sdk.sql.utils.OrderDbUtils;
import com.fendatro.sdk.switchaccount.ISwitchAccountListener;
import com.fendatro.sdk.utils.FileIODriver;
import com.fendatro.sdk.utils.FileIOUtils;
import com.fendatro.sdk.utils.FileManagerUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.MDIDHelper;
import com.fendatro.sdk.utils.MediaUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.UserUtils;
import com.fendatro.sdk.utils.crash.CrashUtil;
import com.fendatro.sdk.widget.LoadingDialog;
import com.fendatro.sdk.worker.QueryWorker;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class SDK {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static SDK instance = null;
    public Application application;
    public SDKParams developInfo;
    /**
     * Single third-party auth listener; when set, onLoginResult reports successes to it and sends
     * errors only to it instead of showing a toast and dialog.
     */
    private onThirdSDKAuthResultListener onAuthResult;
    private Bundle metaData;
    /**
     * Current Activity from setContext, null until then; it is used for user persistence, order
     * lookup, toasts and showMsg's dialog.
     */
    private Activity context;
    private Handler mainThreadHandler;
    private List<SDKListener> listeners;
    private List<MainActivityCallback> activityCallbacks;
    private List<LauncherActivityCallback> launcherActivityCallbacks;
    private List<CallbackAction> callbackActions;
    /**
     * Cached logged-in user, replaced by either login path and cleared by setUserNull; getUser
     * falls back to stored data when it is null.
     */
    private SDKUser user = null;
    private ActivityRoleData activityRoleData;
    private ExtraChangedCallBackAdapter extraChangedCallBackAdapter;
    /**
     * Incremented for every reply reaching onLoginResult's onNext, with or without info; it is
     * only read to log once a second reply arrives.
     */
    private int authCount = 0;

    private SDK() {
        // Bound to the main looper so runOnMainThread can post from any thread.
        mainThreadHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList<SDKListener>();
        // Capacity hint of one; further callbacks can still be added.
        activityCallbacks = new ArrayList<MainActivityCallback>(1);
        launcherActivityCallbacks = new ArrayList<LauncherActivityCallback>(1);
        callbackActions = new ArrayList<CallbackAction>();
        // ret 10009 (登录过期) on any reply asks the player to log in again
        callbackActions.add(new ReLogin());
    }

    public static SDK getInstance() {

        // Lazy creation on first access; the constructor also registers ReLogin as the first
        // callback action.
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    public void setSDKListener(SDKListener sdkListener) {
        // Null and already-registered listeners are skipped, so registering one twice still
        // delivers each event to it once.
        if (!listeners.contains(sdkListener) && sdkListener != null) {
            listeners.add(sdkListener);
        }
    }

    public void setActivityCallback(MainActivityCallback activityCallback) {
        // Same null and duplicate filtering as setSDKListener.
        if (!activityCallbacks.contains(activityCallback) && activityCallback != null) {
            activityCallbacks.add(activityCallback);
        }
    }

    public void setLauncherActivityCallbacks(LauncherActivityCallback launcherActivityCallback) {
        // Same null and duplicate filtering, applied to the launcher callback list.
        if (!launcherActivityCallbacks.contains(launcherActivityCallback)
                && launcherActivityCallback != null) {
            launcherActivityCallbacks.add(launcherActivityCallback);
        }
    }

    /**
     * The cached user wins; otherwise stored "user" data is read, but only while an Activity is
     * set, and the final fallback returns the field, which is null in that branch.
     */
    public SDKUser getUser() {
        if (user != null) {
            return user;
        } else {
            if (context != null) {
                SDKUser sdkUser = UserUtils.getUserData("user", context,user);
                if (sdkUser != null) {
                    return sdkUser;
                }
                return user;
            } else {
                return null;
            }
        }

    }

    /**
     * Clears only the in-memory cache and writes nothing to storage, so a later getUser may still
     * find the record saved at login.
     */
    public void setUserNull() {
        user = null;
        Log.e("user=null");
    }


    /**
     * Keeps the Application for getApplication and hands it to each helper in turn, ContextHolder
     * first.
     */
    public void onAppCreate(android.app.Application application) {
        this.application = application;
        ContextHolder.init(application);
        new LoginInfoUtils().init(application);
        LogReportUtils.getDefault().initLogReport(application);
        MediaReportUtils.getDefault().initLogReport(application);
        CrashUtil.getInstance().init(application);
        MDIDHelper.Pre.InitEntry(application);
        HotFixService.getInstance().init(application);
    }

    /**
     * getSDKParams and getMetaData return null until this has run with the base context.
     */
    public void onAppAttachBaseContext(Application application, android.content.Context baseContext) {
        developInfo = PluginFactory.getInstance().getSDKParams(baseContext);
        metaData = PluginFactory.getInstance().getMetaData(baseContext);
    }


    public void setContext(Activity context) {
        this.context = context;
    }


    /**
     * Initializes the user plugin, then the pay plugin; an exception is printed and swallowed, and
     * if the user plugin throws, the pay plugin is not initialized.
     */
    public void initThird(Activity context1) {
        try {
            UserPlugin.getInstance().init();
            PayPlugin.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor always creates the handler, so runnables are posted to the main looper and
     * run later, even when the caller is already on the main thread; the Activity branches apply
     * only without a handler.
     */
    public void runOnMainThread(Activity context1, Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            if (context != null) {
                context.runOnUiThread(runnable);
            } else if (context1 != null) {
                context1.runOnUiThread(runnable);
            }

        }
    }


    /**
     * Forwards the code and message to every registered listener in registration order.
     */
    public void onResult(int code, String msg) {

        for (SDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    /**************
     * 登录成功需要执行的SDK方法
     ***************/
    public void loginResult(Activity context1, LoginReturn loginReturn, String... args) {
        // Precondition: args holds at least one element, the login way, because the report calls
        // below read args[0] directly.
        LoginReturn.LoginReturnInfo loginReturnInfo = loginReturn.getInfo();
        // Conversion also caches the user in the shared field and saves it under "user", before
        // any report runs.
        SDKUser user = changeLoginReturnToSDKUser(loginReturnInfo, loginReturn);
        setWzAwardUserId(loginReturn.getInfo().getUid(),loginReturn.getInfo().getUname());

        // Re-checks a pending failed payment now that a user is logged in.
        queryOrder();
        AuthenManage mAuthenManage = new AuthenManage();
        // Uses the Activity passed in, while the reports below use the stored one.
        mAuthenManage.openFCM(context1,loginReturn,loginReturnInfo);

        reportDouyinLoginAction(args);

        LogReportUtils.getDefault().onRegisterSuccReport(context,loginReturn,args[0]);
        LogReportUtils.getDefault().onLoginReport(context,loginReturn,args[0]);


        //广告上报登录 注册成功。
        Initialation initialation = BaseInfo.initialation;
        // Login is reported to MediaReportUtils only for transfer packs (is_transfer_pack == 1),
        // while registration is reported below in every case; the null checks cover init data that
        // has not arrived.
        if (initialation!= null && initialation.getInfo()!=null && initialation.getInfo().getIs_transfer_pack() == 1) {
            MediaReportUtils.getDefault().onLoginReport(context,loginReturn,args[0]);
        }

        //广告上报
        MediaReportUtils.getDefault().onRegisterSuccReport(context,loginReturn,args[0]);

        // Listeners hear success only after every report call has returned, always with true as
        // the second argument.
        for (SDKListener listener : listeners) {
            listener.onAuthResult(user, true);
        }
    }

    /**
     * Returns at once on null or empty args; loginWay is only logged, and the
     * dy_microgame_app_login event goes out only for transfer packs, with union and open ids left
     * empty when channel login data is missing.
     */
    private void reportDouyinLoginAction(String... args) {

        if(args==null || args.length==0){
            return;
        }
        String loginWay = args[0];
        Log.i("authentication loginWay = "+loginWay);
        Initialation initialation = BaseInfo.initialation;
        QudaoLogin qudaoLogin = BaseInfo.qudaoLogin;
        if (initialation!=null && initialation.getInfo()!=null && initialation.getInfo().getIs_transfer_pack() == 1) {
            String unionId = "";
            String openId = "";
            if (qudaoLogin!=null && qudaoLogin.getInfo()!=null) {
                unionId = qudaoLogin.getInfo().getUnion_id();
                openId = qudaoLogin.getInfo().getOpenid();
            }

            UserExtraData userExtraData = new UserExtraData();
            userExtraData.setDataType(UserExtraData.TYPE_EVENT);
            userExtraData.setEvent_type("dy_microgame_app_login");
            userExtraData.setUnionId(unionId);
            userExtraData.setOpenId(openId);
            ReportManage report = new ReportManage();
            report.reportFendatro(userExtraData);
        }
    }

    /**
     * Does nothing without a QueryWorker; otherwise it rechecks only the first order stored as a
     * failed payment, keyed by its order id's hashCode with 6000L as the last argument, and then
     * always asks for orders whose report failed.
     */
    private void queryOrder() {
        QueryWorker queryWorker = ConnectSDK.getInstance().getQueryWorker();
        if (queryWorker != null) {
            Order order = OrderDbUtils.getDefault().queryFirstOrderInfoByPayFail(context);
            if (order != null) {
                Log.e("有支付订单,发起查询");
                queryWorker.checkOrderResult(order.getOrderId().hashCode()
                        , order.getPayParams()
                        , 6000L);
            }
            queryWorker.queryFailReportOrderInfo();
        }
    }


    /**
     * Token and sessionid both take the LoginReturn's session id; the result replaces the cached
     * user and is saved with the stored Activity.
     */
    private SDKUser changeLoginReturnToSDKUser(LoginReturn.LoginReturnInfo loginReturnInfo, LoginReturn loginReturn) {
        SDKUser user = new SDKUser();
        user.setUserID(loginReturnInfo.getUid());
        user.setUsername(loginReturnInfo.getUname());
        user.setFcm(loginReturnInfo.getFcm());
        user.setBindPhone(loginReturnInfo.getBindPhone());
        user.setGameRegFrom(loginReturnInfo.getGame_reg_from());
        user.setToken(loginReturn.getSessionid());
        user.setSessionid(loginReturn.getSessionid());
        SDK.this.user = user;
        UserUtils.saveUserData("user", user, context);
        return user;
    }

    /**
     * Failure reaches listeners as a null user with true.
     */
    public void loginFailResult() {
        for (SDKListener listener : listeners) {
            listener.onAuthResult(null, true);
        }
    }

    //将uid、用户名和phpsessid传入SdkUserInfo
    private void setWzAwardUserId(String userId ,String uName){
        SdkUserInfo.provide().setUserName(uName);
        SdkUserInfo.provide().setUserId(userId);
        SdkUserInfo.provide().setPhpsessid( BaseInfo.tempPhpsessid );
    }



    /**
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     * 以上SDK接口区
     * 以下为业务区
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     * ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     */
    public void onLoginResult(final String data, final boolean isCallBackToCp) {
        // Uses isSwitchAccount false, so success goes to the SDKListeners rather than the
        // switch-account listener.
        onLoginResult(data, isCallBackToCp, false);
    }

    public void onLoginResult(final String data, final boolean isCallBackToCp, final boolean isSwitchAccount) {
        // Posts the channel data as "extension" to extLogin, passing the current Activity and
        // isCallBackToCp to isShowprogressDia; onNext and onError both cancel the loading dialog
        // first.
        HttpUtils.getInstance().postBASE_URL()
                .addDo("extLogin")
                .addParams("extension", data)
                .isShowprogressDia(getActivity(), isCallBackToCp, BaseInfo.gContext.getString(RUtils.addRInfo("string", "fendatro_serverentering")))
                .build()
                .execute(new Callback<ExtLoginResult>(ExtLoginResult.class) {
                    @Override
                    protected void onNext(ExtLoginResult extLoginBean) {
                        LoadingDialog.cancelDialogForLoading();
                        if (authCount>=1){
                            Log.i("test auth");
                        }
                        authCount++;
                        // A reply without info counts as failure: only onAuthResult hears it, and
                        // the SDKListeners are not called.
                        if (extLoginBean.getInfo() != null) {

                            ThirdLoginReturn thirdLoginReturn = extLoginBean.getInfo();

                            SDKUser sdkUser = new SDKUser();
                            sdkUser.setUserID(thirdLoginReturn.getUid());
                            sdkUser.setUsername(thirdLoginReturn.getUsername());
                            sdkUser.setFcm(thirdLoginReturn.getFcm());
                            sdkUser.setBindPhone(thirdLoginReturn.getBindPhone());
                            sdkUser.setGameRegFrom(thirdLoginReturn.getGame_reg_from());
                            sdkUser.setToken(thirdLoginReturn.getToken());
                            sdkUser.setSessionid(thirdLoginReturn.getSessionid());
                            sdkUser.setThirdUserID(thirdLoginReturn.getThirdUserID());
                            sdkUser.setThirdUsername(thirdLoginReturn.getThirdUsername());

                            // The new user replaces the cached one and is also written to user.ini
                            // through FileIOUtils.
                            SDK.this.user = sdkUser;

                            FileIODriver fileIODriver = new FileIODriver.Builder()
                                    .setObject(SDK.this.user)
                                    .setFileName("user.ini")
                                    .build();
                            FileIOUtils.getInstance().write(context, fileIODriver);

                            // && binds tighter than ||, so this reads (jrtt and cloudGame) or
                            // channel 5022; channel "5022" takes the branch even when not jrtt,
                            // and gChannelId is read, and must be non-null, only when the first
                            // pair is false.
                            if (MediaUtils.isJrtt(context) && BaseInfo.cloudGame || BaseInfo.gChannelId.equals("5022")) {

                                // Builds a LoginReturn with ret 1 from the third-party reply so
                                // the login, retain and register reports can run with an empty
                                // login way; getYs_wz_0001 must be non-null here.
                                LoginReturn loginReturn = new LoginReturn();
                                loginReturn.setRet(1);
                                LoginReturn.LoginReturnInfo loginReturnInfo = new LoginReturn.LoginReturnInfo();
                                loginReturnInfo.setUid(thirdLoginReturn.getUid());
                                loginReturnInfo.setUname(thirdLoginReturn.getUsername());
                                loginReturnInfo.setFcm(thirdLoginReturn.getFcm());
                                loginReturnInfo.setAdult(thirdLoginReturn.getAdult());
                                LoginReturn.LoginReturnInfo.FcmInfo fcmInfo = new LoginReturn.LoginReturnInfo.FcmInfo();
                                fcmInfo.setLogin(thirdLoginReturn.getYs_wz_0001().getLogin());
                                fcmInfo.setYs_wz_0002(thirdLoginReturn.getYs_wz_0001().getYs_wz_0002());
                                loginReturnInfo.setYs_wz_0001(fcmInfo);
                                loginReturn.setInfo(loginReturnInfo);

                                    LogReportUtils.getDefault().onLoginReport(context, loginReturn, "");
                                    LogReportUtils.getDefault().onRetainReport(context);
                                    LogReportUtils.getDefault().onRegisterSuccReport(context, loginReturn, "");

                            }

                            // The third-party auth listener is told before the user callbacks
                            // below.
                            if (onAuthResult != null) {
                                onAuthResult.onAuthResult(true, extLoginBean.getRet(), extLoginBean.getMsg(), extLoginBean);
                            } else {
                                Log.i("onAuthResult listener is null");
                            }
                            // On an account switch only the switch listener receives the new user
                            // (the field set above); the SDKListeners are not notified.
                            if (isSwitchAccount) {
                                ISwitchAccountListener mISwitchAccountListener = ConnectSDK.getInstance().getSwitchAccountListener();
                                Log.i("isSwitchAccount callback , user = "+user.getUserID());
                                if (mISwitchAccountListener !=null) {
                                    mISwitchAccountListener.ISwitchAccount(user);
                                }
                            } else {
                                for (SDKListener listener : listeners) {
                                    listener.onAuthResult(user, isCallBackToCp);
                                }
                            }
                        } else {
                            Log.e("extLoginBean.getInfo is null");
                            if (onAuthResult != null) {
                                onAuthResult.onAuthResult(false, extLoginBean.getRet(), "接口请求错误,extLoginBean.getInfo() is null", null);
                            } else {
                                Log.e("接口请求错误,onAuthResult listener is null");
                            }
                        }
                    }

                    @Override
                    public void onErrorData(int code, String msg, String data, String mParameters) {

                    }

                    @Override
                    protected void onError(int code, String msg,String requestId) {
                        // When a third-party auth listener is set, it alone receives the error.
                        // Otherwise, while an activity is set, the user sees a toast and an error
                        // dialog, both with the request id appended when present.
                        LoadingDialog.cancelDialogForLoading();
                        Log.e("接口请求错误onError：" + msg);
                        if (onAuthResult != null) {
                            onAuthResult.onAuthResult(false, code, msg, null);
                        } else {
                            if (!TextUtils.isEmpty(requestId)) {
                                msg += "\nrequestId : " + requestId;
                            }
                            if (SDK.getInstance().getActivity() != null) {
                                Toast.makeText(SDK.getInstance().getActivity(), msg, Toast.LENGTH_LONG).show();
                                // Runs only when an Activity is set, because showMsg shows its
                                // dialog on the stored Activity.
                                showMsg(code, msg);
                            }
                        }
                    }
                });
    }


    /**
     * Shows a non-cancelable, single-button error dialog with the ret code appended. The title
     * holds a hidden reset: taps less than 600 ms apart count up, so tap 1 sets n=1, tap 4 gives
     * n=4 and a warning toast, and tap 6 deletes the local agent and site ids and dismisses the
     * dialog. n is not reset after 6, so further quick taps do not repeat the deletion.
     */
    public void showMsg(int code, String msg) {
        CommomDialog.getDefault()
                .setTitle("数据错误")
                .setContent(msg + "\nret : " + code)
                .setShowOneBtn(true)
                .setDiaCancelable(false)
                .setClickTitleListern(new View.OnClickListener() {
                    // Zero means no tap sequence is in progress.
                    public long startClickTime = 0;
                    int n = 0;

                    @Override
                    public void onClick(View v) {
                        long nexClickTime = System.currentTimeMillis();

                        if (startClickTime <= 0) {
                            startClickTime = System.currentTimeMillis();
                            n++;
                        } else if ((nexClickTime - startClickTime) < 600) {
                            startClickTime = System.currentTimeMillis();
                            n++;
                            Log.e("aaaaa", "" + n);
                            if (n == 6) {
                                FileManagerUtils.delLocalAgentId(context);
                                FileManagerUtils.delLocalSiteId(context);
                                Toast.makeText(context, "您已删除本地广告位和渠道位", Toast.LENGTH_SHORT).show();
                                CommomDialog.getDefault().dismiss();
                            } else if (n == 4) {
                                Toast.makeText(context, "您即将删除本地广告位和渠道位", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A gap of 600 ms or more resets both values, and that tap is not
                            // counted, so the next tap starts a new sequence.
                            startClickTime = 0;
                            n = 0;
                        }
                    }
                })
                .show(context.getFragmentManager(), "onAuthResult");
    }

    /**
     * This and the lifecycle forwarders below hand each call to every MainActivityCallback in
     * registration order.
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onBackPressed();
            }
        }
    }

    /**
     * Builds com.fendatro.third.TLauncherActivity by reflection with the given Activity when the
     * class exists; the instance is not kept, so any effect comes from its constructor, and any
     * failure (missing class, missing constructor, constructor throwing) is only logged.
     */
    public void onLauncherCreate(Activity context) {
        try {
            Class cls = Class.forName("com.fendatro.third.TLauncherActivity");
            Constructor constructor = null; // 通过Class对象获取Constructor对象
            constructor = cls.getDeclaredConstructor(Activity.class);

            //创建TLauncherActivity的实例。
            constructor.newInstance(context);
        } catch (Exception e) {
            Log.i(e.getMessage()+"\n此为反射腾讯需要的控件,反射失败属于逻辑业务,无需关注");
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onCreate(activity, savedInstanceState);
            }
        }
    }

    public void onStart(Activity activity) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onStart(activity);
            }
        }
    }

    public void onPause(Activity activity) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onPause(activity);
            }
        }
    }

    /**
     * Launcher variant: iterates launcherActivityCallbacks, not the main-activity list.
     */
    public void onLauncherResume(Activity activity) {
        if (launcherActivityCallbacks != null) {
            for (LauncherActivityCallback cb : launcherActivityCallbacks) {
                cb.onResume(activity);
            }
        }
    }

    public void onResume(Activity activity) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onResume(activity);
            }
        }
    }

    /**
     * Launcher variant of onNewIntent, again over launcherActivityCallbacks.
     */
    public void onLauncherNewIntent(Intent intent) {
        if (launcherActivityCallbacks != null) {
            for (LauncherActivityCallback cb : launcherActivityCallbacks) {
                cb.onNewIntent(intent);
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onNewIntent(intent);
            }
        }
    }

    public void onStop(Activity activity) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onStop(activity);
            }
        }
    }

    public void onDestroy(Activity activity) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onDestroy(activity);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onSaveInstanceState(outState);
            }
        }
    }

    public void onRestart(Activity activity) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onRestart(activity);
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallbacks != null) {
            for (MainActivityCallback cb : activityCallbacks) {
                cb.onWindowFocusChanged(hasFocus);
            }
        }
    }

    /**
     * Holds one adapter that each call replaces; extraChanged drops events while none is set.
     */
    public void setExtraChangedCallBack(ExtraChangedCallBackAdapter extraChangedCallBackAdapter) {
        this.extraChangedCallBackAdapter = extraChangedCallBackAdapter;
    }

    public void extraChanged(int extType, String data, Bundle extra) {
        if (extraChangedCallBackAdapter != null) {
            extraChangedCallBackAdapter.onExtraChanged(extType, data, extra);
        }
    }

    /**
     * Only one listener is kept; passing null brings back the toast and dialog error path in
     * onLoginResult.
     */
    public void setOnAuthResultListener(onThirdSDKAuthResultListener mOnAuthResult) {
        this.onAuthResult = mOnAuthResult;
    }

    /**
     * ret and msg come from the server reply or from the request error; extLoginResult is null on
     * every failure.
     */
    public interface onThirdSDKAuthResultListener {
        void onAuthResult(boolean isSuccess, int ret, String msg, ExtLoginResult extLoginResult);
    }

    public void setActivityRoleData(ActivityRoleData activityRoleData) {
        this.activityRoleData = activityRoleData;
    }

    public void celarActivityRoleData() {
        activityRoleData = null;
    }

    public Activity getActivity() {
        return context;
    }


    public ActivityRoleData getActivityRoleData() {
        return activityRoleData;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns the list itself, so actions a caller adds or removes change the SDK's list; ReLogin
     * is first.
     */
    public List<CallbackAction> getCallbackActions() {
        return callbackActions;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    /**
     * Unlike getUser(), this always reads stored data with the given context, passing the cached
     * user along, and needs no setContext call.
     */
    public SDKUser getUser(Context context) {
        return UserUtils.getUserData("user", context,user);
    }
}
