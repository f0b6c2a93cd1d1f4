/*
 * onCreate either loads raw html or sends the first address through overrideUrl, the same check
 * the web client applies to every later navigation. overrideUrl decides alone: a return address
 * ends the activity with success, http(s) stays in the page, and anything else goes to the system.
 * Each exit path sets a result before finishing.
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

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.RUtils;

/**
 * H5支付界面，由支付弹窗以请求码123启动，返回后支付弹窗去查询订单。
 * Extras："pay_url" 支付地址（now 为 "1" 时是支付页的 html 内容），"sU" 支付完成后页面跳转的地址。
 * 页面跳到 sU 时以 RESULT_OK 结束；关闭或返回以 RESULT_CANCELED 结束。
 * 支付页拉起的 weixin:、alipays: 等协议交给系统打开对应的支付应用。
 */
public class WebReActivity extends Activity implements View.OnClickListener {

    private WebView fendatro_web_recharge;
    private ImageView fendatro_iv_close_dia;
    /**
     * Return address prefix; if it is null or empty, success is never detected and the page can
     * only be left as canceled.
     */
    private String sU;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(RUtils.addRInfo(this, "layout", "fendatro_activity_web_pay"));
        fendatro_iv_close_dia = (ImageView) findViewById(RUtils.addRInfo(this, "id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_web_recharge = (WebView) findViewById(RUtils.addRInfo(this, "id", "fendatro_web_recharge"));
        WebSettings settings = fendatro_web_recharge.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        fendatro_web_recharge.setWebViewClient(new PayWebViewClient());

        String payUrl = getIntent().getStringExtra("pay_url");
        String now = getIntent().getStringExtra("now");
        sU = getIntent().getStringExtra("sU");
        Log.i("WebReActivity pay_url : " + payUrl + " now : " + now + " sU : " + sU);
        // With no payment address nothing can load, so the caller gets RESULT_CANCELED at once.
        if (TextUtils.isEmpty(payUrl)) {
            ToastUtils.toastShow(this, "支付地址为空，请重试");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // In html mode the extra is page content, not an address, so it skips overrideUrl;
        // relative links in it have no base to resolve against.
        if ("1".equals(now)) {
            fendatro_web_recharge.loadDataWithBaseURL(null, payUrl, "text/html", "utf-8", null);
        } else if (!overrideUrl(payUrl)) {
            fendatro_web_recharge.loadUrl(payUrl);
        }
    }

    /**
     * @return true 表示地址已处理（支付完成或交给了支付应用），不在本页加载
     */
    private boolean overrideUrl(String url) {
        // Prefix match: with sU "app/done", a navigation to "app/done?id=1" counts as paid.
        if (!TextUtils.isEmpty(sU) && url.startsWith(sU)) {
            Log.i("pay page returned : " + url);
            setResult(RESULT_OK);
            finish();
            return true;
        }
        // Checked after the return address, so an http(s) return address still ends the activity
        // instead of loading.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            // The activity is not finished here; it stays open behind the payment app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toastShow(this, "未安装对应的支付应用");
        }
        // True even on failure, so the WebView never tries to load the non-web scheme itself.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_iv_close_dia) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fendatro_web_recharge != null) {
            fendatro_web_recharge.destroy();
            fendatro_web_recharge = null;
        }
    }

    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("shouldOverrideUrlLoading url : " + url);
            // Runs in the WebView's navigation callback, so a finish inside overrideUrl ends the
            // activity mid-navigation.
            return overrideUrl(url);
        }
    }
}
