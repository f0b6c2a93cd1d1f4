/*
 * Abstract callback a host implements to receive SDK outcomes: init, logout and pay codes,
 * logged-in or authenticated users, extension data, version strings and whether exit should close.
 */
package com.fendatro;

import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;

public abstract class SDKBaseCallback {
    public abstract void onInitResult(int ret);
    public abstract void onLoginResult(SDKUser user);
    public abstract void onLogoutResult(int ret);
    public abstract void onPayResult(int ret);
    public abstract void onExtension(ExtensionBean extensionBean);
    public abstract void onAuthentication(SDKUser user);
    public abstract void onVersionUpdate(String version);
    public abstract void onExitResult(boolean close);

}
