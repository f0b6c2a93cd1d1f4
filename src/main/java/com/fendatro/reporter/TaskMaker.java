/*
 * Process-wide holder for the reporter's runtime state, created lazily by getInstance. check
 * performs the one-time setup called from Reporter.init. It stores the config and the Application,
 * marks the instance initialized, starts a ThreadWorker built from the config, then calls the
 * callback on the caller's thread. DeviceUtil and Reporter read the Application and config through
 * the getters, and DeviceUtil checks isInitEd first.
 */
package com.fendatro.reporter;

import android.app.Application;
import android.content.Context;

import com.fendatro.reporter.async.ThreadWorker;
import com.fendatro.reporter.util.Logger;
import com.fendatro.reporter.util.ReportUtil;

public class TaskMaker {
  static TaskMaker instance;
  Application application;
  boolean isInitEd;
  private ThreadWorker mWork;
  private ReportAssemble reportAssemble;

  public static TaskMaker getInstance() {
    if (instance == null) {
      instance = new TaskMaker();
    }
    return instance;
  }

  public void setInitEd(boolean initEd) {
    isInitEd = initEd;
  }

  public void check(Context context, ReportAssemble reportAssemble, InitCallback initCallback) {
    // A second call is logged and ignored, so the first config and worker stay in use.
    if (isInitEd) {
      Logger.e("init twice!");
      return;
    }
    // Null arguments are logged and leave the instance uninitialized, so a later call with valid
    // arguments can still succeed.
    if (context == null || reportAssemble == null) {
      Logger.e(new RuntimeException("Params are null!"));
      return;
    }
    // Missing permissions are only logged; setup continues either way.
    if (!ReportUtil.isPermissionGroupRequested(context, ReportUtil.INTERNET)) {
      Logger.e("internet permission group is required!");
    } else if (!ReportUtil.isPermissionGroupRequested(context)) {
      Logger.e("PermissionGroup is required!");
    }

    this.reportAssemble = reportAssemble;
    isInitEd = true;
    // Keeps the application context rather than the Context passed in, so an Activity passed here
    // is not held.
    application = (Application) context.getApplicationContext();
    mWork = new ThreadWorker(reportAssemble);
    mWork.start();
    // Called synchronously, after the worker has been started.
    if (initCallback != null) {
      initCallback.onSuccess();
    }
  }

  public Application getApplication() {
    return application;
  }

  public ReportAssemble getReportAssemble() {
    return reportAssemble;
  }

  public ThreadWorker getThreadWork() {
    return mWork;
  }

  public boolean isInitEd() {
    return isInitEd;
  }

  public interface InitCallback {
    void onSuccess();
  }
}
