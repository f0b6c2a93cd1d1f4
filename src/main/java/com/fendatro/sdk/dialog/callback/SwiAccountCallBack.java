/*
 * Two methods with no arguments, one for each outcome of the auto-login prompt.
 */
package com.fendatro.sdk.dialog.callback;

/**
 * 自动登录提示框的回调：倒计时结束登录，或点击切换账号
 */
public interface SwiAccountCallBack {

    void timeOutLogin();

    void swiAccount();
}
