/*
 * Pairs a channel id with a message string. The constructor takes both, so every instance starts
 * with the two values given, and either setter can replace one later.
 */
package com.fendatro.sdk.model;

/**
 * 扩展  返回数据
 */
public class ExtensionBean {

    private String channelId;
    private String msg;

    public ExtensionBean(String channelId, String msg) {
        this.channelId = channelId;
        this.msg = msg;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getMsg() {
        return msg;
    }
}
