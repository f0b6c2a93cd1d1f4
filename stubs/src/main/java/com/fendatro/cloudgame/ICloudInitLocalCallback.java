package com.fendatro.cloudgame;

/**
 * Stand-in for the cloud-game plug-in's local-scene init listener (not served).
 */
public interface ICloudInitLocalCallback {
    void onFinish(boolean b);
}
