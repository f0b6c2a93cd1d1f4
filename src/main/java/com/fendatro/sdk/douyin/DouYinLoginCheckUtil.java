/*
 * Keeps one eagerly built instance that reads its client key from app metadata; init and login do
 * nothing unless that key is non-empty. init stores the caller's callback, and callbacck reports
 * nothing until it has run. A non-empty auth code stores DOUYIN_AUTO_LOGIN as true in shared
 * preferences when an application is available, then reports success; an empty or null code
 * reports failure.
 */
package com.fendatro.sdk.douyin;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.SPUtils;

/**
 * 抖音登录
 */
public class DouYinLoginCheckUtil {
    /**
     * Built when the class loads, so the key comes from whatever application SDK holds at that
     * moment.
     */
    private static DouYinLoginCheckUtil mInstance=new DouYinLoginCheckUtil();
    private String clientKey;
    private boolean isInit;
    private DouYinLoginCallback douYinLoginCallback;
    public DouYinLoginCheckUtil(){
        this.clientKey= CommonUtils.getStringFromMateData(SDK.getInstance().getApplication(),"FENDATRO_DOUYIN_CLIENT_KEY");
        if (!TextUtils.isEmpty(clientKey)){
            this.isInit=true;
        }
    }
    public void init(DouYinLoginCallback douYinLoginCallback){
        if (!isInit)
            return;
        this.douYinLoginCallback=douYinLoginCallback;
        DouYinLoginCheckImp.init(clientKey);
    }
    public void login(Activity activity){
        if (!isInit)
            return;
        DouYinLoginCheckImp.login(activity);
    }
    public void callbacck(String authcode){
        if (douYinLoginCallback==null)
            return;
        if (!TextUtils.isEmpty(authcode)){
            Application application=SDK.getInstance().getApplication();
            if (application!=null)
                SPUtils.put(application, "DOUYIN_AUTO_LOGIN", true);

            douYinLoginCallback.onLoginSuccess(authcode);
        }else {
            douYinLoginCallback.onLoginFail();
        }
    }
    public static DouYinLoginCheckUtil getInstance(){
        return mInstance;
    }
    public interface DouYinLoginCallback{
        void onLoginSuccess(String authcode);
        void onLoginFail();
    }

}
