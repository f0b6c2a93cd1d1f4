/*
 * Hosts a page in a WebView configured in onCreate. Order matters there: the window feature comes
 * before the content view, and the settings, client and h5And bridge are in place before the first
 * load. onDestroy destroys the WebView and clears the field, which the null checks in back press
 * and openUrl rely on.
 */
package com.fendatro.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.webview.js.WebJs;

/**
 * 通用网页界面：打开 Intent 的 "url"（协议、隐私、客服、消息、活动页）。
 * 带 "action" 时打开即上报该打点（如在线客服 "620"）。
 * 页面可通过 h5And.closeWebWindow() 关闭本界面，h5And.openUrl(url) 在本界面打开新地址。
 */
public class CommonWebActivity extends Activity implements View.OnClickListener, WebJs.IWebjsCallback {

    private WebView fendatro_wv_content;
    private ImageView fendatro_iv_close_dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(RUtils.addRInfo(this, "layout", "fendatro_activity_common_web"));
        fendatro_iv_close_dia = (ImageView) findViewById(RUtils.addRInfo(this, "id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_wv_content = (WebView) findViewById(RUtils.addRInfo(this, "id", "fendatro_wv_content"));
        WebSettings settings = fendatro_wv_content.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Together with the next setting, the page uses its viewport width and starts zoomed out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets an https page load http sub-resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        fendatro_wv_content.setWebViewClient(new CommonWebViewClient());
        // Added before loadUrl so the first page can already call the bridge.
        fendatro_wv_content.addJavascriptInterface(new WebJs(this, this), "h5And");

        String url = getIntent().getStringExtra("url");
        Log.i("CommonWebActivity url : " + url);
        // With no url the WebView stays blank, but the action below is still reported.
        if (!TextUtils.isEmpty(url)) {
            fendatro_wv_content.loadUrl(url);
        }
        String action = getIntent().getStringExtra("action");
        if (!TextUtils.isEmpty(action)) {
            // Runs on every onCreate, so an activity that is recreated reports the action again.
            LogReportUtils.getDefault().onReportInterval(action);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_iv_close_dia) {
            finish();
        }
    }

    /**
     * 返回键先在页面内后退
     */
    @Override
    public void onBackPressed() {
        if (fendatro_wv_content != null && fendatro_wv_content.canGoBack()) {
            fendatro_wv_content.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void openUrl(final String openurl) {
        if (TextUtils.isEmpty(openurl)) {
            return;
        }
        // Bridge calls arrive on a WebView background thread, and WebView methods must run on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may be destroyed before this runs, and the field is null then.
                if (fendatro_wv_content != null) {
                    fendatro_wv_content.loadUrl(openurl);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fendatro_wv_content != null) {
            fendatro_wv_content.destroy();
            fendatro_wv_content = null;
        }
    }

    /**
     * http(s) 在本页打开；其他协议（weixin:、alipays:、mqqwpa:、tel: 等）交给系统。WebViewDialog 也用它
     */
    public static class CommonWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("shouldOverrideUrlLoading url : " + url);
            // Returning false lets the WebView load the page itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            try {
                // If no app handles the scheme, or the URI cannot be started, a toast is shown;
                // true is returned either way, so the WebView never tries to load the scheme.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.toastShow(view.getContext(), "未安装对应的应用");
            }
            return true;
        }
    }
}
