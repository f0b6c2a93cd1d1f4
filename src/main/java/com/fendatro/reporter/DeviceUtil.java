/*
 * Static accessors for device, app and hardware facts used in reports. The methods that need a
 * Context take the Application from TaskMaker and throw a RuntimeException until TaskMaker has
 * been initialized through Reporter.init. The rest read android.os.Build or call ReportUtil
 * without that check, and getAppName takes its own Context.
 */
package com.fendatro.reporter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fendatro.reporter.util.ReportUtil;

public class DeviceUtil {
  public static String getDeviceId() {
    if (!TaskMaker.getInstance().isInitEd()) {
      throw new RuntimeException("it's not Initialized");
    }
    return ReportUtil.getDeviceId(TaskMaker.getInstance().getApplication());
  }

  public static String getAndroidId() {
    if (!TaskMaker.getInstance().isInitEd()) {
      throw new RuntimeException("it's not Initialized");
    }
    return ReportUtil.getAndroid(TaskMaker.getInstance().getApplication());
  }

  public static String getNetWordType() {
    if (!TaskMaker.getInstance().isInitEd()) {
      throw new RuntimeException("it's not Initialized");
    }
    // The ReportUtil result is turned into a String by concatenation with an empty string.
    return ReportUtil.getNetWordType(TaskMaker.getInstance().getApplication()) + "";
  }

  public static String getAppName(Context context) {
    PackageManager pm = context.getPackageManager();
    String result = "";
    try {
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      // Uses the label shown by the package manager. If the app's own package is not found, the
      // stack trace is printed and the empty string is returned.
      result = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String getAppVersionName() {
    if (!TaskMaker.getInstance().isInitEd()) {
      throw new RuntimeException("it's not Initialized");
    }
    return ReportUtil.getAppVersionName(TaskMaker.getInstance().getApplication());
  }

  public static String getAppVersionCode() {
    if (!TaskMaker.getInstance().isInitEd()) {
      throw new RuntimeException("it's not Initialized");
    }
    return ReportUtil.getAppVersionCode(TaskMaker.getInstance().getApplication()) + "";
  }

  public static String getRemainMemory() {
    if (!TaskMaker.getInstance().isInitEd()) {
      throw new RuntimeException("it's not Initialized");
    }
    return ReportUtil.getRamAvailableMemory(TaskMaker.getInstance().getApplication());
  }

  public static String getResolution() {
    if (!TaskMaker.getInstance().isInitEd()) {
      throw new RuntimeException("it's not Initialized");
    }
    return ReportUtil.getScreenResolution(TaskMaker.getInstance().getApplication());
  }


  /**
   * This and the hardware and storage getters below need no Context, so they work before
   * initialization.
   */
  public static int getCpuCount() {
    return ReportUtil.getCpuCores();
  }

  public static String getCpuHardWare() {
    return ReportUtil.getCpuHardWare();
  }



  public static  String getCpuMaxFrequency() {
    return ReportUtil.getCpuMaxFrep();
  }

  public static  String getDeviceBrand() {
    return Build.BRAND;
  }


  public static String getDeviceModel() {
    return Build.MODEL;
  }

  public static String getDiskSize() {
    return ReportUtil.getRomTotalMemory();
  }

  public static String getMemoy() {
    return ReportUtil.getRamTotalMemory();
  }

  /**
   * Fixed value; no device lookup is done.
   */
  public static  String getOs() {
    return "android";
  }

  public static String getRemainDiskSize() {
    return ReportUtil.getRomAvailableMemory();
  }

  public static String getSystemVersion() {
    return Build.VERSION.RELEASE;
  }

  /**
   * Joins the Android id and the device id with a hyphen, e.g. "abc" and "123" give "abc-123".
   * Both calls check initialization, so this throws before TaskMaker is initialized.
   */
  public static String getUUID() {
    return getAndroidId() + "-" + getDeviceId();
  }

}
