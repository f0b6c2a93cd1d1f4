package com.fendatro.cloudgame;

/**
 * Stand-in for the cloud-game plug-in's payment listener (not served).
 */
public interface ICloudPayCallback {
    void onSendPayOrderResult(boolean b, String s);

    void onPaySuccess(String s);

    void onPayFail(String s);

    void onPayCancel(String s);
}
