/*
 * Fans reporting calls out to a list of report adapters that is created only by initLogReport,
 * loading each adapter by class name and giving it an observer. Nearly every report method is a
 * null-guarded loop that forwards its arguments to each adapter in list order, so calls made
 * before initLogReport do nothing. The exceptions are errorReport, doPayErrorReport and
 * onLoginErrorReport, which post straight to the error-log endpoint through HttpUtils. The
 * observer turns heartbeat data into follow-up calls: an "fcm" message leads to setData on all
 * adapters, and a "custom_msg" message goes to CustomMsgBus.
 */
package com.fendatro.logreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.UserExtraData;
import com.fendatro.base.report.IReportBunisess;
import com.fendatro.base.report.IReportHeart;
import com.fendatro.base.report.IReportLifeCycle;
import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.media.MediaReportUtils;
import com.fendatro.sdk.account.custommsg.CustomMsgBus;
import com.fendatro.sdk.authen.AuthenManage;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.HttpBaseResult;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LogReportUtils implements IReportBunisess, IReportHeart,IReportLifeCycle {


    /**
     * Stays null until initLogReport runs and is never reset, so "null" means not yet initialised,
     * while an empty list means initialised with no adapter loaded.
     */
    private ArrayList<LogReportAdapter> reportSDK = null;

    /**
     * Created on the first getDefault call and then shared by every caller.
     */
    private static LogReportUtils defaultInstance;

    /**
     * Sent as the "type" parameter of error-log posts; 1 marks a login failure and 2 a payment
     * failure.
     */
    public static final String LOGINERRORDATACODE = "1";
    public static final String PAYERRORDATACODE = "2";
    public static final String CRASHHANDLERCODE = "3";


    /**
     * Checks again inside the class lock so that two threads racing on the first call do not each
     * build their own instance.
     */
    public static LogReportUtils getDefault() {
        if (defaultInstance == null) {
            synchronized (LogReportUtils.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LogReportUtils();
                }
            }
        }
        return defaultInstance;
    }


    /**
     * Forwards the order parameters to each loaded adapter in list order.
     */
    @Override
    public void getOrderReport(PayParams mPayParams) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onGetOrderReport(mPayParams);
            }
        }
    }

    /**
     * This overload takes Object and implements IReportBunisess; the one below takes
     * java.util.Objects. A call with any other object resolves here, but a null literal picks the
     * Objects overload because it is more specific.
     */
    public void onEventReport(Object object) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onEventReport(object);
            }
        } else {
            Log.e("onEventReport() reportSDK is null");
        }
    }

    /**
     * Reports a failed request to the error-log endpoint; url must be non-null because equals is
     * called on it. A failure of the error-log URL itself is dropped, so that request is not
     * reported back to the same endpoint.
     */
    @Override
    public void errorReport(final String url, final String doIs, final String errorMsg) {

        // 屏蔽自己的错误日志
        if (url.equals(BaseService.getURL_ERRORLOG())) {
            return;
        }

        // uname and uid fall back to "" when there is no current user or the field is empty, so
        // neither parameter is ever sent as null.
        HttpUtils.getInstance()
                .postERRORLOG_URL()
                .addParams("url", url)
                .addParams("content", errorMsg)
                .addParams("control", doIs)
                .addParams("uname", SDK.getInstance().getUser() == null ? "" :
                        TextUtils.isEmpty(SDK.getInstance().getUser().getUsername()) ?
                                "" : SDK.getInstance().getUser().getUsername())
                .addParams("uid", SDK.getInstance().getUser() == null ? "" :
                        TextUtils.isEmpty(SDK.getInstance().getUser().getUserID()) ?
                                "" : SDK.getInstance().getUser().getUserID())
                .build()
                .execute(new Callback<HttpBaseResult>(HttpBaseResult.class) {
                    // The success log echoes the reported errorMsg, not the server reply.
                    @Override
                    protected void onNext(HttpBaseResult result) {
                        Log.e("错误上报成功:"
                                + "\ndo = " + doIs
                                + "\nurl : " + url
                                + "\n返回的json ：" + errorMsg);
                    }

                    @Override
                    protected void onError(int code, String msg, String requestURL) {

                    }
                });
    }


    //实名认证
    @Override
    public void onAuthentication() {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onAuthentication();
            }
        }
    }


    //应用奖励
    @Override
    public void appReward() {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).appReward();
            }
        }
    }

    /**
     * Only the first call does any work; later calls keep the adapter list that was built the
     * first time.
     */
    @Override
    public void initLogReport(final Context context) {
        initLogReportSDK(context);
    }

    /**
     * 初始化 日志上传代码
     * @param context
     */
    private void initLogReportSDK(Context context) {
        // Adapters are loaded by class name, so a build without one of these classes just skips
        // it. onJustOnline finds the heartbeat adapter by its class name.
        String[] refelectarrays = new String[]{
                "com.fendatro.logreport.safe.LogReportSDK", // 安全参数
                "com.fendatro.logreport.heartbeat.LogReportSDK" // 心跳
        };
        // Holds the adapter currently being loaded while the loop runs.
        LogReportAdapter logReportSDK = null;
        // The list is created before any adapter loads, so if both class loads fail it stays empty
        // and later calls never retry them.
        if (reportSDK == null) {
            reportSDK = new ArrayList<LogReportAdapter>();
            for (int i = 0; i < refelectarrays.length; i++) {
                try {
                    // An adapter is added to the list before its own initLogReport runs, so if
                    // that init throws it stays in the list, still gets every forwarded call, but
                    // never gets the observer.
                    Class cls = Class.forName(refelectarrays[i]);
                    logReportSDK = (LogReportAdapter) cls.newInstance();
                    Log.i("logReportSDK is " + cls.getName());
                    reportSDK.add(logReportSDK);
                    //初始化代码
                    logReportSDK.initLogReport(context);
                    //设置代码
                    setLogReportCallback(logReportSDK);
                } catch (Exception e) {
                    // Catches a missing class, a failed no-argument construction or a class that
                    // is not a LogReportAdapter; that one adapter is skipped and the loop moves on
                    // to the next name.
                    Log.i(e.getMessage() + "\n此为反射心跳或数据上报控件,反射失败属于逻辑业务,无需关注");
                }
            }

        }
    }

    /**
     * 设置心跳回调
     * @param logReportSDK
     */
    private void setLogReportCallback(LogReportAdapter logReportSDK) {
        // Each adapter gets its own observer instance, but every one of them reads the shared
        // reportSDK list of this singleton.
        logReportSDK.setDataCallback(new IReportObserver() {
            @Override
            public void onJustOnline() {
                // When any adapter's observer reports just-online, the heartbeat adapter is the
                // one told to go online.
                for (LogReportAdapter mediaLogReportSDK : reportSDK) {
                    if ("com.fendatro.logreport.heartbeat.LogReportSDK".equals(mediaLogReportSDK.getClass().getName())) {
                        mediaLogReportSDK.onLine();
                    }
                }
            }

            @Override
            public void onDataBack(final Activity activity, final HeartCallbackWraper wraper) {
                // Heartbeat data with an empty payload or an empty type is ignored.
                if (TextUtils.isEmpty(wraper.getData()) || TextUtils.isEmpty(wraper.getType())) {
                    return;
                }
                // threadName picks the branch before type does, so data tagged "main" with type
                // "custom_msg" reaches the runnable and is then ignored, because only "fcm" acts
                // there.
                if (wraper.getThreadName() != null && wraper.getThreadName().equals("main")) {
                    Log.i("msg from fcm heartbeat");
                    // Posts to the UI thread of the activity held by SDK, not the activity passed
                    // in; AuthenManage.openFCM is then called with that passed-in activity.
                    SDK.getInstance().getActivity().runOnUiThread(new java.lang.Runnable() {

                        @Override
                        public void run() {

                            if (wraper.getType().equals("fcm")) {

                                AuthenManage authenManage = new AuthenManage();
                                boolean isContinue = authenManage.openFCM(activity, wraper.getData());
                                Map<String, Object> map = new HashMap<>();
                                // Turns the boolean result into the flag use_heart, 1 when openFCM
                                // returns true and 0 otherwise, and pushes it to every adapter
                                // through setData.
                                map.put("use_heart", isContinue ? 1 : 0);
                                LogReportUtils.this.setData(map);
                            }

                        }
                    });

                } else if (wraper.getType().equals("custom_msg")) {
                    // Only reached when threadName is not "main"; the wrapper is handed on to
                    // CustomMsgBus on the calling thread.
                    Log.i("msg from custom heartbeat");
                    CustomMsgBus.build().invoke(wraper);
                }
            }
        });
    }

    @Override
    public void onReportInterval(String customLogData, Object... extension) {
        // The extension varargs are passed on as the same array to each adapter.
        if (reportSDK == null) {
            return;
        }
        for (LogReportAdapter logReportSDK : reportSDK) {
            logReportSDK.onReportInterval(customLogData, extension);
        }
    }

    @Override
    public void onReportRightNow(String customLogData, Object... extension) {
        if (reportSDK == null) {
            return;
        }
        for (LogReportAdapter logReportSDK : reportSDK) {
            logReportSDK.onReportRightNow(customLogData, extension);
        }
    }

    /**
     * Public so the observer above and outside callers can push the same key-value map to every
     * adapter.
     */
    public void setData(Map<String, Object> maps) {
        if (reportSDK == null) {
            return;
        }
        for (LogReportAdapter logReportSDK : reportSDK) {
            logReportSDK.setData(maps);
        }
    }


    @Override
    public void onCreateReport(Context mContext) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onCreateReport(mContext);
            }
        }
    }

    @Override
    public void onLogoutReport() {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onLogoutReport();
            }
        }
    }

    /**
     * Each adapter receives this through its onRegisterReport method; the custom_ad_id varargs
     * array is passed on unchanged.
     */
    @Override
    public void onRegisterSuccReport(Activity mContext, LoginReturn data, String... custom_ad_id) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onRegisterReport(mContext, data, custom_ad_id);
            }
        } else {
            Log.e("reportSDK is null");
        }
    }


    @Override
    public void onRegisterErrorReport(int mRC, final String msg, String... custom_ad_id) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onRegisterErrorReport(mRC, msg, custom_ad_id);
            }
        }
    }

    @Override
    public void onRetainReport(Context mContext) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onRetainReport(mContext);
            }
        }
    }

    @Override
    public void onLoginReport(Activity mContext, LoginReturn data, String... custom_ad_id) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onLoginReport(mContext, data, custom_ad_id);
            }
        }
    }

    @Override
    public void onPayReport(final PayParams data, final String extraData, final boolean is_success) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onPayReport(data, extraData, is_success);
            }
        }
    }

    /**
     * Goes to each adapter's onPayEmulatedReport, kept apart from real payments, which go through
     * onPayReport.
     */
    @Override
    public void onPayReportEmulate(final PayParams data, final String extraData, final boolean is_success) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onPayEmulatedReport(data, extraData, is_success);
            }
        }
    }



    /**
     * This overload takes java.util.Objects; the Object overload's comment explains which one a
     * call resolves to.
     */
    public void onEventReport(Objects object) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onEventReport(object);
            }
        } else {
            Log.e("reportSDK is null");
        }
    }

    @Override
    public void onResumeReport(Activity mContext) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onResumeReport(mContext);
            }
        }
    }

    @Override
    public void onPauseReport(Activity mContext) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onPauseReport(mContext);
            }
        }
    }

    @Override
    public void onNewIntentReport(Intent data) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onNewIntentReport(data);
            }
        }
    }

    @Override
    public void onStopReport(Activity mContext) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onStopReport(mContext);
            }
        }
    }

    @Override
    public void onDestroyReport(Activity mContext) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onDestroyReport(mContext);
            }
        }
    }

    @Override
    public void onRestartReport(Activity mContext) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onRestartReport(mContext);
            }
        }
    }


    @Override
    public void onRequestPermissionResultReport(int requestCode,
                                                String[] permissions,
                                                int[] grantResults) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onRequestPermissionResultReport(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onConfigurationChangedReport(newConfig);
            }
        }
    }

    @Override
    public void onSaveInstanceStateReport(Bundle outState) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onSaveInstanceStateReport(outState);
            }
        }
    }

    /**
     * Builds "url" by joining the URL and its query with "?", so "a/pay" with "x=1" becomes
     * "a/pay?x=1". error_time is the current epoch millisecond count as a string, and no callback
     * is attached to the request.
     */
    @Override
    public void doPayErrorReport(final String msg, final String mURL, final String mParameters) {
        // 支付失败上报
        HttpUtils.getInstance()
                .postERRORLOG_URL()
                .addParams("msg", msg)
                .addParams("url", mURL + "?" + mParameters)
                .addParams("type", PAYERRORDATACODE)
                .addParams("error_time", "" + System.currentTimeMillis()).build().execute();
    }

    /**
     * Same request shape as doPayErrorReport, except that type is LOGINERRORDATACODE instead of
     * PAYERRORDATACODE.
     */
    @Override
    public void onLoginErrorReport(final String msg, final String mURL, final String mParameters) {
        // 登录失败上报
        HttpUtils.getInstance()
                .postERRORLOG_URL()
                .addParams("msg", msg)
                .addParams("url", mURL + "?" + mParameters)
                .addParams("type", LOGINERRORDATACODE)
                .addParams("error_time", "" + System.currentTimeMillis()).build().execute();
    }

    @Override
    public void onReFundReport(Activity mContext) {

    }

    @Override
    public void onExitResult() {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).onExitResult();
            }
        }
    }

    @Override
    public void submitExtendData(Activity activity, UserExtraData mUserExtraData) {
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).submitExtendData(activity, mUserExtraData);
            }
        }
    }

    /**
     * Each adapter's retSetUrl is called in list order.
     */
    public void reSetUrl(){
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                reportSDK.get(index).retSetUrl();
            }
        }
    }

    /**
     * Returns the ad id of the first adapter whose class name ends with the given name. That
     * adapter is loaded by MediaReportUtils, so its ad id is the value when none here matches.
     */
    @Override
    public String getAd_id(){
        // Fallback value used when no adapter in this list matches.
        String ad_id = MediaReportUtils.getDefault().getAd_id();
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                LogReportAdapter logReportAdapter = reportSDK.get(index);
                String canonicalName = logReportAdapter.getClass().getName();
                // break keeps the first match, so a later adapter with a matching name cannot
                // replace it.
                if (canonicalName.endsWith("com.fendatro.logreport.sdk.LogReportSDK")){
                    ad_id = reportSDK.get(index).getAd_ID();
                    break;
                }
            }
        }
        return ad_id;
    }

    /**
     * Each pass overwrites the result, so this returns getAd_ID of the last adapter in the list,
     * or "" when the list is null or empty.
     */
    @Override
    public String getMedia_id(){
        String media_id = "";
        if (reportSDK != null) {
            for (int index = 0; index < reportSDK.size(); index++) {
                media_id = reportSDK.get(index).getAd_ID();
            }
        }
        return media_id;
    }


}
