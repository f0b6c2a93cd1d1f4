/*
 * Reads a business id from the application's manifest meta-data under FENDATRO_YIDUN_BUSINESS_ID
 * and, when it is present, makes sure Reporter holds a shared YiDunParam. Later calls write user
 * extra data and a login-type label into that shared object. init must succeed first, because both
 * setters return silently while the init flag is false.
 */
package com.fendatro.logreport;

import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.UserExtraData;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.YiDunParam;
import com.fendatro.sdk.utils.CommonUtils;

public class YiDunManage {


    public static final int INVOKING_REGISTER = 0;
    public static final int INVOKING_LOGIN    = 1;

    private String busnissId;
    /**
     * Set only by a successful init and never cleared, so a later init that reads an empty id
     * leaves an earlier true in place.
     */
    private boolean init;

    private static YiDunManage instance;

    public static YiDunManage getInstance(){
        if ( instance == null ){
            instance = new YiDunManage();
        }
        return instance;
    }

    public void init(){
        busnissId = CommonUtils.getStringFromMateData(SDK.getInstance().application, "FENDATRO_YIDUN_BUSINESS_ID");
        if ( ! TextUtils.isEmpty(busnissId)){
            // An existing param in Reporter is kept as is, along with its own business id; a new
            // one is created only when Reporter has none.
            if ( Reporter.getYiDunParam() == null ){
                YiDunParam param = new YiDunParam();
                param.setBusnissId(busnissId);
                Reporter.setYiDunParam(param);
            }
            init = true;
        }
    }
    public void setExtraData(UserExtraData userExtraData){
        if ( ! init ){
            return;
        }
        YiDunParam param = Reporter.getYiDunParam();
        param.setExtraData(userExtraData);
    }

    public void setYiDunLoginType(String... params){
        if ( ! init ){
            return;
        }
        // Only the first argument counts: "LOGIN_BY_ONEKEY" maps to "phoneAuth", an unlisted value
        // maps to "other", and no arguments give "".
        String loginType   = buildYiDunLoginType(params);
        YiDunParam param = Reporter.getYiDunParam();
        param.setLoginType(loginType);
    }

    private String buildYiDunLoginType(String... params){
        String loginType="";
        if (params != null && params.length > 0) {
            // A null first element would throw on the equals calls below, so callers must pass a
            // non-null type.
            String type = params[0];
            if (type.equals("LOGIN_BY_ACCOUNT")) {//正常登录方式
                loginType = "userPassword";
            } else if (type.equals("LOGIN_BY_PHONE_CODE") || type.equals("LOGIN_BY_ONEKEY")) {
                loginType = "phoneAuth";
            } else if (type.equals("LOGIN_BY_QQ")) {
                loginType = "qq";
            } else if (type.equals("LOGIN_BY_WECHAT")) {
                loginType = "weixin";
            } else {
                loginType = "other";
            }
        }
        return loginType;
    }
}
