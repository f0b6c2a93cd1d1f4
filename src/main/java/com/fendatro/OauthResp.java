/*
 * Immutable value set once through the constructor and turned into JSON by toJson via JsonUtils;
 * it has no setters.
 */
package com.fendatro;

import com.fendatro.json.JsonUtils;

/**
 * 第三方授权登录的结果。loginType：257 微信，258 QQ，259 TapTap，260 抖音
 */
public class OauthResp {

    private String openId;
    private String wxRespCode;
    private String accessToken;
    private String refreshToken;
    private int loginType;

    /**
     * Argument order matters: openId, then the auth code, then the access and refresh tokens.
     * Swapping the two token strings still compiles but stores them wrongly.
     */
    public OauthResp(String openId, String wxRespCode, String accessToken, String refreshToken, int loginType) {
        this.openId = openId;
        this.wxRespCode = wxRespCode;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getWxRespCode() {
        return wxRespCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Serializes this object's fields; how null fields appear depends on JsonUtils.
     */
    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
