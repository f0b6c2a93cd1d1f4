/*
 * Static bridge to OauthApi: init must run first, because loginWithQQ, loginWithWXByRespCode and
 * onActivityResult all go through OauthApi.getInstance(). Library results reach the OauthCheckUtil
 * callback only as com.fendatro.OauthResp. Every method is static and synchronized on the class,
 * so no two of them run at the same time.
 */
package com.fendatro.sdk.utils.oauth;

import android.app.Activity;
import android.content.Intent;

import com.u2020.usdk.oauth.OauthAPICallback;
import com.u2020.usdk.oauth.OauthApi;
import com.u2020.usdk.oauth.pojo.OauthResp;
import com.fendatro.sdk.utils.SPUtils;

public class OauthCheckImp {
    /**
     * Registers with OauthApi, converts each OauthResp into the com.fendatro type, and stores the
     * outcome under TENCENT_AUTO_LOGIN.
     */
    public static synchronized void init(final Activity context, String wxAppId,
                                         final OauthCheckUtil.OauthAPICallback oauthAPICallback) {
        OauthApi.initialize(context, wxAppId, new OauthAPICallback() {
            @Override
            public void OnLoginNotify(OauthResp oauthResp) {
                // All five fields are copied from the library response, so callers never handle
                // OauthApi types.
                com.fendatro.OauthResp oauthResp1 = new com.fendatro.OauthResp(oauthResp.getOpenId(),
                        oauthResp.getWxRespCode(), oauthResp.getAccessToken(), oauthResp.getRefreshToken(), oauthResp.getLoginType());
                // Success sets the auto-login preference to true. OnLoginFail sets it to false,
                // and OauthCheckUtil.clearAutoLogin also resets it.
                SPUtils.put(context, "TENCENT_AUTO_LOGIN", true);
                if (oauthResp.getLoginType() != 257) {
                    oauthResp.getLoginType();
                }
                oauthAPICallback.onLoginNotify(oauthResp1);
            }

            @Override
            public void OnLoginFail(OauthResp oauthResp) {
                com.fendatro.OauthResp oauthResp1 = new com.fendatro.OauthResp(oauthResp.getOpenId(),
                        oauthResp.getWxRespCode(), oauthResp.getAccessToken(), oauthResp.getRefreshToken(), oauthResp.getLoginType());
                SPUtils.put(context, "TENCENT_AUTO_LOGIN", false);
                oauthAPICallback.onLoginFail(oauthResp1);
            }
        });
    }
    public static synchronized void loginWithQQ(String qqId) {
        OauthApi.getInstance().loginWithQQ(qqId);
    }

    public static synchronized void loginWithWXByRespCode(String wxId) {
        // Passes null as the second argument of the library call.
        OauthApi.getInstance().loginWithWXByRespCode(wxId, null);
    }

    /**
     * Forward this from the host activity's onActivityResult so that OauthApi receives the request
     * and result codes along with the returned intent.
     */
    public static synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        OauthApi.getInstance().onActivityResult(requestCode,resultCode,data);
    }

}
