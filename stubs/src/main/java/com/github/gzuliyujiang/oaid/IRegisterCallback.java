package com.github.gzuliyujiang.oaid;

/**
 * Stand-in for the Android_CN_OAID library's register listener (not served).
 */
public interface IRegisterCallback {
    void onComplete(String id, Exception error);
}
