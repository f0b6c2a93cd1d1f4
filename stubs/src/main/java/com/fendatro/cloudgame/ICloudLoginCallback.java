package com.fendatro.cloudgame;

/**
 * Stand-in for the cloud-game plug-in's login listener (not served).
 */
public interface ICloudLoginCallback {
    void onLoginSuccess(String s);

    void onLoginFail();
}
