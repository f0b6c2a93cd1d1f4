/*
 * Implements every abstract method of LogReportBuild as an empty body or a null return, so a
 * concrete reporter can extend this and override only the callbacks it needs. It stays abstract,
 * so it cannot be instantiated directly, and any callback a subclass leaves alone simply drops its
 * input. It also widens the protected destroy, restart, new-intent and stop hooks of
 * LogReportBuild to public.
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

public abstract class LogReportAdapter extends LogReportBuild {

    @Override
    public void onReportInterval(String event, Object... extension) {

    }

    @Override
    public void onReportRightNow(String event, Object... extension) {

    }

    /**
     * Returns null rather than an empty string, so callers reading the media app id must handle
     * null unless a subclass overrides this.
     */
    @Override
    public String getMedia_app_id() {
        return null;
    }

    /**
     * Same null default as the media app id.
     */
    @Override
    public String getAd_ID() {
        return null;
    }

    @Override
    public void appReward() {

    }

    @Override
    public void initLogReport(Context context) {

    }

    @Override
    public void onCreateReport(Context context) {

    }

    @Override
    public void onDestroyReport(Activity activity) {

    }

    @Override
    public void onPauseReport(Activity activity) {

    }

    @Override
    public void onResumeReport(Activity activity) {

    }

    @Override
    public void onRestartReport(Activity activity) {

    }

    @Override
    public void onNewIntentReport(Intent intent) {

    }

    @Override
    public void onActivityResultReport(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionResultReport(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onStopReport(Activity activity) {

    }

    @Override
    public void onRegisterReport(Activity activity, LoginReturn loginReturn, String... args) {

    }

    @Override
    public void onLoginReport(Activity activity, LoginReturn loginReturn, String... args) {

    }

    @Override
    public void onRegisterErrorReport(int ret, String errormsg, String... args) {

    }

    @Override
    public void onLogoutReport() {

    }

    @Override
    public void onGetOrderReport(PayParams mPayParams) {

    }

    @Override
    public void onPayReport(PayParams twPayParams, String pay_points, boolean is_success) {

    }

    /**
     * Not declared in LogReportBuild, so it is reachable only through a LogReportAdapter-typed
     * reference; its parameter list matches onPayReport.
     */
    public void onPayEmulatedReport(PayParams twPayParams, String pay_points, boolean is_success) {
    }

    @Override
    public void onReFundReport(Activity activity) {

    }

    @Override
    public void onSaveInstanceStateReport(Bundle outState) {

    }

    @Override
    public void onEventReport(Object object) {

    }

    @Override
    public void onAuthentication() {

    }

    @Override
    public void onExitResult() {

    }

    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {

    }

    @Override
    public void onRetainReport(Context context) {

    }

    @Override
    public void onLine() {

    }

    /**
     * Discards the map; a subclass must override this for pushed settings to take effect.
     */
    @Override
    public void setData(Map<String, Object> data) {

    }

    @Override
    public void setDataObeject(Object object) {

    }

    @Override
    public void setDataCallback(IReportObserver data) {

    }

    @Override
    public void retSetUrl() {

    }

    @Override
    public void submitExtendData(Activity activity, UserExtraData data) {

    }
}
