/*
 * Provides a process-wide facade that forwards business and lifecycle report calls to a
 * LogReportAdapter loaded by reflection. initLogReport must run first: it loads the adapter class
 * by name, stores an instance and initializes it. Until an adapter is stored, every forwarding
 * method returns without effect and the two id getters return empty strings. If the class cannot
 * be loaded, reporting stays off and the failure is only logged.
 */
package com.fendatro.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fendatro.PayParams;
import com.fendatro.UserExtraData;
import com.fendatro.base.report.IReportBunisess;
import com.fendatro.base.report.IReportLifeCycle;
import com.fendatro.logreport.LogReportAdapter;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.LoginReturn;

public class MediaReportUtils implements IReportBunisess, IReportLifeCycle {

    /**
     * Created on the first getDefault call and shared after that.
     */
    private static MediaReportUtils instance;
    /**
     * Null until initLogReport loads an adapter; every forwarding method checks it first.
     */
    LogReportAdapter reportSDK = null;

    public static MediaReportUtils getDefault() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two first callers from each creating one.
        if (instance == null) {
            synchronized (MediaReportUtils.class) {
                if (instance == null) {
                    instance = new MediaReportUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化心跳
     */
    @Override
    public void initLogReport(Context context) {
        String refelectObject = "com.fendatro.logreport.sdk.LogReportSDK";
        // Loading runs only while no adapter is stored, so init calls after a success do nothing,
        // while a call after a failed class lookup tries again.
        if (reportSDK == null) {
            try {
                Class<?> clazz = Class.forName(refelectObject);
                // newInstance needs a public no-argument constructor; a class of the wrong type
                // fails the cast and is caught below like a missing class.
                LogReportAdapter logReportSDK = (LogReportAdapter) clazz.newInstance();
                Log.i("logReportSDK is " + clazz.getName());
                // The adapter is stored before its initLogReport runs, so if that call throws, the
                // adapter stays in place and later init calls do not retry.
                reportSDK = logReportSDK;
                reportSDK.initLogReport(context);
            } catch (Exception e) {
                // Any exception is only logged, and the caller sees no failure.
                Log.i(e.getMessage() + "\n此为数据上报控件,反射失败属于逻辑业务,无需关注");
            }

        }
    }


    /**
     * 退出登录
     */
    @Override
    public void onLogoutReport() {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onLogoutReport();
    }


    /**
     * 账号注册成功
     */
    @Override
    public void onRegisterSuccReport(Activity activity, LoginReturn ret, String... dataExt) {
        if (reportSDK == null) {
            return;
        }
        // Forwards to the adapter's onRegisterReport with the login result and the extra data.
        reportSDK.onRegisterReport(activity, ret, dataExt);
    }

    /**
     * 账号注册失败
     */
    @Override
    public void onRegisterErrorReport(int ret, String errorMsg, String... dataExt) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onRegisterErrorReport(ret, errorMsg, dataExt);
    }

    @Override
    public void onRetainReport(Context activity) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onRetainReport(activity);
    }

    /**
     * 登录上报
     */
    @Override
    public void onLoginReport(Activity activity, LoginReturn msg, String... dataExt) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onLoginReport(activity, msg, dataExt);
    }


    /**
     * These three reports are accepted but do nothing here, even when an adapter is loaded.
     */
    @Override
    public void doPayErrorReport(final String yid, final String dataExt, final String buser_name) {

    }

    @Override
    public void errorReport(String url, String doIs, String errorMsg) {

    }

    @Override
    public void onLoginErrorReport(String code, String msg, String mParameters) {

    }

    /**
     * 支付成功上报
     */
    @Override
    public void onPayReport(PayParams twPayParams, String no_paed_id, boolean is_success) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onPayReport(twPayParams, no_paed_id, is_success);
    }


    @Override
    public void onReFundReport(Activity activity) {
        // Logs before the null check, so the call shows in the log even without an adapter.
        Log.i("logReportSDK is onReFundReport");
        if (reportSDK != null) {
            reportSDK.onReFundReport(activity);
        }
    }

    /**
     * 模拟支付上报
     */
    @Override
    public void onPayReportEmulate(PayParams twPayParams, String no_paed_id, boolean is_success) {
        if (reportSDK == null) {
            return;
        }
        // Emulated payments go to the adapter's separate onPayEmulatedReport, not to onPayReport.
        reportSDK.onPayEmulatedReport(twPayParams, no_paed_id, is_success);
    }


    @Override
    public void onEventReport(Object objects) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onEventReport(objects);
    }

    @Override
    public void onExitResult() {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onExitResult();
    }


    @Override
    public void submitExtendData(Activity activity, UserExtraData extraData) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.submitExtendData(activity, extraData);
    }

    @Override
    public String getAd_id() {
        // Returns an empty string rather than null when no adapter is loaded; getMedia_id below
        // does the same.
        if (reportSDK == null) {
            return "";
        }
        return reportSDK.getAd_ID();
    }

    @Override
    public String getMedia_id() {
        if (reportSDK == null) {
            return "";
        }
        return reportSDK.getMedia_app_id();
    }

    /**
     * 创建订单上报
     *
     * @param mPayParams 支付参数实体类
     */
    @Override
    public void getOrderReport(PayParams mPayParams) {
        if (reportSDK == null) {
            return;
        }
        // The interface name getOrderReport maps onto the adapter's onGetOrderReport.
        reportSDK.onGetOrderReport(mPayParams);
    }

    /**
     * 实名认证上报
     */
    @Override
    public void onAuthentication() {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onAuthentication();
    }

    @Override
    public void appReward() {
        if (reportSDK == null) {
            return;
        }
        reportSDK.appReward();
    }

    /**
     * 心跳上报相关
     */

    @Override
    public void onCreateReport(Context context) {
        // The lifecycle methods from here on forward unchanged to the adapter's methods of the
        // same name, each skipped when no adapter is loaded.
        if (reportSDK == null) {
            return;
        }
        reportSDK.onCreateReport(context);
    }

    @Override
    public void onResumeReport(Activity activity) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onResumeReport(activity);
    }

    @Override
    public void onPauseReport(Activity activity) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onPauseReport(activity);
    }

    @Override
    public void onStopReport(Activity activity) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onStopReport(activity);
    }

    @Override
    public void onDestroyReport(Activity activity) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onDestroyReport(activity);
    }

    @Override
    public void onRestartReport(Activity activity) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onRestartReport(activity);
    }

    @Override
    public void onRequestPermissionResultReport(int requestCode, String[] permissions, int[] grantResults) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onRequestPermissionResultReport(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onConfigurationChangedReport(newConfig);
    }

    @Override
    public void onSaveInstanceStateReport(Bundle outState) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onSaveInstanceStateReport(outState);
    }

    @Override
    public void onNewIntentReport(Intent newIntent) {
        if (reportSDK == null) {
            return;
        }
        reportSDK.onNewIntentReport(newIntent);
    }
}
