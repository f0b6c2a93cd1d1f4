package com.fendatro.sdk.model;

public class UserInfo {
    /**
     * Package-private field, so classes in com.fendatro.sdk.model can read or write it without the
     * accessors.
     */
    String user_info;

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public String getUser_info() {
        return user_info;
    }
}
