/*
 * Static entry point for the reporter. init hands the config to TaskMaker, and the online,
 * offline, app-info, heartbeat and event methods forward to TaskUser, several of them with the
 * shared game parameters. gameParam holds the parameter map that the setters here fill;
 * setUserUniqueId, setFcm and setOaid do nothing until setGameParam has stored a holder. reSetUrl
 * and justOnLine read the config from TaskMaker, so init must run before them.
 */
package com.fendatro.reporter;

import android.content.Context;

import com.fendatro.reporter.observer.IReportObserver;
import com.fendatro.reporter.util.BusObserver;
import com.fendatro.reporter.util.UrlConfig;

import org.json.JSONObject;

public class Reporter {
  private static DeviceUtil deviceParam;
  /**
   * volatile, so a holder set on one thread is seen by report calls made on others.
   */
  private static volatile IGameParam gameParam;
  private static BusObserver busObserver = new BusObserver();
  private static YiDunParam yiDunParam;


  public static void setGameParam( IGameParam gameParam) {
    // The first non-null holder is kept. Later calls do not replace it; they merge their map
    // entries into it with putAll, so existing keys are overwritten and other keys survive. A null
    // argument changes nothing.
    if (Reporter.gameParam == null && gameParam != null) {
      Reporter.gameParam = gameParam;
    } else if (Reporter.gameParam != null && Reporter.gameParam.getGameParams() != null && gameParam != null && gameParam.getGameParams() != null) {
      Reporter.gameParam.getGameParams().putAll(gameParam.getGameParams());
    }
  }

  /**
   * @param context           context
   * @param reportAssemble    配置类
   * @param initCallback ready
   */
  public static void init(Context context, ReportAssemble reportAssemble,
                          TaskMaker.InitCallback initCallback) {
    TaskMaker.getInstance()
        .check(context, reportAssemble, initCallback);
  }

  /**
   * 重置url
   */
  public static void reSetUrl(UrlConfig urlConfig) {
    // Requires init first, because until then getReportAssemble returns null.
    TaskMaker.getInstance().getReportAssemble().reSetUrlConfig(urlConfig);
  }



  /**
   * 仅心跳上报模式下的上线
   */
  public static void justOnLine() {
    // Takes effect only when the config is in heartbeat-only mode; otherwise the call is dropped.
    if (TaskMaker.getInstance().getReportAssemble().isJustUseHeart()) {
      TaskUser.getInstance().justOnLine();
    }
  }


  /**
   * 登录
   */
  public static void onLine() {
    // Passes the current gameParam, which is still null if setGameParam was never called with a
    // value.
    TaskUser.getInstance().onLine(gameParam);
  }

  /**
   * 掉线
   */
  public static void offLine() {
    TaskUser.getInstance().offLine();
  }

  /**
   * 客服掉线
   */
  public static void offCustomMsgLine() {
    TaskUser.getInstance().offCustomMsgLine();
  }

  /**
   * 上报app信息
   */
  public static void onAppInfo() {
    TaskUser.getInstance().onAppInfo();
  }


  /**
   * 主动停止或者开启心跳
   */
  public static void enableHeartBeat(boolean enable) {
    TaskUser.getInstance().enable(enable);
  }


  /**
   * 客服/消息中心上报
   */
  public static void customMsgOnline() {
    TaskUser.getInstance().CustomeMsg(gameParam);
  }

  /**
   * 设置唯一的userId
   */
  public static void setUserUniqueId(String uniqueId,String userName) {
    if (gameParam != null && gameParam.getGameParams() != null) {
      // Written into the shared map, so later reports sent with gameParam carry these values.
      gameParam.getGameParams().put("user_id", uniqueId);
      gameParam.getGameParams().put("user_name", userName);
    }
  }

  /**
   * 设置防沉迷
   */
  public static void setFcm(String afterLoginFcm) {
    if (gameParam != null && gameParam.getGameParams() != null) {
      gameParam.getGameParams().put("fcm", afterLoginFcm);
    }
  }

  /**
   * 设置oaid
   */
  public static void setOaid(String oaid) {
    if (gameParam != null && gameParam.getGameParams() != null) {
      gameParam.getGameParams().put("oaid", oaid);
    }
  }


  /**
   * 绑定观察者
   */
  public static void addBusObserver(IReportObserver observer) {
    // The observer holder is static and created when the class loads, so observers can be added
    // before init.
    busObserver.add(observer);
  }


  /**
   * 上报自定义事件，extension 的第一个参数为 JSONObject
   */
  public static void reportInterval(String action, Object... extension) {
    // Only the first extra argument is used, and it must be a JSONObject; any other type makes the
    // cast throw ClassCastException. With no arguments, null is sent.
    TaskUser.getInstance()
        .reportInterval(gameParam, action, extension == null || extension.length == 0 ? null
            : (JSONObject) extension[0]);
  }

  /**
   * 立即上报自定义事件，extension 的第一个参数为 JSONObject
   */
  public static void reportRightNow(String action, Object... extension) {
    // Same argument handling as reportInterval, but forwards to TaskUser.reportRightNow.
    TaskUser.getInstance()
        .reportRightNow(gameParam, action, extension == null || extension.length == 0 ? null
            : (JSONObject) extension[0]);
  }

  public static BusObserver getBusObserver() {
    return busObserver;
  }

  public static IGameParam getGameParam() {
    return gameParam;
  }

  /**
   * 易盾参数，由 YiDunManage 设置和填写
   */
  public static YiDunParam getYiDunParam() {
    return yiDunParam;
  }

  public static void setYiDunParam(YiDunParam yiDunParam) {
    Reporter.yiDunParam = yiDunParam;
  }
}
