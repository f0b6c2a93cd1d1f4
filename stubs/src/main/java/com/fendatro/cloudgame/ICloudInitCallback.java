package com.fendatro.cloudgame;

/**
 * Stand-in for the cloud-game plug-in's init listener (not served).
 */
public interface ICloudInitCallback {
    void onFinish(boolean b);

    void onLocalSense();

    void onPluginInitFail();

    void onEvnDisable();
}
