/*
 * Builds the WebViewClient for the embedded game page.
 */
package com.fendatro.sdk.webview;

import android.webkit.WebViewClient;

import com.fendatro.sdk.webview.callback.WebViewLoadProcess;

/**
 * 游戏内嵌web的WebViewClient：加载完成时回调，资源请求交给缓存拦截
 */
public class H5WebviewManager {

    public static WebViewClient getWebViewClient(H5Webview h5Webview, WebViewLoadProcess webViewLoadProcess) {
        // Each call returns a new WzWebViewClient that holds the load callback.
        return new WzWebViewClient(webViewLoadProcess);
    }
}
