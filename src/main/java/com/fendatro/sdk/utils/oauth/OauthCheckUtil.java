/*
 * Singleton gate in front of OauthCheckImp. The WX app id is read from manifest metadata when the
 * instance is created; if it is empty or equals "1000", "null" or "0", every call becomes a no-op.
 * When enabled, init passes the stored app id to OauthCheckImp. login first checks the
 * FENDATRO_ISTENCENT metadata flag, and clearAutoLogin resets the stored auto-login preference.
 */
package com.fendatro.sdk.utils.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fendatro.OauthResp;
import com.fendatro.SDK;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.SPUtils;

/**
 * Every OAuth call is guarded by isInited, which is fixed once at construction from the
 * FENDATRO_WXAPPID metadata.
 */
public class OauthCheckUtil {
    private String wxAppId;
    private boolean isInited;
    /**
     * Created eagerly at class load, so SDK.getInstance().getApplication() must already return the
     * application the first time this class is used.
     */
    private static OauthCheckUtil mInstance = new OauthCheckUtil();
    private boolean isAutoLogin;

    private OauthCheckUtil(){
        wxAppId = CommonUtils.getStringFromMateData(SDK.getInstance().getApplication(), "FENDATRO_WXAPPID");
        // TextUtils.isEmpty covers both null and "", so a missing metadata entry also leaves
        // isInited false.
        if (TextUtils.isEmpty(wxAppId) || wxAppId.equals("1000")  || wxAppId.equals("null") || wxAppId.equals("0")) {
            return;
        }else{
            isInited = true;
        }
    }

    /**
     * Returns false without starting a login when not inited or when FENDATRO_ISTENCENT is false.
     * Otherwise it starts a WX login and returns true.
     */
    public boolean login(Context context){
        if(!isInited){
            return false;
        }
        boolean b = false;
        b = CommonUtils.getBooleanFromMateData(context,"FENDATRO_ISTENCENT");
        if(!b)return false;
        // The app id is read again from the given context instead of using wxAppId. login does not
        // call init, and the downstream call uses OauthApi.getInstance(), so init should already
        // have run.
        String wxappid = CommonUtils.getStringFromMateData(context,"FENDATRO_WXAPPID");
        loginWithWXByRespCode(wxappid);
        return true;
    }

    public void clearAutoLogin(Context context){
        if(!isInited){
            return;
        }
        SPUtils.put(context, "TENCENT_AUTO_LOGIN", false);
    }

    public void init(final Activity context, final OauthAPICallback oauthAPICallback) {
        if(!isInited){
            return;
        }
        OauthCheckImp.init(context,wxAppId,oauthAPICallback);
    }

    public void loginWithQQ(String qqId) {
        if(!isInited){
            return;
        }
        OauthCheckImp.loginWithQQ( qqId);
    }

    public void loginWithWXByRespCode(String wxId) {
        if(!isInited){
            return;
        }
        OauthCheckImp.loginWithWXByRespCode( wxId);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!isInited){
            return;
        }
        OauthCheckImp.onActivityResult( requestCode,  resultCode, data);
    }

    public static OauthCheckUtil getInstance() {
        return mInstance;
    }

    public boolean isInited(){
        return isInited;
    }

    /**
     * Implemented by whoever calls init; it receives results already converted to
     * com.fendatro.OauthResp.
     */
    public interface OauthAPICallback {
        void onLoginNotify(com.fendatro.OauthResp oauthResp);

        void onLoginFail(com.fendatro.OauthResp oauthResp);
    }
}
