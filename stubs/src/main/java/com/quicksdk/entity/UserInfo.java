package com.quicksdk.entity;

/**
 * Stand-in for the QuickSDK channel library's signed-in user (not served): user id and token.
 */
public class UserInfo {
    private String uid;
    private String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
