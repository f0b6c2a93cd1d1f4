package com.u2020.usdk.oauth;

import com.u2020.usdk.oauth.pojo.OauthResp;

/**
 * Stand-in for the u2020 WeChat/QQ sign-in library's result listener (not served).
 */
public interface OauthAPICallback {
    void OnLoginNotify(OauthResp oauthResp);

    void OnLoginFail(OauthResp oauthResp);
}
