/*
 * Plain serializable holder for the common response fields, with setters and getters and no logic.
 * Until they are set, ret is 0 and msg and sessionid are null, so a fresh object does not read as
 * successful.
 */
package com.fendatro.sdk.model;

import java.io.Serializable;

/**
 * 接口返回的公共部分：ret 为 1 表示成功，msg 为提示信息，sessionid 为服务端会话
 */
public class BaseData implements Serializable {

    private int ret;
    private String msg;
    private String sessionid;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getSessionid() {
        return sessionid;
    }
}
