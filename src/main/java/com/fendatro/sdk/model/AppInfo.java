/*
 * Holder for app-level settings: an Android Context plus five string values for the app id, app
 * key, channel and two further app ids. Each value has its own setter and getter. Nothing is
 * checked or defaulted, so each value is null until its setter runs.
 */
package com.fendatro.sdk.model;

import android.content.Context;

public class AppInfo {
    /**
     * The Context is stored as given, so the object passed in stays referenced for as long as this
     * holder is.
     */
    private Context ctx;// in param
    private String appId;
    private String appKey;
    private String channelId;
    private String wxAppId;
    private String qqAppId;


    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public Context getCtx() {
        return ctx;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    @Override
    public String toString() {
        // ctx is printed through its own toString, while each of the five strings is wrapped in
        // single quotes.
        return "AppInfo{" +
                "ctx=" + ctx +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", channelId='" + channelId + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", qqAppId='" + qqAppId + '\'' +
                '}';
    }

    public String getWxAppId() {
        return wxAppId;
    }

}
