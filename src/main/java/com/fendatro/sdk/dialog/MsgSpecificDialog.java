package com.fendatro.sdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fendatro.sdk.utils.RUtils;

/**
 * 类描述 : 消息 dialog 的具体内容Dialog : 无初始化
 */
public class MsgSpecificDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Both views are looked up by resource name through RUtils, so the names must match the ids in
     * the "fendatro_dialog_msg_specific" layout.
     */
    private ImageView fendatro_iv_close_dia;
    private WebView fendatro_msg_specific_webview;

    @Override
    public void initView(View view) {
        fendatro_msg_specific_webview = (WebView) view.findViewById(RUtils.addRInfo("id", "fendatro_msg_specific_webview"));
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            fendatro_msg_specific_webview.loadUrl(arguments.getString("url"));
        }
    }

    private void initData(String id) {

    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        // Only the close icon dismisses; other clicks routed here are ignored.
        if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }


    @Override
    public String getLayoutId() {
        return "fendatro_dialog_msg_specific";
    }
}
