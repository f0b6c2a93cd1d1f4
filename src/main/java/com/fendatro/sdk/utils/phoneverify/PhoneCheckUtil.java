/*
 * Eager singleton that forwards to the static PhoneCheckImp. Until init runs, checkInit returns
 * false and login and autoLogin do nothing. init also keeps the callback it is given.
 */
package com.fendatro.sdk.utils.phoneverify;

import android.app.Activity;

public class PhoneCheckUtil {

    private static PhoneCheckUtil instance = new PhoneCheckUtil();

    private VerifyAPICallback oauthAPICallback;

    public void init(final Activity context, final VerifyAPICallback oauthAPICallback) {
        this.oauthAPICallback = oauthAPICallback;
        PhoneCheckImp.init(context,oauthAPICallback);
    }

    public void autoLogin() {
       PhoneCheckImp.autoLogin();
    }

    public void login(Activity activity) {
        PhoneCheckImp.login(activity);
    }

    public static PhoneCheckUtil getInstance() {
        return instance;
    }

    /**
     * False until init has loaded a backend and that backend reports itself initialized.
     */
    public boolean checkInit(){
        return PhoneCheckImp.checkInit();
    }

    public interface VerifyAPICallback {
        void onSuccess(PhoneVerifyResp phoneVerifyResp);
        void onFail(PhoneVerifyResp phoneVerifyResp);
    }
}
