/*
 * Declares the reporting hooks an implementation must provide for login and registration results,
 * real-name steps, payments and orders, extra user data, exit, logout, refunds, errors, custom
 * events and retention. It holds no state and enforces no call order; each method only fixes the
 * arguments a report receives, such as an Activity, a LoginReturn, PayParams with an order number
 * and success flag, or error code and message strings. Several methods also take varargs extraInfo
 * strings.
 */
package com.fendatro.base.report;

import android.app.Activity;
import android.content.Context;

import com.fendatro.PayParams;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.model.LoginReturn;

/**
 * 业务埋点上报集合
 */
public interface IReportBunisess {

    /**
     * 登录上报
     */

    public void onLoginReport(Activity activity, LoginReturn loginReturn, String... extraInfo);

    /**
     * 登录错误上报
     */
    public void onLoginErrorReport(String log_type, String ErrorCode, String Msg);

    /**
     * 注册成功上报
     */
    public void onRegisterSuccReport(Activity activity, LoginReturn code, String... extraInfo);

    /**
     * 注册失败上报
     */
    public void onRegisterErrorReport(int code, String handlerMsg, String... extraInfo);


    /**
     * 实名认证上报
     */
    public void onAuthentication();

    /**
     * 实名完成上报
     */
    public void appReward();

    /**
     * 充值上报
     */
    public void onPayReport(PayParams props, String orderNo, boolean state);
    /**
     * 订单上报
     */
    public void getOrderReport(PayParams props);
    /**
     * 调用模拟支付 charge 上报
     */
    public void onPayReportEmulate(PayParams props, String orderNo, boolean state);

    /**
     * 充值错误上报
     */
    public void doPayErrorReport(String orderNo, String code, String handlerMsg);

    /**
     * 追加用户信息上报
     */
    public void submitExtendData(Activity activity, UserExtraData props);

    /**
     * 应用退出点击后上报
     */
    public void onExitResult();

    /**
     * 全局错误上报
     */
    public void errorReport(String errorCode, String handlerMsg, String log_type);

    /**
     * 退款上报
     */

    public void onReFundReport(Activity context);

    /**
     * 游戏登出
     */
    public void onLogoutReport();

    /**
     * 事件上报
     */
    public void onEventReport(Object obj);

    /**
     * 留存上报
     */
    public void onRetainReport(Context context);

    /**
     * Unlike the report methods, this returns a value whose source is left to the implementation.
     */
    public String getMedia_id();

    /**
     * Also a plain getter, returning the implementation's value without reporting anything.
     */
    public String getAd_id();

}
