/*
 * Shows a non-cancelable agreement dialog whose title, content and link URLs come from the
 * arguments filled by NbxViewControl.showProtectView. Content that starts with an http or https
 * scheme is loaded into the WebView. Any other text is shown in the scroll view, where each
 * occurrence of the two bracketed agreement names becomes a link to the URL stored under that
 * name. bringToFront raises whichever view should be seen, and the back icon returns from a link
 * page to the text. Declining exits the process, and accepting dismisses the dialog and calls the
 * listener.
 */
package com.welrinex.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.regex.Pattern;

public class NbxProtectDialog extends NbxBaseDialog {
    public static final String NBX_FIRSTACTIVITY_TITLE = "NBX_FIRSTACTIVITY_TITLE";
    public static final String NBX_FIRSTACTIVITY_CONTENT = "NBX_FIRSTACTIVITY_CONTENT";
    /**
     * Each agreement name serves both as the argument key for its URL and as the text searched for
     * in the content, so renaming it changes both.
     */
    public static final String NBX_FIRSTACTIVITY_URL1 = "《用户服务协议》";
    public static final String NBX_FIRSTACTIVITY_URL2 = "《用户隐私协议》";
    public static final String NBX_ONPROTECTEDUSERLISTENER = "NBX_ONPROTECTEDUSERLISTENER";
    //当前内容是否为url
    private boolean urlMode;
    /**
     * Holds either the URL to load or the plain text, depending on urlMode.
     */
    private String protectContent;
    private ScrollView scrollView;
    private TextView tvTitle, tvContent;
    private ImageView ivBack;
    private Button btnDisable, btnEnable;
    private WebView webView;
    private NbxPermissionUtils.OnProtectedUserListener onProtectedUserListener;

    @Override
    protected String getLayoutId() {
        return "nbx_dialog_protect";
    }

    @Override
    protected void initDialog(View root) {
        setCancelable(false);
        initView(root);
    }

    @Override
    protected DialogSize setDialogSize() {
        // Portrait screens, where width is less than height, get 0.5 as the second size factor and
        // landscape screens get 0.4, with 0.85 as the first in both cases.
        if (NbxUtils.getScreenWidth(mContext) < NbxUtils.getScreenHeight(mContext))
            return new DialogSize(0.85f, 0.5f);
        else
            return new DialogSize(0.85f, 0.4f);
    }

    private void initView(View root) {
        tvTitle = (TextView) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_first_activity_title"));
        tvContent = (TextView) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_first_activity_content"));
        webView = (WebView) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_first_activity_web"));
        btnDisable = (Button) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_first_activity_disable_btn"));
        btnEnable = (Button) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_first_activity_enable_btn"));
        ivBack = (ImageView) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_iv_back"));
        scrollView = (ScrollView) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_content_scroll_view"));

        //处理显示
        ivBack.setVisibility(View.GONE);
        // Without LinkMovementMethod, the ClickableSpans set in setContent would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The web view is configured before setContent because URL mode loads the page inside
        // setContent.
        initWebView();
        setTitle();
        setContent();

        //处理回调
        onProtectedUserListener = (NbxPermissionUtils.OnProtectedUserListener) getArguments().getSerializable(NBX_ONPROTECTEDUSERLISTENER);

        //初始化监听
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the starting view: reloads the content URL in URL mode, or raises the
                // scroll view and hides this icon again in text mode.
                showContent();
            }
        });
        btnDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, then finishes the host, so mContext must be an Activity for
                // the cast to work, and then ends the whole process.
                dismiss();
                ((Activity) mContext).finish();
                System.exit(0);
            }
        });
        btnEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is null if none was passed in the arguments, and in that case
                // accepting only dismisses.
                if (onProtectedUserListener != null)
                    onProtectedUserListener.onProtected();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true); //开启 Application Caches 功能
        webView.getSettings().setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            //处理http请求
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView webview, String url) {
                super.onPageFinished(webview, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    private void setContent() {
        protectContent = getArguments().getString(NBX_FIRSTACTIVITY_CONTENT);
        if (TextUtils.isEmpty(protectContent))
            return;
        else {
            urlMode = Pattern.matches("^https*://.*", protectContent);
            if (urlMode) {
                Log.i("nbx", "url mode:" + protectContent);
                showContent();

            } else {
                Log.i("nbx", "content mode");
                scrollView.bringToFront();
                final String[] links = {NbxProtectDialog.NBX_FIRSTACTIVITY_URL1, NbxProtectDialog.NBX_FIRSTACTIVITY_URL2};
                SpannableString spannableString = new SpannableString(protectContent);
                for (int i = 0; i < 2; i++) {
                    final String lightText = links[i];
                    try {
                        // The bracketed names contain no regex metacharacters, so split matches
                        // them literally. The -1 limit keeps trailing empty pieces, so with name
                        // N, "aNbN" splits into ["a","b",""], which gives two occurrences.
                        String[] splitSigns = protectContent.split(lightText, -1);
                        if (splitSigns.length > 1) {
                            int signLength = 0, end;
                            for (int j = 0; j < splitSigns.length - 1; j++) {
                                signLength += splitSigns[j].length();
                                // The split pieces exclude the names, so end adds back the lengths
                                // of all names so far. Example: content "ab"+N+"c"+N with a
                                // 6-character N gives j=0 → signLength 2, end 8, span [2,8), and
                                // j=1 → signLength 3, end 15, span [9,15).
                                end = signLength + lightText.length() * (j + 1);

                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // The URL is looked up when the link is clicked, under the
                                        // agreement-name key that showProtectView stored. It is
                                        // null if no URL was given for that name.
                                        String url = getArguments().getString(lightText);
                                        showWebView(url);
                                    }
                                }, end - lightText.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                tvContent.setText(spannableString);
            }
        }
    }

    private void setTitle() {
        // A missing or empty title leaves the title text from the layout unchanged.
        String title = getArguments().getString(NBX_FIRSTACTIVITY_TITLE);
        if (TextUtils.isEmpty(title))
            return;
        else
            tvTitle.setText(title);
    }

    private void showContent() {
        if (urlMode) {
            webView.bringToFront();
            webView.loadUrl(protectContent);

        } else {
            scrollView.bringToFront();
            ivBack.setVisibility(View.GONE);
        }
    }

    private void showWebView(String url) {
        Log.i("nbx", "open url:" + url);
        // Raises the web view over the text and shows the back icon so the user can return through
        // showContent.
        webView.loadUrl(url);
        webView.bringToFront();
        ivBack.setVisibility(View.VISIBLE);
    }
}
