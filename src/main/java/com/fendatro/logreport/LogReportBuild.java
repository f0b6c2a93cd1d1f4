/*
 * Declares the full callback surface of a log reporter: reporting events on an interval or
 * immediately, activity lifecycle hooks, account register, login and logout, order and payment
 * results, and the setters that push configuration maps, objects and an observer into it. It holds
 * no state and no code; implementations such as LogReportAdapter supply the bodies.
 */
package com.fendatro.logreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fendatro.PayParams;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.model.LoginReturn;

import java.util.Map;

public abstract class LogReportBuild {
    /**
     * The varargs extension lets callers attach any number of extra values, or none, to the event
     * name.
     */
    public abstract void onReportInterval(String event, Object... extension);
    public abstract void onReportRightNow(String event, Object... extension);
    public abstract String getMedia_app_id();
    public abstract String getAd_ID();
    public abstract void appReward();
    public abstract void initLogReport(Context context);
    public abstract void onCreateReport(Context context);
    /**
     * Protected rather than public, so outside this package only subclasses can call it; the same
     * holds for the restart, new-intent and stop hooks.
     */
    protected abstract void onDestroyReport(Activity activity);
    public abstract void onPauseReport(Activity activity);
    public abstract void onResumeReport(Activity activity);
    protected abstract void onRestartReport(Activity activity);
    protected abstract void onNewIntentReport(Intent intent);
    public abstract void onActivityResultReport(int requestCode, int resultCode, Intent data);
    public abstract void onRequestPermissionResultReport(int requestCode,String[] permissions, int[] grantResults);
    protected abstract void onStopReport(Activity activity);
    public abstract void onRegisterReport(Activity activity, LoginReturn loginReturn, String... extension);
    public abstract void onLoginReport(Activity activity, LoginReturn loginReturn, String... extension);
    /**
     * Takes a numeric code and message for a failed registration, plus optional extra strings.
     */
    public abstract void onRegisterErrorReport(int code,String msg, String...extension);
    public abstract void onLogoutReport();
    public abstract void onGetOrderReport(PayParams mPayParams);
    public abstract void onPayReport(PayParams twPayParams, String pay_channels, boolean is_success);
    public abstract void onReFundReport(Activity activity);
    public abstract void onSaveInstanceStateReport(Bundle outState);
    public abstract void onEventReport(Object eventName);
    public abstract void onAuthentication();
    public abstract void onExitResult();
    public abstract void onConfigurationChangedReport(Configuration newConfig);
    public abstract void onRetainReport(Context context);
    public abstract void onLine();
    public abstract void setData(Map<String,Object> data);
    public abstract void setDataObeject(Object object);
    public abstract void setDataCallback(IReportObserver data);
    public abstract void retSetUrl();
    public abstract void submitExtendData(Activity activity, UserExtraData data);
 }
