/*
 * One method with no arguments; it carries no details about the new password.
 */
package com.fendatro.sdk.dialog.callback;

/**
 * 密码修改成功的回调
 */
public interface ChangePsdCallBack {

    void changePsdSucceed();
}
