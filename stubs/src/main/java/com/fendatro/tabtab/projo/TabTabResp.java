package com.fendatro.tabtab.projo;

/**
 * Stand-in for the TapTap sign-in plug-in's result (not served): the signed-in user's id, avatar,
 * nickname and access token's mac key.
 */
public class TabTabResp {
    private final String userId;
    private final String avatar;
    private final String nickName;
    private final String macKey;

    public TabTabResp(String userId, String avatar, String nickName, String macKey) {
        this.userId = userId;
        this.avatar = avatar;
        this.nickName = nickName;
        this.macKey = macKey;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }
}
