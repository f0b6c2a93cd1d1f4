/*
 * Internal listener: a status code with a message, or a login result with a flag.
 */
package com.fendatro;

import com.fendatro.sdk.model.SDKUser;

/**
 * SDK 内部的结果监听：onResult 传结果码，onAuthResult 传登录结果（失败时 user 为 null）
 */
public interface SDKListener {

    void onResult(int code, String msg);

    void onAuthResult(SDKUser user, boolean isLogin);
}
