/*
 * Hook run on every parsed response before success or error dispatch.
 */
package com.fendatro.sdk.net.http;

import com.fendatro.sdk.model.BaseData;

/**
 * 每个接口返回后统一执行的动作（SDK.getCallbackActions），例如登录过期时重新登录
 */
public interface CallbackAction {

    void action(BaseData baseData);
}
