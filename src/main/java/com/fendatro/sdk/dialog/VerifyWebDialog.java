/*
 * Hosts a page in a WebView that completes the check and hands a ticket back through a JavaScript
 * bridge. AndExt receives the page's call and forwards it to onCheckVerifyResult. That method
 * closes the dialog and passes the TicketData to the ITicketDataResult given in the constructor.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fendatro.TicketData;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.webview.js.AndExt;

/**
 * 网页人机验证：加载验证页，页面验证完成后调用 h5And.authResult(json)，
 * json 为 {"csession_id":..,"sig":..,"token":..}，票据经 ITicketDataResult 交回调用方。
 */
public class VerifyWebDialog extends BaseDialogFragment implements View.OnClickListener, AndExt.CheckVerifyListner {

    private String url;
    private ITicketDataResult iTicketDataResult;
    private WebView fendatro_wv_verify;
    private ImageView fendatro_iv_close_dia;

    /**
     * Used when the system recreates the fragment; url and the result callback are then null.
     */
    public VerifyWebDialog() {
    }

    public VerifyWebDialog(String url, ITicketDataResult iTicketDataResult) {
        this.url = url;
        this.iTicketDataResult = iTicketDataResult;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_verify_web";
    }

    @Override
    public void initView(View view) {
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_wv_verify = (WebView) view.findViewById(RUtils.addRInfo("id", "fendatro_wv_verify"));
        WebSettings settings = fendatro_wv_verify.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        fendatro_wv_verify.setWebViewClient(new WebViewClient());
        // The page reaches AndExt under the name h5And, and this dialog is registered as its
        // result listener.
        fendatro_wv_verify.addJavascriptInterface(new AndExt(mContext, this), "h5And");
        Log.i("verify url : " + url);
        fendatro_wv_verify.loadUrl(url);
    }

    /**
     * 验证页返回票据：关闭弹窗后交给调用方
     */
    @Override
    public void onCheckVerifyResult(TicketData ticketData) {
        dismiss();
        if (iTicketDataResult != null) {
            iTicketDataResult.onTicketData(ticketData);
        }
    }

    @Override
    public void onClick(View v) {
        // Closing here reports nothing to iTicketDataResult; the caller only hears back when the
        // page delivers a ticket.
        if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and released together with the fragment; the null check covers
        // a destroy that happens before initView ran.
        if (fendatro_wv_verify != null) {
            fendatro_wv_verify.destroy();
            fendatro_wv_verify = null;
        }
    }

    public interface ITicketDataResult {

        void onTicketData(TicketData ticketData);
    }
}
