/*
 * A full-screen activity that loads the URL passed under WEIXINLITTLEGAMEURL into a transparent
 * WebView with JavaScript and DOM storage enabled. When the page navigates to a "weixin:" URL,
 * that URL is handed to the system as a VIEW intent and the activity finishes. The back key steps
 * back through the WebView history while there is any.
 */
package com.fendatro.advert.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatro.advert.common.util.resource.ResourceUtil;

public class WeiXinLittleGameActivity extends Activity {

    public static final String WEIXINLITTLEGAMEURL = "WEIXINLITTLEGAMEURL";

    private WebView mWeb_Recharge;
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.addRInfo(WeiXinLittleGameActivity.this,"layout","activity_weixinlittlegame"));
        mPath = getIntent().getStringExtra(WEIXINLITTLEGAMEURL);
        mWeb_Recharge = (WebView)this.findViewById( ResourceUtil.addRInfo(WeiXinLittleGameActivity.this,"id","fendatro_web_recharge"));
        mWeb_Recharge.setBackgroundColor(0);//默认一个透明的背景，直接在这里设置成透明的背景
        mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
        mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWeb_Recharge.getSettings().setDomStorageEnabled(true);
        mWeb_Recharge.loadUrl(mPath);
        mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
        mWeb_Recharge.setOnKeyListener(new View.OnKeyListener() {
             @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按下返回键，且WebView能够返回
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWeb_Recharge.canGoBack()) {
                    mWeb_Recharge.goBack();
                    return true;
                }
                // Returning false once there is no history lets the activity handle back as usual.
                return false;
            }
        });
    }

    private class SampleWebViewClient extends WebViewClient {

        /**
         * Returning true stops the WebView from loading the URL, so every navigation other than
         * "weixin:" stays on the current page. A "weixin:" URL starts the intent and finishes the
         * activity before false is returned.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("weixin:")) {
                WeiXinLittleGameActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                WeiXinLittleGameActivity.this.finish();
                return false;
            } else {
                return true;
            }
        }
    }
}
