/*
 * Adapts the Reporter heartbeat library to the LogReportAdapter interface. initLogReport
 * configures and starts Reporter with the heartbeat, app-info and log upload URLs. onCreateReport
 * then registers the common parameters, the OAID and a bus observer that forwards heartbeat data
 * to the IReportObserver given through setDataCallback. onLoginReport starts the online reports
 * and onLogoutReport stops them, with isLogin keeping the two alternating. setData lets server
 * settings retune intervals and switches on the ReportAssemble held by TaskMaker.
 */
package com.fendatro.logreport.heartbeat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fendatro.PayParams;
import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.logreport.IReportObserver;
import com.fendatro.logreport.LogReportAdapter;
import com.fendatro.reporter.ReportAssemble;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.util.Logger;
import com.fendatro.reporter.util.UrlConfig;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.net.status.BaseInfo;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 心跳上报SDK
 */
public class LogReportSDK extends LogReportAdapter {
    /**
     * Receives forwarded heartbeat data; it must be set through setDataCallback before the bus
     * observer fires, because the observer uses it without a null check.
     */
    IReportObserver iReportObserver;
    /**
     * Set by the first onCreateReport call so the parameters and observer are registered only
     * once.
     */
    boolean isOnCreate;
    /**
     * True between a login report and the matching logout report.
     */
    private boolean isLogin;

    @Override
    public void initLogReport(Context context) {
        // The cast requires the context passed in to be an Application instance.
        Logger.init((Application) context);
        Logger.i("Reporter init begin");
        // Debug logging is on and the memory cache is skipped; these four URLs must stay identical
        // to the ones rebuilt in retSetUrl.
        ReportAssemble reportAssemble = new ReportAssemble.Builder()
                .setDebug(true)
                .skipMemoryCache(true)
                .setUrlConfig(UrlConfig.createUriConfig(
                        "",//传空字符串
                        BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/heart",//心跳地址
                        BaseService.COMMON_DOMAIN_FACE + "/api/index.php?c=Custom&a=getCustomData",//appinfo上传地址
                        BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/up_log/info")).build();//sdk日志上传地址
        Reporter.init(context, reportAssemble, new TaskMaker.InitCallback() {
            @Override
            public void onSuccess() {
                Logger.i("Reporter init success");
            }
        });
        Logger.i("Reporter init end");

    }

    @Override
    public void onCreateReport(final Context context) {


        // Without this guard a second call would add another bus observer, and each heartbeat
        // result would be forwarded twice.
        if (isOnCreate) return;
        isOnCreate = true;
        Reporter.setGameParam(new GameParam());
        Reporter.setOaid(BaseInfo.gOAId);
        Reporter.addBusObserver(new com.fendatro.reporter.observer.IReportObserver() {
            @Override
            public void onDataArrived(HeartCallbackWraper result) {
                Log.i("onDataArrived result is " + result.getData());

                // A fresh wrapper copies the data, thread name and type, so the receiver gets its
                // own object rather than the bus's instance.
                HeartCallbackWraper heartCallbackWraper = new HeartCallbackWraper();
                heartCallbackWraper.setData(result.getData());

                heartCallbackWraper.setThreadName(result.getThreadName());
                heartCallbackWraper.setType(result.getType());

                // The cast assumes the context given to onCreateReport is an Activity.
                iReportObserver.onDataBack((Activity) context, heartCallbackWraper);
            }

            @Override
            public void onJustOnline() {
                iReportObserver.onJustOnline();
            }
        });
    }

    @Override
    public void setDataCallback(IReportObserver observer) {
        this.iReportObserver = observer;
    }

    @Override
    public void onLoginReport(Activity activity, LoginReturn loginReturn, String... dataExt) {
        Logger.i("onLoginReport");
        // A repeated login without a logout in between is logged and ignored, so the online
        // reports start only once per session.
        if (isLogin) {
            Logger.i(new Exception("has already invoke onLoginReport,can't do it again").toString());
            return;
        }
        isLogin = true;
        // The real-name status is set only when that info block is present; concatenating it with
        // an empty string turns it into text.
        if (loginReturn.getInfo().getYs_wz_0001() != null)
            Reporter.setFcm("" + loginReturn.getInfo().getYs_wz_0001().getLogin()); //实名认证状态
        Reporter.setUserUniqueId(loginReturn.getInfo().getUid(), loginReturn.getInfo().getUname());
        // The user identity is set before the three online calls below are started.
        Reporter.justOnLine();
        Reporter.onLine();
        Reporter.customMsgOnline();
        // TextUtils.isEmpty guards against a null flag before equals is called; app info is
        // uploaded only when the flag is exactly "1".
        if (!TextUtils.isEmpty(BaseInfo.use_check_info) && BaseInfo.use_check_info.equals("1")) {
            Reporter.onAppInfo();
        }


    }


    public void onRegisterReport(Activity context, String... dataExt) {

    }

    @Override
    public void onLogoutReport() {
        // A logout without a matching login is logged and ignored, so offLine runs at most once
        // after each login.
        if (!isLogin) {
            Logger.i(new Exception("has already invoke onLogoutReport,can't do it again").toString());
            return;
        }
        isLogin = false;
        Reporter.offLine();//用户主动下线调用
        Reporter.offCustomMsgLine();//用户主动下线客服调用
    }

    @Override
    public void onResumeReport(Activity context) {

    }

    @Override
    public void onPayReport(PayParams twPayParams, String payChannel, boolean is_success) {

    }

    @Override
    public void onGetOrderReport(PayParams mPayParams) {

    }

    @Override
    public void onRegisterErrorReport(int ret, String errorMsg, String... dataExt) {

    }

    @Override
    public void setDataObeject(Object obeject) {

    }

    @Override
    public void setData(Map<String, Object> hashMap) {

        // Each key is optional; a missing key leaves the matching ReportAssemble setting as it
        // was.
        if (null == hashMap) return;

        if (hashMap.get("heart_time") != null) {
            // The value must be a boxed Integer here, and a Long for the two time keys below, or
            // the cast throws ClassCastException. For example, a heart_time of 30 becomes 30000
            // ms, and zero is ignored.
            int heart_time = (int) hashMap.get("heart_time");
            Log.i("heart_time is " + heart_time);
            if (heart_time != 0) {
                TaskMaker.getInstance().getReportAssemble().setSessionTime(TimeUnit.SECONDS.toMillis(heart_time));
            }
        }
        if (hashMap.get("use_heart") != null) {
            int use_heart = (int) hashMap.get("use_heart");
            Log.i("use_heart is " + use_heart);
            // Only 1 and 0 change the switch; any other number leaves it unchanged.
            if (use_heart == 1) {
                TaskMaker.getInstance().getReportAssemble().setUseheart(true);
            } else if (use_heart == 0) {
                TaskMaker.getInstance().getReportAssemble().setUseheart(false);
            }
        }
        if (hashMap.get("heart_message_status") != null) {
            int heart_message_status = (int) hashMap.get("heart_message_status");
            Log.i("heart_message_status is " + heart_message_status);
            // Unlike use_heart, any value other than 1 turns the message switch off.
            if (heart_message_status == 1) {
                TaskMaker.getInstance().getReportAssemble().setUseMsg(true);
            } else {
                TaskMaker.getInstance().getReportAssemble().setUseMsg(false);

            }
        }
        if (hashMap.get("heart_custom_status") != null) {
            int heart_custom_status = (int) hashMap.get("heart_custom_status");
            Log.i("heart_custom_status is " + heart_custom_status);
            if (heart_custom_status == 1) {
                TaskMaker.getInstance().getReportAssemble().setUseCustom(true);
            } else {
                TaskMaker.getInstance().getReportAssemble().setUseCustom(false);
            }
        }
        if (hashMap.get("customMsg_heart_time") != null) {
            // Seconds are converted to milliseconds, so 60 becomes 60000; zero is skipped, but a
            // negative value is passed on.
            long customMsg_heart_time = (long) hashMap.get("customMsg_heart_time");
            Log.i("customMsg_heart_time is " + customMsg_heart_time);
            if (customMsg_heart_time != 0) {
                TaskMaker.getInstance().getReportAssemble().setCustomerAndMsgCenterTime(TimeUnit.SECONDS.toMillis(customMsg_heart_time));
            }
        }
        if (hashMap.get("appsInfo_time") != null) {
            long appsInfo_time = (long) hashMap.get("appsInfo_time");
            Log.i("appsInfo_time is " + appsInfo_time);
            // This value is passed on as given, with no unit conversion, and only when it is
            // positive.
            if (appsInfo_time > 0) {
                TaskMaker.getInstance().getReportAssemble().setAppsInfoInternalTime(appsInfo_time);
            }
        }

    }

    @Override
    public void retSetUrl() {
        // Rebuilds the same four URLs as initLogReport from the current BaseService domain values.
        Reporter.reSetUrl(UrlConfig.createUriConfig(
                "",//传空字符串
                BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/heart",//心跳地址
                BaseService.COMMON_DOMAIN_FACE + "/api/index.php?c=Custom&a=getCustomData",//appinfo上传地址
                BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/up_log/info"));
    }

    @Override
    public void onReportInterval(String str, Object... data) {
        // Both report methods pass the tag and payload straight to Reporter; they differ only in
        // which Reporter method they call.
        Reporter.reportInterval(str, data);
    }

    @Override
    public void onReportRightNow(String str, Object... data) {
        Reporter.reportRightNow(str, data);
    }
}
