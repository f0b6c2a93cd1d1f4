package com.fendatro.tabtab.projo;

/**
 * Stand-in for the TapTap sign-in plug-in's result (not served): the signed-in user's id, avatar
 * and nickname. The stand-in signs no one in, so nothing creates one.
 */
public class TabTabResp {
    private final String userId;
    private final String avatar;
    private final String nickName;

    public TabTabResp(String userId, String avatar, String nickName) {
        this.userId = userId;
        this.avatar = avatar;
        this.nickName = nickName;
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
