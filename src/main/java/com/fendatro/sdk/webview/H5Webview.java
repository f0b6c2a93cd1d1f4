/*
 * Hosts an HTML5 game in a WebView and links the page to native code. initwebview configures
 * settings, sends resource loads through the cache library, shows a loading dialog while pages
 * load and exposes a WebJs bridge as h5And. Native results flow back by calling page functions
 * whose names the page supplied: load turns a name and a JSON argument into a javascript: URL. The
 * context must be an Activity, because the bridge, the loading dialog and the ads cast it.
 */
package com.fendatro.sdk.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.FcmData;
import com.fendatro.sdk.net.net.NetworkCheck;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.AdvertInvokeUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.DouyinAdvertInvokeUtils;
import com.fendatro.sdk.webview.callback.WebViewLoadProcess;
import com.fendatro.sdk.webview.js.LifeCycleListener;
import com.fendatro.sdk.webview.js.WebJs;
import com.fendatro.sdk.widget.LoadingDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 *  游戏内嵌web展示游戏
 */
public class H5Webview extends WebView implements LifeCycleListener, WebJs.IH5GamejsCallback {

    /**
     * Cleared on destroy, after which showAdvert does nothing.
     */
    private Context mContext;
    private WebViewLoadProcess mH5WebviewLoadCallback;
    /**
     * True while the loading dialog is up for the current load, so progress updates below 100 show
     * it only once.
     */
    boolean isShowLoading = false;

    /**
     * Names of page JavaScript functions registered through listenLifeCycle. Each onWebView*
     * method calls its own function with no argument.
     */
    private String listenLifeCycleCbOnCreate;
    private String listenLifeCycleCbOnStart;
    private String listenLifeCycleCbOnResume;
    private String listenLifeCycleCbOnPause;
    private String listenLifeCycleCbOnStop;
    private String listenLifeCycleCbOnDestroy;


    @Override
    public void onWebViewCreate() {

        load(listenLifeCycleCbOnCreate, "");
    }

    @Override
    public void onWebViewStart() {

        load(listenLifeCycleCbOnStart, "");
    }

    @Override
    public void onWebViewResume() {

        load(listenLifeCycleCbOnResume, "");
    }

    @Override
    public void onWebViewPause() {
        load(listenLifeCycleCbOnPause, "");
    }

    @Override
    public void onWebViewStop() {

        load(listenLifeCycleCbOnStop, "");
    }

    @Override
    public void onWebViewDestroy() {

        // The page is notified first, then the Activity and the load callback are dropped so the
        // view no longer holds them.
        load(listenLifeCycleCbOnDestroy, "");
        mContext = null;
        mH5WebviewLoadCallback = null;
    }


    /**
     * Values written into the verification JSON. CLASS retention keeps this annotation out of
     * runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface VerifyResult {

        int VERIFY_FAIL = 0;
        int VERIFY_SUCCESS = 1;
    }

    /**
     * mContext is set before initwebview, which needs it for the network check and for the WebJs
     * bridge.
     */
    public H5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("normal webview");
        mContext = context;
        initwebview();
    }

    public H5Webview(Context context) {
        super(context);
        Log.i("normal webview");
        mContext = context;
        initwebview();
    }

    /**
     * Returns this for chaining. The WebJs bridge receives this view as its IH5GamejsCallback, so
     * the page's requests come back through the override methods further down.
     */
    public H5Webview initwebview() {

        // setMediaPlaybackRequiresUserGesture exists from API 17, hence the version guard. Passing
        // false lets game audio start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false); // 播放音频，多媒体需要用户手动？设置为false为可自动播放
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setDomStorageEnabled(true);

        getSettings().setAllowFileAccess(true);//可以访问文件

        // 是否可以缩放，默认true
        getSettings().setSupportZoom(true);
        // 是否显示缩放按钮，默认false
        getSettings().setBuiltInZoomControls(true);
        getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
        getSettings().setDatabaseEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);


        // 缓存
        if (NetworkCheck.isNetworkAvailable(mContext)) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 第一个参数执行java对象，第二个参数是桥接到js的对象
        addJavascriptInterface(new WebJs((Activity) mContext, this), "h5And");

        this.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                Log.i("onPageFinished");

                // Neither about:blank, which loadBlank loads, nor an empty URL counts as a
                // finished game page.
                if (!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().equals("about:blank")) {

                    if (mH5WebviewLoadCallback != null) {
                        mH5WebviewLoadCallback.onLoadFinish();
                    }

                }
            }

            // Both overloads route resource requests through the cache library. The request form
            // is used on newer API levels, and the string form on older ones.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("onProgressChanged = " + newProgress);
                try {
                    // Example: progress 10 shows the dialog and sets the flag, 60 changes nothing,
                    // and 100 cancels the dialog and clears the flag for the next load.
                    if (newProgress == 100) {

                        isShowLoading = false;

                        LoadingDialog.cancelDialogForLoading();

                    } else if (!isShowLoading) { /*显示*/

                        isShowLoading = true;

                        LoadingDialog.showDialogForLoading((Activity) mContext, "\u52a0\u8f7d\u6e38\u620f\u4e2d...", true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });


        return this;

    }

    /**
     * Besides storing the callback, replaces the client set in initwebview with one from
     * H5WebviewManager. setWebViewLoadProcess only stores the callback and keeps the built-in
     * client.
     */
    public void setCallback(WebViewLoadProcess callback) {
        this.mH5WebviewLoadCallback = callback;
        this.setWebViewClient(H5WebviewManager.getWebViewClient(this, callback));
    }

    public void setWebViewLoadProcess(WebViewLoadProcess webViewLoadProcess) {
        this.mH5WebviewLoadCallback = webViewLoadProcess;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

    }

    /**
     * Clears the game page without triggering onLoadFinish, because onPageFinished skips this URL.
     */
    public void loadBlank() {
        Log.i("gameUrl is loadBlank");
        this.loadUrl("about:blank");
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    /**
     * Builds a javascript: URL that calls the named page function. Callback "cb" with {"a":1}
     * gives javascript:cb({"a":1}), and an empty argument gives javascript:cb(). The argument is
     * inserted as is, so it must already be a valid JavaScript expression.
     */
    private void load(String callback, String jsonStr) {

        String jscall = "javascript:" + callback + "(" + jsonStr + ")";

        Log.i("jscall = " + jscall);

        loadwebUrl(jscall);
    }

    public void loadwebUrl(String url) {

        this.loadUrl(url);
    }

    /**
     * Sends one flag keyed by type. With an info bean and type "t", the page gets
     * {"t":1,"age":...}; with null it gets {"t":0}.
     */
    @Override
    public void onAuthenticationVerify(String type, String callback, FcmData.InfoBean infoBean) {

        try {

            JSONObject jsonObject = new JSONObject();
            if (infoBean != null) {
                jsonObject.put(type, VerifyResult.VERIFY_SUCCESS);
                /** 实名认证成功**/
                jsonObject.put("age", infoBean.getAge());
            } else {

                jsonObject.put(type, VerifyResult.VERIFY_FAIL);
            }

            load(callback, jsonObject.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same shape as the authentication result, without the age: {"t":1} on success, {"t":0}
     * otherwise.
     */
    @Override
    public void onPhoneVerify(String type, String callback, boolean isSuccess) {
        try {

            JSONObject jsonObject = new JSONObject();
            if (isSuccess) {
                jsonObject.put(type, VerifyResult.VERIFY_SUCCESS);
            } else {

                jsonObject.put(type, VerifyResult.VERIFY_FAIL);
            }

            load(callback, jsonObject.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the three device strings as one JSON object to the page function named by
     * jsMethodName.
     */
    @Override
    public void onGetDeviceInfo(String systemversion, String devicebrand, String model, String jsMethodName) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("systemversion", systemversion);
            jsonObject.put("devicebrand", devicebrand);
            jsonObject.put("model", model);
            load(jsMethodName, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showAdvert(final String jsMethodCallbackSuccess, final String jsMethodCallbackError, final String jsMethodCallbackReward) {

        // After destruction there is no Activity to run on, so the request is dropped without
        // calling any page function.
        if (mContext == null) {
            return;
        }

        final Activity activity = (Activity) mContext;

        // Channel choice and ad display run on the UI thread. Outcomes return to the page through
        // the three function names passed in.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.i("showAdvert thread is " + Thread.currentThread().getName());

                // Channel "5022" uses DouyinAdvertInvokeUtils. Every other channel uses
                // AdvertInvokeUtils, but only when the FENDATRO_USE_ADVERT manifest meta-data flag
                // is true; otherwise it returns without calling any page function.
                if (!BaseInfo.gChannelId.equals("5022")) {

                    if (!CommonUtils.getBooleanFromMateData(mContext, "FENDATRO_USE_ADVERT")) {
                        return;
                    }

                    AdvertInvokeUtils.show((Activity) mContext, new AdvertInvokeUtils.IWzAdwardCallback() {
                        @Override
                        public void onShowSuccess() {

                            Log.i("onShowSuccess showAdvert thread is " + Thread.currentThread().getName());

                            load(jsMethodCallbackSuccess, "");
                        }

                        @Override
                        public void onRreward(boolean isReward) {

                            Log.i("onRreward showAdvert thread is " + Thread.currentThread().getName());
                            Log.i("hasReward is " + isReward);
                            // The reward result reaches the page as a bare true or false literal.
                            load(jsMethodCallbackReward, String.valueOf(isReward));
                        }

                        @Override
                        public void onShowError(int code, String msg) {
                            Log.i("onShowError showAdvert thread is " + Thread.currentThread().getName());
                            // JSONObject.quote makes the message a JavaScript string literal, so
                            // load builds a valid call. For example, code 3 and msg x give the
                            // quoted argument "code = 3 ,msg is x".
                            load(jsMethodCallbackError, JSONObject.quote("code = " + code + " ,msg is " + msg));

                        }
                    });
                } else {

                    /*抖音显示*/
                    DouyinAdvertInvokeUtils.show(activity, new DouyinAdvertInvokeUtils.DouyinAdvertListener() {
                        @Override
                        public void onShowSuccess() {
                            Log.i("onShowSuccess showAdvert");
                            load(jsMethodCallbackSuccess, "");
                        }

                        @Override
                        public void onRreward(boolean isReward) {

                            Log.i("onRreward showAdvert hasReward = " + isReward);
                            load(jsMethodCallbackReward, String.valueOf(isReward));
                        }

                        @Override
                        public void onShowError(int code, String msg) {
                            Log.i("onShowError showAdvert , code =  " + code + ", msg is " + msg);
                            load(jsMethodCallbackError, JSONObject.quote("code = " + code + " ,msg is " + msg));
                        }
                    });
                }

            }
        });

    }

    @Override
    public void openUrl(String url) {

    }

    /**
     * Stores the six page function names used by the onWebView* methods. Later calls overwrite
     * earlier ones.
     */
    @Override
    public void listenLifeCycle(String onCreate, String onStart, String onResume, String onPause, String onStop, String onDestroy) {
        listenLifeCycleCbOnCreate = onCreate;
        listenLifeCycleCbOnStart = onStart;
        listenLifeCycleCbOnResume = onResume;
        listenLifeCycleCbOnPause = onPause;
        listenLifeCycleCbOnStop = onStop;
        listenLifeCycleCbOnDestroy = onDestroy;

    }


    /**
     * Drops the same references as onWebViewDestroy but sends nothing to the page.
     */
    public void onDestroy() {
        mContext = null;
        mH5WebviewLoadCallback = null;
    }
}
