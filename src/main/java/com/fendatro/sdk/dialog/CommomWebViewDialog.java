/*
 * Shows a given url in a WebView with JavaScript, automatic window opening and DOM storage
 * enabled, plus a close button. Its client intercepts navigations whose URL starts with "weixin:",
 * passes them to the system as an ACTION_VIEW intent and closes the dialog. All other URLs load
 * inside the WebView.
 */
package com.fendatro.sdk.dialog;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.RUtils;

public class CommomWebViewDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Prefix matched case-sensitively against each navigation URL.
     */
    private final String PAY_WX = "weixin:";
    private WebView fendatro_dialog_webview;
    private String url;
    private String title;
    private ImageView fendatro_iv_close_dia;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_commom_webview";
    }

    /**
     * The no-arg constructor leaves url null, and initView passes it to loadUrl as it is.
     */
    public CommomWebViewDialog(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public CommomWebViewDialog() {
    }

    @Override
    public void initView(View view) {
        fendatro_dialog_webview = (WebView) view.findViewById(RUtils.addRInfo("id", "fendatro_web_recharge"));
        fendatro_dialog_webview.getSettings().setJavaScriptEnabled(true);
        fendatro_dialog_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        fendatro_dialog_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        fendatro_dialog_webview.getSettings().setDomStorageEnabled(true);
        fendatro_dialog_webview.loadUrl(url);
        fendatro_dialog_webview.setWebViewClient(new SampleWebViewClient());
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the WebView reference once the fragment is destroyed.
        fendatro_dialog_webview = null;
    }

    @Override
    public void onClick(View v) {
        if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }

    private class SampleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("shouldOverrideUrlLoading url : " + url);
            if (isWeixinScheme(url)) {
                Uri uri = Uri.parse(url);
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                dismiss();
                // Returning true stops the WebView from loading the URL itself, and false lets it
                // navigate normally.
                return true;
            } else {
                return false;
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.i("shouldOverrideUrlLoading url : " + url);
            if (isWeixinScheme(url)) {
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                dismiss();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Logs only; despite the message text, this fires when a page finishes loading.
            Log.i("shouldOverrideUrlLoading url : " + url);
        }

        private boolean isWeixinScheme(String url) {
            if (url.startsWith(PAY_WX)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
