/*
 * Reports a finished page to a WebViewLoadProcess, skipping empty URLs and about:blank, and sends
 * every resource request through the cache interceptor library.
 */
package com.fendatro.sdk.webview;

import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.webview.callback.WebViewLoadProcess;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class WzWebViewClient extends WebViewClient{

    private WebViewLoadProcess mH5WebviewLoadCallback;


    /**
     * onPageFinished calls the callback without a null check, so a non-null one is required.
     */
    public WzWebViewClient(WebViewLoadProcess webViewLoadProcess){
        this.mH5WebviewLoadCallback = webViewLoadProcess;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("load finish");

        // Only real game pages count: a blank placeholder load does not report completion.
        if (!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().equals("about:blank")) {
            Log.i("url isn't blank");

            mH5WebviewLoadCallback.onLoadFinish();
        }
        // The superclass call runs after the callback, so the listener sees completion before the
        // default handling.
        super.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
    }
}
