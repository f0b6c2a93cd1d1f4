/*
 * Single-method callback that the web client invokes when a page finishes loading.
 */
package com.fendatro.sdk.webview.callback;

/**
 * 网页加载进度回调：页面（about:blank 除外）加载完成时通知
 */
public interface WebViewLoadProcess {

    void onLoadFinish();
}
