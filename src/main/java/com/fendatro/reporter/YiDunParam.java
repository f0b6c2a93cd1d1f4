package com.fendatro.reporter;

import com.fendatro.UserExtraData;

/**
 * 易盾需要的参数
 */
public class YiDunParam {
    /**
     * All three fields stay null until their setter is called; the getters add no defaults or
     * checks.
     */
    private String busnissId;   // 易盾商户id
    private UserExtraData extraData;    //角色信息
    private String loginType;   //登录方式

    public String getBusnissId() {
        return busnissId;
    }

    public UserExtraData getExtraData() {
        return extraData;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setBusnissId(String busnissId) {
        this.busnissId = busnissId;
    }

    public void setExtraData(UserExtraData extraData) {
        this.extraData = extraData;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
