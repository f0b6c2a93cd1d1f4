/*
 * Mutable value object: the constructor sets user id, avater and nickname, and each field has its
 * own getter and setter with no validation or null handling.
 */
package com.fendatro.sdk.tabtab.bean;

/**
 * Holder for user id, avatar and nickname. The login callbacks deliver
 * com.fendatro.tabtab.projo.TabTabResp, not this class.
 */
public class TabTabResp {

    private String userId;
    private String avater;
    private String nickName;

    /**
     * Arguments are stored as given, and null is accepted for each.
     */
    public TabTabResp(String userId, String avater, String nickName){

        this.userId=userId;
        this.avater=avater;
        this.nickName=nickName;
    }

    public void setUserId(String userId) {

        this.userId = userId;
    }

    public void setAvater(String avater) {

        this.avater = avater;
    }

    public void setNickName(String nickName) {

        this.nickName = nickName;
    }

    public String getAvater() {
        return avater;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }
}
