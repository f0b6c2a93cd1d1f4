/*
 * Shows a privacy agreement page in a WebView inside a dialog that back presses and outside
 * touches cannot cancel, with a left and a right button. The page URL comes from the fragment
 * arguments. Each button dismisses the dialog before reporting the choice to an optional
 * OnButtonClickListener. Loaded pages can call showAgreement on the injected h5And object to open
 * another URL in CommonWebActivity. The WebView is set up in initView, the window is sized in
 * onStart, and the WebView is destroyed in onDestroy.
 */
package com.fendatro.sdk.dialog;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.utils.RUtils;

public class TemporaryAgreementDialog extends BaseDialogFragment implements View.OnClickListener {

    private WebView webView;
    private TextView mTextViewLeft;
    private TextView mTextViewRight;
    /**
     * Read only in initView, so hideLeft takes effect only when it is called before the dialog
     * view is built.
     */
    private boolean enableLeftButton = true;
    private OnButtonClickListener mOnButtonClickListener;

    private Initialation.InfoBean.PrivacyAgreementConfigBean dataDTO;
    @Override
    public void initView(View view) {
        // Applied on each view creation, so the user has to answer with one of the buttons.
        setCancelable(false);
        // Arguments must be present. The parcelable config takes priority: its privacy agreement
        // URL is used whenever the config exists, and the plain agreementurl string is read only
        // when no config was passed.
        dataDTO=getArguments().getParcelable("PermissionDataManager");
        String targetUrl;
        if(dataDTO!=null){
            targetUrl = dataDTO.getPrivacy_agreement_url();
        }else{
            targetUrl = getArguments().getString("agreementurl");
        }
        webView=(WebView)view.findViewById(RUtils.addRInfo("id","fendatro_tv_webview_content"));
        mTextViewLeft=(TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_left"));
        if (!enableLeftButton) {
            mTextViewLeft.setVisibility(View.GONE);
        } else {
            mTextViewLeft.setOnClickListener(this);
        }
        mTextViewRight=(TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_right"));
        mTextViewRight.setOnClickListener(this);
        initWebView();
        // With no URL the WebView stays blank, but both buttons still work.
        if (!TextUtils.isEmpty(targetUrl)) {
            webView.loadUrl(targetUrl);
        }
    }

    public void hideLeft() {
        enableLeftButton = false;
    }

    private void initWebView() {
        /* 设置布局 */
        WebSettings websettings = webView.getSettings();
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Of the three layout algorithm calls, this last one is the value in effect:
        // NARROW_COLUMNS.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new NewWebViewClient());
        webView.getSettings().setBlockNetworkImage(false);

        // 允许https页面加载http资源
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // These setters apply only from API 16. They stop pages loaded from file URLs from reading
        // other files or other origins, while general file access stays enabled below.
        if (Build.VERSION.SDK_INT > 15) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webView.getSettings().setAllowFileAccess(true);
        // Exposes AgreementJs to page scripts as the global h5And object. Only its methods
        // annotated with JavascriptInterface can be called from JavaScript.
        webView.addJavascriptInterface(new AgreementJs(),"h5And");
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first and the callback second, so the listener acts while this dialog is
        // already closing. The right button follows the same order.
        if (v == mTextViewLeft) {
            dismiss();
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onLeftButtonClick();
            }
        } else if (v == mTextViewRight) {
            dismiss();
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onRightButtonClick();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //获得屏幕宽高尺寸
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        // Both orientations size the window from the shorter screen side: 95% of it for width and
        // 90% for height. A 1920x1080 landscape screen and a 1080x1920 portrait screen both give a
        // 1026x972 window.
        if(getDialog()==null || getDialog().getWindow()==null){
            return;
        }
        //区分横竖屏
        if (dmDisplayMetrics.widthPixels>dmDisplayMetrics.heightPixels){
            //横屏
            getDialog().getWindow().setLayout((int) (dmDisplayMetrics.heightPixels*0.95), (int) (dmDisplayMetrics.heightPixels*0.9));
        }else{
            //竖屏
            getDialog().getWindow().setLayout((int) (dmDisplayMetrics.widthPixels*0.95), (int) (dmDisplayMetrics.widthPixels*0.9));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources and drops the reference, so any later use of webView
        // needs a freshly built view.
        webView.destroy();
        webView = null;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_temporary_agreement";
    }

    public class NewWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("shouldOverrideUrlLoading url : " + url);
            // Returning false makes the WebView load every clicked link itself instead of handing
            // it to another app; the URL is only logged.
            return false;
        }
    }

    //js接口,用于js打开原生协议页面
    private class AgreementJs{
        @JavascriptInterface
        public void showAgreement(final String url){
            Log.i("showAgreement url : " + url);
            // JavaScript interface calls arrive on a WebView background thread, so starting the
            // activity is posted to the UI thread of mContext.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The URL supplied by the page is passed unchanged as the url extra.
                    mContext.startActivity(new Intent(mContext,CommonWebActivity.class).putExtra("url",url));
                }
            });
        }
    }
}
