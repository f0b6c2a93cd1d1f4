/*
 * Declares the calls XGame forwards to a channel: SDK init, login, payment, account binding, user
 * data and event reporting, plus void calls picked by function name, with or without one string
 * argument.
 */
package com.LanvaVia.Game;

/**
 * XGame 调用的渠道接口
 */
public interface ChannelInterface {

    void customEvent(String eventName, String jo);

    void customEventByAdjust(String eventName, String jo);

    void setUserData(String json);

    void channelSdkInit();

    void payItem(String json);

    void channelLogin();

    void bindAccount(String uid);

    void trackEvent(String eventName, String value);

    void u8ActionTrackEvent(String eventName, String jsonString);

    void callChannelVoidFunction(String functionName);

    void callChannelVoidFunWithArg(String functionName, String arg1);
}
