/*
 * Carries the result of a third-party login. It holds user names, ids and token as strings,
 * several int flags, and a nested FcmInfo holder with two ints. The accessors store and return
 * values unchanged, and getUid and getUserID both read userID. Int fields read 0 and the rest read
 * null until set.
 */
package com.fendatro.sdk.model;

public class ThirdLoginReturn extends BaseData {

    private String username;
    private String userID;
    private String token;
    private String thirdUserID;
    private String thirdUsername;
    private String extension;
    private int fcm;
    /**
     * Spelled with underscores, unlike the gameRegFrom field of SDKUser. It has no initializer, so
     * it reads 0 until setGame_reg_from runs.
     */
    private int game_reg_from;
    private int bindPhone;
    private int adult;
    /**
     * Null until setYs_wz_0001 is called. On an object where it was never set,
     * getYs_wz_0001().getLogin() throws NullPointerException.
     */
    private FcmInfo ys_wz_0001;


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

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }


    public void setYs_wz_0001(FcmInfo ys_wz_0001) {
        this.ys_wz_0001 = ys_wz_0001;
    }

    public int getAdult() {
        return adult;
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

    public int getGame_reg_from() {
        return game_reg_from;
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
     * Returns the same value as getUserID, since both read userID.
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




    public FcmInfo getYs_wz_0001() {
        return ys_wz_0001;
    }

    public void setGame_reg_from(int game_reg_from) {
        this.game_reg_from = game_reg_from;
    }

    /**
     * Static nested class with two int fields, each 0 until set. It holds no reference back to the
     * ThirdLoginReturn that contains it.
     */
    public static class FcmInfo {
        private int login;
        private int ys_wz_0002;

        public void setLogin(int login) {
            this.login = login;
        }

        public void setYs_wz_0002(int ys_wz_0002) {
            this.ys_wz_0002 = ys_wz_0002;
        }

        public int getLogin() {
            return login;
        }

        public int getYs_wz_0002() {
            return ys_wz_0002;
        }
    }
}
