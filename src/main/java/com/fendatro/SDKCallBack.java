/*
 * Results the SDK delivers to the game. ChannelTanWan forwards most of them to Unity and only logs
 * extension and authentication.
 */
package com.fendatro;

import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;

/**
 * 游戏（CP）接收 SDK 结果的回调
 */
public interface SDKCallBack {

    void onInitResult(int ret);

    void onLoginResult(SDKUser user);

    void onLogoutResult(int ret);

    void onPayResult(int ret);

    void onExitResult(boolean close);

    void onExtension(ExtensionBean extensionBean);

    void onAuthentication(SDKUser user);
}
