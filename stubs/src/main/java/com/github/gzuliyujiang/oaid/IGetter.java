package com.github.gzuliyujiang.oaid;

/**
 * Stand-in for the Android_CN_OAID library's result listener (not served).
 */
public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
