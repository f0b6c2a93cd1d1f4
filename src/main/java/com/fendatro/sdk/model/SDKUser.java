/*
 * Describes a signed-in user: strings for names, ids and token, plus int flags. Its setters and
 * getters store and return values unchanged. getUid and getUserID both read the same userID field,
 * so either name gives the same value.
 */
package com.fendatro.sdk.model;

public class SDKUser extends BaseData {
    private String username;
    private String userID;
    private String token;
    private String thirdUserID;
    private String thirdUsername;
    private String extension;
    private int fcm;
    /**
     * Explicitly 0, the same as the int default, so an object whose setGameRegFrom was never
     * called reports 0.
     */
    private int gameRegFrom=0;
    private int bindPhone;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setThirdUserID(String thirdUserID) {
        this.thirdUserID = thirdUserID;
    }

    public void setThirdUsername(String thirdUsername) {
        this.thirdUsername = thirdUsername;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * fcm and bindPhone are ints with no range check, and they read 0 until set.
     */
    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public String getExtension() {
        return extension;
    }

    public int getFcm() {
        return fcm;
    }

    public int getGameRegFrom() {
        return gameRegFrom;
    }

    public String getThirdUserID() {
        return thirdUserID;
    }

    public String getThirdUsername() {
        return thirdUsername;
    }

    public String getToken() {
        return token;
    }

    /**
     * Alias of getUserID. Both return userID, so there is no separate uid field to keep in sync.
     */
    public String getUid() {
        return this.userID;
    }

    public String getUserID() {
        return this.userID;
    }

    public String getUsername() {
        return username;
    }

    public void setGameRegFrom(int gameRegFrom) {
        this.gameRegFrom = gameRegFrom;
    }
}
