/*
 * Contract for a phone-verification backend. PhoneCheckImp creates an implementation by class name
 * and calls initialize, then checkInit, login, clear and autoLogin act on it.
 */
package com.fendatro.sdk.utils.phoneverify;

import android.app.Activity;

public abstract class PhoneApi {

    public abstract void autoLogin();

    public abstract void clear();

    public abstract void getPhoneInfo();

    public abstract void initialize(Activity activity, PhoneCheckUtil.VerifyAPICallback verifyAPICallback);

    public abstract void login(Activity activity);

    public abstract boolean checkInit();

}
