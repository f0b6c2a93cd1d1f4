package com.fendatro.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.fendatro.Code;
import com.fendatro.DoMain;
import com.fendatro.OauthResp;
import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.SDKCallBack;
import com.fendatro.SDKListener;
import com.fendatro.ad.AdPamramJecter;
import com.fendatro.advert.common.sdk.SdkUserInfo;
import com.fendatro.advert.common.util.HardWareUtil;
import com.fendatro.demo.eventbus.PayResultEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.heartmodule.HeartManage;
import com.fendatro.json.JsonUtils;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.media.MediaReportUtils;
import com.fendatro.oaid.OaidUtil;
import com.fendatro.plugin.UserPlugin;
import com.fendatro.sdk.activity.ChooseLoginTypeActivity;
import com.fendatro.sdk.agreement.AgreementUtil;
import com.fendatro.sdk.authen.AuthenManage;
import com.fendatro.sdk.dialog.ExitDiglog;
import com.fendatro.sdk.dialog.PayDialog;
import com.fendatro.sdk.dialog.ShowDefaultDialog;
import com.fendatro.sdk.dialog.WebViewDialog;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.login.LoginControl;
import com.fendatro.sdk.login.fastlogin.FastLogin;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.Emulator;
import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.GetVerificationCodeResult;
import com.fendatro.sdk.model.IPV;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.LoginType;
import com.fendatro.sdk.model.NewsResult;
import com.fendatro.sdk.model.PayOrderResult;
import com.fendatro.sdk.model.ReportResult;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.pay.IRefundListener;
import com.fendatro.sdk.privatefield.PrivateFieldManage;
import com.fendatro.media.utils.permission.Permission;
import com.fendatro.sdk.permission.PermissionDataManager;
import com.fendatro.media.utils.permission.Permissions;
import com.fendatro.media.utils.permission.PermissionsObserver;
import com.fendatro.sdk.sql.MyDatabaseHelper;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.switchaccount.ISwitchAccountListener;
import com.fendatro.sdk.utils.AdvertInvokeUtils;
import com.fendatro.sdk.utils.CheckNeedPermissionStateUtils;
import com.fendatro.sdk.utils.ClassInvokeUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.Constants;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.IsFastClickUtils;
import com.fendatro.sdk.utils.RSAUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.utils.crash.CrashUtil;
import com.fendatro.sdk.utils.oauth.OauthCheckUtil;
import com.fendatro.sdk.utils.phoneverify.PhoneCheckUtil;
import com.fendatro.sdk.utils.phoneverify.PhoneVerifyResp;
import com.fendatro.sdk.utils.phoneverify.VerifyModel;
import com.fendatro.sdk.versionupdates.VersionUpdateManager;
import com.fendatro.sdk.widget.LoadingDialog;
import com.fendatro.sdk.worker.QueryWorker;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All the flags, the listener and the host callback below are instance state, so callers must go
 * through getInstance to reach the instance that the setup chain configured.
 */
public class ConnectSDK {
    /**
     * Set by initSetting from the activity passed to initSDK; the exit dialog, the order-error
     * dialog and the version check use it, not the activity passed to those later calls.
     */
    private Activity mActivity;
    /**
     * The host's callback, stored by initSetting; mSDKListener uses it without a null check, so
     * initSDK must run before any result is raised.
     */
    private SDKCallBack mSDKCallBack;
    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static ConnectSDK mInstance;

    /**
     * Created on first use under the name "queryworker"; startQueryWorker and initDb both check
     * isStarted before starting it, so one worker serves orders and the database.
     */
    private QueryWorker queryWorker;
    private IRefundListener refundListener;

    /**
     * Assigned only in initPermission, so it stays null when permissions come from the local list
     * or are skipped; onActivityResult checks for that before forwarding.
     */
    private PermissionDataManager permissionDataManager;
    /**
     * Becomes true only when CODE_INIT_SUCCESS passes through mSDKListener and nothing here resets
     * it; sdkLogin refuses to start until then.
     */
    private boolean isInited;

    /**
     * The constructor does no work; a second instance made this way would have no host callback
     * and no registered listener.
     */
    public ConnectSDK() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ConnectSDK getInstance() {
        if (mInstance == null) {
            mInstance = new ConnectSDK();
        }
        return mInstance;
    }

    /**
     * Creates the worker on the first call without starting it; starting is left to
     * startQueryWorker or initDb.
     */
    public QueryWorker getQueryWorker() {
        if (queryWorker == null) {
            queryWorker = new QueryWorker("queryworker");
        }
        return queryWorker;
    }

    /**
     * Kept only for the setter and getter below; nothing in this class calls it.
     */
    private ISwitchAccountListener switchAccountListener;

    /**
     * Posts a fixed "last step" marker to the error-log URL just before a login result goes to the
     * host; both callbacks are empty, so the request's outcome never changes the login flow.
     */
    private void lastStepBeforeCallbackUpLoad() {
        HttpUtils.getInstance()
                .post()
                .url(BaseService.getURL_ERRORLOG())
                .addParams("step", "last")
                .addParams("content", "this is last step before callback to cp")
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int ret, String msg, String requestId) {

                    }

                    @Override
                    protected void onNext(BaseData baseData) {

                    }
                });
    }
    //用于区分是官方平台还是第三方渠道，官方为1，第三方为0
    private final String THIRD_PLATFORM = "0";
    /**
     * Compared against the platform value returned by the login-type request: "1" means the
     * official login route, anything else the third-party plugin.
     */
    private final String OFFICIAL_PLATFORM = "1";
    /**
     * Starts as THIRD_PLATFORM and is overwritten only by getLoginType's reply, so before any
     * login sdkExit and sdkLogout treat the session as third-party.
     */
    private String mLoginPlatformFlag = THIRD_PLATFORM;

    /**
     * Shared by getMdid and initSdkAfterThird so setup continues only once per OAID result even if
     * the callback fires again; onDestroy resets it so a recreated Activity can set up again.
     */
    private boolean isPerformGetOaid; //是否已经获取了oaid
    /**
     * When true, initThird has already run before internal setup, so initConfig raises
     * CODE_INIT_SUCCESS itself instead of calling initThird a second time.
     */
    private boolean initThirdFirst;// 是否填写了WANZI_INIT_THIRD_FIRST 配置

    /**
     * After storing the settings, takes one of two paths: with FENDATRO_INIT_THIRD_FIRST the
     * third-party layer is set up at once and the OAID fetch starts with no agreement dialog;
     * otherwise the agreement must be finished first and getMdid carries on. Either way the host
     * learns the outcome only through onInitResult.
     */
    public void initSDK(Activity activity, Bundle savedInstanceState, SDKCallBack callBack) {
        initSetting(activity, callBack);
        if (CommonUtils.getBooleanFromMateData(activity, "FENDATRO_INIT_THIRD_FIRST")) {
            initThirdFirst = true;
            SDK.getInstance().initThird(activity);
            initSdkAfterThird(activity);
        } else {
            showAgreementDialog(activity, null, savedInstanceState);
        }
    }
    /**
     * Behaves like the other overload; the fragment is only carried through showAgreementDialog
     * and getMdid into init, which doesn't use it.
     */
    public void initSDK(Activity activity, Fragment fragment, Bundle savedInstanceState, SDKCallBack callBack) {
        initSetting(activity, callBack);
        if (CommonUtils.getBooleanFromMateData(activity, "FENDATRO_INIT_THIRD_FIRST")) {
            initThirdFirst = true;
            SDK.getInstance().initThird(activity);
            initSdkAfterThird(activity);
        } else {
            showAgreementDialog(activity, fragment, savedInstanceState);
        }
    }

    /**
     * Fetches the OAID asynchronously, stores it in BaseInfo.gOAId, copies it and the channel ids
     * into SdkUserInfo, then continues into init. begintime is final so the callback can log the
     * elapsed time: a start of 1000 and an end of 1250 logs usetime = 250.
     */
    private void getMdid(Activity activity, Fragment fragment, Bundle savedInstanceState) {
        final long begintime = System.currentTimeMillis();
        Log.i("begintime = " + begintime);
        OaidUtil oaidUtil = new OaidUtil(new OaidUtil.OaidUtilListneer() {
            @Override
            public void done(String oaid) {
                long endtime = System.currentTimeMillis();
                Log.i("endtime = " + endtime);
                long usetime = endtime - begintime;
                Log.i("usetime = " + usetime);
                Log.i("oaid = " + oaid);
                BaseInfo.gOAId = oaid;
                setWzAwardOaid(activity, oaid);
                // Only the first callback moves setup forward; a repeated callback still refreshes
                // gOAId and SdkUserInfo but does not start init again.
                if (!isPerformGetOaid) {
                    Log.i("after oaid, init ");
                    isPerformGetOaid = true;
                    init(activity, fragment, savedInstanceState);
                }

            }
        });
        oaidUtil.getOaid(activity);
    }

    /**
     * 赋值万紫广告oaid
     */
    private void setWzAwardOaid(String oaid) {
        try {
            Class mediaItemClazz = Class.forName("com.fendatro.media.constant.SdkInfo");
            Field oaidField = mediaItemClazz.getDeclaredField("mOaid");
            // setAccessible lets private fields be written, and passing null as the target works
            // only for static fields; any other field makes the call throw into the catch below.
            oaidField.setAccessible(true);
            oaidField.set(null, oaid);

            Field fendatroSdkVersionField = mediaItemClazz.getDeclaredField("mFendatroSdkVersion");
            fendatroSdkVersionField.setAccessible(true);
            fendatroSdkVersionField.set(null, "1.9.8");
        } catch (Exception ex) {
            Log.i("赋值万紫广告oaid失败");
        }
    }

    /**
     * Must run before anything else: it registers mSDKListener so SDK results reach this class,
     * puts the activity in BaseInfo.gContext for the static helpers, and reads the meta-data ids
     * through initPlatform before BaseService.initDomain runs.
     */
    private void initSetting(Activity activity, SDKCallBack callBack) {
        mActivity = activity;
        BaseInfo.gContext = activity;
        mSDKCallBack = callBack;
        SDK.getInstance().setSDKListener(mSDKListener);
        SDK.getInstance().setContext(activity);
        initPlatform(activity);
        BaseService.initDomain();
    }

    /**
     * Fills the shared SdkUserInfo with the agent and site ids, the OAID, the trace id, the
     * version name and code, the package ids and the media site id as they are at this moment.
     * Only getMdid calls it, so the third-first path never sets these values here.
     */
    private void setWzAwardOaid(Activity activity, String oaid) {
        String agentId = CommonUtils.getAgentId(activity);
        String siteId = CommonUtils.getSiteId(activity);
        SdkUserInfo.provide().setAgentId(agentId);
        SdkUserInfo.provide().setSiteId(siteId);
        SdkUserInfo.provide().setmOaid(oaid);
        SdkUserInfo.provide().setTraceId(BaseService.getTrace_id());
        SdkUserInfo.provide().setSdk_version("1.9.8");
        SdkUserInfo.provide().setSdk_version_code(CommonUtils.getSdkVersionInt());
        SdkUserInfo.provide().setPack_agent_id(CommonUtils.getPackageAgentId(activity));
        SdkUserInfo.provide().setPack_site_id(CommonUtils.getPackageSiteId(activity));
        SdkUserInfo.provide().setMedia_site_id(BaseInfo.media_site_id);
    }

    /**
     * Runs after the OAID arrives on the agreement path. It reads FENDATRO_INIT_THIRD_FIRST again:
     * when the flag is set only initThird runs, otherwise initInternal starts environment
     * collection and the domain switch. initSDK takes the agreement path only when the flag is
     * off, so normally the second branch runs.
     */
    private void init(Activity activity, Fragment fragment, Bundle savedInstanceState) {
        // 先了解WANZI_INIT_THIRD_FIRST是否第三方先初始化
        if(CommonUtils.getBooleanFromMateData(activity, "FENDATRO_INIT_THIRD_FIRST")) {
            Log.i("FENDATRO_INIT_THIRD_FIRST = true , init " );
            initThirdFirst = true;
            SDK.getInstance().initThird(activity);
        } else {
            initInternal(activity);
        }
    }

    /**
     * OAID step for the third-first path: it stores the OAID in BaseInfo.gOAId and calls
     * initInternal once. The guard is shared with getMdid, so whichever OAID callback arrives
     * first decides.
     */
    public void initSdkAfterThird(final Activity activity)  {
        final long begintime2 = System.currentTimeMillis();
        Log.i("begintime2 = " + begintime2);
        OaidUtil oaidUtil = new OaidUtil(new OaidUtil.OaidUtilListneer() {
            @Override
            public void done(String oaid) {
                long endtime = System.currentTimeMillis();
                Log.i("endtime2 = " + endtime);
                long usetime2 = endtime - begintime2;
                Log.i("usetime2 = " + usetime2);
                Log.i("oaid = " + oaid);
                BaseInfo.gOAId = oaid;
                if (!isPerformGetOaid) {
                    Log.i("after oaidUtil, initInternal");
                    isPerformGetOaid = true;
                    initInternal(activity);
                }



            }
        });

        oaidUtil.getOaid(activity);
    }

    // 一键登录: the carrier's answer goes to oneClickLogin, a failure back to the login dialog
    private void fendatroPhoneVerifyInit(final Activity activity) {
        // Registers the callbacks once, during initConfig; they fire later whenever a phone
        // verification finishes and use the activity captured here.
        PhoneCheckUtil.getInstance().init(activity, new PhoneCheckUtil.VerifyAPICallback() {
            @Override
            public void onSuccess(PhoneVerifyResp phoneVerifyResp) {
                VerifyModel.verify(activity, phoneVerifyResp);
            }

            @Override
            public void onFail(PhoneVerifyResp phoneVerifyResp) {
                LoginControl.getInstance().oneKeyphoneLogin(activity, true);
            }
        });
    }

    /**
     * Registers the OAuth callbacks: a login notice goes to LoginControl.ThirdLogin with the
     * response, and a failed login calls login on the same util again, so a failure starts another
     * attempt.
     */
    private void fendatroTencentInit(final Activity activity) {
        OauthCheckUtil.getInstance().init(activity, new OauthCheckUtil.OauthAPICallback() {
            @Override
            public void onLoginNotify(OauthResp oauthResp) {
                Log.i(oauthResp.toJson());
                LoginControl.getInstance().ThirdLogin(activity, oauthResp);
            }

            @Override
            public void onLoginFail(OauthResp oauthResp) {
                OauthCheckUtil.getInstance().login(activity);
            }
        });

    }

    /**
     * Requests the "news" item for this device and user, and opens a WebViewDialog with the
     * returned URL only when the reply has info with show equal to 1. The dialog uses
     * BaseInfo.gContext cast to Activity, not the activity argument, so gContext must hold an
     * Activity. It runs with an empty name when the login type arrives and again with the username
     * after a successful auth, so one login can trigger two requests.
     */
    private  void startAnnouncementDia(final Activity activity, String uname) {
         HttpUtils.getInstance()
                                .postBASE_URL()
                                .addDo("news")
                                .addParams("device_id", CommonUtils.getDeviceParams(activity))
                                .addParams("uname", uname)
                                .build()
                                .execute(new CallBackAdapter<NewsResult>(NewsResult.class) {
                                     @Override
                                     protected void onNext(NewsResult results) {
                                         if (results.getInfo() != null && results.getInfo().getShow() == 1) {
                                             WebViewDialog noticeDialog = new WebViewDialog();
                                             noticeDialog.show(((Activity)BaseInfo.gContext).getFragmentManager(), results.getInfo().getUrl());
                                         } else {
                                             Log.e("after login no news");
                                         }
                                     }
                                });

    }

    /**
     * Reports a one-time activation. When the "jihuo" preference is false, it encrypts a JSON root
     * flag with RSAUtils, URL-encodes it, and posts it with the app, site and channel ids, a
     * timestamp in seconds and an MD5 sign. Only a reply with success equal to 1 stores jihuo =
     * true, so a failed or refused request is sent again on the next setup. Two different report
     * events mark the "sent" and "already activated" cases.
     */
    private void activateGame(final Activity activity) {
        Log.e("jh");
        // 激活游戏
        boolean isJiHuo = (boolean) SPUtils.get(activity, "jihuo", false);
        if (!isJiHuo) {
            String desData = "";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("root", ClassInvokeUtils.getIsRoot() ? "1" : "0");
                // If encryption or encoding throws, desData keeps its last value, either the empty
                // string or the ciphertext before encoding, and the request is still sent.
                desData = RSAUtils.encryptWithDefault(jsonObject.toString());
                desData = URLEncoder.encode(desData, "utf-8");
                Log.i("desData is " + ClassInvokeUtils.getIsRoot());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Seconds since the epoch; the same variable feeds both the "time" parameter and the
            // MD5 input, so the two always match.
            long time = System.currentTimeMillis() / 1000;
            HttpUtils.getInstance()
                    .postJH_URL()
                    .addParams("ref", "")
                    .addParams("referer", "")
                    .addParams("uid", CommonUtils.getAgentId(BaseInfo.gContext))
                    .addParams("gid", BaseInfo.gAppId)
                    .addParams("aid", "")
                    .addParams("sid", CommonUtils.getSiteId(BaseInfo.gContext))
                    .addParams("type", "")
                    .addParams("step", "3")
                    .addParams("rand", "")
                    .addParams("cplaceid", "")
                    .addParams("time", "" + time)
                    .addParams("sign", MD5.getMD5String(BaseInfo.gAppId + time + "YOUR_SIGN_SECRET"))
                    .addParams("platform", BaseInfo.gChannelId)
                    .addParams("des_data", desData)
                    .build()
                    .execute(new CallBackAdapter<ReportResult>(ReportResult.class) {
                        @Override
                        protected void onNext(ReportResult result) {
                            if (result.getInfo() != null && result.getInfo().getSuccess() == 1) {
                                Log.e("jh suc");
                                SPUtils.put(activity, "jihuo", true);
                            } else {
                                Log.e("jh already");
                            }
                        }
                    });

            // Sent right after the request is queued, not when the reply arrives, so it does not
            // show whether activation succeeded.
            LogReportUtils.getDefault().onReportRightNow("9");
        } else {
            LogReportUtils.getDefault().onReportRightNow("10");
        }
    }

    /**
     * Passes an InvocationHandler to ClassInvokeUtils.env and reacts only to a call named
     * onComplete. Its first argument, as a string, is parsed into BaseInfo.emulator, then
     * RSA-encrypted and URL-encoded into BaseInfo.gDes and copied into SdkUserInfo. If onComplete
     * has not fired by the time updateEmualator runs, gDes is still empty and that report is
     * skipped.
     */
    private void initInternal(final Context context) {
        try {
            ClassInvokeUtils.env(context, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method != null && "onComplete" .equals(method.getName())) {
                        try {
                            if (args != null) {
                                Log.i("XxBaseInfo.gDes 1");

                                Log.i(args[0].toString());
                                BaseInfo.emulator = JsonUtils.fromJson(args[0].toString(), Emulator.class);
                                BaseInfo.gDes = RSAUtils.encryptWithDefault(args[0].toString());
                                BaseInfo.gDes = URLEncoder.encode(BaseInfo.gDes, "utf-8");
                                SdkUserInfo.provide().setS_info(BaseInfo.gDes);

                                Log.i("XxBaseInfo.gDes is " + BaseInfo.gDes);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // The handler returns null for every proxied call; only onComplete has a side
                    // effect.
                    return null;
                }
            }, getClass().getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Context is cast back to Activity; both callers pass an Activity, and any other
        // Context would throw ClassCastException here.
        switchDomain((Activity)context);
    }

    /**
     * Sends the encrypted environment data once per install. It is skipped while gDes is empty or
     * once the "SIMULATOR" preference holds "SIMULATOR". The sign is MD5 of "fendatro#", the app
     * id and the seconds timestamp: app id 100 at time 42 signs "fendatro#10042". The marker is
     * saved only in onNext, so a failed request is retried on the next setup.
     */
    private void updateEmualator(final Context context) {
        if (TextUtils.isEmpty(BaseInfo.gDes)) {
            return;
        }
        String flag = "" + SPUtils.get(context, "SIMULATOR", "");
        if (!flag.equals("SIMULATOR")) {
            String key = "fendatro" + "#" + BaseInfo.gAppId;
            long time = System.currentTimeMillis() / 1000;
            String sign = MD5.getMD5String(key + time);
            HttpUtils.getInstance().postEMULATOR_URL()
                    .addParams("time", "" + time)
                    .addParams("des_data", BaseInfo.gDes)
                    .addParams("sign", sign)
                    .build()
                    .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                        @Override
                        protected void onNext(BaseData result) {
                            SPUtils.put(context, "SIMULATOR", "SIMULATOR");
                        }
                    });
        }
    }

    /**
     * Asks the server which login route applies. On any reply it closes the loading dialog and
     * starts the announcement request before looking at the result. A platform of "1" goes to the
     * official login, and any other value goes to the third-party plugin. When the reply has no
     * info, only the announcement runs.
     */
    private void getLoginType(final Activity activity) {
         HttpUtils.getInstance()
                                .postLOGIN_URL()
                                .addDo("login")
                                .isShowprogressDia(activity, true, "正在初始化，请稍后")
                                .build()
                                .execute(new CallBackAdapter<LoginType>(LoginType.class) {
                                                     @Override
                                                     protected void onNext(LoginType result) {
                                                         LoadingDialog.cancelDialogForLoading();
                                                         startAnnouncementDia(activity, "");
                                                         if (result.getInfo() != null) {
                                                             BaseInfo.LOG = 0;
                                                             mLoginPlatformFlag = result.getInfo().getPlatform();
                                                             Log.i("mLoginPlatformFlag is " + mLoginPlatformFlag);
                                                             if (mLoginPlatformFlag.equals(OFFICIAL_PLATFORM)) {
                                                                 Log.e("丸子登录platform = 1");
                                                                 fendatroLogin(activity, OFFICIAL_PLATFORM);
                                                             } else {
                                                                 Log.e("第三方登录platform = 0");
                                                                 UserPlugin.getInstance().login();
                                                             }
                                                         }
                                                     }
                                                 });
    }

    /**
     * Refuses until CODE_INIT_SUCCESS has passed through the listener, and drops calls that
     * IsFastClickUtils.isFastClick(300) reports as too close together, so repeated taps start one
     * login-type request.
     */
    public void sdkLogin(Activity activity) {
        if (!isInited) {
            ToastUtils.toastShow(activity, "请等待初始化完成再登录");
            return;
        }
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e("多次点击，返回...................");
            return;
        }
        getLoginType(activity);
    }

    /**
     * With FENDATRO_USE_FAST_LOGIN everything goes to FastLogin. Otherwise OauthCheckUtil.login is
     * tried first, and LoginControl.diapatch is called only when it returns false.
     */
    private void fendatroLogin(Activity activity, String flag) {
        if (CommonUtils.getBooleanFromMateData(activity, "FENDATRO_USE_FAST_LOGIN")) {
            FastLogin.login(activity);
        } else {
            boolean isAlreadyAuth = OauthCheckUtil.getInstance().login(activity);
            if (!isAlreadyAuth) {
                LoginControl.getInstance().diapatch(activity, flag);
            }
        }
    }

    /**
     * Shows ChooseLoginTypeActivity as a fragment tagged "logindialog" in the SDK's current
     * activity; commitAllowingStateLoss lets the commit go through even after the activity has
     * saved its state.
     */
    private void tencentLoginNew() {
        FragmentManager manager = SDK.getInstance().getActivity().getFragmentManager();
        ChooseLoginTypeActivity loginDialog =  new ChooseLoginTypeActivity();

        if(loginDialog.isAdded() || loginDialog.isVisible() || loginDialog.isRemoving()) {
            manager.beginTransaction().show(loginDialog).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().add(loginDialog, "logindialog").commitAllowingStateLoss();
        }
    }

    /**
     * True while an order request is in flight; sdkPay refuses further orders with a toast until
     * one of the three order callbacks clears it.
     */
    private boolean isGetOreder = false;

    /**
     * Extra key/value pairs merged into every order request; setThirdParams replaces the whole map
     * and keeps the reference it was given.
     */
    private Map<String, String> thirdParams = new HashMap<>(); //第三方自定义参数

    /**
     * Starts the query worker, then requests an order id. The user id and name come from
     * SDK.getInstance().getUser(), so a user must already be logged in. On success with
     * FENDATRO_BANSHUBAO, payment is reported as successful at once with no pay dialog; otherwise
     * the order id, notify URL and data options are copied into params and PayDialog.pay opens.
     */
    public void sdkPay(final Activity activity, final PayParams params) {
        if (IsFastClickUtils.isFastClick(400)) {
            Log.e("wazi","多次点击下单，返回...................");
            return;
        }
        startQueryWorker();
        if (!isGetOreder) {
            isGetOreder = true;
             // The price is cast to int before sending, which drops the fraction: a price of 6.99
             // is sent as "6".
             HttpUtils.getInstance()
                            .postPay_URL()
                            .addParams("op", "get_oi")
                            .addParams("oiM", "" + (int) params.getPrice()) // 订单金额
                            .addParams("uri", SDK.getInstance().getUser().getUserID()) // 平台用户id
                            .addParams("urN", SDK.getInstance().getUser().getUsername()) // 平台用户名
                            .addParams("rli", params.getRoleId()) // 角色Id
                            .addParams("rlN", params.getRoleName()) // 角色名
                            .addParams("srvrN", params.getServerName()) // 服务器名
                            .addParams("server_id", params.getServerId()) // 服务器编号
                            .addParams("ext", params.getExtension()) // 备注
                            .addParams("prdti", params.getProductId()) // 产品编号
                            .addParams("prdtN", params.getProductName()) // 产品名称
                            .addParams("prdtD", params.getProductDesc()) // 产品描述
                            .addParams("lyUri", BaseInfo.gChannelId) // 渠道号
                            .addMapParams(thirdParams)
                            .isShowprogressDia(activity, true, "正在获取订单...")
                            .build()
                            .execute(new CallBackAdapter<PayOrderResult>(PayOrderResult.class) {
                                                                @Override
                                                                protected void onNext(PayOrderResult t) {
                                                                    // Cleared first so a new order can be placed
                                                                    // whichever branch follows.
                                                                    isGetOreder = false;
                                                                    if (CommonUtils.getBooleanFromMateData(activity, "FENDATRO_BANSHUBAO")) {
                                                                        // Reset so isOfficalPayCallBack lets the success
                                                                        // result below reach the host.
                                                                        Constants.ISPAYCALLBACK = false;
                                                                        SDK.getInstance().onResult(Code.CODE_PAY_SUCCESS, "支付成功");
                                                                    } else {
                                                                        // The order fields are written into the caller's
                                                                        // params object, so the same PayParams instance
                                                                        // carries them into PayDialog.
                                                                        params.setOrderID(t.getInfo().getOi());
                                                                        params.setPayNotifyUrl(t.getInfo().getNtfUrl());
                                                                        params.setData_options(t.getInfo().getData_options());
                                                                        PayDialog.pay(activity, params, t);
                                                                    }
                                                                }

                                                                @Override
                                                                protected void onErrorJavaBean(PayOrderResult payOrderResult) {
                                                                    // An error reply that still carries an order body
                                                                    // clears the flag, reports a pay cancel to the host,
                                                                    // then opens AuthenManage.openFCM on mActivity with
                                                                    // that reply.
                                                                    isGetOreder = false;
                                                                    Constants.ISPAYCALLBACK = false;
                                                                    SDK.getInstance().onResult(Code.CODE_PAY_CANCEL, "pay cancel");
                                                                    AuthenManage authenManage = new AuthenManage();
                                                                    authenManage.openFCM(mActivity, payOrderResult, payOrderResult.getInfo());
                                                                }

                                                                @Override
                                                                protected void onErrorAfterToast(int ret, String msg, String requestId) {
                                                                    // On this error path the flag is cleared after the
                                                                    // toast, but no pay result is sent to the host.
                                                                    isGetOreder = false;
                                                                }
                                                            });

        } else {
            ToastUtils.toastShow(activity, "订单获取中，请勿重复下单");
        }
    }

    /**
     * Only reports to MediaReportUtils; refund outcomes come back as refund result codes, which
     * mSDKListener passes to refundListener.
     */
    public void reFund(Activity activity){
        MediaReportUtils.getDefault().onReFundReport(activity);
    }

    /**
     * Synchronized on this instance, so two callers of this method cannot both see the worker as
     * not started and start it twice.
     */
    private synchronized void startQueryWorker() {
        QueryWorker worker = getQueryWorker();
        if (!worker.isStarted()) {
            worker.start();
        }
    }

    public void extraChanged(int requestCode, String msg, Bundle data) {
        SDK.getInstance().extraChanged(requestCode, msg, data);
    }

    /**
     * Does nothing for official channels; third-party channels open the plugin's game center with
     * the channel id.
     */
    public void startGameCenter() {
        Log.i("startGameCenter");
        if (!isOffical()) {
            UserPlugin.getInstance().startGameCenter(BaseInfo.gChannelId);
        }
    }

    /**
     * Uses the plugin's exit when the channel is not official and the login route was third-party.
     * isSupportExit already returns false for official channels, so the first part reduces to not
     * official. Otherwise, with FENDATRO_EXITDIALOG an ExitDiglog opens on mActivity; without it,
     * exit success is reported at once. For example, channel "5" with login platform "1" takes the
     * SDK exit path.
     */
    public void sdkExit(final Activity activity) {
        Log.i("exit");
        if (activity == null || activity.isFinishing()) return;
        if ((!isOffical() || isSupportExit()) && mLoginPlatformFlag.equals(THIRD_PLATFORM)) {
            Log.i("isSupportExit");
            UserPlugin.getInstance().exit();
        } else {
            Log.i("onResultExit");
            if (CommonUtils.getBooleanFromMateData(activity, "FENDATRO_EXITDIALOG")) {
                LogReportUtils.getDefault().onReportInterval("630");
                ExitDiglog exitDiglog = new ExitDiglog();
                exitDiglog.show(mActivity.getFragmentManager(), "exitDiglog");
            } else {
                SDK.getInstance().onResult(Code.CODE_EXIT_SUCCESS, "exit success");
            }
        }
    }

    /**
     * Uses the plugin's logout only for a non-official channel with a third-party login; otherwise
     * it posts "unlogin" and, on reply, raises CODE_LOGOUT_SUCCESS, whose listener case clears the
     * session and tells the host before setUserInfoNull runs again here.
     */
    public void sdkLogout(final Activity activity) {
        Log.i("logout");
        if (!isOffical() && mLoginPlatformFlag.equals(THIRD_PLATFORM)) {
            UserPlugin.getInstance().logout();
        } else {
             HttpUtils.getInstance()
                             .postBASE_URL()
                             .addDo("unlogin")
                             .isShowprogressDia(activity, true, "正在注销")
                             .build()
                             .execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {
                                                                 @Override
                                                                 protected void onNext(GetVerificationCodeResult results) {
                                                                     SDK.getInstance().onResult(Code.CODE_LOGOUT_SUCCESS, "logout success");
                                                                     setUserInfoNull();
                                                                 }
                                                             });
        }
    }

    /**
     * Asks the plugin whether it supports "exit"; always false for official channels.
     */
    private boolean isSupportExit() {
        if (!isOffical()) {
            return UserPlugin.getInstance().isSupport("exit");
        }
        return false;
    }

    /**
     * Blanks the fields of the existing SDKUser in place rather than dropping it, so any code
     * holding that object sees the empty values. It then replaces BaseInfo.loginReturn with a
     * fresh LoginReturn, which onAuthResult reads next time.
     */
    private void setUserInfoNull() {
        if (SDK.getInstance().getUser() != null) {
            SDK.getInstance().getUser().setUsername("");
            SDK.getInstance().getUser().setUserID("");
            SDK.getInstance().getUser().setBindPhone(0);
            SDK.getInstance().getUser().setSessionid("");
            SDK.getInstance().getUser().setToken("");
            SDK.getInstance().getUser().setFcm(0);
        }
        BaseInfo.loginReturn = new LoginReturn();
    }

    /**
     * Acts only while Constants.TWPAYDIALOGSHOWING is set, the channel is "1" or "68", and data is
     * not null; requestCode is not checked. The status comes from the "resultCode" extra, or
     * "pay_result" when that is empty. "success" in any case means success; "cancel", an empty
     * value or exactly "NOTPAY" means cancel; "fail" means failure. Any other value, such as
     * "notpay", keeps code 10033 and an empty message, raises no onResult, but still posts the
     * event.
     */
    private void payActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.e("requestCode : " + requestCode);
        Log.e("resultCode : " + resultCode);
        if (!Constants.TWPAYDIALOGSHOWING) return;
        if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68"))
            return;
        if (data == null) {
            Log.i("data == null");
            return;
        }
        String msg = "";
        int code = 10033;
        String respCode = data.getStringExtra("resultCode");
        Log.i("requestCode : " + requestCode);
        Log.i("resultCode : " + resultCode);
        Log.i("respCode : " + respCode);

        if (TextUtils.isEmpty(respCode)) {
            respCode = data.getStringExtra("pay_result");
        }
        if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
            code = Code.CODE_PAY_SUCCESS;
            msg = "支付成功";
            SDK.getInstance().onResult(Code.CODE_PAY_SUCCESS, "pay success");
        } else if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("cancel") || TextUtils.isEmpty(respCode) || respCode.equals("NOTPAY")) {
            code = Code.CODE_PAY_CANCEL;
            SDK.getInstance().onResult(Code.CODE_PAY_CANCEL, "pay cancel");
            msg = "支付取消";
        } else if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("fail")) {
            code = Code.CODE_PAY_FAIL;
            SDK.getInstance().onResult(Code.CODE_PAY_FAIL, "pay fail");
            msg = "支付失败";
        }
        // Every result that gets past the guards is also posted on EventBus, including the
        // unmatched case.
        EventBus.getDefault().post(new PayResultEvent(code, msg));
    }

    /**
     * Channels "1" and "67" count as official; initPlatform turns a channel id of 0 into "1", so
     * such a package is official.
     */
    public boolean isOffical() {
        if (!TextUtils.isEmpty(BaseInfo.gChannelId)){
            if (BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("67"))
                return true;
        }
        return false;
    }

    /**
     * The only listener registered with SDK. Official pay results that repeat while
     * Constants.ISPAYCALLBACK is set are dropped before the switch; everything else is sorted by
     * code and sent to the host callback.
     */
    private SDKListener mSDKListener = new SDKListener() {
        @Override
        public void onResult(int resultCode, String resultInfo) {
            Log.i("code : " + resultCode +",message : " +  resultInfo);
            if (isOfficalPayCallBack(resultCode)) {
                Log.e("pay not callback,return");
                return;
            }
            switch (resultCode) {
                case Code.CODE_INIT_SUCCESS:
                    // Set before the host hears about it, so a login started from inside
                    // onInitResult already passes the sdkLogin check.
                    isInited = true;
                // 初始化成功同样回调onInitResult
                case Code.CODE_INIT_FAIL:
                    mSDKCallBack.onInitResult(resultCode);
                    break;
                case Code.CODE_LOGOUT_SUCCESS:
                    // Logout turns off auto-login, reports the logout, removes the float view,
                    // clears the quick-login session and the OAuth auto-login, blanks the user,
                    // and only then tells the host.
                    if (BaseInfo.gContext != null) {
                        SPUtils.put(BaseInfo.gContext, "isautologin", false);
                    }
                    LogReportUtils.getDefault().onLogoutReport();
                    LogReportUtils.getDefault().onEventReport(8);
                    FloatView.getInstance().onDestroyFloatView();
                    BaseInfo.tempPhpsessid = ""; // 清除快速登录的sessionId
                    OauthCheckUtil.getInstance().clearAutoLogin(BaseInfo.gContext);
                    setUserInfoNull();
                    mSDKCallBack.onLogoutResult(resultCode);
                    break;
                case Code.CODE_PAY_SUCCESS:
                case Code.CODE_PAY_FAIL:
                case Code.CODE_PAY_CANCEL:
                    // Set before forwarding, so for official channels isOfficalPayCallBack drops
                    // later results with codes 10, 33 and 11 until sdkPay clears the flag again.
                    Constants.ISPAYCALLBACK = true;
                    mSDKCallBack.onPayResult(resultCode);
                    break;
                case Code.CODE_EXIT_SUCCESS:
                    // An exception from the host's onExitResult is caught and logged here, so it
                    // does not propagate back to whoever raised the exit result.
                    try {
                        LogReportUtils.getDefault().onExitResult();
                        mSDKCallBack.onExitResult(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("退出异常");
                    }
                    break;
                // Result code 36 is wrapped with the channel id and the result text into an
                // ExtensionBean for onExtension.
                case 36:
                    ExtensionBean extensionbean = new ExtensionBean(BaseInfo.gChannelId, resultInfo);

                    mSDKCallBack.onExtension(extensionbean);
                    break;
                // Only forwards to the host; none of the session cleanup done for
                // CODE_LOGOUT_SUCCESS happens for this code.
                case Code.CODE_LOGOUT_SUCCESS_FOR_SPECIL_CODE:
                    mSDKCallBack.onLogoutResult(resultCode);
                    break;
                case Code.CODE_REFUND_SUCCESS:
                case Code.CODE_REFUND_FAIL:
                case Code.CODE_REDUND_CANCEL:
                    // Refund results are dropped without notice when no refund listener has been
                    // set.
                    if (refundListener != null) {
                        refundListener.onRefund(resultCode, resultInfo);
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onAuthResult(final SDKUser user, boolean isInit) {
            if (isInit) {
                if (isOffical() && OauthCheckUtil.getInstance().isInited()) {
                    FloatView.getInstance().startFloatView(SDK.getInstance().getActivity());
                }
                if (user != null) {
                    Log.e("onAuthResult suc,uid : " + user.getUid() + "\nuname : " + user.getUsername());
                    startAnnouncementDia(mActivity, user.getUsername());
                } else {
                    Log.e("onAuthResult faile ");
                    Log.e("call back to cp");
                    lastStepBeforeCallbackUpLoad();
                    mSDKCallBack.onLoginResult(null);
                    return;
                }

                // 回调到cp 前的最后一个埋点
                Log.e("call back to cp");
                lastStepBeforeCallbackUpLoad();
                // 认证回调开关
                boolean callback_switcher =  CommonUtils.getBooleanFromMateData(SDK.getInstance().application, "FENDATRO_USE_AUTHENTICATION_CALLBACK", false);
                // 从login接口带回的参数
                int callback_to_cp = 1;
                // callback_to_cp starts at 1 and stays 1 when there is no login reply, as with a
                // channel-side auth. With FENDATRO_USE_AUTHENTICATION_CALLBACK on and a reply type
                // of 0, the host receives no onLoginResult here.
                if (BaseInfo.loginReturn != null && BaseInfo.loginReturn.getInfo() != null) {
                    callback_to_cp = BaseInfo.loginReturn.getInfo().getCp_login_callback_type();
                } else {
                    Log.i("auth from lianyun, so BaseInfo.loginReturn is null");
                }
                if (callback_switcher) {
                    if (callback_to_cp == 1) {
                        mSDKCallBack.onLoginResult(user);

                    } else {
                        Log.i("callback switcher is enable, but not allow callback  from login");
                    }
                } else {
                    mSDKCallBack.onLoginResult(user);
                }
            } else {
                Log.e("not call back to cp");
            }
        }
    };

    /**
     * Replaces any earlier listener; it receives the three refund result codes with their text.
     */
    public void setRefundListener(IRefundListener refundListener) {
        this.refundListener = refundListener;
    }

    public SDKCallBack getSDKCallBack() {
        return mSDKCallBack;
    }

    /**
     * The lifecycle methods below must be called from the matching Activity callbacks; most
     * forward to SDK and also report to LogReportUtils.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        SDK.getInstance().onCreate(activity, savedInstanceState);
    }

    /**
     * Every result goes to all four handlers in turn; payActivityResult relies on its own guards,
     * and the permission manager is included only after initPermission has created it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        payActivityResult(requestCode, resultCode, data);
        SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        OauthCheckUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        if (permissionDataManager != null) {
            permissionDataManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart(Activity activity) {
        SDK.getInstance().onStart(activity);
    }

    public void onPause(Activity activity) {
        SDK.getInstance().onPause(activity);
        LogReportUtils.getDefault().onPauseReport(activity);
    }

    public void onResume(Activity activity) {
        SDK.getInstance().onResume(activity);
        LogReportUtils.getDefault().onResumeReport(activity);
    }

    public void onNewIntent(Intent newIntent) {
        SDK.getInstance().onNewIntent(newIntent);
        LogReportUtils.getDefault().onNewIntentReport(newIntent);
    }

    public void onStop(Activity activity) {
        SDK.getInstance().onStop(activity);
        LogReportUtils.getDefault().onStopReport(activity);
    }

    /**
     * Resets the OAID guard so that calling initSDK again after the Activity is recreated runs the
     * setup chain again.
     */
    public void onDestroy(Activity activity) {
        isPerformGetOaid = false;
        SDK.getInstance().onDestroy(activity);
        LogReportUtils.getDefault().onDestroyReport(activity);
        Log.i("fendatro sdk onDestroy");
        CommonUtils.getBooleanFromMateData(activity, "FENDATRO_EXITDIALOG");
    }

    public void onRestart(Activity activity) {
        SDK.getInstance().onRestart(activity);
        LogReportUtils.getDefault().onRestartReport(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        SDK.getInstance().onRequestPermissionsResult(requestCode, permission, grantResults);
        LogReportUtils.getDefault().onRequestPermissionResultReport(requestCode, permission, grantResults);
    }

    /**
     * For official channels the float view popup is resumed after the configuration change.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        SDK.getInstance().onConfigurationChanged(newConfig);
        if (isOffical()) {
            FloatView.getInstance().resumePop();
        }
        LogReportUtils.getDefault().onConfigurationChangedReport(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        SDK.getInstance().onSaveInstanceState(outState);
        LogReportUtils.getDefault().onSaveInstanceStateReport(outState);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        SDK.getInstance().onWindowFocusChanged(hasFocus);

    }

    /**
     * A cancelable dialog: "返回" only reports an event, while "退出" reports, removes the float view
     * and finishes the activity.
     */
    private void showExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);


        builder.setTitle("确认退出游戏？");
        builder.setMessage("点击确认退出或者返回游戏");

        builder.setCancelable(true);


        builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                LogReportUtils.getDefault().onReportInterval("650");
            }
        });
        builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                LogReportUtils.getDefault().onReportInterval("660");
                FloatView.getInstance().onDestroyFloatView();
                activity.finish();
            }
        });

        builder.show();

    }

    /**
     * After DoMain finishes, starts the IP lookups and keeps initialation only on success, though
     * the permission branch uses it whenever it is not null. Permissions are requested only when
     * FENDATRO_REQUEST_PERMISSION (default true) is on, FENDATRO_PERMISSION_REQUEST_WHEN_LOGIN is
     * off, the API level is at least 23 and CheckNeedPermissionStateUtils reports a need. In every
     * other case, such as REQUEST_WHEN_LOGIN set to true, setup goes straight to initConfig with
     * code 0.
     */
    public void switchDomain(final Activity activity) {
        DoMain.getInstance().doMain(activity, new DoMain.IDomainCallback() {
            @Override
            public void onFinish(boolean isSuccess, Initialation initialation) {
                boolean requestPermissionWhenLogin = CommonUtils.getBooleanFromMateData(activity, "FENDATRO_PERMISSION_REQUEST_WHEN_LOGIN");
                boolean canRequestPermission = CommonUtils.getBooleanFromMateData(activity, "FENDATRO_REQUEST_PERMISSION", true);
                getIpv();
                if (isSuccess) {
                    BaseInfo.initialation = initialation;
                }
                // 本地配置，是否需要申请权限
                if (canRequestPermission && !requestPermissionWhenLogin && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && CheckNeedPermissionStateUtils.checkNeedPermissionState(activity)) {
                    // 有初始化接口的配置时按其申请权限，否则按本地配置申请
                    if (initialation != null) {
                        // Uses the permission list from the server configuration, which also lets
                        // initConfig record that the privacy agreement was read.
                        initPermission(activity, initialation);
                    } else {
                        initLocalPermission(activity);
                    }
                } else {
                    initConfig(activity, 0);
                }
            }
        });
    }

    /**
     * Builds the manager from privacy_agreement_config, so initialation.getInfo() must not be
     * null. Success continues to initConfig with the code it reports; a rejection opens the
     * missing-permission dialog, which can ask again or send the user to settings.
     */
    private void initPermission(final Activity activity, Initialation initialation) {
        permissionDataManager = new PermissionDataManager(activity, initialation.getInfo().getPrivacy_agreement_config(),
                new PermissionDataManager.PermissionListern() {
                    @Override
                    public void onPermissionSucc(int code, String msg) {
                        initConfig(activity, code);
                    }

                    @Override
                    public void onPermissionReject(int code, String message) {
                        showPermissionRequestDialog(activity);
                    }
                });
        permissionDataManager.start();
    }

    /**
     * Shorthand that passes 0 as the request code.
     */
    private void initConfig(Activity activity) {
        initConfig(activity, 0);
    }

    /**
     * Every setup path ends here. It reports the environment data and a create event, resets the
     * heartbeat data, runs activation, registers the OAuth and phone-verification callbacks,
     * starts crash reporting with the OAID, opens the database and worker, checks for updates,
     * injects ad parameters, warms up the hardware and user info, and optionally starts adverts.
     * Only then is the init result raised.
     */
    private void initConfig(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == PermissionDataManager.CODE_ALL_GRANTED) {
            Log.i("fendatro", "刚刚申请全部权限通过");
            // 权限全部通过且是官方包时，记录已阅读隐私协议
            if (permissionDataManager.isOfficialPackage()) {
                Log.i("fendatro", "已经阅读隐私协议");
                permissionDataManager.alreadyReadPrivacy();
            }
        }
        // 上报模拟器信息
        updateEmualator(activity);

        // 发送游戏的创建量
        LogReportUtils.getDefault().onCreateReport(activity);
        // Built from BaseInfo.initialation, which is still unset when the domain request failed.
        HeartManage heartManage = new HeartManage();
        heartManage.reSetHeartData(BaseInfo.initialation);

        // 激活游戏
        activateGame(activity);
        fendatroTencentInit(activity);
        fendatroPhoneVerifyInit(activity);
        CrashUtil.getInstance().report();
        // gOAId was stored by the OAID callback before setup continued, so the crash reporter gets
        // the fetched value.
        CrashUtil.getInstance().setOaid(BaseInfo.gOAId);
        initDb(activity);


        // Uses mActivity from initSetting, not the activity argument.
        VersionUpdateManager.getDefault().checkVersion(mActivity, null);
        injectAdParams();
        HardWareUtil.provide();// 提前初始化硬件信息
        SdkUserInfo.provide();// 提前初始化用户信息
        if (CommonUtils.getBooleanFromMateData(activity, "FENDATRO_USE_ADVERT")) {
            AdvertInvokeUtils.init(activity.getApplication());
        }
        if (!isOffical()) {
            Log.i("mLoginPlatformFlag is third");
            // A third-party channel that did not set up first calls initThird here and raises no
            // success itself, so the host's onInitResult depends on what initThird reports; after
            // a third-first setup, success is raised directly.
            if (!initThirdFirst) {
                SDK.getInstance().initThird(activity);
            } else {
                SDK.getInstance().onResult(Code.CODE_INIT_SUCCESS, "init success");
            }
        } else {
            Log.i("mLoginPlatformFlag is fendatro");
            //回调init回调
            SDK.getInstance().onResult(Code.CODE_INIT_SUCCESS,
                    "init success");
        }

    }

    private void invokeOncreate() {
        isOffical();
    }

    /**
     * Calling getWritableDatabase during setup opens or creates the database before any query
     * needs it, and the same query worker used by sdkPay is started if it is not running yet.
     */
    private void initDb(Activity activity) {
        MyDatabaseHelper mDbHelper = MyDatabaseHelper.getInstance(activity);
        mDbHelper.getWritableDatabase();
        if (!getInstance().getQueryWorker().isStarted()) {
            getInstance().getQueryWorker().start();

        }

    }

    /**
     * Shows a single-button dialog that cannot be dismissed and lists the missing permissions. On
     * click, if any permission in Constants.PERMISSIONS is denied but
     * shouldShowRequestPermissionRationale still allows asking, it asks again through
     * initLocalPermission. Otherwise it opens this app's system settings page with request code
     * 20500.
     */
    public void showPermissionRequestDialog(final Activity activity) {
        ShowDefaultDialog.getDefault().setContent(CheckNeedPermissionStateUtils.getNeedPermissionMsg(activity)).setDiaCancelable(false).setLiftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (int i = 0; i < Constants.PERMISSIONS.length; i++) {
                        if (ActivityCompat.checkSelfPermission(activity, Constants.PERMISSIONS[i]) == PackageManager.PERMISSION_DENIED && ActivityCompat.shouldShowRequestPermissionRationale(activity, Constants.PERMISSIONS[i])) {
                            ShowDefaultDialog.getDefault().dismiss();
                            initLocalPermission(activity);
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivityForResult(intent, 20500);
                    ShowDefaultDialog.getDefault().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setTitle("缺少权限").setShowOneBtn(true).show(activity.getFragmentManager(), "onAuthResult");

    }

    /**
     * Requests Constants.PERMISSIONS one at a time; both onGranted and onDenied continue to
     * initConfig, so a refusal never stops setup. Below API 23 permissions are granted at install,
     * so it continues at once.
     */
    private void initLocalPermission(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 开始申请SDK必须申请的权限
            Permissions permissions = new Permissions(activity);
            permissions.ensureEach(new PermissionsObserver() {

                @Override
                public void onNext(Permission permission) {
                }
                @Override
                public void onComplete(String unGrantedNames) {
                }

                @Override
                public void onGranted() {
                    android.util.Log.e("fendatro", "获取所有权限");
                    initConfig(activity);
                }

                @Override
                public void onDenied() {
                    initConfig(activity);
                }

            }, Constants.PERMISSIONS);
        } else {
            initConfig(activity);
        }
    }

    /**
     * Official channels show the agreement and call back through agreementCallback; for other
     * channels the plugin shows its own agreement and this callback is never called.
     */
    public void showAgreement(final Activity activity, final AgreementUtil.IAgreementCallback agreementCallback) {
        if (isOffical()) {
            AgreementUtil.showAgreement(activity, agreementCallback);
        } else {
            Log.i("Connectsdk showAgreement");
            UserPlugin.getInstance().showAgreement(activity);
        }

    }

    /**
     * Does nothing for official channels; other channels hand the request to the plugin.
     */
    public void deleteAccount(Activity activity) {
        if (!isOffical()) {
            Log.i("Connectsdk deleteAccount");
            UserPlugin.getInstance().deleteAccount(activity);
        }
    }

    /**
     * Same rule as deleteAccount: only non-official channels forward the role JSON string to the
     * plugin.
     */
    public void closeAccountWithUserInfo(Activity activity, String gameRoleJSONString){
        if (!isOffical()) {
            Log.i("bilibili closeAccountWithUserInfo");
            UserPlugin.getInstance().closeAccountWithUserInfo(activity, gameRoleJSONString);
        }
    }

    /**
     * Two independent requests whose replies can arrive in either order; each writes only
     * non-empty values, so an empty ipv6 in the IPv4 reply does not erase one found by the IPv6
     * request.
     */
    private void getIpv() {
        getIpvImpl("ipv4");
        getIpvImpl("ipv6");
    }

    /**
     * Any type other than "ipv4" uses the IPv6 common domain. Errors are ignored, which leaves the
     * earlier BaseInfo values in place.
     */
    private void getIpvImpl(final String ipvType) {
        String url;
        if (ipvType.equals("ipv4")) {
            url = BaseService.COMMON_DOMAIN_IPV4+ "/mpsw/getIp.php";
        } else {
            url = BaseService.COMMON_DOMAIN_IPV6 + "/mpsw/getIp.php";
        }

        HttpUtils.getInstance()
                .post()
                .url(url)
                .enableEncrypt(true)
                .build()
                .execute(new Callback<IPV>(IPV.class) {
                    @Override
                    protected void onNext(IPV ipv) {
                        String ipv4 = ipv.getInfo().getIpv4();
                        String ipv6 = ipv.getInfo().getIpv6();
                        Log.i(ipv4);
                        Log.i(ipv6);
                        if (!TextUtils.isEmpty(ipv4)) {
                            BaseInfo.ipv4 = ipv4;
                            SdkUserInfo.provide().setIpv4(ipv4);
                        }
                        if (!TextUtils.isEmpty(ipv6)) {
                            BaseInfo.ipv6 = ipv6;
                            SdkUserInfo.provide().setIpv6(ipv6);
                        }
                    }

                    @Override
                    protected void onError(int ret, String msg, String requestId) {

                    }
                });
    }

    /**
     * Registers global macro values for ad tracking from the application context;
     * __TRANSFER_TYPE__ is "1" when FENDATRO_LOGIN_TRANSFER_PACKAGE is set, otherwise "0".
     */
    private void injectAdParams() {
        // 投放相关的广告重要参数
        AdPamramJecter.getInstance().injectToMarcroGlobalParams("__TRANCE_ID__", BaseService.getTrace_id());
        AdPamramJecter.getInstance().injectToMarcroGlobalParams("__MEDIA_SITE_BRAND__", BaseInfo.media_site_id);
        Context context = SDK.getInstance().getApplication();
        AdPamramJecter.getInstance().injectToMarcroGlobalParams("__PACK_AGENT_ID__", CommonUtils.getPackageAgentId(context));
        AdPamramJecter.getInstance().injectToMarcroGlobalParams("__PACK_SITE_ID__", CommonUtils.getPackageSiteId(context));
        AdPamramJecter.getInstance().injectToMarcroGlobalParams("__TRANSFER_TYPE__", CommonUtils.getBooleanFromMateData(context, "FENDATRO_LOGIN_TRANSFER_PACKAGE") ? "1" : "0");
    }
    /**
     * Reads the app identifiers from manifest meta-data into BaseInfo. The game id is read as an
     * int and stored as a string. A channel id of 0 becomes "1", while 68 stays "68".
     */
    public void initPlatform(Activity activity) {
        BaseInfo.gAppId = "" + CommonUtils.getIntFromMateData(activity, "FENDATRO_GAME_ID");
        BaseInfo.gAppKey = CommonUtils.getStringFromMateData(activity, "FENDATRO_APP_KEY");
        BaseInfo.gWXAppId = CommonUtils.getStringFromMateData(activity, "FENDATRO_WXAPPID");
        BaseInfo.gQQAppId = CommonUtils.getStringFromMateData(activity, "FENDATRO_QQAPPID");
        BaseInfo.gChannelId =  "" + (CommonUtils.getIntFromMateData(activity, "FENDATRO_CHANNELID") == 0 ? 1 : CommonUtils.getIntFromMateData(activity, "FENDATRO_CHANNELID"));
    }

    /**
     * getMdid runs only after the user finishes the agreement, so the OAID fetch and every later
     * setup step wait for that dialog.
     */
    private void showAgreementDialog(Activity activity, Fragment fragment, Bundle savedInstanceState) {
        AgreementUtil.showAgreement(activity, new AgreementUtil.IAgreementCallback() {
            @Override
            public void onFinish() {
                getMdid(activity, fragment, savedInstanceState);
            }
        });
    }

    /**
     * Keeps the caller's map itself, so later changes the caller makes to it show up in the next
     * order request.
     */
    public void setThirdParams(Map<String, String> thirdParams) {
        this.thirdParams = thirdParams;
    }

    public ISwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setSwitchAccountListener(ISwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    /**
     * Each call creates a fresh PrivateFieldManage for the given activity.
     */
    public void openPrivateField(Activity activity) {
        new PrivateFieldManage().invoke(activity);
    }

    /**
     * True only when the channel is official, the code is 10, 33 or 11, and
     * Constants.ISPAYCALLBACK is already set. For example, once an official pay result has been
     * forwarded and the flag set, a second result with code 33 is dropped until sdkPay clears the
     * flag.
     */
    private boolean isOfficalPayCallBack(int code) {
        if(isOffical() && (code == 10 || code == 33 || code == 11)
                && Constants.ISPAYCALLBACK){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the flag that the listener sets on CODE_INIT_SUCCESS; it stays false after an init
     * failure.
     */
    public boolean isSDKInited(){
        return isInited;
    }
}
