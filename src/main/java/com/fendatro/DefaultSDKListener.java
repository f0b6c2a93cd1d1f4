/*
 * Gives SDKListener empty onResult and onAuthResult bodies, so a subclass overrides only what it
 * needs.
 */
package com.fendatro;

import com.fendatro.sdk.model.SDKUser;

/**
 * Default empty implementation of
 * SDKListener
 */
public class DefaultSDKListener implements SDKListener {

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onAuthResult(SDKUser user, boolean isLogin) {

    }

}
