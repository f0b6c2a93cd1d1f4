/*
 * Process-wide holder for an Application, an init flag, a ThreadWorker and a ReportAssemble,
 * created lazily by getInstance. Only the init flag has a setter here, and the two private fields
 * are never assigned in this class, so their getters return null.
 */
package com.fendatro.reporter;

import android.app.Application;

import com.fendatro.reporter.async.ThreadWorker;

public class CustomerMsgCenterTaskMaker {
  private static CustomerMsgCenterTaskMaker instance;
  Application application;
  boolean isInitEd;
  private ThreadWorker mWork;
  private ReportAssemble reportAssemble;

  /**
   * synchronized, so concurrent first calls cannot create two instances.
   */
  public static synchronized CustomerMsgCenterTaskMaker getInstance() {
    if (instance == null) {
      instance = new CustomerMsgCenterTaskMaker();
    }
    return instance;
  }

  public void setInitEd(boolean initEd) {
    isInitEd = initEd;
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

}
