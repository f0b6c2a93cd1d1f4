package com.fendatro.tabtab;

import com.fendatro.tabtab.projo.TabTabResp;

/**
 * Stand-in for the TapTap sign-in plug-in's result listener (not served).
 */
public interface TabTabApiCallback {
    void onLoginSuccess(TabTabResp resp);

    void onLoginFail();
}
