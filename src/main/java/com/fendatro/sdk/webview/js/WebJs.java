/*
 * Exposes native SDK actions to JavaScript running in a WebView. Each @JavascriptInterface method
 * takes strings from the page and either calls the API singleton (logout, pay, report, bind phone,
 * real-name check) or answers through one of two callback interfaces. Most of them repost their
 * work to the activity's UI thread first. An instance gets either an IWebjsCallback for a plain
 * web window or an IH5GamejsCallback for an H5 game page, and the other field stays null. Callback
 * identifiers sent by the page are passed back unchanged so the page can match replies to
 * requests.
 */
package com.fendatro.sdk.webview.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.UserExtraData;
import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.API;
import com.fendatro.sdk.dialog.AuthenticationDialog;
import com.fendatro.sdk.dialog.BindingPhoneDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.FcmData;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.advert.common.util.SystemUtil;

public class WebJs {
    private Activity mActivity;
    /**
     * Set only by the IWebjsCallback constructor and null on H5 game instances.
     */
    private IWebjsCallback iWebjsCallback;
    /**
     * Set only by the IH5GamejsCallback constructor and null on plain web-window instances.
     */
    private IH5GamejsCallback h5GameCallback;

    public WebJs(Activity activity, IH5GamejsCallback h5GameCallback) {
        mActivity = activity;
        this.h5GameCallback = h5GameCallback;
    }

    public WebJs(Activity activity, IWebjsCallback iWebjsCallback) {
        mActivity = activity;
        this.iWebjsCallback = iWebjsCallback;
    }

    /**
     * 游戏切换账号
     */
    @JavascriptInterface
    public void switchUser() {
        Log.i("game logout");
        // Bridge calls arrive on a WebView background thread, and logout works with the activity,
        // so it is posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                API.getInstance().logout(mActivity);
            }
        });
    }


    /**
     * 游戏支付
     */
    @JavascriptInterface
    public void pay(final String jsonStr) {
        Log.i("class method pay , " + jsonStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing happens inside the posted runnable, after pay has already returned to
                // JavaScript.
                PayParams params = JsonUtils.fromJson(jsonStr, PayParams.class);
                API.getInstance().pay(mActivity, params);
            }
        });

    }

    /**
     * 上报用户数据
     */
    @JavascriptInterface
    public void reportUserInfo(final String userinfo) {
        Log.i("userinfo = " + userinfo);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserExtraData userExtraData = JsonUtils.fromJson(userinfo, UserExtraData.class);
                // An empty or malformed string parses to null, and then the report is skipped with
                // only a log line.
                if (userExtraData == null) {
                    Log.i("userExtraData is null");
                    return;
                }
                API.getInstance().reportUserInfo(mActivity,userExtraData);
            }
        });
    }


    /**
     * 退出游戏
     */
    @JavascriptInterface
    public void exitGame() {
        Log.i("exitGame");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // finish asks the activity to close first, then System.exit ends the whole
                // process, so nothing queued after this runs.
                mActivity.finish();
                System.exit(0);
            }
        });
    }


    /**
     * 关闭WebView
     */
    @JavascriptInterface
    public void closeWebWindow() {
        Log.i("closeWebWindow");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only plain web-window instances hold this callback, so on H5 game instances a
                // close request does nothing.
                if (iWebjsCallback != null) {
                    iWebjsCallback.onClose();
                }
            }
        });
    }

    /**
     * h5游戏强制验证
     * @param type phone为手机验证，realname为实名验证
     * @param callback 回调标识，回调时原样带回
     */
    @JavascriptInterface
    public void forceVerify(final String type,final String callback){
        Log.i("type is "+type+"  callback is "+callback);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty type returns without a reply, and any type other than phone or
                // realname is also ignored, so the page gets no callback.
                if(TextUtils.isEmpty(type)){
                    return;
                }
                if(type.equals("phone")){
                    // The binding outcome goes back as a boolean, with type and callback echoed
                    // unchanged.
                    API.getInstance().bindPhone(mActivity, new BindingPhoneDialog.BindPhoneListener() {
                        @Override
                        public void onSuccess() {
                            if(h5GameCallback != null){
                                h5GameCallback.onPhoneVerify(type,callback,true);
                            }
                        }

                        @Override
                        public void onFail() {
                            if(h5GameCallback != null){
                                h5GameCallback.onPhoneVerify(type,callback,false);
                            }
                        }
                    });
                }else if(type.equals("realname")){
                    // Failure is reported through the same method with a null info, so the
                    // receiver tells success from failure by whether info is null.
                    API.getInstance().authentication(mActivity, new AuthenticationDialog.AuthenticationListener() {
                        @Override
                        public void onSuccess(FcmData.InfoBean info) {
                            if(h5GameCallback != null){
                                h5GameCallback.onAuthenticationVerify(type,callback,info);
                            }
                        }
                        @Override
                        public void onFail() {
                            if(h5GameCallback != null){
                                h5GameCallback.onAuthenticationVerify(type,callback,null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取设备信息
     * @param callback 回调标识，回调时原样带回
     */
    @JavascriptInterface
    public void getDeviceInfo(final String callback){
        Log.i("callback is "+callback);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without an H5 game callback there is no receiver, so the lookups are skipped.
                if(h5GameCallback != null){
                    String systemVersion = "";
                    String deviceBrand = "";
                    String model = "";
                    // Each value starts empty, and a reply is sent even if a lookup throws. For
                    // example, if the brand lookup fails, the version keeps its value while brand
                    // and model stay empty.
                    try{
                        systemVersion = SystemUtil.getSystemVersion();
                        deviceBrand =  SystemUtil.getDeviceBrand();
                        model = SystemUtil.getSystemModel();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    h5GameCallback.onGetDeviceInfo(systemVersion,deviceBrand,model,callback);
                }
            }
        });
    }
    /**
     * 打开链接，手Q链接直接跳转手Q，其他链接交给回调处理
     * @param openurl 打开的链接
     */
    @JavascriptInterface
    public void openUrl(final String openurl ){
        Log.i("openUrl1 uri : "+openurl);
        // Links with the two mqq schemes start an external intent from the SDK's current activity,
        // not from mActivity. If no app handles the intent, startActivity throws and a toast is
        // shown instead. Unlike most methods here, this one runs on the bridge thread.
        if(openurl.startsWith("mqqwpa://") || openurl.startsWith("mqqapi://")){
            try {
                SDK.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(openurl)));
            }catch (Exception e){
                ToastUtils.toastShow(SDK.getInstance().getActivity(),"未安装手Q或安装的版本不支持");
            }
            return;
        }

        // Each callback is called in its own try block. On any instance one of the two fields is
        // null, so that call throws and is swallowed while the other still receives the URL.
        try{
            h5GameCallback.openUrl(openurl);
        }catch (Exception e){

        }


        try{
            iWebjsCallback.openUrl(openurl);
        }catch (Exception e){

        }

    }

    /**
     * 展示广告
     * @param jsMethodCallbackSuccess 展示广告成功的回调
     * @param jsMethodCallbackError 展示广告失败的回调
     * @param jsMethodCallbackReward 展示广告后获得奖励的回调
     */
    @JavascriptInterface
    public void clickAdvert(final String jsMethodCallbackSuccess, final String jsMethodCallbackError, String jsMethodCallbackReward){
        Log.i("clickAdvert , jsMethodCallbackSuccess = " + jsMethodCallbackSuccess + " jsMethodCallbackError = "
                + jsMethodCallbackError   + " jsMethodCallbackReward = " + jsMethodCallbackReward);
        // Called directly on the bridge thread, not posted to the UI thread. The three JavaScript
        // function names are handed over for the receiver to invoke.
        h5GameCallback.showAdvert(jsMethodCallbackSuccess,jsMethodCallbackError,jsMethodCallbackReward);
    }

    /**
     * 监听Activity的生命周期
     */
    @JavascriptInterface
    public void listenLifeCycle(String listenLifeCycleCbOnCreate, String listenLifeCycleCbOnStart, String listenLifeCycleCbOnResume, String listenLifeCycleCbOnPause,
                                String listenLifeCycleCbOnStop, String listenLifeCycleCbOnDestroy){
        Log.i("listenLifeCycle , onCreate = " + listenLifeCycleCbOnCreate + " onStart = " + listenLifeCycleCbOnStart  + " onResume = " + listenLifeCycleCbOnResume
                  + " onPause = " + listenLifeCycleCbOnPause   + " onStop = " + listenLifeCycleCbOnStop + " onDestroy = " + listenLifeCycleCbOnDestroy);
        // Also forwarded on the bridge thread, with one JavaScript function name per lifecycle
        // stage.
        h5GameCallback.listenLifeCycle(listenLifeCycleCbOnCreate,listenLifeCycleCbOnStart,listenLifeCycleCbOnResume,listenLifeCycleCbOnPause,listenLifeCycleCbOnStop,listenLifeCycleCbOnDestroy);
    }

    /**
     * Receiver for a plain web window, which can close itself and open links.
     */
    public interface IWebjsCallback {

        /**
         * 关闭WebView
         */
        void onClose();

        /**
         * 打开网页
         * @param openurl  url
         */
        void openUrl(String openurl);
    }


    /**
     * Receiver for an H5 game page. Each reply carries the page's callback identifier unchanged.
     */
    public interface IH5GamejsCallback {
        /**
         * 打开网页
         * @param openurl  url
         */
        void openUrl(String openurl);

        /**
         * 手机验证回调
         * @param type 验证类型，style=phone
         * @param callback 原样传回的回调标识
         * @param flag 是否验证通过
         */
        void onPhoneVerify(String type,String callback,boolean flag);

        /**
         * 实名验证回调
         * @param type 验证类型，style=realname
         * @param callback 原样传回的回调标识
         * @param info 用户信息
         */
        void onAuthenticationVerify(String type,String callback, FcmData.InfoBean info);

        /**
         * 获取设备信息
         * @param systemVersion 系统版本
         * @param deviceBrand 设备品牌
         * @param model 设备名称
         * @param callback 原样传回的回调标识
         */
        void onGetDeviceInfo(String systemVersion,String deviceBrand,String model,String callback);

        /**
         * 展示广告
         * @param successCallback 展示广告成功的回调
         * @param errorCallback 展示广告失败的回调
         * @param rewardCallback 展示广告后获得奖励的回调
         */
        void showAdvert(String successCallback,String errorCallback,String rewardCallback);

        /**
         * 监听Activity生命周期回调到H5
         */
        void listenLifeCycle(String onCreateCallback, String onStartCallback, String onResumeCallback,
                             String onPauseCallback, String onStopCallback, String onDestroyCallback);


    }
}
