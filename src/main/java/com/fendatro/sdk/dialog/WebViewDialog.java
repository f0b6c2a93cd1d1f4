/*
 * Shows a web page in a dialog and lets the page close it or open further links. The caller sets
 * the type through Type and optionally a hideClose argument, then shows the dialog with the page
 * address as its tag. initView configures the WebView, exposes WebJs as h5And and loads that tag.
 * WebJs calls back into onClose and openUrl, and onStart widens the window for the activity type.
 */
package com.fendatro.sdk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.webview.js.WebJs;

/**
 * 网页弹窗：公告、活动页、注销页。
 * 要打开的地址就是show时传入的tag；参数 hideClose 为true时不显示关闭按钮，由页面通过
 * h5And.closeWebWindow() 关闭。Type(3) 为活动页，铺满屏幕。
 */
public class WebViewDialog extends BaseDialogFragment implements View.OnClickListener, WebJs.IWebjsCallback {

    /**
     * 活动页
     */
    public static final int TYPE_ACTIVITY = 3;

    /**
     * Defaults to 0; only TYPE_ACTIVITY changes the window size in onStart.
     */
    private int type;
    private WebView fendatro_wv_content;
    private ImageView fendatro_iv_close_dia;

    public void Type(int type) {
        this.type = type;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_webview";
    }

    @Override
    public void initView(View view) {
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        Bundle arguments = getArguments();
        // When hideClose is set the button gets no listener as well as being hidden, so closing is
        // left to the page.
        if (arguments != null && arguments.getBoolean("hideClose")) {
            fendatro_iv_close_dia.setVisibility(View.GONE);
        } else {
            fendatro_iv_close_dia.setOnClickListener(this);
        }
        fendatro_wv_content = (WebView) view.findViewById(RUtils.addRInfo("id", "fendatro_wv_content"));
        WebSettings settings = fendatro_wv_content.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pages may load http resources even when the page itself is served over https.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        fendatro_wv_content.setWebViewClient(new CommonWebActivity.CommonWebViewClient());
        fendatro_wv_content.addJavascriptInterface(new WebJs(mContext, this), "h5And");

        // An empty or missing tag leaves the WebView blank.
        String url = getTag();
        Log.i("WebViewDialog type : " + type + " url : " + url);
        if (!TextUtils.isEmpty(url)) {
            fendatro_wv_content.loadUrl(url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 活动页铺满屏幕，其他页面沿用父类的尺寸
        if (type == TYPE_ACTIVITY && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }

    /**
     * 页面调用 h5And.closeWebWindow()
     */
    @Override
    public void onClose() {
        dismiss();
    }

    /**
     * 页面调用 h5And.openUrl(url)：在网页界面中打开
     */
    @Override
    public void openUrl(String openurl) {
        if (TextUtils.isEmpty(openurl) || mContext == null) {
            return;
        }
        // The activity start is posted to mContext's UI thread, so it works on whatever thread the
        // bridge call arrives.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The link opens in CommonWebActivity under the extra "url", and this dialog stays
                // open behind it.
                mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", openurl));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fendatro_wv_content != null) {
            fendatro_wv_content.destroy();
            fendatro_wv_content = null;
        }
    }
}
