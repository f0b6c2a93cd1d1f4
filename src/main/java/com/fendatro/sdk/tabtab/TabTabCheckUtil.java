/*
 * Guards the TabTab calls: the eagerly created singleton reads client id, token and server URL
 * from application metadata once. init, login and update do nothing unless both id and token were
 * non-empty; otherwise each call goes to TabTabCheckImp with the stored credentials.
 */
package com.fendatro.sdk.tabtab;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.tabtab.projo.TabTabResp;

public class TabTabCheckUtil {

    private boolean isInit;
    /**
     * Built when the class is first initialized, so SDK.getInstance().getApplication() is called
     * at that moment.
     */
    private static TabTabCheckUtil mInstance = new TabTabCheckUtil();
    String clientId ;  //你的client_id
    String clientToken ;  //你的client_token
    String serverUrl ;  //你的server_url

    public TabTabCheckUtil(){
        Application application = SDK.getInstance().getApplication();
        clientId = CommonUtils.getStringFromMateData( application,"FENDATRO_TABTAB_CLIENT_ID");
        clientToken = CommonUtils.getStringFromMateData( application,"FENDATRO_TABTAB_CLIENT_TOKEN");
        serverUrl = CommonUtils.getStringFromMateData( application,"FENDATRO_TABTAB_SERVER_URL");
        // A missing id or token leaves isInit false; serverUrl is not checked.
        if(TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientToken)){
            return;
        }
        isInit = true;
    }

    public void init(Activity activity,TabTabApiCallback callback){
        if(!isInit){
            return;
        }

        TabTabCheckImp.init(activity,clientId,clientToken,callback);
    }

    public void login(Activity activity){
        if(!isInit){
            return;
        }

        TabTabCheckImp.login(activity);
    }

    public void update(Activity activity){
        if(!isInit){
            return;
        }

        TabTabCheckImp.update(activity);
    }

    public interface TabTabApiCallback{
        void onLoginSuccess(final TabTabResp resp);
        void onLoginFail();
    }

    public static TabTabCheckUtil getInstance(){
        return mInstance;
    }
}
