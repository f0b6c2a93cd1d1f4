/*
 * Carries u, p, loginWay, is_yyb and iconId in one Serializable object, built through one of four
 * constructors and adjusted by setters.
 */
package com.fendatro.sdk.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or removing
 * fields stops older serialized copies from reading back.
 */
public class LoginInfo implements Serializable {
    private String   u;
    private String   p;
    private String   loginWay;
    private int is_yyb;
    /**
     * Has no access modifier, so classes in this package can read or write it without going
     * through the accessors.
     */
    int iconId;

    public LoginInfo() {
    }

    /**
     * No constructor sets is_yyb; it stays 0 until setIs_yyb is called.
     */
    public LoginInfo(String  u, String p) {
        this.u = u;
        this.p = p;
    }

    public LoginInfo(String  u, String p, String loginWay) {
        this.u = u;
        this.p = p;
        this.loginWay = loginWay;
    }

    public LoginInfo(String  u, String p, String loginWay, int iconId) {
        this.u = u;
        this.p = p;
        this.loginWay = loginWay;
        this.iconId = iconId;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setIs_yyb(int is_yyb) {
        this.is_yyb = is_yyb;
    }

    public int getIconId() {
        return iconId;
    }

    public int getIs_yyb() {
        return is_yyb;
    }

    public String getLoginWay() {
        return loginWay;
    }

    public String getP() {
        return p;
    }

    public String getU() {
        return u;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
    }
}
