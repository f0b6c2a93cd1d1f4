/*
 * Holds one saved login entry: account, password, login method, an optional account type and an
 * icon resource ID. Constructors that take a Context look up the WeChat icon by name when loginWay
 * is LOGIN_BY_WECHAT. Otherwise iconId stays 0. The other constructors take the icon ID directly.
 */
package com.fendatro.sdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.fendatro.sdk.utils.RUtils;

public class LoginBox {
    /**
     * 0 when no icon was resolved or given.
     */
    int iconId;
    String account;
    String passWord;
    /**
     * Replaced by "normal" when empty. It is set only by the two constructors that take it; the
     * others leave it null.
     */
    String accountNature;
    String loginWay;

    public LoginBox(Context context, String account, String passWord, String loginWay) {
        this.account = account;
        this.passWord = passWord;
        this.loginWay = loginWay;
        // isEmpty guards against a null loginWay before equals is called.
        if (!TextUtils.isEmpty(loginWay) && loginWay.equals("LOGIN_BY_WECHAT")) {
            this.iconId = RUtils.addRInfo(context, "drawable", "fendatro_login_weixin");
        }
    }

    public LoginBox(String account, String passWord, String loginWay, int iconId) {
        this.account = account;
        this.passWord = passWord;
        this.loginWay = loginWay;
        this.iconId = iconId;
    }

    public LoginBox(Context context, String account, String passWord, String accountNature, String loginWay) {
        this.account = account;
        this.passWord = passWord;
        this.loginWay = loginWay;
        if (TextUtils.isEmpty(accountNature)) {
            this.accountNature = "normal";
        } else {
            this.accountNature = accountNature;
        }
        if (!TextUtils.isEmpty(loginWay) && loginWay.equals("LOGIN_BY_WECHAT")) {
            this.iconId = RUtils.addRInfo(context, "drawable", "fendatro_login_weixin");
        }
    }

    /**
     * The argument order differs from the Context constructor: here loginWay comes before
     * accountNature.
     */
    public LoginBox(String account, String passWord, String loginWay, String accountNature, int iconId) {
        this.account = account;
        this.passWord = passWord;
        this.loginWay = loginWay;
        this.iconId = iconId;
        if (TextUtils.isEmpty(accountNature)) {
            this.accountNature = "normal";
        } else {
            this.accountNature = accountNature;
        }
    }

    public String getAccount() {
        return this.account;
    }

    public int getIconId() {
        return this.iconId;
    }

    public String getLoginWay() {
        return this.loginWay;
    }

    public String getPassWord() {
        return this.passWord;
    }
}
