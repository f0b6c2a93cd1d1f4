/*
 * Plain holder for a user's uid and uname strings plus bindPhone, fcm and adult ints, each written
 * and read through its own accessor with no checks. Unlike most models here, it does not extend
 * BaseData, and the ints read 0 until set.
 */
package com.fendatro.sdk.model;

public class UserSupplier {

    private String uid;
    private String uname;
    private int bindPhone;
    private int fcm;
    private int adult;

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getAdult() {
        return adult;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public int getFcm() {
        return fcm;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

}
