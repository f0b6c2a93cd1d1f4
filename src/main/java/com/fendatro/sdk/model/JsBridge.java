/*
 * Holds four values, type, ret, callbak and token, as a plain mutable bean whose setters store
 * arguments without checks and whose getters return them unchanged.
 */
package com.fendatro.sdk.model;

public class JsBridge {

    private String type;
    /**
     * Stays 0 until setRet is called, since int fields default to zero.
     */
    private int ret;
    private String callbak;
    private String token;

    public void setType(String type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setCallbak(String callbak) {
        this.callbak = callbak;
    }

    public String getCallbak() {
        return callbak;
    }

    public int getRet() {
        return ret;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }
}
