/*
 * One method with no arguments; no account details are passed with it.
 */
package com.fendatro.sdk.dialog.callback;

/**
 * 账号注销后通知打开它的界面
 */
public interface LogOutListern {

    void logOut();
}
