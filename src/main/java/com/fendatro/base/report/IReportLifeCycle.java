/*
 * Declares reporting hooks that mirror Activity lifecycle callbacks: two taking the application
 * Context for setup, the rest taking the Activity or the callback's own argument, so an Activity
 * can forward each event unchanged.
 */
package com.fendatro.base.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity 生命周期上报
 */
public interface IReportLifeCycle {


    public void onCreateReport(Context applicationContext);

    public void initLogReport(Context applicationContext);

    public void onResumeReport(Activity context);

    public void onPauseReport(Activity context);

    public void onRestartReport(Activity context);

    public void onDestroyReport(Activity context);

    public void onStopReport(Activity context) ;

    public void onSaveInstanceStateReport(Bundle outState);

    public void onConfigurationChangedReport(Configuration newConfig);

    public void onNewIntentReport(Intent intent);

    /**
     * Takes the same three arguments as Activity.onRequestPermissionsResult.
     */
    public void onRequestPermissionResultReport(int requestCode, String[] permissions,
                                                int[] grantResults);

}
