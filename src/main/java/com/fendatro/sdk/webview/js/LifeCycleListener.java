/*
 * Declares one callback per WebView lifecycle stage, from create through destroy.
 */
package com.fendatro.sdk.webview.js;

public interface LifeCycleListener {
    void onWebViewCreate();
    void onWebViewStart();
    void onWebViewResume();
    void onWebViewPause();
    void onWebViewStop();
    void onWebViewDestroy();
}
